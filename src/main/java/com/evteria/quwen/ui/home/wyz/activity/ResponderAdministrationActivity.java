/*
 * Shows the user's grab-order summary and rules. initView binds the views, and initData triggers
 * one post request with QuestionMyOrdernApi through EasyHttp. On success the callback fills the
 * avatar, nickname and level, the week, overdue, month and cancel counts each with a label, and
 * the rule text as HTML in a browser view. On failure only a toast with the exception message is
 * shown, and the views keep what the layout gives them.
 */
package com.evteria.quwen.ui.home.wyz.activity;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.helper.HtmlHelper;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.ui.home.wyz.bean.ResponderAdministrationBean;
import com.evteria.quwen.ui.home.wyz.http.QuestionMyOrdernApi;
import com.evteria.quwen.widget.BrowserView;

/**
 * 描述: 抢单管理页
 */
public class ResponderAdministrationActivity extends MyActivity {

    public TitleBar mResponderAdministratorTitle;
    public SimpleDraweeView mResponderAdministratorHead;
    public TextView mResponderAdministratorName;
    public TextView mResponderAdministratorClass;
    public TextView mResponderAdministratorWeekNum;
    public TextView mResponderAdministratorExpireNum;
    public TextView mResponderAdministratorMonthNum;
    public TextView mResponderAdministratorWaiveNum;
    public BrowserView mResponderAdministratorRuleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_responder_administration;
    }

    @Override
    protected void initView() {
        mResponderAdministratorTitle = findViewById(R.id.responder_Administrator_title);
        mResponderAdministratorHead = findViewById(R.id.responder_Administrator_head);
        mResponderAdministratorName = findViewById(R.id.responder_Administrator_name);
        mResponderAdministratorClass = findViewById(R.id.responder_Administrator_class);
        mResponderAdministratorWeekNum = findViewById(R.id.responder_Administrator_week_num);
        mResponderAdministratorExpireNum = findViewById(R.id.responder_Administrator_expire_num);
        mResponderAdministratorMonthNum = findViewById(R.id.responder_Administrator_month_num);
        mResponderAdministratorWaiveNum = findViewById(R.id.responder_Administrator_waive_num);
        mResponderAdministratorRuleText = findViewById(R.id.responder_Administrator_rule_text);

    }

    @Override
    protected void initData() {
        //请求接口
        loadDataBean();

    }
      //请求接口
    private void loadDataBean() {

        // The request goes out once per initData, and nothing in this activity sends it again.
        EasyHttp.post(this)
                .api(new QuestionMyOrdernApi())
                .request(new HttpCallback<HttpData<ResponderAdministrationBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<ResponderAdministrationBean> data) {
                        super.onSucceed(data);
                        // Both the user block and the order block are read from this one response
                        // object.
                        ResponderAdministrationBean responderAdministrationBean = data.getData();
                        //绑定头像数据
                        mResponderAdministratorHead.setImageURI(responderAdministrationBean.getUser().getAvatar());
                        //绑定姓名
                        mResponderAdministratorName.setText(responderAdministrationBean.getUser().getUser_nickname()+"");
                        //绑定等级
                        mResponderAdministratorClass.setText(responderAdministrationBean.getUser().getLevel()+"");
                        //绑定本周抢单数
                        mResponderAdministratorWeekNum.setText("本周抢答: "+responderAdministrationBean.getOrder().getWeek());
                        //绑定到期抢单数
                        mResponderAdministratorExpireNum.setText("到期抢答: "+responderAdministrationBean.getOrder().getOverdue());
                        //绑定本月抢单数
                        mResponderAdministratorMonthNum.setText("本月可抢答: "+responderAdministrationBean.getOrder().getMonth());
                        //绑定弃单数
                        mResponderAdministratorWaiveNum.setText("弃答: "+responderAdministrationBean.getOrder().getCancel());
                        //绑定抢单规则
                        mResponderAdministratorRuleText.loadDataWithBaseURL("", HtmlHelper.addHtml(responderAdministrationBean.getRule()),"text/html", "UTF-8", "");

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        //获取数据失败
                        // Failure only shows the exception message; the views keep what the layout
                        // gives them.
                        ToastUtils.show(e.getMessage());

                    }


                });
    }  
  
   

}
