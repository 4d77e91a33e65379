/*
 * Collects a notification's settings through chained setters. NotificationUtils reads the
 * package-private fields directly, and any field not set stays null, false or zero.
 */
package com.evteria.quwen.utils;

import android.app.PendingIntent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 *    desc   : 通知的外观与行为，交给 NotificationUtils.getNotification 使用
 */
public class NotificationParams {

    boolean ongoing;
    String ticker;
    RemoteViews content;
    PendingIntent contentIntent;
    Uri sound;
    /**
     * When NotificationUtils creates the channel on Android 8 and later, this is also used as the
     * channel's vibration pattern.
     */
    long[] vibrate;
    /** Notification.FLAG_* added to the built notification's flags. */
    int flags;

    public NotificationParams setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationParams setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationParams setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationParams setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationParams setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationParams setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /**
     * Replaces the value instead of adding to it, so pass all the wanted FLAG_* values OR'd
     * together in one call.
     */
    public NotificationParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }
}
