package com.evteria.quwen.http.response;

import java.util.List;

/**
 * Member/list: the VIP plans.
 */
public class VipConfigVO {

    private ListsVO lists;

    public ListsVO getLists() {
        return lists;
    }

    public static class ListsVO {

        private List<DataVO> data;

        public List<DataVO> getData() {
            return data;
        }

        /** One plan: its price, the discount on mic links ("连麦打N折") and the free minutes. */
        public static class DataVO {
            private String title;
            private String price;
            private String discount;
            private String free_time;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getDiscount() {
                return discount;
            }

            public String getFree_time() {
                return free_time;
            }
        }
    }
}
