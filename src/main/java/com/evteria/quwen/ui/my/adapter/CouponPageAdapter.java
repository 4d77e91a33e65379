/*
 * Supplies the pages of a ViewPager according to a type string. Type "1" gives three
 * CouponTwoFragment pages, keyed "1", "2" and "3" and each given the coupon value. Type "2" gives
 * two pages: MyReleaseFragment first, then MyReleaseRightFragment. Any other type reports zero
 * pages. Each page fragment is created on first request and cached in an array for reuse.
 */
package com.evteria.quwen.ui.my.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evteria.quwen.ui.my.fragment.CouponTwoFragment;
import com.evteria.quwen.ui.my.fragment.MyReleaseFragment;
import com.evteria.quwen.ui.my.fragment.MyReleaseRightFragment;

/**
 * 优惠券 滑动 切换
 */
public class CouponPageAdapter extends FragmentPagerAdapter {
    private String[] tag1 = {"1","2","3"};
    private int[] tag2 = {1,2};
    private int[] tag3 = {1,2,3};

    private Fragment[] fragments;
    private String type;
    private String coupon;
    public CouponPageAdapter(@NonNull FragmentManager fm,String type,String coupon) {
        super(fm);
        // The array size follows the type: 3 for "1" and "3", 2 for "2".
        if(type.equals("1")){
            fragments = new Fragment[tag1.length];
        }
        if(type.equals("3")){
            fragments = new Fragment[tag3.length];
        }
        if(type.equals("2")){
            fragments = new Fragment[tag2.length];
        }
        this.type = type;
        this.coupon = coupon;
    }

    @Override
    public Fragment getItem(int position) {
        // A position is built only once; later calls for it return the cached fragment.
        if (fragments[position] == null) {
            if(type.equals("1")){
                fragments[position] = CouponTwoFragment.getInstance(tag1[position],coupon);
            }
            else if(type.equals("2")){
                // For type "2", position 0 is MyReleaseFragment and every other position, here
                // only 1, is MyReleaseRightFragment.
                if(position == 0){
                    fragments[position] = MyReleaseFragment.getInstance();
                } else {
                        fragments[position] = MyReleaseRightFragment.getInstance();
                }
            }


        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Type "3" sizes an array in the constructor but still reports 0 here, so getItem is never
        // asked for its pages.
        if(type.equals("1")){
            return tag1.length;
        }else if(type.equals("2")){
            return tag2.length;
        }else {
            return 0;
        }
    }
}
