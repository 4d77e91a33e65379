package com.evteria.quwen.http.response;

public class TxCosBean {


    /**
     * region : ap-chongqing
     * secretId : xxx
     * secretKey : xxx
     * bucket : YOUR_BUCKET-YOUR_APP_ID
     */

    public String region;
    /**
     * secretId and secretKey are credentials, so keep them out of logs.
     */
    public String secretId;
    public String secretKey;
    public String bucket;

}
