// Stand-in for NineGridView (com.lzy.ninegrid): lays out up to its maximum of pictures in rows of three, loaded through the app's ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NineGridView extends ViewGroup {

    private static ImageLoader sImageLoader;

    private int mGridSpacing;
    private int mMaxSize = 9;
    private int mSingleImageSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridSpacing = dp(3);
        mSingleImageSize = dp(250);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public void setGridSpacing(int spacing) {
        mGridSpacing = spacing;
        requestLayout();
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setSingleImageSize(int size) {
        mSingleImageSize = size;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        if (adapter.imageInfo != null) {
            for (int i = 0; i < Math.min(mMaxSize, adapter.imageInfo.size()); i++) {
                // No click listener is set on the pictures, so tapping one does nothing. In
                // NineGridView, NineGridViewClickAdapter opens a full-size preview on a tap.
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(view);
                if (sImageLoader != null) {
                    sImageLoader.onDisplayImage(getContext(), view, adapter.imageInfo.get(i).thumbnailUrl);
                }
            }
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A single picture is always laid out as a square. NineGridView itself takes the
            // height from this width divided by its single-image ratio.
            return Math.min(mSingleImageSize, width);
        }
        return Math.max(0, (width - 2 * mGridSpacing) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
            int rows = (count + columns() - 1) / columns();
            height = rows * cell + (rows - 1) * mGridSpacing;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + mGridSpacing);
            int top = getPaddingTop() + (i / columns()) * (cell + mGridSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
