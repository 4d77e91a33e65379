/*
 * Holds a tab's title and two icon values, fixed at construction and passed unchanged to the tab
 * bar library through the CustomTabEntity getters.
 */
package com.evteria.quwen.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 *    desc   : 标签栏的一项：标题和选中、未选中的图标
 */
public class TabEntity implements CustomTabEntity {

    private final String mTitle;
    private final int mSelectedIcon;
    private final int mUnselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        mTitle = title;
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnselectedIcon;
    }
}
