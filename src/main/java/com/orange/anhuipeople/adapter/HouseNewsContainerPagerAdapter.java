/*
 * Supplies ViewPager pages from a list of strings. Each page view is built by the activity's
 * creatView and cached in an LruCache keyed by the page string. instantiateItem attaches the view
 * that getView returns, and destroyItem detaches it. After changeData swaps the list, returning
 * POSITION_NONE makes the pager discard and rebuild every page.
 */
package com.orange.anhuipeople.adapter;

import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.orange.anhuipeople.activity.news.HouseNewsActivity;

import java.util.ArrayList;

public class HouseNewsContainerPagerAdapter extends PagerAdapter {

    private ArrayList<String> pagerList;
    private LruCache<String, View> cache;
    private HouseNewsActivity activity;
    private int pagerSize;

    public HouseNewsContainerPagerAdapter(ArrayList<String> pagerList, HouseNewsActivity activity) {
        this.pagerList = pagerList;
        // getCount returns this stored size, so changes made to the list without calling
        // changeData are not reflected.
        pagerSize = pagerList.size();
        // The default sizeOf counts each entry as 1, so this limit is a number of views equal to
        // one eighth of the maximum heap in bytes.
        cache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8));
        this.activity = activity;
    }

    public void changeData(ArrayList<String> pagerList) {
        this.pagerList = pagerList;
        pagerSize = pagerList.size();
        notifyDataSetChanged();
    }

    public View getView(int position) {
        View view;
        String s = pagerList.get(position);
        // The cache key is the page string; a cached view that is still shown by another page
        // with an equal string is replaced by a new one, since a view cannot be added twice.
        if (cache.get(s) == null || cache.get(s).getParent() != null) {
            view = activity.creatView(position);
            cache.put(s, view);//缓存
        } else {
            // This looks up the same key s as above, so it returns the cached, currently
            // unattached view.
            view = cache.get(pagerList.get(position));
        }
        return view;
    }

    @Override
    public int getCount() {
        return pagerSize;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed forces a full rebuild on notifyDataSetChanged, which is
        // what lets changeData take effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        // getView returns only a view without a parent, so addView does not fail on a view that is
        // already attached.
        container.addView(view);
        return view;
    }
}
