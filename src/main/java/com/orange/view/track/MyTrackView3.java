/*
 * Shows one tab of a track screen: a pull-to-refresh list whose rows are fetched page by page from
 * a housing portal endpoint, with the request, the parsed entity type and the adapter chosen by
 * the type string given to the constructor. The constructor inflates the layout, starts the first
 * load and wires item clicks to detail screens. onRefresh, onLoadMore and resume all funnel into
 * getZtList, which posts asynchronously and updates the list in its callbacks. The shared state is
 * page, loadedPage and type2: callers set page and direction before the request is built, and the
 * callbacks use loadedPage to decide whether to replace, append or skip the returned page.
 */
package com.orange.view.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.activity.copy.event.EventDetailActivity;
import com.orange.anhuipeople.activity.house.SpecialDetailActivity;
import com.orange.anhuipeople.activity.house.SpecialHouseActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.adapter.HdListAdapter;
import com.orange.anhuipeople.adapter.NewsListAdapter2;
import com.orange.anhuipeople.adapter.RentHouseListAdapter;
import com.orange.anhuipeople.adapter.SpecialHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.SpecialHouse;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 轨迹  视图类
 */
public class MyTrackView3 implements XListView.IXListViewListener {
	/**
	 * Used to inflate the layout, build adapters, show toasts and start the detail activities.
	 */
	private Context context;
	/**
	 * Starts empty rather than null, so the size logged by every load branch is defined before any
	 * news page arrives.
	 */
	private List<Article> newsList = new ArrayList<Article>();
	/**
	 * Stays null until the first topic load succeeds; page 1 replaces it and later pages are
	 * appended.
	 */
	private List<SpecialHouse> list2;

	/**
	 * Static, so every instance shares one activities list, and each activities load replaces or
	 * extends that same list.
	 */
	public static List<ActivityManage> list3;
	private View view;
	private XListView listView;
	/** 新房专题的适配器 */
	private SpecialHouseListAdapter new_house_adapter;

	/** 存储房产专题的数据 */
	private List<SpecialHouse> list_new_house = new ArrayList<SpecialHouse>();

	/** 存储二手房的数据 */
	private List<OldHouse> list_second_house = new ArrayList<OldHouse>();

	/** 存储租房的数据 */
	private List<Houserentals> list_rent_house = new ArrayList<Houserentals>();

	private boolean isFirst = true;
	/**
	 * Compared with equals against the four constants below; it picks the request parameters, the
	 * parsed type, the adapter and the click target.
	 */
	private String type = TYPE_NEWS;
	public static final String TYPE_NEWS = "房产资讯";
	public static final String TYPE_NEW_HOUSE = "房产专题";
	public static final String TYPE_SECOND_HOUSE = "房产活动";
	public static final String TYPE_RENT_HOUSE = "租房";

	/**
	 * Sent as the "type" request parameter: "up" when refreshing and "down" when loading more.
	 */
	private String type2 = "up";// 上或者下
	/**
	 * One-based number of the page to request next.
	 */
	private int page = 1;
	/**
	 * Last page whose result was applied; 0 means nothing has loaded yet.
	 */
	private int loadedPage = 0;
	private Handler handler = new Handler();
	private String TAG = "MyTrackView3";
	RelativeLayout rl_nodata;

