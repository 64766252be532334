/*
 * Shows a pull-to-refresh, paged list of posts for the id passed as "nid", under one header row of
 * up to six hot-house links, and lets the user reply to a post in an inline panel. Creation starts
 * two requests, the first post page from initViews and the hot houses from getHotHouse, and the
 * shared ready flag makes whichever reply arrives second build the adapter. Paging state lives in
 * page and pageStart: refresh reloads page 1 and replaces the list, load-more appends the next
 * page, and a later resume refetches the current page in place. Replies flow from a reply-count
 * tap through showComment and the submit button to sendTopicReply, which bumps the local count on
 * success. A static field keeps the latest created instance until it is destroyed.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.Invitation;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.view.xlist.XListView;
import com.orange.view.xlist.XListView.IXListViewListener;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业主圈讨论帖列表页
 */
public class TopicListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener {

	// header
	private RelativeLayout newheaderbar_leftBtn;
	private TextView newheaderbar_title, newheaderbar_rightBtn;
	private XListView lv_topiclist;
	/**
	 * Posts drawn below the hot-house row, in server order; getTopicList replaces it for flag "0"
	 * and trims and refills its tail otherwise, and adapter row p shows index p-1.
	 */
	private List<Invitation> listInvitation = new ArrayList<Invitation>();
	private int pageStart;// 当前页之前各页的话题数
	/**
	 * Sent with every list and post request; the initial value is replaced in onCreate by the
	 * "nid" extra, or by "" when that extra is a null string.
	 */
	public String nid = "TopicListActivity";
	/**
	 * Forwarded to OwnerGroupActivity when a post row is tapped; "" when the extra is absent.
	 */
	private String cname;
	/**
	 * Last submitted comment text, set in onClick before it is checked and read by pushTopic.
	 */
	private String content;
	private String TAG = "TopicListActivity";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Avatar options: the no-login avatar stands in while loading, for an empty URI and on
	 * failure, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.avatar_nologin)
			.showImageForEmptyUri(R.drawable.avatar_nologin)
			.showImageOnFail(R.drawable.avatar_nologin).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();
	/**
	 * Same caching for the house picture, with the default house image as placeholder.
	 */
	private DisplayImageOptions options_house = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_house_yezhuquan)
			.showImageForEmptyUri(R.drawable.default_house_yezhuquan)
			.showImageOnFail(R.drawable.default_house_yezhuquan)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	// 是否第一次调用onResume()
	public  boolean isFirst = true;
	// 是否第一次调用getTopicList()
	public  boolean isFirstLoading = true;
	/**
	 * Set to the newest created activity in onCreate and cleared in onDestroy only while it still
	 * points to that activity.
	 */
	public static TopicListActivity instance;
	/**
	 * First visible row captured before each list request and restored with setSelection after the
	 * reply, so reloads keep the scroll position.
	 */
	public int currentPosition = 0;
	/**
	 * Taken from the "mid" extra with no default and sent as is with list requests; replies and
	 * new posts send the stored "mid" preference instead.
	 */
	private String mid;
	/**
	 * Topic id of the post last tapped for a reply, set by the discuss and reply-count clicks and
	 * read when the comment is submitted.
	 */
	private String tid;
	private EditText et_comment;
	private TextView tv_cancle_comment, tv_submit_comment;
	private RelativeLayout rl_comment;
	/**
	 * Adapter position of the post whose reply count was tapped; row 0 is the hot-house row, so
	 * sendTopicReply reads listInvitation at positionIndex - 1.
	 */
	private int positionIndex;
	private LinearLayout ll_xm;
	RelativeLayout rl_nodata;
	private LinearLayout ll_owner_list;
	private EditText et_search;
	private TextView tv_search;
    /**
     * Null until getHotHouse succeeds; the header row treats null as an empty list.
     */
    private ArrayList<Invitation> hotList;
    /**
     * Created in each successful list reply, the same reply that installs the list listener, so
     * onRefresh and onLoadMore always find it set.
     */
    private Handler mHandler_house;
    private LinearLayout ll_header;
	/**
	 * Created once both the list and the hot-house replies have arrived; after that, list replies
	 * only notify it.
	 */
	private TopicListAdapter topicListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants_api.isShowingJianpan = false;
		instance = this;
		currentPosition = 0;
		isFirst = true;
		isFirstLoading = true;
		nid = getIntent().getStringExtra("nid");
		Log.i(TAG, "nid="+nid);
		mid = getIntent().getStringExtra("mid");
		// Defaulting to "" keeps the isEmpty check below from meeting null.
		if (StringUtil.isNullString(nid)) {
			nid = "";
		}
		cname = getIntent().getStringExtra("cname");
		if (StringUtil.isNullString(cname)) {
			cname = "";
		}
		setContentView(R.layout.activity_topiclist_out);
		// initViews already sends the page 1 request, so it goes out before the network check and
		// before getHotHouse.
		initViews();
		rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata2);
		boolean isNetWorkConnected = NetWorkConnectedActivity
				.isNetworkConnected(TopicListActivity.this);
		// Offline, the no-data view replaces the list, but both requests are still sent.
		if (!isNetWorkConnected) {
			rl_nodata.setVisibility(View.VISIBLE);
			ll_xm.setVisibility(View.GONE);
			lv_topiclist.setVisibility(View.GONE);
		}

		// The add-topic button needs a non-empty nid; otherwise it is hidden but keeps its space.
		if (!nid.isEmpty()) {
			newheaderbar_rightBtn.setVisibility(View.VISIBLE);
		} else {
			newheaderbar_rightBtn.setVisibility(View.INVISIBLE);
		}
		// ADJUST_RESIZE shrinks the window for the soft keyboard so the comment panel stays above
		// it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getHotHouse();
		ll_header = (LinearLayout) findViewById(R.id.out);
		// The header bar is hidden while Constants_api.isClickMicroCircle is true; showComment and
		// sendTopicReply check the same flag.
		if(Constants_api.isClickMicroCircle){
			ll_header.setVisibility(View.GONE);
		}else{
			ll_header.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// The first resume follows onCreate, which already asked for page 1, so it is skipped.
		// Later resumes refetch the current page with flag "1", which replaces only that page:
		// with page 2 and pageStart 10, posts 0-9 stay and the rest are reloaded.
		if (isFirst) {
			isFirst = false;
			LogUtil.info("ttt");
		} else {
			getTopicList(page + "", "1");
			LogUtil.info("sss");
		}
	}

	@Override
	protected void initViews() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);

		ll_xm = (LinearLayout) findViewById(R.id.ll_xm);
		tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancle_comment.setOnClickListener(this);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		et_comment = (EditText) findViewById(R.id.et_comment);
		
		lv_topiclist = (XListView) findViewById(R.id.lv_topiclist);
		newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);
		
		newheaderbar_rightBtn = (TextView) findViewById(R.id.newheaderbar_rightBtn);
		newheaderbar_rightBtn.setOnClickListener(this);

		lv_topiclist.setDivider(null);
		lv_topiclist.setOnItemClickListener(this);
		ll_owner_list = (LinearLayout) findViewById(R.id.ll_owner_list);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The search button shows only while the trimmed text is non-empty, so a field of
				// spaces hides it.
				String str =  et_search.getText().toString().trim();
				if(!StringUtil.isEmpty(str)){
					tv_search.setVisibility(View.VISIBLE);
				}else{
					tv_search.setVisibility(View.INVISIBLE);
				}				
			}
		});
		// page is still 1 here, so the screen starts with a full replace of page 1.
		getTopicList(page + "", "0");
	}

	/**
	 * 获取帖子列表
	 */
	private void getTopicList(String _page, String headFootFlg) {

		// Requests one page for nid and mid. Flag "0" starts a fresh list, while any other flag
		// keeps the posts before pageStart and replaces those after it. The loading dialog appears
		// only on the first call, since isFirstLoading is cleared here.
		currentPosition = lv_topiclist.getFirstVisiblePosition();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryinv");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("nid", nid);
		params.put("page", _page);
		params.put("headFootFlg", headFootFlg);
		if (isFirstLoading) {
			isFirstLoading = false;
			showLoadingDialog("正在加载数据");
		}
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				Gson gson = new Gson();
				// Page 1 or a refresh ("0") replaces the whole list; a "1" reply (load-more, or
				// reloading the current page on resume) keeps the earlier pages' posts and replaces
				// only the current page's.
				if ("0".equals(headFootFlg)) {
					listInvitation = new ArrayList<Invitation>();
					pageStart = 0;
				}
				TypeToken<ReturnValuePackage<Invitation>> jsonType = new TypeToken<ReturnValuePackage<Invitation>>() {
				};
				ReturnValuePackage<Invitation> returnValuePackage = gson
						.fromJson(content, jsonType.getType());
				ReturnValue<Invitation> jsonData = returnValuePackage
						.getJsondata();
				// Clearing from pageStart to the end before appending means a refetched page is
				// never duplicated: with pageStart 10 and 20 posts, indices 10-19 are dropped and
				// the reply's posts take their place. After a "0" reset the list is empty and
				// pageStart 0, so nothing is cleared.
				listInvitation.subList(pageStart, listInvitation.size()).clear();
				listInvitation.addAll(jsonData.getList());

				// Load-more and the pull listener are enabled only after a successful reply, so
				// onRefresh and onLoadMore cannot run before mHandler_house is set.
				lv_topiclist.setPullLoadEnable(true);
				lv_topiclist.setXListViewListener(TopicListActivity.this);
				mHandler_house = new Handler();
				// This is the ready handshake with getHotHouse: the first of the two replies only
				// sets ready, the second builds the adapter and clears it, so the header row is
				// first drawn with the hot data when both requests succeed.
				if (topicListAdapter != null) {
					topicListAdapter.notifyDataSetChanged();
				} else if (ready) {
					topicListAdapter = new TopicListAdapter();
					lv_topiclist.setAdapter(topicListAdapter);
					ready = false;
				} else {
					ready = true;
				}
				// When there are no posts, a single no-data image is shown in ll_owner_list. When
				// posts return, the list is shown again and the image is removed.
				if (listInvitation.size() == 0) {
					lv_topiclist.setVisibility(View.GONE);
					if (ll_owner_list.findViewWithTag("nodata") == null) {
						ImageView iv_nodata = new ImageView(TopicListActivity.this);
						iv_nodata.setTag("nodata");
						iv_nodata.setBackgroundResource(R.drawable.nodata);
						iv_nodata.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						ll_owner_list.addView(iv_nodata);
					}
				} else {
					lv_topiclist.setVisibility(View.VISIBLE);
					View iv_nodata = ll_owner_list.findViewWithTag("nodata");
					if (iv_nodata != null) {
						ll_owner_list.removeView(iv_nodata);
					}
				}
				// Returns to the row captured when the request started.
				lv_topiclist.setSelection(currentPosition);
			}
			@Override
			public void onFailure(Throwable arg0) {
				// A failed reply only dismisses the dialog; list, adapter and ready stay as they
				// were.
				dismissLoadingDialog();
				super.onFailure(arg0);
			}
		});
	}
	/**
	 * Fetches the hot houses for the header row; it is called once, from onCreate.
	 */
	private void getHotHouse() {

		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryHotHome");
		params.put("classes", "appinterface");
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Gson gson = new Gson();
				TypeToken<ReturnValuePackage<Invitation>> jsonType = new TypeToken<ReturnValuePackage<Invitation>>() {
				};
				ReturnValuePackage<Invitation> returnValuePackage = gson
						.fromJson(content, jsonType.getType());
				ReturnValue<Invitation> jsonData = returnValuePackage
						.getJsondata();
				// Gson fills a List field with an ArrayList by default, which this cast relies on.
				hotList = (ArrayList<Invitation>) jsonData.getList();				
				// Second half of the ready handshake: if the list reply came first the adapter is
				// built now, otherwise ready is left for the list reply. This path never calls
				// notifyDataSetChanged, so hot data reaches the screen only through the adapter it
				// helps create.
				if (ready) {
					topicListAdapter = new TopicListAdapter();
					lv_topiclist.setAdapter(topicListAdapter);
					ready = false;
				} else {
					ready = true;
				}
			}
			
			// A failed reply leaves hotList null and ready unchanged.
			@Override
			public void onFailure(Throwable arg0) {
			}
		});
	}

	/**
	 * Row 0 is the hot-house group and row p ≥ 1 is post p-1; each getView call inflates a new
	 * view rather than reusing convertView.
	 */
	private class TopicListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per post plus the hot-house row, so an empty list still yields a count of 1.
			if (listInvitation.size() == 0) {
				return 1;
			}
			return listInvitation.size()+1;
		}

		@Override
		public Object getItem(int position) {

			return listInvitation.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			System.out
					.println("run getView in TopiclListAdapter:position = "
							+ position);
			// The holder is filled from item_topiclist for every row, including row 0, which then
			// swaps in item_hot_group and leaves the holder unused.
			ViewHolder holder = new ViewHolder();
			convertView = View.inflate(getBaseContext(),
					R.layout.item_topiclist, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_topictitle);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_topictime);
			holder.iv_discuss = (RelativeLayout) convertView
					.findViewById(R.id.iv_discuss);

			holder.replynum = (TextView) convertView
					.findViewById(R.id.item_replynum);
			holder.iv20 = (CircularImage) convertView
					.findViewById(R.id.iv_20);
			holder.tv_xn = (TextView) convertView.findViewById(R.id.tv_xn);
			holder.img_house = (ImageView) convertView
					.findViewById(R.id.img_house);
			holder.tv_house_name = (TextView) convertView
					.findViewById(R.id.tv_house_name);
			holder.ll_house_name = (LinearLayout) convertView.findViewById(R.id.ll_house_name);
			convertView.setTag(holder);
			if(position == 0){			
				convertView = View.inflate(getApplicationContext(), R.layout.item_hot_group, null);
				TextView tv1 = (TextView) convertView.findViewById(R.id.tv_item_hot1);
				TextView tv2 = (TextView) convertView.findViewById(R.id.tv_item_hot2);
				TextView tv3 = (TextView) convertView.findViewById(R.id.tv_item_hot3);
				TextView tv4 = (TextView) convertView.findViewById(R.id.tv_item_hot4);
				TextView tv5 = (TextView) convertView.findViewById(R.id.tv_item_hot5);
				TextView tv6 = (TextView) convertView.findViewById(R.id.tv_item_hot6);
				// The branch for a size n from 1 to 6 fills and wires the first n of the six
				// slots. Names pass through subString, so at most 6 characters show. Each tap
				// opens InnerTopicListActivity with that house's nid, its name, and the whole
				// Invitation as "inv".
				int size = hotList == null ? 0 : hotList.size();
               if(size != 0){
            	   if(size == 1){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            	    	
            	   }else if(size == 2){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv2.setText(subString(hotList.get(1).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            		   tv2.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(1).getNid());
            				   intent.putExtra("name", hotList.get(1).getHomename());
            				   intent.putExtra("inv", hotList.get(1));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            	    	
            	   }else if(size == 3){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv2.setText(subString(hotList.get(1).getHomename()));
            		   tv3.setText(subString(hotList.get(2).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            		   tv2.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(1).getNid());
            				   intent.putExtra("name", hotList.get(1).getHomename());
            				   intent.putExtra("inv", hotList.get(1));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv3.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(2).getNid());
            				   intent.putExtra("name", hotList.get(2).getHomename());
            				   intent.putExtra("inv", hotList.get(2));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            	    	
            	   }else if(size == 4){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv2.setText(subString(hotList.get(1).getHomename()));
            		   tv3.setText(subString(hotList.get(2).getHomename()));
            		   tv4.setText(subString(hotList.get(3).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            		   tv2.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(1).getNid());
            				   intent.putExtra("name", hotList.get(1).getHomename());
            				   intent.putExtra("inv", hotList.get(1));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv3.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(2).getNid());
            				   intent.putExtra("name", hotList.get(2).getHomename());
            				   intent.putExtra("inv", hotList.get(2));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv4.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(3).getNid());
            				   intent.putExtra("name", hotList.get(3).getHomename());
            				   intent.putExtra("inv", hotList.get(3));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            	    	
            	   }else if(size == 5){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv2.setText(subString(hotList.get(1).getHomename()));
            		   tv3.setText(subString(hotList.get(2).getHomename()));
            		   tv4.setText(subString(hotList.get(3).getHomename()));
            		   tv5.setText(subString(hotList.get(4).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            		   tv2.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(1).getNid());
            				   intent.putExtra("name", hotList.get(1).getHomename());
            				   intent.putExtra("inv", hotList.get(1));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv3.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(2).getNid());
            				   intent.putExtra("name", hotList.get(2).getHomename());
            				   intent.putExtra("inv", hotList.get(2));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv4.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(3).getNid());
            				   intent.putExtra("name", hotList.get(3).getHomename());
            				   intent.putExtra("inv", hotList.get(3));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv5.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(4).getNid());
            				   intent.putExtra("name", hotList.get(4).getHomename());
            				   intent.putExtra("inv", hotList.get(4));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            	    	
            	   }else if(size == 6){
            		   tv1.setText(subString(hotList.get(0).getHomename()));
            		   tv2.setText(subString(hotList.get(1).getHomename()));
            		   tv3.setText(subString(hotList.get(2).getHomename()));
            		   tv4.setText(subString(hotList.get(3).getHomename()));
            		   tv5.setText(subString(hotList.get(4).getHomename()));
            		   tv6.setText(subString(hotList.get(5).getHomename()));
            		   tv1.setOnClickListener(new OnClickListener() {
							
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("nid",hotList.get(0).getNid());
							intent.putExtra("name", hotList.get(0).getHomename());
							intent.putExtra("inv", hotList.get(0));
							intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
							startActivity(intent);
						}
					});
            		   tv2.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(1).getNid());
            				   intent.putExtra("name", hotList.get(1).getHomename());
            				   intent.putExtra("inv", hotList.get(1));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv3.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(2).getNid());
            				   intent.putExtra("name", hotList.get(2).getHomename());
            				   intent.putExtra("inv", hotList.get(2));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv4.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(3).getNid());
            				   intent.putExtra("name", hotList.get(3).getHomename());
            				   intent.putExtra("inv", hotList.get(3));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv5.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(4).getNid());
            				   intent.putExtra("name", hotList.get(4).getHomename());
            				   intent.putExtra("inv", hotList.get(4));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            		   tv6.setOnClickListener(new OnClickListener() {
            			   
            			   @Override
            			   public void onClick(View v) {
            				   Intent intent = new Intent();
            				   intent.putExtra("nid",hotList.get(5).getNid());
            				   intent.putExtra("name", hotList.get(5).getHomename());
            				   intent.putExtra("inv", hotList.get(5));
            				   intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
            				   startActivity(intent);
            			   }
            		   });
            	    	
            	   }
               }
			}else{
				// Post rows sit one below their list index because of the hot-house row.
				final Invitation item = listInvitation.get(position-1);
				holder.title.setText(item.getTitle());
				Log.i(TAG, "listInvitation.get(position).getContent()=" + item.getContent());
				// Keeps the first 16 characters, so a time in the form yyyy-MM-dd HH:mm:ss shows
				// as yyyy-MM-dd HH:mm; a shorter string throws StringIndexOutOfBoundsException.
				holder.time.setText(item.getPublishtime().substring(0, 16));
				holder.replynum.setText(item.getNum());
				holder.tv_xn.setText(item.getMid());
				final String img = item.getImg();
				// Tapping the discuss area records the post's tid and goes to AddReplyActivity, or
				// to login when logged out.
				holder.iv_discuss.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tid = item.getTid();
						startAddReply(tid);
					}
				});
				Log.i(TAG, "list="+listInvitation);
				// The avatar URL is the post's img appended to the fixed upload path; an empty or
				// failed load shows the no-login avatar.
				final	String	picUrl = "http://www.app-host.example/upload/file/" + img;
				imageLoader.displayImage(picUrl, holder.iv20, options, animateFirstListener);
				final String houseName = item.getHomename();
				final String houseImg = item.getFilename();
				holder.tv_house_name.setText(houseName);
				// The house label is hidden when the post has no house name.
				if(StringUtil.isNullString(houseName)){
					holder.tv_house_name.setVisibility(View.GONE);
				}else{
					holder.tv_house_name.setVisibility(View.VISIBLE);
				}
				// Opens that house's topic list, passing type 0, nid and name in a Bundle and the
				// post itself as "inv".
				holder.tv_house_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bun = new Bundle();
						bun.putInt("type", 0);
						bun.putString("nid", item.getNid());
						bun.putString("name", item.getHomename());
						Intent intent = new Intent();
						intent.putExtras(bun);
						intent.putExtra("inv", item);		
						intent.setClass(TopicListActivity.this, InnerTopicListActivity.class);
						startActivity(intent);
					}
				});
				// Tapping the reply count opens the inline panel instead of a new screen; tid and
				// positionIndex tell sendTopicReply which post to update.
				holder.replynum.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tid = listInvitation.get(position-1).getTid();
						positionIndex = position;
						showComment();
					}
				});
				// The house picture is requested only when getListimg() is non-empty, and its URL
				// is built from the post's getFilename().
				if (listInvitation.get(position-1).getListimg().length > 0){					
				    String picUrl_house = "http://www.app-host.example/upload/file/" + houseImg;
					imageLoader.displayImage(picUrl_house, holder.img_house, options_house, animateFirstListener);
				}
				System.out.println("业主圈信息：position = " + position + ",houseName = "+houseName +",houseImg="+houseImg);
			}
			
			return convertView;
		}

		/**
		 * Holds the item_topiclist views for one post row; getView sets it as the view tag.
		 */
		class ViewHolder {
			private TextView title, time, replynum;
			private RelativeLayout iv_discuss;
			private CircularImage iv20;
			private ImageView img_house;
			private TextView tv_xn, tv_house_name;
			private LinearLayout ll_house_name;	
		}
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the list view's own rows, so position p maps to post p-2. Positions
		// below 2 or past the last post open nothing.
		switch (parent.getId()) {
		case R.id.lv_topiclist:
			
			if(position >= 2 && position - 2 < listInvitation.size()){
				Intent intent = new Intent();
				intent.putExtra("tid", listInvitation.get(position-2).getTid());
				intent.putExtra("cname", cname);
				intent.setClass(this, OwnerGroupActivity.class);
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 发送帖子
	 */
	public void pushTopic() {

		// Posts content as a new topic under nid with the stored member id. On success it closes
		// the panel and reloads page 1 with a full replace. Unlike the other requests, it passes
		// its endpoint URL explicitly.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addInvitation");
		params.put("classes", "appinterface");
		params.put("mid", getInfoSP("mid"));
		params.put("content", content);
		params.put("nid", nid);

		HttpUtil.post("http://www.app-host.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						showCustomToast("发帖成功");
						closeCommnet();
						getTopicList("1", "0");
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable arg0) {
						showCustomToast("发帖失败");
						closeCommnet();
						super.onFailure(arg0);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();

			break;
		case R.id.newheaderbar_rightBtn:
			// Only "1" counts as logged in here. nid is handed to AddTopicActivity through its
			// static field before that screen starts.
			if ("1".equals(getInfoSP("isLogin"))) {
				AddTopicActivity.nid = nid;
				startActivity(AddTopicActivity.class);
			} else {
				startActivity(LoginActivity.class);
			}
			break;

		case R.id.tv_cancle_comment:
			closeCommnet();
			rl_comment.setVisibility(View.GONE);
			break;

		case R.id.tv_submit_comment:
			// The trimmed text is checked in order: empty gives one toast, more than 150
			// characters gives another, and anything else is sent as a reply to the post chosen in
			// showComment.
			content = et_comment.getText().toString().trim();
			if (StringUtil.isEmpty(content)) {
				showCustomToast("帖子不能为空");
			} else if (content.length() > 150) {
				showCustomToast("帖子不能多于150个字");
			} else {
				sendTopicReply(tid, content);
			}
			break;
		case R.id.tv_search:
			String str = et_search.getText().toString().trim();
			if(StringUtil.isEmpty(str)){
				showCustomToast("请输入搜索内容！");
			}else{
				// The search text is passed as both "name" and "content".
				Intent intent = new Intent();
				intent.putExtra("name", str);
				intent.putExtra("content", str);
				intent.setClass(this, SearchNewHouseActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * "0" and "" count as logged out and lead to login; any other stored value opens
	 * AddReplyActivity with the topic id and method "quan".
	 */
	private void startAddReply(String tid) {

		if ("0".equalsIgnoreCase(getInfoSP("isLogin"))
				|| getInfoSP("isLogin").equals("")) {
			startActivity(LoginActivity.class);
		} else {
			Intent intent = new Intent();
			intent.putExtra("tid", tid);
			intent.putExtra("method", "quan");
			intent.setClass(this, AddReplyActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Shortens to at most 6 characters: an 8-character name keeps its first 6, and one of 6 or
	 * fewer is returned unchanged. s must not be null.
	 */
	public String subString(String s) {
		if (s.length() > 6) {
			return s.substring(0, 6);
		} else {
			return s;
		}
	}

	/**
	 * Does nothing while Constants_api.isClickMicroCircle is true. Otherwise logged-out users go
	 * to login, and logged-in users get a cleared input, a visible panel and a toggled soft
	 * keyboard; the caller has already set tid and positionIndex.
	 */
	public void showComment() {
		if(!Constants_api.isClickMicroCircle){
			if ("0".equalsIgnoreCase(getInfoSP("isLogin"))
					|| getInfoSP("isLogin").equals("")) {
				startActivity(LoginActivity.class);
			} else {
				et_comment.setText("");
				rl_comment.requestFocus();
				rl_comment.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) rl_comment
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

	}

	private void closeCommnet() {
		// peekDecorView returns null before the window's views exist, so the keyboard is hidden
		// only when there is one; the panel is hidden either way.
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		rl_comment.setVisibility(View.GONE);
	}

	/**
	 * 发送评论
	 * 
	 * @param content
	 *            评论内容
	 */
	public void sendTopicReply(String tid, String content) {
		// Sends the reply for tid under the stored member id.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addexp");
		params.put("classes", "appinterface");
		params.put("content", content);
		params.put("mid", getInfoSP("mid"));
		params.put("tid", tid);

		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String arg0) {
				// On success the count is bumped locally instead of refetched: a post at
				// positionIndex - 1 with num "3" becomes "4". A num that is not an integer makes
				// parseInt throw.
				Invitation invitation = listInvitation.get(positionIndex - 1);
				String num = invitation.getNum();
				int numj = Integer.parseInt(num) + 1;
				listInvitation.get(positionIndex - 1).setNum("" + numj);
				showCustomToast("回复成功");
				topicListAdapter.notifyDataSetChanged();
				// While Constants_api.isClickMicroCircle is true the panel stays open after
				// success; a failure always closes it.
				if(!Constants_api.isClickMicroCircle){
					closeCommnet();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				showCustomToast("回复失败");
				closeCommnet();
				super.onFailure(arg0);
			}
		});
	}

	/**
	 * 1-based page number. Refresh resets it to 1 and load-more increments it before requesting.
	 * Its initializer runs at construction, before initViews reads it.
	 */
	private int page = 1;
	/**
	 * True while exactly one of the list and hot-house replies has arrived and the adapter is
	 * still to be built.
	 */
	private boolean ready = false;

	@Override
	public void onRefresh() {
		// Refresh reloads page 1 with a full replace; the indicators stop after a fixed 2 seconds,
		// whether or not the reply has come.
		page = 1;
		getTopicList(page + "", "0");
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// pageStart takes the current size before page++, so the next reply is appended after
		// every post already shown: with 10 posts, page 2's posts start at index 10.
		pageStart = listInvitation.size();
		page++;
		getTopicList(page + "", "1");
		mHandler_house.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both the pull-refresh and the load-more indicators and stamps the refresh time with
	 * the current time as yyyy-MM-dd HH:mm:ss.
	 */
	private void onLoad() {
		lv_topiclist.stopRefresh();
		lv_topiclist.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		lv_topiclist.setRefreshTime(str);
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Constants_api.isClickMicroCircle) {
			
		}
	}
}
