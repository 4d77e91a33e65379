package com.evteria.quwen.ui.my.Utils;

/**
 * Guards against double taps: a click counts only 500 ms after the last one that counted.
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClick;

    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClick < INTERVAL) {
            return false;
        }
        sLastClick = now;
        return true;
    }
}
