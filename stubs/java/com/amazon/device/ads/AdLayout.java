/*
 * Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). No network: a load
 * reports "loaded" a moment later on the main looper, as a network answer would come.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: an empty coloured strip once loaded. */
public class AdLayout extends View implements Ad {
    public AdLayout(Context context) {
        super(context);
    }

    public boolean loadAd() {
        post(() -> setBackgroundColor(Color.rgb(255, 153, 0)));
        return true;
    }

    public void destroy() {
    }
}
