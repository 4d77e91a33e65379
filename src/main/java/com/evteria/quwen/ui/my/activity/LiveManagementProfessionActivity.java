/*
 * Edits one text field of the anchor profile, chosen by the "type" extra, and saves it through
 * LiveManagementViewModel. start puts the type and the starting text into the Intent. initView
 * reads them back, sets the title, length limit and hint, and fills the editor with the starting
 * text. The right-hand title action sends the edited text with the matching save call and finishes
 * the screen once the returned LiveData reports true.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.my.viewmodel.LiveManagementViewModel;

public class LiveManagementProfessionActivity extends MyActivity {
    private EditText ed_content;
    private TextView time_bottom;
    private int type;
    private LiveManagementViewModel liveManagementViewModel;
    private String str;

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_live_profession;
    }

    @Override
    protected void initView() {
        ed_content = findViewById(R.id.ed_content);
        time_bottom = findViewById(R.id.time_bottom);


        // Defaults to 0 when the extra is absent, which matches neither branch: no title or length
        // filter is set and onRightClick saves nothing.
        type = getIntent().getIntExtra("type", 0);
        str = getIntent().getStringExtra("str");
        if (type == 1) {
            setTitle("开播时间");
            time_bottom.setText("50字以内");
            // The LengthFilter replaces any existing filters and caps input at 50 characters (128
            // for type 2), matching the hint text.
            ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else if (type == 2) {
            setTitle("执业经历");
            ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
            time_bottom.setText("128字以内");
        }
        // A missing string leaves the field empty.
        ed_content.setText(str);
    }

    @Override
    protected void initData() {

    }

    @CheckNet
    @Override
    public void onRightClick(View v) {
        // ViewModelProvider hands back the same instance for this activity on repeated clicks.
        liveManagementViewModel = new ViewModelProvider(this).get(LiveManagementViewModel.class);
        if (type == 1) {
            // Saving requires that a starting string was passed; the value sent is the edited
            // field text, not str.
            if (str != null) {
                liveManagementViewModel.loadAnchorSetshowTime(LiveManagementProfessionActivity.this, ed_content.getText().toString()).observe(LiveManagementProfessionActivity.this, aBoolean -> {
                    if (aBoolean) {
                        finish();
                    }
                });
            }
        } else if (type == 2) {
            if (str != null) {
                liveManagementViewModel.loadAnchorsetProfessional(LiveManagementProfessionActivity.this, ed_content.getText().toString()).observe(LiveManagementProfessionActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    public static void start(Context context, int type, String str) {
        Intent intent = new Intent(context, LiveManagementProfessionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("str", str);
        context.startActivity(intent);
    }
}
