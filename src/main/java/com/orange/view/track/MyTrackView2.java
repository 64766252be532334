/*
 * Builds a scrollable list of tracked items of one kind (news, new homes, second-hand homes or
 * rentals), chosen by the type string passed to the constructor. The constructor inflates the
 * layout, creates only the adapter for that type, routes taps to detail activities and requests
 * page 1. getTrackData posts a form request through HttpUtil. Its success callback parses a
 * ReturnValuePackage for the current type, drops rows without an id, gives the list to the adapter
 * and switches between the list and the no-data panel. onLoadMore, onRefresh and resume call
 * getTrackData again, sharing the page counter and the isFirst flag.
 */
package com.orange.view.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.AdDetailActivity;
import com.orange.anhuipeople.activity.news.LiveActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.adapter.NewHouseListAdapter;
import com.orange.anhuipeople.adapter.NewsListAdapter;
import com.orange.anhuipeople.adapter.OldHouseListAdapter;
import com.orange.anhuipeople.adapter.RentHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Favorite;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own XListView listener, so the list's pull gestures come back into onRefresh and
 * onLoadMore on this object.
 */
public class MyTrackView2 implements XListView.IXListViewListener {

    /**
     * These four labels are compared with equals against the constructor's type argument. A type
     * matching none of them creates no adapter and makes every later branch that depends on type
     * do nothing.
     */
    public static final String TYPE_NEWS = "新闻";
    public static final String TYPE_NEW_HOUSE = "新房";
    public static final String TYPE_SECOND_HOUSE = "二手房";
    public static final String TYPE_RENT_HOUSE = "租房";
    private Context context;
    private View view;
    private XListView listView;
    RelativeLayout rl_nodata;
    private NewsListAdapter newsAdapter;
    private NewHouseListAdapter new_house_adapter;
    private OldHouseListAdapter second_house_adapter;
    private RentHouseListAdapter rent_house_adapter;
    /**
     * Only the list matching type is filled. Each successful response replaces the whole list with
     * the server's list rather than appending to it.
     */
    private List<Article> newsList=new ArrayList<Article>();
    private List<Newhome> list_new_house=new ArrayList<Newhome>();
    private List<OldHouse> list_second_house=new ArrayList<OldHouse>();
    private List<Houserentals> list_rent_house=new ArrayList<Houserentals>();
    /**
     * True until the first successful response. At that point the adapter is attached with
     * setAdapter, and later responses only notify the adapter.
     */
    private boolean isFirst = true;
    private String type = TYPE_NEWS;
    private Handler handler = new Handler();
    /**
     * Page counter shared by onLoadMore and getTrackData. getTrackData overwrites it from its
     * pager argument, so a call for page 1 resets it.
     */
    private int page = 1;
    public String cid;
    /**
     * The context must be a BaseActivity, because getTrackData casts it to read stored
     * preferences. A different context throws ClassCastException on the first request.
     */
    public MyTrackView2(Context mcontext,String type_track,String cid) {
    	type = type_track;
        this.context = mcontext;
        this.cid = cid;
        view = View.inflate(context, R.layout.layout_view_track, null);
        listView = (XListView) view.findViewById(R.id.track_listView);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.tab_nodata);
        // The no-data panel shows and the list stays hidden until a response with at least one row
        // arrives.
        rl_nodata.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Only the adapter for the chosen type is built. The other three stay null, and the
        // success callback only reaches the adapter for the same type.
        if(type.equals(TYPE_NEWS)){
        	newsAdapter = new NewsListAdapter(context);
        }else if(type.equals(TYPE_NEW_HOUSE)){
        	new_house_adapter = new NewHouseListAdapter(context);
        }else if(type.equals(TYPE_SECOND_HOUSE)){
        	second_house_adapter = new OldHouseListAdapter(context);
        }else if(type.equals(TYPE_RENT_HOUSE)){
        	rent_house_adapter = new RentHouseListAdapter(context);
        }
        // A ColorDrawable of 0 is fully transparent, so a pressed row shows no highlight.
        listView.setSelector(new ColorDrawable(0));
        // Only loading more is enabled. onRefresh is still implemented, and resume uses the same
        // page-1 request.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (type.equals(TYPE_NEWS)) {
                	// Positions are offset by one, so position 1 maps to index 0 of newsList. The
                	// same offset is used in the three house branches below.
                	Article article = newsList.get(position - 1);
                	String articleType = article.getType();
                	String trueViews = article.getTrueviews();
                	// A null or empty view count is treated as "0", so the count becomes 1 after
                	// the increment.
                	if(StringUtil.isNullString(trueViews)){
                		trueViews = "0";
                	}
                	int intTrueViews = 0;
                	// A count that Integer.parseInt cannot read, such as "12a", is caught. The
                	// article then keeps its old count and the tap still opens a detail screen.
                	try {
                		intTrueViews = Integer.parseInt(trueViews)+1;
                		article.setTrueviews(intTrueViews+"");
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	// Type "2" articles open AdDetailActivity with the remark as the URL. The view
                	// count above is still incremented for them.
                	if(articleType.equals("2")){
                		Bundle bun=new Bundle();
                		bun.putString("title", article.getTitle());
                		bun.putString("url", article.getRemark());
                		Intent intent = new Intent();
                		intent.setClass(context, AdDetailActivity.class);
                		intent.putExtras(bun);
                		context.startActivity(intent);
                	}else{
	                	// An empty category falls back to a default label, and that label differs
	                	// from the one tested next. The article therefore opens
	                	// NewsDetailActivity.
	                	String newslb = article.getNewslb();
	                	if(StringUtil.isNullString(newslb)){
	                		newslb = "普通";
	                	}
	                	// Only articles with this exact category open LiveActivity with just the
	                	// article id. All others pass their title and first image to
	                	// NewsDetailActivity.
	                	if (!newslb.equals("直播")) {
	                		// The tapped Article is handed over through a static field rather than
	                		// the Intent, so NewsDetailActivity reads it from currentDetail.
	                		NewsDetailActivity.currentDetail= newsList.get(position - 1);
	                		Intent intent = new Intent();
	                		Bundle bun=new Bundle();
	                		bun.putString("title", article.getTitle());
	                		// split never returns null and always yields at least one element. A
	                		// filename of "a.jpg,b.jpg" sends "a.jpg", and an empty filename sends
	                		// an empty string.
	                		String[] imgNameList = article.getFilename().split(",");
	                		if(imgNameList!=null && imgNameList.length>0){
	                			bun.putString("img", imgNameList[0]);
	                		}
	                		intent.putExtra("bundle", bun);
	                		intent.setClass(context, NewsDetailActivity.class);
	                		context.startActivity(intent);
	                	} else {
	                		Intent intent = new Intent();
	                		intent.setClass(context, LiveActivity.class);
	                		Bundle bun=new Bundle();
	                		bun.putString("articleId", article.getArticleid());
	                		intent.putExtras(bun);
	                		context.startActivity(intent);
	                	}
                	}
                }else if(type.equals(TYPE_NEW_HOUSE)){
                	// All three house branches open NewHouseDetailActivity and differ only by the
                	// int "type" extra: 0 for new homes, 1 for second-hand and 2 for rentals. Only
                	// new homes also pass "eid".
                	Newhome item = list_new_house.get(position-1);
                	Bundle bun=new Bundle();
                	bun.putInt("type", 0);
    				bun.putString("houseId", item.getNid());
    				bun.putString("title", item.getHomename());
    				bun.putString("img", item.getIco());
    				bun.putString("eid", item.getEid());
    				bun.putString("houseName", item.getHomename());
        			Intent intent = new Intent();
        			intent.putExtras(bun);
        			intent.setClass(context, NewHouseDetailActivity.class);
        			context.startActivity(intent);
                }else if(type.equals(TYPE_SECOND_HOUSE)){
                	OldHouse item = list_second_house.get(position-1);
                	Bundle bun=new Bundle();
                	bun.putInt("type", 1);
    				bun.putString("houseId", item.getOid());
    				bun.putString("title", item.getTitle());
    				bun.putString("img", item.getIco());
    				bun.putString("houseName", item.getTitle());
        			Intent intent = new Intent();
        			intent.putExtras(bun);
        			intent.setClass(context, NewHouseDetailActivity.class);
        			context.startActivity(intent);
                }else if(type.equals(TYPE_RENT_HOUSE)){
                	Houserentals item = list_rent_house.get(position-1);
                	Bundle bun=new Bundle();
                	bun.putInt("type", 2);
    				bun.putString("houseId", item.getRid());
    				bun.putString("houseId", item.getRid());
    				bun.putString("title", item.getTitle());
    				bun.putString("img", item.getIco());
    				bun.putString("houseName", item.getTitle());
        			Intent intent = new Intent();
        			intent.putExtras(bun);
        			intent.setClass(context, NewHouseDetailActivity.class);
        			context.startActivity(intent);
                }
            }
        });
        // The first load asks for 10 rows of page 1 with pull direction "up", the same arguments
        // that onRefresh and resume use.
        getTrackData(type,"up","10","1");
    }

    //type_pull(up/down) size(每次更新多少条) pager(第几页)
    public void getTrackData(String type_track,String type_pull,String size,String pager){
    	// Reads the login flag from BaseActivity preferences. When it is "1" the stored member id
    	// is also read, but the value is not kept.
    	String isLogin = ((BaseActivity)context).getInfoSP("isLogin");
    	if(isLogin.equals("1")){
    		((BaseActivity)context).getInfoSP("mid");
    	}
    	// pager must be a decimal string. A value such as "x" throws NumberFormatException before
    	// any request is sent.
    	page = Integer.parseInt(pager);
    	// The location is sent as "longitude,latitude" using the static coordinates held in
    	// Constants_api.
    	String location = Constants_api.longitude+","+Constants_api.latitude;
    	RequestParams params = new RequestParams();
    	// The type field decides the endpoint, not the type_track argument. Second-hand homes send
    	// queryOldHomes, and every other type, news included, sends queryRentals with rental
    	// filters left blank.
    	if(type.equals(TYPE_SECOND_HOUSE)){
    		params.put("method","json");
    		params.put("common", "queryOldHomes");
    		params.put("classes", "appinterface");
    		params.put("city", "");
    		params.put("area", "");
    		params.put("address", "");//楼盘地址
    		params.put("price", "");
    		params.put("room", "");
    		params.put("sizes", "");
    		params.put("type", type_pull);
    		params.put("size", size);
    		params.put("page", ""+page);
    		params.put("keyword", "");
    		params.put("isold", "");
    		params.put("cid", cid);
    		params.put("prices", "");
    		params.put("oid", "");
    		params.put("location", location);
    	}else{
    		params.put("method","json");
    		params.put("common", "queryRentals");
    		params.put("classes", "appinterface");
    		params.put("city", "");
    		params.put("area", "");
    		params.put("address", "");//楼盘地址
    		params.put("rent", "");
    		params.put("room", "");
    		params.put("theway", "");
    		params.put("type", type_pull);
    		params.put("size", size);
    		params.put("page", ""+page);
    		params.put("keyword", "");
    		params.put("location", "");
    		params.put("isrent", "");
    		params.put("cid", cid);
    		params.put("rents", "");
    		params.put("rid", "");
    		params.put("location", location);
    	}
    	// For the current type, the stored JSON list of Favorite entries is flattened into one
    	// string. Each entry becomes "articleId,time", and entries are separated by a backtick, so
    	// two entries give "12,t1`15,t2". Nothing is built when the stored value is empty.
    	if(type.equals(TYPE_NEWS)){
        	String favoriteInfo = ((BaseActivity)context).getInfoSP("track_news");
        	List<Favorite> favoriteList=new ArrayList<Favorite>();
        	String id = "";
        	if(StringUtil.isNotEmptyString(favoriteInfo)){
        		Gson gson = new Gson();
        		favoriteList=gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>(){}.getType());
        		for (int i = 0; i < favoriteList.size(); i++) {
        			Favorite item = favoriteList.get(i);
        			String articleId = item.getArticleId();
        			String time = item.getTime();
        			if(i==0){
        				id = id+articleId+","+time;
        			}else{
        				id = id+"`"+articleId+","+time;
        			}
				}
        	}
        }else if(type.equals(TYPE_NEW_HOUSE)){
        	String favoriteInfo = ((BaseActivity)context).getInfoSP("track_new_house");
        	List<Favorite> favoriteList=new ArrayList<Favorite>();
        	String id = "";
        	if(StringUtil.isNotEmptyString(favoriteInfo)){
        		Gson gson = new Gson();
        		favoriteList=gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>(){}.getType());
        		for (int i = 0; i < favoriteList.size(); i++) {
        			Favorite item = favoriteList.get(i);
        			String articleId = item.getArticleId();
        			String eid = item.getEid();
        			String time = item.getTime();
        			// New-home entries add the eid between id and time, giving
        			// "articleId,eid,time" per entry.
        			if(i==0){
        				id = id+articleId+","+eid+","+time;
        			}else{
        				id = id+"`"+articleId+","+eid+","+time;
        			}
				}
        	}
        }else if(type.equals(TYPE_SECOND_HOUSE)){
        	String favoriteInfo = ((BaseActivity)context).getInfoSP("track_second_house");
        	List<Favorite> favoriteList=new ArrayList<Favorite>();
        	String id = "";
        	if(StringUtil.isNotEmptyString(favoriteInfo)){
        		Gson gson = new Gson();
        		favoriteList=gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>(){}.getType());
        		for (int i = 0; i < favoriteList.size(); i++) {
        			Favorite item = favoriteList.get(i);
        			String articleId = item.getArticleId();
        			String time = item.getTime();
        			if(i==0){
        				id = id+articleId+","+time;
        			}else{
        				id = id+"`"+articleId+","+time;
        			}
				}
        	}
        }else if(type.equals(TYPE_RENT_HOUSE)){
        	String favoriteInfo = ((BaseActivity)context).getInfoSP("track_rent_house");
        	List<Favorite> favoriteList=new ArrayList<Favorite>();
        	String id = "";
        	if(StringUtil.isNotEmptyString(favoriteInfo)){
        		Gson gson = new Gson();
        		favoriteList=gson.fromJson(favoriteInfo,new TypeToken<List<Favorite>>(){}.getType());
        		for (int i = 0; i < favoriteList.size(); i++) {
        			Favorite item = favoriteList.get(i);
        			String articleId = item.getArticleId();
        			String time = item.getTime();
        			if(i==0){
        				id = id+articleId+","+time;
        			}else{
        				id = id+"`"+articleId+","+time;
        			}
				}
        	}
        }
    	 // The callback reads the type field again, so the request and its parsing follow the same
    	 // type. A response body that is empty skips all parsing and touches no view.
    	 HttpUtil.post(params, new AsyncHttpResponseHandler(){
        	 public void onSuccess(String content){
        		 if(StringUtil.isNotEmptyString(content)){
        			 Gson gson = new Gson();
        			 if(type.equals(TYPE_NEWS)){
        				 ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>(){}.getType());
         				 ReturnValue<Article> returnValue  = returnValuePackage.getJsondata();
         				 String returnCode = returnValue.getRetCode();
         				 // Only a retCode of "0000" is processed. Any other code, or an empty one,
         				 // leaves the current list, adapter and visibility unchanged.
         				 if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
         					 List<Article> list = returnValue.getList();
                			 // Scrolls to the first row of the requested page at 10 rows a page:
                			 // page 3 gives position 20. News scrolls before the new list is set,
                			 // while the house types scroll after notifying.
                			 listView.setSelection((page - 1) * 10);
                			 newsList = list;
                			 
                			 // Rows without an article id are removed in place. The index is
                			 // stepped back after each removal so the row that moves into slot i
                			 // is checked too. For [a, b without id, c], i=1 removes b, i returns
                			 // to 1 and c is checked.
                			 for (int i = 0; i < newsList.size(); i++) {
								Article item = newsList.get(i);
								if(StringUtil.isNullString(item.getArticleid())){
									newsList.remove(item);
									i--;
								}
							}
                			 newsAdapter.setList(newsList);
                 			 // News is the only type whose adapter also runs initTitleSize before
                 			 // being notified again.
                 			 if (isFirst) {
                 				listView.setAdapter(newsAdapter);
                 				isFirst = false;
                 			}else{
                 				newsAdapter.initTitleSize();
                 				newsAdapter.notifyDataSetChanged();
                 			}
                 			// Visibility follows the filtered size, so a page whose rows all lack
                 			// ids shows the no-data panel.
                 			if(newsList.size()>0){
                 				listView.setVisibility(View.VISIBLE);
                 				rl_nodata.setVisibility(View.GONE);
                 			}else{
                 				listView.setVisibility(View.GONE);
                   			 	rl_nodata.setVisibility(View.VISIBLE);
                 			}
         				 }
        			 }else if(type.equals(TYPE_NEW_HOUSE)){
        				 ReturnValuePackage<Newhome> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Newhome>>(){}.getType());
         				 ReturnValue<Newhome> returnValue  = returnValuePackage.getJsondata();
         				 String returnCode = returnValue.getRetCode();
         				 if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
         					 // The three house branches repeat the news steps with their own id
         					 // field (nid, oid or rid) as the filter key.
         					 list_new_house = returnValue.getList();
         					for (int i = 0; i < list_new_house.size(); i++) {
         						Newhome item = list_new_house.get(i);
         						if(StringUtil.isNullString(item.getNid())){
         							list_new_house.remove(item);
         							i--;
         						}
         					}
         					new_house_adapter.setList(list_new_house);
                			 if (isFirst) {
        	                	    listView.setAdapter(new_house_adapter);
        	                    	isFirst = false;
                             }else{
                            	 new_house_adapter.notifyDataSetChanged();
                             }
                			 listView.setSelection((page - 1) * 10);
                			 if(list_new_house.size()>0){
                  				listView.setVisibility(View.VISIBLE);
                  				rl_nodata.setVisibility(View.GONE);
                  			 }else{
                  				listView.setVisibility(View.GONE);
                    			rl_nodata.setVisibility(View.VISIBLE);
                  			 }
         				 }
        			 }else if(type.equals(TYPE_SECOND_HOUSE)){
        				 ReturnValuePackage<OldHouse> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<OldHouse>>(){}.getType());
         				 ReturnValue<OldHouse> returnValue  = returnValuePackage.getJsondata();
         				 String returnCode = returnValue.getRetCode();
         				 if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
         					 list_second_house = returnValue.getList();
         					for (int i = 0; i < list_second_house.size(); i++) {
         						OldHouse item = list_second_house.get(i);
         						if(StringUtil.isNullString(item.getOid())){
         							list_second_house.remove(item);
         							i--;
         						}
         					}
         					second_house_adapter.setList(list_second_house);
                			if (isFirst) {
        	               	   	listView.setAdapter(second_house_adapter);
        	               	 	isFirst = false;
                            }else{
                           	 second_house_adapter.notifyDataSetChanged();
                            }
                			listView.setSelection((page - 1) * 10);
                			if(list_second_house.size()>0){
                 				listView.setVisibility(View.VISIBLE);
                 				rl_nodata.setVisibility(View.GONE);
                 			}else{
                 				listView.setVisibility(View.GONE);
                   			 	rl_nodata.setVisibility(View.VISIBLE);
                 			}
         				 }
        			 }else if(type.equals(TYPE_RENT_HOUSE)){
        				 ReturnValuePackage<Houserentals> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Houserentals>>(){}.getType());
         				 ReturnValue<Houserentals> returnValue  = returnValuePackage.getJsondata();
         				 String returnCode = returnValue.getRetCode();
         				 if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
         					 list_rent_house = returnValue.getList();
         					for (int i = 0; i < list_rent_house.size(); i++) {
         						Houserentals item = list_rent_house.get(i);
         						if(StringUtil.isNullString(item.getRid())){
         							list_rent_house.remove(item);
         							i--;
         						}
         					}
         					rent_house_adapter.setList(list_rent_house);
                			if (isFirst) {
        	               	   listView.setAdapter(rent_house_adapter);
        	               	 isFirst = false;
                            }else{
                           	 	rent_house_adapter.notifyDataSetChanged();
                            }
                			listView.setSelection((page - 1) * 10);
                			if(list_rent_house.size()>0){
                  				listView.setVisibility(View.VISIBLE);
                  				rl_nodata.setVisibility(View.GONE);
                  			}else{
                  				listView.setVisibility(View.GONE);
                    			rl_nodata.setVisibility(View.VISIBLE);
                  			}
         				 }
        			 }
        		 }
        	 	// Both overrides pass through to AsyncHttpResponseHandler. A failed request
        	 	// changes no view, and the loading indicators are stopped only by the delayed
        	 	// onLoad.
        	 	super.onSuccess(content);
        	 }
        	 public void onFailure(Throwable error){
        		 super.onFailure(error);
        	 }
           });
    }
    
    
    /**
     * Returns the inflated layout so the host can attach it; the same view is returned on every
     * call.
     */
    public View getView() {
        return view;
    }
	@Override
	public void onRefresh() {
		// Requests page 1 again, which also resets page to 1 inside getTrackData.
		getTrackData(type,"up","10","1");
		// The header and footer are stopped after a fixed 2000 ms, whether or not the response has
		// arrived.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
	}
	@Override
	public void onLoadMore() {
		// page is incremented before the request, so the first load-more after the initial load
		// asks for page 2. It is then parsed back to the same value in getTrackData.
		page++;
		getTrackData(type,"down","10",""+page);
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
	}
    /**
     * Stops both the load-more footer and the refresh header, then stamps the header with the
     * current local time, for example "2024-01-05 14:03:09".
     */
    private void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
    }
    public void notifyDataChanged(){
    	// Only the news adapter is notified. For the house types, and when no news adapter exists,
    	// the call does nothing.
    	if(type.equals(TYPE_NEWS) && newsAdapter!=null){
    		newsAdapter.notifyDataSetChanged();
    	}
    }
	public void resume() {
		// Reloads page 1 with no delayed onLoad, so a pending indicator is not stopped by this
		// call.
		getTrackData(type,"up","10","1");
	}
}
