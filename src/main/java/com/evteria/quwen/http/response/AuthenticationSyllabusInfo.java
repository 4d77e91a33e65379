package com.evteria.quwen.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes question, so QuestionBean must stay Serializable
 * or writing fails.
 */
public class AuthenticationSyllabusInfo implements Serializable {

    /**
     * content : <p>从前你喜欢并尊重我的话，当我转身走后，就算再有动静，也不会走心了</p>
     * created_at : -0001-11-30 00:00:00
     * creator : 张三
     * cycle : 0
     * description : 听说这是四
     * id : 1
     * lower : 1
     * mode : real
     * question : [{"id":16,"option":["是的","没有"],"question":"考试是什么","syllabus_id":1},{"id":17,"option":["激励","搞啥"],"question":"费劲啊","syllabus_id":1}]
     * sort : 1
     * title : 四书
     * updated_at : -0001-11-30 00:00:00
     * wait : 0
     */


    public String content;

    public int cycle;

    public String description;

    public int id;

    public List<QuestionBean> question;

    public String title;

    public int wait;

    public static class QuestionBean implements Serializable {
        /**
         * id : 16
         * option : ["是的","没有"]
         * question : 考试是什么
         * syllabus_id : 1
         */

        public int id;
        public String question;
        /**
         * In the sample, syllabus_id equals the parent's id.
         */
        public int syllabus_id;
        /**
         * option holds the answer choices, two strings in the sample.
         */
        public List<String> option;
    }
}
