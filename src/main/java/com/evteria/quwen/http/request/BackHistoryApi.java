/*
 * Request descriptor for Feedback/lists with a public limit string and a public page int.
 */
package com.evteria.quwen.http.request;

import com.hjq.http.config.IRequestApi;

public class BackHistoryApi implements IRequestApi {

    public String limit;
    public int page;
    /**
     * Sets both fields together and returns this, so the call can be chained onto construction.
     */
    public BackHistoryApi setvalue(String limit,int page)
    {
        this.limit = limit;
        this.page = page;
        return this;
    }
    @Override
    public String getApi() {
        return "Feedback/lists";
    }
}
