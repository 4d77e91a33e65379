// Stand-in for EasyHttp (com.hjq.http): a request object; its fields are the request's parameters.
package com.hjq.http.config;

public interface IRequestApi {

    /** The path of this request, appended to host and path; a full http(s) URL is used as is. */
    String getApi();
}
