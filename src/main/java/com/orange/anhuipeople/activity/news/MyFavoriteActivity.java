/*
 * Shows the user's saved favorite articles and lets them be removed. On every start,
 * getFavoriteList reads the stored favorite entries and joins their article ids and times into one
 * id string. It posts that string, with the member id when logged in, to the server's queryCollect
 * command, and the articles it returns fill the static list that showFavoriteList binds to a fresh
 * NewsListAdapter. The header's right button switches between normal and delete status and passes
 * the status to the adapter. deleteFavorite routes a removal either to the stored entries or to
 * the server's delsc command. Both paths shrink the shared article list and switch between the
 * list and the empty view.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AdDetailActivity;
import com.orange.anhuipeople.adapter.NewsListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Favorite;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity {
	public final static int STATUS_NORMAL = 0;
	public final static int STATUS_DELETE = 1;
	ListView listView_favorite;
	RelativeLayout rl_nodata;
	public RelativeLayout rl_edit;
    public Button tv_edit;
	public boolean isFirst = true;
	private NewsListAdapter newsAdapter;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static MyFavoriteActivity instance;
	public static List<Favorite> list_favorite = new ArrayList<Favorite>();
	/**
	 * Reassigned to the server's list in getFavoriteList's success handler, after which
	 * showFavoriteList builds a new adapter over it.
	 */
	public static List<Article> list_favorite_article = new ArrayList<Article>();
	public static boolean dataChange = false; // 是否修改了数据
	/**
	 * Holds STATUS_NORMAL or STATUS_DELETE and is copied into each adapter that showFavoriteList
	 * creates.
	 */
	private int currentStatus = 0;  // 当前状态  0 - 正常， 1 - 删除
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		instance = this;
		
		setContentView(R.layout.activity_my_favorite);
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView_favorite = (ListView)findViewById(R.id.tab_listView);
		// Color 0 is fully transparent, so pressed rows show no selector highlight.
		listView_favorite.setSelector(new ColorDrawable(0));
		rl_nodata = (RelativeLayout)findViewById(R.id.tab_nodata);
		// 设置默认状态
		listView_favorite.setVisibility(View.GONE);
		rl_nodata.setVisibility(View.VISIBLE);
		
		// 设置编辑按钮
		rl_edit = (RelativeLayout)findViewById(R.id.newheaderbar_rightBtn);
		tv_edit = (Button)findViewById(R.id.tv_edit);
		currentStatus = STATUS_NORMAL;
		tv_edit.setText("编辑");
		rl_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click flips the status. If no adapter exists yet, the status is only stored
				// and applied later in showFavoriteList.
				if(currentStatus == STATUS_NORMAL){
					currentStatus = STATUS_DELETE;
					tv_edit.setText("取消");
				}
				else if(currentStatus == STATUS_DELETE){
					currentStatus = STATUS_NORMAL;
					tv_edit.setText("编辑");
				}
				if(newsAdapter != null){
					newsAdapter.setCurrentStatus(currentStatus);
					newsAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		// Runs on every start, so the list is reloaded when the user comes back from a detail
		// screen.
		getFavoriteList();
		
		super.onStart();
	}
	
	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	public void showFavoriteList(){
		// A new adapter is created on every call, so it always starts with the current status and
		// list.
		newsAdapter = new NewsListAdapter(this);
		newsAdapter.setCurrentStatus(currentStatus);
		newsAdapter.setList(list_favorite_article);
		listView_favorite.setAdapter(newsAdapter);
		isFirst = false;
		listView_favorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	Article article = list_favorite_article.get(position);
            	String type = article.getType();
            	// Type "2" opens AdDetailActivity with the remark passed as "url". Every other type
            	// goes to NewsDetailActivity through its static currentDetail field.
            	if(type.equals("2")){
            		Bundle bun = new Bundle();
                    bun.putString("title", article.getTitle());
                    bun.putString("url", article.getRemark());
                    Intent intent = new Intent();
                    intent.setClass(MyFavoriteActivity.this,AdDetailActivity.class);
                    intent.putExtras(bun);
                    startActivity(intent);
            	}
            	else{
            		NewsDetailActivity.currentDetail = list_favorite_article.get(position);
                    Intent intent = new Intent(); 
                    intent.setClass(MyFavoriteActivity.this, NewsDetailActivity.class);
                    startActivity(intent);
            	}
            }
        });
		// An empty list, for example after a failed request, hides the list and shows the empty
		// view.
		if(list_favorite_article.size() > 0){
			listView_favorite.setVisibility(View.VISIBLE);
			rl_nodata.setVisibility(View.GONE);
		}
		else{
			listView_favorite.setVisibility(View.GONE);
			rl_nodata.setVisibility(View.VISIBLE);
		}
	}
	
	// 获取收藏列表
	private void getFavoriteList(){
		// The stored value is a JSON array of Favorite entries, and an empty value leaves the id
		// string empty.
		String favoriteInfo = getInfoSP("key_my_favorite");
		list_favorite.clear();
		list_favorite_article.clear();
		String id = "";
		// Each entry becomes "articleId,time", joined by backticks: entries (12, a) and (15, b)
		// give "12,a`15,b".
		if(StringUtil.isNotEmptyString(favoriteInfo)){
			Gson gson = new Gson();
			list_favorite = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {}.getType());
			for(int i = 0; i < list_favorite.size(); i++){
				Favorite item = list_favorite.get(i);
				String articleId = item.getArticleId();
				String time = item.getTime();
				if(i == 0){
					id = id + articleId + "," + time;
				}
				else{
					id = id + "`" + articleId + "," + time;
				}					
			}
		}
		
		String mid = "";
		// The member id is sent only when the stored login flag is "1", otherwise an empty string
		// goes out.
		if(getInfoSP("isLogin").equals("1")){
			mid = getInfoSP("mid");
		}
		
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryCollect");
		params.put("classes", "appinterface");
		params.put("id", id);
		params.put("mid", mid);
		String url = "http://www.news-portal.example/clientAction.do?";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = 
							gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>() {}.getType());
					ReturnValue<Article> returnValueArticle = returnValuePackage.getJsondata();
					String returnCode = returnValueArticle.getRetCode();
					list_favorite_article.clear();
					// Only return code "0000" fills and shows the list. Empty content or another
					// code leaves the list cleared without calling showFavoriteList.
					if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
						if(returnValueArticle.getList() != null){
							list_favorite_article = returnValueArticle.getList();
						}
						for(int i = 0; i < list_favorite_article.size(); i++){
							Article item = list_favorite_article.get(i);
							String nid = item.getArticleid();
							// Rows with an empty article id are dropped. The i-- keeps the shifted
							// next row from being skipped: ids [x, "", y] remove index 1, then y
							// is checked at index 1.
							if(StringUtil.isNullString(nid)){
								list_favorite_article.remove(item);
								i--;
							}
						}
						showFavoriteList();
					}
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// The list was cleared when the request started, so this shows the empty view
				// before the error toast.
				showFavoriteList();
				Toast.makeText(MyFavoriteActivity.this.getApplicationContext(), MyFavoriteActivity.this.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}});
	}
	
	/**
	 *  删除逻辑
	 * **/
	public void deleteFavorite(int position, String type, String articleID){
		// Type "b" routes to local deletion. Any other value, including null or empty, goes to the
		// server.
		if(StringUtil.isNotEmptyString(type) && type.equals("b"))
			deleteLocalFavorite(position, articleID);
		else
			deleteServerFavorite(position, articleID);
	}
	
	protected void deleteServerFavorite(final int position, String articleId){
		// The row object is taken before sending, so the success handler removes that object
		// rather than whatever sits at the index later.
		final Article target = list_favorite_article.get(position);
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "delsc");
		params.put("classes", "appinterface");
		String mid = "";
		if(getInfoSP("isLogin").equals("1") ){
			mid = getInfoSP("mid");
		}
		params.put("mid", mid);
		// The server identifies the favorite by article id together with the member id.
		params.put("id", articleId);
		String url = "http://www.news-portal.example/clientAction.do?";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				boolean isSuccess = false; 
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					ReturnValuePackage<Article> returnValuePackage = 
							gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>() {}.getType());
					ReturnValue<Article> returnValueArticle = returnValuePackage.getJsondata();
					String returnCode = returnValueArticle.getRetCode();
					if(StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")){
						isSuccess = true;
						// Removal is by the row object captured when the request was sent. If the
						// list was reloaded in the meantime, nothing is removed here.
						list_favorite_article.remove(target);
						newsAdapter.notifyDataSetChanged();
						showCustomToast("删除成功");
						if(list_favorite_article.size() > 0){
							listView_favorite.setVisibility(View.VISIBLE);
							rl_nodata.setVisibility(View.GONE);
						}
						else{
							listView_favorite.setVisibility(View.GONE);
							rl_nodata.setVisibility(View.VISIBLE);
						}
					}
				}
				// Empty content or a non-"0000" code reports failure here, while network errors
				// reach onFailure and show the server error text instead.
				if(!isSuccess){
					showCustomToast("删除失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				Toast.makeText(MyFavoriteActivity.this.getApplicationContext(), MyFavoriteActivity.this.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}});
	}
	
	
	/**
	 * 删除本地收藏
	 * 
	 * @param position
	 *            列表位置
	 * @param articleId
	 *            文章id
	 */
	protected void deleteLocalFavorite(int position, String articleId) {
		// With no stored favorites, nothing changes and no toast is shown.
		String favoriteInfo = getInfoSP("key_my_favorite");
		if (StringUtil.isNotEmptyString(favoriteInfo)) {
			Gson gson = new Gson();
			List<Favorite> list_favorite = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {
					}.getType());
			// Every stored entry with a matching article id is removed, so duplicates all go. The
			// i-- re-checks the entry shifted into the freed slot.
			for (int i = 0; i < list_favorite.size(); i++) {
				Favorite item = list_favorite.get(i);
				String tempId = item.getArticleId();
				if (tempId.equals(articleId)) {
					list_favorite.remove(item);
					i--;
				}
			}
			String info = gson.toJson(list_favorite);
			setInfoSP("key_my_favorite", info);
			// Unlike the server path, the row is removed by index, so position must still match
			// list_favorite_article.
			list_favorite_article.remove(position);
			newsAdapter.notifyDataSetChanged();
			if(list_favorite_article.size() > 0){
				listView_favorite.setVisibility(View.VISIBLE);
				rl_nodata.setVisibility(View.GONE);
			}
			else{
				listView_favorite.setVisibility(View.GONE);
				rl_nodata.setVisibility(View.VISIBLE);
			}
			showCustomToast("删除成功");
		}
	}
}
