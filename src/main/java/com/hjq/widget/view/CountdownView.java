package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时：开始后 60 秒内不可点击，显示剩余秒数
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时 */
    public void start() {
        if (mRecordText == null) {
            mRecordText = getText();
        }
        removeCallbacks(this);
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        post(this);
    }

    /** 结束倒计时 */
    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        if (mRecordText != null) {
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
        } else {
            setText(mCurrentSecond + " 秒");
            mCurrentSecond--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
