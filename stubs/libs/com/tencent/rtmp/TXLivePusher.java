// Stand-in for the Tencent live SDK (com.tencent.rtmp), which needs camera, microphone and native code: a pusher that sends nothing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    /** 0 when the push starts, -1 for an empty address. */
    public int startPusher(String url) {
        return url == null || url.isEmpty() ? -1 : 0;
    }

    public void stopPusher() {
    }

    public void setMute(boolean mute) {
    }
}
