// Stand-in for EasyHttp (com.hjq.http): the global server, result handler, interceptor and OkHttp client.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private volatile IRequestServer mServer;
    private volatile IRequestHandler mHandler;
    private volatile IRequestInterceptor mInterceptor;
    private volatile OkHttpClient mClient = new OkHttpClient();

    private EasyConfig() {}

    /**
     * Here getInstance works without set-up, returning a config with a default OkHttpClient and a
     * null server. EasyHttp's getInstance throws until a config is built and installed.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public EasyConfig setClient(OkHttpClient client) {
        mClient = client;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    IRequestHandler getHandler() {
        return mHandler;
    }

    IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
