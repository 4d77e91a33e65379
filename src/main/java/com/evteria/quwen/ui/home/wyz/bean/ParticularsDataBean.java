/*
 * Read-only holder for one question's detail: the asker's profile, the question and reward, its
 * status code, the answering anchor's profile, and the answer as text, a URL and a voice length.
 */
package com.evteria.quwen.ui.home.wyz.bean;

import java.util.List;

/**
 *    desc   : 问题详情；status 0 待抢答、1 已回答、2 回答中、4 已结束；an_* 为回答的主播
 */
public class ParticularsDataBean {

    private int id;
    private List<String> enclosure;
    private String avatar;
    private String nick;
    private String constellation;
    /**
     * sex is text here, while the list beans use an int.
     */
    private String sex;
    private String content;
    private String title;
    private String max_reward;
    private String create_time;
    /**
     * An int compared with the codes in the class comment. It reads 0 when the field is missing.
     */
    private int status;
    private String anchor_id;
    private String an_avatar;
    private String an_nick;
    private String an_constellation;
    private String an_sex;
    private String an_time;
    private String answer_content;
    private String answer_url;
    /**
     * Stored as an int. The class defines no unit for it.
     */
    private int voice_length;
    /**
     * maxTxt and maxMin are plain ints with getters only. No code here uses them.
     */
    private int maxTxt;
    private int maxMin;

    public int getId() {
        return id;
    }

    public List<String> getEnclosure() {
        return enclosure;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSex() {
        return sex;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getMax_reward() {
        return max_reward;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getAn_avatar() {
        return an_avatar;
    }

    public String getAn_nick() {
        return an_nick;
    }

    public String getAn_constellation() {
        return an_constellation;
    }

    public String getAn_sex() {
        return an_sex;
    }

    public String getAn_time() {
        return an_time;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public String getAnswer_url() {
        return answer_url;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public int getMaxTxt() {
        return maxTxt;
    }

    public int getMaxMin() {
        return maxMin;
    }
}
