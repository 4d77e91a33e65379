/*
 * Holds one file's local path, the object name it is uploaded under, and, after a successful
 * upload, the resulting URL and a done flag.
 */
package com.evteria.quwen.upload;

import java.io.File;

/**
 *    desc   : 一个待上传的本地文件和它上传后的地址
 */
public class UploadBean {

    private final String mLocalPath;
    private final String mFileName;
    private boolean mUpload;
    private String mResultUrl;

    /** The file goes up under a new unique name with its own extension. */
    public UploadBean(String localPath) {
        // Example: path "/sdcard/a.jpg" at millisecond 1000 gives the name "1000_a.jpg", and the
        // bean starts not uploaded.
        this(localPath, System.currentTimeMillis() + "_" + new File(localPath).getName(), false);
    }

    public UploadBean(String localPath, String fileName, boolean upload) {
        mLocalPath = localPath;
        mFileName = fileName;
        mUpload = upload;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean isUpload() {
        return mUpload;
    }

    public String getResultUrl() {
        return mResultUrl;
    }

    /**
     * Package-private, so only upload code in this package can set the URL, and it always sets the
     * done flag at the same time.
     */
    void setResult(String url) {
        mResultUrl = url;
        mUpload = true;
    }
}
