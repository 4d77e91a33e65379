/*
 * Supplies the three pages of a FragmentPagerAdapter: the square, follow and ranking live lists.
 * Each page is created on first request and cached in a fixed array, so later requests for the
 * same position reuse the same fragment.
 */
package com.evteria.quwen.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evteria.quwen.ui.live.fragment.FollowLiveListFragment;
import com.evteria.quwen.ui.live.fragment.RankingLiveListFragment;
import com.evteria.quwen.ui.live.fragment.SquareLiveListFragment;

public class LiveListPageAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments = new Fragment[3];

    public LiveListPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a page only when its slot is empty; position 0 maps to square, 1 to follow, and
        // any other index to ranking.
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[position] = SquareLiveListFragment.getInstance();
            } else if (position == 1) {
                fragments[position] = FollowLiveListFragment.getInstance();
            } else {
                fragments[position] = RankingLiveListFragment.getInstance();
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count is the array length, 3, so the pager works with positions 0 to 2.
        return fragments.length;
    }
}
