/*
 * Ranking screen with two tabs, hourly and weekly, each backed by a child fragment in the
 * R.id.fragment container. Each child is created on its first selection and is afterwards only
 * hidden or shown. A tab click records the index in tag, restyles both labels through Select and
 * swaps the visible child through setChoiceItem. initView does the same for index 0, so the hourly
 * list is shown first.
 */
package com.evteria.quwen.ui.live.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyFragment;

public class RankingLiveListFragment extends MyFragment {

    public static RankingLiveListFragment getInstance() {
        return new RankingLiveListFragment();
    }

    private FrameLayout fragment;
    private TextView hour, week;
    private int tag = 0;


    private FragmentManager fManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_list_fragment;
    }

    @Override
    protected void initView() {
        hour = (TextView) findViewById(R.id.time);
        week = (TextView) findViewById(R.id.week);
        fragment = (FrameLayout) findViewById(R.id.fragment);
        setOnClickListener(R.id.time, R.id.week);
        // The child fragment manager scopes the tab fragments to this fragment, and fManager must
        // be set before setChoiceItem runs.
        fManager = getChildFragmentManager();
        Select(0);
        setChoiceItem(0);

    }

    @Override
    protected void initData() {
    }

    /**
     * Each call hides whichever children exist and then adds or shows the chosen one, so at most
     * one is visible. Selecting week after hour hides hourFragment and adds a new WeekFragment;
     * going back to hour hides both and shows the kept hourFragment. An index other than 0 or 1
     * leaves every child hidden.
     */
    private void setChoiceItem(int index) {
        FragmentTransaction fTransaction = fManager.beginTransaction();
        hideFragments(fTransaction);
        switch (index) {
            case 0:
                if (hourFragment == null) {
                    hourFragment = new HourFragment();
                    fTransaction.add(R.id.fragment, hourFragment);
                } else {
                    fTransaction.show(hourFragment);
                }
                break;
            case 1:
                if (weekFragment == null) {
                    weekFragment = new WeekFragment();
                    fTransaction.add(R.id.fragment, weekFragment);
                } else {
                    fTransaction.show(weekFragment);
                }
                break;
        }
        fTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (hourFragment != null) {
            fragmentTransaction.hide(hourFragment);
        }
        if (weekFragment != null) {
            fragmentTransaction.hide(weekFragment);
        }
    }

    private HourFragment hourFragment;
    private WeekFragment weekFragment;


    /**
     * Flag 0 gives the hour label the filled background with white text and the week label the
     * inverse; any other flag swaps the two styles.
     */
    private void Select(int flag) {
        if (flag == 0) {
            hour.setBackgroundColor(Color.parseColor("#14DBE1"));
            hour.setTextColor(Color.parseColor("#FFFFFF"));
            week.setBackgroundColor(Color.parseColor("#FFFFFF"));
            week.setTextColor(Color.parseColor("#14DBE1"));

        } else {
            week.setBackgroundColor(Color.parseColor("#14DBE1"));
            hour.setTextColor(Color.parseColor("#14DBE1"));
            hour.setBackgroundColor(Color.parseColor("#FFFFFF"));
            week.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time:
                tag = 0;
                Select(0);
                setChoiceItem(tag);
                break;
            case R.id.week:
                tag = 1;
                Select(1);
                setChoiceItem(tag);
                break;
        }
    }
}
