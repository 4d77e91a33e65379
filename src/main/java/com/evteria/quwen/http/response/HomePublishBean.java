/*
 * Holder for a post, whose DataBean is Serializable but declares no fields.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

/**
 *    desc   : 动态
 */
public class HomePublishBean {

    public static class DataBean implements Serializable {
    }
}
