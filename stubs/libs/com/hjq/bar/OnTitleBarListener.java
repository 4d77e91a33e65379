// Stand-in for the TitleBar library (com.hjq.bar): hears taps on a title bar's left, title and right views.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
