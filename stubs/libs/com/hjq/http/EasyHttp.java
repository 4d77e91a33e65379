// Stand-in for EasyHttp (com.hjq.http): starts GET and POST requests and cancels them by tag.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

public final class EasyHttp {

    private EasyHttp() {}

    public static HttpRequest get(LifecycleOwner owner) {
        return new HttpRequest(owner, "GET");
    }

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner, "POST");
    }

    /** Cancels the running requests whose tag equals this one; their listeners hear nothing more. */
    public static void cancel(Object tag) {
        HttpRequest.cancel(tag);
    }
}
