package com.evteria.quwen.ui.my.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.common.MySmartRefreshLayoutFragment;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CouponListsApi;
import com.evteria.quwen.http.response.CouponBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 优惠券的一页：tag 1 未使用，2 已使用，3 已过期；coupon 为当前选用的优惠券 id
 */
public class CouponTwoFragment extends MySmartRefreshLayoutFragment<CouponBean.DataBean> {

    public static Fragment getInstance(String tag, String coupon) {
        CouponTwoFragment fragment = new CouponTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("coupon", coupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_list_fragment;
    }

    @Override
    public MyAdapter<CouponBean.DataBean> getAdapter() {
        return new CouponAdapter(getContext(), getArguments().getString("coupon"));
    }

    @Override
    public void initRecycler(WrapRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        loadHttp(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadHttp(1);
    }

    @Override
    public void loadHttp(int page) {
        EasyHttp.post(this)
                .api(new CouponListsApi(getArguments().getString("tag"), 20, page))
                .request(new HttpCallback<HttpData<CouponBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<CouponBean> result) {
                        finishRefresh();
                        setAdapterList(result.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        finishRefresh();
                        toast(e.getMessage());
                    }
                });
    }

    /** 优惠券：金额、条件与到期时间，选用的一张标出 */
    private static final class CouponAdapter extends MyAdapter<CouponBean.DataBean> {

        private final String chosen;

        CouponAdapter(Context context, String chosen) {
            super(context);
            this.chosen = chosen;
        }

        @NonNull
        @Override
        public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponHolder();
        }

        private final class CouponHolder extends ViewHolder {

            private final TextView type, time, money;

            CouponHolder() {
                super(R.layout.item_capital_details);
                type = findViewById(R.id.type);
                time = findViewById(R.id.tv_time);
                money = findViewById(R.id.money);
            }

            @Override
            public void onBindView(int position) {
                CouponBean.DataBean item = getItem(position);
                type.setText(item.title + (item.id.equals(chosen) ? "（已选）" : ""));
                time.setText("满" + item.min + "元可用，" + item.expire_time + "到期");
                money.setText("¥" + item.amount);
            }
        }
    }
}
