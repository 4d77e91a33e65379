/*
 * Shows a looping image pager. setImages pads the list with a copy of the last image in front and
 * a copy of the first at the end, then starts the pager on index 1, the first real image. A
 * main-looper Handler moves the pager one page forward every mDelayMillis, skipping the turn while
 * isTouch is set or when there is only one page. Each real image gets one dot view in a row pinned
 * to the bottom centre. Each page maps its pager index back to a real index for onBannerClick.
 */
package com.belveto.bannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 无限轮播图：首尾各加一页副本，自动翻页，底部圆点指示
 */
public class BannerView extends FrameLayout {

    /** Whether a finger is on the pager; auto-scroll waits while it is. */
    public boolean isTouch;
    /** Message 0 turns to the next page. */
    public final Handler mHandler;
    /** Time between automatic turns. */
    public long mDelayMillis = 3000;
    /** Page count including the two copies. */
    public int mDataSize;
    /**
     * One dot per real image, in order; null when setImages got fewer than two images.
     */
    public List<ImageView> mIndicators;
    public Integer mIndicatorSelected;
    public Integer mIndicatorUnselected;

    private final ViewPager2 mPager;
    private final LinearLayout mIndicatorLayout;
    private final List<String> mPages = new ArrayList<>();

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8dp in pixels; at density 3 this is a 24px gap under the dots.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicatorLayout, params);
        mPager.setAdapter(new PageAdapter());
        // The callback is given both the pager and this view, so it can reach the public fields
        // above.
        mPager.registerOnPageChangeCallback(new BannerPageChangeCallback(mPager, this));
        // Message 0 drives the loop; the callback always posts the next message, so the loop keeps
        // ticking while touched or with one page, and only removeMessages(0) stops it.
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (!isTouch && mDataSize > 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            }
            // The target is mHandler itself, so this schedules the next tick on the same handler.
            msg.getTarget().sendEmptyMessageDelayed(0, mDelayMillis);
            return true;
        });
    }

    /** Shows the images (URLs) in a loop; one image stands still, none shows nothing. */
    public void setImages(List<String> images) {
        // Drops any pending tick first, so calling setImages again does not leave two loops
        // running.
        mHandler.removeMessages(0);
        mPages.clear();
        mIndicatorLayout.removeAllViews();
        mIndicators = images.size() > 1 ? new ArrayList<>() : null;
        if (images.size() > 1) {
            // Example: [A, B, C] becomes [C, A, B, C, A], so mDataSize is 5.
            mPages.add(images.get(images.size() - 1));
            mPages.addAll(images);
            mPages.add(images.get(0));
            // Dots are 6dp square with half that as the margin on each side, so neighbouring dots
            // sit one dot width apart.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                ImageView indicator = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = params.rightMargin = size / 2;
                mIndicatorLayout.addView(indicator, params);
                mIndicators.add(indicator);
            }
        } else {
            mPages.addAll(images);
        }
        mDataSize = mPages.size();
        mPager.getAdapter().notifyDataSetChanged();
        if (mDataSize > 1) {
            // Jumps to the first real image without animation; with 0 or 1 page the pager stays at
            // 0 and no tick is posted.
            mPager.setCurrentItem(1, false);
            mHandler.sendEmptyMessageDelayed(0, mDelayMillis);
        }
    }

    /** The image at the given real index (0-based) was tapped. */
    protected void onBannerClick(int index) {}

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling loop; attaching again does not restart it, only another
        // setImages call does.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * Pages are full-size, centre-cropped ImageViews, and Glide loads each one from the matching
     * URL in mPages.
     */
    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the image.
            return new RecyclerView.ViewHolder(image) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView.getContext()).load(mPages.get(position)).into((ImageView) holder.itemView);
            // Maps a pager index to a real index modulo the real count. With 3 images (mDataSize
            // 5): index 0 gives (0-1+3)%3 = 2, index 1 gives 0, and index 4 gives (4-1+3)%3 = 0.
            // Adding mDataSize-2 keeps the dividend non-negative at index 0.
            int real = mDataSize > 1 ? (position - 1 + (mDataSize - 2)) % (mDataSize - 2) : position;
            holder.itemView.setOnClickListener(v -> onBannerClick(real));
        }

        @Override
        public int getItemCount() {
            return mPages.size();
        }
    }
}
