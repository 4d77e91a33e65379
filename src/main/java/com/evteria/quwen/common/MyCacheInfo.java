package com.evteria.quwen.common;

import com.tencent.mmkv.MMKV;

/**
 *    desc   : 本地缓存的开关
 */
public class MyCacheInfo {

    private static final MyCacheInfo INSTANCE = new MyCacheInfo();

    public static MyCacheInfo getInstance() {
        return INSTANCE;
    }

    /** Whether the mic-link rules are still to be shown by themselves (true until first seen). */
    public boolean getLianmaiRule() {
        return MMKV.defaultMMKV().decodeBool("lianmai_rule", true);
    }

    public void setLianmaiRule(boolean show) {
        MMKV.defaultMMKV().encode("lianmai_rule", show);
    }
}
