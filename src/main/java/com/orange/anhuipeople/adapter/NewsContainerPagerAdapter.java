/*
 * Supplies ViewPager pages, one per channel name in pagerList. Each page is the view cached under
 * that channel's name, or an empty View when none is cached. The page object returned for a
 * position is the view itself, which isViewFromObject compares by identity and destroyItem removes
 * from the container. changeData swaps in a new name list and refreshes the page count.
 */
package com.orange.anhuipeople.adapter;

import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.orange.anhuipeople.activity.news.NewsActivity;

import java.util.ArrayList;

/**
 * Description：栏目容器pager数据适配器
 */
public class NewsContainerPagerAdapter extends PagerAdapter {
	private static final String TAG = NewsContainerPagerAdapter.class.getSimpleName();
	private ArrayList<String> pagerList;
	/**
	 * Copied from the list only in the constructor and in changeData, so names added to the list
	 * later are not counted until changeData is called.
	 */
	private int pagerSize;
	private NewsActivity activity;
	
	/** 按频道名称缓存的视图 */
	private LruCache<String, View> cache;
		
	public NewsContainerPagerAdapter(ArrayList<String> listCategory,NewsActivity activity) {
		this.pagerList = listCategory;
		this.pagerSize = listCategory.size();
		//可以使用的最大内存数量的1/8上限
		cache = new LruCache<String, View>((int) (Runtime.getRuntime().maxMemory() / 8));
		this.activity = activity;
	}
	public void changeData(ArrayList<String> listCategory){
		this.pagerList = listCategory;
		this.pagerSize = listCategory.size();
		notifyDataSetChanged();
	}
	
	/**
	 * Looks up the channel name at this position and returns the view cached under it, or null if
	 * nothing is cached for that name.
	 */
	public View getView(int position) {
		View view = null;
		String name = pagerList.get(position);
		Log.i(TAG, "频道名称------>"+name);
		if(cache.get(name)!=null){
			view = cache.get(pagerList.get(position));
		}
		return view;
	}
	@Override
	public int getCount() {
		return pagerSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// Identity holds because instantiateItem returns the added view itself as the page key.
		return view == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View view = getView(position);
		// getView returns null when the cache has no view for this channel; an empty view is
		// added in that case.
		if (view == null) {
			view = new View(container.getContext());
		}
		container.addView(view);
		return view;
	}
}
