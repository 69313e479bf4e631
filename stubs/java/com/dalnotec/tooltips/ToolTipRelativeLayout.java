/*
 * Stand-in for the maker's tooltip library (outside code that can't be had), written from its
 * callers: a coloured label shown under (or over) a view, that reports a tap.
 */
package com.dalnotec.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** An overlay that lays each tooltip out at the view it points to. */
public class ToolTipRelativeLayout extends RelativeLayout {
    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipView showToolTipForView(ToolTip toolTip, final View view) {
        final ToolTipView toolTipView = new ToolTipView(getContext(), toolTip);
        addView(toolTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toolTipView.setVisibility(INVISIBLE);
        toolTipView.post(() -> {
            int[] anchor = new int[2];
            int[] own = new int[2];
            view.getLocationInWindow(anchor);
            getLocationInWindow(own);
            float x = anchor[0] - own[0] + (view.getWidth() - toolTipView.getWidth()) / 2f;
            float y = anchor[1] - own[1] - toolTipView.getHeight();
            if (y < 0) {
                y = anchor[1] - own[1] + view.getHeight();
            }
            toolTipView.setX(Math.max(0, x));
            toolTipView.setY(y);
            toolTipView.setVisibility(VISIBLE);
        });
        return toolTipView;
    }
}
