// Stand-in for the WeChat SDK (com.tencent.mm.opensdk): a web page a message carries, by its address.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
