// Stand-in for the WeChat SDK (com.tencent.mm.opensdk): a message to send, its title, description and what it carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries (here a web page). */
    public interface IMediaObject {
    }
}
