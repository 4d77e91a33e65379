/*
 * Describes a request to user/report that carries the tuid and reason strings set once in the
 * constructor as its parameters.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class ReportApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/report";
    }

    private String tuid;
    private String reason;

    public ReportApi(String tuid, String reason) {
        this.tuid = tuid;
        this.reason = reason;
    }
}
