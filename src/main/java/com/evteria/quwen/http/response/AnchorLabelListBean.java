/*
 * The whole reply listing anchor labels by name, where type 1 marks a label already chosen.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 主播标签（整个返回体）：type 1 为已选
 */
public class AnchorLabelListBean {

    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public int type;
    }
}
