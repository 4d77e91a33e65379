/*
 * Account money summary. available, rate, last and month are public strings, while frozen_account,
 * total and normal_account are private behind accessors.
 */
package com.evteria.quwen.http.response;

public class InfoMoneyBean {

    /**
     * available : 999.000
     * rate : 0.06
     * frozen_account : 1
     * total : 900
     * normal_account : 100
     */

    public String available;
    /**
     * Public, yet also wrapped by getRate and setRate, which touch the same field.
     */
    public String rate;
    /**
     * Amounts such as 999.000 stay strings, so they must be parsed before any arithmetic.
     */
    private String frozen_account;
    private String total;
    private String normal_account;
    public String last;
    public String month;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getNormal_account() {
        return normal_account;
    }

    public void setNormal_account(String normal_account) {
        this.normal_account = normal_account;
    }

    public String getFrozen_account() {
        return frozen_account;
    }

    public void setFrozen_account(String frozen_account) {
        this.frozen_account = frozen_account;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


}
