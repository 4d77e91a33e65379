package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.UserFollowApi;
import com.evteria.quwen.http.request.UserInfoApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 *    desc   : 用户主页：资料、粉丝与关注；主播另有评价与付费提问
 */
public final class UserPreviewActivity extends MyActivity {

    private ImageView mAvatarView;
    private TextView mNameView;
    private View mSexLayout;
    private ImageView mSexView;
    private TextView mConstellationView;
    private TextView mLevelView;
    private TextView mFansView;
    private TextView mFollowView;
    private TextView mEvaluationView;
    private TextView mAskView;

    private UserInfoBean mUser;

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
        mAskView = findViewById(R.id.tv_preview_ask);
        setOnClickListener(mFollowView, mEvaluationView, mAskView);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new UserInfoApi(getIntent().getStringExtra("id")))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        mUser = data.getData();
                        showUser();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void showUser() {
        GlideApp.with(this).load(mUser.avatar).apply(GlideConfig.requestOptionsAvatar).into(mAvatarView);
        mNameView.setText(mUser.user_nickname);
        mConstellationView.setText(mUser.constellation);
        boolean male = "1".equals(mUser.sex);
        mSexView.setVisibility("0".equals(mUser.sex) ? View.GONE : View.VISIBLE);
        mSexView.setImageResource(male ? R.drawable.home_sex_male : R.drawable.home_sex_female);
        mSexLayout.setBackgroundResource(male ? R.drawable.home_question_sex_blue : R.drawable.home_question_sex_pink);
        mConstellationView.setTextColor(ContextCompat.getColor(this, male ? R.color.homeColorMale : R.color.homeColorFaMale));
        mLevelView.setText("LV" + mUser.level);
        mLevelView.setVisibility(mUser.is_anchor == 1 ? View.VISIBLE : View.GONE);
        mFansView.setText("粉丝 " + mUser.attention_to_me_count);
        mFollowView.setText(mUser.is_follow == 1 ? "已关注" : "关注");
        mFollowView.setVisibility(mUser.id.equals(MyUserInfo.getInstance().getId()) ? View.GONE : View.VISIBLE);
        mEvaluationView.setText("主播评价(" + mUser.comments_count + ")");
        mEvaluationView.setVisibility(mUser.is_anchor == 1 ? View.VISIBLE : View.GONE);
        mAskView.setVisibility(mUser.is_anchor == 1 && mFollowView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (mUser == null) {
            return;
        }
        if (view == mFollowView) {
            EasyHttp.post(this)
                    .api(new UserFollowApi(mUser.id))
                    .request(new HttpCallback<HttpData<Void>>(null) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            boolean followed = "已关注".equals(data.getMessage());
                            mUser.attention_to_me_count += followed ? 1 : -1;
                            mUser.is_follow = followed ? 1 : 0;
                            toast(data.getMessage());
                            showUser();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                    });
        } else if (view == mEvaluationView) {
            startActivity(new Intent(this, EvaluationActivity.class)
                    .putExtra("id", mUser.id)
                    .putExtra("comments_count", mUser.comments_count));
        } else if (view == mAskView) {
            AskAnchorActivity.start(this, mUser.id);
        }
    }
}
