/*
 * Room-creation response in a code, msg and data envelope. data holds the room info, an io string,
 * an end time and the sensitive words. Every nested level implements Serializable, so the whole
 * tree can go through Java serialization together.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;
import java.util.List;

public class CreateRoomBean implements Serializable {

    /**
     * code : 0
     * msg : 成功
     */


    public int code;
    public String msg;
    public DataBean data;

    /**
     * This class and InfoBean must stay Serializable; a non-serializable member would make
     * serializing the outer object throw.
     */
    public static class DataBean implements Serializable {
        /**
         * io :
         * sensitive_words : ["2","试一试","周杰伦","中国","动车","4444","密码","固话","丽江","444444"]
         * endTime : 1586861220
         */

        public InfoBean info;
        public String io;
        /**
         * A long; the sample's ten-digit value also fits an int, but long leaves headroom.
         */
        public long endTime;
        public List<String> sensitive_words;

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
            /**
             * type_id and show_id are strings even though the sample shows numbers, while id and
             * user_id are ints.
             */
            public String type_id;
            public String title;
            public String background;
            public String nick;
            public String avatar;
            /**
             * An int, while endTime above is a long.
             */
            public int start_time;
            public String stream;
            public String pull;
            public String push;

            public int is_mic;
            public int user_id;
            public String show_id;
            public int is_live;

            /**
             * Object, because the sample holds null and no fixed type is set; callers must check
             * the runtime type.
             */
            public Object tag;
            public int exp;
            public int lat;
            public int lng;
            public int follow;


        }
    }
}
