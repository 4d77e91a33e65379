/*
 * Uploads one bean and reports through a callback, and can cancel uploads still running.
 */
package com.evteria.quwen.upload;

/**
 *    desc   : 文件上传
 */
public interface UploadListener {

    void upload(UploadBean bean, UploadCallback callback);

    /** 取消未完成的上传 */
    void cancel();
}
