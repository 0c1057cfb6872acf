/*
 * Feeds a ViewPager from two parallel lists, fragments and titles. addFrag and clearFrag always
 * change both lists together, so a page's index also finds its title.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles, added in order with addFrag.
 */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ViewPagerStateAdapter(FragmentManager fm) {
        // Only the visible page's fragment is moved to the resumed state; the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFrag(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    /**
     * Empties both lists; the pager sees the change only after notifyDataSetChanged.
     */
    public void clearFrag() {
        mFragments.clear();
        mTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on both lists having the same length, which addFrag keeps.
        return mTitles.get(position);
    }
}
