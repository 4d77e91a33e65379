/*
 * Sells live-streaming minutes and lists how they were used. initData observes four LiveData
 * streams of LiveManagementViewModel, then reloads the remaining minutes, the package grid and the
 * first page of the log. Submitting takes the hours from the selected package or the typed input,
 * confirms the cost in a dialog, and buy starts a balance, Alipay or WeChat purchase. Alipay
 * results come back through a LiveData and WeChat results through an EventBus WxPay event. Both go
 * to reportPay, which reports against the shared PayNo.TRADE_NO and reloads on success.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.KeyboardUtils;
import com.evteria.quwen.helper.MathUtils;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.usercoinPayPostApi;
import com.evteria.quwen.http.response.FlowListsBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.quwen.live.wxapi.WxPay;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.my.adapter.FlowManagementAdapter;
import com.evteria.quwen.ui.my.adapter.FlowUserDetailedAdapter;
import com.evteria.quwen.ui.my.viewmodel.LiveManagementViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流量管理：购买直播时长（余额 / 支付宝 / 微信）与流量明细
 */
public class FlowManagementActivity extends MyActivity {

    /** 1 余额，2 支付宝，3 微信 */
    private int payType = 1;
    private FlowListsBean flow;
    private LiveManagementViewModel viewModel;
    private TextView remainingFlow, price;
    private ImageView round1, round2, round3;
    private FlowManagementAdapter adapter;
    private FlowUserDetailedAdapter logAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FlowManagementActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_management;
    }

    @Override
    protected void initView() {
        remainingFlow = findViewById(R.id.remaining_flow);
        price = findViewById(R.id.price);
        round1 = findViewById(R.id.round1);
        round2 = findViewById(R.id.round2);
        round3 = findViewById(R.id.round3);
        adapter = new FlowManagementAdapter(this);
        // Tapping a package makes it the selection that submit reads through getSelectedPos, and
        // hides the soft keyboard.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            adapter.select(position);
            KeyboardUtils.hideKeyboard(itemView);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        logAdapter = new FlowUserDetailedAdapter(this);
        RecyclerView logView = findViewById(R.id.rv_log);
        logView.setLayoutManager(new LinearLayoutManager(this));
        logView.setAdapter(logAdapter);
        findViewById(R.id.line_log).setVisibility(View.VISIBLE);
        setOnClickListener(R.id.rl_balance, R.id.rl_ali, R.id.rl_we_chat, R.id.btn_submit);
        setPayType(1);
        // EventBus throws if the same subscriber registers twice, so registration is guarded; it
        // is what delivers WxPay events to wxpayResult.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(LiveManagementViewModel.class);
        // The loading dialog shown before reload is closed here on every result, including a null
        // one.
        viewModel.getLiveDataFlow().observe(this, data -> {
            hideDialog();
            if (data == null) {
                return;
            }
            flow = data;
            remainingFlow.setText(data.left_minutes + "分钟");
            price.setText(MathUtils.multiply(data.rate + "", "1") + "元/小时，余额支付"
                    + MathUtils.multiply(data.coin_rate + "", "1") + "金币/小时");
            adapter.setData(data.lists);
        });
        viewModel.getLiveDataFlowLog().observe(this, logAdapter::setData);
        // Alipay reports a boolean, which is sent to the server as method "1" with status "1" for
        // paid and "0" otherwise.
        viewModel.getAilPayLiveDataFlowt().observe(this, paid -> reportPay("1", paid ? "1" : "0"));
        // A non-null bean carries the WeChat order and starts the WeChat payment; its outcome
        // arrives later as a WxPay event.
        viewModel.PostPayWeChat().observe(this, bean -> {
            if (bean != null) {
                UmengClient.PayWeChat(Platform.WECHAT, bean);
            }
        });
        showDialog();
        reload();
    }

    /**
     * Refreshes the remaining minutes with the packages and the first page of 20 log entries; it
     * runs at start and after each successful purchase or report.
     */
    private void reload() {
        viewModel.loadLiveFlow(this);
        viewModel.loadFlowLog(this, 20, 1);
    }

    /** 微信支付结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResult(WxPay pay) {
        reportPay("2", pay.s);
    }

    /** 把支付结果报给服务器（m 1 支付宝 / 2 微信），再刷新时长与明细 */
    private void reportPay(String m, String status) {
        // PayNo.TRADE_NO is the static trade number of the pending payment; null means nothing is
        // waiting to be reported, so a repeated or stray result does nothing.
        if (PayNo.TRADE_NO == null) {
            return;
        }
        EasyHttp.get(this)
                .api(new usercoinPayPostApi(m, status, PayNo.TRADE_NO))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // The trade number is cleared on both outcomes, so each trade is reported
                        // at most once from here.
                        PayNo.TRADE_NO = null;
                        reload();
                    }

                    @Override
                    public void onFail(Exception e) {
                        PayNo.TRADE_NO = null;
                        toast(e.getMessage());
                    }
                });
    }

    private void setPayType(int type) {
        payType = type;
        // The icons do not follow the type order: type 1 (balance) lights round3, type 2 (Alipay)
        // lights round1 and type 3 (WeChat) lights round2.
        GlideApp.with(this).load(type == 1 ? R.drawable.round_select : R.drawable.round).into(round3);
        GlideApp.with(this).load(type == 2 ? R.drawable.round_select : R.drawable.round).into(round1);
        GlideApp.with(this).load(type == 3 ? R.drawable.round_select : R.drawable.round).into(round2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_balance) {
            setPayType(1);
        } else if (id == R.id.rl_ali) {
            setPayType(2);
        } else if (id == R.id.rl_we_chat) {
            setPayType(3);
        } else if (id == R.id.btn_submit && flow != null && adapter.getItemCount() > 0) {
            FlowListsBean.ListsBean item = adapter.getItem(adapter.getSelectedPos());
            // A package with mold 1 has a fixed hour count; any other mold uses the hours the user
            // typed into the grid's input.
            String hour = item.mold == 1 ? String.valueOf(item.hour) : adapter.getInputText();
            // Empty input, or a value below 1 such as "0", is rejected before any dialog opens.
            if (TextUtils.isEmpty(hour) || MathUtils.compareTo(hour, "1") < 0) {
                toast("请输入小时数");
                return;
            }
            // Balance is priced with coin_rate in 金币; Alipay and WeChat use rate in 元, matching
            // the price line set by the flow observer.
            String cost = payType == 1 ? MathUtils.multiply(hour, flow.coin_rate + "") + "金币"
                    : MathUtils.multiply(hour, flow.rate + "") + "元";
            String way = payType == 1 ? "余额" : payType == 2 ? "支付宝" : "微信";
            new MessageDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("是否使用" + way + "支付" + cost + "购买" + hour + "小时")
                    .setListener(dialog -> buy(hour))
                    .show();
        }
    }

    private void buy(String hour) {
        // Only the balance path observes its own result and reloads on success. The Alipay and
        // WeChat calls only start the payment, and their results reach reportPay through the
        // observers set up in initData.
        if (payType == 1) {
            viewModel.loadFlowByBalance(this, hour).observe(this, ok -> {
                if (ok) {
                    reload();
                }
            });
        } else if (payType == 2) {
            viewModel.ailPayFlowt(this, hour);
        } else {
            viewModel.loadPayWeChatFlow(this, hour);
        }
    }
}