	/**
	 * The views are looked up before getZtList runs because its callbacks change the visibility of
	 * both rl_nodata and listView.
	 */
	public MyTrackView3(Context mcontext, String type_track) {
		type = type_track;
		context = mcontext;
		view = View.inflate(context, R.layout.layout_view_track3, null);
		listView = (XListView) view.findViewById(R.id.track_listView);
		rl_nodata = (RelativeLayout) view.findViewById(R.id.tab_nodata);

		// 设置空是的view
		rl_nodata.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// A ColorDrawable with color 0 is fully transparent, so pressed rows get no highlight.
		listView.setSelector(new ColorDrawable(0));
		listView.setXListViewListener(this);
		// Only starts the request; rows appear later, when the asynchronous callback runs.
		getZtList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type.equals(TYPE_NEWS)) {
					Bundle bun = new Bundle();
					bun.putInt("from", 1);
					// Click positions are one ahead of list indices, so position 1 maps to element
					// 0; the article is handed over through a static field, not through the
					// intent.
					NewsDetailActivity.currentDetail = newsList.get(position - 1);
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(context, NewsDetailActivity.class);
					context.startActivity(intent);
				} else if (type.equals(TYPE_NEW_HOUSE)) {
					 SpecialHouse item = list2.get(position-1);
				     Intent intent=new Intent();
				     // Only the stype values "选取" and "整理" open a screen; for any other value the
				     // click does nothing.
				     if("选取".equals(item.getStype())){
							intent.putExtra("sid", item.getSid());
							intent.putExtra("city", item.getCity());
							intent.putExtra("stype", item.getStype());
							intent.setClass(context, SpecialHouseActivity.class);
							context.startActivity(intent);
						}else if("整理".equals(item.getStype())){
							intent.putExtra("content", item.getContent());
							intent.putExtra("title", item.getTitle());
							intent.putExtra("time", item.getOpttime());
							intent.setClass(context, SpecialDetailActivity.class);
							context.startActivity(intent);
							
						}
				} else if (type.equals(TYPE_SECOND_HOUSE)) {
					Intent intent = new Intent(context, EventDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("from", 1);
					intent.putExtras(bundle);
					// Passes the click position as the id, unchanged.
					intent.putExtra("id", position);
					context.startActivity(intent);
				} 
			}
		});

	}

	private CustomAdapter eventAdapter;
	private NewsListAdapter2 newsAdapter;
	private HdListAdapter second_house_adapter;
	private RentHouseListAdapter rent_house_adapter;
	/**
	 * 获得专题的函数
	 */
	private void getZtList() {
		// All branches send the same keys and differ only in htype, the value that chooses which
		// kind of rows the server returns.
		RequestParams params = new RequestParams();
		if (type.equals(TYPE_NEWS)) {
			params.put("method", "json");
			params.put("common", "queryHouseRecommend");
			params.put("classes", "appinterface");
			params.put("htype", "房产资讯");
			params.put("page", "" + page);
			params.put("size", "10");
			params.put("type", type2);
			HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					Gson gson = new Gson();
					// The anonymous TypeToken keeps the generic element type, so Gson builds
					// Article objects and not untyped maps.
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<Article>>() {
							}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
					// Page 1 replaces the list; later pages are appended to the earlier ones.
					List<Article> pageList = jsonData.getList();
					if (page == 1) {
						newsList = pageList;
					} else if (page > loadedPage) {
						newsList.addAll(pageList);
					}
					// Recorded even when the page was skipped. Example: resume while page 2 is
					// already loaded gives page == loadedPage == 2, so neither branch runs and no
					// rows are duplicated.
					loadedPage = page;
					// The no-data view shows only when no rows have been loaded at all.
					if (newsList.size() > 0) {
						rl_nodata.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else {
						rl_nodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					listView.setItemsCanFocus(false);
					// Load-more is switched on only after a successful load.
					listView.setPullLoadEnable(true);
					Log.i(TAG, "newsList=" + newsList.size());
					handler = new Handler();

					if (type.equals(TYPE_NEWS)) {
						newsAdapter = new NewsListAdapter2(context);
						newsAdapter.setList(newsList);
					} else if (type.equals(TYPE_NEW_HOUSE)) {
					} else if (type.equals(TYPE_SECOND_HOUSE)) {
						second_house_adapter = new HdListAdapter(context);
					} else if (type.equals(TYPE_RENT_HOUSE)) {
						rent_house_adapter = new RentHouseListAdapter(context);
					}
					// A new adapter is set on every success, which rebuilds the list. In this
					// branch type is news, so newsAdapter is the one created.
					listView.setAdapter(newsAdapter);
					// Scrolls to the first row of the current page, assuming 10 rows per page.
					listView.setSelection((page - 1) * 10);
				}

				@Override
				public void onFailure(Throwable error) {
					Log.e(TAG, "load news failed", error);
					// Rolls back a failed load-more. Example: page 3 requested with loadedPage 2
					// sets page back to 2, so the next load-more asks for page 3 again. Page 1 is
					// never decremented.
					if (page > 1 && page > loadedPage) {
						page--;
					}
					Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
				}
			});

		} else if (type.equals(TYPE_NEW_HOUSE)) {
			params.put("method", "json");
			params.put("common", "queryHouseRecommend");
			params.put("classes", "appinterface");
			params.put("htype", "房产专题");
			params.put("page", "" + page);
			params.put("size", "10");
			params.put("type", type2);
			HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					Gson gson = new Gson();
					ReturnValuePackage<SpecialHouse> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<SpecialHouse>>() {
							}.getType());
					ReturnValue<SpecialHouse> jsonData = returnValuePackage.getJsondata();
					List<SpecialHouse> pageList = jsonData.getList();
					// Same replace-or-append rule as the news branch, applied to list2.
					if (page == 1) {
						list2 = pageList;
					} else if (page > loadedPage) {
						list2.addAll(pageList);
					}
					loadedPage = page;
					if (list2.size() > 0) {
						rl_nodata.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else {
						rl_nodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					listView.setItemsCanFocus(false);
					listView.setPullLoadEnable(true);
					Log.i(TAG, "newsList=" + newsList.size());
					handler = new Handler();

					if (type.equals(TYPE_NEWS)) {
						newsAdapter = new NewsListAdapter2(context);
						newsAdapter.setList(newsList);
					} else if (type.equals(TYPE_NEW_HOUSE)) {
						// The adapter takes list2 directly in its constructor.
						new_house_adapter = new SpecialHouseListAdapter(context, list2);
					} else if (type.equals(TYPE_SECOND_HOUSE)) {
						second_house_adapter = new HdListAdapter(context);
					} else if (type.equals(TYPE_RENT_HOUSE)) {
						rent_house_adapter = new RentHouseListAdapter(context);
					}
					// Uses the topic adapter; in this branch it was created just above.
					listView.setAdapter(new_house_adapter);
					listView.setSelection((page - 1) * 10);
				}

				@Override
				public void onFailure(Throwable error) {
					Log.e(TAG, "load failed", error);
					if (page > 1 && page > loadedPage) {
						page--;
					}
					Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		else if (type.equals(TYPE_SECOND_HOUSE)) {
			params.put("method", "json");
			params.put("common", "queryHouseRecommend");
			params.put("classes", "appinterface");
			params.put("htype", "房产活动");
			params.put("page", "" + page);
			params.put("size", "10");
			params.put("type", type2);
			HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					Gson gson = new Gson();
					ReturnValuePackage<ActivityManage> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<ActivityManage>>() {
							}.getType());
					ReturnValue<ActivityManage> jsonData = returnValuePackage.getJsondata();
					List<ActivityManage> pageList = jsonData.getList();
					if (page == 1) {
						// Page 1 replaces the shared static list, so other instances that read
						// list3 see the new rows.
						list3 = pageList;
					} else if (page > loadedPage) {
						list3.addAll(pageList);
					}
					loadedPage = page;
					if (list3.size() > 0) {
						rl_nodata.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else {
						rl_nodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					listView.setItemsCanFocus(false);
					listView.setPullLoadEnable(true);
					Log.i(TAG, "newsList=" + newsList.size());
					handler = new Handler();

					if (type.equals(TYPE_NEWS)) {
						newsAdapter = new NewsListAdapter2(context);
						newsAdapter.setList(newsList);
					} else if (type.equals(TYPE_NEW_HOUSE)) {
						new_house_adapter = new SpecialHouseListAdapter(context, list2);
					} else if (type.equals(TYPE_SECOND_HOUSE)) {
						// The activities rows go to CustomAdapter. The HdListAdapter field is only
						// assigned in the other branches.
						eventAdapter = new CustomAdapter(context);
						eventAdapter.setList(list3);
					} else if (type.equals(TYPE_RENT_HOUSE)) {
						rent_house_adapter = new RentHouseListAdapter(context);
					}
					listView.setAdapter(eventAdapter);
					listView.setSelection((page - 1) * 10);
				}

				@Override
				public void onFailure(Throwable error) {
					Log.e(TAG, "load failed", error);
					// Same page rollback as in the news branch.
					if (page > 1 && page > loadedPage) {
						page--;
					}
					Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * 返回当前轨迹视图
	 */
	public View getView() {
		// Returns the inflated root, which the caller places on screen.
		return view;
	}

	@Override
	public void onRefresh() {
		// The page and direction are reset before the request is built.
		page = 1;
		// The direction is reset together with the page, so a refresh after load-more asks for
		// page 1 with "up".
		type2 = "up";
		getZtList();
		// The indicators stop after a fixed two seconds, whether or not the request has finished
		// by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		type2 = "down";
		// The page is increased on every load-more; a failed request steps it back again.
		page++;
		getZtList();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both the load-more and the refresh indicator, because either gesture may have started
	 * the call, and stamps the current time as the refresh time.
	 */
	private void onLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
		// Formats the time as a four-digit year, month and day, then a 24-hour clock with seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String refreshTime = formatter.format(curDate);
		listView.setRefreshTime(refreshTime);
	}

	public void notifyDataChanged() {
		// Only the news adapter is notified; until the first news load succeeds the adapter is
		// null, so the call does nothing.
		if (type.equals(TYPE_NEWS) && newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}

	}

	/*
	 * 进入时
	 */
	public void resume() {
		// Reloads the current page and direction without resetting them. Page 1 replaces the list,
		// and a page equal to loadedPage is not appended again.
		getZtList();
	}

}
