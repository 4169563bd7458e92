/*
 * Serves a fixed list of fragments to a ViewPager, with titles taken from a parallel list at the
 * same position; both lists are used as given.
 */
package com.symetor.fintech.app.productions.hnga.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fixed fragments with one title each (read by the tab strip).
 */
public class BaseSimpleViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> mTitles;
    private final ArrayList<Fragment> mFragments;

    public BaseSimpleViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone, so titles beyond its size are never
        // shown.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A shorter titles list gives "" instead of throwing: with 3 fragments and 2 titles,
        // position 2 gets "".
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
