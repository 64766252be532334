/*
 * Shows the signed-in member's favourite second-hand house listings and lets the member remove
 * them. onCreate builds the header, the list and the edit toggle, then calls getHouseList, which
 * posts queryFavorite with type "ef". On a "0000" reply it replaces the static list_house, drops
 * entries without an oid, and calls showHouseList to bind the adapter and pick the list or empty
 * view. The adapter is handed this activity and may call deleteServerFavorite, which removes the
 * given position only after the server replies "0000".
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

public class FavoriteMySecondHouseActivity extends BaseActivity {
	
	/**
	 * Static handle to the live screen; onDestroy clears it only while it still refers to this
	 * object.
	 */
	public static FavoriteMySecondHouseActivity instance = null;
	
	ListView listView_house;
	/**
	 * Shared by all instances because it is static; getHouseList swaps in the server list and the
	 * click and delete callbacks read it by position.
	 */
	public static List<OldHouse> list_house = new ArrayList<OldHouse>();
	OldHouseListAdapter houseAdapter;
	RelativeLayout rl_nodata;
	public static boolean dataChange = false; 
	
	TextView tv_header_title;
	public RelativeLayout rl_edit;
	public Button tv_edit;
	public boolean isFirst = true;
	/**
	 * Edit-mode flag that the edit button flips between 0 and 2.
	 */
	private int currentStatus = 0;
	
	LinearLayout ll_header = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		setContentView(R.layout.activity_manage_my_second_house);
		ll_header = (LinearLayout) findViewById(R.id.news_detail_header);
		// Header shows for 1 and hides for 0; other values keep the layout's own visibility.
		if(Constants_api.currentShowFavorite == 1){
			ll_header.setVisibility(View.VISIBLE);
		}else if(Constants_api.currentShowFavorite == 0){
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
		listView_house.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		
		rl_edit = (RelativeLayout) findViewById(R.id.rl_button_edit);
		tv_edit = (Button) findViewById(R.id.tv_edit);
		currentStatus = 0;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles the flag and label together, and pushes the new state to the adapter
				// only once it exists.
				if(currentStatus == 0){
					currentStatus = 2;
					tv_edit.setText("取消");
				}else if(currentStatus == 2){
					currentStatus = 0;
					tv_edit.setText("编辑");
				}
				if(houseAdapter != null){
					// The second argument is 0 here, where the rental favourites screen passes 1.
					houseAdapter.setCurrentStatus(currentStatus,0,1);//状态，类型，是否为特惠信息
					houseAdapter.notifyDataSetChanged();
				}
			}
		});
		
		//访问网络获取数据
		
		getHouseList();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
	/**
	 * Reuses one adapter but re-binds list_house every time, since getHouseList may have assigned
	 * a new list object.
	 */
	public void showHouseList(){
		if(houseAdapter == null){
			houseAdapter = new OldHouseListAdapter(this);
		}
		houseAdapter.setList(list_house);
		listView_house.setAdapter(houseAdapter);
		listView_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				OldHouse item = list_house.get(position);
		    	Bundle bun = new Bundle();
		    	// Opens the shared detail screen with type 1 and the listing's oid as houseId.
		    	bun.putInt("type", 1);
		    	bun.putString("houseId", item.getOid());
		    	bun.putString("houseName", item.getTitle());
		    	bun.putString("img", item.getIco());
				Intent intent = new Intent();
				intent.putExtras(bun);
				intent.setClass(FavoriteMySecondHouseActivity.this, NewHouseDetailActivity.class);
				startActivity(intent);
			}
		});
		
		// An empty list swaps in the no-data layout.
		if(list_house.size() > 0){
			listView_house.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		}else{
			listView_house.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取房屋列表信息
	 */
	private void getHouseList(){
		String mid = "";
		// mid is left empty unless isLogin reads "1".
		if(this.getInfoSP("isLogin").equals("1")){
			mid = this.getInfoSP("mid");
		}
		RequestParams params = new RequestParams();
		
		
	
		params.put("method", "json");

		params.put("common", "queryFavorite");
		
		params.put("classes", "appinterface");

		params.put("mid", mid);
		
		// "ef" selects the second-hand favourites in the same query the rental screen sends with
		// "zf".
		params.put("type", "ef");
		
		String location = Constants_api.longitude + ","  + Constants_api.latitude;
		
		params.put("location", location);
		
		
		HttpUtil.post("http://www.portal.example/clientAction.do?",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					// The reply is unwrapped through getJsondata before its return code is read.
					ReturnValuePackage<OldHouse> returnValuePackage = gson.fromJson(content,new TypeToken<ReturnValuePackage<OldHouse>>() {}.getType());
					ReturnValue<OldHouse> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					// Cleared only after a successful return code, just before the new list is shown.
					if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
						 list_house.clear();
						 list_house = jsonData.getList();
						 
						 // After a removal, i is stepped back so the entry that slid into slot i
						 // is checked too; with [A, B(no oid), C], removing B at i=1 leaves C at
						 // index 1, which is checked next.
						 for(int i=0;i<list_house.size();i++){
							 OldHouse item = list_house.get(i);
								String nid = item.getOid();
								if(StringUtil.isNullString(nid)){
									list_house.remove(item);
									i--;
								}
							}
						 
						 showHouseList();
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
				// Failures are passed to the base handler only; nothing on screen changes.
				super.onFailure(arg0);
			}
			
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the first resume because onCreate has just fetched; later resumes refresh the
		// list.
		if(isFirst){
			isFirst = false;
		}else{
			getHouseList();
		}
	}
	@Override
	protected void onDestroy() {
		// A newer instance may already own the static handle, so only a matching one is cleared.
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	/**
	 * 删除服务器上收藏
	 * @param position
	 * @param articleId
	 */
	public void deleteServerFavorite(final int position,String articleId){
		RequestParams params = new RequestParams();
		
		
		
		params.put("method", "json");

		params.put("common", "delsc");
		
		params.put("classes", "appinterface");

		String mid = "";
		if(this.getInfoSP("isLogin").equals("1")){
			mid = this.getInfoSP("mid");
		}
		params.put("mid", mid);
		
		params.put("id", articleId);
		
		HttpUtil.post("http://www.portal.example/clientAction.do?",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				
				// An empty body or any code other than "0000" leaves this false and shows the
				// failure toast.
				boolean isSuccess = false;
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content,new TypeToken<ReturnValuePackage<Article>>() {}.getType());
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
					
					String returnCode = jsonData.getRetCode();
					if(StringUtil.isNotEmptyString(returnCode) && (returnCode.equals("0000"))){
						isSuccess = true;
						
						 // The row is dropped only after the server confirms, and the adapter is
						 // notified before the views are switched.
						 list_house.remove(position);
						 houseAdapter.notifyDataSetChanged();
						 showCustomToast("删除成功");


						 if(list_house.size() > 0){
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
				// Network errors show the server_error string instead of the failure toast.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
}
