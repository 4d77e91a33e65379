// Stand-in for EasyHttp (com.hjq.http): a request or server that names the path between host and api.
package com.hjq.http.config;

public interface IRequestPath {

    String getPath();
}
