// Stand-in for the Tencent live SDK (com.tencent.rtmp), which needs camera, microphone and native code: a pusher that keeps its state and reports the push's start.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** The event a pusher reports once its push has begun. */
    static final int EVT_PUSH_BEGIN = 1002;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig;
    private TXCloudVideoView mPreview;
    private ITXLivePushListener mListener;
    private String mUrl;
    private boolean mMute;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreview = view;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    /** 0 when the push starts, -1 for an empty address. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mMain.post(() -> {
            if (mUrl != null && mListener != null) {
                mListener.onPushEvent(EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        mUrl = null;
        mPreview = null;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }
}
