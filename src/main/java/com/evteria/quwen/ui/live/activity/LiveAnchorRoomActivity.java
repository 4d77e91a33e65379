/*
 * Runs the host's side of a live audio room. Start passes the room data in the Intent. initView
 * reads it, builds the views, starts an audio-only push and the chat list, opens the socket and
 * schedules a heartbeat. initData, which depends on item from initView, wires three ViewModels
 * whose results are turned into socket messages, and starts the room countdown. Socket callbacks
 * update chat, gifts, the audience strip, popularity and the co-host queue. LiveConnect pulls the
 * co-host's stream and times the link, and maxLiamai counts down its paid end time. Every way out
 * of the room reaches endLive or finish, and endLive asks the server to close the room and then
 * opens EndLiveActivity.
 */
package com.evteria.quwen.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.SwipeAction;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.LiveIsOnline;
import com.evteria.quwen.http.request.LiveOffPostApi;
import com.evteria.quwen.http.request.lianmaiMessageBean;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.http.response.CreateRoomBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.LiveOffBean;
import com.evteria.quwen.http.response.LiveShareInfoBean;
import com.evteria.quwen.http.response.VoiceSortBean;
import com.evteria.quwen.socket.FollowBean;
import com.evteria.quwen.socket.LiveChatBean;
import com.evteria.quwen.socket.SocketChatUtil;
import com.evteria.quwen.socket.SocketClient;
import com.evteria.quwen.socket.SocketMessageListener;
import com.evteria.quwen.ui.activity.ImagePreviewActivity;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.dialog.LiveUserDialog;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.dialog.ShareWeChatDialog;
import com.evteria.quwen.ui.dialog.VoiceSortAnchorDialog;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.evteria.quwen.ui.live.ViewModel.VoiceSortViewModel;
import com.evteria.quwen.ui.live.adapter.LiveChatAdapter;
import com.evteria.quwen.ui.live.adapter.LiveUserAdapter;
import com.evteria.quwen.ui.live.view.GiftRootLayout;
import com.evteria.quwen.ui.live.view.MyRadioButton;
import com.evteria.quwen.ui.live.view.SoftKeyBoardListener;
import com.evteria.quwen.ui.live.view.TopGradual;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAssessmentModel;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.evteria.umeng.UmengShare;
import com.lzy.ninegrid.ImageInfo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Serves as the socket listener, the push listener, the co-host play listener and the chat
 * adapter's child-click listener, so events from all of these come back into this one activity.
 */
public class LiveAnchorRoomActivity extends MyActivity implements SocketMessageListener, ITXLivePushListener, ITXLivePlayListener, BaseAdapter.OnChildClickListener, SwipeAction {

    /**
     * Filled only by the COS config observer in initData; until it arrives, the live_add image
     * flow returns before sending anything.
     */
    String region;
    String bucket;
    /**
     * 刷新礼物容器
     */
    private GiftRootLayout giftRoot;
    private TextView anchorName;
    private TextView anchorFollow;
    private CircleImageView ivItemAvatar;
    private ExtensionAssessmentModel extensionAssessmentModel;
    private ImageView liveAdd;
    private TextView experience_and_popularity;
    private TextView edContext;
    private ImageView microphone_start;
    /**
     * Room data taken from the Intent in initView; most socket and HTTP calls read
     * item.info.show_id from it, so it must be set before initData runs.
     */
    CreateRoomBean.DataBean item;
    private ImageView bg;
    private RecyclerView userPhoto;
    private TextView timeNumberPeople;
    private RelativeLayout live_bottom;
    private LinearLayout input_message;
    private MyRadioButton mMyRadioButton;
    private EditText input;
    private RecyclerView mChatRecyclerView;
    /**
     * Reused: initView stores the current time here, then initData replaces it with milliseconds
     * left until item.endTime and the countdown subtracts 1000 on each tick.
     */
    private long time;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 聊天消息适配器
     */
    private LiveChatAdapter mLiveChatAdapter;
    /**
     * Starts at 0 for the first header label; later labels use the exp and popularity values that
     * arrive from the socket.
     */
    private int popularity = 0;
    /**
     * Mirrors the chat adapter's items so their count can be capped. The first item is dropped
     * once size exceeds 100, so the list holds at most 101 entries.
     */
    private List<LiveChatBean> datas = new ArrayList<>();
    private LiveUserAdapter liveUserAdapter;
    /**
     * Initial backing list for the audience grid; UserMessage and onLeaveRoom later hand the
     * adapter audienceList instead.
     */
    private List<GoLiveRoomBean.AudienceBean> userList = new ArrayList<>();
    private boolean isSettlement = true;
    /**
     * Set once the under-one-minute room warning has shown, so the countdown toasts it only once.
     */
    private boolean ifFoll = false;
    /**
     * Set once the under-one-minute co-host warning and its lianmaiMin socket notice have gone
     * out. Nothing here resets it, so that warning is sent at most once while this activity lives.
     */
    private boolean ifLianmai = false;
    /**
     * Posts the socket heartbeat; created with the activity, so its runnables run on the main
     * thread.
     */
    private Handler TimerHandler = new Handler();
    /**
     * Runs the co-host countdown runnable LianmaiSurplus.
     */
    private Handler surplusHandler = new Handler();
    LiveUserDialog liveUserDialog;
    private CountDownTimer downTimer;
    private CountDownTimer downTimerMin;
    private LiveChatAdapter messageAdapter;
    private SimpleDateFormat format;
    /**
     * True between LiveConnect and the end of the link; endLive reads it to send lianmaiClose
     * before the room closes.
     */
    private boolean islianmai = false;
    /**
     * Milliseconds left in the current co-host session, recomputed each second by LianmaiSurplus.
     */
    private long maxMinute;
    /**
     * Boxed and null until LianmaiTiming first runs; sendLianmai reads second and min to build the
     * final duration text.
     */
    private Long second;
    private Long min;
    private RelativeLayout rlLeft;
    //用户信息弹窗来源： 0 主播 ，1 观众列表， 2 聊天
    private int type;
    /**
     * Id of the viewer tapped in the audience grid, used when type is 1 to reload that viewer
     * after a follow change.
     */
    private String UserListId;
    /**
     * 连麦id
     */
    private String linamaiId, chatId;
    /**
     * Push URL from item.info.push; beginLive trims it before passing it to startPusher.
     */
    String rtmpURL;
    private String mStream;
    /**
     * show_id as a string; startSocket passes it to connect together with the stream and nick.
     */
    private String mLiveUid;
    private Runnable myTimerRun;
    /**
     * Socket address from item.io, read once by startSocket when it creates the client.
     */
    private String socketURL;

