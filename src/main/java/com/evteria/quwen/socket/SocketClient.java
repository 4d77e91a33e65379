/*
 * Wraps a socket.io connection to a live room. The constructor builds the socket and registers
 * event listeners, and connect() stores the room and stream ids and then opens the socket. Each
 * connect event emits a conn join carrying the user's id, token and avatar. Incoming
 * broadcastingListen arrays are split into one Message per element and posted to SocketHandler,
 * which moves them onto the handler's thread, reads each JSON string's _method_ field and calls
 * the matching SocketMessageListener method. Outgoing traffic goes through heartbeat and broadcast
 * emits, and disConnect() closes the socket, removes every listener and detaches the callback so
 * queued messages are ignored.
 */
package com.evteria.quwen.socket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.request.lianmaiMessageBean;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.VoiceSortBean;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: io.socket 封装
 */
public class SocketClient {

    private static final String TAG = "socket";
    /**
     * Null when the url was empty or IO.socket threw, and every public method checks it, so such a
     * client does nothing.
     */
    private Socket mSocket;
    /**
     * Read by conn() on each connect event and cleared by disConnect().
     */
    private String mLiveUid, mStream ,nick;
    /**
     * Created on the constructing thread, so that thread needs a Looper; once disConnect() nulls
     * it, the emitter callbacks return early.
     */
    private SocketHandler mSocketHandler;

