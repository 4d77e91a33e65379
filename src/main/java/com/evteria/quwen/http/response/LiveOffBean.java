/*
 * End-of-live summary: avatar, time, gold, popularity, contribution, exp, nickname and mic time,
 * all strings, made Serializable so it can be written whole.
 */
package com.evteria.quwen.http.response;

import java.io.Serializable;

public class LiveOffBean implements Serializable {

    /**
     * avatar : 46da18395a3011d35963a0592b19f017.jpg
     * time : 00:00:00
     * nickname : num
     * gold : 100
     * duration : 1
     * popularity : 14
     * contribution : 5360
     * exp : 3527500
     */

    public String avatar;
    public String time;
    public String gold;
    public String popularity;
    public String contribution;
    public String exp;


    public String user_nickname;
    public String mic_time;
}
