/*
 * Shows a user-side queue dialog: a VoiceSortBean list, a go_mic or to_mic button chosen by
 * setQueueState, and rule text shown in a separate LianmaiDialog. A CountDownTimer started in the
 * Builder constructor finishes after about 100 ms. If text has arrived by then, it builds the
 * LianmaiDialog, hides the loading view and shows the dialog once while a MyCacheInfo flag is set,
 * then clears the flag. setContent stores the text and reruns that step if the timer has already
 * finished without building the dialog. The title's right button reopens the rule dialog, its left
 * button dismisses and releases it, and button taps reach OnListener as type 1 or 2.
 */
package com.evteria.quwen.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyCacheInfo;
import com.evteria.quwen.http.response.VoiceSortBean;
import com.evteria.quwen.ui.live.adapter.VoiceSortAdapter;

import java.util.List;

/**
 * desc :排麦列表用户
 */
public class VoiceSortUserDialog  {

    /**
     * Set only in the constructor. Every public method of the outer class delegates to it.
     */
    Builder builder;

    public VoiceSortUserDialog(Builder builder) {
        this.builder = builder;
    }



    public static final class Builder
            extends BaseDialog.Builder<Builder>  {

        private TitleBar titleBar;
        private RecyclerView mRecyclerView;
        private VoiceSortAdapter voiceSortAdapter;
        private OnListener mListener;
        private Button go_mic, to_mic;
        /**
         * The timer's length in milliseconds, read once when the CountDownTimer is created. onTick
         * lowers it afterwards without affecting the running timer.
         */
        private long time = 100;
        private CountDownTimer downTimer;
        private String text;
        private final View pb_loading;
        /**
         * Stays null until onFinish builds it, which needs both a finished timer and non-null
         * text.
         */
        public LianmaiDialog dialog;
        private boolean isRule = false;
        /** Set once the timer has finished; text set after that makes the rule dialog at once. */
        private boolean timerDone = false;
        private Context context;

        public Builder(Activity activity) {
            super(activity);
            this.context = activity;
            setContentView(R.layout.activity_voice_sort_user);
            setAnimStyle(android.R.style.Animation_Toast);
            setOnKeyListener(new BaseDialog.OnKeyListener() {
                @Override
                public boolean onKey(BaseDialog dialog, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            setCancelable(false);
            setBackgroundDimEnabled(false);
            titleBar = findViewById(R.id.title);
            go_mic = findViewById(R.id.go_mic);
            to_mic = findViewById(R.id.to_mic);
            pb_loading = findViewById(R.id.pb_loading);
            mRecyclerView = findViewById(R.id.recyclerView);
            voiceSortAdapter = new VoiceSortAdapter(activity, true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(voiceSortAdapter);
            setOnClickListener(R.id.go_mic, R.id.to_mic);
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    // Dismisses this dialog and releases the rule dialog if it was ever built.
                    dismiss();
                    if (dialog != null) {
                        dialog.release();
                    }

                }

                @Override
                public void onTitleClick(View view) {

                }

                @Override
                public void onRightClick(View view) {
                    // While the rule dialog has not been built, this tap does nothing. Otherwise
                    // it reopens the dialog with the latest text.
                    if (dialog != null) {
                        dialog.show();
                        dialog.setContent(text);
                    }
                }
            });
            // onFinish runs once, about 100 ms after start, on the creating thread. setContent can
            // only run after the constructor returns, so reading text in the constructor would
            // always see null. If text is still null when the timer finishes, setContent makes the
            // rule dialog when the text comes.
            downTimer = new CountDownTimer(time, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    time -= 100;
                }

                @Override
                public void onFinish() {
                    // Set before the text check, so a later setContent knows the timer has passed
                    // even when no dialog was built here.
                    timerDone = true;
                    if (text != null) {
                        dialog = new LianmaiDialog.Builder(activity)
                                .setAnimStyle(BaseDialog.ANIM_IOS)
                                .build();
                        dialog.setContent(text);
                        pb_loading.setVisibility(View.GONE);
                        // The rule dialog pops up by itself only while the cached flag is true.
                        // Clearing it means the next onFinish that reads the flag builds the
                        // dialog without showing it.
                        if (MyCacheInfo.getInstance().getLianmaiRule()) {
                            dialog.show();
                            MyCacheInfo.getInstance().setLianmaiRule(false);
                        }


                    }


                }
            };
            downTimer.start();
            mRecyclerView = findViewById(R.id.recyclerView);
            titleBar = findViewById(R.id.title);
            // The RecyclerView ends up bound to this adapter, created with false as its second
            // argument, and setList fills this one.
            voiceSortAdapter = new VoiceSortAdapter(activity, false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(voiceSortAdapter);
            setOnClickListener(R.id.go_mic, R.id.to_mic);
        }

        public Builder setList(List<VoiceSortBean> list) {
            voiceSortAdapter.setData(list);
            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * If this runs before the timer finishes, onFinish picks up the text. If it runs after,
         * onFinish is called directly. The dialog == null check stops a second rule dialog being
         * built. Example: the timer ends at about 100 ms with text still null, so nothing is
         * built; setContent("x") later builds it.
         */
        public Builder setContent(String text) {
            this.text = text;
            if (timerDone && dialog == null) {
                downTimer.onFinish();
            }
            return this;
        }

        /**
         * 0 shows to_mic with one label, 1 shows only go_mic, and any other value (2, -1, ...)
         * shows to_mic with the other label.
         */
        public Builder setQueueState(int type) {
            if (type == 0) {
                go_mic.setVisibility(View.GONE);
                to_mic.setVisibility(View.VISIBLE);
                to_mic.setText("下麦");
            } else if (type == 1) {
                to_mic.setVisibility(View.GONE);
                go_mic.setVisibility(View.VISIBLE);
            } else {
                go_mic.setVisibility(View.GONE);
                to_mic.setVisibility(View.VISIBLE);
                to_mic.setText("离开麦序");
            }
            return this;
        }

        public VoiceSortUserDialog build() {
            return new VoiceSortUserDialog(this);
        }


        @SingleClick
        @Override
        public void onClick(View v) {
            // Without a listener, button taps are ignored and the dialog stays open.
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                // go_mic reports type 1 and then closes this dialog. to_mic reports type 2 and
                // leaves it open.
                case R.id.go_mic:
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 1);
                        dismiss();
                    }
                    break;
                case R.id.to_mic:
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 2);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows the builder's dialog; the rule timer has already been running since the Builder was
     * constructed.
     */
    public void show() {
        builder.show();
    }

    public void dismiss() {
        builder.dismiss();
    }

    public void setList(List<VoiceSortBean> list) {
        builder.setList(list);
    }

    public void setQueueState(int type) {
        builder.setQueueState(type);
    }
    public void setContent(String text) {
        builder.setContent(text);
    }


    /**
     * onConfirm receives the dialog and type 1 (go_mic) or 2 (to_mic). onCancel defaults to doing
     * nothing and is not called from this class.
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog, int type);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
