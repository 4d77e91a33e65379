/*
 * initView builds the charge grid, picks WeChat as the default and registers for EventBus, and
 * initData observes the view model and loads the balance. Submit confirms the chosen tier and
 * starts an Alipay or WeChat payment. The Alipay result comes back through LiveData, and the
 * WeChat result comes as a WxPay event. Both go to reportPay, which reports the shared
 * PayNo.TRADE_NO to the server, clears it and reloads the balance.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.usercoinPayPostApi;
import com.evteria.quwen.http.response.AccountMoneyBean;
import com.evteria.quwen.http.response.PayNo;
import com.evteria.quwen.live.wxapi.WxPay;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;
import com.evteria.umeng.Platform;
import com.evteria.umeng.UmengClient;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包：金币余额与充值（支付宝 / 微信），右上角为余额账户记录
 */
public class AccountMoneyActivity extends MyActivity {

    private AccountMoneyViewModel viewModel;
    private TextView tvBalance;
    private ImageView round1, round2;
    private ChargeAdapter adapter;
    /**
     * True when Alipay is chosen; it starts false because initView calls setPayWay(false).
     */
    private boolean isAli;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountMoneyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_money;
    }

    @Override
    protected void initView() {
        setRightTitle("明细");
        tvBalance = findViewById(R.id.tv_balance);
        round1 = findViewById(R.id.round1);
        round2 = findViewById(R.id.round2);
        adapter = new ChargeAdapter(this);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Moving the selected index and redrawing every cell shifts the highlight to the
            // tapped tier.
            adapter.selected = position;
            adapter.notifyDataSetChanged();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three charge tiers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        setOnClickListener(R.id.rl_ali, R.id.rl_we_chat, R.id.btn_submit);
        setPayWay(false);
        // The check guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AccountMoneyViewModel.class);
        viewModel.getLiveDataDetails().observe(this, data -> {
            // The loading dialog from initData and from a successful reportPay is hidden here. A
            // null result leaves the balance and the tiers unchanged.
            hideDialog();
            if (data == null) {
                return;
            }
            // e.g. a coin value of 300 shows "300金币".
            tvBalance.setText(data.coin + "金币");
            adapter.setData(data.lists);
        });
        // A successful Alipay payment reports status "1", a failed one "0", both with method "1".
        viewModel.getAilPayLiveData().observe(this, paid -> reportPay("1", paid ? "1" : "0"));
        viewModel.PostPayWeChat().observe(this, bean -> {
            // A null payload starts no WeChat payment.
            if (bean != null) {
                UmengClient.PayWeChat(Platform.WECHAT, bean);
            }
        });
        showDialog();
        viewModel.loadAccountMoney(this);
    }

    /** 微信支付结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResult(WxPay pay) {
        // The event's s value is reported as the WeChat status unchanged.
        reportPay("2", pay.s);
    }

    /** 把支付结果报给服务器（m 1 支付宝 / 2 微信），再刷新余额 */
    private void reportPay(String m, String status) {
        // Without a pending trade number there is nothing to report, so no request is sent and no
        // loading dialog appears.
        if (PayNo.TRADE_NO == null) {
            return;
        }
        showDialog();
        EasyHttp.get(this)
                .api(new usercoinPayPostApi(m, status, PayNo.TRADE_NO))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // The trade number is cleared on both outcomes so each one is reported at
                        // most once. On success the loading dialog stays until the reload's
                        // observer hides it.
                        PayNo.TRADE_NO = null;
                        viewModel.loadAccountMoney(AccountMoneyActivity.this);
                    }

                    @Override
                    public void onFail(Exception e) {
                        PayNo.TRADE_NO = null;
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }

    private void setPayWay(boolean ali) {
        isAli = ali;
        // round1 belongs to Alipay and round2 to WeChat; one of them always shows round_select.
        GlideApp.with(this).load(ali ? R.drawable.round_select : R.drawable.round).into(round1);
        GlideApp.with(this).load(ali ? R.drawable.round : R.drawable.round_select).into(round2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_ali || id == R.id.rl_we_chat) {
            // Only rl_ali selects Alipay; rl_we_chat selects WeChat.
            setPayWay(id == R.id.rl_ali);
        } else if (id == R.id.btn_submit) {
            // With no tiers loaded, submit does nothing. Otherwise selected starts at 0, so the
            // first tier is the default.
            if (adapter.getItemCount() == 0) {
                return;
            }
            AccountMoneyBean.ListsBean item = adapter.getItem(adapter.selected);
            new MessageDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("是否跳转" + (isAli ? "支付宝" : "微信") + "支付" + item.amount + "元")
                    .setListener(dialog -> {
                        // The choice is read when the dialog is confirmed, and the tier's amount
                        // is passed to the chosen payment path.
                        if (isAli) {
                            viewModel.ailPay(this, item.amount, null);
                        } else {
                            viewModel.loadPayWeChatInfo(this, item.amount, null);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRightClick(View view) {
        // The right title "明细" opens the record screen.
        startActivity(RecordActivity.class);
    }

    /** 充值档位：金币数与价格，选中的一格高亮 */
    private static final class ChargeAdapter extends MyAdapter<AccountMoneyBean.ListsBean> {

        /**
         * Index of the highlighted tier, 0 until an item click changes it.
         */
        private int selected;

        ChargeAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ChargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChargeHolder();
        }

        private final class ChargeHolder extends ViewHolder {

            private final TextView tvContent;

            ChargeHolder() {
                super(R.layout.item_button);
                tvContent = findViewById(R.id.tv_content);
            }

            @Override
            public void onBindView(int position) {
                AccountMoneyBean.ListsBean item = getItem(position);
                // e.g. coin 60 and amount 6 show "60金币\n6元".
                tvContent.setText(item.coin + "金币\n" + item.amount + "元");
                // The selected tier gets the blue shape and the select text colour; all others get
                // the grey ones.
                tvContent.setBackgroundResource(position == selected ? R.drawable.shape_radius_6_bule : R.drawable.shape_radius_6_gry);
                tvContent.setTextColor(getResources().getColor(position == selected ? R.color.textContentSelect : R.color.textContentDisSelect));
            }
        }
    }
}
