package com.velnenia.app.widget;

import android.support.v4.app.FragmentManager;

/**
 * Pager adapter base of the app's tabbed screens: the support library's FragmentPagerAdapter as is.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
