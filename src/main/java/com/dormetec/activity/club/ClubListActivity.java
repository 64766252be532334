/*
 * Shows a paged list of clubs from the app server, filtered by area and ordered by a chosen sort,
 * and opens a club's detail screen on tap. Every request goes through getClubListInfo.
 * Pull-to-refresh, load-more, the two filter tabs and the reload button each set page (and area or
 * sort) and then call it. Its response handler replaces or appends adapter data based on the page
 * field, clears the isRefreshing and isLoding flags, and rolls page back by one when a later page
 * fails. Empty and failed states are shown by swapping the list's empty view between the loading
 * and failed layouts.
 */
package com.dormetec.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.club.ClubListAdapter;
import com.orange.anhuipeople.bean.club.ClubListBean;
import com.dormetec.customview.ExpandTabView;
import com.orange.view.xlist.XListView;
import com.dormetec.helper.BaseAsyncHttpResponseHandler;
import com.dormetec.util.HttpUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClubListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	public static final String TAG = ClubListActivity.class.getSimpleName();
	private static final String SAVE_PAGE = "page";

	private static final int TYPE_AREA = 0;
	private static final int TYPE_SORT = 1;

	private Toolbar toolbar;
	private XListView listView;
	private ClubListAdapter clubAdapter;
	private ExpandTabView tab_expand_area;
	private ExpandTabView tab_expand_sort;
	private LinearLayout layout_loading;
	private LinearLayout layout_loading_failed;
	private Button btn_reload;

	private boolean isRefreshing;// 标记正在刷新
	private boolean isLoding;// 标记正在加载

	/**
	 * 1-based number of the last page requested; the response handler reads this field, not the
	 * method parameter, to choose between appending and replacing.
	 */
	private int page = 1;
	/**
	 * Position of the selected sort tab entry, sent as its decimal string.
	 */
	private int sort = 0;
	private String area = "全合肥";
	/**
	 * List handed to the adapter in onCreate; onItemClick and the empty checks in the response
	 * handler read it directly.
	 */
	private List<ClubListBean> clubs = new ArrayList<ClubListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_list);
		initView();
		initEvent();
		clubAdapter = new ClubListAdapter(this, clubs);
		listView.setAdapter(clubAdapter);
		// The loading layout serves as the empty view until the first page arrives.
		listView.setEmptyView(layout_loading);
		getClubListInfo(page);
	}

	/**
	 * The page parameter goes into the request while the handler checks the page field, so callers
	 * set the field first and pass the same value.
	 */
	private void getClubListInfo(final int page) {
		// Index 0 of the result is sent as latitude and index 1 as longitude.
		double[] latlong = Utils.getPosition(this);
		Log.i(TAG, "经纬度---->" + latlong);
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryClub");
		params.put("classes", "appinterface");
		params.put("city", "合肥市");
		params.put("area", area);
		params.put("sort", "" + sort);
		params.put("page", "" + page);
		// Page size is 15, and the handler's size check uses the same number to detect the last
		// page.
		params.put("size", "15");
		params.put("latitude", "" + latlong[0]);
		params.put("longitude", "" + latlong[1]);
		HttpUtil.post("http://www.appserver.example/clientAction.do?", params,
				new BaseAsyncHttpResponseHandler(_mApplication) {
					@Override
					public void onSuccess(String content) {
						Log.i(TAG, "获取会所列表数据----->" + content);
						// Both list indicators are stopped and both flags cleared on any reply, so
						// a pending refresh and a pending load-more are reset together.
						listView.stopRefresh();
						listView.stopLoadMore();
						isRefreshing = false;
						isLoding = false;
						if (!TextUtils.isEmpty(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<ClubListBean> returnPackage = (ReturnValuePackage<ClubListBean>) gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<ClubListBean>>() {
											}.getType());
							ReturnValue<ClubListBean> returnValue = returnPackage
									.getJsondata();
							String retCode = returnValue.getRetCode();
							if (retCode != null && retCode.equals("0000")) {
								List<ClubListBean> beans = returnValue
										.getList();
								// A page above 1 appends; page 1 replaces, which covers refresh,
								// reload and tab changes.
								if (ClubListActivity.this.page > 1) {
									clubAdapter.addDatas(beans);
								} else {
									clubAdapter.setDatas(beans);
								}
								// A page shorter than 15 is taken as the last one and disables
								// load-more. For example, 40 clubs arrive as pages of 15, 15 and
								// 10, so loading stops after page 3. A full page keeps load-more
								// enabled.
								if (beans.size() < 15) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								layout_loading.setVisibility(View.GONE);
							} else {
								// If nothing is listed yet, a non-success code switches the empty
								// view to the failed layout with its reload button; if data is
								// already shown, only a toast appears.
								if (clubs.size() <= 0) {
									layout_loading.setVisibility(View.INVISIBLE);
									listView.setEmptyView(layout_loading_failed);
								} else {
									ToastUtil.showShort(ClubListActivity.this,
											R.string.server_error);
								}
								isRefreshing = false;
								isLoding = false;
								// Undoes the increment made in onLoadMore so the next load-more
								// asks for the same page again; page 1 is never decremented.
								if (ClubListActivity.this.page > 1) {
									ClubListActivity.this.page = ClubListActivity.this.page - 1;
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Mirrors the error branch of onSuccess: flags cleared, page rolled back,
						// and the failed layout shown only when the list is empty.
						super.onFailure(error, content);
						listView.stopRefresh();
						listView.stopLoadMore();
						isRefreshing = false;
						isLoding = false;
						if (ClubListActivity.this.page > 1) {
							ClubListActivity.this.page = ClubListActivity.this.page - 1;
						}
						if (clubs.size() <= 0) {
							layout_loading.setVisibility(View.INVISIBLE);
							listView.setEmptyView(layout_loading_failed);
						}
					}
				});
	}

	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		listView = (XListView) findViewById(R.id.listview);
		tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
		tab_expand_sort = (ExpandTabView) findViewById(R.id.tab_expand_sort);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
		btn_reload = (Button) findViewById(R.id.btn_reload);

	}

	protected void initEvent() {
		toolbar.setTitle(R.string.club);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView.setAutoLoadEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		btn_reload.setOnClickListener(this);
		initExpandTab();
	}

	private void initExpandTab() {
		final List<String> tabList_area = Arrays.asList(getResources()
				.getStringArray(R.array.club_area));
		final List<String> tabList_sort = Arrays.asList(getResources()
				.getStringArray(R.array.club_sort));
		// Each tab starts on its first entry. Choosing any entry resets to page 1, clears the
		// adapter and shows the loading view before fetching again.
		tab_expand_area.initTab(tabList_area, tabList_area.get(0),
				(AdapterView<?> parent, View view, int position, long id, int tabid) -> {
						area = tabList_area.get(position);
						page = 1;
						clubAdapter.clearDatas();
						listView.setEmptyView(layout_loading);
						getClubListInfo(1);
				});
		tab_expand_sort.initTab(tabList_sort, tabList_sort.get(0),
				(AdapterView<?> parent, View view, int position, long id, int tabid) -> {
					// The tab position is sent as the sort value, so the server's sort codes
					// follow the order of the club_sort array.
					sort = position;
					page = 1;
					clubAdapter.clearDatas();
					listView.setEmptyView(layout_loading);
					getClubListInfo(1);
				});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and the other positions are shifted by one to index clubs, so
		// tapping position 3 opens clubs.get(2).
		if (position != 0) {
			Intent intent = new Intent(this, ClubActivity.class);
			Bundle bundle = new Bundle();
			ClubListBean item = clubs.get(position - 1);
			bundle.putString("id", item.getClubid());
			bundle.putString("name", item.getName());
			bundle.putString("title", item.getTitle());
			bundle.putString("distance", item.getDistance());
			bundle.putString("work_time", item.getWork_time());
			bundle.putString("nearby", item.getNearby());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_reload:
				// Reload restarts from page 1, hiding the failed layout and restoring the loading
				// view as the empty view before the request.
				page = 1;
				layout_loading_failed.setVisibility(View.INVISIBLE);
				listView.setEmptyView(layout_loading);
				getClubListInfo(page);
				break;
		}
	}

	@Override
	public void onRefresh() {
		// While a refresh is pending, further refresh gestures are ignored; the flag is cleared
		// only by the response handlers.
		if (!isRefreshing) {
			isRefreshing = true;
			page = 1;
			getClubListInfo(page);
		}
	}

	@Override
	public void onLoadMore() {
		// page is incremented before the request and decremented by the handlers if it fails, so a
		// failed load-more leaves page where it was.
		if (!isLoding) {
			isLoding = true;
			page = page + 1;
			getClubListInfo(page);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items inflated gives an empty options menu, while the up arrow is
		// still handled in onOptionsItemSelected.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
