// Stand-in for EasyHttp (com.hjq.http): writes a line to the log.
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    private EasyLog() {}

    public static void print(String text) {
        Log.d("EasyHttp", String.valueOf(text));
    }
}
