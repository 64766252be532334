/*
 * Loads the logged-in member's rental listings, along with the device position, and manages them
 * in a list where each can be viewed, edited or deleted. onCreate sets up the back and edit-toggle
 * buttons, then requests the list. A success code makes list_house point at the returned list, and
 * showHouseList binds it to the adapter and toggles the empty-state panel. Each onResume after the
 * first refetches. The view and edit intents carry the listing's area, and edit intents also carry
 * its review fields. The static instance refers to the live activity between onCreate and
 * onDestroy.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class ManageMyRentHouseActivity extends BaseActivity {
	public static final String THEWAY_ZHENGZU = "整租";// 出租方式（整租）
	public static final String THEWAY_HEZU = "合租";// 出租方式（合租）
	/**
	 * True until the first onResume, which it tells to skip its fetch because onCreate already
	 * sent one.
	 */
	public  boolean isFirst = true;
	/**
	 * Toggled by the rl_edit click and passed to the adapter, which redraws its rows to match.
	 */
	private int currentStatus = 0;// 当前的编辑显示状态 0：不显示； 1：显示
	ListView listView_house;
	RentHouseListAdapter houseAdapter;
	RelativeLayout rl_nodata;
	private String distict;
	public  RelativeLayout rl_edit;
	public  Button tv_edit;
	public static boolean dataChange = false;// 列表数据改变通知变量
	/**
	 * Static and shared by every instance. getHouseList reassigns it on success, so references to
	 * the previous list go stale.
	 */
	public static List<Houserentals> list_house = new ArrayList<Houserentals>();
	public static ManageMyRentHouseActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		setContentView(R.layout.activity_manage_my_rent_house);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView_house = (ListView) findViewById(R.id.tab_listView);
		// A transparent selector, so row taps leave no highlight.
		listView_house.setSelector(new ColorDrawable(0));
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
		// The list stays hidden until a fetch returns at least one row.
		listView_house.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);

		rl_edit = (RelativeLayout) findViewById(R.id.rl_button_edit);
		tv_edit = (Button) findViewById(R.id.tv_edit);
		currentStatus = 0;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips between 0 and 1. Until a fetch succeeds the adapter is null, and only the
				// button label changes.
				if (currentStatus == 0) {
					currentStatus = 1;
					tv_edit.setText("取消");
				} else if (currentStatus == 1) {
					currentStatus = 0;
					tv_edit.setText("编辑");
				}
				if (houseAdapter != null) {
					houseAdapter.setCurrentStatus(currentStatus, 1, 0);
					houseAdapter.notifyDataSetChanged();
				}
			}
		});
		getHouseList();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Makes the adapter on first use and reuses it afterwards. Each call gives it the current
	 * list_house, re-attaches it with a fresh click listener and sets visibility, so call it after
	 * list_house is reassigned.
	 */
	public void showHouseList() {
		if (houseAdapter == null) {
			houseAdapter = new RentHouseListAdapter(ManageMyRentHouseActivity.this);
		}
		houseAdapter.setList(list_house);
		listView_house.setAdapter(houseAdapter);
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// 查看详细信息
				Houserentals item = list_house.get(position);
				String theWay = item.getTheway();
				// Whole-unit and shared listings open different publish screens. Both get type
				// "show", the listing id, and its area under the key "distict". An unknown mode
				// opens nothing.
				if (theWay.equals(THEWAY_ZHENGZU)) {
					Bundle bun = new Bundle();
					bun.putString("type", "show");
					bun.putString("id", item.getRid());
					Log.i("distictdistict", item.getArea());
					bun.putString("distict", item.getArea());
					Intent intent = new Intent();
					intent.setClass(ManageMyRentHouseActivity.this,
							PublishZhengzuHouseActivity.class);
					intent.putExtras(bun);
					startActivity(intent);
				} else if (theWay.equals(THEWAY_HEZU)) {
					Bundle bun = new Bundle();
					bun.putString("type", "show");
					bun.putString("id", item.getRid());
					bun.putString("distict", item.getArea());
					Intent intent = new Intent();
					intent.setClass(ManageMyRentHouseActivity.this,
							PublishHezuHouseActivity.class);
					intent.putExtras(bun);
					startActivity(intent);
				}

			}
		});

		// Shows the list if it has any rows; otherwise the empty-state panel takes its place.
		if (list_house.size() > 0) {
			listView_house.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		} else {
			listView_house.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求数据
	 */
	private void getHouseList() {
		// Without login (isLogin not "1"), mid is sent as an empty string.
		String mid = "";
		if (getInfoSP("isLogin").equals("1")) {
			mid = getInfoSP("mid");
		}

		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryPuRentals");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		// Joined as longitude then latitude, so 117.2 and 31.8 give "117.2,31.8".
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location", location);

		HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// An empty response body leaves the screen as it was, with no message.
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Houserentals> returnValuePackage = gson
							.fromJson(
									content,
									new TypeToken<ReturnValuePackage<Houserentals>>() {
									}.getType());
					ReturnValue<Houserentals> jsonData = returnValuePackage
							.getJsondata();
					String returnCode = jsonData.getRetCode();

					list_house.clear();

					// Return code 0000 means success. Only then is list_house replaced with the
					// server's list, its size logged and the view rebuilt.
					if (StringUtil.isNotEmptyString(returnCode)
							&& returnCode.equals("0000")) {
						list_house = jsonData.getList();

						Log.i("list_houselist_house", "" + list_house.size());
						showHouseList();
					}
				}

			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// A request failure shows the server_error string as a short toast.
				Toast.makeText(
						getApplicationContext(),
						ManageMyRentHouseActivity.this.getResources().getString(
								R.string.server_error), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate's fetch and is skipped. Every later one, such as after
		// returning from a publish screen, reloads the list.
		if (isFirst) {
			isFirst = false;
		} else {
			getHouseList();
		}

	}

	@Override
	protected void onDestroy() {
		// Nulls the field only while it still refers to this activity, so destroying an older
		// instance leaves a newer one's reference in place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Posts deletebyid with the item's rid. The reply is parsed as an Article package because only
	 * retCode is used. On 0000 the entry at position leaves list_house and the adapter refreshes,
	 * so position must still match that row when the reply comes.
	 */
	public void deleteHouse(final int position, Houserentals item) {
		String rid = item.getRid();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "deletebyid");
		params.put("classes", "appinterface");
		params.put("rid", rid);
		HttpUtil.post("http://www.housing-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				boolean isSuccess = false;
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson
							.fromJson(
									content,
									new TypeToken<ReturnValuePackage<Article>>() {
									}.getType());
					ReturnValue<Article> jsonData = returnValuePackage
							.getJsondata();
					String returnCode = jsonData.getRetCode();

					if (StringUtil.isNotEmptyString(returnCode)
							&& returnCode.equals("0000")) {
						isSuccess = true;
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
				// Reached for an empty body, a non-0000 code or any path that did not remove the
				// row. A network failure shows server_error instead.
				if (!isSuccess) {
					showCustomToast("删除失败");
				}

			}

			@Override
			public void onFailure(Throwable arg0) {
				Toast.makeText(
						getApplicationContext(),
						ManageMyRentHouseActivity.this.getResources().getString(
								R.string.server_error), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Chooses the publish screen by rental mode, as the row click does, with type "edit".
	 */
	public void editHouseInfo(Houserentals item) {
		String theWay = item.getTheway();
		if (theWay.equals(THEWAY_ZHENGZU)) {
			Bundle bun = new Bundle();
			bun.putString("type", "edit");
			bun.putString("id", item.getRid());
			// Alongside the id, edit intents carry the item's exaopttion as "advice", its area as
			// "distict" and its xiaoqusta as "areaStatus".
			bun.putString("advice", item.getExaopttion());
			bun.putString("distict", item.getArea());
			String communityState = item.getXiaoqusta();
			bun.putString("areaStatus", communityState);
			Intent intent = new Intent();
			intent.setClass(ManageMyRentHouseActivity.this,
					PublishZhengzuHouseActivity.class);
			intent.putExtras(bun);
			startActivity(intent);
		} else if (theWay.equals(THEWAY_HEZU)) {
			Bundle bun = new Bundle();
			bun.putString("type", "edit");
			bun.putString("id", item.getRid());
			bun.putString("advice", item.getExaopttion());
			bun.putString("distict", item.getArea());
			String communityState = item.getXiaoqusta();
			bun.putString("areaStatus", communityState);
			Intent intent = new Intent();
			intent.setClass(ManageMyRentHouseActivity.this,
					PublishHezuHouseActivity.class);
			intent.putExtras(bun);
			startActivity(intent);
		}
	}
}
