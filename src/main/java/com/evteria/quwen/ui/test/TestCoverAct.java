/*
 * Shows the start screen of one test before the quiz begins. It fetches the test's settings from
 * TestParamApi using the "id" extra, and setParams stores them and styles the cover images, texts
 * and start button. The start button then opens TestAct with those settings as the "params" extra,
 * using request code 1000.
 */
package com.evteria.quwen.ui.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpRes;
import com.evteria.quwen.http.request.TestParamApi;
import com.evteria.quwen.http.response.TestParamsVO;

public class TestCoverAct extends MyActivity {

    private String id;
    private ImageView mIvMainCover, mIvSubCover, mIvBg;
    private TextView mTvSubTitle, mTvStart, mTvTitle, mTvIntro;
    private TestParamsVO.ActivityVO paramsVO;

    @Override
    protected int getLayoutId() {
        return R.layout.act_test_cover;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        mIvMainCover = findViewById(R.id.mIvMainCover);
        mIvSubCover = findViewById(R.id.mIvSubCover);
        mTvSubTitle = findViewById(R.id.mTvSubTitle);
        mTvStart = findViewById(R.id.mTvStart);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvIntro = findViewById(R.id.mTvIntro);
        mIvBg = findViewById(R.id.mIvBg);
        mTvStart.setOnClickListener((v) -> {
            Intent intent = new Intent(this, TestAct.class);
            intent.putExtra("params", paramsVO);
            // TestAct calls setResult(1001) when the session ends, and that result comes back
            // under this request code.
            startActivityForResult(intent, 1000);
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new TestParamApi(id))
                .request(new HttpCallback<HttpRes<TestParamsVO>>(null) {
                    @Override
                    public void onSucceed(HttpRes<TestParamsVO> res) {
                        // Only the activity part of the reply is used, both for styling and for
                        // starting the quiz.
                        setParams(res.getData().getActivity());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Stores the settings for the start button, then styles each view. A cover image is hidden
     * when its URL is null or empty. The intro, title and subtitle are shown only when their flag
     * is exactly 1. The button label is replaced only by non-empty content; otherwise the layout
     * text stays.
     */
    private void setParams(TestParamsVO.ActivityVO item) {
        paramsVO = item;
        if (!item.getBackground_map().isEmpty()) {
            GlideApp.with(this).load(item.getBackground_map())
                    .placeholder(null).into(mIvBg);
        }
        if (item.getMain_graph() == null || item.getMain_graph().isEmpty()) {
            mIvMainCover.setVisibility(View.GONE);

        } else {
            GlideApp.with(this).load(item.getMain_graph())
                    .placeholder(null).into(mIvMainCover);
            mIvMainCover.setVisibility(View.VISIBLE);

        }
        if (item.getSecondary_graph() == null || item.getSecondary_graph().length() == 0) {
            mIvSubCover.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(item.getSecondary_graph())
                    .placeholder(null).into(mIvSubCover);
            mIvSubCover.setVisibility(View.VISIBLE);
        }
        if (item.getIs_introduction() == 1) {
            mTvIntro.setText(item.getBrief_introduction());
            mTvIntro.setVisibility(View.VISIBLE);
        } else {
            mTvIntro.setVisibility(View.GONE);
        }
        if (item.getIs_title() == 1) {
            mTvTitle.setText(item.getTitle());
            if (!item.getTitle_color().isEmpty()) {
                mTvTitle.setTextColor(Color.parseColor(item.getTitle_color()));
            }
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        if (item.getIs_subtitle_title() == 1) {
            mTvSubTitle.setText(item.getSubtitle_title());
            if (item.getSubtitle_title_color() != null && item.getSubtitle_title_color().length() > 0) {
                mTvSubTitle.setTextColor(Color.parseColor(item.getSubtitle_title_color()));
            }
            mTvSubTitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }
        if (!item.getSubmit_content().isEmpty()) {
            mTvStart.setText(item.getSubmit_content());
        }
        if (item.getSubmit_color() != null && item.getSubmit_color().length() > 0) {
            mTvStart.setTextColor(Color.parseColor(item.getSubmit_color()));
        }

        // A rounded background with radius 30 that uses the submit_button color, or the fixed
        // default when that value is null or empty.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(30f);
        if (item.getSubmit_button() != null && item.getSubmit_button().length() > 0) {
            drawable.setColor(Color.parseColor(item.getSubmit_button()));
        } else {
            drawable.setColor(Color.parseColor("#3ECAFF"));
        }
        mTvStart.setBackground(drawable);
    }
}
