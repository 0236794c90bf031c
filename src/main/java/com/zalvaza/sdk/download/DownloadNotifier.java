/*
 * Shows one ongoing download notification for an update, replacing it on each progress call, and
 * removes it in done. With silent set both calls do nothing.
 */
package com.zalvaza.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zalvaza.sdk.R;
import com.zalvaza.sdk.update.UpdateRequest;

/**
 * Shows an update's download progress as a notification, unless silent.
 */
public class DownloadNotifier {

    private static final String CHANNEL = "zs_download";
    /**
     * One fixed id, so every progress call replaces the previous notification and done cancels
     * that same one.
     */
    private static final int ID = 0x2d5;

    public boolean silent;

    /**
     * percent below 0 means the size is not known.
     */
    public void progress(Context context, UpdateRequest request, int percent) {
        if (silent) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from Android O on; creating a channel that already exists is
        // allowed, so each call may repeat it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.zs_update), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The bar is out of 100: percent 45 shows 45/100, while percent -1 shows an indeterminate
        // bar at 0. Ongoing keeps the user from swiping it away.
        manager.notify(ID, builder.setSmallIcon(request.icon).setContentTitle(request.title)
                .setProgress(100, Math.max(percent, 0), percent < 0).setOngoing(true).build());
    }

    public void done(Context context) {
        if (!silent) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
        }
    }
}
