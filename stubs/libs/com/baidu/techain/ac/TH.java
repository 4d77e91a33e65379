// Stand-in for the Baidu push SDK (com.baidu.techain): takes the user's privacy consent; this stand-in delivers no pushes.
package com.baidu.techain.ac;

import android.content.Context;

public final class TH {

    private TH() {}

    public static void setAgreePolicy(Context context, boolean agree) {
    }
}
