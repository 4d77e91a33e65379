package com.evteria.quwen.common;

import com.evteria.quwen.http.model.RequestHandler;
import com.evteria.quwen.http.response.UserInfoBean;
import com.tencent.mmkv.MMKV;

/**
 *    desc   : 当前登录用户（令牌、id、资料），保存在 MMKV
 */
public class MyUserInfo {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_ID = "user_id";
    private static final String KEY_LOGIN = "user_login";

    private static final MyUserInfo INSTANCE = new MyUserInfo();

    /** The stored login as last read, and the text it was read from. */
    private UserInfoBean mLogin;
    private String mLoginJson;

    public static MyUserInfo getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's token, or null when nobody is signed in. */
    public String getToken() {
        return MMKV.defaultMMKV().decodeString(KEY_TOKEN);
    }

    public void setToken(String token) {
        MMKV.defaultMMKV().encode(KEY_TOKEN, token);
    }

    public String getId() {
        return MMKV.defaultMMKV().decodeString(KEY_ID);
    }

    public void setId(String id) {
        MMKV.defaultMMKV().encode(KEY_ID, id);
    }

    /** The signed-in user; the same object until another login is stored. */
    public UserInfoBean getLogin() {
        String json = MMKV.defaultMMKV().decodeString(KEY_LOGIN);
        if (json == null) {
            mLogin = null;
        } else if (!json.equals(mLoginJson)) {
            mLogin = RequestHandler.getGson().fromJson(json, UserInfoBean.class);
        }
        mLoginJson = json;
        return mLogin;
    }

    public void setLogin(UserInfoBean login) {
        MMKV.defaultMMKV().encode(KEY_LOGIN, login == null ? null : RequestHandler.getGson().toJson(login));
        mLogin = login;
        mLoginJson = MMKV.defaultMMKV().decodeString(KEY_LOGIN);
    }

    /** 退出登录 */
    public void clearUserInfo() {
        mLogin = null;
        mLoginJson = null;
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{KEY_TOKEN, KEY_ID, KEY_LOGIN});
    }
}
