/*
 * Flat record of one anchor's profile and stats. Every value, numbers included, is held as a
 * string, and label is a list of tag strings. In the sample, label_num equals the size of label.
 */
package com.evteria.quwen.http.response;

import java.util.List;

public class AnchorInfoBean {

 /**
  * show_time : 0
  * contribution : 299159
  * week_contribution : 8940
  * exp : 3344855
  * ranking : 1
  * avatar : cb67db5d97834b0f4fa79b55855ac0d8.jpg
  * label_num : 8
  * label : ["男神的眼睛","粉髻轻舔香腮","小桃腮","放灯歌绮","嫣嫣","动静相兼","双瞳剪水","水晶鞋"]
  */

 public String show_time;
 public String contribution;
 public String week_contribution;
 public String exp;
 public String levelname;
 public String ranking;
 public String avatar;
 public String user_nickname;
 public String label_num;

 public String left_minutes;
 public String week_mic;
 public String professional;
 public List<String> label;


}
