/*
 * Stand-in for Crashlytics/Fabric analytics (an outside service, not rebuilt here): it keeps
 * the events it is given, in order, on this device only.
 */
package com.crashlytics.android.answers;

public class ContentViewEvent {
    public String contentName;
    public String contentId;

    public ContentViewEvent putContentName(String name) {
        contentName = name;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        contentId = id;
        return this;
    }
}
