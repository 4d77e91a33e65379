/*
 * Builds a JSON login request to auth/login, on the host returned by getHost, from the current
 * user's profile held by MyUserInfo. Every field is filled by its initializer at construction, so
 * the profile must already be loaded then. Each initializer chains through
 * getInstance().getLogin(), so a null login throws NullPointerException while the object is built.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestPath;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.utils.DeviceUtils;

public class TestLoginApi implements IRequestApi, IRequestHost, IRequestPath, IRequestType {


    /**
     * All fields except app_version come from the same login profile; app_version comes from
     * DeviceUtils.
     */
    private String username = MyUserInfo.getInstance().getLogin().getUsername();
    private String app_version = DeviceUtils.getAppVersionName();
    private String name = MyUserInfo.getInstance().getLogin().getShowName();
    private String email = MyUserInfo.getInstance().getLogin().email;
    private String mobile = MyUserInfo.getInstance().getLogin().getPhone();
    private String birthday = MyUserInfo.getInstance().getLogin().birthday;
    private String sex = MyUserInfo.getInstance().getLogin().sex;


    /**
     * With a JSON body type the seven fields go out as one JSON object rather than as form fields.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "auth/login";
    }


    @Override
    public String getHost() {

        return "https://quiz-service.example/api/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
