/*
 * Builds outgoing socket messages for a live room: chat text, images, gifts, link-mic requests, a
 * live-end notice and a follow request. Each static method chains param calls on a new
 * SocketSendBean, with the _method_ key set first, and passes the bean to SocketClient.send. Most
 * methods read the logged-in user from the MyUserInfo singleton. When that user is null they
 * return without sending, so those messages only go out after login.
 */
package com.evteria.quwen.socket;

import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.response.UserInfoBean;

public class SocketChatUtil {
    /**
     * 文字聊天消息
     * @param anchor    是否是主播说话
     * @param userType  用户类型 id
     * @param guardType 守护类型
     */
    public static void sendChatMessage(SocketClient socketClient,String content , boolean anchor , int userType ,
                                       int guardType) {
        // A null client or a null login makes the call do nothing. The login supplies the nickname
        // and id, which are sent as uname and uid, and the anchor flag is sent as 1 or 0.
        if (socketClient == null) return;
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getLogin();
        if (userInfoBean == null)return;
        socketClient.send(new SocketSendBean()
                .param("_method_", "SendMsg")
                .param("action", 0)
                .param("msgtype", 2)
                .param("usertype", userType)
                .param("isAnchor", anchor ? 1 : 0)
                .param("uname", userInfoBean.user_nickname)
                .param("uid", userInfoBean.id)
                .param("guard_type", guardType)
                .param("ct", content)
        );

    }

    public static void sendGoldMessage(SocketClient socketClient, long endMicTime) {
        // Sends only the end-of-mic time, turned into a string by concatenation, with no user
        // fields. The login check here only blocks sending while logged out.
        if (socketClient == null) return;
        if (MyUserInfo.getInstance().getLogin() == null) return;
        socketClient.send(new SocketSendBean()
                .param("_method_", "SendMsg")
                .param("action", 0)
                .param("msgtype", 2233)
                .param("end_mic_time", endMicTime + ""));

    }


    /**   发送礼物消息*/
    public static void sendGiftMessage(SocketClient socket,int even_send,String ct,String roomNumber,String numb,long end_mic_time){
        if (socket == null) return;
        UserInfoBean userBean = MyUserInfo.getInstance().getLogin();
        if (userBean == null) return;
        String uid = userBean.id;
        String uname = userBean.user_nickname;
        // The avatar comes from a second getLogin call. Level and end_mic_time are sent as
        // strings, while evensend stays an int.
        String uhead = MyUserInfo.getInstance().getLogin().avatar;
        String level = userBean.level + "";
        socket.send(new SocketSendBean()
                .param("_method_", "SendGift")
                .param("action", 0)
                .param("msgtype", 1)
                .param("level", level)
                .param("uhead", uhead)
                .param("numb",numb)
                .param("uname", uname)
                .param("uid", uid)
                .param("evensend",even_send)
                .param("end_mic_time",end_mic_time+"")
                .param("ct",ct)
                .param("roomnum", roomNumber));
    }


    /**   观众申请连麦*/
    public static void audienceApplyLinkMic(SocketClient socket,String show_id,String is_sw) {
        // Sends is_off 0 with the is_SW value passed through. lianmaiClose sends the same method,
        // action and msgtype with is_off 1 and no is_SW, and lianmaiMin sends is_off 3 without
        // action or msgtype.
        if (MyUserInfo.getInstance().getLogin() == null) return;
        socket.send(new SocketSendBean()
                .param("_method_", "MicLists")
                .param("action", 1)
                .param("msgtype", 10)
                .param("show_id", show_id)
                .param("is_SW", is_sw)
                .param("is_off",0));
    }
    public static void lianmaiClose(SocketClient socket,String show_id) {
        if (MyUserInfo.getInstance().getLogin() == null) return;
        socket.send(new SocketSendBean()
                .param("_method_", "MicLists")
                .param("action", 1)
                .param("msgtype", 10)
                .param("show_id", show_id)
                .param("is_off",1));
    }

    public static void liveLianmai(SocketClient socket,String show_id,int  is_off) {
        // Sends LiveConnect with the caller's is_off value and show_id only. No action, msgtype or
        // user fields are added.
        socket.send(new SocketSendBean()
                .param("_method_", "LiveConnect")
                .param("is_off",is_off)
                .param("show_id", show_id));
    }

    public static void finshLive(SocketClient socket,String show_id){
        // Sends SendMsg with action 18 and a fixed text as ct. It needs only a non-null socket,
        // not a login.
        if (socket == null) return;
        socket.send(new SocketSendBean()
                .param("_method_", "SendMsg")
                .param("action",18)
                .param("msgtype", 1)
                .param("show_id", show_id)
                .param("ct", "关闭直播"));
    }

    public static void Popularity(SocketClient socket,String show_id){
        // Sends the token from MyUserInfo in place of uid and uname, under the method name follow.
        // Only a null socket stops it.
        if (socket == null) return;
        socket.send(new SocketSendBean()
                .param("_method_", "follow")
                .param("show_id", show_id)
                .param("token",MyUserInfo.getInstance().getToken()));
    }

    public static void lianmaiMin(SocketClient socket,String show_id) {
        if (MyUserInfo.getInstance().getLogin() == null) return;
        socket.send(new SocketSendBean()
                .param("_method_", "MicLists")
                .param("show_id", show_id)
                .param("is_off",3));
    }

    public static void image(SocketClient socket,String show_id,String Thum,String image,boolean isAnchor) {
        if (socket == null) return;
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getLogin();
        if (userInfoBean == null) return;
        // Carries both the Thum and image values with a fixed ct text. isAnchor is sent as 1 or 0,
        // the same way sendChatMessage encodes the anchor flag.
        socket.send(new SocketSendBean()
                .param("_method_", "SendMsg")
                .param("action",1000)
                .param("msgtype", 3)
                .param("uname", userInfoBean.user_nickname)
                .param("uid", userInfoBean.id)
                .param("isAnchor", isAnchor ? 1 : 0)
                .param("Thum", Thum)
                .param("image", image)
                .param("ct", "发图片"));
    }

}
