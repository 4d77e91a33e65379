/*
 * Lets the user withdraw from a balance passed in by the caller. The raw balance in the "money"
 * extra is divided by the "rate" extra to get the amount shown and offered. The user picks a bank
 * card in BankCardActivity, whose result fills the card name, id and last four digits. Submit
 * checks that a card is picked, an amount is typed and the balance is positive, then shows a
 * dialog and asks the view model to apply. The view model's boolean LiveData, observed in
 * initData, closes the dialog and finishes the screen on true.
 */
package com.evteria.quwen.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.MathUtils;
import com.evteria.quwen.ui.my.Utils.AmountEditText;
import com.evteria.quwen.ui.my.viewmodel.ExtensionAdministrationViewModel;

import java.text.DecimalFormat;

/**
 * 提现
 */
public class WithdrawalActivity extends MyActivity {

    /**
     * Id of the chosen bank card; null until BankCardActivity returns one, and reset to null on
     * any other result. Submit refuses to proceed while it is null.
     */
    private String id = null;
    private static final int BANK_CARD_REQUEST_CODE = 0x01;
    private TextView bank;
    private TextView all_money;
    private TextView tvCode;
    private TextView tvMoney;
    private TextView tv_tips;
    private AmountEditText edAmount;
    private ExtensionAdministrationViewModel viewModel;
    /**
     * Raw balance from the intent, defaulting to "0" when absent.
     */
    private String money;
    /**
     * Balance after division by rate, formatted to two decimals; stays null when the balance is
     * not positive.
     */
    private String inputStr;
    private String rate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        money = getIntent().getStringExtra("money");
        if(money == null){
            money = "0";
        }
        Log.d("TAG", "initView: "+money);
        rate = getIntent().getStringExtra("rate");
         tv_tips = findViewById(R.id.tv_tips);
         bank = findViewById(R.id.bank);
         all_money = findViewById(R.id.all_money);
         tvMoney = findViewById(R.id.tv_money);
         tvCode = findViewById(R.id.tv_code);
         edAmount = findViewById(R.id.ed_amount);

         // A zero or negative balance shows "0.00" and skips the rate division entirely.
         if (MathUtils.compareTo(money, "0") <= 0) {
             tvMoney.setText("可用余额"+"0.00"+"元");
         }else {
             double moneyValue = Double.valueOf(money);
             double rateValue = Double.valueOf(rate);
             // For example, money "100" and rate "4" give 25.0, shown as "25.00" by the pattern
             // below.
             double balance = moneyValue / rateValue;
             DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
             inputStr = df.format(balance);
             Log.d("TAG", "initView123: "+inputStr);
             tvMoney.setText("可用余额"+inputStr+"元");
         }



         // Card name and tail digits stay hidden until a card is returned, so only the tip shows
         // at first.
         bank.setVisibility(View.GONE);
         tvCode.setVisibility(View.GONE);

        setOnClickListener(R.id.rl_addBank,R.id.Submit,R.id.all_money);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, clears the chosen card and brings the tip
        // back.
        if(requestCode == BANK_CARD_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            tv_tips.setVisibility(View.GONE);
            bank.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.VISIBLE);
            bank.setText(data.getStringExtra("name"));
            id = data.getStringExtra("id");
            String code = data.getStringExtra("code");
            Log.d("TAG", "onActivityResult: "+code);
            // Keeps only the last four characters, so "6222001234" is shown as tail "1234".
            tvCode.setText("尾号"+ code.substring(code.length()-4));
        }else{
            id = null;
            tv_tips.setVisibility(View.VISIBLE);
            bank.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ExtensionAdministrationViewModel.class);
        // Result of loadApply from Submit: the dialog is always hidden, but the screen closes only
        // on true, so on false the user can retry.
        viewModel.getLiveDataBoolean().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideDialog();
                if(aBoolean){
                    finish();
                }
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_money:
                // inputStr is only set when the balance is positive
                if (money.equals("0.00") || inputStr == null){
                    ToastUtils.show("余额不足");
                    return;
                }
                // Fills the field with the whole-yuan part of inputStr, dropping the decimals:
                // "25.60" has its dot at index 2 and fills "25".
                int dot = inputStr.indexOf(".");
                Log.d("TAG", "onClick: "+dot);
                if (dot == 0){
                    edAmount.setText("0");
                    return;
                }else if (dot > 0){
                    String result = inputStr.substring(0, dot);
                    edAmount.setText(result);
                    return;
                }
                break;
            case R.id.Submit:
                if (id == null){
                    ToastUtils.show("请选择银行卡");
                    return;
                }
                if(TextUtils.isEmpty(edAmount.getText().toString())){
                    ToastUtils.show("请输入提现金额");
                    return;
                }
                // Checks the raw balance, not the typed amount, so an amount above the balance is
                // not stopped here.
                if (MathUtils.compareTo(money, "0") <= 0) {
                    ToastUtils.show("余额不足");
                    return;
                }
                showDialog();
                // viewModel is created in initData; the answer arrives through the observer
                // registered there.
                viewModel.loadApply(this,edAmount.getText().toString(),id);
                break;
            case R.id.rl_addBank:
                Intent intent = new Intent(WithdrawalActivity.this,BankCardActivity.class);
                // Type "1" is passed to BankCardActivity, which must send back "name", "id" and
                // "code" extras with RESULT_OK.
                intent.putExtra("type","1");
                startActivityForResult(intent,BANK_CARD_REQUEST_CODE);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right action opens the withdrawal history list.
        startActivity(WithdrawalRecordActivity.class);
    }

}
