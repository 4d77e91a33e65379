/*
 * Shows a column of text options built from a string list, plus a cancel entry. Picking an option
 * or cancelling dismisses the dialog first and then tells the listener.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteria.quwen.R;
import com.hjq.base.BaseDialog;

import java.util.List;

/**
 *    desc   : 菜单选择框：一列选项与取消
 */
public class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListLayout;
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            mListLayout = findViewById(R.id.ll_menu_list);
            setOnClickListener(R.id.tv_menu_cancel);
        }

        public Builder setList(List<String> list) {
            // Old rows are removed first, so calling setList again replaces the options rather
            // than adding to them.
            mListLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Each row's click handler captures its own copies of the loop index and item, so
                // each row reports its own position and text.
                int position = i;
                String item = list.get(i);
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.menu_item, mListLayout, false);
                view.setText(item);
                // The listener is looked up at click time, so setListener may be called before or
                // after setList.
                view.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, item);
                    }
                });
                mListLayout.addView(view);
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        /**
         * The constructor registers the cancel view for this handler; a click here dismisses and
         * reports a cancel.
         */
        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T t);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
