/*
 * Lets the user pick up to a given number of images from the device's DCIM and Pictures folders.
 * On start it scans both folders recursively and lists the images newest first in a three-column
 * grid. Picked paths are kept in the order they were picked. When the right title button is
 * pressed, a static listener set by start receives a copy of those paths and is cleared, so one
 * pick delivers once.
 */
package com.evteria.quwen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.widget.HintLayout;
import com.hjq.base.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 选择图片：列出相册（DCIM、Pictures）里的图片，最多选 max 张
 */
public class ImageSelectActivity extends MyActivity implements StatusAction, BaseAdapter.OnItemClickListener {

    private static final String INTENT_KEY_MAX = "max";

    /** The listener of the picker now open; one picker shows at a time. */
    private static OnPhotoSelectListener sListener;

    private final List<String> mSelected = new ArrayList<>();
    private ImageAdapter mAdapter;
    private int mMax;

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(Activity activity, int max, OnPhotoSelectListener listener) {
        // Stored statically because it cannot travel in the intent; a second start before the
        // first picker finishes replaces it.
        sListener = listener;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class).putExtra(INTENT_KEY_MAX, max));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // A missing or non-positive max becomes 1; for example 0 or -3 gives a limit of 1.
        mMax = Math.max(1, getIntent().getIntExtra(INTENT_KEY_MAX, 1));
        RecyclerView list = findViewById(R.id.rv_image_select_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter();
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);
        setRightTitle("确定(0/" + mMax + ")");
    }

    @Override
    protected void initData() {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        // Sorted by last-modified time, descending, so the newest image comes first.
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        mAdapter.setData(paths);
        if (paths.isEmpty()) {
            // With no images found the grid stays empty and a hint is shown instead.
            getHintLayout().show("相册里没有图片");
        }
    }

    /**
     * Walks the folder tree depth-first and adds files whose lowercased name ends in .jpg, .jpeg,
     * .png or .webp, so ".JPG" also matches. A null folder, or one whose listFiles returns null,
     * adds nothing.
     */
    private static void collect(File folder, List<File> out) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                out.add(file);
            }
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        String path = mAdapter.getItem(position);
        // A tap on a picked image unpicks it; otherwise the image is picked while under the limit.
        // With max 3 and three already picked, a fourth tap shows a toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMax) {
            mSelected.add(path);
        } else {
            toast("最多只能选 " + mMax + " 张");
            return;
        }
        // Rebinds just this cell so its check box shows the new state.
        mAdapter.notifyItemChanged(position);
        setRightTitle("确定(" + mSelected.size() + "/" + mMax + ")");
    }

    @Override
    public void onRightClick(View view) {
        // Until at least one image is picked, confirm only shows a warning.
        if (mSelected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // The static listener is read and cleared before finishing so it is not kept past this
        // picker, then called with a copy of the selection.
        OnPhotoSelectListener listener = sListener;
        sListener = null;
        finish();
        if (listener != null) {
            listener.onSelected(new ArrayList<>(mSelected));
        }
    }

    private final class ImageAdapter extends MyAdapter<String> {

        ImageAdapter() {
            super(ImageSelectActivity.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final ImageView mImageView;
            private final CheckBox mCheckBox;

            ViewHolder() {
                ImageAdapter.this.super(R.layout.image_select_item);
                mImageView = findViewById(R.id.iv_image_select_image);
                mCheckBox = findViewById(R.id.iv_image_select_check);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(getContext()).load(getItem(position)).into(mImageView);
                // The check state is worked out from mSelected on every bind, so recycled cells
                // show the right state.
                mCheckBox.setChecked(mSelected.contains(getItem(position)));
            }
        }
    }

    /** 图片选择结果 */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);
    }
}
