/*
 * Profile page for the user whose id comes in the intent: it loads the profile through
 * LiveRoomViewModel and redraws every view from mUser in showUser. Follow taps go to the view
 * model, and its reply text adjusts the fan count in place. For an anchor who takes calls, the
 * call button opens OfflineCallDialog, whose confirm and cancel send the call and hang-up
 * requests. Call pushes arrive as String events on EventBus, which the activity registers for in
 * initView, and they close the dialog.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CallAnchorApi;
import com.evteria.quwen.http.request.CancelCallApi;
import com.evteria.quwen.http.response.CallAnchorPushMsg;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.dialog.OfflineCallDialog;
import com.evteria.quwen.ui.live.ViewModel.LiveRoomViewModel;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 用户主页：资料、粉丝与关注；主播另有评价与付费提问，接听通话的主播可以呼叫
 */
public class UserPreviewActivity extends MyActivity {

    private ImageView mAvatarView;
    private TextView mNameView;
    private View mSexLayout;
    private ImageView mSexView;
    private TextView mConstellationView;
    private TextView mLevelView;
    private TextView mFansView;
    private TextView mFollowView;
    private TextView mEvaluationView;
    private View mCallView;
    private TextView mAskView;

    /**
     * Null until the profile request returns; onClick ignores taps until then, and the follow
     * observer edits this object in place before redrawing.
     */
    private UserInfoBean mUser;
    private LiveRoomViewModel mViewModel;
    private OfflineCallDialog mCallDialog;
    /**
     * Id returned by the latest successful call request, used by the hang-up request.
     */
    private String mCallId;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, UserPreviewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_preview_activity;
    }

    @Override
    protected void initView() {
        mAvatarView = findViewById(R.id.iv_preview_avatar);
        mNameView = findViewById(R.id.tv_preview_name);
        mSexLayout = findViewById(R.id.ll_preview_sex);
        mSexView = findViewById(R.id.iv_preview_sex);
        mConstellationView = findViewById(R.id.tv_preview_constellation);
        mLevelView = findViewById(R.id.tv_preview_level);
        mFansView = findViewById(R.id.tv_preview_fans);
        mFollowView = findViewById(R.id.tv_preview_follow);
        mEvaluationView = findViewById(R.id.tv_preview_evaluation);
        mCallView = findViewById(R.id.tv_preview_call);
        mAskView = findViewById(R.id.tv_preview_ask);
        setOnClickListener(mFollowView, mEvaluationView, mAskView, mCallView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        mViewModel.getUserInfoLiveData().observe(this, user -> {
            if (user != null) {
                mUser = user;
                showUser();
            }
        });
        mViewModel.getLiveDataStringFollow().observe(this, msg -> {
            if (msg != null) {
                boolean followed = "已关注".equals(msg);
                // The server's reply text sets the direction: "已关注" adds one fan and marks the
                // user followed, and any other text removes one; for example 10 fans become 11
                // after following and 10 again after unfollowing.
                mUser.attention_to_me_count += followed ? 1 : -1;
                mUser.is_follow = followed ? 1 : 0;
                showUser();
            }
        });
        // The profile id is the intent extra written by start.
        mViewModel.loadUserInfoLiveData(this, getIntent().getStringExtra("id"));
    }

    private void showUser() {
        GlideApp.with(this).load(mUser.avatar).apply(GlideConfig.requestOptionsAvatar).into(mAvatarView);
        mNameView.setText(mUser.user_nickname);
        mConstellationView.setText(mUser.constellation);
        // Sex "1" is male; any other value uses the female icon and colours, and "0" also hides
        // the icon.
        boolean male = "1".equals(mUser.sex);
        mSexView.setVisibility("0".equals(mUser.sex) ? View.GONE : View.VISIBLE);
        mSexView.setImageResource(male ? R.drawable.home_sex_male : R.drawable.home_sex_female);
        mSexLayout.setBackgroundResource(male ? R.drawable.home_question_sex_blue : R.drawable.home_question_sex_pink);
        mConstellationView.setTextColor(ContextCompat.getColor(this, male ? R.color.homeColorMale : R.color.homeColorFaMale));
        mLevelView.setText("LV" + mUser.level);
        mLevelView.setVisibility(mUser.is_anchor == 1 ? View.VISIBLE : View.GONE);
        mFansView.setText("粉丝 " + mUser.attention_to_me_count);
        mFollowView.setText(mUser.is_follow == 1 ? "已关注" : "关注");
        // The follow button is hidden on the logged-in user's own page, found by comparing ids
        // with MyUserInfo.
        mFollowView.setVisibility(mUser.id.equals(MyUserInfo.getInstance().getId()) ? View.GONE : View.VISIBLE);
        mEvaluationView.setText("主播评价(" + mUser.comments_count + ")");
        mEvaluationView.setVisibility(mUser.is_anchor == 1 ? View.VISIBLE : View.GONE);
        mCallView.setVisibility(mUser.is_anchor == 1 && "1".equals(mUser.getIs_call())
                && !mUser.id.equals(MyUserInfo.getInstance().getId()) ? View.VISIBLE : View.GONE);
        // This reads the follow button's visibility set a few lines above, so asking is offered
        // only to anchors on someone else's page; moving the follow line below this one would read
        // the previous visibility.
        mAskView.setVisibility(mUser.is_anchor == 1 && mFollowView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps before the profile has loaded do nothing, so no follow request can start while
        // mUser is still null.
        if (mUser == null) {
            return;
        }
        if (view == mFollowView) {
            // The reply arrives in the follow observer set in initData, which updates the count
            // and the button.
            mViewModel.loadFollowUserInfoStringLiveData(this, mUser.id);
        } else if (view == mEvaluationView) {
            startActivity(new Intent(this, EvaluationActivity.class)
                    .putExtra("id", mUser.id)
                    .putExtra("comments_count", mUser.comments_count));
        } else if (view == mAskView) {
            AskAnchorActivity.start(this, mUser.id);
        } else if (view == mCallView) {
            // A new dialog is built on every tap and kept in mCallDialog, which the request
            // callbacks and onCallEvent use.
            mCallDialog = new OfflineCallDialog.Builder(this).setListener(new OfflineCallDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog, String id) {
                    // the push channel the server answers this device on
                    EasyHttp.post(UserPreviewActivity.this)
                            .api(new CallAnchorApi(id, MMKV.defaultMMKV().decodeString("Push_Id")))
                            .request(new HttpCallback<HttpData<CallAnchorPushMsg>>(null) {
                                @Override
                                public void onSucceed(HttpData<CallAnchorPushMsg> data) {
                                    // Saving the call id before the dialog changes state lets a
                                    // later hang-up name this call.
                                    mCallId = data.getData().getCall_id();
                                    mCallDialog.changeState(true);
                                }

                                @Override
                                public void onFail(Exception e) {
                                    toast(e.getMessage());
                                }
                            });
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    // hanging up (or no answer): the call ends for the anchor too
                    EasyHttp.post(UserPreviewActivity.this)
                            .api(new CancelCallApi(mCallId, "2"))
                            .request(new HttpCallback<HttpData<Void>>(null) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    mCallDialog.dismiss();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    toast(e.getMessage());
                                    mCallDialog.dismiss();
                                }
                            });
                }
            }).build();
            mCallDialog.setUserInfo(mUser);
            mCallDialog.show();
        }
    }

    /** The call's pushes (MyReceiver): the anchor took the call or hung up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(String event) {
        // Any other String posted on the bus is ignored, and so are these two when no call dialog
        // has been opened.
        if (mCallDialog != null && ("mic_connect".equals(event) || "cancel_connect".equals(event))) {
            mCallDialog.dismiss();
        }
    }
}