    public SocketClient(String url, SocketMessageListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            IO.Options options = new IO.Options();
            // forceNew gives this client its own connection instead of sharing one for the same
            // url, and reconnect attempts wait 2000 ms.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionDelay = 2000;
            mSocket = IO.socket(url, options);
            mSocket.on("connect", mConnectListener);
            mSocket.on("disconnect", mDisConnectListener);
            mSocket.on("connect_error", mErrorListener);
            mSocket.on("connect_timeout", mTimeOutListener);
            mSocket.on("reconnect",mReConnectListener);

            // Server replies to the conn join arrive on this event, and room broadcasts arrive on
            // broadcastingListen.
            mSocket.on("conn", onConn);
            mSocket.on("broadcastingListen", onBroadcast);

            // Built last, so if IO.socket throws, both mSocket and the handler stay null.
            mSocketHandler = new SocketHandler(listener);
        } catch (Exception e) {
            Log.d(TAG, "socket url 异常--->" + e.getMessage());
        }

    }

    /**
     * Every connect event calls conn(), so the room join is sent again each time the socket
     * connects.
     */
    private Emitter.Listener mConnectListener = args -> {
        Log.d(TAG, "--onConnect-->" + args);
        conn();
    };
    private Emitter.Listener mReConnectListener = args -> {
        Log.d(TAG, "--reConnect-->" + args);

    };
    private Emitter.Listener mDisConnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.d(TAG, "--onDisconnect-->" + args);



            if (mSocketHandler != null) {

                mSocketHandler.sendEmptyMessage(2);
            }
        }
    };
    private Emitter.Listener mErrorListener = args -> Log.d(TAG, "--onConnectError-->" + args);

    private Emitter.Listener mTimeOutListener = args -> Log.d(TAG, "--onConnectTimeOut-->" + args);

    private Emitter.Listener onConn = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mSocketHandler == null) return;
            try {
                // The first argument is cast to JSONArray and its first string is the reply; a
                // reply equal to ok becomes Boolean true in obj, and anything else becomes false.
                JSONArray data = (JSONArray) args[0];
                String msg = data.getString(0);
                Log.d(TAG, "--onConn-->" + msg);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = msg.equals("ok");
                mSocketHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    private Emitter.Listener onBroadcast = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (mSocketHandler == null) return;
            try {
                JSONArray data = (JSONArray) args[0];
                // Each element of the broadcast array becomes its own code 1 message, so a batch
                // of three strings gives three processBroadcast calls in that order.
                for (int i = 0; i < data.length(); i++) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = data.getString(i);
                    // Checked again for each element because disConnect() can null the handler on
                    // another thread while the loop runs.
                    if (mSocketHandler != null) {
                        mSocketHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "call: " + e.getMessage());
                e.printStackTrace();
            }

        }
    };

    /**
     * Stores the ids before connecting because the connect listener reads them through conn(); the
     * handler's own copy of liveUid is set as well.
     */
    public void connect(String liveUid, String stream,String nickname) {
        mLiveUid = liveUid;
        mStream = stream;
        nick = nickname;
        if (mSocket != null) {
            mSocket.connect();
        }
        if (mSocketHandler != null) {
            mSocketHandler.setLiveUid(liveUid);
        }
    }

    /**
     * Sends an object heartbeat tagged "live-update", while sendHeartbeatLianmai sends "mic-update".
     */
    public void sendHeartbeat() {
        if (mSocket != null) {
            // Sends an object with msg and system keys on the heartbeat event; nothing is sent
            // when mSocket is null.
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "live-update");
                obj.put("system", "android");
                mSocket.emit("heartbeat", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void sendHeartbeatLianmai() {
        if (mSocket != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "mic-update");
                obj.put("system", "android");
                mSocket.emit("heartbeat", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    public void disConnect() {
        if (mSocket != null) {
            // close() ends the connection, and off() with no arguments removes all registered
            // listeners, so no further events reach this client.
            mSocket.close();
            mSocket.off();
        }
        if (mSocketHandler != null) {
            // Nulls the listener so that messages already queued on the handler are dropped by
            // handleMessage instead of reaching the listener.
            mSocketHandler.release();
        }
        mSocketHandler = null;
        mLiveUid = null;
        mStream = null;

    }

    /**
     * Join request holding room, stream, and the logged-in user's id, token and avatar from
     * MyUserInfo, emitted on conn, with the reply coming back through onConn. It is only called
     * from the connect listener, which is registered only once mSocket is set.
     */
    private void conn() {
        JSONObject object = new JSONObject();
        try {
            object.put("roomnum", mLiveUid);
            object.put("stream", mStream);
            object.put("uid", MyUserInfo.getInstance().getId());
            object.put("token", MyUserInfo.getInstance().getToken());
            object.put("uhead",MyUserInfo.getInstance().getLogin().avatar);
            Log.d(TAG, "conn214142424: "+object);
            mSocket.emit("conn", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void anchor() {
        if (mSocket != null) {
            mSocket.emit("heartbeat", "live-update");
        }
    }

    /**
     * msg.create() builds the payload, which is emitted on the broadcast event.
     */
    public void send(SocketSendBean msg ) {

        if (mSocket != null) {
            mSocket.emit("broadcast", msg.create());
        }
    }

    /**
     * Static, so it holds no reference to the outer client; it keeps its own copies of liveUid and
     * the listener and runs on the Looper of the thread that built it.
     */
    private static class SocketHandler extends Handler {

        private String mLiveUid;
        private SocketMessageListener mListener;

        public SocketHandler(SocketMessageListener listener) {
            mListener = listener;
        }

        public void setLiveUid(String liveUid) {
            mLiveUid = liveUid;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mListener == null) {
                return;
            }
            // Only code 1, a broadcast string, is dispatched here.
            if (msg.what == 1) {
                processBroadcast((String) msg.obj);
            }
        }


        private void processBroadcast(String data) {
            Log.d(TAG, "收到socket--->" + data);
            // Parses the whole string and handles just the first object of its msg array, whose
            // _method_ field picks the branch below.
            SocketReceiveBean socketBean = JSON.parseObject(data, SocketReceiveBean.class);
            com.alibaba.fastjson.JSONObject msgBean = socketBean.getMsg().getJSONObject(0);
            // Shared by the text and image branches of SendMsg, while the other branches build
            // their own beans.
            LiveChatBean chatBean = new LiveChatBean();
            switch (msgBean.getString("_method_")) {

                case "LiveConnect":

                    // Copies six string fields by name straight from the message into the bean.
                    lianmaiMessageBean connectBean = new lianmaiMessageBean();

                    connectBean.audience_diping_pull = msgBean.getString("audience_diping_pull");
                    connectBean.audience_gaoping_pull = msgBean.getString("audience_gaoping_pull");
                    connectBean.audience_push = msgBean.getString("audience_push");
                    connectBean.anchor_diping_pull = msgBean.getString("anchor_diping_pull");
                    connectBean.show_id  = msgBean.getString("show_id");
                    connectBean.user_id = msgBean.getString("user_id");

                    mListener.LiveConnect(connectBean);

                    break;
                case "follow":
                    // ct holds a JSON string whose data field is itself JSON, so it is parsed
                    // twice to reach the FollowBean.
                    com.alibaba.fastjson.JSONObject sendFollow = JSON.parseObject(msgBean.getString("ct"));
                    String follows = sendFollow.getString("data");
                    FollowBean followBean = JSON.parseObject(follows,FollowBean.class);
                    Log.d(TAG, "processBroadcast: "+new Gson().toJson(followBean));
                    mListener.sendFollowBean(followBean);

                    break;
                case "disconnect":
                    //  用户断开链接
                    com.alibaba.fastjson.JSONObject sends = JSON.parseObject(msgBean.getString("ct"));
                    // Only the id inside ct is passed on.
                    String ids = sends.getString("id");
                    Log.d(TAG, "processBroadcast: "+ids);
                    mListener.onLeaveRoom(ids);
                    break;
                case "systemNotice":
                    //系统通知
                    mListener.fishLive();
                    break;
                case "MicLists":

                    //连麦申请列表
                    try {
                        // is_off and is_SW are passed on as raw strings. Each micOrder entry's id
                        // and status must be numeric strings, otherwise Integer.valueOf throws,
                        // the catch logs it and sendLianmai is not called.
                        String is_off = msgBean.getString("is_off");
                        String is_SW = msgBean.getString("is_SW");
                        com.alibaba.fastjson.JSONArray array = msgBean.getJSONArray("micOrder");
                        List<VoiceSortBean> mList = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            VoiceSortBean mBean = new VoiceSortBean();
                            com.alibaba.fastjson.JSONObject object = array.getJSONObject(i);
                            String id = object.getString("id");
                            String status = object.getString("status");
                            mBean.id = Integer.valueOf(id);
                            mBean.status = Integer.valueOf(status);
                            mBean.avatar = object.getString("avatar");
                            mBean.user_nickname = object.getString("user_nickname");
                            mList.add(mBean);
                        }
                        mListener.sendLianmai(mList, is_off, is_SW);
                    } catch (Exception e) {
                        Log.d(TAG, "call: " + e.getMessage());
                        e.printStackTrace();
                    }

                    break;
                case "SendMsg":
                    //消息
                    String msgType = msgBean.getString("msgtype");
                    Log.d(TAG, "processBroadcast: "+msgType);
                    if ("2".equals(msgType)) {
                        // Retcode 409002 shows a toast and skips the chat line, and this break
                        // leaves the whole switch.
                        if ("409002".equals(socketBean.getRetcode())) {
                            ToastUtils.show("你已经被禁言");
                            break;
                        }
                        chatBean.setId(msgBean.getString("uid"));
                        // Type 0 with isgo 0 marks an ordinary text line, while the entry branch
                        // uses isgo 1.
                        chatBean.setIsgo(0);
                        chatBean.setUserNiceName(msgBean.getString("uname"));
                        chatBean.setContent(msgBean.getString("ct"));
                        chatBean.setIsAnchor(msgBean.getString("isAnchor"));
                        chatBean.setType(0);
                        mListener.onChat(chatBean);
                    } else if ("0".equals(msgType)) {
                        try {
                            // The entering user's id, avatar and name come from the ct JSON, while
                            // the audience list is read from the outer message. A non-numeric
                            // audience id throws, and the catch drops the whole entry event.
                            com.alibaba.fastjson.JSONObject ct = JSON.parseObject(msgBean.getString("ct"));
                            LiveChatBean liveBean = new LiveChatBean();
                            liveBean.setId(ct.getString("id"));
                            liveBean.setType(0);
                            liveBean.setIsgo(1);
                            liveBean.avatar = ct.getString("avatar");
                            liveBean.setUserNiceName(ct.getString("user_nicename"));
                            liveBean.setContent("进入直播间");

                            com.alibaba.fastjson.JSONArray arr = msgBean.getJSONArray("audience");
                            List<GoLiveRoomBean.AudienceBean> mLists = new ArrayList<>();
                            for (int i = 0; i < arr.size(); i++) {
                                GoLiveRoomBean.AudienceBean mBean = new GoLiveRoomBean.AudienceBean();
                                com.alibaba.fastjson.JSONObject jsonObject = arr.getJSONObject(i);
                                mBean.id = Integer.valueOf(jsonObject.getString("id"));
                                mBean.avatar = jsonObject.getString("avatar");
                                mLists.add(mBean);
                            }
                            Log.d("UserLive12", "UserLive12: "+new Gson().toJson(liveBean));
                            goLiveMessage(liveBean, mLists);

                        } catch (Exception e) {
                            Log.d(TAG, "call: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else if ("1".equals(msgType)) {
                        mListener.fishLive();
                    } else if ("3".equals(msgType)) {
                        chatBean.setId(msgBean.getString("uid"));
                        chatBean.setUserNiceName(msgBean.getString("uname"));
                        chatBean.setContent(msgBean.getString("ct"));
                        chatBean.setIsAnchor(msgBean.getString("isAnchor"));
                        chatBean.setImageThen(msgBean.getString("Thum"));
                        chatBean.setImage(msgBean.getString("image"));
                        // Type 2 marks an image line carrying both the Thum and image values.
                        chatBean.setType(2);
                        mListener.onChat(chatBean);
                    }else if ("2233".equals(msgType)){
                        mListener.LiveGiveBean(msgBean.getString("end_mic_time"));
                    }
                    break;
                case "SystemNot":
                    //系统信息提示
                    systemChatMessage(msgBean.getString("ct"));
                    break;
                case "SendGift":
                    //礼物
                    try {

                        // giftcount is parsed twice with Integer.parseInt, and a missing or
                        // non-numeric count throws, so the catch skips both callbacks.
                        com.alibaba.fastjson.JSONObject ct = JSON.parseObject(msgBean.getString("ct"));
                        ChatGiftBean.ListsBean.DataBean bean = new ChatGiftBean.ListsBean.DataBean();
                        bean.setEnd_mic_time(msgBean.getString("end_mic_time"));
                        bean.setCount(Integer.parseInt(ct.getString("giftcount")));
                        bean.name = ct.getString("giftname");
                        bean.pic = ct.getString("gifticon");
                        bean.context = "送出了一个礼物";
                        // SortNum is set to the fixed value 11 for every gift received here.
                        bean.SortNum = 11L;
                        bean.userAvatar = msgBean.getString("uhead");
                        bean.username = msgBean.getString("uname");
                        bean.follow = msgBean.getString("follow");
                        bean.exp = msgBean.getString("exp");
                        bean.popularity = msgBean.getString("popularity");
                        LiveChatBean liveBean = new LiveChatBean();
                        liveBean.setType(3);
                        liveBean.setId(msgBean.getString("uid"));
                        liveBean.setUserNiceName(msgBean.getString("uname"));
                        liveBean.setContent(bean.name);
                        liveBean.setCount(Integer.parseInt(ct.getString("giftcount")));
                        // The gift bean goes to onSendGift first, then a type 3 chat line with the
                        // gift name and count goes to onChat.
                        mListener.onSendGift(bean);
                        mListener.onChat(liveBean);
                    } catch (Exception e) {
                        Log.d(TAG, "call: " + e.getMessage());
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

        }

        /**
         * Type 1 marks a system line with only its content set.
         */
        private void systemChatMessage(String content) {
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setContent(content);
            chatBean.setType(1);
            mListener.onChat(chatBean);
        }

        private void goLiveMessage(LiveChatBean chatBean, List<GoLiveRoomBean.AudienceBean> mLists) {
            mListener.UserMessage(chatBean, mLists);
        }

        /**
         * After release, handleMessage returns at once, so this handler stays inert.
         */
        public void release() {
            mListener = null;
        }
    }

}
