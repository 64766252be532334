/*
 * Search screen with a keyword field, a list of past queries and a clear-history button.
 * initQueryHistory reads a JSON list of QueryHistory from the "key_query_history" preference and
 * shows their keys. It hides the clear button when that list is empty. Tapping an entry or
 * submitting a keyword opens SearchHouseResultActivity with the keyword in the "key" extra.
 * isFirst skips the first onResume reload, since onCreate has just loaded the list, so later
 * resumes show queries saved before leaving.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.ConditionListAdapter;
import com.orange.anhuipeople.entity.QueryHistory;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索房源
 */

public class SearchHouseActivity extends BaseActivity {

	ListView listView;
	EditText edit_query;
	String query_key = "";
	RelativeLayout rl_clear_history;
	ConditionListAdapter adapter;
	List<QueryHistory> list = new ArrayList<QueryHistory>();

	public boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_house);// 加载布局
		isFirst = true;
		initViews();
		initEvents();
		initQueryHistory();
	}

	private void initQueryHistory() {
		String query_h = getInfoSP("key_query_history");
		list.clear();
		// With no stored string, list stays cleared, tempList ends up empty and the clear button
		// is hidden.
		if (StringUtil.isNotEmptyString(query_h)) {
			Gson gson = new Gson(); 
			list = gson.fromJson(query_h,
				new TypeToken<List<QueryHistory>>() {}.getType());
		}
		
		List<String> tempList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			tempList.add(list.get(i).getKey());
		}
		
		if(tempList.size()<=0){
			rl_clear_history.setVisibility(View.GONE);
		}else{
			rl_clear_history.setVisibility(View.VISIBLE);
		}
		
		adapter = new ConditionListAdapter(SearchHouseActivity.this, tempList, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the key from list rather than the adapter. tempList was built from list in
				// the same order, so the positions line up.
				String query_key = list.get(position).getKey();
				Intent intent = new Intent();
				intent.setClass(SearchHouseActivity.this,
						SearchHouseResultActivity.class);
				Bundle bun = new Bundle();
				bun.putString("key", query_key);
				intent.putExtras(bun);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initViews() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.show_listview);

		edit_query = (EditText) findViewById(R.id.edit_query);

		RelativeLayout rl_query = (RelativeLayout)findViewById(R.id.button_query);
		rl_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String query = edit_query.getText().toString();
				// Blank input only shows a toast. Otherwise the keyword is saved to history
				// through Utils.saveQueryHistory before the results screen opens.
				if (StringUtil.isNullString(query)) {
					showCustomToast("请输入搜索关键字");
				} else {
					query_key = query;
					Utils.saveQueryHistory(query_key, SearchHouseActivity.this);
					
					Intent intent = new Intent();
					intent.setClass(SearchHouseActivity.this,
							SearchHouseResultActivity.class);
					Bundle bun = new Bundle();
					bun.putString("key", query_key);
					intent.putExtras(bun);
					startActivity(intent);
				}
				
			}
		});
		
		rl_clear_history = (RelativeLayout)findViewById(R.id.rl_clear_history);
		rl_clear_history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the stored history, then reloads it, so the list and the clear button
				// show the empty state at once.
				Utils.clearQueryHistory(SearchHouseActivity.this);
				initQueryHistory();
			}
		});
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already loaded the history, so only resumes after the first one reload it.
		if (isFirst) {
			isFirst = false;
		} else {
			initQueryHistory();
		}
	}
}
