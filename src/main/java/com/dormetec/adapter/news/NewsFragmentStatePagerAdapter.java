/*
 * Supplies one ChannelFragment page per channel to a ViewPager, building each fragment from the
 * channel's id and title and supplying the titles for the tabs. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild its pages instead
 * of keeping them. setDatas replaces the whole channel list, and setData swaps a single channel in
 * place.
 */
package com.dormetec.adapter.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.orange.anhuipeople.bean.news.ChannelBean;
import com.dormetec.fragment.ChannelFragment;

import java.util.List;

public class NewsFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = NewsFragmentStatePagerAdapter.class
			.getSimpleName();

	private List<ChannelBean> channels;

	public NewsFragmentStatePagerAdapter(FragmentManager fm,
			List<ChannelBean> channels) {
		super(fm);
		this.channels = channels;
	}

	public void setDatas(List<ChannelBean> channels) {
		this.channels.clear();
		this.channels.addAll(channels);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		Log.i(TAG, "创建Fragment实例-->" + position);
		// Called by the base class only when a page has no live fragment; a fresh instance is
		// built each time.
		return ChannelFragment.newInstance(channels.get(position).getChannelid(), channels.get(position).getTitle());
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return channels.get(position).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Only the first channel whose id equals "22222222" is replaced, and nothing changes if none
	 * matches. The loop breaks right after the list is edited, so the iterator never advances over
	 * the modified list.
	 */
	public void setData(ChannelBean channelBean) {
		// 查找频道ID为22222222的Tab，并用新的频道替换
		for (ChannelBean channel : channels) {
			if (!channel.getChannelid().equals("22222222"))
				continue;

			int pos = channels.indexOf(channel);
			// Retitles the outgoing bean, which the next two lines replace with channelBean at the
			// same index.
			changePageTitle(pos, channelBean.getTitle());
			channels.remove(pos);
			channels.add(pos, channelBean);
			notifyDataSetChanged();
			break;
		}

	}

	private void changePageTitle(int position, String title) {
		channels.get(position).setTitle(title);
	}
}
