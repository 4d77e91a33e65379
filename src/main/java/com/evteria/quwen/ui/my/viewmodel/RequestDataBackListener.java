/*
 * Callback delivering a list of bank card entries when done, or the failure exception.
 */
package com.evteria.quwen.ui.my.viewmodel;

import com.evteria.quwen.ui.my.object.BankCard;

import java.util.List;

public interface RequestDataBackListener {

    void onFinish(List<BankCard.DataBean> dataBeans);
    void onError(Exception e);
}
