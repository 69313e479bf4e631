package com.dalnotec.funlabapp;

import com.dalnotec.host.GLDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the host does and plays its GL thread. */
final class Launch {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GLDevice device;

    private Launch() {
        GLDevice.install(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        device = new GLDevice(activity.gameFragment.getGraphics());
        device.frames(3);
    }

    static Launch mainActivity() {
        return new Launch();
    }

    <T extends android.view.View> T view(int id) {
        return activity.findViewById(id);
    }
}
