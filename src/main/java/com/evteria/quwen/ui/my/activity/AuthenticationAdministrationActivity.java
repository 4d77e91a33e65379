/*
 * Shows the status of four certification steps (real name, written test, contract, help) and sends
 * a tap to the matching screen only when the earlier steps are done. initData gets the view model,
 * observes its detail LiveData, shows a dialog and calls loadInfo. onRestart repeats the load so
 * the statuses refresh after returning from a step screen. Each non-null result goes through
 * managementInfo, which sets the four status ints and labels that onClick reads. Until the first
 * result arrives, every status stays 0.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.AuthenticationInfoBean;
import com.evteria.quwen.ui.my.viewmodel.AuthenticationAdministrationView;

/**
 * 功能：认证管理page
 */
public class AuthenticationAdministrationActivity extends MyActivity {

    /**
     * 实名认证 0-去认证，1-已实名，2-认证中
     */
    private int statusReal = 0;

    /**
     * 笔试认证 0-部分已认证，1-已通过，2-去答题
     */
    private int statusWritten = 0;


    /**
     * 合同认证 0-去签约，1-已签约
     */
    private int statusContract = 0;

    /**
     * 助力认证 0-去助力，1-已助力
     */
    private int statusPartner = 0;

    private ImageView ivBoost, ivSignUp;
    private LinearLayout lineAuthentication;

    private TextView real, written, contract, partner;

    /**
     * Created in initData; onRestart relies on it, since it calls loadInfo on this reference.
     */
    private AuthenticationAdministrationView authenticationAdministrationView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthenticationAdministrationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_administration;
    }

    @Override
    protected void initView() {
        lineAuthentication = findViewById(R.id.line_authentication);
        real = findViewById(R.id.real);
        written = findViewById(R.id.written);
        contract = findViewById(R.id.contract);
        ivBoost = findViewById(R.id.iv_zhuli);
        ivSignUp = findViewById(R.id.iv_qianyue);
        partner = findViewById(R.id.partner);
        // Only these four rows are wired to onClick; the ids are dispatched in its switch.
        setOnClickListener(R.id.line_authentication, R.id.line_topic, R.id.line_sign, R.id.line_help);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showDialog();
        // Reloads on return so statuses changed in a step screen are shown, and the gates in
        // onClick use fresh values.
        authenticationAdministrationView.loadInfo(this);
    }

    @SingleClick
    @CheckNet
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_authentication:
                //实名认证 0-去认证，1-已实名，2-认证中
                switch (statusReal) {
                    case 0:
                        // Status 0 opens the screen with argument 1, while statuses 1 and 2 open
                        // it with 0; any other value does nothing.
                        NameAuthenticationActivity.start(this, 1);
                        break;
                    case 1:
                    case 2:
                        NameAuthenticationActivity.start(this, 0);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.line_topic:
                //答题认证需先完成实名认证
                if (statusReal == 0 || statusReal == 2) {
                    ToastUtils.show("请先实名认证");
                    return;
                }
                AuthenticationTopicActivity.start(this);
                break;
            case R.id.line_sign:
                //合同认证
                if (statusContract == 0 && statusWritten == 1 && statusReal == 1) {
                    //签合同
                    SignActivity.start(this);
                }else {
                    // Only this case gets a message. Other blocked cases pass silently, for
                    // example statusContract 0, statusWritten 1 and statusReal 2, or an already
                    // signed contract.
                    if (statusContract == 0 && statusWritten != 1) {
                        ToastUtils.show("请先认证答题");
                    }
                }
                break;
            case R.id.line_help:
                //助力认证 0-去助力，1-已助力
                if (statusPartner == 0 && statusWritten == 1 && statusReal == 1  && statusContract == 1) {
                    //助力认证
                    FriendsHelpActivity.start(this);
                }else {
                    // Only an unsigned contract gets a message. For example, partner 0 and
                    // contract 1 with statusWritten 0 neither navigates nor shows a toast.
                    if (statusPartner == 0 && statusContract != 1) {
                        ToastUtils.show("请先签约认证");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        //初始化管理类
        authenticationAdministrationView = new ViewModelProvider(this).get(AuthenticationAdministrationView.class);
        // The dialog is hidden on every emission, but a null bean leaves the previous statuses and
        // labels unchanged.
        authenticationAdministrationView.getLiveDataDetailInfo().observe(this, authenticationInfoBean -> {
            hideDialog();
            if (authenticationInfoBean != null) {
                managementInfo(authenticationInfoBean);
            }
        });
        // The dialog is shown before the load so that the observer's hideDialog has one to close.
        showDialog();
        authenticationAdministrationView.loadInfo(this);
    }

    /**
     * 管理个数显示
     */
    private void managementInfo(AuthenticationInfoBean authenticationInfoBean) {
        // Any real value other than 0 or 1, for example 3, falls through to the in-progress status
        // 2.
        if (authenticationInfoBean.real == 0) {
            //实名去认证
            statusReal = 0;
            real.setText("去认证");
        } else if (authenticationInfoBean.real == 1) {
            //实名已认证
            statusReal = 1;
            real.setText("已认证");
        } else {
            //认证中
            statusReal = 2;
            real.setText("认证中");
        }

        if (authenticationInfoBean.written == 0) {
            // With written 0, pass 3 gives status 0 and the label "已认证3项", while pass 0 or below
            // gives status 2, "去答题". Any nonzero written becomes status 1.
            if (authenticationInfoBean.pass > 0) {
                statusWritten = 0;
                written.setText("已认证" + authenticationInfoBean.pass + "项");
            }else {
                statusWritten = 2;
                written.setText("去答题");
            }
        } else {
            //笔试已通过
            statusWritten = 1;
            written.setText("已认证");
        }

        // For contract and partner, any nonzero value counts as done.
        if (authenticationInfoBean.contract == 0) {
            statusContract = 0;
            contract.setText("去签约");
        }else {
            statusContract = 1;
            contract.setText("已签约");
        }

        if (authenticationInfoBean.partner == 0) {
            statusPartner = 0;
            partner.setText("去助力");
        }else {
            statusPartner = 1;
            partner.setText("已助力");
        }
    }


    public void setMargin(View view, int left, int top, int right, int bottom) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // does nothing. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
