/*
 * Lets an anchor pick labels from a three-column grid and saves them from the title bar's right
 * button. initData observes the label list of LiveManagementViewModel and then loads it.
 * onRightClick sends the names of items whose type is 1 as one comma-separated string, and closes
 * the screen once the save reports success.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.AnchorLabelListBean;
import com.evteria.quwen.ui.my.adapter.LabelAdapter;
import com.evteria.quwen.ui.my.viewmodel.LiveManagementViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播标签：点选标签，右上角保存
 */
public class LabelActivity extends MyActivity {

    private LabelAdapter adapter;
    private LiveManagementViewModel viewModel;

    /** label：当前的标签（标签列表里以 type 1 标出） */
    public static void start(Context context, List<String> label) {
        context.startActivity(new Intent(context, LabelActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    protected void initView() {
        adapter = new LabelAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(LiveManagementViewModel.class);
        viewModel.getLiveDataLabel().observe(this, list -> {
            hideDialog();
            adapter.setData(list);
        });
        showDialog();
        viewModel.loadLabel(this);
    }

    @Override
    public void onRightClick(View view) {
        // Before the list has loaded there is nothing to save.
        if (adapter.getData() == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (AnchorLabelListBean.DataBean item : adapter.getData()) {
            if (item.type == 1) {
                names.add(item.name);
            }
        }
        // Names are joined in list order: selected "A" and "C" give "A,C", and with nothing
        // selected an empty string is sent. A failed save keeps the screen open.
        viewModel.loadAnchorSetLabel(this, String.join(",", names)).observe(this, ok -> {
            if (ok) {
                finish();
            }
        });
    }
}
