package com.evteria.quwen.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.LiveBackPostApi;
import com.evteria.quwen.http.request.LiveIsOnline;
import com.evteria.quwen.http.request.lianmaiMessageBean;
import com.evteria.quwen.http.response.ChatGiftBean;
import com.evteria.quwen.http.response.GoLiveRoomBean;
import com.evteria.quwen.http.response.LiveGiveBean;
import com.evteria.quwen.http.response.LiveGuardInfo;
import com.evteria.quwen.http.response.LiveShareInfoBean;
import com.evteria.quwen.http.response.MicOrderBean;
import com.evteria.quwen.http.response.ProtocolBean;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.http.response.UserInfoBean;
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
import com.evteria.quwen.ui.dialog.MicCloseDialog;
import com.evteria.quwen.ui.dialog.ShareWeChatDialog;
import com.evteria.quwen.ui.dialog.UserEvaluationDialog;
import com.evteria.quwen.ui.dialog.VoiceSortUserDialog;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.evteria.quwen.ui.live.ViewModel.VoiceSortViewModel;
import com.evteria.quwen.ui.live.adapter.LiveChatAdapter;
import com.evteria.quwen.ui.live.adapter.LiveUserAdapter;
import com.evteria.quwen.ui.live.fragment.ChatGiftDialogFragment;
import com.evteria.quwen.ui.live.view.GiftRootLayout;
import com.evteria.quwen.ui.live.view.MyRadioButton;
import com.evteria.quwen.ui.live.view.SoftKeyBoardListener;
import com.evteria.quwen.ui.live.view.TopGradual;
import com.evteria.quwen.ui.my.activity.AccountMoneyActivity;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAssessmentModel;
import com.evteria.quwen.ui.my.viewmodel.RuleViewModel;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.evteria.umeng.UmengShare;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object receives every event of the room: socket callbacks, player and pusher events, and
 * child clicks from the chat list, so all handlers share the fields below.
 */
public class LiveUserRoomActivity extends MyActivity implements SocketMessageListener, ITXLivePlayListener, ITXLivePushListener, BaseAdapter.OnChildClickListener {

    private static final String TAG = "LiveUserRoomActivity";
    /**
     * Plays the room's main stream in mView. LiveConnect restarts it on the anchor's link stream
     * when this user is linked, and sendLianmai restarts it on item.info.pull after the link ends.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * Created only when LiveConnect reports that another user is linked; it plays that user's
     * audio in video_view_voice and stays null until then.
     */
    private TXLivePlayer mLivePlayerVoice;
    /**
     * Created in LiveConnect for this user only; it is stopped only while isAnchorLianmai is true,
     * which is set in that same branch.
     */
    private TXLivePusher mLivePusherVoice;
    private TXCloudVideoView mView;
    private TXCloudVideoView mViewVoice;
    private RecyclerView mChatRecyclerView;
    private LiveChatAdapter mLiveChatAdapter;
    protected LiveGuardInfo mLiveGuardInfo;
    /**
     * Mirrors the chat adapter's items so their count can be checked; onChat trims this list and
     * the adapter together so positions stay aligned.
     */
    private List<LiveChatBean> datas = new ArrayList<>();
    /**
     * Avatar strip built once by UserLive from the intent data; later socket updates build
     * audienceList instead and hand that to the adapter.
     */
    private List<GoLiveRoomBean.AudienceBean> userList = new ArrayList<>();
    /**
     * Parses the strings made by stampToDate; the pattern must match that method's pattern or
     * every parse in LianmaiTiming fails.
     */
    private SimpleDateFormat format;
    /**
     * oldtime is set when this user becomes linked and newtime is refreshed on each tick; both are
     * strings in the stampToDate format.
     */
    public  String oldtime, newtime;
    private  EditText input;
    private LinearLayout input_message;
    private  RelativeLayout live_bottom;
    private  TextView timeNumberPeople,experience_and_popularity,follow,name;
    private TextView voice_sort;
    private ImageView bgIv;
    private LiveUserAdapter liveUserAdapter;
    private String mStream;
    private String mLiveUid;
    private String socketURL;
    private String flvUrl;
    /**
     * Room data passed through Start; nearly every handler reads item.info, so the activity cannot
     * work without this extra.
     */
    GoLiveRoomBean item;
    SocketClient mSocketClient;
    /**
     * Minutes and seconds of the current link, recomputed on every tick of LianmaiTiming.
     */
    private Long min,second;
    private TextView buttonFollow;
    private CircleImageView Avatar;
    private GiftRootLayout giftRoot;
    private RecyclerView userPhoto;
    private MyRadioButton mMyRadioButton;
    private UserEvaluationDialog userEvaluationDialog;
    private VoiceSortUserDialog dialog;
    private LiveUserDialog liveUserDialog;
    private MicCloseDialog micCloseDialog;
    /**
     * Id of the viewer last tapped in the avatar strip, used when type is 1.
     */
    private String UserListId;
    /**
     * Chooses whose profile the follow observer reloads: 0 for the anchor, 1 for UserListId, and
     * any other value (onChildClick sets 2) for chatId.
     */
    private int  type;
    String region;
    /**
     * Read by LiveConnect to decide whether to dismiss the queue dialog and toast once this user
     * is linked; cleared afterwards and in onDestroy.
     */
    private boolean showDia;
    /**
     * Id taken from a tapped chat name, used when type is 2.
     */
    private String chatId;
    private RuleViewModel ruleViewModel;



