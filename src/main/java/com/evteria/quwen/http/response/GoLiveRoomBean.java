/*
 * Response for entering a live room: mic count, io, follow flag, popularity text, an audience
 * list, an order list and the room info. Every class implements Serializable, so the object can be
 * serialized as a whole.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;
import java.util.List;

public class GoLiveRoomBean implements Serializable {
    /**
     * audience : [{"id":13727,"avatar":"20200414/5e9545ead54e9.png","sex":1,"fans":0,"constellation":"双子座","count":4}]
     * micCount : 1
     * order : ["心愿单\n","及大厦"]
     * io :
     * is_follow : 0
     * popularity : 23528人
     */

    public String micCount;
    public String io;
    public InfoBean info;
    /**
     * An int flag, unlike micCount, which is a string.
     */
    public int is_follow;
    /**
     * The sample value carries a trailing unit character, so it is text rather than a count.
     */
    public String popularity;
    public List<AudienceBean> audience;
    /**
     * Sample entries can end in a newline; the strings are kept as sent.
     */
    public List<String> order;

    public static class AudienceBean implements Serializable {
        /**
         * id : 13727
         * avatar : 20200414/5e9545ead54e9.png
         * sex : 1
         * fans : 0
         * constellation : 双子座
         * count : 4
         */

        public int id;
        public String avatar;
        public int sex;
        public int fans;

        public String constellation;
        /**
         * Reachable directly or through getCount and setCount; both use the same field.
         */
        public int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Same fields as CreateRoomBean's InfoBean except that there is no push field.
     */
    public static class InfoBean implements Serializable {
        /**
         * id : 6
         * type_id : 1
         * title : 123
         * background :
         * avatar : 20200414/5e9544defed10.png
         * start_time : 1586856630
         * is_mic : 0
         * user_id : 13726
         * show_id : 6
         * is_live : 0
         * tag : null
         * exp : 0
         * lat : 1
         * lng : 1
         * follow : 0
         */

        public int id;
        public String type_id;
        public String title;
        public String background;

        public String nick;
        public String avatar;
        public int start_time;
        public String stream;
        public String pull;

        public int is_mic;
        public int user_id;
        public String show_id;
        public int is_live;

        /**
         * Object, because the sample holds null and no type is fixed.
         */
        public Object tag;
        public int exp;
        public int lat;
        public int lng;
        public int follow;
    }
}
