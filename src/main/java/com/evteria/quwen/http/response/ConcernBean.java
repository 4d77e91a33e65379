/*
 * List of followed users whose JSON key data is mapped onto a differently named field.
 */
package com.evteria.quwen.http.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConcernBean {

    /**
     * fastjson's JSONField renames the binding, so the data array fills concerndata.
     */
    @JSONField(name = "data")
    public List<concernDataBean> concerndata;

    /**
     * status starts as "1", so an entry whose JSON omits it reads as followed.
     */
    public static class concernDataBean {
        /**
         * display : 1
         * touid : 12
         * username : 测试
         * sex : 0
         * avatar_thumb : content.
         */

        public String status = "1";//1关注，0未关注
        public String touid;
        public String user_nickname;
        public String sex;
        public String avatar;
        public String constellation;
    }
}
