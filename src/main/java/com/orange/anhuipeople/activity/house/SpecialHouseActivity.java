/*
 * Shows a paged, pull-to-refresh list of houses for the sid, city and stype passed in the
 * launching Intent, and opens a house detail screen when a row is tapped. Each load posts a
 * queryHouseSpecialBySid request with the device location and a page number, and the reply comes
 * back through onSuccess or onFailed. The page field is shared: onRefresh resets it to 1,
 * onLoadMore increments it, and the callbacks roll it back when a load fails. The first good reply
 * creates the adapter; later replies either replace the list (page 1) or append to it.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.SpecialHouseAdapter;
import com.orange.anhuipeople.entity.AppHouse;
import com.orange.anhuipeople.entity.jsontype.AppHouseReturnValue1;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.OnFinishedListener;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动楼盘
 */
public class SpecialHouseActivity extends BaseActivity implements View.OnClickListener,OnFinishedListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private XListView xlv_listview;
	private SpecialHouseAdapter adapter;
	private RelativeLayout newheaderbar_leftBtn;
	private ImageView iv_nodata;
	private String sid;
	private String city;
	private String stype;
	private String location;
	/**
	 * Backing list of the adapter; the first reply's list object is kept here, and later pages are
	 * cleared into it or appended to it.
	 */
	private List<AppHouse> list;
	/**
	 * True until the first non-null reply has created and attached the adapter; after that,
	 * replies update list in place.
	 */
	private boolean isFirst=true;
	private Handler handler = new Handler();
	/**
	 * Current page, starting at 1; onSuccess reads this field, not the argument given to getData,
	 * to choose between replacing and appending.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_special);
		sid=getIntent().getStringExtra("sid");
		city=getIntent().getStringExtra("city");
		stype=getIntent().getStringExtra("stype");
		initViews();
		// Initial load of page 1; because isFirst is still true, the reply builds the adapter.
		getData(1);
	}
	@Override
	protected void initViews() {
		xlv_listview=(XListView) findViewById(R.id.xlv_listview);
		xlv_listview.setPullLoadEnable(true);
		xlv_listview.setXListViewListener(this);
		xlv_listview.setOnItemClickListener(this);
		iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;

		default:
			break;
		}
	}
	private void getData(int page) {
		// Rebuilt on every request from the stored coordinates, as "longitude,latitude".
		location=Constants_api.longitude+","+Constants_api.latitude;
	    RequestParams params=getParams_2();
	    params.put("sid", sid);
	    params.put("city", city);
	    params.put("stype", stype);
	    params.put("location", location);
	    params.put("page", ""+page);
	    params.put("common", "queryHouseSpecialBySid");
	    // The reply is parsed as AppHouseReturnValue1 and passed to this activity's onSuccess or
	    // onFailed.
	    HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler3(AppHouseReturnValue1.class, this));
	}
	@Override
	public <T> void onSuccess(T t) {
		AppHouseReturnValue1 ret=(AppHouseReturnValue1) t;
		List<AppHouse> appHouseList = ret.getJsondata().getList();
		Log.i("appHouseList", (appHouseList == null ? null : appHouseList.size())+"");
		// A reply without a list counts as a failure: the increment made by onLoadMore is undone,
		// e.g. page 3 goes back to 2, so the next load-more asks for page 3 again; page 1 is never
		// lowered.
		if(appHouseList==null){
			showCustomToast("请求数据失败");
			if(page>1){
				page--;
			}
		}else{	
			if(isFirst){
				adapter = new SpecialHouseAdapter(this);	
				list=appHouseList;
				adapter.setList(list);
				xlv_listview.setAdapter(adapter);
				isFirst=false;
			}else{
				// A refresh reply replaces the contents but keeps the list object the adapter
				// already holds, then returns before the empty-view check below.
				if(page==1){
					list.clear();
					list.addAll(appHouseList);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					return;
				}
				list.addAll(appHouseList);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			// Shows the no-data image when nothing has been loaded, otherwise shows the list.
			if ( list.size() == 0) {
				iv_nodata.setVisibility(View.VISIBLE);
				xlv_listview.setVisibility(View.GONE);
			} else {
				iv_nodata.setVisibility(View.GONE);
				xlv_listview.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onFailed() {
		showCustomToast("获取数据失败");	
		// Same rollback as a null list in onSuccess, so a failed load-more is retried at the same
		// page.
		if(page>1){
			page--;
		}
	}
	@Override
	public void onRefresh() {
		page=1;
		getData(page);
		// The indicators stop after a fixed 2 seconds, not when the reply arrives, and the header
		// is stamped with the current time as yyyy-MM-dd HH:mm:ss.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_listview.stopRefresh();
				xlv_listview.stopLoadMore();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				xlv_listview.setRefreshTime(str);
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		// The page is advanced before the request and is rolled back if the request fails or
		// returns no list.
		page++;
		getData(page);
		// Same timed stop as in onRefresh; both indicators are stopped because either one may be
		// running.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				xlv_listview.stopRefresh();
				xlv_listview.stopLoadMore();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				xlv_listview.setRefreshTime(str);
			}
		}, 2000);
	}
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 switch (parent.getId()) {
		 case R.id.xlv_listview:
			 // position is offset by the list header
			 AppHouse appHouse=list.get(position-1);
			 String houseType=appHouse.getType();
			 // A missing or empty type is handled as type 0.
			 if(StringUtil.isNullString(houseType)){
				 houseType="0";
			 }
			 // Type 0 also passes cname and, under the key eid, the value of getTheway; types 1
			 // and 2 pass only id, title and image; any other type opens nothing.
			 if(houseType.equals("0")){
				 Bundle bun = new Bundle();
				 bun.putInt("type", 0);
				 bun.putString("houseId", appHouse.getId());
				 bun.putString("cname", appHouse.getCname());
				 bun.putString("eid", appHouse.getTheway());
				 bun.putString("houseName", appHouse.getTitle());
				 bun.putString("img",appHouse.getFilename() );
				 Intent intent = new Intent();
				 intent.putExtras(bun);
				 intent.setClass(this, NewHouseDetailActivity.class);
				 startActivity(intent);
			 }else if(houseType.equals("1")){
				 Bundle bun = new Bundle();
				 bun.putInt("type", 1);
				 bun.putString("houseId", appHouse.getId());
				 bun.putString("houseName", appHouse.getTitle());
				 bun.putString("img",appHouse.getFilename() );
				 Intent intent = new Intent();
				 intent.putExtras(bun);
				 intent.setClass(this, NewHouseDetailActivity.class);
				 startActivity(intent);
			 }else if(houseType.equals("2")){
				 Bundle bun = new Bundle();
				 bun.putInt("type", 2);
				 bun.putString("houseId", appHouse.getId());
				 bun.putString("houseName", appHouse.getTitle());
				 bun.putString("img",appHouse.getFilename() );
				 Intent intent = new Intent();
				 intent.putExtras(bun);
				 intent.setClass(this, NewHouseDetailActivity.class);
				 startActivity(intent);
			 }
			 break;

		 default:
			 break;
		 }
	 }
}
