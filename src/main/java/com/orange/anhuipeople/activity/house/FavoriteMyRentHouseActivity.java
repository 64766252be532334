/*
 * Shows the signed-in member's favourite rental listings and lets the member remove them. onCreate
 * builds the header, the list and the edit toggle, then calls getHouseList, which posts a
 * queryFavorite request. On a "0000" reply, getHouseList replaces the static list_house, drops
 * entries without a rid, and hands the list to showHouseList, which binds the adapter and switches
 * between the list and the empty view. The adapter is handed this activity and may call
 * deleteHouse, deleteServerFavorite or editHouseInfo. Each delete removes the given position from
 * list_house only after a "0000" reply, then refreshes the same views.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.RentHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（租房部分）页面
 * 
 */
public class FavoriteMyRentHouseActivity extends BaseActivity {
	/**
	 * These two values are compared with Houserentals.getTheway() in editHouseInfo to pick which
	 * publish screen opens for editing.
	 */
	public static final String THEWAY_ZHENGZU = "整租";
	public static final String THEWAY_HEZU = "合租";

	/**
	 * Static handle to the live screen; set in onCreate and cleared in onDestroy only while it
	 * still points at this object.
	 */
	public static FavoriteMyRentHouseActivity instance = null;

	ListView listView_house;
	/**
	 * Static, so every instance of this screen shares it; getHouseList reassigns it, and the click
	 * listener and both delete callbacks index into it by adapter position.
	 */
	public static List<Houserentals> list_house = new ArrayList<Houserentals>();
	RentHouseListAdapter houseAdapter;
	RelativeLayout rl_nodata;
	public static boolean dataChange = false;

	TextView tv_header_title;
	public RelativeLayout rl_edit;
	public Button tv_edit;
	public boolean isFirst = true;
	/**
	 * Edit-mode flag toggled between 0 and 2 by the edit button and pushed to the adapter as its
	 * first setCurrentStatus argument.
	 */
	private int currentStatus = 0;

	LinearLayout ll_header = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		setContentView(R.layout.activity_manage_my_rent_house);
		ll_header = (LinearLayout) findViewById(R.id.news_detail_header);
		// A currentShowFavorite of 1 shows the header and 0 hides it; any other value leaves the
		// visibility set by the layout.
		if (Constants_api.currentShowFavorite == 1) {
			ll_header.setVisibility(View.VISIBLE);
		} else if (Constants_api.currentShowFavorite == 0) {
			ll_header.setVisibility(View.GONE);
		}
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_header_title = (TextView) findViewById(R.id.newheaderbar_title);
		tv_header_title.setText("我的收藏");

