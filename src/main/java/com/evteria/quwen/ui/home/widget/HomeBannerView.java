/*
 * Shows the server's banner images and routes a tap either to the astrolabe query screen or to the
 * in-app browser. The banners are kept in a list parallel to the image URLs, so the index a tap
 * reports finds the matching banner.
 */
package com.evteria.quwen.ui.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.belveto.bannerlibrary.BannerView;
import com.evteria.quwen.http.response.BannerBean;
import com.evteria.quwen.ui.activity.AstrolabeQueryAct;
import com.evteria.quwen.ui.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页轮播图：点击打开星盘或网页
 */
public class HomeBannerView extends BannerView {

    private final List<BannerBean> mBanners = new ArrayList<>();

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerPic(List<BannerBean> banners) {
        // Clearing first means a null list empties both the banner data and the images, and the
        // two lists never go out of step.
        mBanners.clear();
        List<String> pics = new ArrayList<>();
        if (banners != null) {
            mBanners.addAll(banners);
            for (BannerBean banner : banners) {
                pics.add(banner.pic);
            }
        }
        setImages(pics);
    }

    @Override
    protected void onBannerClick(int index) {
        BannerBean banner = mBanners.get(index);
        // A banner that is neither kind does nothing when tapped.
        if (banner.isStarView()) {
            getContext().startActivity(new Intent(getContext(), AstrolabeQueryAct.class));
        } else if (banner.isWebView()) {
            // The cast requires the view to sit in an Activity context.
            BrowserActivity.start((Activity) getContext(), banner.path);
        }
    }
}
