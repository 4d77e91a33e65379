/*
 * Full envelope for a syllabus list: code and msg, plus entries made of an id, a title and an
 * is_pass value.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class AuthenticationSyllabusLists {

    /**
     * code : 200
     * data : [{"id":1,"title":"教务1","is_pass":0},{"id":3,"title":"教务hhhh","is_pass":0}]
     * msg : ok
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * title : 教务1
         * is_pass : 0
         */

        public int id;
        public String title;
        /**
         * An int rather than a boolean, so callers compare its value; both sample entries hold 0.
         */
        public int is_pass;
    }


}
