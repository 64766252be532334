/*
 * Searches estates by name and lists the matching names; tapping one opens InnerTopicListActivity
 * for that entry. The intent's "name" extra drives a search in onCreate, while "content" only
 * prefills the query box. SearchNewHouse posts the name with the queryHome command and parses the
 * reply with Gson into resultList. refreshView then builds a plain ArrayAdapter of the getHomename
 * values. resultList is replaced whole on each successful reply, and row taps index into it.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.ConditionListAdapter;
import com.orange.anhuipeople.entity.Invitation;
import com.orange.anhuipeople.entity.QueryHistory;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索楼盘名称
 * 
 */
public class SearchNewHouseActivity extends BaseActivity {

	EditText edit_query;
    private RelativeLayout button_query;
	ListView listView;
	RelativeLayout rl_clear_history;
	ConditionListAdapter adapter;
	String name;
	String query_key = "";
	List<QueryHistory> list = new ArrayList<QueryHistory>();
	private ListView show_listview;
	/**
	 * Entries from the latest reply; row positions map straight onto it because the adapter's
	 * array is built from it in the same order.
	 */
	private ArrayList<Invitation> resultList;
	public boolean isFirst =true;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_newhouse);
		name=getIntent().getStringExtra("name");
		content=getIntent().getStringExtra("content");
		// The first search uses the "name" extra, not the "content" text placed in the query box.
		SearchNewHouse(name);
		isFirst =true;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// 初始化头部信息
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView=(ListView) findViewById(R.id.show_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// Passes the id, the display name and the whole entry, cast to Serializable, to
				// the topic list.
				intent.putExtra("nid", resultList.get(position).getNid());
				intent.putExtra("name", resultList.get(position).getHomename());
				intent.putExtra("inv", (Serializable) resultList.get(position));
				intent.setClass(SearchNewHouseActivity.this, InnerTopicListActivity.class);
				startActivity(intent);
				
			}
			
		});
		edit_query=(EditText) findViewById(R.id.edit_query);
		edit_query.setText(content);
		button_query=(RelativeLayout) findViewById(R.id.button_query);
		button_query.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Searches with the trimmed box text, then hides the soft keyboard using the decor
				// view's window token; peekDecorView can return null, hence the check.
				SearchNewHouse(edit_query.getText().toString().trim());
				View v1 = SearchNewHouseActivity.this.getWindow().peekDecorView();
				if(v1!=null){
	                InputMethodManager inputmanger = (InputMethodManager) SearchNewHouseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputmanger.hideSoftInputFromWindow(v1.getWindowToken(), 0);
			 }
		 
			}
	    });
		
	}

	public void refreshView() {
		// Builds a name array one-to-one with resultList, so adapter positions equal list indexes.
		String[] arr=new String[resultList.size()];
		for (int i = 0; i < resultList.size(); i++) {
			arr[i]=resultList.get(i).getHomename();
		}
		listView.setAdapter(new ArrayAdapter(SearchNewHouseActivity.this,
				android.R.layout.simple_list_item_1, arr));
		
		
	}

	@Override
	protected void initEvents() {
		
	}
	public void SearchNewHouse(String content){
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryHome");
		params.put("classes", "appinterface");
		params.put("homename", content);
		// This overload of HttpUtil.post takes no URL, only the parameters.
		HttpUtil.post(params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						// 通过gson解析数据
						Gson gson = new Gson();
						TypeToken<ReturnValuePackage<Invitation>> token = new TypeToken<ReturnValuePackage<Invitation>>() {
						};
						ReturnValuePackage<Invitation> returnValuePackage = gson
								.fromJson(content, token.getType());
						ReturnValue<Invitation> jsonData = returnValuePackage.getJsondata();
					    // The list is used as returned, with no return-code check, and is cast to
					    // ArrayList.
					    resultList = (ArrayList<Invitation>) jsonData.getList();
					    refreshView();
					}

					@Override
					public void onFailure(Throwable arg0) {
						// Every transport failure shows the same message, with no network-state
						// distinction.
						showCustomToast("获取数据失败");
					}
				});
	}


}
