/*
 * Shows message category rows, using each string item as the row title.
 */
package com.evteria.quwen.ui.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;

public class MsgCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MsgCategoryAdapter() {
        super(R.layout.item_msg_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mTvTitle, item);
        // The date and content texts are fixed strings, so every row shows the same two values.
        helper.setText(R.id.mTvDate, "2022-03-18");
        helper.setText(R.id.mTvContent, "用户您好，你反馈的问题已经收到…");
    }
}
