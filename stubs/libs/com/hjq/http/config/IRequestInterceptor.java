// Stand-in for EasyHttp (com.hjq.http): may add or change parameters and headers before a request goes out.
package com.hjq.http.config;

import java.util.Map;

public interface IRequestInterceptor {

    void interceptArguments(IRequestApi api, Map<String, String> params, Map<String, String> headers);
}
