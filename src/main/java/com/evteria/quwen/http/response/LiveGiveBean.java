package com.evteria.quwen.http.response;

public class LiveGiveBean {
    public String coin;

    /**
     * end_mic_time is a long here, unlike the string in ChatGiftBean.
     */
    public long end_mic_time;
}
