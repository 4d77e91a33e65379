/*
 * Holds the time and view id of the last accepted click in a single shared instance. Code outside
 * the class compares and updates these private fields through the static get/set pairs below, and
 * each pair takes the instance explicitly.
 */
package com.evteria.quwen.aop;

/**
 *    desc   : 防重复点击切面：记录上次被接受的点击（时间与 View id），由织入的代码读写
 */
public class SingleClickAspect {

    /**
     * There is only one instance, so every annotated click shares one record.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;
    /** 最近一次点击的 View id */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Each accessor reads or writes the field of the instance passed in, not a static copy.
     */
    public static long ajc$inlineAccessFieldGet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    public static int ajc$inlineAccessFieldGet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int id) {
        aspect.mLastId = id;
    }
}
