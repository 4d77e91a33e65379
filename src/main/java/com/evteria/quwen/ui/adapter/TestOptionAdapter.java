/*
 * Shows the answer options of a test question, each with its text and a check mark.
 */
package com.evteria.quwen.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;
import com.evteria.quwen.http.response.TestResVO;

public class TestOptionAdapter extends BaseQuickAdapter<TestResVO.ExamVO.OptionVO, BaseViewHolder> {
    public TestOptionAdapter() {
        super(R.layout.item_test_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestResVO.ExamVO.OptionVO item) {
        // An empty title shows the content alone; otherwise the title is prefixed. For example,
        // title "A." with content "Yes" shows "A.Yes".
        helper.setText(R.id.mTvOption, item.getTitle().isEmpty() ? item.getContent() : item.getTitle() + item.getContent());
        // The check view's selected state follows isChoose, so a rebind shows the current choice.
        helper.getView(R.id.mIvCheck).setSelected(item.isChoose);
    }
}