    private RelativeLayout anchor;
    /**
     * Mic-queue dialog built in initData and shown by the voice_sort click; its list comes from
     * the queue observer and from sendLianmai.
     */
    private VoiceSortAnchorDialog dialog;
    private List<VoiceSortBean> list;
    private VoiceSortViewModel voiceSortViewModel;
    /**
     * The co-host countdown currently queued; each caller removes it before maxLiamai replaces it.
     */
    private Runnable LianmaiSurplus;
    private TextView voice_sort;
    /**
     * The elapsed co-host timer that LianmaiTiming posts on TimerHandlerTiming.
     */
    private Runnable myTimerRunLianmaiTiming;
    /**
     * View the co-host's stream plays into, found in LiveConnect and released when the link ends
     * or the activity is destroyed.
     */
    private TXCloudVideoView mView;
    /**
     * Player for the co-host's stream; it is static, so every instance of this class shares the
     * same reference.
     */
    private static TXLivePlayer mLivePusherVoice;
    private Handler TimerHandlerTiming = new Handler();
    /**
     * Timestamps in the yyyy-MM-dd HH:mm:ss pattern. oldtime is set when a link starts and newtime
     * on each tick, and their parsed difference gives the elapsed time.
     */
    public String newtime;
    public String oldtime;
    /**
     * Confirm dialog for an incoming mic request; it is rebuilt each time sendLianmai receives
     * isSw "1".
     */
    private MessageDialog messageDialog;
    /**
     * Plays the Beep.mp3 asset for mic requests; isPlay tracks whether a beep is currently
     * started.
     */
    MediaPlayer player = null;
    private boolean isPlay = false;
    /**
     * Created once in startSocket and shared by every SocketChatUtil call in this class.
     */
    protected SocketClient mSocketClient;
    LiveRoomViewModel viewModel;
    /**
     * A second back press within timeExpired milliseconds of the first opens the close dialog.
     */
    private long lastPressTime = 0;
    private int timeExpired = 2000;
    /**
     * True while the push is muted; getSwitch reads it to pick the microphone icon.
     */
    boolean isSwitch = false;
    /**
     * Assigned only inside showKeyboard's timer, so onPause can hide the keyboard only after it
     * has been shown at least once.
     */
    InputMethodManager imm;
    AssetManager assetManager;
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();

    /**
     * Puts item in as a Serializable extra, matching the getSerializableExtra call in initView.
     */
    public static void Start(Context context, CreateRoomBean.DataBean item) {
        Intent intent = new Intent(context, LiveAnchorRoomActivity.class);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    TXLivePusher mLivePusher;
    /**
     * Final co-host duration text that sendLianmai fills in for the link-ended dialog.
     */
    String timeEnd;
    long now;
    protected Context mContext;
    /**
     * Upload helper built from the COS config; it stays null until that config arrives and is
     * passed to liveImage when an image is picked.
     */
    private UploadListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the keyboard listener here, so hiding the keyboard by any means restores the
        // bottom bar.
        softKeyboardListnenr();
        //禁止手机休眠
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_live_anchor_room;
    }

    @Override
    protected void initView() {
        // Uses the same pattern as stampToDate, so strings produced there can be parsed back here.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A missing extra leaves item null, and the item.info reads below would then throw.
        item = (CreateRoomBean.DataBean) getIntent().getSerializableExtra("item");
        mMyRadioButton = findViewById(R.id.btn_send);
        voice_sort = findViewById(R.id.voice_sort);
        anchor = findViewById(R.id.anchor);
        timeNumberPeople = findViewById(R.id.time_number_people);
        bg = findViewById(R.id.live_bg);
        userPhoto = findViewById(R.id.user_photo);
        giftRoot = findViewById(R.id.giftRoot);
        live_bottom = findViewById(R.id.live_bottom);
        microphone_start = findViewById(R.id.line_switch);
        input_message = findViewById(R.id.input_message);
        input = findViewById(R.id.input);
        rlLeft = findViewById(R.id.rl_left);
        ivItemAvatar = findViewById(R.id.iv_item_avatar);
        anchorName = findViewById(R.id.anchor_name);
        anchorFollow = findViewById(R.id.anchor_follow);
        experience_and_popularity = findViewById(R.id.experience_and_popularity);
        liveAdd = findViewById(R.id.live_add);
        edContext = findViewById(R.id.ed_context);
        time = System.currentTimeMillis();
        // Four columns fit the three avatars plus the count cell that UserMessage builds.
        liveUserAdapter = new LiveUserAdapter(this, userList);
        userPhoto.setLayoutManager(new GridLayoutManager(getContext(), 4));
        userPhoto.setAdapter(liveUserAdapter);
        // Tapping a viewer sets type to 1, so a later follow change reloads this same viewer.
        liveUserAdapter.setItemOnClickListener(userId -> {
            Log.d("TAG", "initView: " + userId);
            UserListId = userId;
            type = 1;
            viewModel.loadUserInfoLiveData(this, userId);
        });
        // isSwitch starts false, so this first call shows the open-microphone icon.
        getSwitch();
        // Every id listed here is routed to onClick.
        setOnClickListener(R.id.line_switch, R.id.live_add, R.id.ed_context, R.id.live_close, R.id.rl_left, R.id.voice_sort, R.id.live_share, R.id.input,
                R.id.btn_send, R.id.anchor);
        // Caps the background image at the screen size while letting it keep its aspect ratio.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        bg.setAdjustViewBounds(true);
        bg.setMaxWidth(width);
        bg.setMaxHeight(height);

        Glide.with(this).load(item.info.background).into(bg);
        GlideApp.with(this).load(item.info.avatar).into(ivItemAvatar);
        anchorName.setText(item.info.nick);
        anchorFollow.setText(item.info.follow + " 关注");
        // The header text starts from the initial popularity of 0.
        experience_and_popularity.setText("经验值" + item.info.exp + " · 人气" + popularity);
        socketURL = item.io;
        /**
         * 推流地址
         */
        rtmpURL = item.info.push;
        mStream = item.info.stream;
        mLiveUid = item.info.show_id + "";
        // The config enables pure audio pushing and is applied to the pusher before the preview
        // and push start.
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig.enablePureAudioPush(true);
        mLivePusher.setConfig(mLivePushConfig);
        TXCloudVideoView mCaptureView = findViewById(R.id.pusher_tx_cloud_view);
        // 开始Camera预览,但不推流
        mLivePusher.startCameraPreview(mCaptureView);
        mLivePusher.setPushListener(this);
        // 开始推流
        beginLive();
        startSocket();
        // The heartbeat uses mSocketClient, so it is scheduled only after startSocket has created
        // the client.
        heartbeatPackage();


    }

