/*
 * Reuses the home banner's loading and tap routing unchanged; it only defines two constructors
 * that pass straight through.
 */
package com.evteria.quwen.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 *    desc   : 直播广场的轮播图
 */
public class HomeBannerViewSqure extends HomeBannerView {

    public HomeBannerViewSqure(Context context) {
        super(context);
    }

    public HomeBannerViewSqure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
