/*
 * Converts dp to whole pixels by the display density, rounded to nearest: 10 dp at density 2.75
 * gives 28.
 */
package com.dalnotec.funlabapp.Util;

import android.content.Context;

public class ViewUtil {
    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
