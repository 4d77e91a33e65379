// Stand-in for the Tencent live SDK (com.tencent.rtmp), which needs a renderer and native code: a player that plays nothing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** 0 when playing starts, -1 for an empty address; type is the stream kind (0 RTMP, 5 low-latency). */
    public int startPlay(String url, int type) {
        return url == null || url.isEmpty() ? -1 : 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }
}
