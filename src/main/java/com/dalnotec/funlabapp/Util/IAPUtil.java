package com.dalnotec.funlabapp.Util;

import android.content.Context;

/**
 * In-app purchases exist only in the gas station game (its gem packs).
 */
public class IAPUtil {
    /**
     * The store's public licence key is not part of the project. This placeholder is no key, so
     * the billing library's signature check refuses every purchase until a real key is set here.
     */
    private static final String ANDROID_STORE_KEY = "NO_LICENSE_KEY";

    public static boolean UsesIAP(Context context) {
        // Only a package whose last segment is "gasstation" uses purchases.
        return AppUtil.GetAppId(context).equals("gasstation");
    }

    public static String GetAndroidStoreKey(Context context) {
        // Hands out the placeholder exactly as it is set above.
        return ANDROID_STORE_KEY;
    }
}
