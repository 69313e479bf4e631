package com.dalnotec.funlabapp;

import android.view.View;

import com.dalnotec.funlabapp.AppsLogic.BaseApp;
import com.dalnotec.host.GLDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the host does, for a chosen package name (its last segment is the app
 * id), and plays its GL thread.
 */
public final class Launch {
    /** MainActivity as a package other than the build's would run it. */
    public static class PackageActivity extends MainActivity {
        /**
         * Static, because Robolectric builds the activity itself. It is set before buildActivity,
         * and each Launch overwrites it.
         */
        static String packageName;

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    public final ActivityController<? extends MainActivity> controller;
    public final MainActivity activity;
    public final GLDevice device;

    private Launch(String packageName) {
        // The GL device is installed before the activity is set up, since setup already starts the
        // game fragment.
        GLDevice.install(RuntimeEnvironment.getApplication());
        PackageActivity.packageName = packageName;
        // Null keeps MainActivity with the build's own package name. Any other name runs through
        // PackageActivity.
        controller = packageName == null ? Robolectric.buildActivity(MainActivity.class).setup()
                : Robolectric.buildActivity(PackageActivity.class).setup();
        activity = controller.get();
        device = new GLDevice(activity.gameFragment.getGraphics());
        // Three frames let the mini-app start before a test drives it.
        device.frames(3);
    }

    public static Launch mainActivity() {
        return new Launch(null);
    }

    public static Launch app(String packageName) {
        return new Launch(packageName);
    }

    /** Runs frames until the condition holds (answers from the network come meanwhile), 5 s at most. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is wall-clock, 5000 ms. Each pass advances the app by 0.05 s. On timeout
        // this returns false rather than throwing, so a test can assert either outcome.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            device.run(0.05f);
        }
        return true;
    }

    public BaseApp currentApp() {
        return activity.gameFragment.funLabApp.currentApp;
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }
}
