/*
 * Gift list response: a coin string and one page of gift entries. Each entry mixes server fields
 * with client-side state: a page number, a checked flag, an attached View and a count, which
 * callers set through the accessors.
 */
package com.evteria.quwen.http.response;

import android.view.View;

import java.util.List;

public class ChatGiftBean {


    public String coin;
    public ListsBean lists;

    public static class ListsBean {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {
            public int id;
            public String pic;
            public String name;
            public String swf;

            public long SortNum;
            public int coin;
            public String userAvatar;
            public String username;
            public int swf_time;


            public String follow;
            public String exp;
            public String popularity;
            public String context;

            /**
             * Private, so it is reached only through getPage and setPage.
             */
            private int page;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            /**
             * False for every new entry until setChecked changes it.
             */
            private boolean checked;
            /**
             * transient keeps the View out of Java serialization. It is null until a caller
             * attaches a view with setView.
             */
            private transient View mView;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public View getView() {
                return mView;
            }

            public void setView(View view) {
                mView = view;
            }


            /**
             * A string here, while LiveGiveBean holds end_mic_time as a long.
             */
            public String end_mic_time;

            public String getEnd_mic_time() {
                return end_mic_time;
            }

            public void setEnd_mic_time(String end_mic_time) {
                this.end_mic_time = end_mic_time;
            }

            /**
             * Public, and also wrapped by getCount and setCount; both paths touch the same field.
             */
            public int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
