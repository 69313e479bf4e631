package com.dalnotec.funlabapp.Util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font of the More Apps screen, loaded once from the assets.
 */
public class FontUtil {
    /**
     * The glyph's code point in the icon font.
     */
    public static final String FAChevronLeft = "\uf053";
    private static Typeface fontAwesome;

    public static Typeface GetFontAwesome(Context context) {
        // Loaded on the first call and reused; later calls ignore their context.
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        }
        return fontAwesome;
    }
}
