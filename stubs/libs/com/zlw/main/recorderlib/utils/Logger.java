// Stand-in for the recorder library (com.zlw.main.recorderlib): writes an info line to the log.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public final class Logger {

    private Logger() {}

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
