/*
 * Holds one anchor level as loaded, plus a reward amount. Only content has a setter, so content is
 * the one field edited locally.
 */
package com.evteria.quwen.ui.home.wyz.bean;

/**
 *    desc   : 主播等级和为它设的打赏金额（content，在本地填写）
 */
public class InterrogateDataBean {

    private String levelid;
    private String levelname;
    private String content;

    public String getLevelid() {
        return levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
