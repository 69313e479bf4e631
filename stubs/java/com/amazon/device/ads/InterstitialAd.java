/*
 * Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). No network: a load
 * reports "loaded" a moment later on the main looper, as a network answer would come.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A shown interstitial is dismissed at once. */
public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new DefaultAdListener();
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the SDK fails a load that takes longer than this.
     */
    public void setTimeout(int timeoutMs) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        main.post(() -> {
            ready = true;
            listener.onAdLoaded(this, new AdProperties());
        });
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd() {
        if (!ready) return false;
        ready = false;
        main.post(() -> listener.onAdDismissed(this));
        return true;
    }
}
