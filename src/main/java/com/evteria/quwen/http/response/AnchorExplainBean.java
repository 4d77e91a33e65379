/*
 * Carries an HTML content snippet and a list of levels, each pairing a mic price text with a level
 * name, both plain strings kept as sent.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class AnchorExplainBean {

    /**
     * content : <p>你们的项目还厉害啊</p>
     * level : [{"mic_price":"100-499微钻/分钟","levelname":"排名600以内"},{"mic_price":"500-999微钻/分钟","levelname":"排名400以内"},{"mic_price":"1000-1999微钻/分钟","levelname":"排名200以内"},{"mic_price":"2000微钻/分钟","levelname":"排名100以内"}]
     */

    public String content;
    public List<LevelBean> level;

    public static class LevelBean {
        /**
         * mic_price : 100-499微钻/分钟
         * levelname : 排名600以内
         */

        public String mic_price;
        public String levelname;
    }
}
