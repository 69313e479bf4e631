/*
 * Stand-in for Crashlytics/Fabric analytics (an outside service, not rebuilt here): it keeps
 * the events it is given, in order, on this device only.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers instance = new Answers();
    public final List<CustomEvent> customEvents = new ArrayList<>();
    public final List<ContentViewEvent> contentViews = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public synchronized void logCustom(CustomEvent event) {
        customEvents.add(event);
    }

    public synchronized void logContentView(ContentViewEvent event) {
        contentViews.add(event);
    }
}
