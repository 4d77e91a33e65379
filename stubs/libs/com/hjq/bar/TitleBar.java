// Stand-in for the TitleBar library (com.hjq.bar): a bar built in code with a "返回" left view, a centred title and a right view.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * This stub shows text only. Unlike the library, it has no left, title or right icons, no bottom
 * line and no style themes, and its left view shows the word 返回 rather than a back arrow.
 */
public class TitleBar extends FrameLayout {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String APP = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    /** Takes its title from the framework attribute android:title, its right title from app:rightTitle. */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 3);
        mLeftView = newView(context, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = newView(context, Gravity.CENTER, padding);
        mRightView = newView(context, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mLeftView.setText("返回");
        mRightView.setVisibility(GONE);
        if (attrs != null) {
            int titleId = attrs.getAttributeResourceValue(ANDROID, "title", 0);
            setTitle(titleId != 0 ? context.getText(titleId) : attrs.getAttributeValue(ANDROID, "title"));
            setRightTitle(attrs.getAttributeValue(APP, "rightTitle"));
        }
    }

    private TextView newView(Context context, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mLeftView.setOnClickListener(listener == null ? null : listener::onLeftClick);
        mTitleView.setOnClickListener(listener == null ? null : listener::onTitleClick);
        mRightView.setOnClickListener(listener == null ? null : listener::onRightClick);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    /** An empty right title hides the right view. */
    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        mRightView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    /** The right view's text colour. */
    public TitleBar setRightColor(int color) {
        mRightView.setTextColor(color);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
