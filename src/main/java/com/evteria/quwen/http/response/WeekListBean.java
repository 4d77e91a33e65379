package com.evteria.quwen.http.response;

/**
 *    desc   : 周榜头部：三个榜（s 人气、f 明星、t 萌新）的第一名，is_list 为 1 表示该榜有人
 */
public class WeekListBean {
    public int is_listS, is_listF, is_listT;
    public int is_liveS, is_liveF, is_liveT;
    public String nameS, nameF, nameT;
    public String avatarS, avatarF, avatarT;
}
