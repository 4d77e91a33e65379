/*
 * Drives a reservation dialog that shows a user's profile, a spinner of call choices and a time
 * picker, and reports the pick through a listener. ReservationDialog wraps a Builder and forwards
 * its show, dismiss and data setters to it. The Builder finds its views once in the constructor,
 * and setUserInfo, setList and setBg later write into those same views. Selecting a spinner item
 * stores its text, tapping the time line opens a TimeDialog whose checked result becomes the time
 * text, and the OK button passes both values to OnListener. onItemSelected reads from the adapter
 * that setList creates, so setList must run before a selection can be stored.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.glide.GlideConfig;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.ui.user.activity.PorblemFeedBackActivity;
import com.evteria.quwen.ui.user.activity.UserPreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

/**
 * 预约弹窗
 */
public final class ReservationDialog {
    /**
     * Every public method of the wrapper delegates to this builder, so the wrapper and the builder
     * act on one and the same dialog and views.
     */
    Builder builder;

    public ReservationDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        builder.show();
    }

    public void dismiss(){
        builder.dismiss();
    }

    public void setUserInfo(UserInfoBean userInfoBean){
        builder.setUserInfo(userInfoBean);
    }

    // 设置预约列表
    public void setList(List<String> list){
        builder.setList(list);
    }

    // 设置 send_black_color 是否显示
    public void setBg(int type){
        builder.setBg(type);
    }


    /**
     * Implementers must supply getCaptchaUrl and onConfirm. onCancel defaults to doing nothing.
     */
    public interface OnListener {

        String getCaptchaUrl();

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String selected, String time);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }


    /**
     * The Builder itself serves as the spinner's item-selected, touch and focus listener, so
     * setList can register this one object for all three.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener,AdapterView.OnItemSelectedListener ,View.OnTouchListener, View.OnFocusChangeListener{

        /**
         * Its visibility is the only thing setBg changes.
         */
        private  View send_black_color;

        /** 用户昵称 */
        private TextView tvUserName;

        /** 性别 */
        private final ImageView sex;

        /** 性别背景 */
        private final LinearLayout sex_bg;

        /** 用户星座*/
        private final TextView constellation;

        /** 用户等级 */
        private TextView tvLv;

        /** 确定 */
        private TextView tv_OK;

        /** 取消 */
        private TextView tv_cancel;

        /** 未选择时的提示 */
         private TextView tv_tips;
        /** 反馈 */
        private final TextView feedback;

        /**一级菜单*/
        private Spinner spinnertext;
        /**
         * Stays null until setList runs. Each call to setList replaces it, and onItemSelected
         * reads items from whichever adapter is current.
         */
        private ArrayAdapter<String> adapter;

        /** 用户头像 */
        private CircleImageView civUserHeader;

        /** 拨打预约时间 */
        TextView timeInput;

        /** 用户 id*/
        private String id;

        /** 点击按钮后自动关闭对话框 */
        private boolean mAutoDismiss = true;

        private String captchaId = "";

        /** 选中了哪项 */
        private String tvSelected = "";

        /** 监听器对象 */
        private OnListener mListener;

        /**
         * Kept for building the ArrayAdapter, loading the avatar with Glide and opening the
         * TimeDialog.
         */
        private Context context;
        public Builder(Context context) {
            super(context);
            this.context = context;
            // The layout must be set before the findViewById calls below, because they look their
            // views up in this content.
            setContentView(R.layout.reservation_dialog);

            tv_cancel = findViewById(R.id.tv_cancel);
            tv_OK = findViewById(R.id.tv_OK);
            send_black_color = findViewById(R.id.send_black_color);
            tvUserName = findViewById(R.id.tv_userName);
            civUserHeader = findViewById(R.id.civ_userHeader);
            sex_bg = findViewById(R.id.sex_bg);
            sex = findViewById(R.id.sex);
            constellation = findViewById(R.id.constellation);
            timeInput = findViewById(R.id.tv_line2);
            tvLv = findViewById(R.id.tv_lv);
            feedback = findViewById(R.id.feedback);
            tv_tips = findViewById(R.id.tv_tips);
            spinnertext = findViewById(R.id.spinner1);

            // Feedback opens the feedback screen and then always dismisses, whatever
            // setAutoDismiss was given.
            feedback.setOnClickListener(view -> {
                startActivity(PorblemFeedBackActivity.class);
                dismiss();
            });

            // These ids are routed to onClick. tv_line2 is the time text, so tapping it opens the
            // time picker.
            setOnClickListener(R.id.tv_OK, R.id.tv_cancel, R.id.close,
                    R.id.tv_line2,R.id.civ_userHeader);
            addOnShowListener(this);
        }

        public Builder setHint(int id) {
            return setHint(getString(id));
        }

        public Builder setContent(int id) {
            return setContent(getString(id));
        }

        public Builder setHint(CharSequence hint) {
            return this;
        }

        public Builder setContent(CharSequence text) {
            return this;
        }

        /**
         * Wraps this builder rather than copying from it, so setters called later on either object
         * change the same views.
         */
        public ReservationDialog build() {
            return new ReservationDialog(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 设置 send_black_color 是否显示
         * @param type 0-显示，其他-隐藏
         */
        public Builder setBg(int type){
            // Only 0 shows the view. Any other value makes it GONE, so it also stops taking layout
            // space.
            if(type == 0){
                send_black_color.setVisibility(View.VISIBLE);
            }else{
                send_black_color.setVisibility(View.GONE);
            }
            return this;
        }

        // 设置需要拨打的列表
        public Builder setList(List<String> list){
            // A fresh adapter is built on each call, so the spinner shows only the latest list.
            adapter = new ArrayAdapter<String>(context, R.layout.adapter_simple_spinner, list);
            //设置下拉列表的风格
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //将adapter 添加到spinner中
            spinnertext.setAdapter(adapter);
            //添加事件Spinner事件监听
            spinnertext.setOnItemSelectedListener(this);
            // The listeners are attached here and not in the constructor, so before setList the
            // spinner sends no selection callbacks.
            spinnertext.setOnTouchListener(this);
            spinnertext.setOnFocusChangeListener(this);
            //刷新数据
            adapter.notifyDataSetChanged();
            return this;
        }

        /**
         * userInfoBean and its sex must not be null, because sex.equals is called on it directly.
         * The level is shown with a prefix: level 5 becomes "LV5".
         */
        public Builder setUserInfo(UserInfoBean userInfoBean){
            // 用户id
            id = userInfoBean.id;
            //设置用户昵称
            tvUserName.setText(userInfoBean.user_nickname);
            //设置用户头像
            GlideApp.with(context)
                    .load(userInfoBean.avatar) // 图片地址
                    .apply(GlideConfig.requestOptionsAvatar)
                    .into(civUserHeader);

            // With no constellation the badge background is cleared and the constellation text is
            // left as it was. Sex "0" hides the icon, "1" shows the male icon and any other value
            // shows the female icon.
            if (userInfoBean.constellation == null || userInfoBean.constellation.length() <= 0){
                sex_bg.setBackgroundResource(0);

                if (userInfoBean.sex.equals("0")){
                    sex.setVisibility(View.GONE);
                } else {
                    sex.setVisibility(View.VISIBLE);
                    if (userInfoBean.sex.equals("1")){
                        sex.setImageResource(R.drawable.home_sex_male);
                    } else {
                        sex.setImageResource(R.drawable.home_sex_female);
                    }
                }

            } else {
                // With a constellation the badge starts blue with the male text color. A sex other
                // than "0" or "1" switches it to the pink background and female text color. The
                // badge is made visible only in this branch.
                constellation.setVisibility(View.VISIBLE);
                constellation.setText(userInfoBean.constellation);
                constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorMale));
                sex_bg.setBackgroundResource(R.drawable.home_question_sex_blue);
                if (userInfoBean.sex.equals("0")){
                    sex.setVisibility(View.GONE);
                } else {
                    sex.setVisibility(View.VISIBLE);
                    if (userInfoBean.sex.equals("1")){
                        sex.setImageResource(R.drawable.home_sex_male);
                    } else {
                        sex_bg.setBackgroundResource(R.drawable.home_question_sex_pink);
                        sex.setImageResource(R.drawable.home_sex_female);
                        constellation.setTextColor(ContextCompat.getColor(getContext(), R.color.homeColorFaMale));
                    }
                }
                sex_bg.setVisibility(View.VISIBLE);

            }

            //设置等级
            tvLv.setText("LV" + userInfoBean.level);
            return this;
        }

        /**
         * 设置点击按钮后是否自动关闭对话框
         */
        public Builder setAutoDismiss(boolean dismiss) {
            // Only autoDismiss reads this flag, so it governs the OK, close and cancel buttons but
            // not the feedback link.
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 按设置自动关闭对话框
         */
        public void autoDismiss() {
            // 如果设置了点击后不自动消失
            if (!mAutoDismiss) {
                return;
            }
            dismiss();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Dispatches on the ids registered in the constructor. Any other view id is ignored.
            int viewId = v.getId();
            if (viewId == R.id.tv_OK) {

                // The time is the text last written by the TimeDialog callback. If it is empty or
                // only whitespace, a toast is shown and the dialog stays open, and the listener is
                // not called.
                String time = timeInput.getText().toString();
                if (TextUtils.isEmpty(time.trim())) {
                    ToastUtils.show("请选择需要预约的时间");
                    return;
                }
                // The dialog is dismissed (when auto-dismiss is on) before the listener runs.
                // onConfirm gets the selected spinner text as selected, which is "" until an item has
                // been selected.
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(),tvSelected, time);
                }

            } else if (viewId == R.id.close) {
                // Close only dismisses (when auto-dismiss is on) and never notifies the listener.
                autoDismiss();
            } else if (viewId == R.id.tv_cancel) {
                // Cancel dismisses first, when auto-dismiss is on, and then notifies the listener.
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (viewId == R.id.tv_line2) {
                // A new picker is built on each tap. timeInput changes only when the picked moment
                // passes the checks against the current clock.
                new TimeDialog.Builder(context)
                        .setTitle(getString(R.string.time_title))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new TimeDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int month, int day, int hour, int minute) {
                                Log.d("TAG", "onSelected: "+month+hour+day+getString(R.string.common_hour)+minute+getString(R.string.common_minute));
                                // The current date and time are read before the fields are
                                // overwritten. toMonth is zero-based while the picked month is
                                // treated as one-based, hence the +1 in the comparisons.
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                int toMonth = calendar.get(Calendar.MONTH);
                                int toDay = calendar.get(Calendar.DAY_OF_MONTH);
                                int toHour = calendar.get(Calendar.HOUR_OF_DAY);
                                int toMinute = calendar.get(Calendar.MINUTE);

                                calendar.set(Calendar.MONTH, month - 1);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);

                                Log.d("TAG", "onSelected: "+toMonth);
                                //选中的月份早于当前月份：是明年的这个月
                                if(toMonth+1 > month){
                                    year++;
                                    //当前的月份等于选中的月份
                                }else if(toMonth+1 == month){
                                    //当前的天数大于所选的天数
                                    if(toDay > day){
                                        ToastUtils.show("选择的时间有误");
                                        return;
                                    }else if(toDay == day){ //当前的天数等于所选的天数
                                        if (toHour > hour){
                                            ToastUtils.show("选择的时间有误");
                                            return;
                                        } else if(toHour == hour){
                                            if(toMinute > minute){
                                                ToastUtils.show("选择的时间有误");
                                                return;
                                            }
                                        }
                                    }
                                }
                                Log.d("TAG", "onSelected: "+String.format("%02d", minute));
                                // The year is this year, or the next for a month already past, and
                                // only the minute is zero-padded. Picking month 3, day 5, hour 9,
                                // minute 7 gives "<year>-3-5 9:07". This text is what onConfirm
                                // later receives as time.
                                timeInput.setText(year + "-" + month + "-" + day+" "+hour+":"+String.format("%02d", minute));
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            } else if (viewId == R.id.civ_userHeader){
                // The id comes from setUserInfo. Before that call it is null, so tapping the
                // avatar does nothing.
                if (id != null && id.length() > 0){
                    UserPreviewActivity.start(getContext(), id);
                }
            }
        }



        private void loadCaptcha() {
            if (mListener == null) {
                return;
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The text at the chosen position becomes the value onConfirm receives. An empty item
            // shows the hint, and any other item hides it.
            tvSelected = adapter.getItem(position);
            if(TextUtils.isEmpty(tvSelected)){
                tv_tips.setVisibility(View.VISIBLE);
            }else{
                tv_tips.setVisibility(View.GONE);
            }
            Log.d("TAG", "onItemSelected: "+tvSelected);
            // Forces the spinner visible on each selection.
            parent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // With no selection, tvSelected keeps its previous value and the spinner is kept
            // visible.
            parent.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i("spinner", "Spinner Touch事件被触发!");
            // Returning false leaves the event unconsumed, so the spinner still handles the touch
            // and can open its dropdown.
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The spinner is made visible whether focus was gained or lost.
            v.setVisibility(View.VISIBLE);
            Log.i("spinner", "Spinner FocusChange事件被触发！");
        }

        @Override
        public void onShow(BaseDialog dialog) {

        }
    }
}
