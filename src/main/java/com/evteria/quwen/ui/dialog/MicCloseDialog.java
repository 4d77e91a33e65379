/*
 * Shows a centered, non-cancelable summary of a mic order: a user's name, avatar, level, sex and
 * constellation badge, plus the order's duration, start time, unit price and total cost. The outer
 * class forwards each setter and show and dismiss to its Builder. The Builder looks up every view
 * once in its constructor and wires the clicks. Confirm calls the listener's onConfirm if one is
 * set, the close icon dismisses the dialog, and the feedback view opens the feedback history
 * screen.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.MicOrderBean;
import com.evteria.quwen.ui.user.activity.FeedBackHistoryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MicCloseDialog {
    /**
     * Every setter below forwards here, so the builder must be set before any of them is used.
     */
    Builder builder;

    public void setUserName(String Username){
        builder.setUserName(Username);
    }
    public void setAvatar(String url){
        builder.setAvatar(url);
    }
    /**
     * Calls the Builder's private setLevel, which Java allows from the enclosing class. Outside
     * callers can set the level only through this wrapper.
     */
    public void setLevel(String lv){
        builder.setLevel(lv);
    }
    public void setSex(String constellation,int sex){
        builder.setSex(constellation,sex);
    }
    public void setMic(MicOrderBean micOrderBean){
        builder.setMic(micOrderBean);
    }

    public MicCloseDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(){
        builder.show();
    }

    public void dismiss(){
        builder.dismiss();
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Kept for the Glide request in setAvatar.
         */
        private Context context;
        private final TextView Username;
        private final TextView time;
        private final TextView start_time;
        private final TextView money;
        private final TextView price;
        private final ImageView cancel;
        private final CircleImageView circleImageView;
        private final Button sure;

        private final TextView tvLv;

        private final LinearLayout sex_bg;
        private final ImageView sex;

        private final TextView constellation;
        private final TextView feedback;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            this.context = context;
            // The content view must be set first, because every findViewById below looks up a view
            // in it.
            setContentView(R.layout.dialog_mic_list);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(true);
            setCancelable(false);
            setGravity(Gravity.CENTER);
            Username = findViewById(R.id.user_name);
            cancel = findViewById(R.id.cancel);
            time = findViewById(R.id.time);
            start_time = findViewById(R.id.start_time);
            price = findViewById(R.id.price);
            money = findViewById(R.id.money);
            circleImageView = findViewById(R.id.iv_item_avatar);
            sure = findViewById(R.id.sure);
            tvLv = findViewById(R.id.tv_lv);
            sex_bg = findViewById(R.id.sex_bg);
            sex = findViewById(R.id.sex);
            // Confirm does not dismiss the dialog itself. Closing is left to the listener through
            // the dialog it receives.
            sure.setOnClickListener((v)->{
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            });
            // The close icon only dismisses. No code in this class calls onCancel.
            cancel.setOnClickListener(v->{
                dismiss();
            });

            constellation = findViewById(R.id.constellation);
            feedback = findViewById(R.id.feedback);
            feedback.setOnClickListener((v)->{
                // Opens the activity by class only, with no extras.
                startActivity(FeedBackHistoryActivity.class);
            });
        }

        public Builder setUserName(String Username){
            this.Username.setText(Username);
            return this;
        }

        public Builder setAvatar(String url){
            // Glide loads the URL asynchronously into the round avatar view, using the context
            // kept at construction.
            GlideApp.with(context).load(url).into(circleImageView);
            return this;
        }
        private Builder setLevel(String lv){
            tvLv.setText(lv);
            return this;
        }

        public Builder setMic(MicOrderBean order){
            // Each line is a fixed label followed by the raw order value. For example, price 10
            // and amount 50 show as 10金币/分钟 and 50金币.
            time.setText("连麦时间："+order.mic_duration);
            start_time.setText("开始时间："+order.start);
            price.setText("连麦单价："+order.price+"金币/分钟");
            money.setText("连麦消耗："+order.amount+"金币");
            return this;
        }
        public MicCloseDialog build(){
            return new MicCloseDialog(this);
        }

        /**
         * gender 0 hides the sex icon, 1 shows the male icon, and any other value the female one.
         */
        public Builder setSex(String constellation,int gender){
            // A non-empty constellation shows its text and badge. Gender 2 gives a pink badge, the
            // female icon and the female text color, while gender 1 keeps the blue badge and the
            // male color.
            if(constellation != null && constellation.length()>0){
                this.constellation.setVisibility(View.VISIBLE);
                this.constellation.setText(constellation);
                this.constellation.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorMale));
                sex_bg.setBackgroundResource(R.drawable.home_question_sex_blue);
                // Gender 0 hides only the icon. The badge still shows with its blue background and
                // the constellation text.
                if(gender == 0){
                    sex.setVisibility(View.GONE);
                }else {
                    sex.setVisibility(View.VISIBLE);
                    if(gender == 1){
                        sex.setImageResource(R.drawable.home_sex_male);
                    }else {
                        sex_bg.setBackgroundResource(R.drawable.home_question_sex_pink);
                        sex.setImageResource(R.drawable.home_sex_female);
                        this.constellation.setTextColor(ContextCompat.getColor(getContext(),R.color.homeColorFaMale));
                    }
                }
                sex_bg.setVisibility(View.VISIBLE);
            }else {
                // Resource 0 clears the badge background. The badge and constellation text keep
                // whatever visibility they had before.
                sex_bg.setBackgroundResource(0);
                if(gender == 0){
                    sex.setVisibility(View.GONE);
                }else {
                    sex.setVisibility(View.VISIBLE);
                    if(gender == 1){
                        sex.setImageResource(R.drawable.home_sex_male);
                    }else {
                        sex.setImageResource(R.drawable.home_sex_female);
                    }
                }
            }
            return this;
        }


        /**
         * 设置点击事件
         */
        public Builder setListener(OnListener listener) {
            // The listener is used only by the confirm button's click.
            mListener = listener;
            return this;
        }

    }

    /**
     * 对话框结果监听
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * Does nothing by default, and nothing in this class calls it.
         */
        default void onCancel(BaseDialog dialog) {

        }
    }
}
