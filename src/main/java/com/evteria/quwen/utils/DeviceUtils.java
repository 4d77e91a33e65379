/*
 * Gives the app's version name from AppConfig and the device brand from Build.
 */
package com.evteria.quwen.utils;

import android.os.Build;

import com.evteria.quwen.other.AppConfig;

/**
 *    desc   : 设备与应用信息
 */
public class DeviceUtils {

    /** 应用版本名 */
    public static String getAppVersionName() {
        return AppConfig.getVersionName();
    }

    /** 使用的手机（品牌） */
    public static String getChannel() {
        return Build.BRAND;
    }
}
