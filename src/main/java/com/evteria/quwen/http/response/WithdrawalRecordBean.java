/*
 * Holds one page of withdrawal records as the reply's data list. Each entry is a nested DataBean
 * with read-only getters, and its amount and time stay as strings.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 提现记录（分页）
 */
public class WithdrawalRecordBean {

    /**
     * Nothing here gives this list a default, so it stays null when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 3
         * total_amount : 100.00
         * status : 0 待打款 1 已通过 2 已打款 3 已打回
         * create_time : 2024-01-01 12:00:00
         */
        private String id;
        private String total_amount;
        private int status;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
