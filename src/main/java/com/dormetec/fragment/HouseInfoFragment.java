package com.dormetec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;
import com.dormetec.activity.house.HouseInfoDetailActivity;
import com.dormetec.adapter.news.NewsAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 房产资讯推荐
 */
public class HouseInfoFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {

	static final String TAG = HouseInfoFragment.class.getSimpleName();
	
	private XListView list_news;
	private LinearLayout layout_loading;
	private LinearLayout layout_loading_failed;
	private Button btn_reload;

	private NewsAdapter adapter;// 信息listview的adapter
	private List<Article> news = new ArrayList<Article>();
	
	private int page =1;
	private int PAGE_NEWS = 10;
	private boolean isLoding;
	private boolean isRefreshing;
	
	public HouseInfoFragment() {
	}
	
	public static  HouseInfoFragment newInstance() {
		HouseInfoFragment fragment = new HouseInfoFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_info, container, false);
		initView(view);
		initEvent();
		if (news.size() <= 0)
			getInfoListRest();
		return view;
	}

	/**
	 * webapi调用
	 */
	private void getInfoListRest(){
		// With no network the indicator stops, any increment from onLoadMore is rolled back, and
		// the isLoding and isRefreshing flags are cleared.
		if (!NetUtil.checkNet(_activity)) {
			ToastUtil.showShort(_activity, R.string.no_net);
			list_news.stopRefresh();
			if(page>1)
				page--;
			isLoding = false;
			isRefreshing = false;
			return;
		}
		String refreshStrategy = "up";//默认为上拉刷新
		if (page > 1)
			refreshStrategy = "down";//此时为上滑加载
		AppObservable.bindFragment(this,_apiManager.getService()
				.queryHouseRecommendInfoRest("房产资讯", ""+page, ""+PAGE_NEWS,refreshStrategy))
				.map(_apiManager::processReturnValuePackage)
				.subscribe(articles -> showInfoList(articles), throwable -> processError(throwable));
	}

	/**
	 * 新闻信息及获取情况显示
	 * @param news
	 */
	final void showInfoList(List<Article> news) {
		int length = news.size();
		if(page <= 1){
			adapter.setDatas(news);
			isRefreshing = false;
		}else{
			adapter.addDatas(news);
			isLoding = false;
		}
		if(list_news != null){
			if(length < PAGE_NEWS)
				list_news.setLoadMoreEnable(false);//不足一页，说明没有更多数据
			else
				list_news.setLoadMoreEnable(true);//每次请求只到PAGE_NEWS时，则表明有下一页
			list_news.stopRefresh();
			//若返回值为空，说明没有新的消息
			if(length < 1 && page > 1)
				return;
		}
		// Reached unless a later page came back empty, or when list_news is null, since the length
		// check sits inside the null guard.
		layout_loading.setVisibility(View.GONE);
	}
	
	/**
	 * 请求出错处理
	 * @param throwable
	 */
	final void processError(Throwable throwable){
		if(list_news != null)
			list_news.stopRefresh();
		ToastUtil.showShort(_activity, R.string.server_error);
		Log.e(TAG, "获取房产资讯信息--->出错");
		// Rolls back the page++ from onLoadMore so the same page is asked for again. isLoding
		// and isRefreshing are cleared so later requests can run.
		if(page>1)
			page--;//加页数不成功，此时页数减回来
		isLoding = false;
		isRefreshing = false;
		if (news.size() <= 0){
			layout_loading.setVisibility(View.INVISIBLE);
			list_news.setEmptyView(layout_loading_failed);
		}
	}
	
	/**
	 * 初始化视图
	 * @param rootView
	 */
	@Override
	protected void initView(View rootView) {
		list_news = (XListView) rootView.findViewById(R.id.list_news);
		layout_loading = (LinearLayout) rootView.findViewById(R.id.layout_loading);
		layout_loading_failed = (LinearLayout) rootView.findViewById(R.id.layout_loading_failed);
		btn_reload = (Button)rootView.findViewById(R.id.btn_reload);
	}

	@Override
	protected void initEvent() {
		list_news.setAutoLoadEnable(true);
		list_news.setXListViewListener(this);
		list_news.setOnItemClickListener(this);
		list_news.setLoadMoreEnable(true);
		btn_reload.setOnClickListener(v -> {
			page = 1;
			layout_loading_failed.setVisibility(View.INVISIBLE);
			list_news.setEmptyView(layout_loading);
			getInfoListRest();
		});
		list_news.setEmptyView(layout_loading);//加载“数据加载中”
		adapter = new NewsAdapter(_activity,news);
		list_news.setAdapter(adapter);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position 0 is the XListView header, so list index is position - 1. For example, position
		// 3 maps to news.get(2).
		if(position >= 1){
			Article item = news.get(position-1);//第0项为header
			Bundle bun = new Bundle();
			bun.putInt("from", 0);
			bun.putString("id", item.getArticleid());
			bun.putString("title", item.getTitle());
			String img = item.getFilename();
			// Filename holds comma-separated image names, and only the first is passed on. split
			// always gives at least one element, even for an empty string, but a null filename
			// throws here.
			String[] imgNameList = img.split(",");
			if(imgNameList.length >0){
				bun.putString("img", imgNameList[0]);//取第一张图片
			}
			Intent intent = new Intent(_activity, HouseInfoDetailActivity.class);
			intent.putExtras(bun);
			_activity.startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		if(isRefreshing)
			return;//防止重复请求
		isRefreshing = true;
		page = 1;
		getInfoListRest();
	}
	
	@Override
    public void onLoadMore() {
		// isLoding is cleared by showInfoList on a page above 1, by processError, and when there
		// is no network.
		if(isLoding)
			return;//防止重复请求
		isLoding = true;
		page++;
        getInfoListRest();
	}
	
}
