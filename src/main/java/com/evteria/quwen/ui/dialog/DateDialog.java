/*
 * Lets the user pick year, month, day, hour and minute from five scrolling lists, each a
 * PickerLayoutManager over a TimeDialog.PickerAdapter. Each value is read back as its manager's
 * picked position plus that list's first number. The year and month managers report settled
 * scrolls here, and each report resizes the day list to that month's length. Confirm and cancel
 * dismiss the dialog before telling the listener.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.other.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *    desc   : 日期时间选择对话框：年、月、日、时、分
 */
public class DateDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder>
            implements PickerLayoutManager.OnPickerListener {

        /** The years offered: the last hundred up to this one. */
        private final int mEndYear = Calendar.getInstance().get(Calendar.YEAR);
        /**
         * Rows run from mStartYear to mEndYear inclusive, 101 in all, so the current year sits at
         * position 100 and a year's position is the year minus mStartYear.
         */
        private final int mStartYear = mEndYear - 100;

        private final RecyclerView mYearView;
        private final RecyclerView mMonthView;
        private final RecyclerView mDayView;

        private final PickerLayoutManager mYearManager;
        private final PickerLayoutManager mMonthManager;
        private final PickerLayoutManager mDayManager;
        private final PickerLayoutManager mHourManager;
        private final PickerLayoutManager mMinuteManager;

        private final TimeDialog.PickerAdapter mDayAdapter;

        /** The day asked for; the day list may be shorter for the month shown. */
        private int mDay;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.date1_dialog);
            setTitle(R.string.time_title);

            mYearView = findViewById(R.id.rv_date_year);
            mMonthView = findViewById(R.id.rv_date_month);
            mDayView = findViewById(R.id.rv_date_day);
            RecyclerView hourView = findViewById(R.id.rv_time_hour);
            RecyclerView minuteView = findViewById(R.id.rv_time_minute);

            mYearManager = picker(mYearView, numbers(getContext(), mStartYear, mEndYear, R.string.common_year));
            mMonthManager = picker(mMonthView, numbers(getContext(), 1, 12, R.string.common_month));
            mDayManager = picker(mDayView, numbers(getContext(), 1, 31, R.string.common_day));
            mHourManager = picker(hourView, numbers(getContext(), 0, 23, R.string.common_hour));
            mMinuteManager = picker(minuteView, numbers(getContext(), 0, 59, R.string.common_minute));
            mDayAdapter = (TimeDialog.PickerAdapter) mDayView.getAdapter();

            // setYear and setMonth run before setDay, and each calls updateDays, so the day list
            // already fits the current month when the day is picked.
            Calendar now = Calendar.getInstance();
            setYear(now.get(Calendar.YEAR));
            setMonth(now.get(Calendar.MONTH) + 1);
            setDay(now.get(Calendar.DAY_OF_MONTH));
            setHour(now.get(Calendar.HOUR_OF_DAY));
            setMinute(now.get(Calendar.MINUTE));

            // a new year or month changes the number of days
            mYearManager.setOnPickerListener(this);
            mMonthManager.setOnPickerListener(this);
        }

        /**
         * Gives one list a new picker manager and an adapter holding the rows, and returns the
         * manager so its picked position can be read later.
         */
        static PickerLayoutManager picker(RecyclerView view, List<String> rows) {
            PickerLayoutManager manager = new PickerLayoutManager.Builder(view.getContext()).build();
            TimeDialog.PickerAdapter adapter = new TimeDialog.PickerAdapter(view.getContext());
            adapter.setData(rows);
            view.setLayoutManager(manager);
            view.setAdapter(adapter);
            return manager;
        }

        static List<String> numbers(Context context, int from, int to, int unit) {
            List<String> rows = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                // Values below 10 get a leading zero; for example 5 gives "05 " followed by the
                // unit text. Years are never padded.
                rows.add((i < 10 ? "0" : "") + i + " " + context.getString(unit));
            }
            return rows;
        }

        private static void pick(RecyclerView view, int position) {
            // Clamps the position to the list; for example, position 30 in a 29-row day list lands
            // on 28, the last row.
            view.scrollToPosition(Math.max(0, Math.min(position, view.getAdapter().getItemCount() - 1)));
        }

        public Builder setYear(int year) {
            pick(mYearView, year - mStartYear);
            updateDays();
            return this;
        }

        public Builder setMonth(int month) {
            pick(mMonthView, month - 1);
            updateDays();
            return this;
        }

        public Builder setDay(int day) {
            // Kept apart from the list, so when the setters are used, a day cut short by a short
            // month comes back once a longer month is set. A user scroll replaces it in onPicked.
            mDay = day;
            pick(mDayView, day - 1);
            return this;
        }

        public Builder setHour(int hour) {
            pick(findViewById(R.id.rv_time_hour), hour);
            return this;
        }

        public Builder setMinute(int minute) {
            pick(findViewById(R.id.rv_time_minute), minute);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /** Sizes the day list to the picked year and month and keeps the day asked for, if it fits. */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The month position is 0-based like Calendar's months, so it needs no offset, and
            // clear() empties the other fields first. For example, a leap year with month position
            // 1 is February, which has 29 days.
            calendar.set(mStartYear + mYearManager.getPickedPosition(), mMonthManager.getPickedPosition(), 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (mDayAdapter.getItemCount() != days) {
                mDayAdapter.setData(numbers(getContext(), 1, days, R.string.common_day));
            }
            // Runs after the rebuild so that pick clamps against the new row count; asking for day
            // 31 in a 30-day month shows 30.
            pick(mDayView, mDay - 1);
        }

        @Override
        public void onPicked(RecyclerView recyclerView, int position) {
            // Only the year and month lists report here; the day now shown becomes the day asked
            // for before the list is resized.
            mDay = mDayManager.getPickedPosition() + 1;
            updateDays();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Month and day are converted from 0-based positions, while the hour and minute
            // positions equal their values because those lists start at 0.
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mStartYear + mYearManager.getPickedPosition(),
                            mMonthManager.getPickedPosition() + 1, mDayManager.getPickedPosition() + 1,
                            mHourManager.getPickedPosition(), mMinuteManager.getPickedPosition());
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

        /** The picked moment; month counts from 1. */
        void onSelected(BaseDialog dialog, int year, int month, int day, int hour, int minute);

        default void onCancel(BaseDialog dialog) {}
    }
}
