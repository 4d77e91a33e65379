/*
 * One profile shape reused for the sign-in reply, the user's own profile and other users' pages,
 * so any field that a given reply omits stays null or 0 after parsing. The anchor's ring, call and
 * free-mic settings are text flags and "HH:mm:ss" times under the same names that the setting
 * requests send.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

/**
 *    desc   : 用户资料（登录返回、我的资料、他人主页）
 */
public class UserInfoBean implements Serializable {

    public String id;
    public String token;
    public String user_nickname;
    public String avatar;
    /** "0" 未知, "1" 男, "2" 女 */
    public String sex;
    /** yyyy-MM-dd HH:mm */
    public String birthday;
    public String constellation;
    /** 等级（-100 不显示） */
    public int level;
    public String price;
    public String phone;
    public String email;
    public String username;
    public String integral;
    public int is_anchor;
    /** whether the viewer follows this user (1) */
    public int is_follow;
    public int attention_to_me_count;
    /** how many ratings this anchor has */
    public int comments_count;
    /**
     * "1" on and "2" off, the values that VoiceSettingApi sends.
     */
    public String is_ring;
    public String is_call;
    public String call_time_start;
    public String call_time_end;
    public String is_free_mic;
    public String free_mic_start;
    public String free_mic_end;

    public String getPhone() {
        return phone;
    }

    /** The account shown to the user: the phone number, else the e-mail. */
    public String getShowName() {
        // An empty phone counts as none: phone "" with an e-mail set returns the e-mail, and if
        // both are missing the result is null.
        return phone != null && !phone.isEmpty() ? phone : email;
    }

    public String getUsername() {
        return username;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIs_ring() {
        return is_ring;
    }

    public String getIs_call() {
        return is_call;
    }

    public String getCall_time_start() {
        return call_time_start;
    }

    public String getCall_time_end() {
        return call_time_end;
    }

    public String getIs_free_mic() {
        return is_free_mic;
    }

    public String getFree_mic_start() {
        return free_mic_start;
    }

    public String getFree_mic_end() {
        return free_mic_end;
    }
}
