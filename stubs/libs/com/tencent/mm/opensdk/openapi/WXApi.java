// Stand-in for the WeChat SDK (com.tencent.mm.opensdk), a sign-in, share and payment service: WeChat answers at once through the app's wxapi activities; sign-in succeeds, a shared page (one with an address) is sent, payment is always cancelled, and an answer that names no outcome is the user's cancel.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

final class WXApi implements IWXAPI {

    private static final String TYPE = "wxapi.type";
    private static final String ERR_CODE = "wxapi.errCode";
    private static final String TRANSACTION = "wxapi.transaction";
    private static final String CODE = "wxapi.code";

    private final Context mContext;

    WXApi(Context context, String appId) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /**
     * A sign-in answers with errCode 0 and the code in the system property "wechat.code", or a new
     * random one; a shared page answers with errCode 0 (a share without a page address is not
     * taken); a payment answers with errCode -2, as if the user cancelled.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        String entry;
        Intent intent = new Intent();
        if (req instanceof SendAuth.Req) {
            entry = ".wxapi.WXEntryActivity";
            String code = System.getProperty("wechat.code");
            intent.putExtra(CODE, code != null ? code : UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
        } else if (req instanceof SendMessageToWX.Req) {
            WXMediaMessage message = ((SendMessageToWX.Req) req).message;
            if (message == null || !(message.mediaObject instanceof WXWebpageObject)
                    || TextUtils.isEmpty(((WXWebpageObject) message.mediaObject).webpageUrl)) {
                return false;
            }
            entry = ".wxapi.WXEntryActivity";
            intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
        } else if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        } else {
            return false;
        }
        String packageName = mContext.getPackageName();
        intent.setClassName(packageName, packageName + entry);
        intent.putExtra(TYPE, req.getType());
        intent.putExtra(TRANSACTION, req.transaction);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(TYPE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(CODE);
            resp = auth;
        } else if (intent.getIntExtra(TYPE, 0) == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
        } else {
            resp = new PayResp();
        }
        // an answer that names no outcome is the user's cancel
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
