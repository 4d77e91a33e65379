package com.evteria.quwen.http.response;

/**
 * A keyword chip: its id, title and whether it is chosen.
 */
public class KeyWordListBean {
    public String id;
    public String title;
    private boolean check;

    public boolean isCheck() {
        return check;
    }
}