    /**
     * endSeconds is an absolute end time in epoch seconds, and maxMinute is the milliseconds
     * left. Example: an end 100 s away gives about 100000. The warning fires once maxMinute is
     * 59000 or less. When it reaches 0 the co-host is taken off the mic. Callers remove the
     * previous LianmaiSurplus first, so only one countdown is ever queued.
     */
    private void maxLiamai(long endSeconds) {
        // endSeconds is converted to milliseconds so it can be compared with currentTimeMillis.
        long finalTime = (endSeconds * 1000L);
        maxMinute = finalTime - System.currentTimeMillis();
        Log.d("TAG", "onChanged: " + maxMinute);

        LianmaiSurplus = new Runnable() {
            @Override
            public void run() {
                // While time remains, the runnable keeps posting itself. Once maxMinute drops to 0
                // or below, it stops posting and asks the server to take the co-host off the mic.
                if (maxMinute > 0) {
                    if (!ifLianmai && maxMinute <= 59000) {
                        ifLianmai = true;
                        ToastUtils.show("连麦时间不足一分钟");
                        SocketChatUtil.lianmaiMin(mSocketClient, item.info.show_id);
                    }
                    long millis = System.currentTimeMillis();
                    // Remaining time is recomputed from the wall clock rather than reduced by
                    // 1000, so late handler runs do not let the count drift.
                    maxMinute = finalTime - millis;
                    Log.d("TAG", "onChanged: " + maxMinute);
                    surplusHandler.postDelayed(this, 1000);
                } else {
                    // Reaching zero uses the same leave-off request as the dialog; its observer
                    // then sends lianmaiClose over the socket.
                    voiceSortViewModel.loadLiveListMicLeaveOff(LiveAnchorRoomActivity.this);
                }
            }
        };
        // The first check runs one second after the countdown is set up.
        surplusHandler.postDelayed(LianmaiSurplus, 1000);
    }

    /**
     * Sends a heartbeat every 15 seconds, with the first one 15 seconds after the call; onDestroy
     * removes myTimerRun to stop it.
     */
    private void heartbeatPackage() {
        myTimerRun = new Runnable() {
            @Override
            public void run() {
                mSocketClient.sendHeartbeat();
                TimerHandler.postDelayed(this, 15 * 1000);
            }

        };
        TimerHandler.postDelayed(myTimerRun, 15 * 1000);

    }

