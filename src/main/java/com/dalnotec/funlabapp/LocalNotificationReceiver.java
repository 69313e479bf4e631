/*
 * Turns the extras of a delivered alarm into a notification: the message becomes the text, the id
 * both names the notification and serves as the request code of its tap intent, and the channel
 * decides whether it is the inactivity reminder. A tap reopens MainActivity with that inactivity
 * flag, and a reminder also sets a flag in the package's shared preferences.
 */
package com.dalnotec.funlabapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

/**
 * Receives the alarm that MainActivity schedules ("android.media.action.DISPLAY_NOTIFICATION")
 * and shows its message as a notification that opens MainActivity. The inactivity reminder is
 * shown once: it is noted so that MainActivity does not schedule it again.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * Names the reminder's channel and is also the channel used when the intent carries none.
     */
    private static final String INACTIVITY_CHANNEL = "inactivity";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        // A missing id becomes 0.
        int notificationId = intent.getIntExtra("notificationId", 0);
        String channelId = intent.getStringExtra("channelId");
        // Calling equals on the constant gives false for a null channel.
        boolean inactivity = INACTIVITY_CHANNEL.equals(channelId);

        Intent open = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP reuses an
        // instance already on top.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra("inactivity", inactivity);
        // Using the notification id as the request code keeps one PendingIntent per notification,
        // and UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId == null ? INACTIVITY_CHANNEL : channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A later alarm with the same id replaces this notification.
        notificationManager.notify(notificationId, builder.build());

        if (inactivity) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            // Written in the background by apply, into the preferences file named after the
            // package.
            sharedPreferences.edit().putInt("receivedInactivityNotification", 1).apply();
        }
    }
}
