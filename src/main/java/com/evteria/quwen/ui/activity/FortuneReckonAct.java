/*
 * Collects a birth date and time, a sex and a calendar choice, then opens a fortune page in
 * `BrowserActivity` with them as query parameters. `initView` does all the work. It restores the
 * values saved in MMKV by the last confirm, or falls back to the logged-in user's profile. It
 * paints each two-option toggle with `changeChoose` and wires listeners that update the fields.
 * Confirm builds the URL from the fields, writes them back under the same keys and opens the page.
 * The birth-date text doubles as the flag for whether a date is known.
 */
package com.evteria.quwen.ui.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.common.MyUserInfo;
import com.evteria.quwen.ui.dialog.DateDialog;
import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FortuneReckonAct extends MyActivity {

    private TextView mTvBirthDate, mTvYesChinesDate, mTvNoChinesDate, mTvMan, mTvWoman, mTvConfirm;

    private int sex = 0; //0:male 1:female
    /**
     * 0 highlights `mTvYesChinesDate` and 1 highlights `mTvNoChinesDate`; the value is sent
     * unchanged as `solar_calendar`.
     */
    private int solarCalendar = 0;
    /**
     * Boxed so that null can mean unknown. The five keys are written only together on confirm, so
     * they are restored together.
     */
    private Integer year = null, month = null, day = null, min = null, hour = null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_fortune_reckon;
    }

    @Override
    protected void initView() {
        mTvBirthDate = findViewById(R.id.mTvBirthDate);
        mTvYesChinesDate = findViewById(R.id.mTvYesChinesDate);
        mTvNoChinesDate = findViewById(R.id.mTvNoChinesDate);
        mTvMan = findViewById(R.id.mTvMan);
        mTvWoman = findViewById(R.id.mTvWoman);
        mTvConfirm = findViewById(R.id.mTvConfirm);

        // A stored value of -1 means it was never saved; such a field stays null.
        year = saved("reckon_year");
        month = saved("reckon_month");
        day = saved("reckon_day");
        min = saved("reckon_min");
        hour = saved("reckon_hour");
        // A default of -1 marks a sex that was never saved; it is resolved from the profile below.
        sex = MMKV.defaultMMKV().getInt("reckon_sex", -1);
        // When never saved, this defaults to 0, the first option.
        solarCalendar = MMKV.defaultMMKV().getInt("reckon_solar", 0);

        // Only the year decides whether to fall back to the profile birthday. "1990-05-08 07:30"
        // gives 1990, 5, 8, 7, 30. If parsing fails, every field stays null.
        if (year == null) {
            String birth = MyUserInfo.getInstance().getLogin().birthday;
            if (birth != null && !birth.isEmpty()) { //设置用户生日
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = format.parse(birth);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    min = calendar.get(Calendar.MINUTE);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        if (sex == -1) {
            // Profile value "1" maps to local 0; any other profile value maps to 1.
            if (MyUserInfo.getInstance().getLogin().sex.equals("1")) { //1 男性
                sex = 0;
                changeChoose(mTvMan, mTvWoman);
            } else {
                sex = 1;
                changeChoose(mTvWoman, mTvMan);
            }
        } else if (sex == 0) {
            changeChoose(mTvMan, mTvWoman);
        } else {
            changeChoose(mTvWoman, mTvMan);
        }

        // Repaints both buttons, since the layout's initial look may not match the restored value.
        if (solarCalendar == 0) {
            changeChoose(mTvYesChinesDate, mTvNoChinesDate);
        } else {
            changeChoose(mTvNoChinesDate,  mTvYesChinesDate);
        }

        // Without a saved or profile birth date the text stays empty and shows its hint.
        if (year != null) {
            mTvBirthDate.setText(formatTime(year, month, day, hour, min));
        }

        mTvBirthDate.setOnClickListener(v->{
            // Each null field is seeded from the current time, so the dialog never opens on an
            // empty value.
            new DateDialog.Builder(getContext())
                    .setTitle("请设置出生日期")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                    .setDay(null != day ? day : Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                            .setMonth(null != month ? month : Calendar.getInstance().get(Calendar.MONTH) + 1)
                            .setYear(null != year ? year : Calendar.getInstance().get(Calendar.YEAR))
                            .setHour(null != hour ? hour : Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                            .setMinute(null != min ? min : Calendar.getInstance().get(Calendar.MINUTE))
                            .setListener((dialog, y, m, d, h, mi) -> {
                                // Stored so that reopening the dialog and confirming both use the
                                // new pick.
                                year = y;
                                month = m;
                                day = d;
                                hour = h;
                                min = mi;
                                mTvBirthDate.setText(formatTime(y, m, d, h, mi));
                            }).show();
        });
        mTvYesChinesDate.setOnClickListener(v -> {
            changeChoose(mTvYesChinesDate, mTvNoChinesDate);
            solarCalendar = 0;
        });
        mTvNoChinesDate.setOnClickListener(v -> {
            changeChoose(mTvNoChinesDate, mTvYesChinesDate);
           solarCalendar = 1;
        });
        mTvMan.setOnClickListener(v -> {
            changeChoose(mTvMan, mTvWoman);
            sex = 0;
        });
        mTvWoman.setOnClickListener(v -> {
            changeChoose(mTvWoman, mTvMan);
            sex = 1;
        });

        mTvConfirm.setOnClickListener(v -> {
            // The text is set only when a year is known or a date has been picked, so non-empty
            // text means all five fields are set before they are unboxed below.
            if (mTvBirthDate.getText().toString().isEmpty()) {
                ToastUtils.show(mTvBirthDate.getHint());
                return;
            }

            // Time is joined without padding, so hour 7 and minute 5 give `time=7:5`, unlike the
            // padded display text.
            String url = "http://horoscope.example/?year=" + year + "&month=" + month + "&day=" + day + "&time=" +
                    hour + ":" + min + "&solar_calendar=" + solarCalendar + "&sex=" + sex;
            // Saved only on confirm. Toggles and dialog picks that are never confirmed are lost
            // when the screen closes.
            MMKV.defaultMMKV().putInt("reckon_year", year);
            MMKV.defaultMMKV().putInt("reckon_month", month);
            MMKV.defaultMMKV().putInt("reckon_day", day);
            MMKV.defaultMMKV().putInt("reckon_min", min);
            MMKV.defaultMMKV().putInt("reckon_hour", hour);
            MMKV.defaultMMKV().putInt("reckon_sex", sex);
            MMKV.defaultMMKV().putInt("reckon_solar", solarCalendar);
            BrowserActivity.start(getActivity(), url);
        });
    }

    /**
     * Gives the first view the selected background and white text, and the second the unselected
     * background and hint color.
     */
    private void changeChoose(TextView toSelected, TextView toUnselected) {
        toSelected.setBackgroundResource(R.drawable.shape_bg_yes);
        toSelected.setTextColor(ContextCompat.getColor(this, R.color.white));
        toUnselected.setBackgroundResource(R.drawable.shape_bg_no);
        toUnselected.setTextColor(ContextCompat.getColor(this, R.color.textColorHint));
    }
    @Override
    protected void initData() {

    }

    /** The saved value, or null when it was never saved. */
    private static Integer saved(String key) {
        // -1 is the sentinel for a missing key, so it is never returned as a real value.
        int value = MMKV.defaultMMKV().getInt(key, -1);
        return value == -1 ? null : value;
    }

    /**
     * Pads each part to at least two digits. For example, (1990, 5, 8, 7, 3) gives "1990-05-08
     * 07:03", and a year below 10 is padded to two digits only.
     */
    private String formatTime(int year, int month, int day, int hour, int min) {
        String y, m, d, h, mi;
        if (year < 10) {
            y = "0" + year;
        } else {
            y = year + "";
        }

        if (month < 10) {
            m = "0" + month;
        } else {
            m = month + "";
        }

        if (day < 10) {
            d = "0" + day;
        } else {
            d = day + "";
        }

        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = hour + "";
        }

        if (min < 10) {
            mi = "0" + min;
        } else {
            mi = min + "";
        }

        return y + "-" + m + "-" + d + " " + h + ":" + mi;
    }
}
