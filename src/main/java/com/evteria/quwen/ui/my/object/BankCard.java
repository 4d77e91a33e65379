/*
 * Response model for the user's bank cards: a list of entries, each holding a string id, bank_name
 * and code.
 */
package com.evteria.quwen.ui.my.object;

import java.util.List;

/**
 * 我的银行卡
 */
public class BankCard {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * bank_name : 招商银行
         * code : 6225880000001234
         */
        public String id;
        public String bank_name;
        public String code;
    }
}
