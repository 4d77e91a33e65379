/*
 * The card list is loaded with a User/banklists post on start and reloaded after each add or
 * delete. A delete goes through the view model, whose LiveData observer hides the loading dialog
 * and reloads. An add posts the name and number, clears the fields on success and reloads. When
 * started with type "1", tapping a card returns it to the caller.
 */
package com.evteria.quwen.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.BankCardAddApi;
import com.evteria.quwen.ui.my.object.BankCard;
import com.evteria.quwen.ui.my.viewmodel.BankCardViewModel;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 我的银行卡：添加、删除；type 为 "1" 时点选一张卡返回（name、id、code）
 */
public class BankCardActivity extends MyActivity {

    private CardAdapter adapter;
    private EditText edBankName, edBankCode;
    private BankCardViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        edBankName = findViewById(R.id.ed_bank_name);
        edBankCode = findViewById(R.id.ed_bank_code);
        adapter = new CardAdapter(this);
        adapter.setOnChildClickListener(R.id.tv_delete, (recyclerView, childView, position) -> {
            showDialog();
            // The dialog shown here is hidden by the getBankCard observer once the view model
            // reports back.
            viewModel.loadBankCard(this, adapter.getItem(position).id);
        });
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Only in pick mode; with any other type, or none, a tap on a card does nothing.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                BankCard.DataBean card = adapter.getItem(position);
                // The caller gets the card's bank name, id and full code as extras.
                setResult(RESULT_OK, new Intent().putExtra("name", card.bank_name)
                        .putExtra("id", card.id).putExtra("code", card.code));
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setOnClickListener(R.id.btn_add);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(BankCardViewModel.class);
        viewModel.getBankCard().observe(this, ok -> {
            // The emitted value is not checked; every emission closes the dialog and refreshes the
            // list.
            hideDialog();
            loadCards();
        });
        loadCards();
    }

    private void loadCards() {
        EasyHttp.post(this)
                .api("User/banklists")
                .request(new HttpCallback<HttpData<BankCard>>(null) {
                    @Override
                    public void onSucceed(HttpData<BankCard> result) {
                        // The whole list is replaced by the server's data; a failed request shows
                        // a toast and keeps the old list.
                        adapter.setData(result.getData().data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only btn_add has this listener. Both fields are trimmed and sent as they are, empty or
        // not.
        showDialog();
        EasyHttp.post(this)
                .api(new BankCardAddApi(edBankName.getText().toString().trim(), edBankCode.getText().toString().trim()))
                .request(new HttpCallback<HttpData>(null) {
                    @Override
                    public void onSucceed(HttpData result) {
                        hideDialog();
                        toast(result.getMessage());
                        // The fields are cleared only on success, so a failed add keeps what was
                        // typed.
                        edBankName.setText(null);
                        edBankCode.setText(null);
                        loadCards();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }

    /** 银行卡：银行名、尾号、删除 */
    private static final class CardAdapter extends MyAdapter<BankCard.DataBean> {

        CardAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder();
        }

        private final class CardHolder extends ViewHolder {

            private final TextView tvBank, tvCode;

            CardHolder() {
                super(R.layout.item_bank_card);
                tvBank = findViewById(R.id.tv_bank);
                tvCode = findViewById(R.id.tv_code);
                findViewById(R.id.tv_delete);
            }

            @Override
            public void onBindView(int position) {
                BankCard.DataBean card = getItem(position);
                tvBank.setText(card.bank_name);
                // Shows the last four characters, e.g. "12345678" gives "尾号5678"; a code shorter
                // than four, such as "12", is shown whole because Math.max keeps the start at 0.
                tvCode.setText("尾号" + card.code.substring(Math.max(0, card.code.length() - 4)));
            }
        }
    }
}
