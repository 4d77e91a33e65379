/*
 * Version-check response with a prompt text, two download addresses and a list of version strings.
 * Its methods compare the running version name from AppConfig against that list.
 */
package com.evteria.quwen.http.response;

import android.util.Log;

import com.evteria.quwen.other.AppConfig;

import java.util.List;

public class AppVersionBean {

    /**
     * android_prompt : 开始版本更新日志
     * android_renew_url : https://www.pgyer.com/2rd9
     * android_version : ["1.4.1","1.4.2","1.4.3","1.4.4","1.4.5","1.4.6","1.4.7","1.4.8","1.4.9","1.5.0","1.5.1","1.4.0.20200414"]
     * android_wap_url : https://www.pgyer.com/IJ8C
     */

    public String android_prompt;
    public String android_renew_url;
    public String android_wap_url;
    public List<String> android_version;

    /**
     * Returns the last entry, or "" when the list is null or empty; list position, not numeric
     * order, decides which entry that is.
     */
    public String getLastVersion() {
        if (android_version != null && !android_version.isEmpty()) {
            int size = android_version.size();
            return android_version.get(size - 1);
        }
        return "";
    }

    public boolean isUpload() {
//        如果没有版本号列表
        if (android_version == null || android_version.isEmpty()) {
            return false;
        }
        //如果当前版本不在列表的最后一个版本号
        int size = android_version.size();
        String lastVersion = android_version.get(size - 1);
        Log.d("TAG", "isUpload: " + AppConfig.getVersionName());
        // Exact string match, so any mismatch with the last entry offers an update; for example,
        // the list [1.4.1, 1.4.2] with 1.4.1 running gives true.
        return !AppConfig.getVersionName().equals(lastVersion);
    }

    public boolean isEnforceUpload() {
//        如果不能更新 或者 小于强制更新的升级
        if (!isUpload()) {
            return false;
        }
        int size = android_version.size();
        // The list is non-empty here. A match anywhere cancels the forced update: with [1.4.1,
        // 1.4.2], version 1.4.1 gives false and 1.4.0 gives true.
        for (int i = 0; i < size; i++) {
            String version = android_version.get(i);
            if (AppConfig.getVersionName().equals(version)) {
                return false;
            }
        }
        return true;
    }


}
