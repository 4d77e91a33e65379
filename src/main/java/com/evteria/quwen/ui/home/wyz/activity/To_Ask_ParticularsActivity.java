package com.evteria.quwen.ui.home.wyz.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.adapter.CustomMediaPlayer;
import com.evteria.quwen.ui.home.wyz.bean.OkDataBean;
import com.evteria.quwen.ui.home.wyz.bean.ParticularsDataBean;
import com.evteria.quwen.ui.home.wyz.http.GetQuestionApi;
import com.evteria.quwen.ui.home.wyz.http.InformationRaceInfoDataApi;
import com.evteria.quwen.ui.home.wyz.http.MyDelListesNumApi;
import com.evteria.quwen.ui.home.wyz.http.ParticularsDataApi;
import com.evteria.quwen.ui.home.wyz.http.ParticularsDataNoApi;
import com.evteria.quwen.widget.HintLayout;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情
 */
public class To_Ask_ParticularsActivity  extends MyActivity implements StatusAction {

    public LinearLayout mParticularsAsk;
    public SimpleDraweeView mParticularsHead;
    public TextView mParticularsName;
    public TextView mParticularsTime;
    public ImageView mParticularsGender;
    public TextView mParticularsText;
    public TextView mParticularsMoney;
    public TextView mParticularsContent;
    public Button mParticularsCommitBtn;
    public TitleBar mParticularsTitle;
    private NineGridView mParticularsImageList;
    private LinearLayout mParticularsAskSecond;
    private TextView mParticularsContentSecond;
    private TextView mParticularsTextSecond;
    private ImageView mParticularsGenderSecond;
    private TextView mParticularsTimeSecond;
    private TextView mParticularsNameSecond;
    private SimpleDraweeView mParticularsHeadSecond;
    private Button mParticularsCommitBtn2;
    private RelativeLayout mToAskSecond;
    private TextView mParticularsTiTleText;
    ImageView mVoiceWaveView;
    private LinearLayout mStartMusicShowGo;
    private TextView mShowriTiMechNum;
    /**
     * The answer limits of the question, assigned when an answer button is tapped and passed on to
     * AnswerOneActivity.
     */
    private int maxTxt;
    private int maxMin;
    /**
     * Question id taken from the "sendID" extra.
     */
    private int sendID;
    /**
     * Page mode from the caller: 1 hall, 2 asked to me, 3 my question. Other values hide all
     * actions.
     */
    private int mColodelNumber;
    /**
     * Id sent to the delete API.
     */
    private int mColodel;

