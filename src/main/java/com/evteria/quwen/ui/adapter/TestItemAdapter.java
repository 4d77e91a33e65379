/*
 * Adapter over plain strings that uses the test content row layout.
 */
package com.evteria.quwen.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evteria.quwen.R;

public class TestItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TestItemAdapter() {
        super(R.layout.item_test_content);
    }

    /**
     * Binds nothing, so each row shows the layout as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
