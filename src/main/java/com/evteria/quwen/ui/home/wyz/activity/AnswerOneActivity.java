/*
 * Records a spoken answer while the user holds a button, uploads the MP3 to cloud storage, and
 * submits text, audio or both for the question identified by sendID. At start, a
 * Permissions-annotated method hands PermissionsAspect a closure; running that closure requests
 * the storage config, builds the file-name prefix and installs the touch listener. Pressing starts
 * RecordManager and a 20 ms timer that animates RecordView; releasing stops recording and
 * registers a result listener that uploads the file and fills fileName, resultUrl, localPath and
 * total. Submit checks those against maxTxt and maxMin before posting, and back asks for
 * confirmation, then posts sendID through ParticularsDataNoApi and finishes.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.Manifest;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.Permissions;
import com.evteria.quwen.aop.PermissionsAspect;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.response.TxCosBean;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.home.wyz.RecordView;
import com.evteria.quwen.ui.home.wyz.http.AnswerSubmitApi;
import com.evteria.quwen.ui.home.wyz.http.ParticularsDataNoApi;
import com.evteria.quwen.upload.UploadBean;
import com.evteria.quwen.upload.UploadCallback;
import com.evteria.quwen.upload.UploadTxImpl;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnswerOneActivity extends MyActivity {
    private static final String TAG = "AnswerActivity";
    private Button mAnswerCommitBtn, mAgainRerecording;
    private RecordView mRecordView;
    /*回答*/
    private EditText mAnswerEditText;
    private TextView mAnswerMusicText;
    private ImageView soundView;
    /**
     * Captured when the activity is built; it seeds the first recordPrefix, and the re-record
     * button replaces it with a fresh time.
     */
    private long timeMillis = Calendar.getInstance().getTimeInMillis();
    private String uuid = null;
    /**
     * The uploaded object is named recordPrefix + ".mp3", so every recording made before re-record
     * is pressed reuses the same name.
     */
    private String recordPrefix = "";
    private int nowModel;
    /**
     * Built once in the static block at class load and reused by every call to
     * ToGetTheRecordingTwo.
     */
    private static final JoinPoint.StaticPart toGetRecordingJoinPoint;
    /**
     * Looked up by reflection on the first call and then kept here for later calls.
     */
    private static Annotation permissionsAnnotation;
    /**
     * Only ever used to be cancelled in onDestroy; the submit click replaces it each time.
     */
    private UploadTxImpl listener;
    /**
     * Daemon timer shared by all presses; once cancelled in onDestroy it accepts no further tasks.
     */
    private Timer timeTimer = new Timer(true);
    private TimerTask volumeTask;
    private String fileName, localPath, resultUrl;
    /**
     * Read from the intent extras; getInt yields 0 for a missing key, which makes the matching
     * length check always pass.
     */
    private int sendID, maxMin, maxTxt;
    private int total;
    /**
     * Created during construction on the UI thread, so handleMessage runs there and may touch
     * RecordView while the Timer thread only posts messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //声音展示
            int db = (int) (Math.random() * 100);
            mRecordView.setVolume(db);
        }
    };

    public AnswerOneActivity() {
        nowModel = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView() {
        mAnswerCommitBtn = findViewById(R.id.Answer_commit_btn);
        mAgainRerecording = findViewById(R.id.again_rerecording);
        /*回答*/
        mAnswerEditText = findViewById(R.id.Answer_editText);
        mAnswerMusicText = findViewById(R.id.Music_time);
        soundView = findViewById(R.id.rl_sound);
        mRecordView = findViewById(R.id.recordView);
        mRecordView.setCountdownTime(500);
        mRecordView.setModel(1);
        mAnswerMusicText.bringToFront();
        // The activity must be started with extras; without them getExtras returns null and the
        // next line throws.
        Bundle extras = getIntent().getExtras();
        sendID = extras.getInt("sendID");
        maxTxt = extras.getInt("maxTxt");
        maxMin = extras.getInt("maxMin");
        // sendBTNAnswer later sets another listener on this same button, and a view keeps only the
        // last listener set.
        findViewById(R.id.Answer_commit_btn).setOnClickListener(v -> {
            if (listener == null) {
                loadTxCos();
                ToastUtils.show("获取上传cos失败");
            }
        });
    }

    private void loadTxCos() {
        EasyHttp.post(this).api("Config/cos").request(new HttpCallback<HttpData<TxCosBean>>(null) {
            @Override
            public void onSucceed(HttpData<TxCosBean> data) {

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }
        });

    }

    @Override
    protected void initData() {
        // Recording setup only happens if the permission aspect runs the closure built in
        // ToGetTheRecordingTwo.
        ToGetTheRecordingTwo();
        //提交
        sendBTNAnswer();

        // Clearing fileName makes submit treat the answer as text only; total is left as it was
        // but is checked only while fileName is non-null.
        mAgainRerecording.setOnClickListener(v -> {
            //重新录音
            if (fileName != null) {
                fileName = null;
                mAnswerMusicText.setText("0s");
            } else {
                ToastUtils.show("还没开始录音,请开始");
            }
            // A new prefix means the next upload gets a new object name instead of reusing the old
            // one.
            timeMillis = Calendar.getInstance().getTimeInMillis();
            uuid = getUUID(8);
            if (uuid != null) {
                recordPrefix = timeMillis + uuid;
            } else {
                recordPrefix = timeMillis + "";
            }
        });
    }

    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    private void ToGetTheRecordingTwo() {
        try {
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            // The join point carries this activity as both the executing object and the target.
            JoinPoint makeJP = Factory.makeJP(toGetRecordingJoinPoint, this, this);
            Permissions permissions = (Permissions) permissionsAnnotation;
            if (permissionsAnnotation == null) {
                permissions = AnswerOneActivity.class.getDeclaredMethod("ToGetTheRecordingTwo").getAnnotation(Permissions.class);
                permissionsAnnotation = permissions;
            }
            // The closure's state array holds the activity and join point, which
            // ToGetTheRecordingClosure.run unpacks to call the body; whether and when it runs is
            // up to aroundJoinPoint.
            aspectOf.aroundJoinPoint(new ToGetTheRecordingClosure(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648), permissions);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked ones included, leaves this method unchanged;
            // the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * uploadTx is assigned only here, when the config request succeeds. uploadRecording calls it
     * once a recording finishes.
     */
    static final void ToGetTheRecordingTwo_aroundBody0(AnswerOneActivity activity, JoinPoint joinPoint) {
        // The request is asynchronous, so until it succeeds uploadTx stays null and a recording
        // finished in the meantime is turned away in uploadRecording.
        EasyHttp.post(activity).api("Config/cos").request(new HttpCallback<HttpData<TxCosBean>>(null) {
            @Override
            public void onSucceed(HttpData<TxCosBean> data) {
                activity.uploadTx = new UploadTxImpl(activity, data.data);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }
        });

        //生成录音文件名前缀
        activity.uuid = AnswerOneActivity.getUUID(8);
        if (activity.uuid != null) {
            activity.recordPrefix = activity.timeMillis + activity.uuid;
        } else {
            activity.recordPrefix = activity.timeMillis + "";
        }
        Log.i(TAG, "ToGetTheRecordingTwo: " + activity.recordPrefix);
        String rootPath = String.format(Locale.getDefault(), "%s/Record/com.zlw.main/",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        activity.initButtonClick(rootPath);
    }

    RecordManager recordManager = RecordManager.getInstance();

    /**
     * 初始化点击监听
     */
    private void initButtonClick(String rootPath) {
        // Returning true consumes every event, so this view keeps receiving the press until
        // ACTION_UP or ACTION_CANCEL.
        soundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        // Submit and re-record stay disabled while recording and come back on
                        // ACTION_UP or ACTION_CANCEL.
                        mAnswerCommitBtn.setEnabled(false);
                        mAgainRerecording.setEnabled(false);
                        // Recording starts before the recording view is shown, so the recorder is
                        // already running when the animation begins.
                        initDialogAndStartRecord(rootPath);
                        soundView.setVisibility(View.INVISIBLE);
                        mRecordView.bringToFront();
                        mRecordView.setVisibility(View.VISIBLE);
                        mRecordView.start();
                        // The Timer thread ticks every 20 ms until the recording finishes or is
                        // cancelled.
                        timeTimer.schedule(volumeTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }, 20, 20);
                        // The countdown only hides the view; recording continues until the finger
                        // is lifted.
                        mRecordView.setOnCountDownListener(new RecordView.OnCountDownListener() {
                            @Override
                            public void onCountDown() {
                                mRecordView.setVisibility(View.GONE);//文字消失
                            }
                        });
                        break;

                    case MotionEvent.ACTION_UP: // 松开
                        // Stopping first, then resetting the view and re-enabling the buttons.
                        finishRecord();
                        mRecordView.setCountdownTime(500);
                        mRecordView.setVisibility(View.GONE);//文字消失
                        soundView.setVisibility(View.VISIBLE);
                        mRecordView.cancel();
                        mAnswerCommitBtn.setEnabled(true);
                        mAgainRerecording.setEnabled(true);
                        break;
                    // Sent when the gesture is taken away from this view; the recording is
                    // discarded instead of uploaded.
                    case MotionEvent.ACTION_CANCEL:
                        cancelRecord();
                        soundView.setVisibility(View.VISIBLE);
                        mAnswerCommitBtn.setEnabled(true);
                        mAgainRerecording.setEnabled(true);
                        break;
                }

                return true;
            }
        });
        //状态监听
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.i(TAG, "onStateChange: ");
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "onError: " + error);

            }
        });
    }

    //取消录音
    private void cancelRecord() {
        // ACTION_DOWN always assigns volumeTask before UP or CANCEL can arrive, so it is set here;
        // messages already queued may still update the view once.
        volumeTask.cancel();
        // The earlier recording's result listener must not upload the one being cancelled.
        recordManager.setRecordResultListener(null);
        RecordManager.getInstance().stop();
        mRecordView.setCountdownTime(500);
        mRecordView.setVisibility(View.GONE);//文字消失
        mRecordView.cancel();
        fileName = null;
    }

    //完成录音
    private void finishRecord() {
        volumeTask.cancel();
        RecordManager.getInstance().stop();
        //上传录音文件
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                uploadRecording(result.getPath());
            }
        });

    }

    private void initDialogAndStartRecord(String rootPath) {
        // Format, 16000 Hz sample rate, 8-bit PCM encoding and output folder are applied again
        // before every start, overriding any other configuration of the shared recorder.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
        RecordManager.getInstance().changeRecordDir(rootPath);
        RecordManager.getInstance().start();
    }

    private void uploadRecording(String path) {
        // Happens when the config request has not succeeded yet or has failed.
        if (uploadTx == null) {
            ToastUtils.show("获取上传cos失败");
            return;
        }
        //音频文件名
        uploadTx.upload((new UploadBean(path, recordPrefix + ".mp3", true)), new UploadCallback() {
            @Override
            public void onSuccess(UploadBean bean) {
                if (bean.isUpload()) {
                    Log.i(TAG, "onMusicSuccess: " + bean.getFileName() + "这是第一   " + bean.getResultUrl() + " 这是第二   " + bean.getLocalPath());
                }
                // fileName is what submit sends as the audio reference, and its being non-null is
                // what marks an answer as having audio.
                fileName = bean.getFileName();
                resultUrl = bean.getResultUrl();
                localPath = bean.getLocalPath();
                // The local file is opened only to read its length in milliseconds.
                MediaPlayer mp = new MediaPlayer();

                int duration = 0;
                try {
                    mp.setDataSource(localPath);
                    //获取文件的时长
                    mp.prepare();
                    duration = mp.getDuration();
                    if (duration != 0) {
                        // Whole seconds, truncated: 3725000 ms gives 3725 s, s = 5, total = 3725,
                        // 62 minutes shows "62分5s", then m = 2 and 1 hour shows "1小时2分5s".
                        duration = duration / 1000;
                        //总时长多少秒
                        int s = duration % 60; //秒钟
                        // total keeps the whole length in seconds: it is checked against maxMin
                        // and sent on submit.
                        total = duration;
                        if (duration >= 60) {
                            duration = duration / 60;
                            //获取当前分钟
                            mAnswerMusicText.setText(duration + "分" + s + "s");
                            if (duration >= 60) {
                                int m = duration % 60; //分钟 (1小时有多少分钟)
                                duration = duration / 60;
                                mAnswerMusicText.setText(duration + "小时" + m + "分" + s + "s");
                            }
                        } else {
                            mAnswerMusicText.setText(s + "s");
                        }
                        mp.release();
                    } else {
                        // A zero length leaves total and the time text unchanged while fileName
                        // already points at this upload.
                        ToastUtils.show("录制失败,请重新录制");
                    }
                } catch (Exception e) {
                    // Any failure to open or prepare the file is only logged; fileName, resultUrl
                    // and localPath are already set, but total keeps its previous value.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // Only logged; fileName keeps whatever earlier upload set it.
                Log.i(TAG, "onMusicSuccessEX: ");
            }
        });
    }

    /**
     * 生成去掉横线的UUID
     */
    public static String getUUID() {
        // Dashes removed leaves 32 lowercase hex characters.
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * uuid切割
     */
    public static String getUUID(int count) {
        // count of 0 or less returns null, and above 32 charAt throws
        // StringIndexOutOfBoundsException; the callers here pass 8.
        if (count > 0) {
            StringBuffer str = new StringBuffer();
            String uuid = AnswerOneActivity.getUUID();
            for (int i = 0; i < count; i++) {
                str.append(uuid.charAt(i));
            }
            return str.toString();
        }
        return null;
    }

    /**
     * 提交回答
     */
    private void sendBTNAnswer() {
        mAnswerCommitBtn.setOnClickListener(v -> {
            listener = new UploadTxImpl(this, new TxCosBean());

            //判断答案 是否 都填写OR都未填写
            String answer = mAnswerEditText.getText().toString();
            // Order matters: e.g. "   " is not empty, so it fails the trimmed-length check with
            // "字数不够" whenever maxTxt is above 0.
            if (answer.equals("") && fileName == null) {
                ToastUtils.show("请输入回答内容或者输入语音");
            } else if (!answer.equals("") && answer.trim().length() < maxTxt) {
                ToastUtils.show("字数不够");
            } else if (fileName != null && total < maxMin) {
                ToastUtils.show("请重新录制音频,音频时间不够限制");
            } else {
                //提交有数据
                Log.i(TAG, "onClicksendID:   " + sendID + "onClickmAnswer:  " + answer + "getResultUrl:  " + resultUrl);
                /**提交回答*/
                EasyHttp.post(this)
                        .api(new AnswerSubmitApi("" + sendID, answer, fileName, total + ""))
                        .request(new HttpCallback<HttpData<Void>>(null) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                super.onSucceed(data);
                                Toast.makeText(AnswerOneActivity.this, "回答成功", Toast.LENGTH_SHORT).show();
                                // Only success closes the screen; on failure the user stays and
                                // can press submit again.
                                finish();

                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                Log.i("TAG", "onFail: " + e.getMessage());
                                ToastUtils.show(e.getMessage());
                            }
                        });
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 停止上传腾讯云
        if (listener != null) {
            // Cancels the UploadTxImpl the last submit click created, not uploadTx.
            listener.cancel();
        }
        // Stops any volume task still scheduled so no more messages reach the handler.
        timeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // No super call, so back never closes the screen directly; only the dialog's confirm leads
        // to finish.
        new MessageDialog.Builder(this)
                .setMessage("确认放弃本次回答")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        loadParticularsNod(sendID);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    private void loadParticularsNod(int sendID) {
        // The screen finishes whether the request succeeds or fails.
        EasyHttp.post(this)
                .api(new ParticularsDataNoApi(sendID + ""))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData data) {
                        super.onSucceed(data);
                        ToastUtils.show(data.msg + "");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finish();
                    }
                });
    }

    // 原样重新抛出切面调用中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is, checked or not; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Set only when the Config/cos request succeeds; null before that or after a failure.
     */
    UploadTxImpl uploadTx;

    static {
        // Runs once at class load to build the static join point part used by
        // ToGetTheRecordingTwo.
        Factory factory = new Factory("AnswerOneActivity.java", AnswerOneActivity.class);
        toGetRecordingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "ToGetTheRecordingTwo", "com.evteria.quwen.ui.home.wyz.activity.AnswerOneActivity", "", "", "", "void"), 264);
    }

}
