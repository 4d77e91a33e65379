/*
 * Foreground service that shows an incoming call request in a custom notification and rings until
 * the call is cancelled or its status changes. onCreate builds the notification in its idle form,
 * registers a receiver for the accept and cancel broadcasts, then goes to the foreground; each
 * later start carrying a call_msg stores that message and redraws. The message status picks the
 * view: status 1 shows the caller, loads the avatar and loops a sound, while the other cases show
 * an idle or in-call line and stop it. A cancel tap posts a request and, on success, returns to
 * idle.
 */
package com.evteria.quwen.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.evteria.quwen.R;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CancelCallApi;
import com.evteria.quwen.http.response.CallAnchorPushMsg;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.live.activity.LiveAnchorRoomActivity;
import com.evteria.quwen.utils.NotificationParams;
import com.evteria.quwen.utils.NotificationUtils;

import java.io.IOException;

public class CallService extends Service implements LifecycleOwner {

    /**
     * Static, so the views, manager and notification are shared by every instance of this service
     * in the process; each onCreate rebuilds them.
     */
    private static RemoteViews remoteViews;
    private CallAnchorPushMsg callAnchorPushMsg = null;
    private NotificationUtils notificationUtils;
    /**
     * Channel id and display name handed to NotificationUtils when the notification is built in
     * onCreate.
     */
    public static String notificationChannelId = "qw_notification_channel_01";
    public static String channelName = "主播音视频通知";
    private static NotificationManager notificationManager;
    private static Notification notification;

    /**
     * One id serves startForeground and every notify call, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    private static int NOTIFICATION_ID = 0x01;

    public static final String CALL_ACCEPT = "call_accept";
    public static final String CALL_CANCEL = "call_cancel";
    private CallBroadcastReceiver callBroadcastReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Binder whose getService returns this running instance, letting a
        // bound client in the same process call into it.
        return new CallBind();
    }

    public class CallBind extends Binder {
        public CallService getService() {
            return CallService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: it creates the notification that startForeground posts and the manager
        // that later updates use.
        initNotification();
        registerCallReceiver();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only intents carrying "call_msg" replace the current message. Any other start, or a
        // sticky restart's null intent, leaves the notification as it is.
        if (intent != null && intent.hasExtra("call_msg")) {
            callAnchorPushMsg = (CallAnchorPushMsg) intent.getSerializableExtra("call_msg");
            // Redraws at once; this relies on notificationManager having been set in onCreate,
            // which Android always runs before onStartCommand.
            updateNotification();
        }

        return super.onStartCommand(intent, flags, startId);

    }

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * Rebuilds the view contents from the current message, then reposts under NOTIFICATION_ID so
     * the shown notification picks up the changes.
     */
    private void updateNotification(){
        setRemoteViewData();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void initNotification(){
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // Request code 0 is shared with the accept PendingIntent, but the target activities
        // differ, so Android keeps them as separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_call_anchor);
        // 取消
        Intent cancelIntent = new Intent(CALL_CANCEL);
        // Setting the package keeps the cancel broadcast inside this app, matching the
        // not-exported receiver registered in registerCallReceiver.
        cancelIntent.setPackage(getPackageName());
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this,0,cancelIntent,PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.mTvCancel, cancelPendingIntent);

        notificationUtils = new NotificationUtils(this, notificationChannelId, channelName);
        // Ongoing plus FLAG_NO_CLEAR keep the notification from being swiped or cleared away while
        // the service runs.
        NotificationParams params = new NotificationParams()
                .setOngoing(true)
                .setTicker(getString(R.string.app_name))
                .setContent(remoteViews)
                .setContentIntent(pendingIntent)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/beep"))
                .setVibrate(new long[]{2000L, 3000L, 2000L, 3000L, 2000L, 3000L, 2000L, 3000L})
                .setFlags(Notification.FLAG_NO_CLEAR);
        // In Android's vibration form the pattern above alternates off and on times in
        // milliseconds, starting with a delay: a 2 s pause, then a 3 s buzz, repeated four times.
        notificationUtils.setNotificationParams(params);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notification = notificationUtils.getNotification("去问", "音视频通话", R.drawable.icon);

        // With no message yet this takes the final else branch, so the first notification shows
        // the app name and no buttons.
        setRemoteViewData();
    }

