package com.evteria.quwen.http.response;

/**
 * The viewer's guard of the anchor; its type goes out with chat lines (0 none).
 */
public class LiveGuardInfo {

    private int myGuardType;

    public int getMyGuardType() {
        return myGuardType;
    }
}
