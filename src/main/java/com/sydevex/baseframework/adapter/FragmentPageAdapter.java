/*
 * Feeds a pager from a fragment list that the caller supplies; the constructor keeps that list by
 * reference.
 */
package com.sydevex.baseframework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments: page i shows fragments.get(i).
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FragmentPageAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports 0 pages instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