    private static final String TAG = "To_Ask_Particulars";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to__ask__particulars;
    }

    @Override
    protected void initView() {
        mParticularsTitle = findViewById(R.id.Particulars_title);
        mParticularsHead = findViewById(R.id.Particulars_head);
        mParticularsName = findViewById(R.id.Particulars_name);
        mParticularsTime = findViewById(R.id.Particulars_time);
        mParticularsGender = findViewById(R.id.Particulars_gender);
        mParticularsText = findViewById(R.id.Particulars_text);
        mParticularsAsk = findViewById(R.id.Particulars_ask);
        mParticularsMoney = findViewById(R.id.Particulars_money);
        mParticularsContent = findViewById(R.id.Particulars_content);
        mParticularsTiTleText = findViewById(R.id.Particulars_title_text);
        mParticularsCommitBtn = findViewById(R.id.Particulars_commit_btn);
        mParticularsCommitBtn2 = findViewById(R.id.Particulars_commit_btn2);
        mParticularsImageList = findViewById(R.id.particulars_imageList);
        mParticularsHeadSecond = findViewById(R.id.Particulars_head_second);
        mParticularsNameSecond = findViewById(R.id.Particulars_name_second);
        mParticularsTimeSecond = findViewById(R.id.Particulars_time_second);
        mParticularsGenderSecond = findViewById(R.id.Particulars_gender_second);
        mParticularsTextSecond = findViewById(R.id.Particulars_text_second);
        mParticularsAskSecond = findViewById(R.id.Particulars_ask_second);
        mParticularsContentSecond = findViewById(R.id.Particulars_content_second);
        mVoiceWaveView = findViewById(R.id.showri_ti_mech);
        mStartMusicShowGo = findViewById(R.id.start_music_show_go);
        mShowriTiMechNum = findViewById(R.id.showri_ti_mech_num);
        mToAskSecond = findViewById(R.id.to_ask_second);
        // Assumes the wave view's drawable is an AnimationDrawable, or the cast throws. Not
        // one-shot, so it loops until stopped.
        drawable_Music = (AnimationDrawable) mVoiceWaveView.getDrawable();
        drawable_Music.setOneShot(false);
        mediaPlayer = new MediaPlayer();
        // Both buttons and the answer block stay hidden until the loaded status decides which to
        // show.
        mParticularsCommitBtn2.setVisibility(View.GONE);
        mParticularsCommitBtn.setVisibility(View.GONE);
        mToAskSecond.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // getExtras() must not be null or this throws. Missing keys read as 0, so a missing
        // ColodelNumber falls through to loadParticulars.
        sendID = extras.getInt("sendID");
        mColodelNumber = extras.getInt("ColodelNumber");
        mColodel = extras.getInt("Colodel");
        Log.i(TAG, "initData:    "+sendID);
        // Mode 2 loads through the race-info API, and every other mode uses the particulars API.
        // Both fill the page through initDataBeanTime.
        if (mColodelNumber == 2) {
            loadInForMation(sendID);

        } else {
            loadParticulars(sendID);
        }


    }

    //赛事状态
    private void loadInForMation(int id) {
        EasyHttp.post(this)
                .api(new InformationRaceInfoDataApi("" + id))
                .request(new HttpCallback<HttpData<ParticularsDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ParticularsDataBean> data) {
                        super.onSucceed(data);
                        Log.i(TAG, "onSucceedTo_Ask_Particulars: " + new Gson().toJson(data.getData()));
                        initDataBeanTime(data.getData());

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A race-info failure shows the empty state and a toast, while a
                        // particulars failure leaves the page as initView set it.
                        showEmpty();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Registers the click handler for the second button and sends nothing until it is tapped.
     */
    private void loadParticularsNod(int id) {
        mParticularsCommitBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasyHttp.post(To_Ask_ParticularsActivity.this)
                        .api(new ParticularsDataNoApi("" + id))
                        .request(new HttpCallback<HttpData>(null) {
                            @Override
                            public void onSucceed(HttpData data) {
                                super.onSucceed(data);
                                ToastUtils.show("" + data.msg);
                                finish();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                finish();
                            }
                        });

            }
        });

    }

    private void loadParticulars(int id) {

        EasyHttp.post(this)
                .api(new ParticularsDataApi("" + id))
                .request(new HttpCallback<HttpData<ParticularsDataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ParticularsDataBean> data) {
                        super.onSucceed(data);
                        Log.i(TAG, "onSucceedTo_Ask_Particulars: " + new Gson().toJson(data.getData()));
                        initDataBeanTime(data.getData());

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });


    }

    private void initDataBeanTime(ParticularsDataBean item) {
        // A null item leaves every view as initView set it.
        if (item!=null) {

            List<String> enclosure = item.getEnclosure();
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // With no enclosure list the grid gets an empty adapter. Each URL serves as both
            // thumbnail and full image.
            if (enclosure!=null) {
                for(String url: enclosure) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    imageInfo.add(info);
                }
            }
            mParticularsImageList.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
            mParticularsHead.setImageURI(""+item.getAvatar());
            // Concatenating with "" shows a null field as the text "null".
            mParticularsName.setText(""+item.getNick());
            if (item.getConstellation()!=null&&item.getConstellation().length()>0){
                mParticularsText.setText(""+item.getConstellation());
            }else {
                mParticularsText.setVisibility(View.GONE);
            }
            // "1" is male and null hides the icon. Every other value, including "0", takes the
            // female styling.
            if ("1".equals(item.getSex())) {
                mParticularsGender.setImageResource(R.drawable.home_sex_male);
                mParticularsAsk.setBackgroundResource(R.drawable.home_question_sex_blue);
                mParticularsText.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
            } else if (item.getSex()==null){
                mParticularsGender.setVisibility(View.GONE);
            } else {
                mParticularsGender.setImageResource(R.drawable.home_sex_female);
                mParticularsAsk.setBackgroundResource(R.drawable.home_question_sex_pink);
                mParticularsText.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));

            }
            mParticularsContent.setText(""+item.getContent());
            // The title text is filled in, but the view stays hidden both before and after.
            mParticularsTiTleText.setVisibility(View.GONE);
            mParticularsTiTleText.setText(""+item.getTitle());
            mParticularsTiTleText.setVisibility(View.GONE);
            mParticularsMoney.setText(" " + item.getMax_reward());
            //右边
            if (item.getAn_avatar()!=null&&item.getAn_avatar().trim().length()>0) {
                mParticularsHeadSecond.setImageURI(""+item.getAn_avatar());
            }else {
                mParticularsHeadSecond.setVisibility(View.GONE);
            }
            mParticularsNameSecond.setText(""+item.getAn_nick());
            if (item.getAn_constellation()!=null&&item.getAn_constellation().length()>0){
                mParticularsTextSecond.setText(""+item.getAn_constellation());
            }else {
                mParticularsTextSecond.setVisibility(View.GONE);
            }

            mParticularsTimeSecond.setText("" + item.getAn_time());
            mParticularsTime.setText("" + item.getCreate_time());
            //性别
            Log.d(TAG, "initDataBeanTime: " + item.getAn_sex());
            // Concatenating with "" turns the value into a String, so the comparison works
            // whatever type the getter returns. "1" is male and "0" is female. Anything else,
            // including null (which becomes "null"), hides the icon.
            if (("" + item.getAn_sex()).equals("1")) {
                mParticularsGenderSecond.setImageResource(R.drawable.home_sex_male);
                mParticularsAskSecond.setBackgroundResource(R.drawable.home_question_sex_blue);
                mParticularsTextSecond.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
            } else if(("" + item.getAn_sex()).equals("0")) {
                mParticularsGenderSecond.setImageResource(R.drawable.home_sex_female);
                mParticularsAskSecond.setBackgroundResource(R.drawable.home_question_sex_pink);
                mParticularsTextSecond.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));

            }else {
                mParticularsGenderSecond.setVisibility(View.GONE);
            }
            mParticularsContentSecond.setText(""+item.getAnswer_content());
            // Audio controls appear only for a non-empty answer_url.
            if (item.getAnswer_url() != null&&item.getAnswer_url().length()>0) {
                mStartMusicShowGo.setVisibility(View.VISIBLE);
                mVoiceWaveView.setVisibility(View.VISIBLE);
                mShowriTiMechNum.setVisibility(View.VISIBLE);
                // FormatMiss prepares the answer URL in full, so it is called once for both the
                // condition and the setText below.
                String length = FormatMiss(item.getAnswer_url());
                if (length!=null) {
                    mShowriTiMechNum.setText(length);
                }else {
                    mShowriTiMechNum.setVisibility(View.GONE);
                }

            }
            else {
                mStartMusicShowGo.setVisibility(View.GONE);
                mVoiceWaveView.setVisibility(View.GONE);
                mShowriTiMechNum.setVisibility(View.GONE);

            }
            // This runs after the answer_url branch, so the voice_length text always replaces
            // whatever FormatMiss wrote, though the visibility set above stays. Lengths over 60
            // switch to minutes and seconds: 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as
            // "2分5秒". A length of exactly 60 stays "60'".
            mShowriTiMechNum.setText(item.getVoice_length() + "'");
            if (item.getVoice_length() > 60) {
                int seconds = item.getVoice_length() % 60;
                int minutes = item.getVoice_length() / 60;
                mShowriTiMechNum.setText(minutes + "分" + seconds + "秒");
            }
            mStartMusicShowGo.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {

                    if (item.getAnswer_url() != null) {
                        Log.i(TAG, "onClickgetAnswer_url: " + item.getAnswer_url()+"这是按钮  "+drawable_Music);
                        // record 1 means idle: a tap starts playback and moves to 2, and the next
                        // tap stops it and returns to 1. Completion does not reset record, so
                        // after audio ends by itself the next tap only resets to 1.
                        if (record == 1) {
                            // The drawable is read again because onCompletion swaps the image
                            // resource, so the AnimationDrawable cached earlier may no longer be
                            // the one on the view.
                            drawable_Music = (AnimationDrawable) mVoiceWaveView.getDrawable();
                            drawable_Music.setOneShot(false);
                            record++;
                            sendMusic(item.getAnswer_url());
                        } else {
                            record = 1;
                            if (customMediaPlayer != null) {
                                customMediaPlayer.stop();
                            }
                            if (drawable_Music != null) {
                                drawable_Music.stop();
                            }
                        }

                    }
                }
            });
            //常用变量   mColodelNumber 从上个页面传过来,mParticularsCommitBtn,mParticularsCommitBtn2,mParticularsTitle,按钮
            if (mColodelNumber == 1) {

                //大厅状态
                mParticularsCommitBtn2.setVisibility(View.GONE);
                mParticularsCommitBtn.setVisibility(View.GONE);
                mToAskSecond.setVisibility(View.GONE);

                // Mode 1 offers answering only for status 0, and that button goes through
                // initGetQuestion. Every other status hides both buttons.
                if (item.getStatus() == 0) {
                    mParticularsCommitBtn.setText("我要回答");
                    mParticularsCommitBtn.setVisibility(View.VISIBLE);
                    mParticularsCommitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            maxTxt = item.getMaxTxt();
                            maxMin = item.getMaxMin();
                            initGetQuestion(String.valueOf(sendID));
                        }
                    });
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    //隐藏
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                    mParticularsCommitBtn.setVisibility(View.GONE);
                    // The answer block is shown only when the signed-in user's id equals the
                    // anchor id. Here the anchor id is compared as returned, while mode 2 converts
                    // it to a String first.
                    if (MyUserInfo.getInstance().getId().equals(item.getAnchor_id())) {
                        mToAskSecond.setVisibility(View.VISIBLE);
                    } else {
                        mParticularsCommitBtn2.setVisibility(View.GONE);
                        mToAskSecond.setVisibility(View.GONE);
                        mParticularsCommitBtn.setVisibility(View.GONE);
                    }


                } else {
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                    mParticularsCommitBtn.setVisibility(View.GONE);
                }

            } else if (mColodelNumber == 2) {

                //向我提问
                mParticularsTitle.setRightTitle("删除");
                mParticularsCommitBtn.setVisibility(View.GONE);
                mParticularsCommitBtn2.setVisibility(View.GONE);
                mToAskSecond.setVisibility(View.GONE);

                if (item.getStatus() == 0) {
                    mParticularsCommitBtn.setVisibility(View.GONE);
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    mParticularsCommitBtn.setVisibility(View.GONE);
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.VISIBLE);
                    // Status 1 in mode 2 shows the answer block only to the anchor, overriding the
                    // VISIBLE set just above.
                    if(MyUserInfo.getInstance().getId().equals(""+item.getAnchor_id())){
                        mToAskSecond.setVisibility(View.VISIBLE);
                    }else{
                        mToAskSecond.setVisibility(View.GONE);
                    }

                } else if (item.getStatus() == 2) {
                    mToAskSecond.setVisibility(View.GONE);
                    mParticularsCommitBtn.setText("我要回答");
                    mParticularsCommitBtn2.setVisibility(View.VISIBLE);
                    mParticularsCommitBtn.setVisibility(View.VISIBLE);
                    mParticularsCommitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // All three values must be non-zero, or the user stays here and sees a
                            // toast. The id passed on is item.getId(), not the sendID extra.
                            if (item.getMaxTxt()!=0&&item.getMaxMin()!=0&&sendID!=0){
                                maxTxt = item.getMaxTxt();
                                maxMin = item.getMaxMin();
                                startActivity(new Intent(To_Ask_ParticularsActivity.this, AnswerOneActivity.class)
                                        .putExtra("sendID",  item.getId())
                                        .putExtra("maxTxt", maxTxt)
                                        .putExtra("maxMin", maxMin)
                                );
                                finish();
                            }else {
                                ToastUtils.show("后台错误");
                            }

                        }
                    });
                    // This only wires the second button. The request fires on tap, and the
                    // activity finishes whether it succeeds or fails, with a toast only on
                    // success.
                    loadParticularsNod(item.getId());

                } else if (item.getStatus() == 4) {
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                    mParticularsCommitBtn.setVisibility(View.GONE);
                } else {
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    mToAskSecond.setVisibility(View.GONE);
                    mParticularsCommitBtn.setVisibility(View.GONE);
                }

            } else if (mColodelNumber == 3){
                //我的问题
                mParticularsTitle.setTitle("问问详情");
                mParticularsMoney.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gold,0,0,0);
                mParticularsMoney.setCompoundDrawablePadding(3);
                mParticularsCommitBtn.setVisibility(View.GONE);
                mParticularsCommitBtn2.setVisibility(View.GONE);
                mToAskSecond.setVisibility(View.GONE);
                if (item.getStatus() == 1) {
                    mParticularsCommitBtn.setVisibility(View.GONE);
                    mParticularsCommitBtn2.setVisibility(View.GONE);
                    // In mode 3 the answer block shows for status 1 without checking the anchor
                    // id.
                    mToAskSecond.setVisibility(View.VISIBLE);

                }

            }else {
                mParticularsCommitBtn.setVisibility(View.GONE);
                mParticularsCommitBtn2.setVisibility(View.GONE);
                mToAskSecond.setVisibility(View.GONE);

            }


        }
    }

    @Override
    public void onRightClick(View view) {
        initDelModel();
    }



    //右边删除按钮
    private void initDelModel() {

        Log.i(TAG, "initDelModel: "+mColodel);

        EasyHttp.post(this)
                .api(new MyDelListesNumApi(""+mColodel))
                .request(new HttpCallback<HttpData>(null) {


                    @Override
                    public void onSucceed(HttpData result) {
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.d("TAG", "onFail: "+e.getMessage());
                        ToastUtils.show(e.getMessage());
                    }
                });
    }



    CustomMediaPlayer customMediaPlayer;
    AnimationDrawable drawable_Music;
    private MediaPlayer mediaPlayer;


    //开始播放

    final void sendMusic(String url) {
        if (url != null) {
            // A new player is created for each playback start and the one before it is released.
            // onDestroy stops and releases the one held last.
            if (customMediaPlayer != null) {
                customMediaPlayer.release();
            }
            customMediaPlayer = new CustomMediaPlayer();
            customMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // If setDataSource or prepare throws, the animation is never started and the error
                // is only logged.
                customMediaPlayer.setDataSource(url);
                customMediaPlayer.prepare();
                customMediaPlayer.start();
                if (drawable_Music != null) {
                    drawable_Music.start();
                }
                if (customMediaPlayer != null) {
                    // When playback ends, the animation stops and the view gets anim_start again,
                    // which is why the click handler re-reads the drawable.
                    customMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (drawable_Music != null) {
                                drawable_Music.stop();
                                mVoiceWaveView.setImageResource(R.drawable.anim_start);
                            }

                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customMediaPlayer != null) {
            customMediaPlayer.stop();
            customMediaPlayer.release();
        }
        if (drawable_Music != null) {
            drawable_Music.stop();
        }
        mediaPlayer.release();
    }

    /**
     * --------------------------------我要回答--------------------------------
     */

    private void initGetQuestion( String sendID) {
        EasyHttp.post(this)
                .api(new GetQuestionApi(sendID))
                .request(new HttpCallback<HttpData<List<OkDataBean>>>(null) {

                    @Override
                    public void onSucceed(HttpData<List<OkDataBean>> data) {
                        super.onSucceed(data);
                        Log.i(TAG, "onSucceedOkDataBean: " + data);
                        // The String parameter sendID shadows the int field, so the extra is
                        // qualified to store the int question id. The returned OkDataBean list is
                        // not read.
                        startActivity(new Intent(To_Ask_ParticularsActivity.this, AnswerOneActivity.class)
                                .putExtra("sendID", To_Ask_ParticularsActivity.this.sendID)
                                .putExtra("maxTxt", maxTxt)
                                .putExtra("maxMin", maxMin)

                        );
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        ToastUtils.show("" + e.getMessage());
                    }
                });
    }


    /**
     * 1 while idle, 2 while the answer audio is playing.
     */
    int record=1;
    /**
     * 获取权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array, as when the request is cancelled, counts as a denial and
            // closes the page.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    /**
     * Scratch values written by FormatMiss.
     */
    private int seam;
    /**
     * Prepares a MediaPlayer on the URL synchronously, so the caller waits until the source is
     * read. It returns "" when the duration is 0 or any exception is thrown. For 75000 ms: 75 s,
     * 75 % 60 = 15 and 75 / 60 = 1, giving "1分15s". For 45000 ms it gives "45s".
     */
    public String FormatMiss(String url) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            if (duration != 0) {
                total = (duration / 1000) % 60;
                if ((duration / 1000) >= 60) {//分钟
                    if ((duration / 1000) / 60 >= 60) {//小时
                        int hour = ((duration / 1000) / 60) / 60;
                        seam = (duration / 1000) % 60;
                        return hour + "小时" + seam + "分" + total + "s";
                    } else {
                        return (duration / 1000) / 60 + "分" + total + "s";
                    }
                } else {
                    return total + "s";
                }

            } else {
                return "";

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return "";
    }
    private int total;

    @Override
    public HintLayout getHintLayout() {
        // Layout that StatusAction uses for its hint states, such as showEmpty.
        return findViewById(R.id.hint_layout);
    }
}
