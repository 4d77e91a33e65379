/*
 * Billing request for Mic/bill. The constructor takes token first and stream second, while the
 * fields declare stream first, so callers must follow the parameter order rather than the field
 * order.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class LinkTimeDataApi implements IRequestApi {

    public String stream;
    public String token;
    public String show_id;
    public String user_id;

    public LinkTimeDataApi(String token, String stream, String show_id, String user_id) {
        this.stream = stream;
        this.token = token;
        this.show_id = show_id;
        this.user_id = user_id;
    }


    @Override
    public String getApi() {
        return "Mic/bill";
    }
}
