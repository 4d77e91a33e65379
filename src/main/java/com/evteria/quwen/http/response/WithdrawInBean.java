/*
 * Holds one withdrawal read from a server reply. Each field is exposed only through a getter, with
 * no setters, so the values are whatever deserialization filled in. Amount and times stay as the
 * server's strings.
 */
package com.evteria.quwen.http.response;

/**
 * 单笔提现：status 0 待审核，3 已打回（remark 为原因），其余为已打款
 */
public class WithdrawInBean {

    private int status;
    private String remark;
    private String total_amount;
    private String create_time;
    private String payment_time;
    private String trade_no;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getTrade_no() {
        return trade_no;
    }
}
