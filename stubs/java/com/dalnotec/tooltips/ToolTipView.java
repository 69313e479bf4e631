/*
 * Stand-in for the maker's tooltip library (outside code that can't be had), written from its
 * callers: a coloured label shown under (or over) a view, that reports a tap.
 */
package com.dalnotec.tooltips;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ToolTipView extends TextView implements View.OnClickListener {
    public interface OnToolTipViewClickedListener {
        void onToolTipViewClicked(ToolTipView toolTipView);
    }

    private OnToolTipViewClickedListener listener;

    public ToolTipView(Context context, ToolTip toolTip) {
        super(context);
        setText(toolTip.text);
        setBackgroundColor(toolTip.color);
        setTextColor(toolTip.textColor);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        if (toolTip.shadow) {
            setElevation(pad / 2f);
        }
        setOnClickListener(this);
    }

    public void setOnToolTipViewClickedListener(OnToolTipViewClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onToolTipViewClicked(this);
        }
    }
}
