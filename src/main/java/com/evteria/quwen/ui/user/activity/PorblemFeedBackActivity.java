/*
 * Feedback form with text, a contact phone prefilled from the logged-in user, and a grid of up to
 * five pictures, led by an add tile while there is room. mPics holds both the tile's drawable id
 * and the picked path Strings, and the adapter's isShowAdd flag must match whether that tile is
 * present. Upload credentials are requested in initView, and the UploadListener built from them
 * goes with the list to UserProblemBackViewModel on submit.
 */
package com.evteria.quwen.ui.user.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyMvvmActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.activity.ImagePreviewActivity;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.home.adapter.ProblemFeedBackAdapter;
import com.evteria.quwen.ui.user.viewmodel.UserProblemBackViewModel;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;
import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 意见反馈：内容、最多五张图片、联系电话；标题栏右边看反馈记录
 */
public class PorblemFeedBackActivity extends MyMvvmActivity<UserProblemBackViewModel>
        implements BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    private static final int MAX_SELECT_NUMBER = 5;

    private EditText mContentView;
    private EditText mPhoneView;
    private ProblemFeedBackAdapter mAdapter;
    /** The add tile (a drawable id) first while there is room, then the picked paths. */
    private final List<Object> mPics = new ArrayList<>();
    private UploadListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.problem_feed_back_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setRightTitle("反馈记录");
        mContentView = findViewById(R.id.et_feedback_content);
        mPhoneView = findViewById(R.id.et_feedback_phone);
        RecyclerView picsView = findViewById(R.id.rv_feedback_pics);
        mAdapter = new ProblemFeedBackAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildClickListener(R.id.iv_item_deleted, this);
        picsView.setLayoutManager(new GridLayoutManager(this, 3));
        picsView.setAdapter(mAdapter);
        setOnClickListener(R.id.btn_feedback_commit);
        // mListener exists only after the COS credentials arrive; until then it stays null, and
        // onClick requests them again.
        mViewModel.getTxCosLiveBean().observe(this, cos -> {
            if (cos != null) {
                mListener = new UploadTxImpl(this, cos);
            }
        });
        mViewModel.loadTxCos(this);
    }

    @Override
    protected void initData() {
        // The add tile goes in first, so mPics starts as a single drawable id and picked paths are
        // appended after it.
        mPics.add(R.drawable.publish_defalut_icon);
        mAdapter.setData(mPics);
        if (MyUserInfo.getInstance().getLogin() != null) {
            mPhoneView.setText(MyUserInfo.getInstance().getLogin().phone);
        }
    }

    @Override
    public void onRightClick(View view) {
        startActivity(FeedBackHistoryActivity.class);
    }

    @Override
    public void onClick(View view) {
        // The right side counts the non-picture entry, so the test is true only when pictures are
        // picked; without a listener, such a submit is refused and the credentials are requested
        // again, while text-only feedback goes ahead with a null listener.
        if (mListener == null && mPics.size() > (mAdapter.isShowAdd ? 1 : 0)) {
            mViewModel.loadTxCos(this);
            toast("获取上传cos失败");
            return;
        }
        showDialog();
        mViewModel.submitfback(this, mPhoneView.getText().toString(), mContentView.getText().toString(), mPics, mListener)
                .observe(this, ok -> {
                    hideDialog();
                    if (ok) {
                        finish();
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The add tile is the only non-String entry, so tapping it opens the picker and tapping a
        // path previews that picture.
        if (!(mPics.get(position) instanceof String)) {
            // Room counts the tile as a slot: with the tile and 2 pictures, size is 3 and room is
            // 5 - 3 + 1 = 3.
            int room = MAX_SELECT_NUMBER - mPics.size() + 1;
            ImageSelectActivity.start(this, room, data -> {
                mPics.addAll(data);
                // Once the list holds the tile plus 5 pictures (size 6), the tile at index 0 is
                // dropped and hidden, so the grid shows exactly five pictures.
                if (mPics.size() > MAX_SELECT_NUMBER) {
                    mPics.remove(0);
                    mAdapter.isShowAdd = false;
                }
                mAdapter.notifyDataSetChanged();
            });
        } else {
            ImagePreviewActivity.start(this, mPics.get(position).toString());
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        mPics.remove(position);
        // Deleting from a full grid of 5 leaves 4 pictures, so the add tile returns at index 0 to
        // keep it first.
        if (!mAdapter.isShowAdd) {
            mAdapter.isShowAdd = true;
            mPics.add(0, R.drawable.publish_defalut_icon);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mListener != null) {
            mListener.cancel();
        }
        super.onDestroy();
    }
}
