// Stand-in for the Baidu push SDK (com.baidu.techain): records whether the user agreed to the privacy policy; this stand-in delivers no pushes.
package com.baidu.techain.ac;

import android.content.Context;

public final class TH {

    private static boolean sAgreed;

    private TH() {}

    public static void setAgreePolicy(Context context, boolean agree) {
        sAgreed = agree;
    }
}
