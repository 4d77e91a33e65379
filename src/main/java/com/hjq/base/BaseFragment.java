/*
 * Inflates the subclass's layout into a root view kept by this fragment, then, once the view
 * exists, runs initView and then initData. Registered click views all report to this fragment's
 * onClick, which does nothing unless a subclass overrides it. getView and findViewById both read
 * the kept root view.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 *    desc   : Fragment 基类：布局、初始化顺序与点击分发
 */
public abstract class BaseFragment<A extends Activity> extends Fragment implements View.OnClickListener {

    private View mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery, which adds it to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that initData can use the views it finds.
        initView();
        initData();
    }

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // Unchecked cast: it is null once the fragment is detached, and wrong if the host is not
        // an A.
        return (A) getActivity();
    }

    @Override
    public View getView() {
        return mView;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        // Only usable after onCreateView has set mView; earlier calls throw.
        return mView.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            // Each id must exist in this layout, or findViewById returns null and this line
            // throws.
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
}
