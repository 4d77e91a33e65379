package com.evteria.quwen.ui.home.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.evteria.quwen.R;
import com.evteria.quwen.action.StatusAction;
import com.evteria.quwen.common.MyFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.HomeBannerApi;
import com.evteria.quwen.http.response.BannerBean;
import com.evteria.quwen.ui.home.activity.HomeActivity;
import com.evteria.quwen.ui.home.widget.HomeBannerView;
import com.evteria.quwen.ui.home.wyz.MessageAdapter;
import com.evteria.quwen.ui.home.wyz.bean.MessageDataBean;
import com.evteria.quwen.ui.home.wyz.bean.MessageDataListBean;
import com.evteria.quwen.ui.home.wyz.http.GetMessageUnreadApi;
import com.evteria.quwen.ui.home.wyz.unreadmessage.ViewFindUtils;
import com.evteria.quwen.ui.my.viewmodel.MyCouponViewModel;
import com.evteria.quwen.ui.user.activity.PorblemFeedBackActivity;
import com.evteria.quwen.widget.HintLayout;
import com.evteria.quwen.widget.TabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息中心
 */
public final class MessageFragment extends MyFragment<HomeActivity> implements StatusAction
{
    private static final String TAG = "MessageFragment";
    // Message Fragment
    // 视图组件
    private HomeBannerView mMessageTcBanner;
    private ImageView mMessageTcFeedback;  //意见反馈图标
    private WrapRecyclerView mMessageTcrecyclerview;
    private SmartRefreshLayout mMessageTcLayout;
    // 适配器
    private MessageAdapter messageAdapter;
    //  Livedata
    private MyCouponViewModel myCouponViewModel;

    // 顶部的
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String selectedTitle = "预约";
    private CommonTabLayout mMessageTcTabLayout;
    private MessageDataListBean.DataBean includeNum; //请求未读
    private View mDecorView;
    int org=5;
    // 当前选择的类型
    private String type="3";
    private String isType="3";// 判断type类型是否变化

