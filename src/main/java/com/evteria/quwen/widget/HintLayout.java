/*
 * Lays a full-size hint text over a FrameLayout's content. show creates the text view on first use
 * and raises it above all children; hide takes it out of layout but keeps it for the next show.
 */
package com.evteria.quwen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 *    desc   : 状态布局：在内容之上显示一行提示
 */
public class HintLayout extends FrameLayout {

    private TextView mHintView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given text over the content; touches go through to the content. */
    public void show(CharSequence text) {
        if (mHintView == null) {
            mHintView = new TextView(getContext());
            mHintView.setGravity(Gravity.CENTER);
            // The opaque background covers the content beneath, so only the hint shows.
            mHintView.setBackgroundColor(Color.WHITE);
            mHintView.setTextColor(Color.DKGRAY);
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mHintView.setText(text);
        mHintView.setVisibility(VISIBLE);
        // Needed because children added after the hint view would otherwise draw on top of it.
        mHintView.bringToFront();
    }

    public void hide() {
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }
}
