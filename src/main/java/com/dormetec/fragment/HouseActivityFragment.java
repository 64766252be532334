package com.dormetec.fragment;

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
import com.orange.anhuipeople.bean.ActivityManage;
import com.dormetec.adapter.house.HouseActivityAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 房产活动信息
 */
public class HouseActivityFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {

	static final String TAG = HouseActivityFragment.class.getSimpleName();
	
	private XListView list_news;
	private LinearLayout layout_loading;
	private LinearLayout layout_loading_failed;
	private Button btn_reload;

	private HouseActivityAdapter adapter ;// 信息listview的adapter
	private List<ActivityManage> activitys = new ArrayList<ActivityManage>();
	
	private int page =1;
	private int PAGE_NEWS = 10;
	private boolean isLoding;
	private boolean isRefreshing;
	
	public HouseActivityFragment() {
	}
	
	public static  HouseActivityFragment newInstance() {
		HouseActivityFragment fragment = new HouseActivityFragment();
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house_info, container, false);
		initView(view);
		initEvent();
		if (activitys.size() <= 0)
			getInfoListRest();
		return view;
	}

	/**
	 * webapi调用
	 */
	private void getInfoListRest(){
		// With no network the request is skipped, the pull-to-refresh indicator is stopped, and
		// page, isRefreshing and isLoding are restored so later requests can run.
		if (!NetUtil.checkNet(_activity)) {
			ToastUtil.showShort(_activity, R.string.no_net);
			list_news.stopRefresh();
			if(page>1)
				page--;
			isLoding = false;
			isRefreshing = false;
			return;
		}
		// The strategy follows only from page: page 1 sends "up", and any later page sends "down".
		String refreshStrategy = "up";//默认为上拉刷新
		if (page > 1)
			refreshStrategy = "down";//此时为上滑加载
		// bindFragment ties the request to this fragment's lifecycle, and the list is taken from
		// the response package before it is shown.
		AppObservable.bindFragment(this,_apiManager.getService()
				.queryHouseRecommendActivityRest("房产活动", ""+page, ""+PAGE_NEWS,refreshStrategy))
				.map(_apiManager::processReturnValuePackage)
				.subscribe(activitys -> showInfoList(activitys), throwable -> processError(throwable));
	}

	/**
	 * 新闻信息及获取情况显示
	 * @param news
	 */
	final void showInfoList(List<ActivityManage> news) {
		// The count of new items decides the load-more switch below, and an empty later page
		// returns before the loading layout is hidden.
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
		Log.e(TAG, "获取房产活动信息--->出错");
		// Undoes the increment from onLoadMore, so the next load-more asks for the same page
		// again. The busy flags are cleared so later requests can run.
		if(page>1)
			page--;//加页数不成功，此时页数减回来
		isLoding = false;
		isRefreshing = false;
		// The failure layout replaces the loading one only when nothing has loaded yet. A failed
		// refresh keeps the old rows.
		if (activitys.size() <= 0){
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
		// Reload starts again from page 1 and shows the loading view until the request answers.
		btn_reload.setOnClickListener(v -> {
			page = 1;
			layout_loading_failed.setVisibility(View.INVISIBLE);
			list_news.setEmptyView(layout_loading);
			getInfoListRest();
		});
		list_news.setEmptyView(layout_loading);//加载“数据加载中”
		adapter = new HouseActivityAdapter(_activity,activitys);
		list_news.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}

	@Override
	public void onRefresh() {
		// isRefreshing is cleared when the request answers, fails or is skipped.
		if(isRefreshing)
			return;//防止重复请求
		isRefreshing = true;
		page = 1;
		getInfoListRest();
	}
	
	@Override
    public void onLoadMore() {
		if(isLoding)
			return;//防止重复请求
		isLoding = true;
		page++;
        getInfoListRest();
	}
	
}
