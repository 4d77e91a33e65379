package com.evteria.quwen.http.response;

public class LiveShareInfoBean {


    /**
     * title : 完了
     * thumb : 5a55cb5d6c6d746b85dc5242f4f1e7fd.jpg
     * des : 4676
     * url : http://share.example/www/show/index/id/20.html
     */

    public String title;
    /**
     * thumb is a bare file name in the sample, not a full address.
     */
    public String thumb;
    public String des;
    public String url;


}
