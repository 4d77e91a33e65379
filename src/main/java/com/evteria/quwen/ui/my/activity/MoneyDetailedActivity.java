/*
 * Shows the details of one withdrawal record. initView reads the record id from the "id" extra and
 * binds the views. initData observes the view model's withdrawal LiveData, shows a dialog and
 * calls loadWithdraw with that id. Each emission picks an icon and status text from the record's
 * status, shows the remark only for status 3, fills in the amount, times and trade number, and
 * closes the dialog.
 */
package com.evteria.quwen.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.WithdrawInBean;
import com.evteria.quwen.ui.my.viewmodel.AccountMoneyViewModel;

public class MoneyDetailedActivity extends MyActivity {

    private TextView tvMoney;
    private TextView tvTime;
    private TextView paymentTime;
    private TextView noId;
    private String id;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvMark;
    private LinearLayout lineMark;
    private AccountMoneyViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_detailed;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        paymentTime = findViewById(R.id.payment_time);
        noId = findViewById(R.id.no_id);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);
        lineMark = findViewById(R.id.line_mark);
        tvMark = findViewById(R.id.tv_mark);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AccountMoneyViewModel.class);
        viewModel.getLiveDataDetailsWithdraw().observe(this, new Observer<WithdrawInBean>() {
            @Override
            public void onChanged(WithdrawInBean data) {
                if (data != null) {
                    // Java matches case labels by value, not by position, so status 3 still
                    // reaches its own branch even though default is written before case 3; status
                    // 0 shows pending, and any other value, for example 1 or 2, shows success.
                    switch (data.getStatus()) {
                        case 0:
                            GlideApp.with(MoneyDetailedActivity.this).load(R.drawable.money_icon2).into(ivStatus);
                            tvStatus.setText("待审核");
                            tvMark.setVisibility(View.GONE);
                            break;
                        default:
                            GlideApp.with(MoneyDetailedActivity.this).load(R.drawable.money_icon1).into(ivStatus);
                            tvStatus.setText("提现成功");
                            tvMark.setVisibility(View.GONE);
                            break;
                        case 3:
                            GlideApp.with(MoneyDetailedActivity.this).load(R.drawable.money_icon3).into(ivStatus);
                            tvStatus.setText("已打回");
                            // Only this branch shows lineMark; the other branches leave it as the
                            // layout sets it.
                            lineMark.setVisibility(View.VISIBLE);
                            tvMark.setVisibility(View.VISIBLE);
                            tvMark.setText(data.getRemark());

                            break;
                    }
                    // These fields are filled for every non-null record, whatever its status.
                    tvMoney.setText(data.getTotal_amount());
                    tvTime.setText(data.getCreate_time());
                    paymentTime.setText(data.getPayment_time());
                    noId.setText(data.getTrade_no());
                }
                // Runs for a null emission too, so the dialog opened before loadWithdraw always
                // closes once the LiveData emits.
                hideDialog();
            }
        });
        showDialog();
        viewModel.loadWithdraw(this, id);
    }
}
