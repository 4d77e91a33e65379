/*
 * Shows a real-name verification form with name, phone, bank number, ID number and three photos
 * (front, back, hand-held). The `type` extra picks the mode: 0 is view-only, with the button
 * hidden, the fields disabled and taps ignored. Any other value allows editing and submitting.
 * `initData` observes two view-model streams: upload credentials, which become an `UploadTxImpl`
 * listener, and saved details, which fill the form. It then requests both. Submitting passes the
 * picked photo paths, the text values and the listener to the view model, and the screen finishes
 * when the result is true.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyMvvmActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAssessmentModel;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;

public class NameAuthenticationActivity extends MyMvvmActivity<ExtensionAssessmentModel> {

    /**
     * 0 means view-only and anything else means editable. `start` sets this extra, and `initView`
     * reads it with a default of 1.
     */
    private int type;
    /**
     * This stays null until `getTxCosLiveBean` emits a non-null bean, and submitting is refused
     * while it is null.
     */
    private UploadListener listener;
    /**
     * `front`, `back` and `hand` are set only by the image picker. The URLs from the loaded
     * details go into the image views but never into these fields, so a photo that was not picked
     * again is submitted as null.
     */
    private String front ;
    private String back ;
    private String hand ;

    private ImageView photo_left;
    private ImageView photo_right;
    private ImageView photo_bottom_left;
    private EditText ed_name ;
    private EditText edCode ;
    private EditText ed_phone ;
    private TextView ed_bank ;
    private Button button ;


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NameAuthenticationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_name_authentication;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                if (type == 0){
                    return;
                }
                // The credentials have not arrived yet, so they are requested again and the user
                // is told. The user must tap submit again once the listener exists.
                if (listener == null) {
                    loadTxCos();
                    ToastUtils.show("获取上传cos失败");
                    return;
                }
                showDialog();
                // The dialog is hidden for both outcomes, and only a true result closes the
                // screen.
                mViewModel.submitNameAuthentication(this,front,back,hand,ed_bank.getText().toString(),ed_name.getText().toString(),ed_phone.getText().toString(),edCode.getText().toString(),listener).observe(this,ok -> {
                    hideDialog();
                    if (ok){
                        finish();
                    }
                });

                break;
            case R.id.photo_left:
                if (type == 0){
                    return;
                }
                ImageSelectActivity.start(NameAuthenticationActivity.this, data -> {
                    // Only the first selected path is used, and it is shown at once in the
                    // matching image view.
                    front = data.get(0);
                    GlideApp.with(this).load(front).into(photo_left);
                });
                break;
            case R.id.photo_right:
                if (type == 0){
                    return;
                }
                ImageSelectActivity.start(NameAuthenticationActivity.this, data -> {
                    back = data.get(0);
                    GlideApp.with(this).load(back).into(photo_right);
                });
                break;
            case R.id.photo_bottom_left:
                if (type == 0){
                    return;
                }
                ImageSelectActivity.start(NameAuthenticationActivity.this, data -> {
                    hand = data.get(0);
                    GlideApp.with(this).load(hand).into(photo_bottom_left);
                });
                break;
        }
    }

    @Override
    protected void initView() {
        edCode = findViewById(R.id.ed_code);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        ed_bank = findViewById(R.id.ed_bank);
        button = findViewById(R.id.button);
        photo_left = findViewById(R.id.photo_left);
        photo_right = findViewById(R.id.photo_right);
        photo_bottom_left = findViewById(R.id.photo_bottom_left);
        setOnClickListener(R.id.photo_left,R.id.photo_right,R.id.button,R.id.photo_bottom_left);

        // An intent without this extra opens the editable form, because the default is 1.
        // `initData` and `onClick` both branch on this value.
        type = getIntent().getIntExtra("type",1);
    }


    @Override
    protected void initData() {
        // View-only mode hides submit and disables the text fields. The photo taps are already
        // blocked by the early returns in `onClick`.
        if (type == 0){
            button.setVisibility(View.GONE);
            edCode.setEnabled(false);
            ed_name.setEnabled(false);
            ed_phone.setEnabled(false);
            ed_bank.setEnabled(false);
        }

        mViewModel   = new ViewModelProvider(this).get(ExtensionAssessmentModel.class);
        mViewModel.getTxCosLiveBean().observe(this, txCosBean -> {
            if (txCosBean != null) {
                listener = new UploadTxImpl(getContext(), txCosBean);
            }
        });

        mViewModel.getLiveDataDetailsinfo().observe(this, data -> {
            // This pairs with the `showDialog` before `loadinfo`. The dialog is hidden even when
            // no details come back.
            hideDialog();
            if (data == null){
                return;
            }

            ed_name.setText(data.name);
            ed_phone.setText(data.mobile);
            ed_bank.setText(data.back_number);
            edCode.setText(data.identity_number);

            GlideApp.with(this).load(data.front_url).into(photo_left);
            GlideApp.with(this).load(data.back_url).into(photo_right);
            GlideApp.with(this).load(data.hold_url).into(photo_bottom_left);

        });

        // Credentials are requested as soon as the screen opens, so the upload listener is usually
        // ready by the time the user submits.
        loadTxCos();

        showDialog();
        mViewModel.loadinfo(this);

    }

    /**
     * Called from `initData` and again from the submit branch as a retry when the listener is
     * missing.
     */
    private void loadTxCos() {
        mViewModel.loadTxCos(this);
    }

}