		listView_house = (ListView) findViewById(R.id.tab_listView);
		listView_house.setSelector(new ColorDrawable(0));
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
		// Starts on the empty view; showHouseList switches to the list once a reply with items
		// arrives.
		listView_house.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);

		rl_edit = (RelativeLayout) findViewById(R.id.rl_button_edit);
		tv_edit = (Button) findViewById(R.id.tv_edit);
		currentStatus = 0;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips 0 to 2 and 2 back to 0, swapping the button label to match; the adapter is
				// only told if showHouseList has created it.
				if (currentStatus == 0) {
					currentStatus = 2;
					tv_edit.setText("取消");
				} else if (currentStatus == 2) {
					currentStatus = 0;
					tv_edit.setText("编辑");
				}
				if (houseAdapter != null) {
					houseAdapter.setCurrentStatus(currentStatus, 1, 1);// 状态，类型，是否为特惠信息
					houseAdapter.notifyDataSetChanged();
				}
			}
		});

		// 访问网络获取数据

		getHouseList();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Creates the adapter on the first call only and reuses it afterwards, but re-binds list_house
	 * each time because getHouseList may have replaced the list object.
	 */
	public void showHouseList() {
		if (houseAdapter == null) {
			houseAdapter = new RentHouseListAdapter(this);
		}
		houseAdapter.setList(list_house);
		listView_house.setAdapter(houseAdapter);
		// The position comes straight from the ListView, so it is only valid while list_house
		// holds the rows the adapter is showing.
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Houserentals item = list_house.get(position);
				Bundle bun = new Bundle();
				// The detail screen receives type 2 here; the second-hand favourites screen sends
				// 1 for the same extra.
				bun.putInt("type", 2);
				bun.putString("houseId", item.getRid());
				bun.putString("houseName", item.getTitle());
				bun.putString("img", item.getIco());
				Intent intent = new Intent();
				intent.putExtras(bun);
				intent.setClass(FavoriteMyRentHouseActivity.this, NewHouseDetailActivity.class);
				startActivity(intent);
			}
		});

		// With zero items the empty-state layout replaces the list; any item reverses this.
		if (list_house.size() > 0) {
			listView_house.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		} else {
			listView_house.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}

	/***
	 *			获取房屋列表信息		
	 */
	private void getHouseList()
	{
		// When isLogin is not "1", mid stays empty and the query carries no member id.
		String mid = "";
		if (this.getInfoSP("isLogin").equals("1")) {
			mid = this.getInfoSP("mid");
		}
		RequestParams params = new RequestParams();
		
		
		
		params.put("method", "json");

		params.put("common", "queryFavorite");

		params.put("classes", "appinterface");

		params.put("mid", mid);

		params.put("type", "zf");

		// Longitude comes first, then latitude, joined by a single comma.
		String location = Constants_api.longitude + "," + Constants_api.latitude;

		params.put("location", location);
		
		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// An empty body or a return code other than "0000" leaves the list and views
				// unchanged.
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Houserentals> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Houserentals>>() {
					}.getType());
					ReturnValue<Houserentals> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
						// Cleared only on a "0000" reply, just before the list is replaced and
						// redrawn.
						list_house.clear();
						list_house = jsonData.getList();
						
						// Stepping i back after a removal re-checks the same index, which now
						// holds the next entry; for [A, B(no rid), C], removing B at i=1 sets i to
						// 0, and the loop's ++ brings it back to 1, which is now C.
						for(int i=0;i<list_house.size();i++){
							Houserentals item = list_house.get(i);
							String nid = item.getRid();
							if(StringUtil.isNullString(nid)){
								list_house.remove(item);
								i--;
							}
						}
						// Rebinds and redraws only after the filtered list is in place.
						showHouseList();
					}
				}

			}

			// A network failure only reaches the base handler; the current list and views stay as
			// they are.
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}

		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which has already fetched, so it is skipped; every
		// later resume (such as returning from a detail or edit screen) fetches again.
		if (isFirst) {
			isFirst = false;
		} else {
			getHouseList();
		}
	}

	@Override
	protected void onDestroy() {
		// Skips clearing when a newer instance has already replaced the static handle.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends a deletebyid request keyed by the item's rid; position must still match the item's
	 * index in list_house when the reply arrives.
	 */
	public void deleteHouse(final int position, final Houserentals item) {
		String rid = item.getRid();
		RequestParams params = new RequestParams();

		params.put("method", "json");

		params.put("common", "deletebyid");

		params.put("classes", "appinterface");

		params.put("rid", rid);

		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Stays false for an empty body or a non-"0000" code, and either case ends with
				// the failure toast.
				boolean isSuccess = false;
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>() {
					}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();

					String returnCode = jsonData.getRetCode();

					if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
						isSuccess = true;
						// The adapter is refreshed right after the removal, and the list or empty
						// view is then chosen from the remaining count.
						list_house.remove(position);
						houseAdapter.notifyDataSetChanged();
						showCustomToast("删除成功");

						if (list_house.size() > 0) {
							listView_house.setVisibility(View.VISIBLE);
							rl_nodata.setVisibility(View.GONE);
						} else {
							listView_house.setVisibility(View.GONE);
							rl_nodata.setVisibility(View.VISIBLE);
						}

					}
				}
				if (!isSuccess) {
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				// Transport errors show the server_error string rather than the delete-failure
				// toast.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 编辑
	 * 
	 * @param item
	 */
	public void editHouseInfo(final Houserentals item) {
		
		// Opens PublishZhengzuHouseActivity or PublishHezuHouseActivity in edit mode with the rid
		// as "id"; a value matching neither constant opens nothing.
		String theWay = item.getTheway();

		if (theWay.equals(THEWAY_ZHENGZU)) {
			Bundle bun = new Bundle();
			bun.putString("type", "edit");
			bun.putString("id", item.getRid());
			Intent intent = new Intent();
			intent.setClass(FavoriteMyRentHouseActivity.this, PublishZhengzuHouseActivity.class);
			intent.putExtras(bun);
			startActivity(intent);
		} else if (theWay.equals(THEWAY_HEZU)) {
			Bundle bun = new Bundle();
			bun.putString("type", "edit");
			bun.putString("id", item.getRid());
			Intent intent = new Intent();
			intent.setClass(FavoriteMyRentHouseActivity.this, PublishHezuHouseActivity.class);
			intent.putExtras(bun);
			startActivity(intent);
		}
	}

	/**
	 * 删除服务器上收藏
	 * 
	 * @param position
	 * @param articleId
	 */
	public void deleteServerFavorite(final int position, String articleId) {
		// Removes the favourite itself through the "delsc" command, keyed by member id and the
		// given id, rather than the listing deleted by deleteHouse.
		RequestParams params = new RequestParams();

		params.put("method", "json");

		params.put("common", "delsc");

		params.put("classes", "appinterface");
		
		String mid = "";
		// Not logged in means the request carries an empty mid.
		if(this.getInfoSP("isLogin").equals("1")){
			mid = this.getInfoSP("mid");
		}
		params.put("mid", mid);

		params.put("id", articleId);

		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {

				boolean isSuccess = false;
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>() {
					}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();

					String returnCode = jsonData.getRetCode();
					if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
						isSuccess = true;

						// The list entry is removed only after the server confirms, so a failed
						// request keeps it on screen.
						list_house.remove(position);
						houseAdapter.notifyDataSetChanged();
						showCustomToast("删除成功");

						if (list_house.size() > 0) {
							listView_house.setVisibility(View.VISIBLE);
							rl_nodata.setVisibility(View.GONE);
						} else {
							listView_house.setVisibility(View.GONE);
							rl_nodata.setVisibility(View.VISIBLE);
						}
					}
				}
				if (!isSuccess) {
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});

	}

}
