/*
 * Asks message/popup for a popup of the given type. DialogPop uses the reply to decide whether to
 * show a dialog.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class PopWindowApi implements IRequestApi{

    public int type;

    public PopWindowApi(int type){
        this.type = type;
    }

    @Override
    public String getApi() {
        return "message/popup";
    }
}
