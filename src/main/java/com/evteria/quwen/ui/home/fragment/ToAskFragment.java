package com.evteria.quwen.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.UiUtlis;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyFragment;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.HomeBannerApi;
import com.evteria.quwen.http.response.BannerBean;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.home.viewmodel.HomeFragmentViewModel;
import com.evteria.quwen.ui.home.widget.HomeBannerView;
import com.evteria.quwen.ui.home.wyz.ToAskDataAdapter;
import com.evteria.quwen.ui.home.wyz.activity.QuizActvibity;
import com.evteria.quwen.ui.home.wyz.bean.ToAskDataListBean;
import com.evteria.quwen.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 *  提问的fragment
 */
public class ToAskFragment extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener, StatusAction
{
    private static final String TAG = "ToAskFragment";
    // Viewmodel
    private HomeFragmentViewModel homeFragmentViewModel;
    //--------------
    // 视图控件
    //--------------
    // 轮播图
    private HomeBannerView mToAskBanner;
    // to_ask的发布按钮
    private LinearLayout mToAskQuiz;
    // 提问的recycle列表
    private RecyclerView mToAskRecycle;
    //刷新布局
    private SmartRefreshLayout mToAskRefreshLayout;
    // 适配器
    private ToAskDataAdapter mAdapter;

    // 接口需要的
    private int limit = 20;
    private int REQUEST_QUIZ = 1001;

    public static ToAskFragment newInstance() {
        return new ToAskFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.to_ask_fragment;
    }

    @Override
    protected void initView()
    {


        mToAskBanner = findViewById(R.id.to_ask_Banner);
        // 发布按钮
        mToAskQuiz = findViewById(R.id.to_ask_quiz);
        // recycle
        mToAskRecycle = findViewById(R.id.to_ask_recycle);
        //刷新布局
        mToAskRefreshLayout = findViewById(R.id.to_ask_refresh_layout);
        // 适配器
        mAdapter = new ToAskDataAdapter(getActivity());
        mToAskRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mToAskRecycle.setAdapter(mAdapter);
        // 设置刷新监听
        mToAskRefreshLayout.setOnRefreshLoadMoreListener(this);
        if (MyUserInfo.getInstance().getToken() != null){
            Log.i(TAG, "initViewToken: present");
        }
    }

    private void  finishRefresh(){
        mToAskRefreshLayout.finishLoadMore();
        mToAskRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        // 创建viewmodel
        homeFragmentViewModel = new ViewModelProvider(this).get(HomeFragmentViewModel.class);
        loadBanner(this, 2);
        // 设置间隔
        mToAskRecycle.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                if (getContext()!= null){
                    outRect.bottom = UiUtlis.dp2px(getContext(),10);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                super.onDraw(c, parent, state);
                c.drawColor(Color.parseColor("#F8F8F8"));
            }
        });
        homeFragmentViewModel.getIssuePublishLiveData().observe(this, new Observer<List<ToAskDataListBean.DataBean>>()
        {
            @Override
            public void onChanged(List<ToAskDataListBean.DataBean> dataBeans)
            {
                finishRefresh();
                if (mAdapter.getPageNumber() == 1) {
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        showComplete();
                    } else {
                        showEmpty();
                    }
                    mAdapter.setData(dataBeans);
                }else{
                    if (dataBeans == null || dataBeans.isEmpty()) {
                        mToAskRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    mAdapter.addData(dataBeans);
                }
            }
        });

        loadHttp(1);
        mToAskQuiz.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                startActivityForResult(new Intent(getActivity(), QuizActvibity.class), REQUEST_QUIZ);
            }
        });
    }

    public void loadHttp(int page){
        homeFragmentViewModel.loadissuePublishList(this,limit,page);
    }
    private void loadBanner(LifecycleOwner owner, int key) {
        EasyHttp.post(owner).api(new HomeBannerApi(key)).request(new HttpCallback<HttpData<List<BannerBean>>>(null) {
            @Override
            public void onSucceed(HttpData<List<BannerBean>> data) {
                mToAskBanner.setBannerPic(data.getData());
            }

            @Override
            public void onFail(Exception e) {

            }
        });

    }

    /**
     * 获取提示布局对象
     */
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setPageNumber(mAdapter.getPageNumber()+1);
        loadBanner(this, 2);
        loadHttp(mAdapter.getPageNumber());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setPageNumber(1);
        loadBanner(this, 2);
        loadHttp(mAdapter.getPageNumber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            if (requestCode == REQUEST_QUIZ)
            {
                // 发布成功刷新
                mAdapter.setPageNumber(1);
                mToAskRefreshLayout.resetNoMoreData();
                loadHttp(1);
            }
        }
    }
}
