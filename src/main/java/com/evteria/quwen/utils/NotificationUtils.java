/*
 * Builds notifications for one channel whose id and name are fixed at construction, with look and
 * behavior taken from a NotificationParams that can be swapped. On Android 8 and later,
 * getNotification first creates the channel if the system has none with that id. It then builds
 * through NotificationCompat, setting sound, vibration and high priority on the notification
 * itself for older versions. The other two methods check whether the user has muted notifications
 * and open the channel's settings screen.
 */
package com.evteria.quwen.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 *    desc   : 通知渠道与通知的构建
 */
public class NotificationUtils {

    private final Context mContext;
    private final String mChannelId;
    private final String mChannelName;
    private final NotificationManager mManager;
    /**
     * Defaults to empty params, so getNotification works before any call to setNotificationParams.
     */
    private NotificationParams mParams = new NotificationParams();

    public NotificationUtils(Context context, String channelId, String channelName) {
        mContext = context;
        mChannelId = channelId;
        mChannelName = channelName;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationParams(NotificationParams params) {
        // Applies to later notifications only; the channel is created only when absent, so a
        // channel that already exists keeps the sound and vibration it was made with.
        mParams = params;
    }

    /** The channel (made on first use, with the params' sound and vibration) carries its notifications as banners. */
    public Notification getNotification(String title, String text, int smallIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager.getNotificationChannel(mChannelId) == null) {
            NotificationChannel channel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH);
            if (mParams.sound != null) {
                // The sound is played with ringtone usage as its audio attribute.
                channel.setSound(mParams.sound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            }
            if (mParams.vibrate != null) {
                channel.enableVibration(true);
                channel.setVibrationPattern(mParams.vibrate);
            }
            mManager.createNotificationChannel(channel);
        }
        // Priority, sound and vibration set here govern below Android 8, where there are no
        // channels; from Android 8 the channel's settings apply.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mChannelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(mParams.ongoing)
                .setTicker(mParams.ticker)
                .setContentIntent(mParams.contentIntent)
                .setSound(mParams.sound)
                .setVibrate(mParams.vibrate);
        if (mParams.content != null) {
            builder.setCustomContentView(mParams.content);
        }
        Notification notification = builder.build();
        // OR-ing keeps the flags build() already set, such as the ongoing flag, and adds the
        // caller's.
        notification.flags |= mParams.flags;
        return notification;
    }

    /** True when the app's notifications are off or the user turned this channel off. */
    public boolean isNoImportance(String channelId) {
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mManager.getNotificationChannel(channelId);
            // A channel that does not exist yet counts as not muted, so this returns false before
            // the first getNotification.
            return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
        }
        // Below Android 8 only the app-wide switch is checked.
        return false;
    }

    /** Opens the system settings of this channel. */
    public void openChannelSetting(String channelId) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