    private void setRemoteViewData(){
        // Status 1 is an incoming request: it shows the caller, reveals both buttons and starts
        // ringing.
        if (callAnchorPushMsg != null && callAnchorPushMsg.getStatus() == 1){
            remoteViews.setTextViewText(R.id.mTvNickname, callAnchorPushMsg.getUser_user_nickname());
            remoteViews.setViewVisibility(R.id.mTvAccept, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.mTvCancel, View.VISIBLE);
            remoteViews.setTextViewText(R.id.mTvState, "正在请求连麦....");
            Intent callIntent = new Intent(CallService.this, LiveAnchorRoomActivity.class);
            callIntent.putExtra("item", callAnchorPushMsg.getRoom());
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // newer request's room overrides an older one's.
            PendingIntent callPendingIntent = PendingIntent.getActivity(this,0,callIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.mTvAccept, callPendingIntent);

            // 监听封面回调
            NotificationTarget notificationTarget = new NotificationTarget(this,
                    R.id.mIvAvatar,
                    remoteViews,
                    notification,
                    NOTIFICATION_ID);
            // NotificationTarget puts the loaded bitmap into mIvAvatar and reposts the
            // notification when it arrives; both listener methods return false, so Glide still
            // delivers the result or error to that target.
            Glide.with(this).asBitmap().load(callAnchorPushMsg.getUser_avatar()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(notificationTarget);

            // Only one player is created; a repeated status-1 message while ringing leaves the
            // current loop running rather than starting a second one.
            if(player == null){
                player = new MediaPlayer();
                assetManager = getResources().getAssets();
                AssetFileDescriptor afd = null;
                try {
                    afd = assetManager.openFd("Beep.mp3");
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());

                    player.setLooping(true);
                    player.prepare();
                    player.start();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (callAnchorPushMsg != null && callAnchorPushMsg.getStatus() == 0 && callAnchorPushMsg.getCall_type().equals("2")) { // 连麦取消
            // Status 0 with call type "2" lands here; a status 0 message with another call type,
            // e.g. "1", skips this branch, but the final else draws the same idle view.
            remoteViews.setTextViewText(R.id.mTvNickname, getString(R.string.app_name));
            remoteViews.setViewVisibility(R.id.mTvAccept, View.GONE);
            remoteViews.setViewVisibility(R.id.mTvCancel, View.GONE);
            remoteViews.setTextViewText(R.id.mTvState, "空闲中");
            remoteViews.setImageViewResource(R.id.mIvAvatar, R.mipmap.icon);
            // Stopped and released only while playing; it is then set to null so the next status-1
            // message builds a fresh player.
            if(player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }else if(callAnchorPushMsg != null && callAnchorPushMsg.getStatus() == 2){ // 开始连麦
            // Status 2 means the call has started: same layout as idle except for the state line,
            // and the ring stops.
            remoteViews.setTextViewText(R.id.mTvNickname, getString(R.string.app_name));
            remoteViews.setViewVisibility(R.id.mTvAccept, View.GONE);
            remoteViews.setViewVisibility(R.id.mTvCancel, View.GONE);
            remoteViews.setTextViewText(R.id.mTvState, "连麦中");
            remoteViews.setImageViewResource(R.id.mIvAvatar, R.mipmap.icon);
            if(player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }else {
            // Reached by a null message, by status 0 with a call type other than "2", and by any
            // status other than 0, 1 or 2; initNotification and a successful cancel both land
            // here.
            remoteViews.setTextViewText(R.id.mTvNickname, getString(R.string.app_name));
            remoteViews.setViewVisibility(R.id.mTvAccept, View.GONE);
            remoteViews.setViewVisibility(R.id.mTvCancel, View.GONE);
            remoteViews.setTextViewText(R.id.mTvState, "空闲中");
            remoteViews.setImageViewResource(R.id.mIvAvatar, R.mipmap.icon);
            if(player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        }
    }

    private void registerCallReceiver(){
        // The null check keeps a second call from registering the receiver twice.
        if (callBroadcastReceiver == null){
            callBroadcastReceiver = new CallBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CALL_ACCEPT);
            intentFilter.addAction(CALL_CANCEL);
            // ContextCompat applies the not-exported flag where the platform supports it, so other
            // apps cannot deliver these actions to the receiver.
            ContextCompat.registerReceiver(this, callBroadcastReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private MediaPlayer player;
    private AssetManager assetManager;

    @Override
    public void onDestroy() {
        if (callBroadcastReceiver != null){
            // Unregistered before super.onDestroy so the receiver does not outlive the service,
            // then cleared so a later registerCallReceiver would register again.
            unregisterReceiver(callBroadcastReceiver);
            callBroadcastReceiver = null;
        }
        if (player!= null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Inner (non-static) class, so it reads and writes the service's callAnchorPushMsg and player
     * directly.
     */
    public class CallBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case CALL_ACCEPT:
                    Intent callIntent = new Intent(context, LiveAnchorRoomActivity.class);
                    // NEW_TASK is needed because the activity is started from a receiver context
                    // rather than from an activity.
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passes whatever message is current, which is null if a cancel has already
                    // succeeded.
                    callIntent.putExtra("call_info", callAnchorPushMsg);
                    startActivity(callIntent);
                    break;
                case CALL_CANCEL:
                    if (callAnchorPushMsg != null){
                        // Posts the cancel with the stored call_id and the literal "1"; the
                        // message stays set until the server replies.
                        EasyHttp.post(CallService.this)
                                .api(new CancelCallApi(callAnchorPushMsg.getCall_id(), "1"))
                                .request(new HttpCallback<HttpData<String>>(null) {

                                    @Override
                                    public void onSucceed(HttpData<String> data) {
                                        // Clearing the message before updateNotification makes
                                        // setRemoteViewData take the final else branch.
                                        callAnchorPushMsg = null;
                                        if(player!= null && player.isPlaying()) {
                                            player.stop();
                                            player.release();
                                            player = null;
                                        }
                                        updateNotification();
                                    }

                                    @Override
                                    public void onFail(Exception e) {

                                    }
                                });
                    }
                    break;
            }
        }
    }
}
