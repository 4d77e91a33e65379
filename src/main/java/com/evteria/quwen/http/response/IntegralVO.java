package com.evteria.quwen.http.response;

import java.util.List;

/**
 * Member/pointLists: the points rules (HTML) and one page of the points ledger.
 */
public class IntegralVO {

    private String title;
    private ListsVO lists;

    public String getTitle() {
        return title;
    }

    public ListsVO getLists() {
        return lists;
    }

    public static class ListsVO {

        private List<DataVO> data;

        public List<DataVO> getData() {
            return data;
        }

        /**
         * One ledger row: mold 1 sign-in, 2 share, 3 VIP purchase; type 1 adds the points, other
         * types take them.
         */
        public static class DataVO {
            private int mold;
            private int type;
            private String points;
            private String created_at;

            public int getMold() {
                return mold;
            }

            public int getType() {
                return type;
            }

            public String getPoints() {
                return points;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
