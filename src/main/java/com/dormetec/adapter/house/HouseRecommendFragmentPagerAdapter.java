/*
 * Pager adapter for the three recommendation tabs: it creates the activities, info or specials
 * fragment for each page and takes the tab labels from TITLES.
 */
package com.dormetec.adapter.house;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dormetec.fragment.HouseActivityFragment;
import com.dormetec.fragment.HouseInfoFragment;
import com.dormetec.fragment.HouseSpecialFragment;

/**
 * 推荐: the activities, info and specials tabs.
 */
public class HouseRecommendFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the switch in getItem, and the array's length sets the page count.
     */
    private static final String[] TITLES = {"活动", "资讯", "专题"};

    public HouseRecommendFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HouseActivityFragment.newInstance();
            case 1:
                return HouseInfoFragment.newInstance();
            // Position 2 lands here; FragmentPagerAdapter only asks for a page it has not already
            // created.
            default:
                return HouseSpecialFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
