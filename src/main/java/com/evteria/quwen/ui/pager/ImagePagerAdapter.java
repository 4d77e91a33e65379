/*
 * Pages through a list of image addresses in a ViewPager. Each page is a new zoomable PhotoView
 * filled through Glide, and tapping any page closes the hosting activity. The page view serves as
 * its own key, so removal and matching work on that view by identity.
 */
package com.evteria.quwen.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.http.glide.GlideApp;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Activity mActivity;

    /**
     * Held by reference and not copied. getCount reads its size directly, so after the list
     * changes the adapter must be notified before paging on.
     */
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        GlideApp.with(container.getContext())
                .load(mData.get(position))
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * {@link View.OnClickListener}
     */

    @SingleClick
    @Override
    public void onClick(View v) {
        // Skips finish when the activity is already closing, so repeated taps have no further
        // effect.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
