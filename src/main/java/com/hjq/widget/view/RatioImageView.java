/*
 * Image view whose measured height is the size of its width spec times a ratio read from the
 * sizeRatio attribute, while the given height spec is ignored.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.widget.R;

/**
 * 固定比例ImageView（高度 = 宽度 * 比例）
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * Height-to-width factor: a width spec of 400px with a ratio of 0.5 gives an exact height of
     * 200px.
     */
    private float mRatio;

    public RatioImageView(Context context) {
        // Chains through to the three-argument constructor so the ratio attribute is always read.
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /** 设置属性，默认比例为 1 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // A layout without the attribute gets a square view.
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_sizeRatio, 1);
        // Recycling after the read is required, because the array must not be used after this
        // point.
        typedArray.recycle();
    }

    /**
     * 测量回调
     *
     * @param widthMeasureSpec      宽度测量规格
     * @param heightMeasureSpec     高度测量规格（忽略，按比例重新计算）
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 宽度不变，高度 = MeasureSpec宽度 * mRatio
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(MeasureSpec.getSize(widthMeasureSpec) * mRatio), MeasureSpec.EXACTLY));
    }
}
