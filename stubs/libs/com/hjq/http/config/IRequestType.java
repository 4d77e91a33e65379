// Stand-in for EasyHttp (com.hjq.http): a request or server that chooses the POST body type.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getType();
}
