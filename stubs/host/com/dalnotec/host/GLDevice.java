/*
 * Part of the GL device stand-in (a device, not rebuilt here): Robolectric's GLSurfaceView never
 * runs its renderer, so this plays the GL thread on the main looper. It creates the surface once,
 * then draws a frame per call; touches go to the GL view as MotionEvents and the accelerometer
 * is a sensor of the host's SensorManager. Its speaker notes each sound and music track that the
 * game plays, loops or stops, by file name, in {@link #played}.
 */
package com.dalnotec.host;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.microedition.khronos.opengles.GL10;

public class GLDevice {
    /**
     * Every GL10 call here draws nothing and returns false, 0, an empty string or null, unlike a
     * real GL context.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == String.class) return "";
                return null;
            });

    public final List<String> played = new ArrayList<>();
    private final AndroidGraphics graphics;
    private final View view;
    /** Where touches go: the GL view, or a live wallpaper's engine. */
    public Consumer<MotionEvent> touchTarget;
    private long downTime;
    private long lastFrameNanos = System.nanoTime();

    /**
     * Loads libGDX's desktop natives (the backend's own loader looks for Android ones), gives the
     * host an accelerometer, and lets its media player play any audio file (as 2 s long). Call before the game's classes are first used.
     */
    public static void install(Context context) {
        GdxNativesLoader.disableNativesLoading = true;
        new SharedLibraryLoader().load("gdx");
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowManager = Shadows.shadowOf(sensorManager);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowManager.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        // Every data source is reported as 2000 ms long with no preparation delay, whatever the
        // file holds, unlike a real MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /**
     * Plays the system's part for a live wallpaper service's engine: creates it, gives it a surface of the
     * display's size and reports it visible, so the wallpaper application resumes. (The wallpaper
     * view's own GL thread starts too and ends at once, with no window surface to draw on: this
     * device draws the frames.) Touches go to the engine. The service must be created.
     */
    public static GLDevice wallpaper(AndroidLiveWallpaperService service) {
        install(service);
        WallpaperService.Engine engine = service.onCreateEngine();
        showWallpaper(engine);
        GLDevice device = new GLDevice(service.getLiveWallpaper().getGraphics());
        device.touchTarget = engine::onTouchEvent;
        return device;
    }

    private static void showWallpaper(WallpaperService.Engine engine) {
        SurfaceHolder holder = engine.getSurfaceHolder();
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, metrics.widthPixels, metrics.heightPixels);
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Creates the GL surface at the size of the laid-out GL view (the display's, before layout);
     * the application's create() runs here.
     */
    public GLDevice(com.badlogic.gdx.Graphics graphics) {
        this.graphics = (AndroidGraphics) graphics;
        this.view = this.graphics.getView();
        this.touchTarget = view::dispatchTouchEvent;
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        final Audio audio = Gdx.audio;
        Gdx.audio = new Audio() {
            @Override public AudioDevice newAudioDevice(int rate, boolean mono) { return audio.newAudioDevice(rate, mono); }
            @Override public AudioRecorder newAudioRecorder(int rate, boolean mono) { return audio.newAudioRecorder(rate, mono); }
            @Override public Sound newSound(FileHandle file) { return speaker(Sound.class, audio.newSound(file), file.name()); }
            @Override public Music newMusic(FileHandle file) { return speaker(Music.class, audio.newMusic(file), file.name()); }
        };
        this.graphics.onSurfaceCreated(GL, null);
        this.graphics.onSurfaceChanged(GL, width, height);
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private <T> T speaker(Class<T> type, final T sound, final String name) {
        if (sound == null) return null;
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String m = method.getName();
            if (m.equals("play") || m.equals("loop") || m.equals("stop")) {
                synchronized (played) {
                    played.add(m + " " + name);
                }
            }
            return method.invoke(sound, args);
        });
    }

    /** Whether the game played or looped the sound of this file since the last clear. */
    public boolean wasPlayed(String fileName) {
        synchronized (played) {
            return played.contains("play " + fileName) || played.contains("loop " + fileName);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Draws n frames. After each, the host's clock moves on by the real time that has passed
     * since the last frame, and the main looper runs the work that is due by then.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            graphics.onDrawFrame(GL);
            long now = System.nanoTime();
            long passedMs = (now - lastFrameNanos) / 1000000L;
            if (passedMs > 0) {
                lastFrameNanos = now;
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passedMs));
            } else {
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** Draws frames until at least the given wall-clock seconds have passed in the game. */
    public void run(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frames(1);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        frames(1);
    }

    public void press(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A press and release at one point, with frames between so the game sees both. */
    public void tap(float x, float y) {
        press(x, y);
        frames(2);
        release(x, y);
        frames(2);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        touchTarget.accept(event);
        event.recycle();
    }

    /** Sends one accelerometer reading (m/s², device axes) to the registered listeners. */
    public void accelerometer(float x, float y, float z) {
        SensorManager sensorManager = (SensorManager) view.getContext().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowManager = Shadows.shadowOf(sensorManager);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(sensor, new float[]{x, y, z}).setTimestamp(System.nanoTime()).build();
        shadowManager.sendSensorEventToListeners(event);
    }

    /** A strong shake, then the device at rest again, with frames between. */
    public void shake() {
        accelerometer(0, 20, 0);
        frames(2);
        accelerometer(0, 9.81f, 0);
        frames(2);
    }
}
