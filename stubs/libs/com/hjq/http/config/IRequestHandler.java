// Stand-in for EasyHttp (com.hjq.http): turns a response into the listener's type, and failures into the reported exception.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Called off the main thread; the result goes to OnHttpListener.onSucceed, an exception to onFail. */
    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;

    /** Called off the main thread; the returned exception goes to OnHttpListener.onFail. */
    Exception requestFail(IRequestApi api, Exception e);
}
