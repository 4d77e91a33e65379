// Stand-in for EasyHttp (com.hjq.http): a request or server that names its own host.
package com.hjq.http.config;

public interface IRequestHost {

    String getHost();
}
