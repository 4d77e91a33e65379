/*
 * Draws a recording hint: a circle that grows with the volume and the seconds left. start begins a
 * one-second tick that counts down, redraws, and calls the listener once it reaches zero. cancel
 * stops the tick and resets the count.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 *    desc   : 录音中的提示：随音量变化的圆和剩余秒数；倒计时到 0 时通知
 */
public class RecordView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCountdownTime;
    private int mLeft;
    private int mVolume;
    private OnCountDownListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count goes down before the check, so starting at 60 gives 60 ticks and the
            // listener is called on the tick that shows 0s.
            mLeft--;
            invalidate();
            if (mLeft > 0) {
                postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onCountDown();
            }
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The longest recording, in seconds. */
    public void setCountdownTime(int seconds) {
        // The new length takes effect at the next start or cancel.
        mCountdownTime = seconds;
    }

    /** Only one look (1) is drawn. */
    public void setModel(int model) {}

    /** 0 to 100. */
    public void setVolume(int volume) {
        mVolume = volume;
        invalidate();
    }

    public void start() {
        // Removing a pending tick first stops a second start from running two countdowns that each
        // subtract a second.
        removeCallbacks(mTick);
        mLeft = mCountdownTime;
        postDelayed(mTick, 1000);
    }

    public void cancel() {
        removeCallbacks(mTick);
        mLeft = mCountdownTime;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float radius = Math.min(x, y);
        mPaint.setColor(Color.parseColor("#4A7BF7"));
        // The circle goes from half the radius at volume 0 to the full radius at 100. Volume 50
        // gives 0.75 of the radius.
        canvas.drawCircle(x, y, radius * (0.5f + mVolume / 200f), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(radius / 2);
        // Moving the baseline down by a sixth of the radius roughly centers the text, whose size
        // is half the radius.
        canvas.drawText(mLeft + "s", x, y + radius / 6, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so no countdown or listener call fires after the view has left the
        // window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    public interface OnCountDownListener {
        void onCountDown();
    }
}
