/*
 * Small helpers: the mini-app id taken from the package name, opening the privacy policy in a
 * viewer app, and a connectivity check.
 */
package com.dalnotec.funlabapp.Util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class AppUtil {
    public static final String PRIVACY_POLICY_URL = "https://privacy.example/policy.html";

    /**
     * The last segment of the package name is the app id, as in LiveWallpaperService, so each
     * branded package picks its own mini-app.
     */
    public static String GetAppId(Context context) {
        // The regex escapes the dot; "com.example.gasstation" gives "gasstation", and a name
        // without dots is returned whole.
        String[] elms = GetPackageName(context).split("\\.");
        return elms[elms.length - 1];
    }

    public static String GetPackageName(Context context) {
        return context.getPackageName();
    }

    public static void OpenPrivacyPolicy(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL));
        // NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
