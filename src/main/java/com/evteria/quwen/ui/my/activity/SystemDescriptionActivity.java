/*
 * Shows an explanation screen: once the view model delivers its anchor explanation result, the
 * HTML content goes into the embedded browser view and the level list into a vertical
 * RecyclerView. A loading dialog is shown just before the request and hidden when the result
 * arrives.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.http.response.AnchorExplainBean;
import com.evteria.quwen.ui.my.adapter.SystemDescriptionAdapter;
import com.evteria.quwen.ui.my.viewmodel.LiveManagementViewModel;
import com.evteria.quwen.widget.BrowserView;

/**
 * 系统说明
 */
public class SystemDescriptionActivity extends MyActivity {

    /**
     * Launches the screen with no extras; all content is fetched after creation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemDescriptionActivity.class));
    }

    private LiveManagementViewModel liveManagementViewModel;
    private SystemDescriptionAdapter systemDescriptionAdapter;
    private RecyclerView recyclerView;
    private BrowserView mBrowserView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_description;
    }

    @Override
    protected void initView() {
        systemDescriptionAdapter = new SystemDescriptionAdapter(this);
        recyclerView = findViewById(R.id.recyclerView);
        mBrowserView = findViewById(R.id.wv_browser_view);

        // The adapter is attached empty here and filled later by the observer.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(systemDescriptionAdapter);
    }

    @Override
    protected void initData() {
        liveManagementViewModel = new ViewModelProvider(this).get(LiveManagementViewModel.class);
        // The observer is registered before the load starts so the result cannot be emitted
        // unobserved; it hides the dialog even on a null result.
        liveManagementViewModel.getLiveDataAnchorExplain().observe(this, new Observer<AnchorExplainBean>() {
            @Override
            public void onChanged(AnchorExplainBean result) {
                hideDialog();
                if (result != null) {
                    mBrowserView.loadDataWithBaseURL("", HtmlHelper.addHtml(result.content), "text/html", "UTF-8", "");

                    // The adapter keeps its previous contents when level is null or empty.
                    if (result.level != null && result.level.size() > 0) {
                        systemDescriptionAdapter.setData(result.level);
                    }
                }
            }
        });
        showDialog();
        liveManagementViewModel.loadLiveAnchorExplain(this);
    }

}
