/*
 * Shows the user's saved new-home favorites in a list, lets the user toggle an edit mode, and
 * removes entries through server calls. onCreate builds the views and starts the fetch.
 * getHouseList posts the query, drops rows without an id and hands the result to showHouseList,
 * which binds the adapter and switches between the list and the empty view. The rows live in the
 * static list_house, which the adapter, item clicks and both delete methods index by position, so
 * a position only holds against the list as last shown. Every resume after the first refetches the
 * list.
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
import com.orange.anhuipeople.adapter.NewHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMyNewHouseActivity extends BaseActivity{

	static final public int TYPE_NEW = 0;
	static final public int TYPE_SECOND = 1;
	static final public int TYPE_RENT = 2;
	/**
	 * Set in onCreate and cleared on the first onResume, so the resume that directly follows
	 * creation does not fetch the list a second time.
	 */
	public boolean isFirst = true;
	/**
	 * Points at the live activity; onDestroy clears it only while it still refers to this
	 * instance.
	 */
	static public FavoriteMyNewHouseActivity instance;
	/**
	 * Static, so it is shared by every instance; each successful query points it at the list
	 * parsed from the server response.
	 */
	static public  List<Newhome> list_house = new ArrayList<Newhome> ();
	public static boolean dataChange = false;
	ListView listView_house;
	NewHouseListAdapter houseAdapter;
	RelativeLayout  rl_nodata;

	// 0 = not editing, 2 = editing
	private int currentStatus = 0;
	public int currentType = TYPE_NEW;
	public  RelativeLayout rl_edit;
	public  Button tv_edit;
	TextView tv_header_title;
	LinearLayout ll_header = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		setContentView(R.layout.activity_manage_my_new_house);
		ll_header = (LinearLayout) findViewById(R.id.news_detail_header);

		// A value of 1 shows the header and 0 hides it; any other value keeps the visibility set
		// by the layout.
		if(Constants_api.currentShowFavorite == 1){
			ll_header.setVisibility(View.VISIBLE);
		}else if(Constants_api.currentShowFavorite == 0){
			ll_header.setVisibility(View.GONE);
		}

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});

		tv_header_title = (TextView)findViewById(R.id.newheaderbar_title);
		tv_header_title.setText("我的收藏");
		listView_house=(ListView)this.findViewById(R.id.tab_listView);
		// Color 0 is fully transparent, so pressed rows get no selector highlight.
		listView_house.setSelector(new ColorDrawable(0));
		rl_nodata = (RelativeLayout)findViewById(R.id.tab_nodata);
		// The empty view stays up until a successful query returns at least one row.
		listView_house.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		rl_edit = (RelativeLayout)findViewById(R.id.rl_button_edit);
		tv_edit = (Button)findViewById(R.id.tv_edit);
		currentStatus = 0;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Each tap flips between 0 and 2 and swaps the button label to match; the adapter
				// only hears of it once it exists, which is after the first successful load.
				if (currentStatus == 0){
					currentStatus = 2;
					tv_edit.setText("取消");
				}else if(currentStatus == 2){
					currentStatus = 0;
					tv_edit.setText("编辑");
				}
				if(houseAdapter!=null){
					houseAdapter.setCurrentStatus(currentStatus, -1, 1);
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

	public void showHouseList() {
		// The adapter is built once and reused, so a refresh rebinds the same adapter to whatever
		// list list_house now refers to.
		if(houseAdapter==null)houseAdapter = new NewHouseListAdapter(this);
		houseAdapter.setList(list_house);
		listView_house.setAdapter(houseAdapter);
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position is used directly as an index into list_house, which relies on the
				// adapter showing rows in the same order.
				Newhome item = list_house.get(position);
				//打开新房详情
				Bundle bun = new Bundle();
				// 0 is the same value as TYPE_NEW.
				bun.putInt("type", 0);
				bun.putString("houseId", item.getNid());
				bun.putString("houseName", item.getHomename());
				bun.putString("eid", item.getEid());
				bun.putString("img", item.getIco());

				Intent intent = new Intent();
				intent.putExtras(bun);

				intent.setClass(FavoriteMyNewHouseActivity.this, NewHouseDetailActivity.class);
				startActivity(intent);

			}
		});


		if(list_house.size()>0){
			listView_house.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		}else{
			listView_house.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}

	private void getHouseList(){
		String mid = "";

		// Without a login flag of "1", mid stays empty and the query is sent with an empty member
		// id.
		if(getInfoSP("isLogin").equals("1")){
			mid = getInfoSP("mid");
		}
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryFavorite");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("type", "xf");// new
		// Longitude comes first, then latitude, joined by a comma: 117.2 and 31.8 give
		// "117.2,31.8".
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location",location);
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// An empty body, a non-"0000" code or a failed request leaves the current list on
				// screen unchanged.
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Newhome> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Newhome>> () {}.getType());
					ReturnValue<Newhome> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					// Only the return code "0000" counts as success; an empty body or any other
					// code leaves the shown list as it was.
					if(StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000")){
						// The old shared list is emptied before the field is pointed at the list
						// parsed from the response.
						list_house.clear();
						list_house = jsonData.getList();

						for (int i = 0; i < list_house.size(); i++){
							final Newhome item = list_house.get(i);
							String nid = item.getNid();

							//如果id为空，就移除这个item
							if (StringUtil.isNullString(nid)){
								list_house.remove(item);
								// Removing an item shifts later ones left, so stepping back makes
								// the next pass check the item that moved into this slot: for [a,
								// b without nid, c], i=1 removes b, c moves to index 1, and the
								// loop checks index 1 again.
								i --;
								continue;
							}

						}

						// Re-sets the adapter's list so that the newly parsed list object is the
						// one displayed.
						showHouseList();
					}
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				// Only the superclass handling runs; the list on screen is kept.
				super.onFailure(arg0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			isFirst = false;
		}else{
            // Every later resume, such as returning from a detail screen, reloads the favorites
            // from the server.
            getHouseList();
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have taken over the static field, so it is cleared only if
		// it still points here.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Deletes by the item's rid with the "deletebyid" command. The position must still index the
	 * same row of list_house when the response arrives, because the row at that index is removed
	 * on success.
	 */
	public void deleteHouse(final int position, Houserentals item) {
		String rid = item.getRid();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "deletebyid");
		params.put("classes", "appinterface");
		params.put("rid", rid);
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				boolean isSuccess = false;
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>> () {}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
					String retCode = jsonData.getRetCode();

					if(StringUtil.isNotEmptyString(retCode)&&retCode.equals("0000")){
						isSuccess = true;
						// The local row goes only after the server reports "0000"; this relies on
						// showHouseList having already created houseAdapter.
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
				// An empty body or a code other than "0000" shows the failure toast; a failed
				// request is handled in onFailure instead.
				if(!isSuccess){
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				// A failed request shows the generic server error text and leaves the list
				// untouched.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Removes a favorite by id for the current member with the "delsc" command; as in
	 * getHouseList, mid is empty when not logged in.
	 */
	public void deleteServerFavorite(final int position, String articleId) {


		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "delsc");
		params.put("classes", "appinterface");
		String mid = "";
		if(getInfoSP("isLogin").equals("1")){
			mid = getInfoSP("mid");
		}
		params.put("mid", mid);
		params.put("id", articleId);
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				boolean isSuccess = false;
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>> () {}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
					String retCode = jsonData.getRetCode();

					if(StringUtil.isNotEmptyString(retCode)&&retCode.equals("0000")){
						isSuccess = true;
						// Same rule as in deleteHouse: the row at position is dropped and the
						// empty view re-checked only on "0000".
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
}
