/*
 * Lets the user buy self-recommendation minutes. The screen shows the remaining minutes, an
 * introduction and a three-column grid of minute packages, and payment goes through Alipay or
 * WeChat. initData observes RecommendationViewModel for the page info, the Alipay result and the
 * WeChat order, then loads the info. On submit, onClick confirms the amount and asks the view
 * model to start the chosen payment. Results come back through the Alipay observer or a WxPay
 * EventBus event, and both report the outcome to the server through loadPay with PayNo.TRADE_NO.
 */
package com.evteria.quwen.ui.my.activity;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.KeyboardUtils;
import com.evteria.quwen.helper.MathUtils;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.usercoinPayPostApi;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.quwen.http.response.RecommendationBean;
import com.evteria.quwen.live.wxapi.WxPay;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.my.adapter.RecommendationAdapter;
import com.evteria.quwen.ui.my.viewmodel.RecommendationViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.evteria.umeng.WeChatBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自荐
 */
public class RecommendationActivity extends MyActivity {
    /**
     * Holds the payment choice: 1 is WeChat, the default, and 2 is Alipay. isAli and isWeChat
     * mirror it for the two radio icons.
     */
    int TYPE = 1;
    /**
     * Per-minute rate taken from the server info. The submit handler multiplies the minute count
     * by it to show the amount.
     */
    private float rate;

