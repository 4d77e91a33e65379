// Stand-in for the Tencent live SDK (com.tencent.rtmp): the settings of a live push.
package com.tencent.rtmp;

public class TXLivePushConfig {

    boolean pureAudio;

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }
}
