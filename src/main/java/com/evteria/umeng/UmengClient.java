/*
 * Calls the WeChat SDK for sign-in, sharing and payment, reading the app id from the manifest's
 * WX_APPID meta-data wherever an id is needed. init stores one shared API object, and payment
 * sends through it, so init must run first. The install check, login and share each make their own
 * API object from the context they are given. share reports to its listener right away.
 */
package com.evteria.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *    desc   : 第三方登录、分享、支付的入口（微信）
 */
public class UmengClient {

    private static Context sContext;
    private static IWXAPI sApi;

    /** Registers the app with WeChat under the manifest's WX_APPID. */
    public static void init(Context context) {
        // Uses the application context, so the stored API holds no activity.
        sContext = context.getApplicationContext();
        String appId = getWeChatAppId(sContext);
        sApi = WXAPIFactory.createWXAPI(sContext, appId, true);
        // Registers under the same id the API was created with.
        sApi.registerApp(appId);
    }

    /** Whether the platform's app is on the device. */
    public static boolean isAppInstalled(Context context, Platform platform) {
        return WXAPIFactory.createWXAPI(context, getWeChatAppId(context), true).isWXAppInstalled();
    }

    /** Asks WeChat to sign the user in; the answer comes to WXEntryActivity, which posts a WxEvent. */
    public static void login(Platform platform, Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        WXAPIFactory.createWXAPI(activity, getWeChatAppId(activity), true).sendReq(req);
    }

    static IWXAPI getApi() {
        return sApi;
    }

    static String getWeChatAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf takes any meta-data type, so an id that the manifest stores as a
            // number still comes back as a String.
            return String.valueOf(info.metaData.get("WX_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, an empty id is returned instead of an exception.
            return "";
        }
    }

    /** 微信支付：把服务器下单的参数交给微信，结果回到 wxapi.WXPayEntryActivity */
    public static void PayWeChat(Platform platform, WeChatBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.packageValue = bean.packageValue;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.sign = bean.sign;
        // sApi is set only by init, so a payment needs init to have run first.
        sApi.sendReq(req);
    }

    /**
     * Shares the page to WeChat, tagged with the transaction "share_wx" (WeChat answers through
     * wxapi.WXEntryActivity); the listener hears success once WeChat takes the request.
     */
    public static void share(Activity activity, Platform platform, UmengShare.ShareData data, UmengShare.OnShareListener listener) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(data.getShareUrl()));
        message.title = data.getShareTitle();
        message.description = data.getShareDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_wx";
        req.message = message;
        // True means only that WeChat accepted the request, not that the user finished sharing.
        boolean taken = WXAPIFactory.createWXAPI(activity, getWeChatAppId(activity), true).sendReq(req);
        // Without a listener, the result is dropped.
        if (listener == null) {
            return;
        }
        if (taken) {
            listener.onSucceed(platform);
        } else {
            listener.onError(platform, new IllegalArgumentException("WeChat took no share"));
        }
    }
}
