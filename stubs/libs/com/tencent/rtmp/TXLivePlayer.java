// Stand-in for the Tencent live SDK (com.tencent.rtmp), which needs a renderer and native code: a player that keeps its state and reports the play's start.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    /** The event a player reports once playing has begun. */
    static final int EVT_PLAY_BEGIN = 2004;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXCloudVideoView mView;
    private int mRotation;
    private String mUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setRenderRotation(int rotation) {
        mRotation = rotation;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    /** 0 when playing starts, -1 for an empty address; type is the stream kind (0 RTMP, 5 low-latency). */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mMain.post(() -> {
            if (mUrl != null && mListener != null) {
                mListener.onPlayEvent(EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    /** Stops playing; clearLastFrame has nothing to clear here. */
    public int stopPlay(boolean clearLastFrame) {
        mUrl = null;
        return 0;
    }
}
