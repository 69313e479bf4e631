/*
 * Lazily builds, on the first getInstance call, a Volley request queue and an ImageLoader whose
 * cache keeps decoded bitmaps by URL; every later call returns that same loader, whatever context
 * it passes.
 */
package com.dalnotec.funlabapp.MoreApps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and image loader for the whole app, with a small memory cache, so the
 * icons of the More Apps list load once.
 */
public class VolleyImageLoader {
    private static VolleyImageLoader instance;
    private final ImageLoader imageLoader;

    private VolleyImageLoader(Context context) {
        // The application context keeps the long-lived queue from holding on to an activity.
        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            // With the default size of one per entry, the LruCache holds 32 bitmaps and drops the
            // least recently used.
            private final LruCache<String, Bitmap> cache = new LruCache<>(32);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so that two threads cannot both create an instance.
     */
    public static synchronized VolleyImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyImageLoader(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
