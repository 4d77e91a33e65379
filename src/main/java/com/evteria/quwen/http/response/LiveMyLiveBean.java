/*
 * Own live room settings: title, int type_id, t_name, background and bg strings.
 */
package com.evteria.quwen.http.response;

public class LiveMyLiveBean {

    /**
     * title :
     * type :
     * t_name :
     * background : c4023d392b7530640c0b8fd7607e4a0a.jpg
     * bg :
     */

    public String title;

    public int type_id;
    public String t_name;
    public String background;
    public String bg;


}
