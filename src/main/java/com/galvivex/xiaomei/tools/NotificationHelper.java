/*
 * Moves a service into the foreground with an ongoing, low-priority notification. On Android 8.0
 * and later it first registers the channel that the notification is posted to, then builds the
 * notification and passes it to startForeground. The channel id and notification id are fixed, so
 * calling show again reuses the channel and replaces the same notification instead of adding
 * another.
 */
package com.galvivex.xiaomei.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvivex.xiaomei.R;

/**
 * VPN 服务的常驻通知：服务启动时转为前台服务，避免被系统回收。
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "vpn_service";
    private static final int NOTIFICATION_ID = 1;

    public static void show(Service service) {
        // Android 8.0 起通知必须属于一个渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_LOW makes the channel show its notifications without sound; the user sees
            // the app name as the channel name.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.kuaiya_25)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText("VPN 运行中")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        // NOTIFICATION_ID is always 1, so every service that calls show shares one notification
        // slot.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
