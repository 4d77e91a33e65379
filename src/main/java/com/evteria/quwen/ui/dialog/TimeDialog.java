/*
 * Lets the user pick a month, day, hour and minute from four scrolling columns and reports the
 * result through OnListener. Each column is a RecyclerView with its own PickerLayoutManager and
 * PickerAdapter of labels, and a manager's picked position is the value read on confirm. The
 * constructor fills the lists, scrolls every column to the current date and time, then listens for
 * month picks only, so the day column can be resized to that month. Chained setters scroll single
 * columns to clamped positions.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyAdapter;
import com.evteria.quwen.other.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 *    desc   : 时间选择对话框
 */
public final class TimeDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder>
            implements PickerLayoutManager.OnPickerListener {

        /** 当前年份减去一百 */
        private final int mStartYear = Calendar.getInstance().get(Calendar.YEAR) - 100;
        /** 当前年份 */
        private final int mEndYear = Calendar.getInstance().get(Calendar.YEAR);

        private final RecyclerView mMonthView;
        private final RecyclerView mDayView;
        private final RecyclerView mHourView;
        private final RecyclerView mMinuteView;

        private final PickerLayoutManager mMonthManager;
        private final PickerLayoutManager mDayManager;
        private final PickerLayoutManager mHourManager;
        private final PickerLayoutManager mMinuteManager;

        private final PickerAdapter mMonthAdapter;
        private final PickerAdapter mDayAdapter;
        private final PickerAdapter mHourAdapter;
        private final PickerAdapter mMinuteAdapter;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.time_dialog);
            setTitle(R.string.time_title);

            mMonthView = findViewById(R.id.rv_date_month);
            mDayView = findViewById(R.id.rv_date_day);
            mHourView = findViewById(R.id.rv_time_hour);
            mMinuteView = findViewById(R.id.rv_time_minute);


            mMonthAdapter = new PickerAdapter(context);
            mDayAdapter = new PickerAdapter(context);
            mHourAdapter = new PickerAdapter(context);
            mMinuteAdapter = new PickerAdapter(context);



            // Labels are the number followed by a localized unit; only list positions are
            // reported, so the order here defines the values returned on confirm.
            final ArrayList<String> monthList = new ArrayList<>(12);
            for (int i = 1; i <= 12; i++) {
                monthList.add(i + " " + getString(R.string.common_month));
            }

            Calendar instance = Calendar.getInstance(Locale.CHINA);
            // The day count comes from the current month, e.g. 30 in April or 28 in a non-leap
            // February; onPicked rebuilds the list when another month is picked.
            final int maxDays = instance.getActualMaximum(Calendar.DATE);
            final ArrayList<String> dayList = new ArrayList<>(maxDays);
            for (int i = 1; i <= maxDays; i++) {
                dayList.add(i + " " + getString(R.string.common_day));
            }


            final ArrayList<String> hourList = new ArrayList<>(24);

            for (int i = 0; i <= 23; i++) {
                // Hours and minutes are zero-padded to two digits, so position 7 reads "07" and
                // stands for the value 7.
                hourList.add((i < 10 ? "0" : "") + i + " " + getString(R.string.common_hour));
            }

            final ArrayList<String> minuteList = new ArrayList<>(60);
            for (int j = 0; j <= 59; j++) {
                minuteList.add((j < 10 ? "0" : "") + j + " " +getString(R.string.common_minute));
            }

            mMonthAdapter.setData(monthList);
            mDayAdapter.setData(dayList);
            mHourAdapter.setData(hourList);
            mMinuteAdapter.setData(minuteList);


            mMonthManager = new PickerLayoutManager.Builder(context).build();
            mDayManager = new PickerLayoutManager.Builder(context).build();
            mHourManager = new PickerLayoutManager.Builder(context).build();
            mMinuteManager = new PickerLayoutManager.Builder(context).build();

            mMonthView.setLayoutManager(mMonthManager);
            mDayView.setLayoutManager(mDayManager);
            mHourView.setLayoutManager(mHourManager);
            mMinuteView.setLayoutManager(mMinuteManager);

            mMonthView.setAdapter(mMonthAdapter);
            mDayView.setAdapter(mDayAdapter);
            mHourView.setAdapter(mHourAdapter);
            mMinuteView.setAdapter(mMinuteAdapter);

            // Calendar months are 0-based, so April (3) becomes 4 to match setMonth's 1-based
            // argument, which maps back to position 3.
            setMonth(instance.get(Calendar.MONTH) + 1);
            setDay(instance.get(Calendar.DATE));
            setHour(instance.get(Calendar.HOUR_OF_DAY));
            setMinute(instance.get(Calendar.MINUTE));


            // Registered after the initial scrolls; the day list built above already matches the
            // current month, and only month picks need to resize it.
            mMonthManager.setOnPickerListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTime(String time) {
            // Accepts "HHmmss" or "HH:mm:ss" and drops the seconds, e.g. "083015" and "08:30:15"
            // both set hour 8 and minute 30. Any other format leaves the columns unchanged, and a
            // null string throws NullPointerException.
            if (time.matches("\\d{6}")) {
                setHour(time.substring(0, 2));
                setMinute(time.substring(2, 4));

            } else if (time.matches("\\d{2}:\\d{2}:\\d{2}")) {
                setHour(time.substring(0, 2));
                setMinute(time.substring(3, 5));
            }
            return this;
        }

        public Builder setMonth(String month) {
            // Integer.parseInt throws NumberFormatException for non-numeric text, here and in the
            // other String setters.
            return setMonth(Integer.parseInt(month));
        }

        public Builder setMonth(int month) {
            // Clamps the 1-based month into the list, e.g. 0 gives position 0 and 13 gives
            // position 11.
            int position = month - 1;
            if (position < 0) {
                position = 0;
            } else if (position > (mMonthAdapter.getItemCount() - 1)) {
                position = mMonthAdapter.getItemCount() - 1;
            }

            mMonthView.scrollToPosition(position);
            return this;
        }

        public Builder setDay(String day) {
            return setDay(Integer.parseInt(day));
        }

        public Builder setDay(int day) {

            // Clamped against the current day list length, which depends on the month last picked,
            // e.g. 31 with a 30-entry list scrolls to position 29.
            int position = day - 1;
            if (position < 0) {
                position = 0;
            } else if (position > (mDayAdapter.getItemCount() - 1)) {
                position = mDayAdapter.getItemCount() - 1;
            }
            mDayView.scrollToPosition(position);
            return this;
        }

        public Builder setHour(String hour) {
            return setHour(Integer.parseInt(hour));
        }

        public Builder setHour(int hour) {

            int position = hour;
            // Negative values and exactly 24 map to position 0; anything else above 23 is clamped
            // to 23, e.g. 24 gives 0 but 25 gives 23.
            if (position >= 0 && position != 24) {
                if (position > (mHourAdapter.getItemCount() - 1)) {
                    position = mHourAdapter.getItemCount() - 1;
                }
            } else {
                position = 0;
            }
            mHourView.scrollToPosition(position);
            return this;
        }

        public Builder setMinute(String minute) {
            return setMinute(Integer.parseInt(minute));
        }

        public Builder setMinute(int minute) {

            // Minutes map directly to positions, clamped to 0 through 59.
            int position = minute;
            if (position < 0) {
                position = 0;
            } else if (position > (mMinuteAdapter.getItemCount() - 1)) {
                position = mMinuteAdapter.getItemCount() - 1;
            }
            mMinuteView.scrollToPosition(position);
            return this;
        }

        public Builder setIgnoreSecond() {
            return this;
        }

        /**
         * {@link View.OnClickListener}
         */
        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_cancel) {
                // In both branches autoDismiss runs before the listener is called, and the
                // listener still receives the dialog.
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }

            } else if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    // Month and day lists start at 1, so their positions get +1; hour and minute
                    // lists start at 0, so positions are the values, e.g. positions 3, 14, 8, 5
                    // report April 15 at 08:05.
                    mListener.onSelected(getDialog(),
                            mMonthManager.getPickedPosition() + 1,
                            mDayManager.getPickedPosition() + 1,
                            mHourManager.getPickedPosition(),
                            mMinuteManager.getPickedPosition());

                }
            }
        }

        /**
         * {@link PickerLayoutManager.OnPickerListener}
         */
        @Override
        public void onPicked(RecyclerView recyclerView, int position) {

            // Starts from today, and a month pick keeps the current year, so February gets 29 days
            // only when the current year is a leap year.
            Calendar instance = Calendar.getInstance(Locale.CHINA);
            if (recyclerView == mMonthView) {
                // The picked position is used directly as Calendar's 0-based month index, on day
                // 1 of the current year.
                instance.set(instance.get(Calendar.YEAR), position, 1);
            }

            // The day list is replaced only when its length changes, e.g. picking position 1
            // (February) in a non-leap year after March turns 31 entries into 28, while going from
            // January to March keeps the list.
            int maxDays = instance.getActualMaximum(Calendar.DATE);
            if (mDayAdapter.getItemCount() != maxDays) {
                ArrayList<String> dayList = new ArrayList<>(maxDays);
                for (int i = 1; i <= maxDays; i++) {
                    dayList.add(i + " " + getString(R.string.common_day));
                }
                mDayAdapter.setData(dayList);
            }
        }
    }

    /**
     * 自定义适配器
     */
    static final class PickerAdapter extends MyAdapter<String> {

        PickerAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder inflates picker_item through the BaseAdapter.ViewHolder constructor and
            // finds its label view once.
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                // Shows the label for the row; callers read the picked position, not this text.
                mPickerView.setText(getItem(position));
            }
        }
    }

    /**
     * Reported values run 1 to 12 for month, 1 to the day list length for day, 0 to 23 for hour
     * and 0 to 59 for minute.
     */
    public interface OnListener {

        /**
         * 选择完成
         */
        void onSelected(BaseDialog dialog, int month, int day, int hour, int minute);

        /**
         * 取消选择
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
