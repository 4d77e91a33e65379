package com.evteria.quwen.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.response.ProfitBean;
import com.evteria.quwen.ui.my.adapter.ExtensionAdministrationAdapter;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAdministrationViewModel;

import java.text.DecimalFormat;

/**
 * 我的推广：推广收益与提现、推广码、好友今日 / 本月消费，及各项记录
 */
public class ExtensionAdministrationActivity extends MyActivity {

    private ExtensionAdministrationViewModel viewModel;
    private TextView tvAvailable, tvToday, tvMonth, tvTotal, tvCode;
    private ExtensionAdministrationAdapter dayAdapter, monthAdapter;
    private ProfitBean profit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extension_administration;
    }

    @Override
    protected void initView() {
        tvAvailable = findViewById(R.id.tv_available);
        tvToday = findViewById(R.id.tv_today);
        tvMonth = findViewById(R.id.tv_month);
        tvTotal = findViewById(R.id.tv_total);
        tvCode = findViewById(R.id.tv_code);
        dayAdapter = new ExtensionAdministrationAdapter(this, 1);
        monthAdapter = new ExtensionAdministrationAdapter(this, 2);
        RecyclerView rvDay = findViewById(R.id.rv_day);
        rvDay.setLayoutManager(new LinearLayoutManager(this));
        rvDay.setAdapter(dayAdapter);
        RecyclerView rvMonth = findViewById(R.id.rv_month);
        rvMonth.setLayoutManager(new LinearLayoutManager(this));
        rvMonth.setAdapter(monthAdapter);
        setOnClickListener(R.id.tv_withdraw, R.id.tv_day_more, R.id.tv_month_more, R.id.tv_share_user, R.id.tv_dispatch);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ExtensionAdministrationViewModel.class);
        viewModel.getLiveDataDetails().observe(this, data -> {
            hideDialog();
            if (data == null) {
                return;
            }
            profit = data;
            tvAvailable.setText(new DecimalFormat("0.00").format(Double.parseDouble(data.available) / Double.parseDouble(data.rate)));
            tvToday.setText("今日收益：" + data.today);
            tvMonth.setText("本月收益：" + data.month);
            tvTotal.setText("累计收益：" + data.total);
        });
        viewModel.getLiveDataCode().observe(this, data -> {
            if (data != null) {
                tvCode.setText("我的邀请码：" + data.code);
            }
        });
        viewModel.getLiveDataTeamDay().observe(this, dayAdapter::setData);
        viewModel.getLiveDataTeamMouth().observe(this, monthAdapter::setData);
        showDialog();
        load();
        viewModel.loadCode(this);
    }

    private void load() {
        viewModel.loadProfit(this);
        viewModel.loadTeam(this, 3, 1, "1");
        viewModel.loadTeam(this, 3, 1, "2");
    }

    /** 提现回来后刷新收益 */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_withdraw && profit != null) {
            startActivity(new Intent(this, WithdrawalActivity.class)
                    .putExtra("money", profit.available).putExtra("rate", profit.rate));
        } else if (id == R.id.tv_day_more) {
            DayMouthExtensionListActivity.start(this, DayMouthExtensionListActivity.DAY);
        } else if (id == R.id.tv_month_more) {
            DayMouthExtensionListActivity.start(this, DayMouthExtensionListActivity.MOUTH);
        } else if (id == R.id.tv_share_user) {
            startActivity(MyShareUserActivity.class);
        } else if (id == R.id.tv_dispatch) {
            startActivity(DispatchRecommendProfitRecordAct.class);
        }
    }

    @Override
    public void onRightClick(View view) {
        PromotionRevenueActivity.start(this);
    }
}
