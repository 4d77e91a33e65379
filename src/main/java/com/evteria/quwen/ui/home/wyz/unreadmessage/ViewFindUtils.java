/*
 * Generic wrapper over findViewById, so the caller gets the view already typed as the variable it
 * assigns to.
 */
package com.evteria.quwen.ui.home.wyz.unreadmessage;

import android.view.View;

/**
 *    desc   : 在一棵视图树里按 id 找控件
 */
public class ViewFindUtils {

    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
