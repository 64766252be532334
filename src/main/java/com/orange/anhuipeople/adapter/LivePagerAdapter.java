/*
 * Pages a caller-supplied list of ready-made views, adding a view to the container when its page
 * is built and removing it when the page is destroyed.
 */
package com.orange.anhuipeople.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器: 每页一个现成的 View
 */
public class LivePagerAdapter extends PagerAdapter {
	private List<View> viewList = new ArrayList<View>();

	/**
	 * Swaps the list and notifies the pager, which then asks getItemPosition about each page it
	 * holds.
	 */
	public void setViewList(List<View> viewList) {
		this.viewList = viewList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// A view still in the new list keeps its new index; one no longer in it returns
		// POSITION_NONE, so the pager drops its page.
		int index = viewList.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
}
