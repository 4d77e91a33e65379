/*
 * Shows a dialog where the user picks an hour, minute and second, and hands the picked values to a
 * listener. The Builder reuses the generic dialog's title and button frame and adds three
 * scrolling number columns, each first scrolled to the current time. A tap on confirm or cancel
 * closes the dialog before the listener, if one is set, is called.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.other.PickerLayoutManager;

import java.util.Calendar;

/**
 *    desc   : 时间选择对话框：时、分、秒
 */
public class Time1Dialog {

    /**
     * The custom layout must be set before the three columns are looked up, because the columns
     * live in that layout and the lookups would find nothing without it.
     */
    public static final class Builder extends UIDialog.Builder<Builder> {

        private final PickerLayoutManager mHourManager;
        private final PickerLayoutManager mMinuteManager;
        private final PickerLayoutManager mSecondManager;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.time1_dialog);
            setTitle(R.string.time_title);
            Calendar now = Calendar.getInstance();
            // The hour column uses HOUR_OF_DAY, so it runs 0 to 23. At 14:05:30 the columns open
            // at positions 14, 5 and 30.
            mHourManager = picker(findViewById(R.id.rv_time_hour), 23, R.string.common_hour, now.get(Calendar.HOUR_OF_DAY));
            mMinuteManager = picker(findViewById(R.id.rv_time_minute), 59, R.string.common_minute, now.get(Calendar.MINUTE));
            mSecondManager = picker(findViewById(R.id.rv_time_second), 59, R.string.common_second, now.get(Calendar.SECOND));
        }

        /** A column of the numbers 0 to max, showing the given one. */
        private PickerLayoutManager picker(RecyclerView view, int max, int unit, int shown) {
            PickerLayoutManager manager = DateDialog.Builder.picker(view, DateDialog.Builder.numbers(getContext(), 0, max, unit));
            view.scrollToPosition(shown);
            return manager;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The picked positions are passed on as the values. This works because each column starts
         * at 0, so position 9 in the hour column is 9 o'clock. Taps on any other view do nothing.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mHourManager.getPickedPosition(),
                            mMinuteManager.getPickedPosition(), mSecondManager.getPickedPosition());
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        /**
         * Optional. A listener that only needs the picked time can leave this out.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
