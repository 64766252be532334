/*
 * Contract for a page indicator that is itself a ViewPager page-change listener: it can be bound
 * to a pager, optionally at a start position, moved to an item, rebuilt after data changes, and
 * given a separate listener.
 */
package com.dormetec.customview.vpindicator;

import android.support.v4.view.ViewPager;

/**
 * 观察者A 代表主页里上方导航Indicator
 * 被观察的B代表 viewpager
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    //主要在数据档案有变化之后，更新导航
    void notifyDataSetChanged();

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
