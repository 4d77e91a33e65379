/*
 * Supplies a fixed three-page guide to a ViewPager, each page a newly built image view showing one
 * drawable. The view itself serves as the page key, so destroyItem removes it directly and
 * isViewFromObject matches by identity.
 */
package com.evteria.quwen.ui.pager;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.evteria.quwen.R;

public final class GuidePagerAdapter extends PagerAdapter {

    private static final int[] DRAWABLES = {R.drawable.guide_1_bg, R.drawable.guide_2_bg, R.drawable.guide_3_bg};

    @Override
    public int getCount() {
        return DRAWABLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView image = new AppCompatImageView(container.getContext());
        // Converts a 50dp bottom padding to pixels for the screen density, for example 150px at
        // density 3.0, leaving room at the bottom of each guide image.
        image.setPaddingRelative(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, container.getContext().getResources().getDisplayMetrics()));
        image.setImageResource(DRAWABLES[position]);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
