/*
 * Shows the logged-in user's own second-hand house listings, fetched from the server, with an
 * edit-mode toggle and public entry points to edit or delete one listing. onCreate builds the
 * views, starts the first fetch and sets isFirst, so the next onResume skips a duplicate fetch;
 * later resumes fetch again. A successful fetch replaces the static list_house and calls
 * showHouseList, which binds the adapter and chooses between the list and the empty placeholder.
 * Tapping a row opens PublishSecondHouseActivity in "show" mode, editHouseInfo opens it in "edit"
 * mode, and deleteHouse asks the server to delete by oid and then removes the row locally by
 * position. The static instance exposes the live activity to outside code.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.orange.anhuipeople.adapter.OldHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 二手房发布管理
 */
public class ManageMySecondHouseActivity extends BaseActivity{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older instance being destroyed never clears a newer one.
	 */
	public static ManageMySecondHouseActivity instance;
	/**
	 * Static, so it outlives the activity; getHouseList clears it and then swaps in the server's
	 * list, and showHouseList gives that same reference to the adapter, so row positions index it
	 * directly.
	 */
	public static List<OldHouse> list_house = new ArrayList<OldHouse>();
	public static boolean dataChange = false;
	
	ListView listView_house;
	RelativeLayout rl_nodata;
	public RelativeLayout rl_edit;
	OldHouseListAdapter houseAdapter;
	public Button tv_edit;
	/**
	 * Lets the first onResume after onCreate skip refetching, because onCreate already called
	 * getHouseList.
	 */
	public boolean isFirst = true;
	private int currentStatus = 0;// 当前点击状态：0-空闲、1-编辑

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		setContentView(R.layout.activity_manage_my_second_house);
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		}); 
		listView_house = (ListView) findViewById(R.id.tab_listView);
		// A transparent selector, so tapped rows show no highlight.
		listView_house.setSelector(new ColorDrawable(0));
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
		// The placeholder shows until a successful fetch calls showHouseList.
		listView_house.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		rl_edit = (RelativeLayout) findViewById(R.id.rl_button_edit);
		tv_edit = (Button) findViewById(R.id.tv_edit);
		currentStatus = 0;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// A two-state toggle: from 0 it goes to 1 and the label becomes "取消"; pressing
				// again returns to 0 and "编辑".
				if(currentStatus == 0){
					currentStatus = 1;
					tv_edit.setText("取消");
				}else if(currentStatus == 1){
					currentStatus = 0;
					tv_edit.setText("编辑");
				}
				// The adapter is null until the first successful fetch, so toggling before then
				// only changes the label, and a later showHouseList does not pass the mode on.
				if(houseAdapter != null){
					houseAdapter.setCurrentStatus(currentStatus, 0, 0);
					houseAdapter.notifyDataSetChanged();
				}
			};
		});
		getHouseList();
	}
	
	/**
	 * Reuses one adapter across reloads and gives it the current list_house reference, which may
	 * be a new object after each fetch, before reattaching it.
	 */
	public void showHouseList(){
		if(houseAdapter == null){
			houseAdapter = new OldHouseListAdapter(this);
		}
		houseAdapter.setList(list_house);
		listView_house.setAdapter(houseAdapter);
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The position maps straight into list_house because the adapter was given this
				// same list.
				OldHouse item = list_house.get(position);
				Bundle bun = new Bundle();
				// "show" mode opens the listing by oid and also passes the item's Exaopttion value
				// under "advice".
				bun.putString("type", "show");
				bun.putString("id", item.getOid());
				bun.putString("advice", item.getExaopttion());
				Intent intent = new Intent();
				intent.setClass(ManageMySecondHouseActivity.this, PublishSecondHouseActivity.class);
				intent.putExtras(bun);
				startActivity(intent);
			}
		});
		// A non-empty list shows the ListView; an empty one shows the no-data layout instead.
		if(list_house.size()>0){
			listView_house.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		}else{
			listView_house.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}
	
	private void getHouseList(){
		// Stays empty when the user is not logged in, and the request is still sent with an empty
		// mid.
		String mid = "";
		if(getInfoSP("isLogin").equals("1")){
			mid = getInfoSP("mid");
		}
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryOldHouseByMid");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		// Longitude comes first, joined by a comma, e.g. longitude 117.2 and latitude 31.8 give
		// "117.2,31.8".
		String location = Constants_api.longitude + "," + Constants_api.latitude;
		params.put("location", location);
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String json) {
						if(StringUtil.isNotEmptyString(json)){
							Gson gson = new Gson();
							// The response is an envelope: getJsondata holds the return code and
							// the list of houses.
							ReturnValuePackage<OldHouse> returnValuePackage = gson.fromJson(json, new TypeToken<ReturnValuePackage<OldHouse>>() {}.getType());
							ReturnValue<OldHouse> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							// Clearing happens before the return-code check, so any parsed reply
							// empties the shared list even when its code is not "0000".
							list_house.clear();
							// "0000" is treated as success; only then is the list reference
							// replaced and the view redrawn.
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode.equals("0000")) {
								list_house = jsonData.getList();
								showHouseList();
							}
						}
					}
					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						// A network failure leaves list_house and the views as they were and only
						// shows the server-error toast.
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume after the first, e.g. coming back from PublishSecondHouseActivity, reloads
		// the list so server-side changes show.
		if(isFirst){
			isFirst = false;
		}else{
			getHouseList();
		}
	}
	
	@Override
	protected void onDestroy() {
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 删除二手房
	 * @param position 要删除的二手房索引
	 */
	public void deleteHouse(final int position, OldHouse item){
		// Only the oid goes to the server; position is used only to remove the local row once the
		// server confirms.
		final String Oid = item.getOid();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "deleteOldHouse");
		params.put("classes", "appinterface");
		params.put("oid", Oid);
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String json) {
						// Starts false, so an empty body and a non-"0000" code both end in the
						// "删除失败" toast; a network failure goes to onFailure instead.
						boolean isSuccess = false;
						if(StringUtil.isNotEmptyString(json)){
							Gson gson = new Gson();
							ReturnValuePackage<Article> returnValuePackage = gson.fromJson(json, new TypeToken<ReturnValuePackage<Article>>() {}.getType());
							ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
							String returnCode = jsonData.getRetCode();
							if (StringUtil.isNotEmptyString(returnCode)
									&& returnCode.equals("0000")) {
								isSuccess = true;
								// Removes by index, so position must still point at the same entry
								// when the response arrives, since a reload in between replaces
								// list_house.
								list_house.remove(position);
								houseAdapter.notifyDataSetChanged();
								showCustomToast("删除成功");
								if(list_house.size()>0){
									listView_house.setVisibility(View.VISIBLE);
									rl_nodata.setVisibility(View.GONE);
								}else{
									listView_house.setVisibility(View.GONE);
									rl_nodata.setVisibility(View.VISIBLE);
								}
							}
						}
						if(!isSuccess){
							showCustomToast("删除失败");
						}
					}
					@Override
					public void onFailure(Throwable arg0) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * 编辑二手房
	 * @param item 要编辑的二手房
	 */
	public void editHouseInfo(OldHouse item){
		// Same extras as the "show" path plus "areaStatus", taken from the item's Xiaoqusta value.
		Bundle bun = new Bundle();
		bun.putString("type", "edit");
		bun.putString("id", item.getOid());
		bun.putString("advice", item.getExaopttion());
		String communityState = item.getXiaoqusta();
		bun.putString("areaStatus", communityState);
		Intent intent = new Intent();
		intent.setClass(this, PublishSecondHouseActivity.class);
		intent.putExtras(bun);
		startActivity(intent);
	}
}
