/*
 * Shows a dialog listing VoiceSortBean rows through a VoiceSortAdapter, with a sure button, a
 * to_mic button and two tappable child views in each row. The outer class holds a Builder and
 * forwards show, dismiss, setList and setType to it. The Builder sets up the layout, routes button
 * clicks to onClick and row child clicks to onChildClick, and turns each into an
 * OnListener.onConfirm call. That call carries a type code: 1 and 2 for the buttons, 3 and 4 for
 * row taps with the row id as a string. Nothing reaches the caller until setListener has been
 * called.
 */
package com.evteria.quwen.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.http.response.VoiceSortBean;
import com.evteria.quwen.ui.live.adapter.VoiceSortAdapter;

import java.util.List;

/**
 * desc :排麦列表
 */
public class VoiceSortAnchorDialog  {

    /**
     * Set only in the constructor, and every public method of the outer class delegates to it.
     */
    Builder builder;

    public VoiceSortAnchorDialog(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>implements BaseAdapter.OnChildClickListener {


        private final TitleBar title;
        private RecyclerView mRecyclerView;
        private Button sure;
        private Button to_mic;
        private VoiceSortAdapter voiceSortAdapter;
        private OnListener mListener;


        /**
         * setContentView must run before the findViewById calls below. setCancelable(false) keeps
         * outside touches from closing the dialog, so only the key listener and the title's left
         * button dismiss it.
         */
        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.activity_voice_sort);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(true);
            setCancelable(false);
            title = findViewById(R.id.title);
            mRecyclerView = findViewById(R.id.recyclerView);
            sure = findViewById(R.id.sure);
            to_mic = findViewById(R.id.to_mic);
            voiceSortAdapter = new VoiceSortAdapter(activity, true);
            // Only these two child ids are registered, so taps on any other view in a row never
            // reach onChildClick.
            voiceSortAdapter.setOnChildClickListener(R.id.sort_left_lear, this);
            voiceSortAdapter.setOnChildClickListener(R.id.sort_left, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(voiceSortAdapter);
            // Sends taps on both buttons to this builder's onClick.
            setOnClickListener(R.id.sure, R.id.to_mic);
            setOnKeyListener(new BaseDialog.OnKeyListener() {
                @Override
                public boolean onKey(BaseDialog dialog, KeyEvent event) {
                    // Back is consumed after dismissing. Returning false for other keys lets them
                    // be handled normally.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    dismiss();
                }

                @Override
                public void onTitleClick(View view) {

                }

                @Override
                public void onRightClick(View view) {

                }
            });
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Without a listener, button taps are ignored.
            if (mListener == null) {
                return;
            }
            // sure reports type 1 and to_mic reports type 2, both with a null id.
            switch (v.getId()) {
                case R.id.sure:
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 1, null);
                    }
                    break;
                case R.id.to_mic:
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 2, null);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Replaces the adapter's rows. Row positions used by onChildClick refer to this list.
         */
        public Builder setList(List<VoiceSortBean> list) {
            voiceSortAdapter.setData(list);
            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Type 0 hides both buttons, and any other value (1, -1, ...) shows both.
         */
        public Builder setType(int type) {
            if (type == 0) {
                to_mic.setVisibility(View.GONE);
                sure.setVisibility(View.GONE);
            } else {
                to_mic.setVisibility(View.VISIBLE);
                sure.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public VoiceSortAnchorDialog build() {
            return new VoiceSortAnchorDialog(this);
        }

        @SingleClick
        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            // Rows whose status is 2 ignore all taps.
            if (voiceSortAdapter.getItem(position).status == 2) return;
            // sort_left_lear always reports 4 and sort_left always reports 3, but which rows
            // accept which view depends on list size. With exactly two rows, only row 0's
            // sort_left_lear and row 1's sort_left fire. With zero or one row nothing fires.
            if (voiceSortAdapter.getData().size() == 2) {

                if (position == 0 && childView.getId() == R.id.sort_left_lear) {
                    if (mListener != null) {
                        // The id is turned into a String by concatenating it with an empty string.
                        mListener.onConfirm(getDialog(), 4, voiceSortAdapter.getItem(position).id + "");
                    }
                }
                if (position == 1 && childView.getId() == R.id.sort_left) {
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 3, voiceSortAdapter.getItem(position).id + "");
                    }
                }
            } else if (voiceSortAdapter.getData().size() > 2) {
                if (position == 0 && childView.getId() == R.id.sort_left_lear) {
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), 4, voiceSortAdapter.getItem(position).id + "");
                    }
                }
                if (position != 0 && position != voiceSortAdapter.getData().size() - 1) {
                    if (childView.getId() == R.id.sort_left) {
                        if (mListener != null) {
                            mListener.onConfirm(getDialog(), 3, voiceSortAdapter.getItem(position).id + "");
                        }
                    }
                    if (childView.getId() == R.id.sort_left_lear) {
                        if (mListener != null) {
                            mListener.onConfirm(getDialog(), 4, voiceSortAdapter.getItem(position).id + "");
                        }
                    }
                }
                if (position == voiceSortAdapter.getData().size() - 1) {
                    if (childView.getId() == R.id.sort_left) {
                        if (mListener != null) {
                            mListener.onConfirm(getDialog(), 3, voiceSortAdapter.getItem(position).id + "");
                        }
                    }
                }
            }
        }


    }

    /**
     * Shows the dialog held by the builder; views and listeners were already set up in the Builder
     * constructor.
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

    public void setType(int type) {
        builder.setType(type);
    }

    /**
     * onConfirm receives the dialog, the type code (1 to 4) and a row id, which is null for button
     * taps. onCancel defaults to doing nothing and is not called from this class.
     */
    public interface OnListener {

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog, int type, String id);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
