/*
 * Collects an agree-or-refuse choice and a reply text picked from a drop-down list, then passes
 * both to a listener on confirm. SubscribeReplyDialog only forwards show, dismiss and setList to
 * its Builder, which owns the views and state. The choice comes from the agree and refuse buttons
 * and the text from the spinner's selection. setList must fill the spinner before any text can be
 * picked, and the sure button reports only once a choice exists.
 */
package com.evteria.quwen.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;

import java.util.List;

public class SubscribeReplyDialog {
    Builder builder;

    public SubscribeReplyDialog(Builder builder) {
        this.builder = builder;
    }

    public void dismiss() {
        builder.dismiss();
    }

    public void show() {
        builder.show();
    }

    public void setList(List<String>list) {
        builder.setList(list);
    }

    public interface OnListener {
        /**
         * replyChoice is "1" for agree or "0" for refuse; replyText is the selected spinner item,
         * or empty when nothing was selected.
         */
        void onConfirm(BaseDialog dialog, String replyChoice, String replyText);
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements AdapterView.OnItemSelectedListener, View.OnTouchListener, View.OnFocusChangeListener {

        private TextView agree, refuse, tv_tips;
        private EditText reply;

        /**
         * A null replyChoice blocks confirmation until agree or refuse is tapped; tvSelected
         * starts empty, which is what a confirm passes if no item was ever selected.
         */
        private String replyChoice = null, tvSelected = "";
        private Spinner spinnertext;
        private ArrayAdapter<String> adapter;
        private OnListener mListener;

        private Context context;

        public Builder(Activity context) {
            super(context);
            this.context = context;

            setContentView(R.layout.dialog_subscribe_reply);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(true);
            // With cancelable off, back presses and outside taps do not close the dialog; only the
            // cancel button or the listener, through the dialog it receives, can.
            setCancelable(false);
            setGravity(Gravity.CENTER);


            agree = findViewById(R.id.agree);
            refuse = findViewById(R.id.refuse);
            tv_tips = findViewById(R.id.tv_tips);
            spinnertext = findViewById(R.id.spinner1);

            // Routes taps on all four views to onClick below.
            setOnClickListener(R.id.agree, R.id.refuse, R.id.cancel, R.id.sure);


            agree.setTextColor(Color.parseColor("#ffb8b8b8"));
            agree.setBackgroundResource(R.drawable.shape_radius_4_gary);

            refuse.setTextColor(Color.parseColor("#ffb8b8b8"));
            refuse.setBackgroundResource(R.drawable.shape_radius_4_gary);
        }

        @SingleClick
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // The tapped option turns blue and the other grey, so at most one looks chosen.
                case R.id.agree:
                    replyChoice = "1";
                    agree.setTextColor(Color.WHITE);
                    agree.setBackgroundResource(R.drawable.shape_radius_4_blue);

                    refuse.setTextColor(Color.parseColor("#ffb8b8b8"));
                    refuse.setBackgroundResource(R.drawable.shape_radius_4_gary);
                    break;
                case R.id.refuse:
                    replyChoice = "0";
                    refuse.setTextColor(Color.WHITE);
                    refuse.setBackgroundResource(R.drawable.shape_radius_4_blue);

                    agree.setTextColor(Color.parseColor("#ffb8b8b8"));
                    agree.setBackgroundResource(R.drawable.shape_radius_4_gary);
                    break;
                case R.id.cancel:
                    // Closes without calling OnListener.onCancel.
                    dismiss();
                    break;
                case R.id.sure:
                    // Taps before a choice are ignored; a valid confirm does not dismiss the
                    // dialog, so the listener must.
                    if (mListener != null && replyChoice!=null) {
                        mListener.onConfirm(getDialog(), replyChoice, tvSelected);
                    }
                    break;
                default:
                    break;
            }
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }


        public Builder setList(List<String> list) {
            // Each call replaces the adapter and its list; selection callbacks are only wired
            // here, so before the first call tvSelected stays empty.
            adapter = new ArrayAdapter<String>(context, R.layout.adapter_simple_spinner,list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnertext.setAdapter(adapter);
            spinnertext.setOnItemSelectedListener(this);
            spinnertext.setOnTouchListener(this); // 触摸事件
            spinnertext.setOnFocusChangeListener(this); //焦点改变事件
            adapter.notifyDataSetChanged();
            return this;
        }

        public SubscribeReplyDialog build() {
            return new SubscribeReplyDialog(this);
        }



        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // adapter is never null here, since this listener is registered only in setList; an
            // empty item shows tv_tips and any other hides it.
            tvSelected = adapter.getItem(position);
            if (TextUtils.isEmpty(tvSelected)) {
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                tv_tips.setVisibility(View.GONE);
            }

            Log.d("TAG", "onItemSelected: " + tvSelected);
            parent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            //未选中时候的操作
            parent.setVisibility(View.VISIBLE);
        }

        //implements View.OnTouchListener
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i("spinner", "Spinner Touch事件被触发!");
            // Returning false leaves the touch unconsumed, so the spinner still handles it and
            // opens its drop-down.
            return false;
        }

        //implements View.OnFocusChangeListener
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            v.setVisibility(View.VISIBLE);
            Log.i("spinner", "Spinner FocusChange事件被触发！");
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void startActivity(Class<? extends Activity> clazz) {}
    }
}
