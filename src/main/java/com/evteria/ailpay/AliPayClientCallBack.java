/*
 * Receives payment outcomes from AliPayClient, invoked on its background payment thread.
 */
package com.evteria.ailpay;

/**
 * 支付回调接口
 */
public interface AliPayClientCallBack {

    void onSuccess(String result);

    void onError(String result);
}
