package com.evteria.quwen.utils;

/**
 *    desc   : 工具类
 */
public class Util {

    /** 同 {@link DeviceUtils#getChannel()} */
    public static String getChannel() {
        return DeviceUtils.getChannel();
    }
}
