// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), a sign-in service: signs in the number in the system property "shanyan.number", with token "sy-" + number; without it there is no number to sign in.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

public final class OneKeyLoginManager {

    /** Start-up and number pre-fetch succeeded. */
    private static final int PREPARED = 1022;
    /** No number can be had. */
    private static final int NO_NUMBER = 1023;
    /** The sign-in page opened, or the sign-in succeeded. */
    private static final int SUCCESS = 1000;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private OpenLoginAuthListener mOpenListener;
    private OneKeyLoginListener mLoginListener;

    private OneKeyLoginManager() {}

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void init(Context context, String appId, InitListener listener) {
        mMain.post(() -> listener.getInitStatus(PREPARED, "init ok"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String number = System.getProperty("shanyan.number");
        mMain.post(() -> {
            if (number != null && !number.isEmpty()) {
                listener.getPhoneInfoStatus(PREPARED, "number ready");
            } else {
                listener.getPhoneInfoStatus(NO_NUMBER, "no phone number");
            }
        });
    }

    /** Opens the sign-in page and signs in at once; both answers arrive on the main thread. */
    public void openLoginAuth(boolean finishOnSignIn, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mOpenListener = openListener;
        mLoginListener = loginListener;
        String number = System.getProperty("shanyan.number");
        mMain.post(() -> {
            if (mOpenListener == null) {
                return;
            }
            if (number == null || number.isEmpty()) {
                mOpenListener.getOpenLoginAuthStatus(NO_NUMBER, "no phone number");
                return;
            }
            mOpenListener.getOpenLoginAuthStatus(SUCCESS, "auth page opened");
            mMain.post(() -> {
                if (mLoginListener != null) {
                    mLoginListener.getOneKeyLoginStatus(SUCCESS, "{\"token\":" + JSONObject.quote("sy-" + number) + "}");
                }
            });
        });
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        mOpenListener = null;
        mLoginListener = null;
    }
}
