/*
 * Shows the message screen inside HomeActivity: a vertical list of message categories backed by
 * MsgCategoryAdapter, plus a complaint text view. getLayoutId names the layout whose views
 * initView and getHintLayout look up, and getHintLayout gives StatusAction the view it uses for
 * status hints.
 */
package com.evteria.quwen.ui.home.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyFragment;
import com.evteria.quwen.ui.adapter.MsgCategoryAdapter;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.widget.HintLayout;

public class NewMsgFragment extends MyFragment<HomeActivity>
        implements StatusAction {
    private TextView mTvComplaint;
    private RecyclerView mRecyclerView;
    private MsgCategoryAdapter msgCategoryAdapter;

    public static NewMsgFragment newInstance() {
        return new NewMsgFragment();
    }


    /**
     * {@link StatusAction}
     */
    @Override
    public HintLayout getHintLayout() {
        // Looked up on each call rather than cached in a field like the other views.
        return findViewById(R.id.hint_layout);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the MyFragment default returns, so this screen reports the opposite
        // status bar setting from the base class.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initView() {
        mTvComplaint = findViewById(R.id.mTvComplaint);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Vertical and not reversed, so categories stack top to bottom in adapter order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        msgCategoryAdapter = new MsgCategoryAdapter();
        mRecyclerView.setAdapter(msgCategoryAdapter);
        mTvComplaint.setOnClickListener(v -> {

        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain hint_layout, mTvComplaint and mRecyclerView.
        return R.layout.frag_new_msg;
    }

    @Override
    protected void initData() {

    }
}
