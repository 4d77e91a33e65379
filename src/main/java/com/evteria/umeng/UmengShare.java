/*
 * Holds what is shared in ShareData (title, description, logo and link), filled through setters.
 * Also defines the listener that receives the outcome of a share.
 */
package com.evteria.umeng;

import android.content.Context;

/**
 *    desc   : 分享：分享的内容与结果监听
 */
public class UmengShare {

    /** What is shared: title, description, logo and the page it links to. */
    public static final class ShareData {

        private String mShareTitle;
        private String mShareDescription;
        private String mShareLogo;
        private String mShareUrl;

        public ShareData(Context context) {
        }

        public void setShareTitle(String title) {
            mShareTitle = title;
        }

        public void setShareDescription(String description) {
            mShareDescription = description;
        }

        public void setmShareLogo(String logo) {
            mShareLogo = logo;
        }

        public void setShareUrl(String url) {
            mShareUrl = url;
        }

        public String getShareTitle() {
            return mShareTitle;
        }

        public String getShareDescription() {
            return mShareDescription;
        }

        public String getShareUrl() {
            return mShareUrl;
        }
    }

    /**
     * UmengClient.share calls onSucceed when WeChat accepts the request and onError when it
     * refuses.
     */
    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
