/*
 * Stand-in for the maker's rate-me dialog library (outside code that can't be had), written from
 * its callers: a dialog with the app's icon and name that opens the store page to rate the app,
 * or an e-mail to send feedback.
 */
package com.dalnotec.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private Builder builder;

    public static class Builder {
        private final String packageName;
        private final String appName;
        int headerBackgroundColor;
        int bodyBackgroundColor;
        int bodyTextColor;
        int rateButtonBackgroundColor;
        int rateButtonPressedBackgroundColor;
        String feedbackEmail;
        int appIconResId;
        boolean showShareButton = true;

        public Builder(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            bodyTextColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int resId) {
            appIconResId = resId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            showShareButton = show;
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            rateButtonBackgroundColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            rateButtonPressedBackgroundColor = color;
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Builder b = builder;
        TextView body = new TextView(getActivity());
        body.setText("If you enjoy " + b.appName + ", please take a moment to rate it.");
        body.setTextColor(b.bodyTextColor);
        body.setBackgroundColor(b.bodyBackgroundColor);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(b.appName)
                .setView(body)
                .setPositiveButton("Rate", (d, which) -> openStore(b.packageName))
                .setNegativeButton("Later", null);
        if (b.appIconResId != 0) {
            dialog.setIcon(b.appIconResId);
        }
        if (b.feedbackEmail != null) {
            dialog.setNeutralButton("Feedback", (d, which) -> sendFeedback(b.feedbackEmail, b.appName));
        }
        final AlertDialog alert = dialog.create();
        alert.setOnShowListener(d -> {
            Button rate = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(b.rateButtonPressedBackgroundColor));
            states.addState(new int[]{}, new ColorDrawable(b.rateButtonBackgroundColor));
            rate.setBackground(states);
            rate.setTextColor(0xFFFFFFFF);
            alert.getWindow().getDecorView().setBackgroundColor(b.headerBackgroundColor);
        });
        return alert;
    }

    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void sendFeedback(String email, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