    /**
     * Stores the bean under the key "item", the key initView reads back with getSerializableExtra.
     * No new-task flag is added, so context should be an Activity.
     */
    public static void Start(Context context, GoLiveRoomBean bean) {
        Intent intent = new Intent(context, LiveUserRoomActivity.class);
        intent.putExtra("item",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the keyboard-hide listener before the layout is used, so closing the keyboard
        // in any way also collapses the input bar.
        softKeyboardListnenr();
        // EventBus throws when the same subscriber registers twice, so the check keeps repeated
        // calls harmless; goldResult is the subscriber method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_user_room;
    }

    @Override
    protected void initView() {
        // Same pattern as stampToDate, so the timer can parse the strings that method produces.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Every later line dereferences item.info, so a missing or wrong extra fails here rather
        // than later.
        item = (GoLiveRoomBean) getIntent().getSerializableExtra("item");
        live_bottom = findViewById(R.id.live_bottom);
        timeNumberPeople = findViewById(R.id.time_number_people);
        voice_sort = findViewById(R.id.voice_sort);
        mMyRadioButton = findViewById(R.id.btn_send);
        input = findViewById(R.id.input);
        input_message = findViewById(R.id.input_message);
        bgIv = findViewById(R.id.bg_live);
        giftRoot = findViewById(R.id.giftRoot);
        userPhoto = findViewById(R.id.user_photo);
        experience_and_popularity = findViewById(R.id.experience_and_popularity);
        Avatar = findViewById(R.id.iv_item_avatar);
        name = findViewById(R.id.name);
        follow = findViewById(R.id.follow);
        buttonFollow = findViewById(R.id.button_follow);
        // The adapter wraps userList directly; UserLive fills that list further down in this
        // method.
        liveUserAdapter = new LiveUserAdapter(this, userList);
        // Four columns fit one row of the strip: UserLive adds at most three avatars plus one
        // count entry.
        userPhoto.setLayoutManager(new GridLayoutManager(getContext(), 4));
        userPhoto.setAdapter(liveUserAdapter);
        // Tapping an avatar records type 1 and its id, so the follow observer later reloads this
        // viewer's profile rather than the anchor's.
        liveUserAdapter.setItemOnClickListener(new LiveUserAdapter.ItemOnClickListener() {
            @Override
            public void Item(String id) {
                Log.d("TAG", "initView: "+id);
                type =1;
                UserListId = id;
                viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, id);

            }
        });

        // These view ids are routed to onClick below.
        setOnClickListener(R.id.live_close, R.id.send, R.id.live_gift, R.id.button_follow
                , R.id.voice_sort,R.id.rl_left,R.id.snatch_wheat,R.id.live_lianmai
                ,R.id.user,R.id.live_add,R.id.live_share,R.id.btn_send
        );
        // The background image is capped at the screen's width and height while keeping its aspect
        // ratio.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        bgIv.setAdjustViewBounds(true);
        bgIv.setMaxWidth(width);
        bgIv.setMaxHeight(height);
        Glide.with(this).load(item.info.background)
                .into(bgIv);
        GlideApp.with(this).load(item.info.avatar).into(Avatar);
        name.setText(item.info.nick);
        // Popularity starts at 0 here; sendFollowBean and onSendGift replace the text with the
        // socket's values.
        experience_and_popularity.setText("经验值" + item.info.exp + "." + "人气 " + 0);
        follow.setText(item.info.follow + "关注");
        // The queue count from item.micCount is shown only when the room data carries an audience
        // list; sendLianmai overwrites it later.
        if (item.audience != null) {
            voice_sort.setText("麦序(" + item.micCount + ")");
        }

        // An is_follow of 1 means the viewer already follows the anchor, so the follow button is
        // hidden; the follow observer toggles it afterwards.
        if (item.is_follow == 1) {
            buttonFollow.setVisibility(View.GONE);
        } else {
            buttonFollow.setVisibility(View.VISIBLE);
        }

        //连接socket
        mStream = item.info.stream;
        mLiveUid = item.info.show_id;
        socketURL = item.io;
        flvUrl = item.info.pull;
        mView = findViewById(R.id.video_view);
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setRenderRotation(270);
        mLivePlayer.setPlayerView(mView);
        // Runs after liveUserAdapter exists, because UserLive ends by calling setList on it.
        UserLive();
        // The socket is created once; connect joins it with the show id, stream and nickname, and
        // the Popularity request asks for counts that arrive in sendFollowBean.
        if (mSocketClient == null) {
            mSocketClient = new SocketClient(socketURL, this);
        }
        mSocketClient.connect(mLiveUid, mStream, item.info.nick);
        SocketChatUtil.Popularity(mSocketClient, item.info.show_id);//获取关注返回socket

        // The start result is only logged; playback failures surface later through onPlayEvent.
        Log.d("TAG", "initData: " + mLivePlayer.startPlay(flvUrl, 0));
        mChatRecyclerView = findViewById(R.id.live_message);
        mLiveChatAdapter = new LiveChatAdapter(this);
        // Taps on a message's image or name reach onChildClick through this activity.
        mLiveChatAdapter.setOnChildClickListener(R.id.image, this);
        mLiveChatAdapter.setOnChildClickListener(R.id.name, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mChatRecyclerView.setLayoutManager(layoutManager);
        mChatRecyclerView.addItemDecoration(new TopGradual());
        mChatRecyclerView.setAdapter(mLiveChatAdapter);
    }

    /**
     * Delivered on the main thread by EventBus; a non-null bean forwards its end_mic_time to the
     * room through the socket, and null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goldResult(LiveGiveBean value) {
        Log.d("TAG", "wxLoginResult: 调用微信返回");
        if (value !=null){
            SocketChatUtil.sendGoldMessage(mSocketClient,value.end_mic_time);
        }
    }

    /**
     * On returning to the screen, checks with the server whether the room is still live before the
     * viewer continues.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (item.info.show_id != null) {
            loadLiveOf(this,item.info.show_id);

        }

    }

    /**
     * A message of "0", whether it comes in a success body or as a failure's exception message,
     * closes the activity; other failures only show a toast.
     */
    @CheckNet
    public void loadLiveOf(LifecycleOwner lifecycleOwner, String show_id) {
        EasyHttp.post(lifecycleOwner)
                .api(new LiveIsOnline(show_id))
                .request(new HttpCallback<HttpData<Void>>(null) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if ("0".equals(data.msg)){
                            LiveUserRoomActivity.this.finish();

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if ("0".equals(e.getMessage())){
                            LiveUserRoomActivity.this.finish();
                        }
                        ToastUtils.show(e.getMessage());
                    }
                });

    }
    private Runnable myTimerRunLianmai;
    /**
     * Created during construction on the main thread, so its runnables run there and may touch
     * views.
     */
    private Handler TimerHandler = new Handler();
    /**
     * Sends a heartbeat every 15000 ms while this user is linked. The runnable re-posts itself,
     * and the field keeps only the latest runnable, which sendLianmai and onDestroy remove.
     */
    private void heartbeatPackageLianmai() {
         myTimerRunLianmai = new Runnable() {
            @Override
            public void run() {
                mSocketClient.sendHeartbeatLianmai();
                Log.d(TAG, "run12313: 心跳~~");
                TimerHandler.postDelayed(this, 15000);
            }
        };
        TimerHandler.postDelayed(myTimerRunLianmai, 15000);
    }
    private Runnable myTimerRunLianmaiTiming ;
    private Handler TimerHandlerTiming = new Handler();
    /**
     * Ticks every 1000 ms once this user is linked. Each tick formats the current time with
     * stampToDate, parses it and oldtime, and splits the gap into minutes and seconds; oldtime
     * must already be set, which LiveConnect does before calling this.
     */
    private void LianmaiTiming() {
         myTimerRunLianmaiTiming = new Runnable() {
            @Override
            public void run() {
                long timeMillis = System.currentTimeMillis();
                Log.e("tag timeMillis =", timeMillis + "");
                String time = stampToDate(timeMillis);

                Log.e("tag time = ", time);
                newtime = time;
                try {
                    Date date = format.parse(newtime);
                    Date parse = format.parse(oldtime);
                    // Both times carry whole seconds only, so diff is always a multiple of 1000
                    // ms.
                    Long diff = date.getTime() - parse.getTime();
                    Long days = diff / (1000 * 60 * 60 * 24);
                    Long hours = (diff / (1000 * 60 * 60)) - (days * 24);
                    Long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
                    min = minutes;
                    // Worked example: oldtime 12:00:00 and now 12:03:07 give diff = 187000 ms, so
                    // days 0, hours 0, min 3 and second 7. After an hour, 3787000 ms gives hours
                    // 1, min 3, second 7, and only "3分钟7秒" is shown because hours and days are
                    // subtracted out and never displayed.
                    second = (diff / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (min * 60);
                    Log.d(TAG, "runsgvsv: "+min);
                    if (min!=null&&min.equals("0")){
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");

                    }else if (min.equals("0")){
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");
                    }else if (min.equals("0")){
                        timeNumberPeople.setText("连麦时间：" + String.valueOf(second) + "秒");
                    }
                    // Sets the final text on every tick; for example, 42 s into a link it shows
                    // min 0 and second 42.
                    timeNumberPeople.setText("连麦时间：" + String.valueOf(min) + "分钟" + String.valueOf(second) +"秒");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The re-post sits after the catch, so a failed parse skips one update but the
                // timer keeps running.
                TimerHandlerTiming.postDelayed(this, 1000);
            }
        };
        TimerHandlerTiming.postDelayed(myTimerRunLianmaiTiming, 1000);
    }


    /**
     * Leave request sent on confirmed exit. On success it also leaves the mic queue when isMaiXu
     * is set, then finishes, and onDestroy disconnects the socket; on failure it disconnects at
     * once and finishes. initView always creates mSocketClient, so both branches finish.
     */
    private void loadLiveRoomBack(LifecycleOwner lifecycleOwner, String show_id) {
        EasyHttp.get(lifecycleOwner)
                .api(new LiveBackPostApi(show_id))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {

                        if (mSocketClient!=null){
                            Log.d(TAG, "onSucceed: "+isMaiXu);
                            if (isMaiXu){
                                voiceSortViewModel.loadLiveListMicLeave(LiveUserRoomActivity.this, item.info.show_id);
                            }
                         LiveUserRoomActivity.this.finish();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (mSocketClient!=null){
                            mSocketClient.disConnect();
                            LiveUserRoomActivity.this.finish();
                        }

                    }
                });

    }
    private VoiceSortViewModel voiceSortViewModel;
    private boolean isruler = false;
    /**
     * Asks for confirmation first; only onConfirm sends the leave request, and cancelling leaves
     * the viewer in the room.
     */
    private void endLive() {
            new MessageDialog.Builder(getContext())
                    .setTitle("退出直播间")
                    .setMessage("是否退出直播")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            loadLiveRoomBack(LiveUserRoomActivity.this,item.info.show_id);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();

    }

    @CheckNet
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_close:
                endLive();
                break;
            case R.id.send:
                openChatWindow();
                break;
            case R.id.live_gift:
                openGiftWindow();
                break;

            case R.id.live_add:
                if (isAnchorLianmai){
                    ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            if (data !=null && data.size()>0){
                                String filePath = data.get(0);
                                extensionAssessmentModel.liveImage(LiveUserRoomActivity.this,filePath, listener).observe(LiveUserRoomActivity.this, new Observer<String>() {
                                    @Override
                                    public void onChanged(String result) {
                                        if (result !=null && result.length()>0){
                                            // bucket and region arrive with the COS credentials in
                                            // initData; until then the uploaded image is silently
                                            // not announced.
                                            if (bucket==null){
                                                return;
                                            }
                                            if (region==null){
                                                return;
                                            }
                                            String imgSmall = "https://"+bucket+".cos."+region+".myqcloud.com/"+result+"?imageView2/1/w/200";
                                            String imgBig = "https://"+bucket+".cos."+region+".myqcloud.com/"+result;

                                            SocketChatUtil.image(mSocketClient, item.info.show_id, imgSmall,imgBig, false);

                                        }
                                    }
                                });
                            }
                        }
                    });
                }else {
                    ToastUtils.show("与主播连麦才能发图片哟");
                }
                break;
            // All three buttons show a loading view and fetch rule "9"; the rule observer in
            // initData hides the loading view and builds the queue dialog.
            case R.id.snatch_wheat:
            case R.id.voice_sort:
            case R.id.live_lianmai:
                showDialog();
                ruleViewModel.loadRule(LiveUserRoomActivity.this,"9");

                break;
            case R.id.live_share:
                // The share info is requested only when WeChat is installed; its result opens the
                // share dialog through the ShareLiveDatainfo observer.
                if (UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                    viewModel.loadShareInfoLiveData(LiveUserRoomActivity.this);
                } else {
                    ToastUtils.show("未安装微信");
                }
                break;
            case R.id.button_follow:
                // type is not changed here, so after the follow result the profile reloaded is
                // whichever one type last selected.
                viewModel.loadFollowUserInfoStringLiveData(LiveUserRoomActivity.this, item.info.user_id + "");
                break;
            case R.id.rl_left:
                // Type 0 makes later follow results reload the anchor's profile.
                type = 0;
                viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, item.info.user_id + "");
                break;

            case R.id.btn_send:
                sendText();
                break;
            case R.id.user:
                // Tapping the user area closes an open input bar and the keyboard; a closed bar is
                // left as is.
                if (input_message.getVisibility() == View.VISIBLE) {
                    input_message.setVisibility(View.GONE);
                    hideKeyboard();
                }
                break;
            default:

                break;
        }

    }

    LiveRoomViewModel viewModel;
    String bucket ;

    private ExtensionAssessmentModel extensionAssessmentModel;
    @CheckNet
    @Override
    protected void initData() {

        // View models are scoped to this activity, so each observer below stays active for its
        // lifetime and stops with it.
        extensionAssessmentModel = new ViewModelProvider(LiveUserRoomActivity.this).get(ExtensionAssessmentModel.class);
        voiceSortViewModel = new ViewModelProvider(LiveUserRoomActivity.this).get(VoiceSortViewModel.class);
        ruleViewModel = new ViewModelProvider(LiveUserRoomActivity.this).get(RuleViewModel.class);
        extensionAssessmentModel.getTxCosLiveBean().observe(LiveUserRoomActivity.this, new Observer<TxCosBean>() {
            @Override
            public void onChanged(TxCosBean value) {
                // Stores the bucket and region for image URLs and builds the upload listener that
                // live_add uses and onDestroy cancels.
                if (value != null){
                    region = value.region;
                    bucket = value.bucket;
                    listener = new UploadTxImpl(getContext(), value);
                }

            }
        });

        loadTxCos();
        voiceSortViewModel.getLiveDataLive().observe(LiveUserRoomActivity.this, new Observer<List<VoiceSortBean>>() {
            @Override
            public void onChanged(List<VoiceSortBean> data) {
                // Fills the open queue dialog; with no dialog open the result is dropped.
                if (data!=null &&data.size()>0){
                    if (dialog != null) {
                      dialog.setList(data);
                        int queueState = 1;
                        // queueState is this user's state in the mic queue, for the dialog: 1 means not queued,
                        // 2 means queued but not linked, and 0 means queued and linked. The last
                        // matching entry wins, and an empty or null list resets it to 1.
                        for (VoiceSortBean entry : data) {
                            if (MyUserInfo.getInstance().getLogin().id.equals(entry.id + "")) {
                                if (isAnchorLianmai) {
                                    queueState = 0;
                                } else {
                                    queueState = 2;
                                }
                            }
                        }
                        dialog.setQueueState(queueState);
                    }
                }else {
                    if (dialog != null) {
                        dialog.setQueueState(1);
                    }
                }

            }
        });
        ruleViewModel.getRuleLiveData().observe(LiveUserRoomActivity.this, new Observer<ProtocolBean>() {
            @Override
            public void onChanged(ProtocolBean rule) {
                // Each rule result builds a fresh queue dialog and points the dialog field at it.
                // Position 1 joins the queue and 2 leaves it, and loadLiveList then fills the list
                // and state through the observer above. Empty rule content only hides the loading
                // view.
                hideDialog();
                if (rule.content != null && rule.content.length() > 0) {

                    dialog = new VoiceSortUserDialog.Builder(LiveUserRoomActivity.this)
                            .setAnimStyle(BaseDialog.ANIM_IOS)
                            .setListener(new VoiceSortUserDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, int position) {
                                    if (position == 1) {
                                        //上麦
                                        voiceSortViewModel.loadLiveListMic(LiveUserRoomActivity.this, item.info.show_id);
                                    } else if (position == 2) {
                                        //下麦
                                        voiceSortViewModel.loadLiveListMicLeave(LiveUserRoomActivity.this, item.info.show_id);

                                    }
                                }
                            })
                            .build();

                    dialog.show();
                    dialog.setContent(rule.content);
                    voiceSortViewModel.loadLiveList(LiveUserRoomActivity.this, item.info.show_id);
                }
            }
        });
        voiceSortViewModel.getLiveDataLiveMic().observe(LiveUserRoomActivity.this, new Observer<HttpData<Void>>() {
            @Override
            public void onChanged(HttpData<Void> data) {
                if (data != null) {
                    Log.d(TAG, "onChanged: "+data.getCode());
                    // Code 402 shows the server's message and opens the account money screen; any
                    // other non-null result counts as joined, sets isMaiXu and tells the room
                    // through the socket with "1".
                    if (data.getCode()==402){
                        ToastUtils.show(data.getMessage());
                        AccountMoneyActivity.start(LiveUserRoomActivity.this);
                    }else {
                        if (mSocketClient != null) {
                            isMaiXu = true;
                            SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "1");
                        }
                    }

                }
            }
        });
        voiceSortViewModel.getLiveDataLiveMiccomment().observe(LiveUserRoomActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean commented) {

                // userEvaluationDialog is created in the mic-order flow below, before any comment
                // can be sent.
                if (commented) {
                    userEvaluationDialog.dismiss();
                }
            }
        });

        voiceSortViewModel.getLiveDataLiveMicOrder().observe(LiveUserRoomActivity.this, new Observer<MicOrderBean>() {
            @Override
            public void onChanged(MicOrderBean order) {
                // The mic order is loaded by sendLianmai after this user's link ends. Its dialog
                // shows the anchor's avatar, level, name and sign, and confirming opens the
                // evaluation dialog, whose text is sent as a comment for item.info.user_id.
                if (order != null) {
                    micCloseDialog = new MicCloseDialog.Builder(LiveUserRoomActivity.this)
                            .setAnimStyle(BaseDialog.ANIM_IOS)
                            .setListener(new MicCloseDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    micCloseDialog.dismiss();
                                    userEvaluationDialog = new UserEvaluationDialog.Builder(LiveUserRoomActivity.this)
                                            .setAnimStyle(BaseDialog.ANIM_IOS)
                                            .setListener(new UserEvaluationDialog.OnListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog, String content) {
                                                    voiceSortViewModel.loadLiveMiccomment(LiveUserRoomActivity.this, item.info.user_id + "", content);
                                                }
                                            })
                                            .build();
                                    userEvaluationDialog.show();
                                }
                            })
                            .build();

                    micCloseDialog.setAvatar(order.a_avatar);
                    micCloseDialog.setLevel(order.a_levelname);
                    micCloseDialog.setUserName(order.a_nickname);
                    micCloseDialog.setSex(order.a_constellation, order.a_sex);
                    micCloseDialog.setMic(order);
                    micCloseDialog.show();
                }

            }
        });
        voiceSortViewModel.getLiveDataLiveMicLeave().observe(LiveUserRoomActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {

                // When linked, leaving closes the link through the socket; otherwise it clears
                // isMaiXu and sends "0". isAnchorLianmai stays true until the server's sendLianmai
                // with isOff "1".
                if (success) {
                    if (mSocketClient != null) {
                        if (isAnchorLianmai){
                            SocketChatUtil.lianmaiClose(mSocketClient,item.info.show_id);
                        }else {
                            isMaiXu = false;
                            SocketChatUtil.audienceApplyLinkMic(mSocketClient, item.info.show_id, "0");

                        }

                    }
                }
            }
        });
        viewModel = new ViewModelProvider(LiveUserRoomActivity.this).get(LiveRoomViewModel.class);
        viewModel.ShareLiveDatainfo().observe(LiveUserRoomActivity.this, new Observer<LiveShareInfoBean>() {
            @Override
            public void onChanged(LiveShareInfoBean info) {
                if (info != null) {
                    share(info);
                }

            }
        });

        viewModel.getLiveDataStringFollow().observe(LiveUserRoomActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String result) {

                // Only the two exact result strings toggle the follow button and the open profile
                // dialog. Any non-null result still refreshes the counts and reloads a profile;
                // for example, after a chat-name tap type is 2, so the profile for chatId is
                // loaded.
                if (result != null) {
                    if (result.equals("已关注")) {
                        buttonFollow.setVisibility(View.GONE);
                        if (liveUserDialog != null) {
                            liveUserDialog.setFollow(1);
                        }
                    }
                    if (result.equals("已取消关注")) {
                        buttonFollow.setVisibility(View.VISIBLE);
                        if (liveUserDialog != null) {
                            liveUserDialog.setFollow(0);
                        }
                    }

                    SocketChatUtil.Popularity(mSocketClient, item.info.show_id);
                    if (type ==0){
                        viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, item.info.user_id + "");//   用户信息
                    }else if (type==1){
                        if (UserListId!=null&&UserListId.length()>0){
                            viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, UserListId + "");//   用户信息

                        }
                    }else {
                        viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, chatId + "");
                    }


                }
            }
        });
        viewModel.getUserInfoLiveData().observe(LiveUserRoomActivity.this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfo) {
                if (userInfo != null) {
                    // The dialog is built once and reused. On reuse the listener is replaced so
                    // that onConfirm uses the current userInfo's id and not the first one's.
                    if (liveUserDialog == null) {
                        Log.d(TAG, "initData: 不空的时候");
                        liveUserDialog = new LiveUserDialog.Builder(LiveUserRoomActivity.this)
                                .setAnimStyle(BaseDialog.ANIM_IOS)
                                .setListener(new LiveUserDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog, String id) {
                                        if (id == null) {
                                            UserPreviewActivity.start(LiveUserRoomActivity.this, userInfo.id);
                                        } else {
                                            viewModel.loadFollowUserInfoStringLiveData(LiveUserRoomActivity.this, userInfo.id);
                                        }
                                    }
                                })
                                .build();
                        liveUserDialog.show();
                        liveUserDialog.setAvatar(userInfo.avatar);
                        liveUserDialog.setUserName(userInfo.user_nickname);
                        if (userInfo.is_anchor == 1) {
                            liveUserDialog.setLevel(userInfo.level);
                        } else {
                            // Non-anchors get the fixed value -100 instead of their level.
                            liveUserDialog.setLevel(-100);
                        }
                        // sex arrives as a string and must hold an integer, or parseInt throws
                        // NumberFormatException.
                        liveUserDialog.setSex(userInfo.constellation, Integer.parseInt(userInfo.sex));
                        liveUserDialog.setFans(userInfo.attention_to_me_count);
                        liveUserDialog.setIsFollow(userInfo.is_follow);

                    } else {
                        liveUserDialog.show();
                        liveUserDialog.setAvatar(userInfo.avatar);
                        liveUserDialog.setUserName(userInfo.user_nickname);
                        if (userInfo.is_anchor == 1) {
                            liveUserDialog.setLevel(userInfo.level);
                        } else {
                            liveUserDialog.setLevel(-100);
                        }
                        liveUserDialog.setSex(userInfo.constellation, Integer.parseInt(userInfo.sex));
                        liveUserDialog.setFans(userInfo.attention_to_me_count);
                        liveUserDialog.setIsFollow(userInfo.is_follow);
                        liveUserDialog.setOnListener(new LiveUserDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String id) {
                                if (id == null) {
                                    UserPreviewActivity.start(LiveUserRoomActivity.this, userInfo.id);
                                } else {
                                    viewModel.loadFollowUserInfoStringLiveData(LiveUserRoomActivity.this, userInfo.id);
                                }
                            }
                        });
                        Log.d(TAG, "initData: 不为空的时候");

                    }

                }
            }
        });


    }

    /**
     * True after a successful queue join and cleared when leaving while not linked;
     * loadLiveRoomBack reads it to leave the queue on exit.
     */
    boolean isMaiXu = false;

    /**
     * The dialog shares the server-provided title, description, thumbnail and URL; only a
     * successful share is reported back through loadShareLiveData.
     */
    private void share(LiveShareInfoBean data) {
        Log.i(TAG, "share: "+data.toString());
        new ShareWeChatDialog.Builder(getContext())
                .setShareTitle(data.title)
                .setShareDescription(data.des)
                .setShareLogo(data.thumb)
                .setShareUrl(data.url)
                .setListener(new UmengShare.OnShareListener() {

                    @Override
                    public void onSucceed(Platform platform) {
                        viewModel.loadShareLiveData(LiveUserRoomActivity.this, item.info.show_id);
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
     * Gift events also carry fresh follower, experience and popularity values, so the header is
     * refreshed before the animation is queued in giftRoot.
     */
    @Override
    public void onSendGift(ChatGiftBean.ListsBean.DataBean data) {


        follow.setText(data.follow + "关注");
        experience_and_popularity.setText("经验值" + data.exp + "." + "人气" + data.popularity);
        giftRoot.loadGift(data);

    }

    @Override
    public void onChat(LiveChatBean data) {
        // Once the list has more than 100 entries the oldest is dropped before adding: 101 entries
        // become 100 and then 101 again, so onChat holds the list at 101. Both lists are trimmed
        // together so adapter positions match datas.
        if (mLiveChatAdapter != null) {
            if (datas.size() > 100) {
                datas.remove(0);
                mLiveChatAdapter.removeItem(0);
            }
            datas.add(data);
            Log.d(TAG, "onChat: " + data);
            mLiveChatAdapter.addItem(data);
            mChatRecyclerView.scrollToPosition(datas.size() - 1);
        }
    }


    /**
     * Reply to the Popularity request sent in initView and after follow changes.
     */
    @Override
    public void sendFollowBean(FollowBean data) {
        Log.d("TAG", "sendFollowBean: ");
        follow.setText(data.follow + "关注");

        experience_and_popularity.setText("经验值" + data.exp + "." + "人气" + data.popularity);

    }

    /**
     * The room has ended: sends the leave request, closes any link, disconnects the socket and
     * closes the screen.
     */
    @Override
    public void fishLive() {
        viewModel.loadLiveRoomBack(LiveUserRoomActivity.this, item.info.show_id);
        SocketChatUtil.lianmaiClose(mSocketClient, item.info.show_id);
        if (mSocketClient != null) {
            mSocketClient.disConnect();

        }
        ToastUtils.show("直播已结束");
        finish();
    }

    @Override
    public void LiveGiveBean(String item) {

    }
    /**
     * Socket-driven copy of the strip, separate from userList; UserMessage rebuilds it and
     * onLeaveRoom edits it.
     */
    List<GoLiveRoomBean.AudienceBean> audienceList = new ArrayList<>();
    @Override
    public void onLeaveRoom(String user_id) {
        // Works on audienceList, which is filled only by UserMessage. Before the first type 0
        // message arrives, audienceList is empty and leave events are ignored.
        if(user_id != null && audienceList.size()>0){
                Log.d("TAG", "onLeaveRoom: "+new Gson().toJson(audienceList));
                // Matching avatars are removed, then the count entry is decremented. Example: [A,
                // B, C, count 5] with B leaving becomes [A, C, count 4]; a user not shown still
                // lowers the count. When only the count entry is left, the list is cleared and the
                // strip becomes empty.
                for(int i = 0;i < audienceList.size() ;i++){
                    if(user_id.equals(audienceList.get(i).id+"")){
                        audienceList.remove(i);
                    }
                }

                if(audienceList.size() > 1){
                    audienceList.get(audienceList.size()-1).setCount(audienceList.get(audienceList.size()-1).getCount()-1);
                }else{
                    audienceList.clear();
                }
                liveUserAdapter.setList(audienceList);
                 Log.d("TAG", "onLeaveRoom: "+new Gson().toJson(audienceList));

        }
    }

    /**
     * Stops the main player, the pusher only while linked, and the other user's player only when
     * its view exists; then removes both timers, cancels uploads, dismisses each dialog and
     * disconnects the socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        mView.onDestroy();
        if (isAnchorLianmai) {
            mLivePusherVoice.stopPusher();
            isAnchorLianmai = false;
        }
        if (mViewVoice != null) {
            mLivePlayerVoice.stopPlay(true);
            mViewVoice.onDestroy();
        }
        if (TimerHandler != null) {
            TimerHandler.removeCallbacks(myTimerRunLianmai);
        }
        if (TimerHandlerTiming != null) {
            TimerHandlerTiming.removeCallbacks(myTimerRunLianmaiTiming);
        }
        if (listener != null) {
            listener.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
            showDia = false;
        }
        if (micCloseDialog != null) {
            micCloseDialog.dismiss();
        }
        if (liveUserDialog != null) {
            liveUserDialog.dismiss();
        }
        if (userEvaluationDialog != null) {
            userEvaluationDialog.dismiss();
        }
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
    }

    @Override
    public void sendLianmai(List<VoiceSortBean> list, String isOff, String isSw) {

        // The queue size from the socket replaces the count set in initView on every update.
        if (list.size() >=0) {
            voice_sort.setText("麦序(" + list.size() + ")");
        }
        //上下麦
        if (isOff.equals("1")) {
            if (isAnchorLianmai) {

                mLivePusherVoice.stopPusher();
                isAnchorLianmai = false;
                mLivePlayer.stopPlay(true);
                Log.d("TAG", "initData: " + mLivePlayer.startPlay(item.info.pull, 0));
                voiceSortViewModel.loadLiveMicOrder(LiveUserRoomActivity.this);

                if (mViewVoice != null) {
                    mLivePlayerVoice.stopPlay(true);
                    mViewVoice.onDestroy();
                }
                if (TimerHandler != null) {
                    TimerHandler.removeCallbacks(myTimerRunLianmai);
                }
                if (TimerHandlerTiming != null) {
                    timeNumberPeople.setVisibility(View.GONE);
                    TimerHandlerTiming.removeCallbacks(myTimerRunLianmaiTiming);
                }
            } else {
                ToastUtils.show("主播已断开连麦");
            }
            // Runs after isAnchorLianmai has been cleared, so this user can reach state 2 here but
            // never 0.
            if (dialog != null) {
                int queueState = 1;
                for (VoiceSortBean entry : list) {
                    if (MyUserInfo.getInstance().getLogin().id.equals(entry.id + "")) {
                        if (isAnchorLianmai) {
                            queueState = 0;
                        } else {
                            queueState = 2;
                        }
                    }
                }
                dialog.setQueueState(queueState);
                dialog.setList(list);
            }

        } else if (isOff.equals("3")) {
            // isOff "3" only shows a toast, and only to a linked user; the queue dialog is not
            // refreshed in this case.
            if (isAnchorLianmai) {
                ToastUtils.show("连麦时间不足一分钟");
            }
        } else {
            // Every other isOff value only refreshes the open queue dialog, using the same state
            // rule as the queue observer.
            if (dialog != null) {
                int queueState = 1;
                for (VoiceSortBean entry : list) {
                    if (MyUserInfo.getInstance().getLogin().id.equals(entry.id + "")) {
                        if (isAnchorLianmai) {
                            queueState = 0;
                        } else {
                            queueState = 2;
                        }
                    }
                }
                dialog.setQueueState(queueState);
                dialog.setList(list);
            }
        }

    }

    /**
     * Builds a new formatter each call and uses the default time zone; milliseconds are dropped,
     * so 12:03:07.900 gives the string ending in 12:03:07.
     */
    public String stampToDate(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    /**
     * A link event for the logged-in user starts pushing this user's audio; an event for anyone
     * else starts playing that user's audio. A null bean is ignored.
     */
    @Override
    public void LiveConnect(lianmaiMessageBean bean) {
        String id = MyUserInfo.getInstance().getLogin().id;
        if(bean != null){
            if (bean.user_id.equals(id)) {
                // oldtime must be set before LianmaiTiming's first tick, which runs 1000 ms after
                // the call below.
                oldtime = stampToDate(System.currentTimeMillis());
                timeNumberPeople.setVisibility(View.VISIBLE);
                timeNumberPeople.setText("连麦时间：0分钟");
                LianmaiTiming();
                isAnchorLianmai = true;

                Log.d("TAG", "sendLianmai: " + "与主播连麦");
                // Closes the queue dialog and confirms the link only when showDia is set, then
                // clears it so this happens once.
                if (isAnchorLianmai && showDia) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.show("连麦成功");
                    showDia = false;
                }
                TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
                mLivePusherVoice = new TXLivePusher(this);
                mLivePusherVoice.setPushListener(this);

                // The pusher is set to send audio only, and its preview is attached to
                // video_view_voice.
                mLivePushConfig.enablePureAudioPush(true);
                mLivePusherVoice.setConfig(mLivePushConfig);
                TXCloudVideoView mPusherView = findViewById(R.id.video_view_voice);
                mLivePusherVoice.startCameraPreview(mPusherView);
                // The main player switches to the anchor's link stream only when that URL is
                // non-empty; otherwise the room stream keeps playing.
                if (bean.anchor_diping_pull != null && bean.anchor_diping_pull.length() > 0){
                    mLivePlayer.stopPlay(true);
                    Log.d("TAG", "initData: " + mLivePlayer.startPlay(bean.anchor_diping_pull, 5));
                 }

                if(bean.audience_push !=null){
                    // The push URL is trimmed of surrounding whitespace; the start result is only
                    // logged.
                    int ret =  mLivePusherVoice.startPusher(bean.audience_push.trim());//自己的推流地址
                    Log.d(TAG, "LiveConnect() called with: ret = [" + ret + "]");
                }
                // Starts the 15 s heartbeat after pushing begins.
                heartbeatPackageLianmai();//发起连麦监听心跳包

            } else {
                // Another user's link: this user is marked not linked and a new player plays their
                // audio when a pull URL is given.
                isAnchorLianmai = false;
                Log.d("TAG", "sendLianmai: " + "听别人连麦");
                mLivePlayerVoice = new TXLivePlayer(this);
                mLivePlayerVoice.setPlayListener(this);
                mViewVoice = findViewById(R.id.video_view_voice);
                mLivePlayerVoice.setRenderRotation(270);
                mLivePlayerVoice.setPlayerView(mViewVoice);
                //音频拉流地址
                if (bean.audience_gaoping_pull != null){
                    int ret =  mLivePlayerVoice.startPlay(bean.audience_gaoping_pull, 0);

                }

            }
        }

    }


    /**
     * Passes the show id and session id to the gift dialog as string arguments under the keys it
     * reads.
     */
    public void openGiftWindow() {
        ChatGiftDialogFragment fragment = new ChatGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", item.info.show_id);
        bundle.putString("chatSessionId", item.info.id + "");
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "ChatGiftDialogFragment");

        if (!TextUtils.isEmpty(mLiveUid) && TextUtils.isEmpty(mStream)) {
        }
    }
    private long lastPressTime = 0;
    private int timeExpired = 2000;
    /**
     * Two presses within 2000 ms open the exit confirmation; the first press only records the
     * time. Example: presses at 0 and 1500 ms open it, but a second press at 2500 ms starts a new
     * window. super is never called, so back never closes the screen directly.
     */
    @Override
    public void onBackPressed() {

        long time = System.currentTimeMillis();
        if (time - lastPressTime > timeExpired) {
            lastPressTime = System.currentTimeMillis();
        } else {
            endLive();

        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // imm is set only by showKeyboard, so the keyboard is hidden here only after the chat
        // input has been opened once.
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }

    }
    InputMethodManager imm;
    /**
     * Waits 200 ms on a Timer thread before asking for the keyboard, after openChatWindow has
     * shown and focused input_message; it also stores the imm that onPause uses.
     */
    private void showKeyboard() {

        //调用系统输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);

            }
        }, 200);

    }

    //隐藏键盘
    public void hideKeyboard() {
        // A local manager is fetched here, so hiding works even before showKeyboard has set the
        // field.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input_message.setVisibility(View.GONE);
        live_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 监听软键盘
     */
    private void softKeyboardListnenr() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Any keyboard hide, including the system back gesture, collapses the input bar
                // and restores the bottom bar.
                hideKeyboard();
                input_message.setVisibility(View.GONE);
                live_bottom.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 发送文字
     */
    private void sendText() {
        // Surrounding whitespace is trimmed; a blank message is not sent, but the bar still
        // closes.
        String content = input.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendChatMessage(content);
            input.setText("");
            hideKeyboard();
        } else {
            hideKeyboard();
        }
    }

    public void openChatWindow() {
        live_bottom.setVisibility(View.GONE);
        input_message.setVisibility(View.VISIBLE);
        input_message.requestFocus();
        showKeyboard();
        // Pressing the keyboard's send action sends like the send button; other actions pass
        // through.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendText();

                return true;
            }
            return false;
        });

        // Each call adds another watcher; the send button shows as checked only while the input
        // holds text.
        input.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()==0){
                    mMyRadioButton.doChecked(false);
                }else{
                    mMyRadioButton.doChecked(true);
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onChildClick(RecyclerView recyclerView, View itemView, int position) {
        // An image opens the full image from the tapped message.
        if (itemView.getId() == R.id.image) {
            ImagePreviewActivity.start(LiveUserRoomActivity.this, mLiveChatAdapter.getItem(position).getImage());

        } else if (itemView.getId() == R.id.name) {
            // Names on type 1 messages ignore taps; other names with a non-empty id load that
            // user's profile and set type 2 with chatId, so a later follow change reloads the same
            // user.
            if (mLiveChatAdapter.getItem(position).getType() == 1) {

            } else {

                if (mLiveChatAdapter.getItem(position).getId() != null){
                    if (mLiveChatAdapter.getItem(position).getId().length()>0){
                        chatId = mLiveChatAdapter.getItem(position).getId();
                        viewModel.loadUserInfoLiveData(LiveUserRoomActivity.this, mLiveChatAdapter.getItem(position).getId());
                        type = 2;
                    }
                }

            }
        }


    }

    @Override
    public void UserMessage(LiveChatBean chatBean, List<GoLiveRoomBean.AudienceBean> audience) {
        if (mLiveChatAdapter != null) {

            // Unlike onChat, this adds to the chat list without trimming it.
            datas.add(chatBean);
            mLiveChatAdapter.addItem(chatBean);
            mChatRecyclerView.scrollToPosition(datas.size() - 1);
        }
        // Only type 0 messages rebuild the avatar strip. The strip is rebuilt from scratch, and
        // the last element of audienceList is always the count entry that onLeaveRoom decrements.
        if (liveUserAdapter != null && chatBean.getType() == 0) {
            audienceList.clear();
            // Example: five viewers give the first three avatars plus a count entry of 5. An empty
            // audience list clears audienceList, but setList is not called, so the strip keeps its
            // previous entries.
            if (audience.size() > 0) {
                for (int i = 0; i < audience.size(); i++) {
                    if (audience.size() < 3) {
                        GoLiveRoomBean.AudienceBean items = new GoLiveRoomBean.AudienceBean();
                        items.avatar = audience.get(i).avatar;
                        items.id = audience.get(i).id;
                        audienceList.add(items);
                    } else {
                        if (i <= 2){
                            GoLiveRoomBean.AudienceBean items = new GoLiveRoomBean.AudienceBean();
                            items.avatar = audience.get(i).avatar;
                            items.id = audience.get(i).id;
                            audienceList.add(items);
                        }
                    }

                }
                GoLiveRoomBean.AudienceBean items = new GoLiveRoomBean.AudienceBean();
                items.setCount(audience.size());
                audienceList.add(items);
                Log.d("TAG", "UserLive: " + new Gson().toJson(audienceList));

                liveUserAdapter.setList(audienceList);
            }

        }
    }


    private void UserLive() {

        // Builds the initial avatar strip from the room data, using the same shape as UserMessage:
        // at most three avatars plus a count entry. Two viewers give 2 avatars plus a count of 2.
        // This must run after liveUserAdapter exists. Room data without an audience list leaves
        // the strip empty.
        if (item.audience == null) {
            return;
        }
        for (int i = 0; i < item.audience.size(); i++) {
            GoLiveRoomBean.AudienceBean audienceBean = new GoLiveRoomBean.AudienceBean();
            if (this.item.audience.size() < 3) {

                audienceBean.avatar = this.item.audience.get(i).avatar;
                audienceBean.id = this.item.audience.get(i).id;
                userList.add(audienceBean);
            } else {
                if (i <=2){
                    audienceBean.avatar = this.item.audience.get(i).avatar;
                    audienceBean.id = this.item.audience.get(i).id;
                    userList.add(audienceBean);
                }else {
                    break;
                }

            }
        }
        GoLiveRoomBean.AudienceBean countEntry = new GoLiveRoomBean.AudienceBean();
        countEntry.setCount(this.item.audience.size());
        userList.add(countEntry);
        Log.d("TAG", "UserLive: " + userList.size());
        liveUserAdapter.setList(userList);


    }

    /**
     * True only between LiveConnect for this user and sendLianmai with isOff "1"; it gates image
     * sending, pusher shutdown and queue state 0.
     */
    private boolean isAnchorLianmai = false;

    /**
     * Null until the COS credentials arrive in initData.
     */
    private UploadListener listener;

    /**
     * Relays a sent gift to the other users in the room through the socket, together with the room
     * ids and endMicTime.
     */
    @Override
    public void sendGiftMessage(ChatGiftBean.ListsBean.DataBean bean, String liveId, String chatSessionId, long endMicTime) {
        //通过socket通知房间的其他用户
        SocketChatUtil.sendGiftMessage(mSocketClient,0, liveId, mLiveUid, chatSessionId, endMicTime);

    }

    public void sendChatMessage(String message) {
        //通过socket通知房间的其他用户
        int guardType = mLiveGuardInfo != null ? mLiveGuardInfo.getMyGuardType() : 0;
        SocketChatUtil.sendChatMessage(mSocketClient, message, false, 20, guardType);

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Event -1307 from the main or the other user's player shows a disconnect toast and closes
        // the screen; every other event is ignored.
        if (event == -1307) {
            ToastUtils.show("直播间已断开，请检查网络");
            finish();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // The pusher's event -1307 is handled the same way as in onPlayEvent.
        if (event == -1307) {
            ToastUtils.show("直播间已断开，请检查网络");
            finish();
        }
    }

    /**
     * The credentials arrive through the getTxCosLiveBean observer registered just before this
     * call in initData.
     */
    private void loadTxCos() {
        extensionAssessmentModel.loadTxCos(LiveUserRoomActivity.this);
    }


    @Override
    public boolean isSwipeEnable() {
        return false;
    }
}
