/*
 * Carries the WeChat payment parameters the server returns for an order; UmengClient.PayWeChat
 * copies them one by one into a pay request.
 */
package com.evteria.umeng;

import com.google.gson.annotations.SerializedName;

/**
 *    desc   : 微信支付的订单参数（服务器下单返回）
 */
public class WeChatBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * "package" is a Java keyword, so this JSON key maps to a field with another name.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    /** 本平台的订单号 */
    public String trade_no;
}
