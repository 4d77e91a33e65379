/*
 * One page of balance records, each holding a description, its creation time and an amount as text
 * that is negative for spending.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 余额账户记录（分页）
 */
public class BalanceAccountBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * description : 充值
         * amount : 60.00（支出为负）
         * create_time : 2024-01-01 12:00:00
         */
        public String description;
        public String amount;
        public String create_time;
    }
}
