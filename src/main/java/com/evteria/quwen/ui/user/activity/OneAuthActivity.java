/*
 * Runs one-key phone-number login through the OneKeyLoginManager SDK, falling back to
 * LoginActivity. initView registers this activity with EventBus and shows a loading dialog. It
 * then initialises the SDK and pre-fetches the number, sets the auth page UI from getCConfig, and
 * opens that page. When the user confirms, the SDK result's token is posted as an OneAuthEvent and
 * delivered on the main thread to getUseInfo, which exchanges it on the server for user info.
 * Success stores the login data and leaves for HomeActivity, closing the SDK page; failure shows a
 * toast and goes to LoginActivity.
 */
package com.evteria.quwen.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.UiUtlis;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.event.OneAuthEvent;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.OneLoginGetApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneAuthActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_auth;
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showDialog();
        // init reports back asynchronously, and the pre-fetch only starts in that callback; the
        // lines below run right away without waiting for it.
        loginMethod();//预取号
        //设置授权页界面
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().setLoadingVisibility(true);
        // The theme is set before openLoginActivity so that the auth page it opens uses this
        // layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getCConfig(getApplicationContext(), getContext()), null);
        //拉起授权页
        openLoginActivity(this);
    }

    private void loginMethod() {
        //SDK初始化
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // 预取号
                OneKeyLoginManager.getInstance().getPhoneInfo((iCode, iResult) ->
                        Log.d("TAG", "预取号： code==" + iCode + "   result==" + iResult));
            }
        });
    }

    /**
     * 配置授权页UI
     */
    public static ShanYanUIConfig getCConfig(Context appContext, Context context) {
        //自定义控件
        Drawable loginBtnBg = appContext.getResources().getDrawable(R.drawable.shape_radius_4_blue);
        Drawable loginLogo = appContext.getResources().getDrawable(R.mipmap.icon);
        Drawable checkedBG = appContext.getResources().getDrawable(R.drawable.login_check_box);
        Drawable unCheckedBG = appContext.getResources().getDrawable(R.drawable.login_check);
        // The "other login" entry is built in code: 13sp grey text centred horizontally, 400dp
        // (converted to pixels for this device) from the top of the auth page's RelativeLayout.
        TextView textView = new TextView(appContext);
        textView.setText("其他方式登录");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, UiUtlis.dp2px(appContext, 400), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(lp);

        // Further down, setPrivacyState and setCheckBoxHidden are called again with false after
        // these earlier true calls.
        return new ShanYanUIConfig.Builder()
                //****************************************************导航栏UI配置****************************************************
                .setNavReturnImgHidden(true)
                //导航栏左侧文本
                .setNavText("")
                //****************************************************LOGO图标UI配置****************************************************
                .setLogoImgPath(loginLogo)
                //****************************************************号码栏UI配置****************************************************
                //号码栏Y偏移量
                .setNumFieldOffsetY(150)
                //号码栏字体大小
                .setNumberSize(25)
                //是否显示号码栏字体加粗
                .setNumberBold(true)
                //****************************************************标语栏UI配置****************************************************
                //标语栏Y偏移
                .setSloganOffsetY(190)
                //****************************************************登录按钮UI配置****************************************************
                .setLogBtnOffsetY(330)
                //登录按钮背景资源图片
                .setLogBtnImgPath(loginBtnBg)
                //****************************************************复选框与隐私条款UI配置****************************************************
                .setCheckBoxHidden(true)
                .setPrivacyState(true)
                //勾选框宽高,单位dp
                .setCheckBoxWH(15, 15)
                //隐私条款Y偏移
                .setPrivacyOffsetY(250)
                .setBackPressedAvailable(false)
                .setCheckedImgPath(checkedBG)
                .setUncheckedImgPath(unCheckedBG)
                //****************************************************自定义UI配置****************************************************
                //点击"其他方式登录"跳转到普通登录页
                .addCustomView(textView, true, false, ((viewContext, view) -> {
                    // This starts from the second context, not from appContext, which is the
                    // application context in the shown call.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    // Closes every tracked activity except LoginActivity, including this
                    // OneAuthActivity.
                    ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                }))
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#14DBE1"))
                .setAppPrivacyOne("用户隐私协议", "http://help.example/ys/")
                .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
                .build();
    }

    public void openLoginActivity(Context context) {
        // The first listener reports whether the auth page opened; the lambda below reports what
        // the user did on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                //拉起授权页的回调，失败时转到普通登录页
                hideDialog();
                // Any code other than 1000 means the page did not open. The app then switches to
                // LoginActivity and finishes this activity; an exception while starting is printed
                // and ignored.
                if (code != 1000) {
                    try {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, (code, result) -> {
            // code==1000为成功,其余为失败
            hideDialog();
            try {
                if (code == 1000) {
                    // The result is read as JSON; optString gives an empty string when "token" is
                    // absent, and that empty token is still posted.
                    JSONObject jsonObject = new JSONObject(result);
                    String token = jsonObject.optString("token");
                    EventBus.getDefault().post(new OneAuthEvent(token));
                } else if (code != 1011) {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Order: start HomeActivity, finish this screen, close the SDK page, drop SDK listeners so no
     * later callback fires, then finish every other tracked activity.
     */
    private void startResultActivity() {
        //结束自身以及授权页，并移除监听
        startActivity(HomeActivity.class);
        finish();
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUseInfo(OneAuthEvent event) {
        EasyHttp.post(this)
                .tag(this)
                .api(new OneLoginGetApi(event.token, "1",
                        MMKV.defaultMMKV().decodeString("Push_Id")))
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {

                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // 标记已经登录
                        MyUserInfo.getInstance().setToken(result.data.token);
                        MyUserInfo.getInstance().setId(result.data.id);
                        MyUserInfo.getInstance().setLogin(result.data);
                        startResultActivity();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        // Unlike startResultActivity, this path does not call finishAuthActivity
                        // or removeAllListener on the SDK.
                        startActivity(LoginActivity.class);
                        ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides the system bars on top of the base status bar setup.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-back is off, and the auth page also disables back, so this screen is left only
        // through the login flows above.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
