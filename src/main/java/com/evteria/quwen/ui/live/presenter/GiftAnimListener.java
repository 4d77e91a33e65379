package com.evteria.quwen.ui.live.presenter;

public interface GiftAnimListener {
    /**
     * 礼物动画播放完毕的回调
     *
     * @param displayGiftIndex 第几个礼物播放动画完毕
     */
    void giftAnimEnd(int displayGiftIndex);
}
