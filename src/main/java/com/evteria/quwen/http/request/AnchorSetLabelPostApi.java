/*
 * Request descriptor for Anchor/setLabel that carries one value string, which the constructor
 * fixes and never changes.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 设置可约标签 post
 */
public class AnchorSetLabelPostApi implements IRequestApi {
    private String value;
    public AnchorSetLabelPostApi(String value) {
        this.value = value;
    }

    @Override
    public String getApi() {
        return "Anchor/setLabel";
    }
}
