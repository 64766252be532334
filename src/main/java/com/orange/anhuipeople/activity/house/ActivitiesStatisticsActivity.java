/*
 * Shows a paged list of records fetched from the server's queryNewhomeCount command in an
 * XListView with pull-to-refresh and load-more. The fields page, type and list are shared state.
 * onRefresh resets them to page 1 and "up", onLoadMore advances the page with "down", and
 * showList's response then replaces or extends list. After each successful response the adapter is
 * rebuilt and the list scrolls to the start of the latest page. Tapping a row's title text opens
 * NewHouseDetailActivity for that record.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivitiesStatisticsActivity extends BaseActivity  implements XListView.IXListViewListener{

	private Context mcontext;
	private Handler mHandler_news;
	private CustomAdapter adapter;
	private RelativeLayout newheaderbar_leftBtn;
	private XListView lv_topiclist;
	private List<SecondPartic> list;
	String type = "up";
	String size="10";
	private int page = 1;
	RelativeLayout  rl_nodata;
	private String TAG="ActivitiesStatisticsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitiesstatistics);
		mcontext = this;
		initView();
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
		// The no-data panel stays visible until a response with at least one record arrives.
		rl_nodata.setVisibility(View.VISIBLE);
		lv_topiclist.setVisibility(View.GONE);
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		showList();
	}
	private void showList() {
		RequestParams params = new RequestParams();
		// 构造参数
		params.put("method", "json");
		params.put("common", "queryNewhomeCount");
		params.put("classes", "appinterface");
		params.put("type", type);
		params.put("size", size);
		params.put("page", page+"");
		params.put("mid", getInfoSP("mid"));
		showLoadingDialog("正在加载数据");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// 关闭对话框
				dismissLoadingDialog();
				Gson gson = new Gson();
				ReturnValuePackage<SecondPartic> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<SecondPartic>>(){}.getType());  
				ReturnValue<SecondPartic> jsonData = returnValuePackage.getJsondata();
				// Page 1 replaces the list, and any later page is appended to it.
				if(list==null||page==1){
					list=jsonData.getList();
				}else{
					list.addAll(jsonData.getList());
				}
				if(list.size()>0){
					rl_nodata.setVisibility(View.GONE);
					lv_topiclist.setVisibility(View.VISIBLE);
				}else{
					rl_nodata.setVisibility(View.VISIBLE);
					lv_topiclist.setVisibility(View.GONE);
				}
				// The XListView listener and mHandler_news are set up only after the first
				// successful response. Refresh and load-more therefore cannot run before then,
				// which keeps onRefresh's list.clear() and postDelayed from meeting null fields.
				lv_topiclist.setItemsCanFocus(false);
				lv_topiclist.setPullLoadEnable(true);
				lv_topiclist.setXListViewListener(ActivitiesStatisticsActivity.this);
				mHandler_news = new Handler();
				adapter = new CustomAdapter(mcontext);
				lv_topiclist.setAdapter(adapter);
				// Scrolls to the first row of the newest page. For example, page 3 gives (3 - 1) *
				// 10 = row 20.
				lv_topiclist.setSelection((page - 1) * 10);
			}
			@Override
			public void onFailure(Throwable arg0) {
				dismissLoadingDialog();
				// A failed load-more rolls the page number back, so the next attempt asks for the
				// same page again. For example, a failure on page 3 resets page to 2, and the next
				// load-more requests 3.
				if("down".equals(type)&&page>1){
					page -= 1;
				}
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView() {
		newheaderbar_leftBtn=(RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		lv_topiclist=(XListView)findViewById(R.id.lv_topiclist);

	}
	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
	/**
	 * Ends both pull indicators and stamps the header with the current time as yyyy-MM-dd
	 * HH:mm:ss.
	 */
	private void onLoad() {
		lv_topiclist.stopRefresh();
		lv_topiclist.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		lv_topiclist.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		page = 1;
		type = "up";
		// The list is emptied before the page-1 request, which then replaces it when the response
		// arrives.
		list.clear();
		showList();
		// The indicators stop after a fixed 2000 ms, whether or not the response has arrived.
		mHandler_news.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		page += 1;
		type = "down";
		showList();
		mHandler_news.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	class CustomAdapter extends BaseAdapter {

		private Context context = null;

		public CustomAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return list.size();		
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles rows through ViewHolder and fills each with the record's hdtitle, title and
		 * opttime. The ptype values "dis", "not", "pan" and "app" each pick one icon, and any
		 * other value leaves the icon background as it was.
		 */
		public View getView(int position, View convertView, final ViewGroup parent) {
			View view;
			ViewHolder viewHolder; // 缓存view
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.activity_activitiesstatistics_lv, null);
				viewHolder.tv_bt = (TextView) view.findViewById(R.id.tv_hdmc1);
				viewHolder.tv_qssj = (TextView) view.findViewById(R.id.tv_fzmc1);
				viewHolder.tv_jssj = (TextView) view.findViewById(R.id.tv_cysj1);
				viewHolder.iv_tp=(ImageView) view.findViewById(R.id.iv);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			final SecondPartic activityManage = list.get(position);
			String hdtitle = activityManage.getHdtitle();
			viewHolder.tv_bt.setText(hdtitle);
			String title = activityManage.getTitle();
			viewHolder.tv_qssj.setText(title);
			String opttime = activityManage.getOpttime();
			viewHolder.tv_jssj.setText(opttime);
			String ptype = activityManage.getPtype();
			if(ptype.equals("dis")){
				viewHolder.iv_tp.setBackgroundResource(R.drawable.y11);
			}else if(ptype.equals("not")){
				viewHolder.iv_tp.setBackgroundResource(R.drawable.y22);		
			}else if(ptype.equals("pan")){
				viewHolder.iv_tp.setBackgroundResource(R.drawable.y33);					
			}else if(ptype.equals("app")){
				viewHolder.iv_tp.setBackgroundResource(R.drawable.y44);			
			}
			// Only the title text view opens the detail screen. It passes type 0, houseId from
			// nid, homename as both title and houseName, and img and eid.
			viewHolder.tv_qssj.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					Bundle bun=new Bundle();
					bun.putInt("type", 0);
					bun.putString("houseId",activityManage.getNid());
					bun.putString("title", activityManage.getHomename());
					bun.putString("img", activityManage.getImg());
					bun.putString("eid", activityManage.getEid());
					bun.putString("houseName", activityManage.getHomename());
					Log.i(TAG, "type=0houseId="+activityManage.getNid()+"title="+activityManage.getHomename()+"img="+
							activityManage.getImg()+"eid="+activityManage.getEid()+"houseName="+activityManage.getHomename());
					Intent intent = new Intent(context,NewHouseDetailActivity.class) ;
					intent.putExtras(bun);
					startActivity(intent);					
				}
			});
			return view;

		}

		class ViewHolder {
			TextView tv_bt,tv_qssj,tv_jssj;
			ImageView iv_tp;
		}

	}
}
