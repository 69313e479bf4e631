package com.dalnotec.main;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the screen views and events that the screens track, in the order
 * they came, and logs them.
 */
public class MainApp extends Application {
    public final List<String> trackedScreens = new ArrayList<>();
    public final List<String> trackedEvents = new ArrayList<>();

    public void trackScreenView(String screenName) {
        trackedScreens.add(screenName);
        Log.d("Tracking", "screen " + screenName);
    }

    public void trackEvent(String action, String label) {
        // Only the action is kept; the label goes only to the log.
        trackedEvents.add(action);
        Log.d("Tracking", "event " + action + " (" + label + ")");
    }
}
