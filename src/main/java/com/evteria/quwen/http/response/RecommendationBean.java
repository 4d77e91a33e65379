/*
 * Mic service offer: a float rate, the minutes left, an explanation text and price entries of
 * mold, amount and minute as ints.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class RecommendationBean {


    /**
     * rate : 3
     * left_minutes : 0
     * explanation : <p>*开通连麦服务需要主播完善个人信息，申请通过才能开通</p><p>*麦位佣金是按当月连麦支出总额的比例计算</p><p>*麦位佣金最终计算以流水为准，其他异常情况以申请生效时间为准</p>
     * lists : [{"mold":1,"amount":10,"minute":1},{"mold":1,"amount":15,"minute":1},{"mold":1,"amount":20,"minute":1},{"mold":1,"amount":25,"minute":1},{"mold":1,"amount":30,"minute":1},{"mold":1,"amount":35,"minute":1},{"mold":1,"amount":40,"minute":1},{"mold":1,"amount":50,"minute":1}]
     */


    public float rate;
    public int left_minutes;
    /**
     * Holds HTML paragraph markup in the sample, not plain text.
     */
    public String explanation;
    public List<ListsBean> lists;

    /**
     * Matches FlowListsBean.ListsBean except that minute takes the place of hour.
     */
    public static class ListsBean {
        /**
         * mold : 1
         * amount : 10
         * minute : 1
         */

        public int mold;
        public int amount;
        public int minute;
    }
}
