/*
 * Wallet reply: DataBean holds the coin balance, the coins given per yuan and the recharge tiers;
 * at rate 10, the tier of 6 yuan gives 60 coins.
 */
package com.evteria.quwen.http.response;

import java.util.List;

/**
 * 钱包：余额（金币）、充值汇率（每元金币数）与充值档位
 */
public class AccountMoneyBean {

    public static class DataBean {
        /**
         * coin : 120.00
         * rate : 10
         * lists : [{"amount":"6","coin":"60"}]
         */
        public String coin;
        public String rate;
        public List<ListsBean> lists;
    }

    public static class ListsBean {
        /** 支付金额（元） */
        public String amount;
        /** 到账金币 */
        public String coin;
    }
}
