/*
 * Lets the user search communities by name within the stored city and the district passed in, then
 * hands the tapped community's cid and name to one of three publish screens through their static
 * instance and closes. onCreate reads type, state, distict and cid from the extras before
 * initViews runs. The right header button forwards all four to AddAreaActivity. The query button
 * calls getAreaInfo, whose success callback replaces the list, switches between the list and the
 * no-data view, and rebinds the adapter and item listener.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.AreaListAdapter;
import com.orange.anhuipeople.entity.Community;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity {
	
	ListView listView;
	EditText edit_name;
	RelativeLayout rl_nodata;
	private TextView newheaderbar_rightBtn;
	/**
	 * These values come only from the launching intent: distict is sent as the area filter of
	 * every search, and all three are forwarded to AddAreaActivity.
	 */
	private String state,distict,cid;
	/**
	 * Picks which publish screen receives the chosen community, as one of the TYPE_ constants
	 * below; it stays 0 (TYPE_ZHENGZU) when there are no extras, and Bundle.getInt also gives 0
	 * when "type" is absent.
	 */
	public int currentType=0;
	public static final int TYPE_ZHENGZU=0;
	public static final int TYPE_HEZU=1;
	public static final int TYPE_SECOND_HOUSE=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		// The extras must be read before initViews, because state decides the right button's label
		// there.
		Bundle bun=getIntent().getExtras();
		if (bun!=null) {
			currentType=bun.getInt("type");
			state=bun.getString("state");
			distict=bun.getString("distict");
			cid=bun.getString("cid");
			Log.i("hh", distict);
		}
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		RelativeLayout rl_back=(RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView=(ListView)findViewById(R.id.show_listview);
		rl_nodata=(RelativeLayout)findViewById(R.id.tab_nodata);
		listView.setVisibility(View.VISIBLE);
		newheaderbar_rightBtn=(TextView)findViewById(R.id.newheaderbar_rightBtn);
		// Only the exact string "edit" changes the label; any other state, including null, keeps
		// the layout's text.
		if ("edit".equals(state)) {
			newheaderbar_rightBtn.setText("编辑");
		}
		newheaderbar_rightBtn.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				Bundle bun=new Bundle();
				bun.putString("distict", distict);
				bun.putString("cid", cid);
				bun.putString("state", state);
				bun.putInt("type", currentType);
				intent.putExtras(bun);
				intent.setClass(ChooseAreaActivity.this, AddAreaActivity.class);
				startActivity(intent);
				// Finishing here makes AddAreaActivity replace this screen rather than stack on
				// top of it.
				finish();
			}
		});
		
		edit_name=(EditText)findViewById(R.id.edit_query);
		RelativeLayout rl_query=(RelativeLayout)findViewById(R.id.button_query);
		rl_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty text still starts a search, sent with an empty cname.
				String name=edit_name.getText().toString();
			   getAreaInfo(name);
			}
		});
	}
	/**
	 * Rows of the latest search; the click listener reads this field at click time, so a position
	 * indexes the same list the current adapter was built from.
	 */
	List<Community> list =new ArrayList<Community>();
	protected void getAreaInfo(String name) {
		// The city comes from the stored value under key_local_location and the area from the
		// intent, so both narrow every search.
		String city=getInfoSP("key_local_location");
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "plot");
		params.put("classes", "appinterface");
		params.put("cname", name);
		params.put("city", city);
		params.put("area", distict);
		HttpUtil.post("http://www.houseapp.example/clientAction.do?", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// A blank body keeps the current list, since its rows are still shown.
				// Otherwise the old list is cleared and the parsed list replaces this object.
				if (StringUtil.isNotEmptyString(content)) {
					if (list != null) {
						list.clear();
					}
					Gson gson =  new Gson();
					Type type = new TypeToken<ReturnListValue<Community>>() {
	                }.getType();
	                ReturnListValue<Community> returnValue = gson.fromJson(content, type);
	                // Replacing the field makes onItemClick use the new rows; it may become null
	                // when the response carries no list, and then the no-data view is shown.
	                list = returnValue.getList();
	                if (list!=null&&list.size()>0) {
					  listView.setVisibility(View.VISIBLE);
					  rl_nodata.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.GONE);
						rl_nodata.setVisibility(View.VISIBLE);
					}
	                AreaListAdapter adapter=new AreaListAdapter(ChooseAreaActivity.this,list);
	                listView.setAdapter(adapter);
	                listView.setOnItemClickListener(new OnItemClickListener() {
	                    @Override
	                    public void onItemClick(AdapterView<?> parent, View view,
	                    		int position, long id) {
                    		Community item=	list.get(position);
	                    		// For example, type 1 goes to the hezu screen with the item's cid
	                    		// and name and closes this one; an unknown type does nothing and
	                    		// the screen stays open.
	                    		switch (currentType) {
		                  			case TYPE_ZHENGZU:
                                // Relies on PublishZhengzuHouseActivity.instance being set, that
                                // is, on that screen still being alive beneath this one.
                                PublishZhengzuHouseActivity.instance.setArea(item.getCid(),item.getCname());
							                  finish();
		                  				break;
		                  			case TYPE_HEZU:
                                PublishHezuHouseActivity.instance.setArea(item.getCid(),item.getCname());
							                  finish();
		                  				break;
                                case  TYPE_SECOND_HOUSE:
                                    PublishSecondHouseActivity.instance.setArea(item.getCid(),item.getCname());
                                  finish();
                                        break;
		                  			default:
		                  				break;
	                  		}
	                    }
	                });
				}
			}
			
			// On failure the list, adapter and visibility are left as they were.
			@Override
			public void onFailure(Throwable arg0) {
				
			}
		});
	}

	/**
	 * All setup happens in initViews, which onCreate calls just before this.
	 */
	@Override
	protected void initEvents() {
		
	}

}
