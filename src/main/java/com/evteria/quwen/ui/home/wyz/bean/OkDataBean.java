package com.evteria.quwen.ui.home.wyz.bean;

/**
 *    desc   : 抢答的结果（不带内容）
 */
public class OkDataBean {
}
