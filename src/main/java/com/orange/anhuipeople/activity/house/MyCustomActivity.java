/*
 * Lists the logged-in member's saved customizations (city, area, price, acreage and room layout),
 * fetched from the server, with a delete button on each row. onCreate binds views, shows a second
 * placeholder when there is no network, wires the back button and then starts the fetch. The inner
 * adapter reads the activity's list field directly, so swapping that field in showCustom and
 * removing from it on delete is enough to keep rows in step with the data after
 * notifyDataSetChanged. Both the main list and the no-data layout switch visibility from the list
 * size after a fetch or delete.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的定制
 */
public class MyCustomActivity extends BaseActivity {
	private ListView lv;
	private RelativeLayout newheaderbar_leftBtn;// 返回
	private String TAG ="MyCustomActivity";
	/**
	 * Shared with CustomAdapter, which holds no copy; the fetch replaces this reference and a
	 * delete removes from it.
	 */
	private List<Customization> list = new ArrayList<Customization>();
    private CustomAdapter adapter;
	RelativeLayout rl_nodata;
	RelativeLayout rl_nodata2;

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycustom);
		initView();
		// The offline placeholder differs from rl_nodata; the fetch is still attempted offline.
		rl_nodata2 = (RelativeLayout)findViewById(R.id.tab_nodata2);
		boolean networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		if(!networkConnected){
			rl_nodata2.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 显示定制信息
		showCustom();  
	}

	// 显示定制信息

	private void showCustom() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryCustomization");
		params.put("classes", "appinterface");
		// The member id is sent with no login check.
		params.put("mid", getInfoSP("mid"));
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String json) {
						if (StringUtil.isNotEmptyString(json)) {
							Gson gson = new Gson();
							ReturnValuePackage<Customization> returnValuePackage = gson
									.fromJson(
											json,
											new TypeToken<ReturnValuePackage<Customization>>() {}.getType());
							ReturnValue<Customization> jsonData = returnValuePackage.getJsondata();
							// The reference is replaced and a fresh adapter is made on each
							// successful fetch; this path does not check the return code.
							list = jsonData.getList();
							adapter = new CustomAdapter();
							lv.setAdapter(adapter);
							Log.i(TAG, "list="+list+"");
							// An empty list hides the ListView and shows the no-data layout.
							if(list.size()>0){
								lv.setVisibility(View.VISIBLE);
								rl_nodata.setVisibility(View.GONE);
							}else{
								lv.setVisibility(View.GONE);
								rl_nodata.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_nodata = (RelativeLayout)findViewById(R.id.tab_nodata);
	}
	class CustomAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			Log.i(TAG, "list1="+list+"");
			// The row count is read from the current field each time, so it follows reference
			// swaps and removals.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
 
		@Override
		public long getItemId(int position) {
			// The row id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// Holder pattern: a new row inflates once and caches its child views in the tag; a
			// recycled row reuses them.
			if(convertView == null){
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.activity_mycustom_lv, null);
				holder.tv_cs = (TextView) view.findViewById(R.id.tv_cs);
				holder.tv_qy = (TextView) view.findViewById(R.id.tv_qy);
				holder.tv_jg = (TextView) view.findViewById(R.id.tv_jg);
				holder.tv_mj = (TextView) view.findViewById(R.id.tv_mj);
				holder.tv_hx = (TextView) view.findViewById(R.id.tv_hx);
				holder.rl_sc = (RelativeLayout) view.findViewById(R.id.rl_sc);
				view.setTag(holder);
			}else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			final Customization member = list.get(position);
			String city = member.getCity();
			// Each of the first four values ends with a comma, e.g. price "80" shows "80,"; the
			// layout line joins room, hall and guard with no separator.
			holder.tv_cs.setText(city + ",");
			String area = member.getArea();
			holder.tv_qy.setText(area + ",");
			String price = member.getPrice();
			holder.tv_jg.setText(price + ",");
			String acreage = member.getAcreage();
			holder.tv_mj.setText(acreage + ",");
			String room = member.getRoom();
			String hall = member.getHall();
			String guard = member.getGuard();
			holder.tv_hx.setText(room + hall + guard);
			//删除定制
			holder.rl_sc.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is set again on every bind and captures this row's member, so a
					// recycled view deletes the entry it shows now.
					RequestParams params = new RequestParams();
					params.put("method", "json");
					params.put("common", "deleteCustomization");
					params.put("classes", "appinterface");
					params.put("cid", member.getCid());
					HttpUtil.post("http://www.app-server.example/clientAction.do?", params,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String json) {
									if (StringUtil.isNotEmptyString(json)) {
										Gson gson = new Gson();
										ReturnValuePackage<Member> returnValuePackage = gson
												.fromJson(
														json,
														new TypeToken<ReturnValuePackage<Member>>() {}.getType());
										ReturnValue<Member> jsonData = returnValuePackage
												.getJsondata();
										// Only "0000" counts as success; a non-empty reply with
										// another code shows "删除失败", and an empty body shows
										// nothing.
										if (jsonData.getRetCode().equals("0000")) {
											// Removes by object, not by index, so a row whose
											// position has since changed still removes the right
											// entry.
											list.remove(member);
											adapter.notifyDataSetChanged();
											showCustomToast("删除成功");
											if(list.size()>0){
												lv.setVisibility(View.VISIBLE);
												rl_nodata.setVisibility(View.GONE);
											}else{
												lv.setVisibility(View.GONE);
												rl_nodata.setVisibility(View.VISIBLE);
											}
										} else {
											showCustomToast("删除失败");
										}
									}
								}
							});
				}
			});
			return view;
		}
		/**
		 * Caches the row's child views so getView skips findViewById on recycled rows.
		 */
		class ViewHolder {
			TextView tv_cs;
			TextView tv_qy;
			TextView tv_jg;
			TextView tv_mj;
			TextView tv_hx;
			RelativeLayout rl_sc;
		}
	}
}
