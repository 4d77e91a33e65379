/*
 * Holds a popup response: a status int and a nested PopupBean whose public fields describe one
 * popup. Unset primitive ints read as 0, and unset strings read as null.
 */
package com.evteria.quwen.http.response;

public class PopBean {

    public PopupBean popup;
    public int status;

    public static class PopupBean {

        public int id;
        public String users_id;
        public int user_type;
        public int type;
        public int page_type;
        public int status;
        public int is_title;
        public String title;
        public String content;
        public String created_at;
        public String updated_at;
        public String end_time;
    }
}
