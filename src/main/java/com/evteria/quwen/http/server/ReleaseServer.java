/*
 * Supplies the release request settings to the HTTP library: form-encoded bodies, the fixed host
 * below, and the api/ path after it.
 */
package com.evteria.quwen.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 正式环境配置
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {
        return "https://api.release-server.example/";
    }

    @Override
    public String getPath() {
        return "api/";
    }
}
