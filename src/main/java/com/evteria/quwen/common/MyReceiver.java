/*
 * Handles push-service broadcasts and keeps the app's launcher badge count in step with them.
 * onReceive reads the event_type extra and does one of these things: stores the registration id in
 * MMKV, raises or clears the badge through setBadgeCount, or decodes a call message from JSON. A
 * decoded message then opens a live room, posts EventBus strings and shows a toast, or is handed
 * to CallService. setBadgeCount clamps the count, stores it as pushCount so the next event can add
 * to it, and then picks one launcher-specific way to show it. The connection field receives the
 * service instance when a pre-O bind completes.
 */
package com.evteria.quwen.common;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.http.response.CallAnchorPushMsg;
import com.evteria.quwen.service.CallService;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Broadcasts with any other action return before the extras are read, and so does a null
     * action, since equals on the constant gives false.
     */
    private static final String PUSH_ACTION = "com.baidu.techain.push.action.PUSH_EVENT";

    /**
     * These are the values of the event_type extra that select a switch branch. Any other value,
     * including the -1 used when the extra is absent, falls to default and does nothing.
     */
    private static final int TYPE_REGISTRATION = 1;
    private static final int TYPE_CONNECTION = 2;
    private static final int TYPE_MESSAGE_RECEIVED = 3;
    private static final int TYPE_NOTIFICATION_RECEIVED = 4;
    private static final int TYPE_NOTIFICATION_OPENED = 5;

    /**
     * Set by connection after a bind completes. It stays null on Android O and later, where the
     * service is started instead of bound.
     */
    private CallService callService = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!PUSH_ACTION.equals(action)) {
            return;
        }
        Bundle extras = intent.getExtras();
        int type = extras.getInt("event_type", -1);
        switch (type) {
            case TYPE_REGISTRATION: {
                String uid = extras.getString("push_uid");
                Log.v("Push_Demo", "receive TYPE_REGISTRATION, uid=" + uid);
                // the sign-in requests send it to the server as the device's push id
                MMKV.defaultMMKV().encode("Push_Id", uid);
                break;
            }
            case TYPE_CONNECTION: {
                boolean status = extras.getBoolean("conn_status");
                Log.v("Push_Demo", "receive TYPE_CONNECTION, status=" + status);
                break;
            }
            case TYPE_MESSAGE_RECEIVED: {
                String id = extras.getString("id");
                String title = extras.getString("description");
                String content = extras.getString("content");
                Log.v("Push_Demo", "receive TYPE_MESSAGE_RECEIVED, id=" + id + ", des=" + title + ", content=" + content);
                // Adds one to the stored count before the message is parsed. decodeInt gives 0 for
                // a missing key, so a first message sets the badge to 1, and a stored 99 plus one
                // is clamped back to 99.
                setBadgeCount(context, MMKV.defaultMMKV().decodeInt("pushCount") + 1);
                //消息处理
                CallAnchorPushMsg msg = new Gson().fromJson(content, CallAnchorPushMsg.class);
                if (msg != null) {
                    if (msg.getStatus() == 3) {//连麦通话
                        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not
                        // an Activity. The message's live item is passed under item, and
                        // mic_connect is then posted as a plain String event.
                        Intent roomIntent = new Intent(context, LiveUserRoomActivity.class);
                        roomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        roomIntent.putExtra("item", msg.getLive());
                        context.startActivity(roomIntent);
                        EventBus.getDefault().post("mic_connect");
                    } else {
                        //通话
                        if (msg.getStatus() == 0 && msg.getCall_type().equals("1")) {
                            EventBus.getDefault().post("cancel_connect");
                            ToastUtils.show("对方已挂断..");
                        } else {
                            Intent serviceIntent = new Intent(context, CallService.class);
                            serviceIntent.putExtra("call_msg", msg);
                            // From O on, the service is started in the foreground, which obliges
                            // it to call startForeground soon after. Before O it is bound through
                            // the application context, since a receiver's own context may not bind
                            // services, and BIND_AUTO_CREATE creates it if needed.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                context.startForegroundService(serviceIntent);
                            } else {
                                context.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                            }
                            // Status 0 with call type "2" still sends the message to the service
                            // first, and then shows the same toast as the type "1" case.
                            if (msg.getStatus() == 0 && msg.getCall_type().equals("2")) {
                                ToastUtils.show("对方已挂断..");
                            }
                        }

                    }
                }
                break;

            }
            case TYPE_NOTIFICATION_RECEIVED: {
                String notifyId = extras.getString("id");
                String title = extras.getString("title");
                String content = extras.getString("content");
                Log.v("Push_Demo", "receive TYPE_NOTIFICATION_RECEIVED, id=" + notifyId + ", title=" + title + ", content=" + content);
                String customJson = extras.getString("extra");
                // Each received notification also raises the badge by one. The extra JSON is only
                // logged, and haveRead is posted whatever the content.
                setBadgeCount(context, MMKV.defaultMMKV().decodeInt("pushCount") + 1);
                if (!TextUtils.isEmpty(customJson)) {
                    Log.v("Push_Demo", "TYPE_NOTIFICATION_RECEIVED extra=" + customJson);
                }
                EventBus.getDefault().post("haveRead");
                break;
            }
            case TYPE_NOTIFICATION_OPENED: {
                String notifyId = extras.getString("id");
                String title = extras.getString("title");
                String content = extras.getString("content");
                Log.v("Push_Demo", "receive TYPE_NOTIFICATION_OPENED, id=" + notifyId + ", title=" + title + ", content=" + content);
                String customJson = extras.getString("extra");
                // Opening a notification clears both the badge and the stored count. This case has
                // no break, so it falls into default, which only breaks.
                setBadgeCount(context, 0);
                if (!TextUtils.isEmpty(customJson)) {
                    Log.v("Push_Demo", "TYPE_NOTIFICATION_RECEIVED extra=" + customJson);
                }
            }
            default:
                break;
        }

    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder returned by CallService is a CallBind; any other binder
            // type throws ClassCastException here.
            CallService.CallBind callBind = (CallService.CallBind) service;
            callService = callBind.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Clamps count to 0..99, stores it as "pushCount", then calls one launcher-specific method chosen
     * by manufacturer. For example, 99 + 1 = 100 is stored and shown as 99, and -3 becomes 0. The
     * first matching branch wins.
     */
    public static void setBadgeCount(Context context, int count) {
        if (count <= 0) {
            MMKV.defaultMMKV().encode("pushCount", 0);
            count = 0;
        } else {
            count = Math.max(0, Math.min(count, 99));//不超过100大于0
            MMKV.defaultMMKV().encode("pushCount", count);
        }
        // The first test compares the whole manufacturer string, ignoring case. The later ones
        // look for a lower-case fragment anywhere in it, and the branches are tried in this order.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            setBadgeOfMIUI(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("samsung") || Build.MANUFACTURER.toLowerCase().contains("lg")) {
            setBadgeOfSumSung(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("htc")) {
            setBadgeOfHTC(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("nova")) {
            setBadgeOfNova(context, count);

        } else if (Build.MANUFACTURER.toLowerCase().contains("oppo")) {
            setBadgeOfOPPO(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
            setBadgeOfVIVO(context, count);

        } else if (Build.MANUFACTURER.toLowerCase().contains("HUAWEI") || Build.BRAND.equals("Huawei") || Build.BRAND.equals("HONOR")) {
            setHuaweiBadge(context, count);
        } else {
            setHuaweiBadge(context, count);
        }
    }

    // 针对MIUI系统
    private static void setBadgeOfMIUI(Context context, int count) {
        // A notification is built only to reach its extraNotification field by reflection and call
        // setMessageCount on it. On builds without that field or method, the exception is caught
        // and printed, and the badge stays unchanged.
        Notification notification = new NotificationCompat.Builder(context).build();
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 针对三星
    private static void setBadgeOfSumSung(Context context, int count) {
        try {
            // The badge update is broadcast with the package and splash activity given as fixed
            // strings; these must match the installed app for a launcher to apply it.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", "com.evteria.quwen.live");
            intent.putExtra("badge_count_class_name", "com.evteria.quwen.ui.activity.SplashActivity");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setBadgeOfHTC(Context context, int count) {
        // Sends two broadcasts, the first keyed by the flattened component name and the second by
        // package name. Neither is wrapped in try, so any exception reaches the caller of
        // setBadgeCount.
        Intent setIntent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        ComponentName cn = new ComponentName("com.evteria.quwen.live", "com.evteria.quwen.ui.activity.SplashActivity");
        setIntent.putExtra("com.htc.launcher.extra.COMPONENT", cn.flattenToShortString());
        setIntent.putExtra("com.htc.launcher.extra.COUNT", count);
        context.sendBroadcast(setIntent);

        Intent updateIntent = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        updateIntent.putExtra("packagename", "com.evteria.quwen.live");
        updateIntent.putExtra("count", count);
        context.sendBroadcast(updateIntent);
    }

    private static void setBadgeOfNova(Context context, int count) {
        // Writes the count into a launcher content provider. insert is not wrapped in try, so an
        // exception from it, such as an unknown authority, propagates up to onReceive.
        ContentValues contentValues = new ContentValues();
        contentValues.put("tag", "com.evteria.quwen.live/com.evteria.quwen.ui.activity.SplashActivity");
        contentValues.put("count", count);
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), contentValues);
    }

    private static void setBadgeOfVIVO(Context context, int count) {
        try {
            // Same broadcast pattern as above with different extra keys; errors are caught and
            // printed.
            Intent badgeIntent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            badgeIntent.putExtra("packageName", "com.evteria.quwen.live");
            badgeIntent.putExtra("className", "com.evteria.quwen.ui.activity.SplashActivity");
            badgeIntent.putExtra("notificationNum", count);
            context.sendBroadcast(badgeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, unlike the other per-launcher helpers, and also reached by the fallback branch.
     * ContentResolver.call throws when the authority is not installed, and the catch absorbs that.
     */
    public static void setHuaweiBadge(Context context, int count) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "com.evteria.quwen.live");
            bundle.putString("class", "com.evteria.quwen.ui.activity.SplashActivity");
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void setBadgeOfOPPO(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", count);
            // The count is sent both as the string argument and as app_badge_count in the extras
            // bundle.
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", String.valueOf(count), extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
