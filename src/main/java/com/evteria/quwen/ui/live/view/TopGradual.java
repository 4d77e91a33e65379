/*
 * saveLayer in onDraw opens an offscreen layer before RecyclerView draws its children. onDrawOver
 * runs after them and paints the gradient over the top FADE pixels with DST_IN. Restoring
 * composites the layer back with its top faded.
 */
package com.evteria.quwen.ui.live.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the top of a list out, so old chat lines melt into the room behind them.
 */
public class TopGradual extends RecyclerView.ItemDecoration {

    /** The height of the fade, in pixels. */
    private static final float FADE = 120f;

    private final Paint mPaint = new Paint();
    /**
     * Save count returned by saveLayer; onDrawOver must restore exactly this count so each frame's
     * layer is closed.
     */
    private int mLayer;

    public TopGradual() {
        // DST_IN keeps the drawn rows scaled by the paint's alpha. That alpha goes from 0 at y 0
        // to full at y 120, so rows there fade in.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setShader(new LinearGradient(0, 0, 0, FADE, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mLayer = canvas.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        canvas.drawRect(0, 0, parent.getWidth(), FADE, mPaint);
        canvas.restoreToCount(mLayer);
    }
}
