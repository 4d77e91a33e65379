/*
 * Request for update/image; setImage stores the File to send and returns this, and image stays
 * null until it is called.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }


}
