/*
 * Marks one popup as read by sending its integer popup_id. DialogPop sends this request when the
 * popup dialog is cancelled.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class PopReadApi implements IRequestApi{

    public int popup_id;

    public PopReadApi(int popup_id){
        this.popup_id = popup_id;
    }

    @Override
    public String getApi() {
        return "message/popupread";
    }
}
