/*
 * Shows one image, whose path arrives in the "path" extra, limited to the screen size and closed
 * by a button. start() puts the path into the intent, and initView reads it back, caps the view's
 * bounds and lets GlideApp load the image into it.
 */
package com.evteria.quwen.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;

public class PreviewPhotoActivity extends MyActivity {

    private ImageView photo;
    private String path;

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            finish();
        }
    }

    /**
     * The "path" key must match the one initView reads with getStringExtra.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initView() {
        photo = findViewById(R.id.photo);
        path = getIntent().getStringExtra("path");
        Log.d("TAG", "initView: " + photo);
        // Limit the image to the screen size
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Width and height are the default display's size in pixels, used below as upper bounds
        // for the image view.
        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();

        // ImageView applies setMaxWidth and setMaxHeight only while adjustViewBounds is true, so
        // this must stay enabled for the caps to work.
        photo.setAdjustViewBounds(true);

        photo.setMaxWidth(width);

        photo.setMaxHeight(height);

        // Glide loads the path asynchronously, so the image appears after initView returns.
        GlideApp.with(getContext())
                .load(path)
                .into(photo);
        setOnClickListener(R.id.button);
    }

    @Override
    protected void initData() {

    }

}