    /**
     * 连麦计时
     */
    private void LianmaiTiming() {
        // Elapsed co-host time is the difference between oldtime (set in LiveConnect) and now.
        // Both are round-tripped through the second-resolution format, so fractions of a second
        // are dropped. Days and hours are subtracted before minutes and seconds. Example: diff
        // 125000 ms gives min 2 and second 5, shown as "2分钟5秒". A diff of 3725000 ms also shows
        // "2分钟5秒", because the hour is not part of the label. Each link starts at 0.
        min = 0L;
        second = 0L;
        myTimerRunLianmaiTiming = new Runnable() {
            @Override
            public void run() {
                // Now is formatted and parsed back, so both ends of the difference have
                // whole-second resolution.
                long timeMillis = System.currentTimeMillis();
                Log.e("tag timeMillis =", timeMillis + "");
                String time = stampToDate(timeMillis);
                Log.e("tag time = ", time);
                newtime = time;
                try {
                    Date d1 = format.parse(newtime);
                    Date d2 = format.parse(oldtime);
                    // Example: oldtime 10:00:00 and newtime 10:01:05 give diff 65000, so days and
                    // hours are 0, min is 1 and second is 5.
                    Long diff = d1.getTime() - d2.getTime();
                    Long days = diff / (1000 * 60 * 60 * 24);
                    Long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    min = diff / (1000 * 60) - days * 24 * 60 - hours * 60;
                    second = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - min * 60;
                    // The label shows seconds alone when min is 0L, and minutes plus seconds
                    // otherwise. Example: 45000 ms gives the seconds-only text with 45, and 65000
                    // ms gives 1 minute 5 seconds.
                    if (min != null && min.equals("0")) {
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");
                    } else if (min.equals(0L)) {
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");
                    } else {
                        if (min.equals("0")) {
                            timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");
                        }
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(min) + "分钟" + String.valueOf(second) + "秒");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TimerHandlerTiming.postDelayed(this, 1 * 1000);
            }
        };

        // The first tick comes one second after the call; until then the "0分钟" text set in
        // LiveConnect stays on screen.
        TimerHandlerTiming.postDelayed(myTimerRunLianmaiTiming, 1 * 1000);


    }

    private void beginLive() {
        // The startPusher result is only logged; nothing here reacts to a failed start.
        Log.d("TAG", "initData: " + mLivePusher.startPusher(rtmpURL.trim()));
        //聊天消息
        mChatRecyclerView = findViewById(R.id.live_message);
        //聊天消息适配器
        mLiveChatAdapter = new LiveChatAdapter(this);
        // Taps on a message's image and name both go to onChildClick, which tells them apart by
        // view id.
        mLiveChatAdapter.setOnChildClickListener(R.id.image, this);
        //点击昵称查看用户信息
        mLiveChatAdapter.setOnChildClickListener(R.id.name, this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mChatRecyclerView.setLayoutManager(mLinearLayoutManager);
        // TopGradual is applied as an item decoration on the chat list.
        mChatRecyclerView.addItemDecoration(new TopGradual());
        mChatRecyclerView.setAdapter(mLiveChatAdapter);
    }

    @Override
    protected void initData() {
        // All three ViewModels are scoped to this activity, so results survive for its lifetime
        // and are delivered to the observers registered below.
        extensionAssessmentModel = new ViewModelProvider(this).get(ExtensionAssessmentModel.class);
        viewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        voiceSortViewModel = new ViewModelProvider(this).get(VoiceSortViewModel.class);


        // Stores the COS region and bucket used to build image URLs, and creates the upload helper
        // that liveImage needs.
        extensionAssessmentModel.getTxCosLiveBean().observe(this, txCosLiveBean -> {
            if (txCosLiveBean != null) {
                region = txCosLiveBean.region;
                bucket = txCosLiveBean.bucket;
                listener = new UploadTxImpl(getContext(), txCosLiveBean);
            }
        });
        // The load is started after the observer is registered, so its result reaches that
        // observer.
        loadTxCos();


        // A non-empty queue puts the dialog into type 1 and an empty or null one into type 0; the
        // list is handed over either way.
        voiceSortViewModel.getLiveDataLive().observe(this, list -> {
            if (list != null && list.size() > 0) {
                if (dialog != null) {
                    dialog.setList(list);
                    dialog.setType(1);
                }
            } else {
                if (dialog != null) {
                    dialog.setList(list);
                    dialog.setType(0);
                }
            }
        });
        // Each dialog action only starts a ViewModel request. The matching observers in this
        // method turn successful results into socket messages.
        dialog = new VoiceSortAnchorDialog.Builder(this)
                .setAnimStyle(BaseDialog.ANIM_IOS).setListener((dialog, type, attention_user_id) -> {
                    if (type == 1) {//上麦
                        voiceSortViewModel.loadLiveListMicConnect(this);
                    } else if (type == 2) {//下麦
                        voiceSortViewModel.loadLiveListMicLeaveOff(this);
                    } else if (type == 3) {//拉上麦
                        voiceSortViewModel.loadLiveUp(this, attention_user_id);
                    }else if (type == 4) {//拉下麦
                        voiceSortViewModel.loadLivedown(this, attention_user_id);
                    }
                }
        ).build();
        // item.endTime is in epoch seconds. Example: an end 600 s away gives about 600000 ms, so
        // the toast shows on the tick where time first falls to 59000 or less.
        time = item.endTime * 1000L - System.currentTimeMillis();
        Log.d("TAG", "onTick: " + endTime);
        // Cancels any earlier countdown so only one timer can call endLive.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // If time is 0 or negative, start calls onFinish at once and the room ends immediately.
        downTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                time -= 1000;
                if (!ifFoll && time <= 59000) {
                    ifFoll = true;
                    ToastUtils.show("流量不足一分钟");
                }
            }

            public void onFinish() {
                endLive();
            }

        }.start();

        // The result string decides the dialog's follow state, then a popularity refresh is sent
        // over the socket and the user shown is reloaded. type picks whose profile: 0 is the host,
        // 1 the tapped viewer and anything else the chat user.
        viewModel.getLiveDataStringFollow().observe(this, s -> {
            if (s != null) {
                if (s.equals("已关注")) {
                    if (liveUserDialog != null) {
                        liveUserDialog.setFollow(1);
                    }
                }
                if (s.equals("已取消关注")) {
                    if (liveUserDialog != null) {
                        liveUserDialog.setFollow(0);
                    }
                }
                SocketChatUtil.Popularity(mSocketClient, item.info.show_id);
                if (type == 0) {
                    viewModel.loadUserInfoLiveData(this, item.info.user_id + "");
                } else if (type == 1) {
                    // Nothing is reloaded for an empty viewer id.
                    if (UserListId != null && UserListId.length() > 0) {
                        viewModel.loadUserInfoLiveData(this, UserListId + "");
                    }
                } else {
                    viewModel.loadUserInfoLiveData(this, chatId + "");
                }
            }
        });


        // Pull-up and pull-down successes both send the same audienceApplyLinkMic message with
        // "0", the same one LiveConnect and onLeaveRoom send.
        voiceSortViewModel.getLiveDataLiveup().observe(this, aBoolean -> {
            if (aBoolean) {
                SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "0");
            }
        });

