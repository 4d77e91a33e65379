/*
 * Request to user/signUpload carrying the file string given to the constructor as its one
 * parameter.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class UpLoadFileApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/signUpload";
    }

    public String file;

    public UpLoadFileApi(String file) {
        this.file = file;
    }
}
