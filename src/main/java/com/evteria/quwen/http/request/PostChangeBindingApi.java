/*
 * Request descriptor for user/changeBinding whose public mobile and code fields carry the
 * constructor's values as request parameters.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class PostChangeBindingApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/changeBinding";
    }

    public String mobile;
    public String code;

    public PostChangeBindingApi(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
