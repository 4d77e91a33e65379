/*
 * Callbacks that SocketClient's handler invokes on its own thread after parsing room broadcasts,
 * with methods for chat lines, gifts, departures, entries with audience lists, mic order data,
 * follows and the fishLive signal.
 */
package com.evteria.quwen.socket;

import com.evteria.quwen.http.request.lianmaiMessageBean;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.VoiceSortBean;

import java.util.List;

/**
 * Description: socket监听
 */
public interface SocketMessageListener {
    /**
     * 收到消息
     *
     * @param chatBean 聊天bean
     */
    void onChat(LiveChatBean chatBean);

    /**
     * 发送礼物
     *
     * @param bean 礼物bean
     */
    void onSendGift(ChatGiftBean.ListsBean.DataBean bean);

    /**
     * 有人离开直播间
     *
     * @param uid uid
     */
    void onLeaveRoom(String uid);
    /**
     * Receives the entry chat line together with the audience list parsed from the same message.
     */
    void UserMessage(LiveChatBean chatBean, List<GoLiveRoomBean.AudienceBean> audience);
    void LiveGiveBean(String endMicTime);
    void LiveConnect(lianmaiMessageBean disBean);
    void sendLianmai(List<VoiceSortBean> micOrder, String isOff, String isSw);
    void sendGiftMessage(ChatGiftBean.ListsBean.DataBean bean, String liveId, String chatSessionId, long endMicTime);
    void sendFollowBean(FollowBean bean);
    void fishLive();
}
