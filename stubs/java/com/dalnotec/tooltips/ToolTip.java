/*
 * Stand-in for the maker's tooltip library (outside code that can't be had), written from its
 * callers: a coloured label shown under (or over) a view, that reports a tap.
 */
package com.dalnotec.tooltips;

import android.graphics.Color;

public class ToolTip {
    public enum AnimationType { NONE, FROM_TOP, FROM_MASTER_VIEW }

    String text;
    int color = Color.BLACK;
    int textColor = Color.WHITE;
    boolean shadow;
    AnimationType animationType = AnimationType.NONE;

    public ToolTip withText(String text) {
        this.text = text;
        return this;
    }

    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTip withShadow() {
        this.shadow = true;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }
}
