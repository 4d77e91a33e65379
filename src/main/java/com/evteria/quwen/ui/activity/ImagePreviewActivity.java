/*
 * Shows one image from a URL full screen, loaded with Glide; tapping the image closes the screen.
 */
package com.evteria.quwen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;

/**
 *    desc   : 查看大图
 */
public class ImagePreviewActivity extends MyActivity {

    private static final String INTENT_KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class).putExtra(INTENT_KEY_URL, url);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initData() {
        ImageView image = findViewById(R.id.iv_image_preview);
        GlideApp.with(this).load(getIntent().getStringExtra(INTENT_KEY_URL)).into(image);
        image.setOnClickListener(v -> finish());
    }
}
