/*
 * Searches houses by keyword and shows the paged results in a pull-to-refresh list. The keyword
 * comes from the "key" extra or the query box. getHouseInfo posts it with the stored city, the
 * page number and the coordinates. On a "0000" reply it replaces (page 1) or extends list_house,
 * and showHouseList then rebuilds the adapter and switches between the list and the empty area.
 * Pull-down refresh restarts at page 1 and pull-up load advances page_house; both close the list's
 * indicators through onLoad after a fixed 2 seconds, not when the reply arrives. Tapping a row
 * opens NewHouseDetailActivity with extras chosen by the house type.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.adapter.RecommendHouseListAdapter;
import com.orange.anhuipeople.entity.AppHouse;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.xlist.XListView;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHouseResultActivity extends BaseActivity implements XListView.IXListViewListener {
	RecommendHouseListAdapter house_adapter ;
	public XListView listView_house;
	/**
	 * Shared result buffer: it is cleared on page 1 or refresh, extended for later pages, and
	 * handed to each new adapter, so row taps index into it.
	 */
	private List<AppHouse> list_house = new ArrayList<AppHouse>();
	private RelativeLayout nodataArea;
	/**
	 * Created only in showHouseList; refresh and load-more post their delayed onLoad through it.
	 */
	private Handler mHandler_house;
	/**
	 * Current page, counted from 1; getHouseInfo sets it from its argument and onLoadMore
	 * increments it.
	 */
	private int page_house = 1;
	EditText edit_query;
	String query_key = "";
	
	private boolean networkConnected;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_house_result);
		// Network state is read once here, so later connectivity changes are not reflected;
		// onFailure uses it to choose between the server-error and no-network messages.
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(SearchHouseResultActivity.this);
		
		initViews();
		initEvents();
		
		//获取搜索关键字
		Bundle bun = getIntent().getExtras();
		if(bun != null){
			query_key = bun.getString("key");
		}
		// Only a non-empty keyword triggers an immediate first-page search; otherwise the empty
		// area set up in initViews stays shown.
		if(StringUtil.isNotEmptyString(query_key)){
			edit_query.setText(query_key);
			getHouseInfo("1", "0");
		}
		
	}

	@Override
	protected void initViews() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		//显示搜索结果
		listView_house = (XListView) findViewById(R.id.tab_house_listView);
		nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
		// Results start hidden, with the empty area showing, until showHouseList runs.
		listView_house.setVisibility(View.GONE);
		nodataArea.setVisibility(View.VISIBLE);
		
		edit_query = (EditText) findViewById(R.id.edit_query);
		//查询按钮
		RelativeLayout rl_query = (RelativeLayout) findViewById(R.id.button_query);
		rl_query.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String name = edit_query.getText().toString();
				// Empty input only shows a prompt; otherwise the text becomes query_key, which
				// later refresh and load-more requests reuse.
				if(StringUtil.isNullString(name)){
					showCustomToast("请输入搜索关键字");
				}else{
					query_key = name;
					getHouseInfo("1", "0");
				}
			}
		});
	}
	
	@Override
	protected void initEvents() {
		
	}
	
	protected void getHouseInfo(String _page,String headFootFlg) {
		// Every request records the keyword in query history, paging requests included.
		Utils.saveQueryHistory(query_key,SearchHouseResultActivity.this);
		// parseInt throws on non-numeric text; callers pass "1" or a value built from page_house.
		page_house = Integer.parseInt(_page);
		RequestParams params = new RequestParams();
		String city = getInfoSP("key_local_location");
		// Falls back to a fixed default city when no location is stored under that key.
		if(StringUtil.isNullString(city)){
			city = "合肥市";
		}
		params.put("method", "json");
		params.put("common", "queryhouse");
		params.put("classes", "appinterface");
		params.put("city", city);
		params.put("keycode", query_key);
		params.put("page", _page);
		// Callers pass "0" for first-page and refresh requests and "1" for load-more.
		params.put("headFootFlg", headFootFlg);
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location", location);
		
		showLoadingDialog("正在加载数据");
		HttpUtil.post("http://www.house-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				boolean isSuccess = false;
				if(StringUtil.isNotEmptyString(content)){
					// 通过gson解析数据
					Gson gson = new Gson(); 
					TypeToken<ReturnValuePackage<AppHouse>> token = new TypeToken<ReturnValuePackage<AppHouse>>() { }; 
					// The body is parsed into a ReturnValuePackage wrapper; the return code and
					// the house list sit in its jsondata.
					ReturnValuePackage<AppHouse> returnValuePackage = gson.fromJson(content, token.getType());
					ReturnValue<AppHouse> jsonData=returnValuePackage.getJsondata();
					String returnCode=jsonData.getRetCode();
					if(StringUtil.isNotEmptyString(returnCode)){
						//success
						if(returnCode.equals("0000")){
							isSuccess = true;
							
							// Page 1 replaces the results and later pages append, e.g. page 3 adds
							// its rows after those of pages 1 and 2.
							if(page_house == 1){
								list_house.clear();
							}
							list_house.addAll(jsonData.getList()); 
							showHouseList();
						}
					}
				}
				
				if(!isSuccess){
					showCustomToast("获取数据失败");
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				dismissLoadingDialog();				
				//用于判断手机是否联网
				if(networkConnected){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 处理房屋列表
	 */
	protected void showHouseList() {
		// Each call builds a new adapter and registers the listeners again, rather than notifying
		// the existing adapter.
		listView_house.setItemsCanFocus(false);
		listView_house.setPullLoadEnable(true);
		listView_house.setXListViewListener(this);
		mHandler_house = new Handler();
		
		house_adapter = new RecommendHouseListAdapter(this);
		house_adapter.setList(list_house);
		listView_house.setAdapter(house_adapter);
		// Scrolls to the first row of the newest page, assuming 10 rows per page: page 3 gives
		// position (3-1)*10 = 20.
		listView_house.setSelection((page_house - 1) * 10);
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts the list's header row, so position - 1 indexes list_house.
				AppHouse appHouse = list_house.get(position-1);
				String houseType = appHouse.getType();
				// A missing type is treated as "0".
				if(StringUtil.isNullString(houseType)){
					houseType = "0";
				}
				
				// Type "0" also passes cname, plus getTheway as "eid"; types "1" and "2" pass only
				// the id and title; any other type does nothing.
				if(houseType.equals("0")){
					Bundle bun = new Bundle();
					bun.putInt("type", 0);
					bun.putString("houseId",appHouse.getId());
					bun.putString("cname", appHouse.getCname());
					bun.putString("eid", appHouse.getTheway());
					bun.putString("houseName",appHouse.getTitle());
					
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(SearchHouseResultActivity.this,
							NewHouseDetailActivity.class);
					startActivity(intent);
				}else if(houseType.equals("1")){
					Bundle bun = new Bundle();
					bun.putInt("type", 1);
					bun.putString("houseId",appHouse.getId());
					bun.putString("houseName",appHouse.getTitle());
					
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(SearchHouseResultActivity.this,
							NewHouseDetailActivity.class);
					startActivity(intent);
				}else if(houseType.equals("2")){
					Bundle bun = new Bundle();
					bun.putInt("type", 2);
					bun.putString("houseId",appHouse.getId());
					bun.putString("houseName",appHouse.getTitle());
					
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(SearchHouseResultActivity.this,
							NewHouseDetailActivity.class);
					startActivity(intent);
				}
			}
		});
		//没有搜索结果时的显示
		if(list_house.size() > 0){
			listView_house.setVisibility(View.VISIBLE);
			nodataArea.setVisibility(View.GONE);
		}else{
			listView_house.setVisibility(View.GONE);
			nodataArea.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 关闭下拉刷新和加载更多
	 */
	private void onLoad() {
		// Stops both indicators and stamps the refresh time with the current local time, formatted
		// as yyyy-MM-dd HH:mm:ss.
		listView_house.stopRefresh();
		listView_house.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String dateText = formatter.format(curDate);
		listView_house.setRefreshTime(dateText);
	}
	
	//下拉刷新
	@Override
	public void onRefresh() {
		page_house = 1;
		// Clearing here, as well as on the page-1 reply, drops the old rows even when the new
		// request fails.
		list_house.clear();
		getHouseInfo("1", "0");
		// The indicators are closed after a fixed 2 seconds, whatever the timing of the response.
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
		
	}
	//上拉加载
	@Override
	public void onLoadMore() {
		// The page advances before the request is sent, and a failed request leaves it advanced.
		page_house++;
		getHouseInfo(String.valueOf(page_house), "1");
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

}
