/*
 * Shows a centred call-confirmation card for another user and drives a ringing "calling" state
 * around it. OfflineCallDialog is a thin handle that forwards show, dismiss, user info and state
 * changes to its Builder. The Builder owns the views, the listener, a looping MediaPlayer and a
 * Handler timeout. setUserInfo fills in the user, and confirm hands that user's id to
 * OnListener.onConfirm. changeState(true) switches the card into the calling state, where cancel,
 * close and the 45 s timeout all report through onCancel instead of closing the card; dismiss
 * stops the sound and the timeout.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class OfflineCallDialog {
    Builder builder;

    public OfflineCallDialog(Builder builder) {
        this.builder = builder;
    }

    public void dismiss(){
        builder.dismiss();
    }

    /**
     * Guarded by isShowing, so calling show on a card that is already visible does nothing.
     */
    public void show(){
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        builder.setUserInfo(userInfoBean);
    }

    public void changeState(Boolean state){
        builder.changeState(state);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnFocusChangeListener,
            View.OnTouchListener,
            BaseDialog.OnShowListener {
        /**
         * Kept for the Glide avatar load in setUserInfo.
         */
        private Context mContext;

        /** 消息处理 */
        private Handler mHandler;

        /** 自动关闭 */
        private boolean mAutoDismiss;
        private TextView mTvReport;
        private CircleImageView mIvAvatar;
        private TextView mTvNickname;
        private TextView mTvPrice;
        private TextView mTvLevel;
        private TextView mTvConstellation;

        /**
         * Stays null until setUserInfo runs; while it is null, confirm and avatar taps do nothing.
         */
        public UserInfoBean userInfoBean = null;
        private TextView mTvConfirm;

        // 监听器对象
        private OnListener mListener;
        private AssetManager assetManager;
        private MediaPlayer player;
        /**
         * Written only by changeState. It decides whether cancel and close dismiss the card or
         * report onCancel, and whether the timeout acts at all.
         */
        private boolean mIsCall = false;

        public Builder(Context context) {
            super(context);
            // Created on the constructing thread, so the no-answer timeout runs on that thread's
            // looper.
            mHandler = new Handler();
            mAutoDismiss = true;
            mContext = context;
            setContentView(R.layout.dialog_offline_call);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
            mTvReport = findViewById(R.id.mTvReport);
            mIvAvatar = findViewById(R.id.mIvAvatar);
            mTvConfirm = findViewById(R.id.mTvConfirm);
            mTvNickname = findViewById(R.id.mTvNickname);
            mTvConstellation = findViewById(R.id.mTvConstellation);
            mTvLevel = findViewById(R.id.mTvLevel);
            mTvPrice = findViewById(R.id.mTvPrice);

            // 点击确定
            findViewById(R.id.mTvConfirm).setOnClickListener(view -> {
                // 回调监听器
                if (mListener != null && userInfoBean != null) {
                    // Only the id reaches the listener, and the card stays open; switching to the
                    // calling state is left to the caller.
                    mListener.onConfirm(getDialog(), userInfoBean.id);
                }
            });

            // 点击取消
            findViewById(R.id.mTvCancel).setOnClickListener(view -> {
                // In the calling state the card never closes itself here. The listener's onCancel
                // decides, and with the interface's default onCancel the card stays open.
                if (mIsCall) {
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                } else {
                    dismiss();
                }
            });

            // 点击关闭
            findViewById(R.id.mIvClose).setOnClickListener(view -> {
                // 回调监听器
                if (mIsCall) {
                    // Follows the same rule as the cancel button.
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                } else {
                    dismiss();
                }
            });

            // 点击头像
            mIvAvatar.setOnClickListener(view -> {
                if (userInfoBean != null) {
                    UserPreviewActivity.start(getContext(), userInfoBean.id);
                }
            });

            // Starts the confirm button in its idle text and enabled state; nothing is posted yet,
            // so removing the timeout there has no effect.
            changeState(false);
        }

        public OfflineCallDialog build() {
            return new OfflineCallDialog(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only autoDismiss reads this flag; the confirm, cancel and close paths do not.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /** 判断是否自动关闭 */
        public void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {

        }

        public Builder setUserInfo(UserInfoBean userInfoBean) {
            // userInfoBean must be non-null, because its fields are read straight away.
            this.userInfoBean = userInfoBean;
            GlideApp.with(mContext)
                    .load(userInfoBean.avatar)
                    .apply(GlideConfig.requestOptionsAvatar)
                    .into(mIvAvatar);
            mTvNickname.setText(userInfoBean.user_nickname);
            // equals is called on sex, so a null sex throws NullPointerException; the selected
            // state is true only for the string "1".
            mTvNickname.setSelected(userInfoBean.sex.equals("1"));
            mTvConstellation.setText(userInfoBean.constellation);
            // For example, level 12 shows as "Lv12".
            mTvLevel.setText("Lv" + userInfoBean.level);
            mTvPrice.setText(userInfoBean.price);

            return this;
        }

        @Override
        public void dismiss() {
            // Only a player that is currently playing is stopped, released and cleared here.
            if(player != null){
                if(player.isPlaying()){
                    player.stop();
                    player.release();
                    player = null;
                }
            }
            // Removing the callback before super.dismiss keeps a pending timeout from reporting
            // onCancel for a closed card. mIsCall and the button text are left as they were; only
            // changeState(false) resets them.
            mHandler.removeCallbacks(mNoAnswerTimeout);
            super.dismiss();
        }

        /**
         * true enters the calling state: confirm is disabled, a looping beep plays from assets,
         * and a 45 s timeout is armed. false restores the idle button and drops the timeout. A
         * repeated true while a player exists neither restarts the sound nor re-arms the timeout.
         */
        public void changeState(Boolean isCall) {
            mIsCall = isCall;
            if (isCall) {
                mTvConfirm.setText("呼叫中...");
                mTvConfirm.setEnabled(false);

                // The asset is opened by file descriptor with its offset and length, and the
                // timeout is armed only after playback has started.
                if (player == null) {
                    player = new MediaPlayer();
                    assetManager = getResources().getAssets();
                    try {
                        AssetFileDescriptor afd = assetManager.openFd("Beep.mp3");
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        player.setLooping(true);
                        player.prepare();
                        player.start();
                        // 45 * 1000 = 45000 ms after the sound starts.
                        mHandler.postDelayed(mNoAnswerTimeout, 45 * 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mTvConfirm.setText("确认呼叫");
                mTvConfirm.setEnabled(true);
                // Dropping the timeout first means it cannot fire once the card is idle again.
                mHandler.removeCallbacks(mNoAnswerTimeout);
                if (this.player != null) {
                    if (this.player.isPlaying()) {
                        this.player.stop();
                        this.player.release();
                        this.player = null;
                    }
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed, so normal touch handling continues.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On every focus change, gained or lost, the view is forced visible.
            v.setVisibility(View.VISIBLE);
        }

        private Runnable mNoAnswerTimeout = new Runnable() {
            @Override
            public void run() {
                // The state is checked when the callback fires, so a card already switched back to
                // idle stays silent.
                if (mIsCall) {
                    ToastUtils.show("暂时无人接听");
                    if (mListener != null) {
                        // The timeout only reports through onCancel; the card itself is not
                        // dismissed here.
                        mListener.onCancel(getDialog());
                    }
                }
            }
        };
    }

    /**
     * 呼叫对话框监听
     */
    public interface OnListener {
        /** 点击确定按钮 */
        void onConfirm(BaseDialog dialog, String id);

        /**
         * This default does nothing, so cancel, close and the timeout in the calling state leave
         * the card open unless it is overridden.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
