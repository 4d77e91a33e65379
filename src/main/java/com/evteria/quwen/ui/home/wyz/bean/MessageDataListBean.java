/*
 * Models a response whose data holds three integer counters, msg, notice and my, each read and
 * written through a plain getter and setter.
 */
package com.evteria.quwen.ui.home.wyz.bean;

public class MessageDataListBean {
    /**
     * Public and never initialised here, so it stays null until it is assigned.
     */
    public DataBean data;
    public static class DataBean {
       private int msg;
       private int notice;
       private  int my;

        public int getMsg() {
            return msg;
        }

        public void setMsg(int msg) {
            this.msg = msg;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getMy() {
            return my;
        }

        public void setMy(int my) {
            this.my = my;
        }
    }


}
