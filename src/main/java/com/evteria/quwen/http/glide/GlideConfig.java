/*
 * Registers the app's Glide module, from which Glide's annotation processor generates the GlideApp
 * entry point, and keeps three shared option sets: a plain image placeholder, a circle-cropped
 * avatar and a centre-cropped live-room cover.
 */
package com.evteria.quwen.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evteria.quwen.R;

/**
 *    desc   : Glide 全局配置（生成 GlideApp）与共用的加载选项
 */
@GlideModule
public class GlideConfig extends AppGlideModule {

    /** 普通图片 */
    public static final RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder);

    /** 头像 */
    public static final RequestOptions requestOptionsAvatar = new RequestOptions()
            .placeholder(R.drawable.avatar_placeholder_ic)
            .error(R.drawable.avatar_placeholder_ic)
            .circleCrop();

    /** 直播间封面 */
    public static final RequestOptions live = new RequestOptions()
            .placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder)
            .centerCrop();

    /**
     * Returning false stops Glide from scanning the manifest for older-style modules, so only this
     * annotated module configures Glide.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
