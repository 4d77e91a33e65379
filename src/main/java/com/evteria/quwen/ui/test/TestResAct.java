/*
 * Shows a finished test's result from the TestResVO passed in the starting Intent under the key
 * "result". initView reads that object once and fills the views from its nested result. It picks
 * either a type title or a numeric score. It loads any non-empty icon and background URLs with
 * Glide, colours text from colour strings when present, and can draw rounded borders around the
 * introduction and detail text. initData does nothing, so all screen state comes from the Intent.
 */
package com.evteria.quwen.ui.test;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.TestResVO;

public class TestResAct extends MyActivity {

    private ImageView mIvBg;
    private TextView mTvBelong;
    private ImageView mIvIntro;
    private TextView mTvIntro;
    private ImageView mIvDetail;
    private TextView mTvDetail;
    private TextView mTvType;
    private TextView mTvScoreTitle;
    private TextView mTvScore;
    private ImageView mIvSmall;

    @Override
    protected int getLayoutId() {
        return R.layout.act_test_res;
    }

    @Override
    protected void initView() {
        mIvBg = findViewById(R.id.mIvBg);
        mTvBelong = findViewById(R.id.mTvBelong);
        mIvIntro = findViewById(R.id.mIvIntro);
        mTvIntro = findViewById(R.id.mTvIntro);
        mIvDetail = findViewById(R.id.mIvDetail);
        mTvDetail = findViewById(R.id.mTvDetail);
        mIvSmall = findViewById(R.id.mIvSmall);

        mTvType = findViewById(R.id.mTvType);
        mTvScoreTitle = findViewById(R.id.mTvScoreTitle);
        mTvScore = findViewById(R.id.mTvScore);

        // 通过 getSerializableExtra 取出 TestResVO 对象
        TestResVO testResVO = (TestResVO) getIntent().getSerializableExtra("result");
        // The Intent must carry a TestResVO under "result", because every later step reads it
        // without a null check. An is_point of exactly 1 shows the result title as a type label.
        // Any other value shows the score instead, so exactly one of the two pairs of views is
        // visible.
        if (testResVO.getResult().getIs_point() == 1) {
            mTvType.setText(testResVO.getResult().getTitle());
            mTvBelong.setVisibility(View.VISIBLE);
            mTvType.setVisibility(View.VISIBLE);
            mTvScoreTitle.setVisibility(View.GONE);
            mTvScore.setVisibility(View.GONE);
        } else {
            // Appending "" turns the score into a String. If the score is numeric, setText
            // therefore never treats it as a string resource id.
            mTvScore.setText(testResVO.getScore()+"");
            mTvBelong.setVisibility(View.GONE);
            mTvType.setVisibility(View.GONE);
            mTvScoreTitle.setVisibility(View.VISIBLE);
            mTvScore.setVisibility(View.VISIBLE);
        }
        // The introduction and detail images are made visible only here, after a load is started.
        // A null or empty URL leaves them as the layout defines them.
        if (testResVO.getResult().getIntroduction_icons() != null && !testResVO.getResult().getIntroduction_icons().isEmpty()) {
            // The application context ties each Glide request to the app rather than to this
            // activity, and the null placeholder means nothing is drawn while the image loads.
            GlideApp.with(getApplicationContext())
                    .load(testResVO.getResult().getIntroduction_icons())
                    .placeholder(null)
                    .into(mIvIntro);
            mIvIntro.setVisibility(View.VISIBLE);
        }
        if (testResVO.getResult().getDetailed_icons() != null && !testResVO.getResult().getDetailed_icons().isEmpty()) {
            GlideApp.with(getApplicationContext())
                    .load(testResVO.getResult().getDetailed_icons())
                    .placeholder(null)
                    .into(mIvDetail);
            mIvDetail.setVisibility(View.VISIBLE);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
        // missing leading '#'. The null and empty checks do not guard against that. The title
        // colour is applied to the belong, type and score-title views but not to the score value.
        if (testResVO.getResult().getTitle_color() != null && !testResVO.getResult().getTitle_color().isEmpty()) {
            mTvBelong.setTextColor(Color.parseColor(testResVO.getResult().getTitle_color()));
            mTvType.setTextColor(Color.parseColor(testResVO.getResult().getTitle_color()));
            mTvScoreTitle.setTextColor(Color.parseColor(testResVO.getResult().getTitle_color()));
        }
        if (testResVO.getResult().getIntroduction_color() != null && !testResVO.getResult().getIntroduction_color().isEmpty()) {
            mTvIntro.setTextColor(Color.parseColor(testResVO.getResult().getIntroduction_color()));
        }
        // The introduction and detail texts are set whether or not a colour was given, so a null
        // value clears the view's text.
        mTvIntro.setText(testResVO.getResult().getBrief_introduction());
        if (testResVO.getResult().getDetailed_color() != null && !testResVO.getResult().getDetailed_color().isEmpty()) {
            mTvDetail.setTextColor(Color.parseColor(testResVO.getResult().getDetailed_color()));
        }
        mTvDetail.setText(testResVO.getResult().getDetailed());
        // Unlike the introduction and detail images, the background and small icon views never
        // have their visibility changed here.
        if (testResVO.getResult().getBackground_map() != null && !testResVO.getResult().getBackground_map().isEmpty()) {
            GlideApp.with(getApplicationContext())
                    .load(testResVO.getResult().getBackground_map())
                    .placeholder(null)
                    .into(mIvBg);
        }
        if (testResVO.getResult().getSmall_icons() != null && !testResVO.getResult().getSmall_icons().isEmpty()) {
            GlideApp.with(getApplicationContext())
                    .load(testResVO.getResult().getSmall_icons())
                    .placeholder(null)
                    .into(mIvSmall);
        }
        // The frame flags are compared as the string "1", unlike is_point, which is compared as
        // the int 1. A border is drawn only when the flag is "1" and a frame colour is present.
        if (testResVO.getResult().getIs_introduction_frame() != null && testResVO.getResult().getIs_introduction_frame().equals("1")) {
            if (testResVO.getResult().getIntroduction_frame() != null && !testResVO.getResult().getIntroduction_frame().isEmpty()) {
                GradientDrawable backgroundDrawable = new GradientDrawable();
                // GradientDrawable takes pixels, so this is a 10px corner radius and a 1px stroke
                // that do not scale with screen density.
                backgroundDrawable.setCornerRadius(10);
                backgroundDrawable.setStroke(1, Color.parseColor(testResVO.getResult().getIntroduction_frame()));
                mTvIntro.setBackground(backgroundDrawable);
            }
        }
        if (testResVO.getResult().getIs_detailed_frame() != null && testResVO.getResult().getIs_detailed_frame().equals("1")) {
            if (testResVO.getResult().getDetailed_frame() != null && !testResVO.getResult().getDetailed_frame().isEmpty()) {
                GradientDrawable backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setCornerRadius(10);
                backgroundDrawable.setStroke(1, Color.parseColor(testResVO.getResult().getDetailed_frame()));
                mTvDetail.setBackground(backgroundDrawable);
            }
        }
    }

    /**
     * Nothing loads here, because initView already builds everything from the Intent.
     */
    @Override
    protected void initData() {

    }
}