    private TextView introduction,pay_list,remainingFlow,tv_flow,price;
    private RecyclerView recyclerView;
    private RecommendationAdapter adapter;
    private RelativeLayout rl_balance;
    private ImageView round1, round2;
    private String payName;
    private boolean isAli = false;
    private boolean isWeChat = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_management;
    }

    @Override
    protected void initView() {
        getRightView().setVisibility(View.GONE);
        setTitle("自荐管理");
        introduction = findViewById(R.id.introduction);
        rl_balance = findViewById(R.id.rl_balance);
        rl_balance.setVisibility(View.GONE);
        introduction.setVisibility(View.VISIBLE);
        remainingFlow = findViewById(R.id.remaining_flow);
        pay_list = findViewById(R.id.pay_list);
        tv_flow = findViewById(R.id.tv_flow);

        pay_list.setText("购买分钟数");
        tv_flow.setText("剩余时间:");
        price = findViewById(R.id.price);
        price.setVisibility(View.INVISIBLE);
        //详情适配器
        adapter = new RecommendationAdapter(this);
        adapter.setOnItemClickListener((recyclerView1, itemView, position) -> {
            Log.d("TAG", "initView: " +adapter.getInputText());
            adapter.select(position);

            //自动隐藏输入法
            KeyboardUtils.hideKeyboard(itemView);
        });
        recyclerView = findViewById(R.id.recyclerView);
        //实例化RecyclerView布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //连接适配器
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        //设置3列
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        round1 = findViewById(R.id.round1);
        round2 = findViewById(R.id.round2);
        setOnClickListener(R.id.rl_ali,R.id.rl_we_chat,R.id.btn_submit);
        // The starting icons show WeChat as selected, matching TYPE 1.
        showSelected(isAli, round1);
        showSelected(isWeChat, round2);

        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResult(WxPay o) {
        showDialog();
        loadPay(this, "2", o.s, PayNo.TRADE_NO);
        recommendationViewModel.loadLiveRecommendation(this);

    }

    /**
     * Sends type, trade status and order number to usercoinPayPostApi. Both success and failure
     * hide the dialog and clear PayNo.TRADE_NO, so a later report cannot reuse a finished order
     * number.
     */
    private void loadPay(LifecycleOwner lifecycleOwner, String type, String trade_status, String order_no) {
        EasyHttp.get(lifecycleOwner)
                .api(new usercoinPayPostApi(type, trade_status, order_no))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        hideDialog();
                        PayNo.TRADE_NO = null;
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        PayNo.TRADE_NO = null;
                    }
                });
    }

    private void showSelected(boolean selected, ImageView imageView) {
        if (selected) {
            GlideApp.with(getContext()).load(R.drawable.round_select).into(imageView);
        } else {
            GlideApp.with(getContext()).load(R.drawable.round).into(imageView);
        }
    }

    @Override
    @CheckNet
    @SingleClick
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_ali) {
            TYPE = 2;
            isAli = true;
            isWeChat = false;
            showSelected(isAli,round1);
            showSelected(isWeChat, round2);
        } else if (id == R.id.rl_we_chat) {
            TYPE = 1;
            isAli = false;
            isWeChat = true;
            showSelected(isAli, round1);
            showSelected(isWeChat, round2);

        } else if (id == R.id.btn_submit) {
            // payName is used only in the confirmation text.
            if (TYPE == 2) {
                payName = "支付宝";
            }
            if (TYPE == 1) {
                payName = "微信";
            }

            String price;
            // A mold 1 package carries a fixed minute count; any other mold uses the number typed
            // into the adapter's input. For example, a fixed 30-minute package gives price "30".
            if (adapter.getItem(adapter.getSelectedPos()).mold == 1) {
                 price = adapter.getItem(adapter.getSelectedPos()).minute + "";
            } else {
                 price = adapter.getInputText();
            }
            if (TextUtils.isEmpty(price)) {
                ToastUtils.show("请输入分钟数");
                return;
            }
            // A negative MathUtils.compareTo result rejects inputs below 0.01, such as "0".
            if (MathUtils.compareTo(price, "0.01") < 0) {
                ToastUtils.show("输入不正确");
                return;
            }
            // The amount shown is minutes times rate. For example, 30 minutes at a rate of 0.5
            // gives 15.
            String price1 = MathUtils.multiply(price, rate + "");
            new MessageDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("是否跳转" + payName + "支付" + price1)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The view model receives the minute count price, not the multiplied
                            // amount price1.
                            if (TYPE == 2) {
                                recommendationViewModel.ailPayRecommendation(RecommendationActivity.this,price);
                            }
                            if (TYPE == 1) {
                                recommendationViewModel.loadPayWeChatRecommendation(RecommendationActivity.this,price);
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();

        }
    }

    RecommendationViewModel recommendationViewModel;

    @Override
    protected void initData() {

        recommendationViewModel = new ViewModelProvider(this).get(RecommendationViewModel.class);
        recommendationViewModel.getLiveDataRecommendation().observe(this, new Observer<RecommendationBean>() {
            @Override
            public void onChanged(RecommendationBean info) {
                // Closes the loading dialog that was shown before the request.
                hideDialog();
                // A null result leaves the rate, the texts and the list as they were.
                if (null == info) {
                    return;
                }
                rate = info.rate;
                remainingFlow.setText(info.left_minutes + "分钟");

                introduction.setText("自荐管理介绍\n" + Html.fromHtml(info.explanation));

                //详情适配器
                if (info.lists != null && info.lists.size() > 0) {
                    // A null or empty list keeps the adapter's current data.
                    adapter.setData(info.lists);
                }

            }
        });
        // Registered with observeForever, so the Alipay result is delivered regardless of this
        // activity's lifecycle state.
        recommendationViewModel.getAilPayLiveDataRecommendation().observeForever(observer);
        recommendationViewModel.PostPayWeChatRecommendation().observe(this, new Observer<WeChatBean>() {
            @Override
            public void onChanged(WeChatBean bean) {
                // A null order is ignored. The WeChat payment starts only when WeChat is
                // installed; otherwise a toast is shown.
                if (!(null == bean)) {
                    if (UmengClient.isAppInstalled(RecommendationActivity.this, Platform.WECHAT)) {
                        UmengClient.PayWeChat(Platform.WECHAT, bean);
                    } else {
                        ToastUtils.show("未安装微信");
                    }
                }
            }
        });

        showDialog();
        recommendationViewModel.loadLiveRecommendation(this);
    }

    /**
     * True reports status "1" and reloads the remaining minutes. False reports status "0" without
     * reloading. Type "1" separates these Alipay reports from the WeChat "2" sent in wxpayResult.
     */
    Observer<Boolean> observer = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean bean) {
            if (bean) {
                loadPay(RecommendationActivity.this, "1", "1", PayNo.TRADE_NO);
                recommendationViewModel.loadLiveRecommendation(RecommendationActivity.this);
            } else {
                loadPay(RecommendationActivity.this, "1", "0", PayNo.TRADE_NO);
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the remaining minutes when the user comes back to this screen, for example
        // after leaving for a payment app.
        recommendationViewModel.loadLiveRecommendation(this);
    }
}
