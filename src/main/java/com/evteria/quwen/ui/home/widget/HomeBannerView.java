package com.evteria.quwen.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belveto.bannerlibrary.BannerView;
import com.evteria.quwen.http.response.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页轮播图
 */
public class HomeBannerView extends BannerView {

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerPic(List<BannerBean> banners) {
        List<String> pics = new ArrayList<>();
        if (banners != null) {
            for (BannerBean banner : banners) {
                pics.add(banner.pic);
            }
        }
        setImages(pics);
    }
}
