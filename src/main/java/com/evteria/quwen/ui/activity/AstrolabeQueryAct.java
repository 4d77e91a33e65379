/*
 * Lets the user pick a chart type and two birth date-times, posts a query and opens the result
 * screen. The spinner lists each AstrolabeType's description, and a selection is mapped back to
 * the enum by matching that text. Two DateDialog pickers fill the my* and other* fields and show
 * the choice on their buttons. query builds two CurrentVO objects with a fixed second, DST flag
 * and coordinates, lets the selected type build the API, and on success passes the AstrolabeVO to
 * AstrolabeResultAct.
 */
package com.evteria.quwen.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.entity.AstrolabeType;
import com.evteria.quwen.http.request.AstrolabeApi;
import com.evteria.quwen.http.response.AstrolabeVO;
import com.evteria.quwen.ui.dialog.DateDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class AstrolabeQueryAct extends MyActivity {

    private AppCompatSpinner mSpinner;
    private Button mTvMyInfo;
    private Button mTvOtherBirth;
    private Button mTvCommit;

    /**
     * Used by query until the spinner reports a selection.
     */
    private AstrolabeType type = AstrolabeType.CURRENT;
    private ArrayAdapter<String> adapter;

    /**
     * These date-times are sent unchanged if the user never opens the pickers.
     */
    private Integer myYear = 2020;
    private Integer myMonth = 11;
    private Integer myDay = 14;
    private Integer myHour = 6;
    private Integer myMin = 51;

    private Integer otherYear = 2020;
    private Integer otherMonth = 11;
    private Integer otherDay = 14;
    private Integer otherHour = 6;
    private Integer otherMin = 51;


    @Override
    protected int getLayoutId() {
        return R.layout.act_astrolabe_query;
    }

    @Override
    protected void initView() {
        mSpinner = findViewById(R.id.mSpinner);
        mTvMyInfo = findViewById(R.id.mTvMyInfo);
        mTvOtherBirth = findViewById(R.id.mTvOtherBirth);
        mTvCommit = findViewById(R.id.mTvCommit);
        List<String> list = Arrays.stream(AstrolabeType.values())
                .map(s->s.getDesc())
                .collect(Collectors.toList());

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on description text rather than position, so if two types shared a
                // description the first one declared would win.
                Optional<AstrolabeType> optional = Arrays.stream(AstrolabeType.values())
                .filter(type->type.getDesc().equals(adapter.getItem(position)))
                .findFirst();
                type =optional.get();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The listener reads the adapter field only when a callback fires, which cannot happen
        // before setAdapter, so creating it after registering the listener still works.
        adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_type,list);

        mSpinner.setAdapter(adapter);

        mTvMyInfo.setOnClickListener(view->{
            new DateDialog.Builder(this)
                    .setTitle(getString(R.string.birth_title))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, year, month, day, h, m) -> {
                        myYear = year;
                        myMonth = month;
                        myDay = day;
                        myHour = h;
                        myMin = m;
                        // Numbers are not zero-padded: year 1995, month 3, day 7, 8:05 shows as
                        // "1995-3-7 8:5".
                        mTvMyInfo.setText(year + "-" + month + "-" + day + " " + h + ":" + m);
                    })
                    .show();
        });

        mTvOtherBirth.setOnClickListener(view->{

            new DateDialog.Builder(this)
                    .setTitle(getString(R.string.birth_title))
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener((dialog, year, month, day, h, m) -> {
                        otherYear = year;
                        otherMonth = month;
                        otherDay = day;
                        otherHour = h;
                        otherMin = m;
                        mTvOtherBirth.setText(year + "-" + month + "-" + day + " " + h + ":" + m);
                    })
                    .show();
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query();
            }
        });

    }

    @Override
    protected void initData() {
    }

    private void query(){

        // Both births share second 0, no daylight saving and the same longitude and latitude, so
        // only the chosen date and time differ between them.
        AstrolabeApi.CurrentVO myBirth = new AstrolabeApi.CurrentVO();
        myBirth.setYear(myYear);//年份
        myBirth.setMonth(myMonth);//月份(1-12)
        myBirth.setDay(myDay);//天
        myBirth.setHour(myHour);// 小时
        myBirth.setMinute(myMin);//分
        myBirth.setSecond(0);//秒
        myBirth.setIsdst(false);//夏令时 (传入true或者false就可以 , 是夏令时就用true,不是用false)
        myBirth.setLongitude(104.54);//经度
        myBirth.setLatitude(25.50);//纬度

        AstrolabeApi.CurrentVO otherBirth = new AstrolabeApi.CurrentVO();
        otherBirth.setYear(otherYear);//年份
        otherBirth.setMonth(otherMonth);//月份(1-12)
        otherBirth.setDay(otherDay);//天
        otherBirth.setHour(otherHour);// 小时
        otherBirth.setMinute(otherMin);//分
        otherBirth.setSecond(0);//秒
        otherBirth.setIsdst(false);//夏令时 (传入true或者false就可以 , 是夏令时就用true,不是用false)
        otherBirth.setLongitude(104.54);//经度
        otherBirth.setLatitude(25.50);//纬度

        // The selected type builds the request body from both births.
        AstrolabeApi api = type.create(myBirth, otherBirth);

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<AstrolabeVO>(null) {
                    @Override
                    public void onSucceed(AstrolabeVO data) {
                        Intent intent = new Intent(AstrolabeQueryAct.this,AstrolabeResultAct.class);
                        // Sent as a serializable extra under "info", the key AstrolabeResultAct
                        // reads back.
                        intent.putExtra("info",data);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only a toast with the exception message is shown and the
                        // screen stays as it is.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
