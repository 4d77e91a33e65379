/*
 * Request descriptor for Gift/give that holds gift_id, number and show_id as strings.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 赠送礼物接口 post
 */
public class GiftGivePostApi implements IRequestApi {
    private String gift_id;
    private String number;
    private String show_id;

    /**
     * The arguments come as show_id, gift_id, number, which differs from the order of the field
     * declarations.
     */
    public GiftGivePostApi(String show_id, String gift_id, String number) {
        this.gift_id = gift_id;
        this.number = number;
        this.show_id = show_id;
    }

    @Override
    public String getApi() {
        return "Gift/give";
    }
}
