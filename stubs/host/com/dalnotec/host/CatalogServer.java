/*
 * Stand-in for the More Apps catalog server and its icon host (a server that can't be had here):
 * an HTTPS server on this machine (127.0.0.1:443) that serves stubs/catalog/moreapps.json and the
 * icons in stubs/catalog/icons/. The test JVM maps catalog.example and moreapps-api.example to
 * 127.0.0.1 (jdk.net.hosts.file=stubs/catalog/hosts) and trusts the server's certificate
 * (javax.net.ssl.trustStore=stubs/catalog/trust.p12), so the app's URLs stay as they are.
 */
package com.dalnotec.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CatalogServer {
    private static final Path ROOT = Paths.get(System.getProperty("catalog.dir", "stubs/catalog"));
    private static HttpsServer server;

    /** Starts the server once; later calls do nothing while it runs. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ROOT.resolve("server.p12").toFile())) {
            keyStore.load(in, "catalog".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "catalog".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/moreapps.json", exchange -> send(exchange, ROOT.resolve("moreapps.json"), "application/json"));
        server.createContext("/catalog/", exchange -> {
            String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            send(exchange, ROOT.resolve("icons").resolve(name), "image/png");
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