   public static MessageFragment newInstance() {
       return new MessageFragment();
   }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    /** MyReceiver's "haveRead" (a notification came in): the unread counts are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(String event) {
        if ("haveRead".equals(event)) {
            initGetPostNum();
        }
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 创建ViewModel
        myCouponViewModel = new ViewModelProvider(getActivity()).get(MyCouponViewModel.class);
        // 获取view
        mDecorView = getActivity().getWindow().getDecorView();
        mMessageTcTabLayout = ViewFindUtils.find(mDecorView, R.id.message_tc_TabLayout);
        // 意见反馈
        mMessageTcFeedback = findViewById(R.id.message_tc_feedback);
        mMessageTcBanner = findViewById(R.id.message_tc_Banner);
        // 消息列表
        mMessageTcrecyclerview = findViewById(R.id.message_tcrecyclerview);
        mMessageTcLayout=findViewById(R.id.message_tc_layout);
        messageAdapter = new MessageAdapter(getActivity());
        mMessageTcrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageTcrecyclerview.setAdapter(messageAdapter);
        // 添加tab数据
        mTitles.add("我的预约");
        mTitles.add("官方");
        mTitles.add("系统");
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, R.drawable.open_st, R.drawable.open_st));
        }
        mMessageTcTabLayout.setTabData(mTabEntities);
        mMessageTcTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                switch (position)
                {
                    case 0:
                        MessageFragment.this.selectedTitle = "预约";
                        type="3";
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    case 1:
                        MessageFragment.this.selectedTitle = "官方";
                        type="1";
                        org+=3;
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    case 2:
                        MessageFragment.this.selectedTitle = "系统";
                        type="2";
                        org++;
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position)
            {
                switch (position)
                {
                    case 0:
                        type="3";
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    case 1:
                        type="1";
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    case 2:
                        type="2";
                        showDialog();
                        messageAdapter.setPageNumber(1);
                        loadHttp(1,type);
                        break;
                    default:
                        break;
                }
            }
        });
        // 结束刷新和加载状态
        finishRefresh();
        // 刷新
        // 设置下拉刷新监听
        mMessageTcLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                messageAdapter.setPageNumber(1);
                Log.d(TAG, "onRefresh: "+type);
                loadHttp(messageAdapter.getPageNumber(),type);
            }
        });
        //设置加载监听
        mMessageTcLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                int pageNumber = messageAdapter.getPageNumber();
                messageAdapter.setPageNumber(++pageNumber);
                Log.d(TAG, "onLoadMore: "+type);
                loadHttp(messageAdapter.getPageNumber(),type);
            }
        });
    }


    private void publisLoadData() {

        // 加载广告
        loadBanner(getActivity(), 3);
        // 加载新消息数量
        initGetPostNum();
    }


    private void showUnread(int tab, int count)
    {
        try {
            mMessageTcTabLayout.showMsg(tab, count);
            mMessageTcTabLayout.setMsgMargin(tab, -20, 0);
        } catch (Exception e) {
        }
    }

    private void initGetPostNum() {
        EasyHttp.get(this)
                .api(new GetMessageUnreadApi())
                .request(new HttpCallback<HttpData<MessageDataListBean.DataBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<MessageDataListBean.DataBean> data) {
                        if (data != null) {
                            includeNum = data.getData();
                            if (includeNum != null) {
                                if (includeNum.getMy() != 0) {
                                    showUnread(0, includeNum.getMy());
                                } else {
                                    mMessageTcTabLayout.hideMsg(0);
                                }
                                if (includeNum.getMsg() != 0) {
                                    showUnread(1, includeNum.getMsg());
                                } else {
                                    mMessageTcTabLayout.hideMsg(1);
                                }
                                if (includeNum.getNotice() != 0) {
                                    showUnread(2, includeNum.getNotice());
                                } else {
                                    mMessageTcTabLayout.hideMsg(2);
                                }
                            }
                            Log.d(TAG, "onSucceed() called with: data = ["+ data.getData()+ "]");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show( e.getMessage());
                    }
                });
    }

    protected void setAdapterList(List<MessageDataBean.DataBean> data) {

        hideDialog();
        // 判断type是否改变
        if (!type.equals(isType)) {
            mMessageTcLayout.resetNoMoreData();// 重置底部
            messageAdapter.clearData();
            isType = type;
        }
        if (messageAdapter.getPageNumber() == 1) {
            mMessageTcLayout.resetNoMoreData();// a first page has more to load again
            if (data != null && !data.isEmpty()) {
                showComplete();
            } else {
                showEmpty();
            }
            messageAdapter.setData(data);
            // 设置标头
            messageAdapter.setHead(type);
            publisLoadData();
        } else {

            if (data == null || data.isEmpty()) {
                mMessageTcLayout.finishLoadMoreWithNoMoreData();
            }
            messageAdapter.addData(data);
            // 设置标头
            messageAdapter.setHead(type);
            publisLoadData();

        }
    }

    @Override
    protected void initData()
    {
        myCouponViewModel = new ViewModelProvider(this).get(MyCouponViewModel.class);
        myCouponViewModel.getMessageLiveData().observe(this, new Observer<List<MessageDataBean.DataBean>>()
        {
            @Override
            public void onChanged(List<MessageDataBean.DataBean> data)
            {
                finishRefresh();
                setAdapterList(data);
             }
        });
        mMessageTcFeedback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(), PorblemFeedBackActivity.class));
            }
        });
        // 拉取消息中心的列表
        loadHttp(1,type);
    }
    private void loadBanner(LifecycleOwner owner, int type) {
        EasyHttp.post(owner)
                .api(new HomeBannerApi(type))
                .request(new HttpCallback<HttpData<List<BannerBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<BannerBean>> data) {
                        if (data.getData() != null){
                            mMessageTcBanner.setBannerPic(data.getData());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * 获取提示布局对象
     */
    @Override
    public HintLayout getHintLayout() {
        return findViewById(R.id.hint_layout);
    }

    private void loadHttp(int page, String type) //1是官方公告，2是系统消息，3是我的预约
    {
        myCouponViewModel.loadMessageLeft(getActivity(), 6, page, type); //1是官方公告，2是系统消息，3是我的预约
    }
    private void finishRefresh() {
        mMessageTcLayout.finishLoadMore();
        mMessageTcLayout.finishRefresh();
    }
}
