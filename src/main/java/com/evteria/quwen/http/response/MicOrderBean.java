package com.evteria.quwen.http.response;

public class MicOrderBean {

    /**
     * price : 0.07
     * amount : 0
     * start : 2020-06-23 10:26:00
     * mic_duration : 0
     * a_levelname : null
     * a_constellation : 天秤座
     * a_sex : 2
     * a_avatar : 32af74ba3ea492a353e38ca7505adb70.jpg
     */

    public String price;
    public String amount;
    public String start;
    public String mic_duration;
    /**
     * a_levelname can be null, as the sample shows.
     */
    public String a_levelname;
    public String a_nickname;
    public String a_constellation;
    /**
     * a_sex is the only int field. The rest are strings.
     */
    public int a_sex;
    public String a_avatar;

}
