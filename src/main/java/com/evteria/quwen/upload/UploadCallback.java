/*
 * Receives one upload's outcome: the finished bean on success, or a bare failure.
 */
package com.evteria.quwen.upload;

/**
 *    desc   : 上传结果
 */
public interface UploadCallback {

    void onSuccess(UploadBean bean);

    void onFailure();
}
