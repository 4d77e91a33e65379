// Stand-in for EasyHttp (com.hjq.http): the default host, path and body type of all requests.
package com.hjq.http.config;

public interface IRequestServer extends IRequestHost, IRequestPath, IRequestType {
}
