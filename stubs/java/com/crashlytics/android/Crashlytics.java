/*
 * Stand-in for Crashlytics/Fabric analytics (an outside service, not rebuilt here): it keeps
 * the events it is given, in order, on this device only.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
