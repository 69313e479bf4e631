/*
 * Answers which ad network serves banners, interstitials and rewarded videos, and holds the ad
 * ids. Each store-dependent answer comes from GetProvider, which reads MainActivity.StoreId, so
 * StoreUtil.CheckAvailableStores must have set it before the first call. The two banner helpers
 * add a full-size ad view to the given layout and start loading it.
 */
package com.dalnotec.funlabapp.Util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdLayout;
import com.dalnotec.funlabapp.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Chooses the ad network by store: Amazon's for the Amazon store, AdMob everywhere else. The
 * provider names are compared with equals, so they are never null.
 */
public class AdUtil {
    private static final String AMAZON_APP_KEY = "amazon-app-key";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String ADMOB_REWARDED_VIDEO_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * "Amazon" gives "amazon"; any other store id, such as "GooglePlay", gives "admob".
     */
    private static String GetProvider() {
        return MainActivity.StoreId.equals("Amazon") ? "amazon" : "admob";
    }

    /**
     * Exactly one of UsesAmazonAds and UsesAdmob is true.
     */
    public static boolean UsesAmazonAds(Context context) {
        return GetProvider().equals("amazon");
    }

    public static boolean UsesAdmob(Context context) {
        return GetProvider().equals("admob");
    }

    public static String GetAmazonAdsAppId(Context context) {
        return AMAZON_APP_KEY;
    }

    public static String GetAdmobAppId(Context context) {
        return ADMOB_APP_ID;
    }

    public static String GetBannerAdProvider(Context context) {
        return GetProvider();
    }

    public static String GetInterstitialAdProvider(Context context) {
        return GetProvider();
    }

    /** Amazon has no rewarded videos, so they always come from AdMob. */
    public static String GetRewardedVideoAdProvider(Context context) {
        return "admob";
    }

    public static String GetAdmobInterstitialId(Context context) {
        return ADMOB_INTERSTITIAL_ID;
    }

    public static String GetAdmobRewardedVideoId(Context context) {
        return ADMOB_REWARDED_VIDEO_ID;
    }

    /**
     * A default request with no extras.
     */
    public static AdRequest GetAdMobAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdLayout AddAmazonBanner(Activity activity, RelativeLayout layout, ProgressBar spinner) {
        AdLayout adLayout = new AdLayout(activity);
        // The ad view fills the parent layout.
        layout.addView(adLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adLayout.loadAd();
        return adLayout;
    }

    /** The spinner shows until the banner has loaded or failed. */
    public static AdView AddAdmobBanner(Activity activity, RelativeLayout layout, final ProgressBar spinner) {
        AdView adView = new AdView(activity);
        // The unit id is set before the loadAd call below.
        adView.setAdUnitId(ADMOB_BANNER_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                spinner.setVisibility(View.GONE);
            }
        });
        layout.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Loading starts only after the view is in the layout.
        adView.loadAd(GetAdMobAdRequest());
        return adView;
    }
}
