/*
 * Pages three message tabs. Each child fragment is created from its tag string the first time
 * getItem asks for that position, then cached in fragments so that later calls return the same
 * instance.
 */
package com.evteria.quwen.ui.my.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evteria.quwen.ui.my.fragment.MessageFragmentChild;

public class MessageAdapter extends FragmentPagerAdapter {

    private String[] tag = {"1","2","3"};
    /**
     * Sized to match tag, since getCount comes from tag.
     */
    private Fragment[] fragments = new Fragment[3];

    public MessageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = MessageFragmentChild.getInstance(tag[position]);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return tag.length;
    }
}
