/*
 * Login entry screen: it sends an SMS code for an 11-digit phone number and opens the code screen
 * once the send succeeds, or it logs in through WeChat. In onClick the privacy links are handled
 * first, and WeChat and code login need the privacy box ticked. WeChat login registers the
 * activity on EventBus just before calling UmengClient. wxLoginResult unregisters it on the first
 * WxEvent, passes the code to LoginViewModel and stores the returned user in MyUserInfo.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.live.wxapi.WxEvent;
import com.evteria.quwen.ui.activity.HuanBangActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.user.viewmodel.LoginViewModel;
import com.evteria.quwen.ui.user.viewmodel.RegisterViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.hjq.widget.view.RegexEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 登录入口：手机号验证码登录，以及一键登录、密码登录、海外用户（邮箱）、微信登录
 */
public class LoginActivity extends MyActivity {

    private RegexEditText mPhoneView;
    private CheckBox mPrivacyView;
    private RegisterViewModel mRegisterViewModel;
    private LoginViewModel mLoginViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mPrivacyView = findViewById(R.id.agreePrivacyCb);
        setOnClickListener(R.id.btn_login_code, R.id.tv_login_one_key, R.id.tv_login_password,
                R.id.tv_login_foreign, R.id.iv_login_wechat, R.id.privacyTv, R.id.privacyCd);
    }

    @Override
    protected void initData() {
        // Both view models are scoped to this activity, so the captcha observer below and the code
        // request in onClick share one RegisterViewModel.
        mRegisterViewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // 验证码发出后去输入验证码
        mRegisterViewModel.getCaptchaSend().observe(this, sent -> {
            if (sent) {
                // The number is read from the field again when the send result arrives, not when
                // the button was pressed.
                InputCodeActivity.actionStart(this, mPhoneView.getText().toString());
            }
        });
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            findViewById(R.id.iv_login_wechat).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login_one_key) {
            startActivity(OneAuthActivity.class);
        } else if (id == R.id.tv_login_password) {
            startActivity(PasswordLoginActivity.class);
        } else if (id == R.id.tv_login_foreign) {
            startActivity(ForeignUserActivity.class);
        } else if (id == R.id.privacyTv) {
            UserProtocolActivity.start(this, 1);
        } else if (id == R.id.privacyCd) {
            UserProtocolActivity.start(this, 2);
        } else if (!mPrivacyView.isChecked()) {
            toast(R.string.accept_privacy);
        } else if (id == R.id.iv_login_wechat) {
            // 只有发起微信登录的页面接收结果
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            UmengClient.login(Platform.WECHAT, this);
        } else if (mPhoneView.getText().toString().length() != 11) {
            toast(R.string.common_phone_input_error);
        } else {
            // A null captcha sends the request without an image captcha; the outcome comes back
            // through getCaptchaSend, which initData observes.
            mRegisterViewModel.sendLoginPhoneCode(this, null, true, mPhoneView.getText().toString());
        }
    }

    /** 微信登录：没有手机号的账号先绑定手机号 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResult(WxEvent event) {
        // Unregistering first means one WeChat attempt delivers one event; a later attempt
        // registers again in onClick.
        EventBus.getDefault().unregister(this);
        if (!event.isSuccess) {
            return;
        }
        showDialog();
        // sendLoginWeChat returns a new LiveData for each call, so this observer sees only the
        // result for this code; a null user means the request failed and its error was already
        // toasted.
        mLoginViewModel.sendLoginWeChat(this, event.code).observe(this, user -> {
            hideDialog();
            if (user == null) {
                return;
            }
            MyUserInfo.getInstance().setToken(user.token);
            MyUserInfo.getInstance().setId(user.id);
            MyUserInfo.getInstance().setLogin(user);
            // A user with a null or empty phone is sent to HuanBangActivity with the isPhone and
            // isSplash extras; otherwise HomeActivity is started before finishAllActivities is
            // called with it.
            if (user.phone == null || user.phone.isEmpty()) {
                startActivity(new Intent(this, HuanBangActivity.class)
                        .putExtra("isPhone", true)
                        .putExtra("isSplash", true));
            } else {
                startActivity(HomeActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            }
        });
    }
}
