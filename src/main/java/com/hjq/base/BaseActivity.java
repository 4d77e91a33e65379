/*
 * Base activity that runs a fixed setup in onCreate: set the layout, then initView, then initData,
 * so views exist before data is loaded. It also routes clicks from the listed views to its own
 * onClick, and hides the soft keyboard on finish.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 *    desc   : Activity 基类：布局、初始化顺序与点击分发
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so subclasses do their setup in the hooks instead of
        // overriding onCreate.
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        // A layout id of zero or less skips setContentView, and the subclass sets its content some
        // other way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected void initView() {}

    /** 初始化数据 */
    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Each id must name a view in the content view, so call this after initLayout has run.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {}

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // Runs before finishing, while the focused view's window token is still valid; with no
        // focused view, nothing is hidden.
        hideKeyboard(getCurrentFocus());
        super.finish();
    }
}
