package com.evteria.umeng;

/**
 *    desc   : 第三方平台
 */
public enum Platform {
    /** 微信 */
    WECHAT
}
