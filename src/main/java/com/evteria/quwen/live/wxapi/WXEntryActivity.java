/*
 * Receives WeChat callbacks, toasts share and login results, and posts login outcomes over
 * EventBus as WxEvent. onCreate reads the app id from manifest meta-data, creates and registers
 * the API object, then passes the launching intent to it, which calls back into onReq or onResp;
 * onResp finishes the activity.
 */
package com.evteria.quwen.live.wxapi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * des:微信登录
 */
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String APP_ID = "";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager().
                    getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = String.valueOf(appInfo.metaData.get("WX_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The id must be read before this line, since the API object is created and registered
        // with it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        Log.d("TAG", "onReq: " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("TAG", "onResp: " + baseResp.errCode);
        // Responses whose transaction is share_wx are treated as shares and only show a toast; any
        // other response is handled as a login result.
        if ("share_wx".equals(baseResp.transaction)){//微信分享
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "拒绝授权", Toast.LENGTH_SHORT).show();
                    Log.d("TAG", "wxLoginResult: 调用微信拒绝");
                    // Denied and cancelled logins both post WxEvent with isSuccess false, so a
                    // subscriber hears about failures as well as success.
                    EventBus.getDefault().post(new WxEvent(false, ((SendAuth.Resp) baseResp).code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d("TAG", "wxLoginResult: 调用微信取消");
                    Toast.makeText(WXEntryActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new WxEvent(false, ((SendAuth.Resp) baseResp).code));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Success posts the auth code with isSuccess true only when the response is an
                    // auth response; other OK responses post nothing.
                    if (baseResp instanceof SendAuth.Resp) {
                        Log.d("TAG", "wxLoginResult: 调用微信成功");
                        EventBus.getDefault().post(new WxEvent(true, ((SendAuth.Resp) baseResp).code));
                    }
                    break;
            }
        }
        // Every response ends the activity here, including error codes not matched above, which
        // show no toast and post no event.
        finish();
    }
}
