/*
 * Lets the user write a question and an amount, attach up to five pictures, and submit them
 * through the view model. The upload listener is null until the view model delivers upload
 * credentials. initView registers the observer that creates the listener and then asks for the
 * credentials, and onClick will not submit until the listener exists. The picture list is shared
 * by the adapter and both click handlers. While the add placeholder is shown, it sits at index 0.
 * onItemClick appends the chosen paths and drops the placeholder when the list fills, and
 * onChildClick deletes an entry and puts the placeholder back.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.DebugLog;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyMvvmActivity;
import com.evteria.quwen.http.response.HomePublishBean;
import com.evteria.quwen.ui.activity.ImagePreviewActivity;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.home.adapter.ProblemFeedBackAdapter;
import com.evteria.quwen.ui.my.activity.MyReleaseActivity;
import com.evteria.quwen.ui.user.viewmodel.UserProblemBackViewModel;
import com.evteria.quwen.upload.UploadBean;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 提问页
 */
public class QuizActvibity extends MyMvvmActivity<UserProblemBackViewModel> implements BaseAdapter.OnItemClickListener,BaseAdapter.OnChildClickListener, View.OnClickListener {
    private RecyclerView mQuizRecyclerview;//问题配图

    private ClearEditText mQuizEditText;//输入框
    private ClearEditText mQuizEditTextAmount;//输入框
    private Button mQuizCommitBtn;//提交按钮
    private String mMamout=null;

    private ProblemFeedBackAdapter problemFeedBackAdapter;
    /**
     * Index 0 holds the add placeholder (a drawable resource id) while isShowAdd is true; the
     * other entries are picked image paths.
     */
    private List<Object> problempics;
    private static final int MAX_SELECT_NUMBER = 3;
    private static final int MAX_PICTURES = 5;   //图片选择
    private List<UploadBean> pics;
    /**
     * Created by the credentials observer in initView and cancelled in onDestroy; onClick refuses
     * to submit while it is null.
     */
    private UploadListener listener;

    private HomePublishBean.DataBean bean = null;

    @DebugLog
    public static void start(Context context) {
        // Opens the page with no extras.
        context.startActivity(new Intent(context, QuizActvibity.class));
    }

    @DebugLog
    public static void start(Context context, HomePublishBean.DataBean bean) {
        Intent intent = new Intent(context, QuizActvibity.class);
        // The bean travels as an extra under the key PublishBean.
        intent.putExtra("PublishBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz;

    }
    /**
     * 右边按钮的点击监听
     * @param view                 右边按钮的控件对象
     */
    @Override
    public void onRightClick(View view) {
        //我的提问
        MyReleaseActivity.start(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        mQuizRecyclerview = findViewById(R.id.quiz_int_recyclerview);
        mQuizEditText = findViewById(R.id.Quiz_editText);
        mQuizEditTextAmount = findViewById(R.id.amount);
        mQuizCommitBtn = findViewById(R.id.quiz_commit_btn);

        //图片选择
        problemFeedBackAdapter = new ProblemFeedBackAdapter(QuizActvibity.this);
        problemFeedBackAdapter.setOnItemClickListener(this);
        // Only taps on the delete icon inside an item reach onChildClick; taps anywhere else on
        // the item go to onItemClick.
        problemFeedBackAdapter.setOnChildClickListener(R.id.iv_item_deleted,this);
        // Pictures are laid out three per row.
        mQuizRecyclerview.setLayoutManager(new GridLayoutManager(QuizActvibity.this,3));
        mQuizRecyclerview.setAdapter(problemFeedBackAdapter);

        setOnClickListener(R.id.quiz_commit_btn);
        // The observer is registered before loadTxCos runs, so it is already listening when the
        // view model delivers credentials; a null bean leaves the listener unchanged.
        mViewModel.getTxCosLiveBean().observe(this, bean -> {
            //通过vm获取cos
            if (bean != null) {
                this.listener = new UploadTxImpl(getContext(), bean);
            }
        });
        loadTxCos();
    }

    /**
     * 加载上传图片权限
     */
    private void loadTxCos() {
        mViewModel.loadTxCos(this);
    }

    @Override
    protected void initData() {
        //添加图片占位
        problempics = new ArrayList<>();
        // The list starts with only the placeholder, so its size is one more than the number of
        // chosen pictures while the add item is shown.
        problempics.add(R.drawable.publish_defalut_icon);
        problemFeedBackAdapter.setData(problempics);//绑定适配器的数据源
    }
    //上传图片权限销毁
    @Override
    protected void onDestroy() {
        // Pending uploads are cancelled before the activity is torn down.
        if (listener != null) listener.cancel();
        super.onDestroy();
        //清空记录
        mQuizEditText.setText("");

    }

    @SingleClick
    @Override
    public void onClick(View v) {
          String content = mQuizEditText.getText().toString();
          String amount = mQuizEditTextAmount.getText().toString();

          // Without credentials, onClick requests them again and stops; the user has to tap again
          // once they arrive.
          if (listener==null){
              loadTxCos();
              ToastUtils.show("获取上传cos失败");
              return;
          }
            showDialog();
            // The list is passed exactly as it stands, so while isShowAdd is true index 0 still
            // holds the placeholder resource id next to the path strings.
            mViewModel.submitQuiz(this,null, content, problempics,listener,amount).observe(this, aBoolean -> {
                hideDialog();
                // On false only the dialog is hidden, and the page stays open with its input
                // intact.
                if (aBoolean) {
                    //提交成功
                    Intent intent = new Intent();
                    getActivity().setResult(RESULT_OK, intent);
                    finish();
                }
            });

    }
   //图片选择接口实现方法
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Position 0 is the add placeholder while isShowAdd is true; once it is hidden, tapping
        // the first item only shows the limit toast.
        if (position == 0) {
            if (!problemFeedBackAdapter.isShowAdd){
                toast("最多只能选取5张");
               return;
           }
            // Only the free places can be picked: the list holds the placeholder and the paths so far.
            ImageSelectActivity.start(this, MAX_PICTURES + 1 - problempics.size(), new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    for (int i =0; i <data.size() ; i++) {
                        String path = data.get(i);
                        // The check runs before each add: placeholder plus four paths is size 5,
                        // so the fifth path first removes the placeholder and leaves five paths.
                        if (problempics.size() == MAX_PICTURES){
                            //隐藏添加按钮
                            problemFeedBackAdapter.isShowAdd = false;
                            problempics.remove(0);
                        }
                        problempics.add(path);
                    }
                    problemFeedBackAdapter.notifyDataSetChanged();
                }
            });

        } else {
            // The position is used directly as the list index, which holds because the adapter
            // shows the same list.
            ImagePreviewActivity.start(this, problempics.get(position).toString());
        }
    }
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            Log.d("TAG", "onChildClick: " + position);
            // Deletes the entry at the tapped index, so later items move down by one.
            problempics.remove(position);
            if (!problemFeedBackAdapter.isShowAdd){
                //显示添加按钮
                problemFeedBackAdapter.isShowAdd = true;
                // Once a picture is removed there is room again, so the placeholder goes back to
                // index 0 and the list keeps its placeholder-first layout.
                problempics.add(0,R.drawable.publish_defalut_icon);
            }
            Log.d("TAG", "onChildClick: " + problempics.size());


            problemFeedBackAdapter.notifyDataSetChanged();
    }



}