        voiceSortViewModel.getLiveDataLivedown().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "0");
                }
            }
        });

        //记录连麦时间
        voiceSortViewModel.getLiveDataLiveMicConnect().observe(this, endSeconds -> {
            // Null or non-positive end times are ignored. Otherwise the old countdown is removed
            // before a new one starts, so two countdowns never run at once.
            if (endSeconds != null && endSeconds > 0) {
                Log.d("TAG", "LiveGiveBean: " + endSeconds);
                if (surplusHandler != null) {
                    surplusHandler.removeCallbacks(LianmaiSurplus);
                }
                maxLiamai(endSeconds);
                if (mSocketClient != null) {
                    // Tells the room over the socket that the mic connect succeeded, passing 0.
                    SocketChatUtil.liveLianmai(mSocketClient, item.info.show_id, 0);
                }
            }
        });

        voiceSortViewModel.getLiveDataLiveMicLeaveOff().observe(this, aBoolean -> {
            if (aBoolean) {
                // A successful leave-off is announced to the room with lianmaiClose.
                SocketChatUtil.lianmaiClose(mSocketClient, item.info.show_id);

            }
        });

        viewModel.ShareLiveDatainfo().observe(this, data -> {
            if (data != null) {
                // Share details arrive only after the live_share click has confirmed the app is
                // installed.
                share(data);
            }
        });
        // Reuses the existing profile dialog when there is one, re-attaching a listener bound to
        // this user's id; otherwise it builds the dialog. is_anchor 1 shows the real level, and
        // anyone else gets -100.
        viewModel.getUserInfoLiveData().observe(this, userInfoBean -> {
            if (userInfoBean != null) {
                if (liveUserDialog != null) {
                    liveUserDialog.show();
                    liveUserDialog.setAvatar(userInfoBean.avatar);
                    liveUserDialog.setUserName(userInfoBean.user_nickname);
                    if (userInfoBean.is_anchor == 1) {
                        liveUserDialog.setLevel(userInfoBean.level);
                    } else {
                        liveUserDialog.setLevel(-100);
                    }


                    // sex must be a numeric string, because Integer.parseInt throws on anything
                    // else.
                    liveUserDialog.setSex(userInfoBean.constellation, Integer.parseInt(userInfoBean.sex));
                    liveUserDialog.setFans(userInfoBean.attention_to_me_count);
                    liveUserDialog.setIsFollow(userInfoBean.is_follow);
                    liveUserDialog.setOnListener(new LiveUserDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String invite) {
                            // A null invite means the profile was tapped, which opens the user's
                            // page and closes the dialog. Any other value toggles follow, and the
                            // result comes back through the follow observer above.
                            if (invite == null) {
                                UserPreviewActivity.start(LiveAnchorRoomActivity.this, userInfoBean.id);
                                liveUserDialog.dismiss();
                            } else {
                                viewModel.loadFollowUserInfoStringLiveData(LiveAnchorRoomActivity.this, userInfoBean.id);
                            }
                        }
                    });
                } else {
                    // On the first profile request the dialog is built with the same click
                    // handling as the reuse path above.
                    liveUserDialog = new LiveUserDialog.Builder(this)
                            .setAnimStyle(BaseDialog.ANIM_IOS).setListener((dialog, invite) -> {
                                if (invite == null) {
                                    UserPreviewActivity.start(LiveAnchorRoomActivity.this, userInfoBean.id);
                                    liveUserDialog.dismiss();
                                } else {
                                    viewModel.loadFollowUserInfoStringLiveData(LiveAnchorRoomActivity.this, userInfoBean.id);
                                }
                            }).build();
                    liveUserDialog.show();
                    liveUserDialog.setAvatar(userInfoBean.avatar);
                    liveUserDialog.setUserName(userInfoBean.user_nickname);
                    if (userInfoBean.is_anchor == 1) {
                        liveUserDialog.setLevel(userInfoBean.level);
                    } else {
                        liveUserDialog.setLevel(-100);
                    }


                    liveUserDialog.setSex(userInfoBean.constellation, Integer.parseInt(userInfoBean.sex));
                    liveUserDialog.setFans(userInfoBean.attention_to_me_count);
                    liveUserDialog.setIsFollow(userInfoBean.is_follow);
                }
            }
        });
    }

    /**
     * Creates the client only once, but connects on every call; incoming events come back through
     * this activity's listener methods.
     */
    public void startSocket() {
        if (mSocketClient == null) {
            Log.d("TAG", "startSocket: " + socketURL);
            mSocketClient = new SocketClient(socketURL, this);
        }
        mSocketClient.connect(mLiveUid, mStream, item.info.nick);
    }

    /**
     * 麦克风
     */
    public void getSwitch() {

        if (isSwitch) {
            microphone_start.setImageResource(R.mipmap.microphone_close);
        } else {
            microphone_start.setImageResource(R.drawable.microphone_open);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without a show_id there is no room to check, so the status query is skipped.
        if (item.info.show_id == null) {
            return;
        }
        // After the activity returns from the background, the server is asked whether the room is
        // still live.
        loadLiveOf(this, item.info.show_id);
    }

    /**
     * 查询直播状态，返回 0 时结束直播
     */
    @CheckNet
    public void loadLiveOf(LifecycleOwner lifecycleOwner, String show_id) {
        EasyHttp.post(lifecycleOwner)
                .api(new LiveIsOnline(show_id))
                .request(new HttpCallback<HttpData<Void>>(null) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if ("0".equals(data.msg)) {
                            loadLiveRoomOff(LiveAnchorRoomActivity.this);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if ("0".equals(e.getMessage())) {
                            loadLiveRoomOff(LiveAnchorRoomActivity.this);
                        }
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    @CheckNet
    @SingleClick
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ed_context:
                // 软键盘
                openChatWindow();
                break;
            case R.id.anchor:
                // Tapping the host area hides an open chat input and the keyboard.
                if (input_message.getVisibility() == View.VISIBLE) {
                    input_message.setVisibility(View.GONE);
                    hideKeyboard();
                }
                break;
            case R.id.voice_sort:
                // The dialog opens first, and its list is filled when the queue request answers
                // through the observer in initData.
                dialog.show();
                voiceSortViewModel.loadLiveList(LiveAnchorRoomActivity.this, item.info.show_id);
                break;
            case R.id.line_switch:
                // 推流静音开关
                if (isSwitch) {
                    new MessageDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setMessage("是否开启直播声音")
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    isSwitch = false;
                                    mLivePusher.setMute(false);
                                    getSwitch();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                } else {
                    new MessageDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setMessage("是否关闭直播声音")
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    mLivePusher.setMute(true);
                                    isSwitch = true;
                                    getSwitch();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                }
                break;

            case R.id.live_add:
                ImageSelectActivity.start(this, data -> {
                    if (data != null && data.size() > 0) {
                        String mimg = data.get(0);
                        extensionAssessmentModel.liveImage(this, mimg, listener).observe(this, new Observer<String>() {
                            @Override
                            public void onChanged(String s) {
                                if (s != null && s.length() > 0) {

                                    if (bucket == null) {
                                        return;
                                    }
                                    if (region == null) {
                                        return;
                                    }

                                    String simg = "https://" + bucket + ".cos." + region + ".myqcloud.com/" + s + "?imageView2/1/w/200";
                                    String bigimg = "https://" + bucket + ".cos." + region + ".myqcloud.com/" + s;
                                    SocketChatUtil.image(mSocketClient, item.info.show_id, simg, bigimg, true);
                                }

                            }
                        });
                    }
                });
                break;
            // 关闭直播
            case R.id.live_close:
                closeLive();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.live_share:
                // Sharing is offered only when WeChat is installed; the share details then come
                // back through ShareLiveDatainfo.
                if (UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                    viewModel.loadShareInfoLiveData(this);
                } else {
                    ToastUtils.show("未安装微信");
                }
                break;
            case R.id.rl_left:
                // type 0 makes later follow changes reload the host's own profile.
                type = 0;
                viewModel.loadUserInfoLiveData(this, item.info.user_id + "");
                break;
        }
    }

    private void loadTxCos() {
        extensionAssessmentModel.loadTxCos(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: ");
        if ((System.currentTimeMillis() - lastPressTime) > timeExpired) {
            lastPressTime = System.currentTimeMillis();
        } else {
            closeLive();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    public void sendChatMessage(String content) {
        // Sends the text through the shared socket client, along with the fixed extra arguments
        // true, 20 and 50.
        SocketChatUtil.sendChatMessage(mSocketClient, content, true, 20, 50);
    }

    @Override
    public void sendGiftMessage(ChatGiftBean.ListsBean.DataBean data, String liveId, String chatSessionId, long endMicTime) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimerBeep != null) {
            downTimerBeep.cancel();
        }
        if (TimerHandlerTiming != null) {
            TimerHandlerTiming.removeCallbacks(myTimerRunLianmaiTiming);
        }
        // The player is stopped and released only while it is playing.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            player = null;
        }
        if (mView != null) {
            if (mLivePusherVoice != null) {
                mLivePusherVoice.stopPlay(true);
            }
            mView.onDestroy();
        }
        if (listener!= null){
            listener.cancel();
        }
        mLivePusher.stopPusher();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (liveUserDialog != null) {
            liveUserDialog.dismiss();
        }
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (downTimerMin != null) {
            downTimerMin.cancel();
        }
        if (TimerHandler != null) {
            TimerHandler.removeCallbacks(myTimerRun);
        }
        if (surplusHandler != null) {
            surplusHandler.removeCallbacks(LianmaiSurplus);
        }
    }

    /**
     * Blank or whitespace-only input is not sent; either way the keyboard and input bar are
     * closed.
     */
    private void sendText() {
        String content = input.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendChatMessage(content);
            input.setText("");
            hideKeyboard();
        } else {
            hideKeyboard();
        }
    }

    /**
     * 改变聊天列表的高度
     */
    private void dynamicChangeListviewH(int dimensValue) {
        ViewGroup.LayoutParams layoutParams = mChatRecyclerView.getLayoutParams();
        layoutParams.height = UIUtil.dip2px(this, dimensValue);
        mChatRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // imm is null until showKeyboard has run, hence the check.
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }

    }

    /**
     * Waits 200 ms on a Timer thread before requesting the keyboard, giving the input bar made
     * visible in openChatWindow time to appear.
     */
    private void showKeyboard() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    /**
     * Besides hiding the keyboard, swaps the input bar back for the bottom bar.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                input.getWindowToken(), 0);
        input_message.setVisibility(View.GONE);
        live_bottom.setVisibility(View.VISIBLE);

    }

    private void softKeyboardListnenr() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard in any way also closes the input bar.
                hideKeyboard();
                input_message.setVisibility(View.GONE);
                live_bottom.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Swaps the bottom bar for the input bar and shows the keyboard. The IME send action sends the
     * text, and each text change sets the send button's checked state by whether the text is
     * empty.
     */
    public void openChatWindow() {
        live_bottom.setVisibility(View.GONE);
        // 显示输入框
        input_message.setVisibility(View.VISIBLE);
        input_message.requestFocus();
        showKeyboard();
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyevent) {
                //若果发送为回车键
                if (action == EditorInfo.IME_ACTION_SEND) {
                    //发送消息的操作
                    sendText();
                    return true;
                }
                return false;
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {

                if (cs.length() == 0) {
                    //改变按钮背景
                    mMyRadioButton.doChecked(false);
                } else {
                    mMyRadioButton.doChecked(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }



    /**
     * Only a successful share reports the share to the server with this room's show_id; errors and
     * cancels just toast.
     */
    private void share(LiveShareInfoBean data) {
        // 推荐给好友
        ShareWeChatDialog.Builder shareDialog = new ShareWeChatDialog.Builder(getContext());
        shareDialog
                .setShareTitle(data.title)
                .setShareDescription(data.des)
                .setShareLogo(data.thumb)
                .setShareUrl(data.url)
                // 设置点击回调
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        shareDialog.dismiss();
                        viewModel.loadShareLiveData(LiveAnchorRoomActivity.this, item.info.show_id);
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        toast("分享出错");
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    /**
     * The room ends only when the host confirms the dialog.
     */
    public void closeLive() {
        new MessageDialog.Builder(getContext())
                .setTitle("结束直播")
                .setMessage("是否结束直播")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        endLive();
                        getSwitch();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }


    /**
     * Stops both room countdowns, closes an active co-host link, then asks the server to close the
     * room. The finish notice goes out before the socket is disconnected, because both messages
     * need the open connection.
     */
    public void endLive() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (downTimerMin != null) {
            downTimerMin.cancel();
        }
        if (islianmai) {
            SocketChatUtil.lianmaiClose(mSocketClient, item.info.show_id);
            islianmai = false;
        }
        // The request answers later, so the socket messages below are sent before EndLiveActivity
        // opens.
        loadLiveRoomOff(this);
        SocketChatUtil.finshLive(mSocketClient, item.info.show_id);
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
    }

    /**
     * On success with data, opens EndLiveActivity and finishes. On success without data, the room
     * stays open. On failure, it toasts, opens EndLiveActivity with null and finishes.
     */
    final void loadLiveRoomOff(LifecycleOwner lifecycleOwner) {
        EasyHttp.get(lifecycleOwner)
                .api(new LiveOffPostApi())
                .request(new HttpCallback<HttpData<LiveOffBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LiveOffBean> data) {
                        if (data.getData() != null) {
                            EndLiveActivity.start(LiveAnchorRoomActivity.this, data.getData());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        EndLiveActivity.start(LiveAnchorRoomActivity.this, null);
                        finish();
                    }

                });
    }

    @Override
    public void onChat(LiveChatBean chatBean) {
        Log.d("TAG", "onChat: " + chatBean.getImage());

        //聊天
        if (mLiveChatAdapter != null) {
            // Drops the oldest message from both the mirror list and the adapter to cap the chat,
            // then scrolls to the newest one.
            if (datas.size() > 100) {
                datas.remove(0);
                mLiveChatAdapter.removeItem(0);
            }
            datas.add(chatBean);
            mLiveChatAdapter.addItem(chatBean);
            mChatRecyclerView.scrollToPosition(datas.size() - 1);
        }
    }

    @Override
    public void onSendGift(ChatGiftBean.ListsBean.DataBean data) {

        // Updates the header, plays the gift animation, then restarts the co-host countdown when
        // the gift carries a positive end time.
        experience_and_popularity.setText("经验值" + data.exp + ".人气" + data.popularity);
        giftRoot.loadGift(data);
        Log.d("TAG", "onSendGift: " + data.getEnd_mic_time());
        // A non-positive end time means no co-host time is attached, so the current countdown is
        // left alone.
        if (Long.valueOf(data.getEnd_mic_time()) <= 0) {
            return;
        }
        if (surplusHandler != null) {
            surplusHandler.removeCallbacks(LianmaiSurplus);
        }
        maxLiamai(Long.valueOf(data.getEnd_mic_time()));

    }

    long BeepTime;
    private CountDownTimer downTimerBeep;

    /**
     * isOff "1" while a link is on means the co-host session ended. The timer and the pull
     * player are stopped, and the final duration is built from the last min and second computed by
     * LianmaiTiming. isOff must be non-null. When isSw is "1", list must also be
     * non-null, because its size is read below.
     */
    @Override
    public void sendLianmai(List<VoiceSortBean> list, String isOff, String isSw) {
        if (list != null) {
            // Updates the queue button's count; a null list leaves the old count in place.
            voice_sort.setText("麦序(" + list.size() + ")");
        }
        if (isOff.equals("1") && islianmai) {
            islianmai = false;
            if (TimerHandlerTiming != null) {
                timeNumberPeople.setVisibility(View.GONE);
                TimerHandlerTiming.removeCallbacks(myTimerRunLianmaiTiming);
            }
            if (mView != null) {
                if (mLivePusherVoice != null) {
                    mLivePusherVoice.stopPlay(true);
                }
                mView.onDestroy();
            }
            {
                // Builds the final duration text from the last min and second with the same
                // seconds-only rule as LianmaiTiming.
                if (min != null && min.equals("0")) {
                    timeEnd = "连麦时间：" + second + "秒";
                } else if (min.equals(0L)) {
                    timeEnd = "连麦时间：" + second + "秒";
                } else {
                    if (min.equals("0")) {
                        timeEnd = "连麦时间：" + second + "秒";
                    }
                    timeEnd = "连麦时间：" + min + "分钟" + second + "秒";
                }
                // The message formats app_liammai with the duration text.
                new MessageDialog.Builder(this)
                        // 标题可以不用填写
                        .setTitle("连麦已结束")
                        .setTitleColor(R.color.black)
                        .setButton(false)
                        .setMessage(getResources().getString(R.string.app_liammai, timeEnd))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {


                            }
                        })
                        .build()
                        .show();
            }
        }
        // The queue dialog follows the same empty and non-empty type rule as the observer in
        // initData.
        if (dialog != null) {
            if (list != null && list.size() > 0) {
                dialog.setType(1);
            } else {
                dialog.setType(0);
            }
            dialog.setList(list);
        }


        // isSw "1" means a mic request arrived. Any beep already playing is stopped before a new
        // MediaPlayer starts Beep.mp3 from assets. The confirm dialog opens only when the queue
        // holds exactly one entry. Any other isSw value dismisses a dialog left over from an
        // earlier request.
        if ("1".equals(isSw)) {
            // Stops a beep still playing from an earlier request before a new one starts.
            if (isPlay) {
                if (player != null) {
                    player.stop();
                    isPlay = false;
                }
            }
            messageDialog = new MessageDialog.Builder(this)
                    // 标题可以不用填写
                    .setTitle("温馨提示")
                    .setTitleColor()
                    .setMessage("当前有人上麦，请确定上麦").setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Confirming connects the mic and reloads the queue, then stops the
                            // beep.
                            voiceSortViewModel.loadLiveListMicConnect(LiveAnchorRoomActivity.this);
                            voiceSortViewModel.loadLiveList(LiveAnchorRoomActivity.this, item.info.show_id);
                            dialog.dismiss();
                            if (player != null) {
                                player.stop();
                                isPlay = false;

                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                            // Declining asks the server to take the user off the mic and stops the
                            // beep.
                            voiceSortViewModel.loadLiveListMicLeaveOff(LiveAnchorRoomActivity.this);
                            if (player != null) {
                                player.stop();
                                isPlay = false;

                            }
                            if (downTimerBeep != null) {
                                downTimerBeep.cancel();
                            }
                        }
                    })
                    .build();


            // 播放音乐
            try {
                // If the asset can't be opened or prepared, the stack trace is printed and the
                // dialog step below still runs.
                player = new MediaPlayer();
                assetManager = getResources().getAssets();
                AssetFileDescriptor descriptor = assetManager.openFd("Beep.mp3");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                player.prepare();
                player.start();
                isPlay = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (messageDialog != null) {
                Log.d("TAG", "sendLianmai: " + list.size());
                if (list.size() == 1) {
                    messageDialog.show();
                }
            }
        } else {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        }

    }

    @Override
    public void LiveConnect(lianmaiMessageBean bean) {
        // Marks the link active, pulls the co-host's stream into the voice view, records the start
        // time for LianmaiTiming and closes the queue dialog.
        SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "0");
        islianmai = true;
        mView = findViewById(R.id.pusher_tx_cloud_view_voice);
        mLivePusherVoice = new TXLivePlayer(this);
        mLivePusherVoice.setPlayListener(this);
        mLivePusherVoice.setRenderRotation(270);
        mLivePusherVoice.setPlayerView(mView);
        int result;
        // The audience_diping_pull URL is preferred when it is non-empty; otherwise
        // audience_gaoping_pull is played, with a different play type argument.
        if (bean.audience_diping_pull != null && bean.audience_diping_pull.length() > 0) {
            // 低延时拉流
            result = mLivePusherVoice.startPlay(bean.audience_diping_pull, 5);
        } else {
            result = mLivePusherVoice.startPlay(bean.audience_gaoping_pull, 0);
        }
        // oldtime must be set before LianmaiTiming's first tick, which parses it.
        oldtime = stampToDate(System.currentTimeMillis());
        timeNumberPeople.setVisibility(View.VISIBLE);
        timeNumberPeople.setText("连麦时间：0分钟");
        //连麦计时
        LianmaiTiming();
        Log.d("TAG", "initData: " + result);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Formats in the device's default time zone with whole-second precision; a new formatter is
     * created on each call.
     */
    public String stampToDate(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    @Override
    public void sendFollowBean(FollowBean data) {
        // Replaces the header with the exp and popularity carried by the follow event.
        experience_and_popularity.setText("经验值" + data.exp + ".人气" + data.popularity);
    }

    @Override
    public void fishLive() {
        // A finish event from the socket ends the room the same way as the close dialog does.
        endLive();
    }

    /**
     * audienceList ends with the count entry added in UserMessage. After removing the leaving
     * user by id, its count is decremented. Example: [a, b, c, count=5] with b leaving becomes [a,
     * c, count=4]. If one element or fewer remains, only the count entry can be left, so the list
     * is cleared.
     */
    @Override
    public void onLeaveRoom(String userId) {
        // A null id is ignored entirely. After a removal, the queue update message is sent even if
        // audienceList was already empty.
        if (userId != null) {
            if (audienceList.size() > 0) {
                Log.d("TAG", "onLeaveRoom: " + new Gson().toJson(audienceList));
                for (int i = 0; i < audienceList.size(); i++) {
                    if (userId.equals(audienceList.get(i).id + "")) {
                        audienceList.remove(i);
                    }
                }
                if (audienceList.size() > 1) {
                    audienceList.get(audienceList.size() - 1).setCount(audienceList.get(audienceList.size() - 1).getCount() - 1);
                } else {
                    audienceList.clear();
                }
                liveUserAdapter.setList(audienceList);
                Log.d("TAG", "onLeaveRoom: " + new Gson().toJson(audienceList));
            }
            SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "0");
        }
    }

    @Override
    public void LiveGiveBean(String data) {

        Log.d("TAG", "LiveGiveBean: " + data);
        if (Long.valueOf(data) <= 0) {
            return;
        }
        if (surplusHandler != null) {
            surplusHandler.removeCallbacks(LianmaiSurplus);
        }
        maxLiamai(Long.valueOf(data));
    }

    /**
     * The audience strip rebuilt from socket messages: up to three viewers, then the count entry.
     */
    List<GoLiveRoomBean.AudienceBean> audienceList = new ArrayList<>();

    @Override
    public void UserMessage(LiveChatBean chatBean, List<GoLiveRoomBean.AudienceBean> Audience) {
        //聊天
        if (mLiveChatAdapter != null) {
            // Applies the same 101-entry cap and scroll as onChat.
            if (datas.size() > 100) {
                datas.remove(0);
                mLiveChatAdapter.removeItem(0);
            }
            datas.add(chatBean);
            mLiveChatAdapter.addItem(chatBean);
            mChatRecyclerView.scrollToPosition(datas.size() - 1);
        }


        if (liveUserAdapter != null) {
            audienceList.clear();

            // The audience strip is rebuilt only for type 0 messages that carry a non-empty
            // audience. It holds up to three avatars (indices 0 to 2) followed by one entry
            // carrying the total count. Example: with 5 viewers, entries 0, 1 and 2 are copied and
            // a fifth cell gets count 5. This fills the 4-column grid. For any other message
            // audienceList is still cleared, but the adapter is not handed the cleared list.
            if (chatBean.getType() == 0 && Audience.size() > 0) {
                for (int i = 0; i < Audience.size(); i++) {
                    // With fewer than three viewers every one is copied; otherwise only indices 0
                    // to 2. Copies keep just avatar and id.
                    if (Audience.size() < 3) {
                        GoLiveRoomBean.AudienceBean audienceBean = new GoLiveRoomBean.AudienceBean();
                        audienceBean.avatar = Audience.get(i).avatar;
                        audienceBean.id = Audience.get(i).id;
                        audienceList.add(audienceBean);
                    } else if (i <= 2) {
                        GoLiveRoomBean.AudienceBean audienceBean = new GoLiveRoomBean.AudienceBean();
                        audienceBean.avatar = Audience.get(i).avatar;
                        audienceBean.id = Audience.get(i).id;
                        audienceList.add(audienceBean);
                    }
                }
                GoLiveRoomBean.AudienceBean audienceBean = new GoLiveRoomBean.AudienceBean();
                audienceBean.setCount(Audience.size());
                audienceList.add(audienceBean);
                Log.d("UserLive12", "UserLive: " + new Gson().toJson(audienceList));
                liveUserAdapter.setList(audienceList);
            }

        }
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        Log.d("TAG", "onPushEvent: " + event);
        // On push event -1307 the host is told by toast and the room ends through endLive.
        if (event == -1307) {
            ToastUtils.show("直播间已断开，请检查网络");
            endLive();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Event -1307 from the co-host player finishes the activity without calling endLive.
        if (event == -1307) {
            ToastUtils.show("直播间已断开，请检查网络");
            finish();
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // An image tap previews that message's image. A name tap opens the profile only for
        // messages whose type is not 1 and that carry a non-empty id, and sets type to 2 for
        // follow reloads.
        if (childView.getId() == R.id.image) {
            ImagePreviewActivity.start(LiveAnchorRoomActivity.this, mLiveChatAdapter.getItem(position).getImage());
        } else if (childView.getId() == R.id.name) {
            if (mLiveChatAdapter.getItem(position).getType() != 1) {
                if (mLiveChatAdapter.getItem(position).getId() != null && mLiveChatAdapter.getItem(position).getId().length() > 0) {
                    chatId = mLiveChatAdapter.getItem(position).getId();
                    viewModel.loadUserInfoLiveData(LiveAnchorRoomActivity.this, mLiveChatAdapter.getItem(position).getId());
                    type = 2;
                }
            }
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }
}
