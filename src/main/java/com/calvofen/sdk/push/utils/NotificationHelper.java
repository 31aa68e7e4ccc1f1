/*
 * Creates a notification channel with low importance, lights on and a given light color; this
 * happens on Android O and later only.
 */
package com.calvofen.sdk.push.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * Creates (or updates) the notification channel, from Android O on; older versions have none.
     */
    public static void createNotificationChannel(Context context, String channelId, String name, String description, int color) {
        // NotificationChannel exists only from API 26, so earlier devices return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The call returns quietly when no NotificationManager is available.
        if (null == manager) return;

        // IMPORTANCE_LOW shows the notification without sound.
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(color);
        // Calling again with an existing id updates the name and description, but keeps the
        // importance set the first time.
        manager.createNotificationChannel(channel);
    }
}
