/*
 * Spaces a grid only through item offsets: every item gets the space on its left and bottom, items
 * in the last column also on the right, and items in the first row also on top.
 */
package com.evteria.quwen.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 网格间距装饰
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceDecoration(int space) {
        mSpace = space;
    }

    /**
     * Both draw hooks are empty, so the gaps come only from the offsets below.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Requires a GridLayoutManager, and the column math assumes each item spans one column;
        // with 3 spans, position 5 gets a right offset since (5+1)%3==0, and no top since 5 is not
        // below 3.
        int childPosition = parent.getChildAdapterPosition(view);
        // 动态获取一行显示几列
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        /**
         * 例如：
         *  spanCount = 3   childPosition = 2   (2 + 1) % 3 == 0  说明是最后一列的
         *  spanCount = 4   childPosition = 3   (3 + 1) % 4 == 0
         *  spanCount = 5   childPosition = 4   (4 + 1) % 5 == 0
         */
        if ((childPosition + 1) % spanCount == 0) {
            // 最后一列
            outRect.right = mSpace;
        }

        // 最第一行
        if (childPosition < spanCount) {
            outRect.top = mSpace;
        }

        outRect.bottom = mSpace;
        outRect.left = mSpace;
    }
}
