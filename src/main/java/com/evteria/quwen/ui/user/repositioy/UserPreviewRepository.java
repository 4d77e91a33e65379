/*
 * Holds one process-wide LiveData for the logged-in user's profile; every caller of the getter
 * gets the same static instance, so a value posted anywhere reaches all its observers.
 */
package com.evteria.quwen.ui.user.repositioy;

import androidx.lifecycle.MutableLiveData;

import com.evteria.quwen.http.response.UserInfoBean;

/**
 *    desc   : 用户资料：当前登录用户资料的变化
 */
public class UserPreviewRepository {

    private static final MutableLiveData<UserInfoBean> CURRENT_USER = new MutableLiveData<>();

    public static MutableLiveData<UserInfoBean> getCurrentUserInfoLiveData() {
        return CURRENT_USER;
    }
}
