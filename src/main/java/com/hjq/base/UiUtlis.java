package com.hjq.base;

import android.content.Context;

/**
 *    desc   : 尺寸换算
 */
public final class UiUtlis {

    /** dp → px with the screen density, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
