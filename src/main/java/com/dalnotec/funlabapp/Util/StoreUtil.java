/*
 * CheckAvailableStores probes three store packages, records each in a static flag, and chooses
 * MainActivity.StoreId, which OpenStorePage and AdUtil then read, so it has to run before either.
 * OpenStorePage builds a store-app URI and a web URI for the chosen store and falls back to the
 * web page when no app handles the first.
 */
package com.dalnotec.funlabapp.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalnotec.funlabapp.MainActivity;
import com.dalnotec.funlabapp.MoreApps.MoreAppsActivity;

/**
 * Finds the app stores installed on the device and opens an app's page in the store the app
 * came from.
 */
public class StoreUtil {
    /**
     * False until CheckAvailableStores runs.
     */
    public static boolean GooglePlayStoreInstalled = false;
    public static boolean AmazonAppStoreInstalled = false;
    public static boolean SamsungAppStoreInstalled = false;

    public static void CheckAvailableStores(Context context) {
        PackageManager pm = context.getPackageManager();
        GooglePlayStoreInstalled = IsInstalled(pm, "com.android.vending");
        AmazonAppStoreInstalled = IsInstalled(pm, "com.amazon.venezia");
        SamsungAppStoreInstalled = IsInstalled(pm, "com.sec.android.app.samsungapps");

        // Null when no known installer put the app on the device; the equals on the constant below
        // handles that.
        String installer = pm.getInstallerPackageName(context.getPackageName());
        // Amazon when the Amazon store installed the app, or when that store is present without
        // the Play Store; a device with both that got the app from Play counts as GooglePlay.
        if ("com.amazon.venezia".equals(installer) || (AmazonAppStoreInstalled && !GooglePlayStoreInstalled)) {
            MainActivity.StoreId = "Amazon";
        }
        else {
            MainActivity.StoreId = "GooglePlay";
        }
    }

    private static boolean IsInstalled(PackageManager pm, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is read as not installed.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void RateAppOpen(String packageName, Context context) {
        OpenStorePage(packageName, context);
    }

    /**
     * Opens the store page of appId.
     */
    public static void MoreAppsOpen(String appId, MoreAppsActivity.MoreAppsEntry entry, Context context) {
        OpenStorePage(appId, context);
    }

    private static void OpenStorePage(String packageName, Context context) {
        Uri storeUri;
        Uri webUri;
        if (MainActivity.StoreId.equals("Amazon")) {
            storeUri = Uri.parse("amzn://apps/android?p=" + packageName);
            webUri = Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + packageName);
        }
        else {
            storeUri = Uri.parse("market://details?id=" + packageName);
            webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, storeUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, webUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
