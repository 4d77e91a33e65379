/*
 * Receives WeChat payment results, shows a toast and forwards the outcome over EventBus as WxPay,
 * with status "1" for success or "0" for the failure codes handled. The app id comes from manifest
 * meta-data in onCreate, and both the first intent and any later one delivered through onNewIntent
 * are passed to the API object, which calls back into onResp.
 */
package com.evteria.quwen.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private static String APP_ID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager().
                    getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = String.valueOf(appInfo.metaData.get("WX_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("TAG", "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled; any other type just finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Code 0 is the only one that posts status "1"; codes other than 0, -1 and -2 post
                // nothing.
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new WxPay("1"));
                    break;
                case -1:
                    Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new WxPay("0"));
                    break;
                case -2:
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new WxPay("0"));
                    break;
            }
        }
        finish();
    }
}
