/*
 * Runs an Alipay payment on a background thread and reports the outcome through one registered
 * callback. ailPay builds a PayTask on a new thread and calls payV2 with the loading indicator
 * shown. It wraps the result map in PayResult and sends status "9000" to onSuccess and any other
 * status to onError, while exceptions go to onError with their message. Register the callback
 * before paying. release clears the callback and interrupts the thread, which suppresses the
 * status callbacks if the interrupt flag is still set when the status is checked.
 */
package com.evteria.ailpay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 阿里支付
 */
public class AliPayClient {

    /**
     * Holds the latest payment thread; each ailPay call replaces it and release sets it to null.
     */
    private Thread payThread;
    // 支付回调接口
    private AliPayClientCallBack aliPayClientCallBack;

    public void ailPay(Activity activity, final String orderInfo) {
        // The lambda reads the payThread and callback fields when it runs, not when it starts, so
        // a later release or setter call changes what this run reports.
        payThread = new Thread(() -> {
            try {
                // 构造 PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口（此处的true传入的参数是：是否展示加载中的loading）
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // 构造并回调支付结果通知
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功，具体状态码代表含义可参考介绍
                if (payThread != null && !payThread.isInterrupted()) {
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (aliPayClientCallBack != null) {
                            aliPayClientCallBack.onSuccess(payResult.toString());
                        }
                    } else {
                        // 支付失败
                        if (aliPayClientCallBack != null) {
                            aliPayClientCallBack.onError(payResult.toString());
                        }
                    }
                }
            } catch (Exception e) {
                if (aliPayClientCallBack != null) {
                    aliPayClientCallBack.onError(e.getMessage());
                }
            }
        });
        // 必须异步调用
        payThread.start();
    }

    public void setAliPayClientCallBack(AliPayClientCallBack aliPayClientCallBack) {
        this.aliPayClientCallBack = aliPayClientCallBack;
    }


    public void release() {
        aliPayClientCallBack = null;
        if (payThread != null) {
            payThread.interrupt();
            payThread = null;
        }
    }

}
