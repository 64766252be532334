/*
 * Shows a text live feed for one room: entries are fetched from the server and kept in list_live,
 * which is handed to the adapter. Pull-to-refresh and the timer ask for newer entries ("up", using
 * the first entry's opttime) and put them at the front. Load-more asks for older ones ("down",
 * using the last entry's opttime) and adds them at the end. A handler ticks every 5 seconds and
 * fetches again once 60 seconds have passed since the last request. setIsStop(true) ends the
 * ticking.
 */
package com.orange.view.live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.LiveListAdapter;
import com.orange.anhuipeople.entity.Directroom;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveView implements XListView.IXListViewListener {
//文字直播 - 直播
	private View view;
	private Context context;
	public XListView listView_live;
	LiveListAdapter live_adapter;
	private Handler mHandler_live;
	private List<Directroom> list_live = new ArrayList<Directroom>();
	private RelativeLayout nodataArea;
	
	/**
	 * Holds the opttime sent with the next request; it is empty when the list has no entries.
	 */
	private String currentTime = "";
	private String directRoomId = ""; 
	private Handler handler_timer ;
	/**
	 * Time in milliseconds of the most recent request, manual or automatic, so the timer polls
	 * only after 60 seconds with no request at all.
	 */
	private long lastRefreshTime = 0l;
	/**
	 * Once true, the timer stops scheduling itself after its next tick.
	 */
	public boolean isStop = false;
	public LiveView(Context context,String directRoomId) {
		this.context = context;
		this.directRoomId=directRoomId;
		view = View.inflate(context, R.layout.layout_view_live, null);
		isStop = false;
		initView();
		// The list is still empty here, so the first load sends "up" with an empty opttime.
		getDirectRoomInfo("up",currentTime,directRoomId);
	}

	// 获取文字直播数据
	private void getDirectRoomInfo(final String type, String optTime, String articleid) {
		// Set before the request is sent, so a request that fails also holds off the timer for
		// another 60 seconds.
		lastRefreshTime = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "querydirectroom");
		params.put("classes", "appinterface");
		params.put("type", type);
		params.put("opttime", optTime);
		params.put("articleid", articleid);

		HttpUtil.post("http://www.newsportal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				boolean isSuccess = false;
				if (StringUtil.isNotEmptyString(content)) {
					
					Gson gson = new Gson();
					ReturnValuePackage<Directroom> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<Directroom>>() {
							}.getType());
					ReturnValue<Directroom> jsonData = returnValuePackage
							.getJsondata();
					String returnCode = jsonData.getRetCode();
					if (StringUtil.isNotEmptyString(returnCode)) {
						if (returnCode.equals("0000")) {
							isSuccess = true;
							List<Directroom> list = jsonData
									.getList();
							int lastSize = list_live.size()-1;	// 列表为空时避免负数位置
							if(lastSize<0){
								lastSize = 0;
							}
							
							if (StringUtil.isNotEmptyList(list)) {
								if (type.equals("up")) {// 刷新
									// Going backwards while inserting at 0 keeps the server's
									// order: a reply [a, b] added to [c] gives [a, b, c].
									for (int i = list.size() - 1; i >= 0; i--) {
										list_live.add(0, list.get(i));
									}
									listView_live.setSelection(0);	// 滚动到最前
								} else if (type.equals("down")) {// 上拉加载跟多
									for (int i = 0; i < list.size(); i++) {
										list_live.add(list.get(i));
									}
									// Keeps the former last entry in view: with 20 entries and 10
									// older ones added, the list shows position 19.
									listView_live.setSelection(lastSize);
								}
								live_adapter.notifyDataSetChanged();

								// This is reached only when the reply has entries, so an empty
								// reply leaves the views as they are.
								if (list_live.size() > 0) {
									listView_live.setVisibility(View.VISIBLE);
									nodataArea.setVisibility(View.GONE);
								} else {
									listView_live.setVisibility(View.GONE);
									nodataArea.setVisibility(View.VISIBLE);

								}
							}

						}
					}

				}

				// An empty body, an empty code or any code other than "0000" shows this toast;
				// "0000" with an empty list counts as success.
				if (!isSuccess) {
					((BaseActivity) context).showCustomToast("获取数据失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				Toast.makeText(context, context.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void initView() {
		
		listView_live = (XListView) view.findViewById(R.id.live_listView);
		listView_live.setSelector(new ColorDrawable(0));
		nodataArea = (RelativeLayout) view.findViewById(R.id.tab_nodata);
		live_adapter = new LiveListAdapter(context);
		live_adapter.setList(list_live);
		listView_live.setAdapter(live_adapter);
		listView_live.setPullLoadEnable(true);
		listView_live.setXListViewListener(this);
		listView_live.setVisibility(View.GONE);
		nodataArea.setVisibility(View.VISIBLE);
		mHandler_live = new Handler();
		
		// Message 0 drives polling: each tick checks the 60-second gap and then posts itself again
		// 5 seconds later.
		handler_timer = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                	// With the last request at time t, ticks at t+5 s through t+60 s do nothing,
                	// and the first tick after t+60 s fetches.
                	if((System.currentTimeMillis()-lastRefreshTime)>60000){
                		lastRefreshTime =  System.currentTimeMillis();
                		currentTime="";
        				if(list_live.size()>0){
        					currentTime = list_live.get(0).getOpttime();
        				}
        				getDirectRoomInfo("up",currentTime,directRoomId);
                	}
                	
                		
                	if(!isStop){
                		handler_timer.sendEmptyMessageDelayed(0, 5000);
                	}
                	
                	break;

                default:
                    break;
                }
            }
		};
		// Starts the 60-second wait from now, before the first tick is posted.
		lastRefreshTime = System.currentTimeMillis();
		handler_timer.sendEmptyMessageDelayed(0, 5000);
	}

	public View getView() {
		TextView tv = new TextView(context);
		tv.setTextColor(0x124545);
		return view;
	}

	/**
	 * Runs 2 seconds after each pull, whether or not the reply has arrived, and stamps the header
	 * with the current time.
	 */
	private void onLoad() {
		listView_live.stopRefresh();
		listView_live.stopLoadMore();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView_live.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		currentTime="";
		if(list_live.size()>0){
			currentTime = list_live.get(0).getOpttime();
		}
		getDirectRoomInfo("up",currentTime,directRoomId);
		mHandler_live.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		currentTime = "";
		if(list_live.size()>0){
			currentTime = list_live.get(list_live.size() - 1).getOpttime();
		}
		getDirectRoomInfo("down",currentTime,directRoomId);
		mHandler_live.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	public void setIsStop(boolean b) {
		isStop = b;
	}
}
