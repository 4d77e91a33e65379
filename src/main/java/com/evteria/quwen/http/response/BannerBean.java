/*
 * Banner item with a picture name and a path string whose value chooses the target.
 */
package com.evteria.quwen.http.response;

import android.text.TextUtils;

public class BannerBean {


    /**
     * pic : 2ab8564a5436e833a7eb00c2c3f48dfd.jpg
     * path : 1
     */

    public String pic;
    public String path;

    public boolean isStarView() {
        // Only the exact text "1" matches; null gives false because the literal is the receiver.
        if ("1".equals(path)) {
            return true;
        }
        return false;
    }

    /**
     * Null, "1" and empty all give false, while any other text, such as "abc", gives true.
     */
    public boolean isWebView() {
        if (path == null) {
            return false;
        }
        if (isStarView()) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return true;
    }
}
