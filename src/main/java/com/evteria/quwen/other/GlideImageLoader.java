/*
 * Lets the nine-grid view load each image URL through Glide with the shared GlideConfig request
 * options.
 */
package com.evteria.quwen.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.lzy.ninegrid.NineGridView;

/**
 *    desc   : 九宫格图片加载
 */
public class GlideImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context)
                .load(url)
                .apply(GlideConfig.requestOptions)
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Always null, so no cached bitmap is ever supplied from here.
        return null;
    }
}
