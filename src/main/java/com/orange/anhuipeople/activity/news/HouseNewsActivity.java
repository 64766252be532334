/*
 * Shows house news as swipeable category tabs, each holding a pull-to-refresh article list. On the
 * first onResume, getNewsType fetches the category names, puts a fixed recommended entry in front
 * and calls initNav. initNav sizes the per-tab view lists, fills the navigation strip and attaches
 * the pager adapter. creatView fills a tab's slot with inflated views and calls getNewsList, which
 * posts a page request and passes the articles gathered so far to showNewsList for binding.
 * Per-tab state lives in list_tabs and page_tabs, keyed by tab index, and the page-change listener
 * moves an indicator image beneath strip items one sixth of the screen wide.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.house.getData;
import com.orange.anhuipeople.activity.house.list;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.adapter.HouseNewsContainerPagerAdapter;
import com.orange.anhuipeople.adapter.NewsListAdapter2;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.ArticleClass;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.NewsTypePopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.MyViewFlipper;
import com.orange.view.xlist.XListView;
import com.orange.view.xlist.XListView.IXListViewListener;
import com.dormetec.app.Constants_api;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own pull listener for every tab list and as the click listener for each navigation
 * item. The tab index is the key shared by list_news_type_default, list_xListView,
 * list_nodataArea_news, list_ll_choose_city, titleSizeList, page_tabs and list_tabs.
 */
public class HouseNewsActivity extends BaseActivity implements IXListViewListener,OnClickListener{
	
	private LinearLayout rl_list;
	private boolean networkConnected;
	RelativeLayout rl_nodata;
	
	private String titleSize;
	public static final int REQ_LOGIN = 100;
	public static final int RESP_LOGIN = 101;
	public static final int REQ_CITY = 102;
	public static final int RESP_CITY = 103;
	/**
	 * Points at the live activity while it exists; MyNewsTypeListViewAdapter reads resources
	 * through it.
	 */
	public static HouseNewsActivity instance = null ;
	private String TAG="HouseNewsActivity";
	private ViewPager newsContainer;
	/**
	 * Category entries in tab order; index 0 is the fixed entry added by getNewsType, and each
	 * later entry comes from one item of the server list.
	 */
	List<ArticleClass> list_news_type_default=new ArrayList<ArticleClass>();
	public  View lastChooseItem=null;
	ArrayList<View> listItemA_newsType=new ArrayList<View>();
	public int currentNewsTypePosition=0;
	public ArticleClass currentClickNews=null;
	public MyNewsTypeListViewAdapter mAdapter_news = new MyNewsTypeListViewAdapter();
	public XListView listView_news;// 消息展示view
	private Handler mHandler_news;
	private int page_news = 1;
	private  List<Article> list_news = new ArrayList<Article>();
	/**
	 * Last page number requested for each tab, written by getNewsList before its request is sent;
	 * tabs without an entry read as 1 in showNewsList and onLoadMore.
	 */
	private SparseIntArray page_tabs = new SparseIntArray();
	/**
	 * Articles gathered so far for each tab; a page 1 response replaces a tab's list and later
	 * pages append to it.
	 */
	private SparseArray<List<Article>> list_tabs = new SparseArray<List<Article>>();
	View view_news;
	private BaseDialog changeCityDialog;
	private Handler handler_city;
	private RelativeLayout nodataArea_news;
	private NewsTypePopupWindow newsTypePopupWindow;

	/**
	 * Hold one view per tab at the tab's index; initNav fills them with placeholders so that
	 * creatView can replace entries with set, which throws on an index not yet present.
	 */
	List<XListView> list_xListView=new ArrayList<XListView>();
	List<RelativeLayout> list_nodataArea_news=new ArrayList<RelativeLayout>();
	List<LinearLayout> list_ll_choose_city=new ArrayList<LinearLayout>();
	
	private HorizontalScrollView navHorizontalScrollView;
	private LinearLayout navLinearLayout;

	private int beginPosition;//动画开始位置
	private int endPosition;//动画移动到这个位置时结束
	private ImageView mImageView;//动画图片
	/**
	 * Width in pixels of one navigation item and of the indicator image, one sixth of the screen
	 * width rounded; every indicator offset is a multiple of it.
	 */
	private int item_width;
	/**
	 * True while the pager settles on its own; onPageScrolled animates the indicator only while it
	 * is false.
	 */
	private boolean isEnd;
	private HouseNewsContainerPagerAdapter viewPagerAdapter;
	public boolean isFirst=true;
	private int currentFragmentIndex;//当前Fragment的索引
	public MyViewFlipper myViewFlipper;

	public boolean isLoadFinish=false;
	public int waitCount=0;
	
	
	/**
	 * Text scale handed to each NewsListAdapter2, chosen in onCreate from screen density and
	 * width.
	 */
	private float scale=1;
	public boolean isOnResume=false;
	
	private boolean notRefresh = true;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options_avatar;
    private ArrayList<String> pagerList;
    private ArrayList<String> titleSizeList;
	private LocationClient mLocationClient;
	
	/**
	 * Sets login and text-size defaults, picks the list scale and builds the static layout; the
	 * category tabs are built later, after getNewsType returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnResume=false;
		String isLogin=getInfoSP("isLogin");
		// An empty stored login flag is replaced with "0" so later reads find a value.
		if(StringUtil.isNullString(isLogin)){
			setInfoSP("isLogin", "0");
		}
		isLoadFinish=false;
		waitCount=0;
		
		
		// titleSize records the text size the lists were last loaded with; onStart compares it
		// with the stored preference to decide whether to reload.
		titleSize=getInfoSP("textSize");
		if(StringUtil.isEmpty(titleSize)){
			titleSize="115";
			setInfoSP("textSize", "115");
		}
		
		isFirst=true;
		Constants_api.isInHouse=false;
		
		DisplayMetrics dis=getResources().getDisplayMetrics();
		int densityDpi = dis.densityDpi;
		
		WebView web=new WebView(this);
		WebSettings setting = web.getSettings();
		ZoomDensity z = setting.getDefaultZoom();
		
		Log.i("zzzzzzzz", z+"");
		Log.i("zzzzzzzz", setting.getTextZoom()+"");
		
		Log.i("分辨率", mDensity+"");
		Log.i("分辨率", mScreenWidth+"");
		// Density 2.0 gives scale 1.35 and density 1.5 gives 2, except at 1.5 with a
		// 480-pixel-wide screen, which the third check sets back to 1.35; any other density keeps
		// 1.
		if(mDensity==2.0){
			scale=1.35f;
		}
		if(mDensity==1.5){
			scale=2f;
		}
		if(mDensity==1.5&&mScreenWidth==480){
			scale=1.35f;
		}
		instance=this;
		view_news = getLayoutInflater().inflate(R.layout.activity_house_news, null);
		// The root's tag holds the visible page index and is rewritten on every page selection.
		view_news.setTag(0);
		setContentView(view_news);
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		currentNewsTypePosition=0;
		newsContainer=(ViewPager) view_news.findViewById(R.id.newsContainer);
		
		navHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
		navLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
		mImageView = (ImageView) findViewById(R.id.newsNavImg1);
		
        // For a 720-pixel screen this is 120.0 + 0.5, truncated to 120; for 1080 it is 180.
        item_width = (int) ((mScreenWidth / 6.0) + 0.5);  //导航头每项的宽度,由屏幕宽度决定
        mImageView.getLayoutParams().width = item_width;
        
        rl_list = (LinearLayout) findViewById(R.id.rl_list);
        rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata2);
        // Without a connection only the no-data panel is shown, and both the pager and the strip
        // are hidden.
        networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		if(!networkConnected){
			rl_nodata.setVisibility(View.VISIBLE);
			newsContainer.setVisibility(View.GONE);
			rl_list.setVisibility(View.GONE);
		} else {
			rl_nodata.setVisibility(View.GONE);
			newsContainer.setVisibility(View.VISIBLE);
			rl_list.setVisibility(View.VISIBLE);
		}
	}

	
	
	/**
	 * If the text-size preference changed since the last load and categories exist, page 1 of the
	 * last requested tab is reloaded and titleSize is updated, so the reload happens once per
	 * change.
	 */
	@Override
	protected void onStart() {
		if(!titleSize.equals(getInfoSP("textSize"))){
			if(list_news_type_default!=null&&list_news_type_default.size()>0){
				getNewsList(currentFragmentIndex,"1", "0");
				titleSize=getInfoSP("textSize");
			}
		}
		super.onStart();
	}


	
	/**
	 * Must run after list_news_type_default is filled and before any creatView call, because it
	 * sizes every per-tab list to the number of categories and then attaches the pager adapter
	 * built from the category names.
	 */
	public void initNav(){
		int length=list_news_type_default.size();
		titleSizeList = new ArrayList<String>();
		pagerList = new ArrayList<String>();
		for (int i = 0; i < length; i++) {
			pagerList.add(list_news_type_default.get(i).getClassname());
			// Each tab starts with the current text size, so onPageSelected reloads a tab only
			// after the preference changes.
			titleSizeList.add(titleSize);
		}
		list_xListView=new ArrayList<XListView>();
		for (int i = 0; i < length; i++) {
			XListView item=new XListView(this);
			list_xListView.add(item);
		}
		list_ll_choose_city=new ArrayList<LinearLayout>();
		for (int i = 0; i < length; i++) {
			LinearLayout item=new LinearLayout(this);
			list_ll_choose_city.add(item);
		}
		for (int i = 0; i < length; i++) {
			RelativeLayout item=new RelativeLayout(this);
			list_nodataArea_news.add(item);
		}
		viewPagerAdapter = new HouseNewsContainerPagerAdapter(pagerList, this);
		
		newsContainer.setAdapter(viewPagerAdapter);
		newsContainer.setCurrentItem(0);
		newsContainer.setOnPageChangeListener(new MyOnPageChangeListener());
		// Clearing the strip first keeps it to one item per category.
		navLinearLayout.removeAllViews();
		for (int i = 0; i < length; i++) {
			String art=list_news_type_default.get(i).getClassname();
			RelativeLayout layout = new RelativeLayout(this);
			TextView view=new TextView(this);
			view.setGravity(Gravity.CENTER);
			String isLocal=list_news_type_default.get(i).getIsLocal();
			// For local categories the label is cut at the last 市 character, dropping it and
			// everything after it; a label without that character is left whole.
			if(StringUtil.isNotEmptyString(isLocal)&&isLocal.equals("1")){
				if(StringUtil.isNotEmptyString(art)&&art.lastIndexOf("市")!=-1){
					art=art.substring(0, art.lastIndexOf("市"));
				}
			}
			view.setText(art);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(view, param);
			// Each item is one sixth of the screen wide and 50 pixels high, matching item_width so
			// the indicator lines up under it.
			navLinearLayout.addView(layout, (int) ((mScreenWidth / 6) + 0.5), 50);
			layout.setOnClickListener(this);
			
			// The tag carries the tab index that onClick passes to the pager.
			layout.setTag(i);
		}
		String key_local_location = getInfoSP("key_local_location");
	}
	
	
	
	/**
	 * 异步方法，获取新闻类型
	 * @param newsTypeVersion
	 */
	protected void getNewsType(final String newsTypeVersion){
		
		// Sends one POST whose response lists category names. On success each name becomes an
		// ArticleClass, the fixed entry is inserted at index 0 and initNav builds the tabs; empty
		// content or a failure leaves the tabs unbuilt.
		RequestParams params = new RequestParams();
		String url = "";
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "hzxcol");
		url = "http://www.newsportal.example/clientAction.do?";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					getData data = gson.fromJson(content, getData.class);
					List<list> list_h = data.getList();
					// Names are appended to any existing entries; onResume calls this only once
					// per instance, guarded by isFirst.
					for(int i=0;i<list_h.size();i++){
						ArticleClass article = new ArticleClass();
						String sname = list_h.get(i).getSname();
						article.setClassname(sname);
						list_news_type_default.add(article);
					}
					ArticleClass article=new ArticleClass();
					String sname="推荐";
					article.setClassname(sname);
					// Inserting at 0 shifts every server category one place right, so server item
					// k becomes tab k+1.
					list_news_type_default.add(0,article);
					
					initNav();
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}		
		});
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initEvents() {
		
	}
	
	/**
	 * Inflates the page for one tab, stores its list, no-data panel and city bar at the tab's
	 * index, and starts loading page 1; the no-data panel stays visible until showNewsList finds
	 * articles.
	 */
	public View creatView(final int currentPosition){ //创建普通的新闻显示页面
		View resultView = LayoutInflater.from(this).inflate(R.layout.news_viewflipper_item, null);
		
		XListView listView_news = (XListView)resultView.findViewById(R.id.news_listView);
		listView_news.setSelector(new ColorDrawable(0));
		RelativeLayout nodataArea_news = (RelativeLayout)resultView.findViewById(R.id.tab_nodata);
		LinearLayout ll_choose_city = (LinearLayout)resultView.findViewById(R.id.ll_choose_city);
		// set needs the placeholders added by initNav; calling this before initNav throws
		// IndexOutOfBoundsException.
		list_xListView.set(currentPosition, listView_news);
		list_nodataArea_news.set(currentPosition, nodataArea_news);
		list_ll_choose_city.set(currentPosition, ll_choose_city);
		
		if(list_news_type_default!=null&&list_news_type_default.size()>0){
			nodataArea_news.setVisibility(View.VISIBLE);
			listView_news.setVisibility(View.GONE);
			getNewsList(currentPosition,"1", "0");
		}else{
			nodataArea_news.setVisibility(View.VISIBLE);
			listView_news.setVisibility(View.GONE);
		}
		return resultView;
	}
	
	
	/**
	 * _page must be a decimal string because it is parsed as the tab's page; headFootFlg is accepted
	 * but not sent with the request.
	 */
	private void getNewsList(final int currentPosition,String _page,String headFootFlg){
		// currentFragmentIndex follows the most recent request, so onStart reloads whichever tab
		// was requested last.
		currentFragmentIndex=currentPosition;
		final int requestPage = Integer.parseInt(_page);
		// The page is stored before the request is sent, so it holds the requested page whether or
		// not a response arrives. For a tab after two load-mores it reads 3, and the next
		// onLoadMore asks for 4.
		page_tabs.put(currentPosition, requestPage);
		
		RequestParams params = new RequestParams();
		String url = "";
		String className="";
		ArticleClass articleClass = list_news_type_default.get(currentPosition);
		className=articleClass.getClassname();
		String uuid=articleClass.getClassid();
		
		String location = getInfoSP("key_local_location");
		String recommend="";
		// The recommended tab at index 0 sends recommend "1" and an empty class name; every other
		// tab sends its class name in classid and an empty recommend.
		if(currentPosition==0&&className.equals("推荐")){
			recommend="1";
			className="";
		}
		String city=getInfoSP("key_local_location");
		String isLocal=articleClass.getIsLocal();
		LinearLayout ll_choose_city = list_ll_choose_city.get(currentPosition);
		// Only local categories show the city bar; its visibility is set on each request because
		// the same bar object is reused for the tab.
		if(StringUtil.isNotEmptyString(isLocal)&&isLocal.equals("1")){
			String city_local=articleClass.getCity();
			ll_choose_city.setVisibility(View.VISIBLE);
			ll_choose_city.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new Bundle();
				}
			});
		}else{
			ll_choose_city.setVisibility(View.GONE);
		}
		// The nid extra is read from the starting intent on every request, so this activity
		// expects to be started with extras.
		String nid=getIntent().getExtras().getString("nid");
		params.put("method", "json");
		params.put("common", "queryHouseNews");
		params.put("classes", "appinterface");
		params.put("page", requestPage+"");
		params.put("nid", nid);
		// size is fixed at 10 per page, and type is "down" after a refresh and "up" after a
		// load-more, set by the caller before this runs.
		params.put("size", size);
		params.put("type", type);
		params.put("classid", className);
		params.put("city", getInfoSP("key_local_location"));
		params.put("recommend", recommend);
		
		// The loading dialog is closed on both the success and the failure path.
		showLoadingDialog("正在加载数据");
		url = "http://www.newsportal.example/clientAction.do?";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				boolean isSuccess=false;
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson();
					Type type = new TypeToken<ReturnValuePackage<Article>>(){}.getType();
					ReturnValuePackage<Article> returnValuePackage = gson.fromJson(content, type);
					ReturnValue<Article> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					// Only return code "0000" counts as success; empty content or any other code
					// shows the failure toast, while a network failure shows the server-error
					// string instead.
					if(StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000")){
						isSuccess=true;
						// Page 1 starts the tab's list again; later pages are appended to it.
						List<Article> list_news = list_tabs.get(currentPosition);
						if(list_news==null||requestPage==1){
							list_news = new ArrayList<Article>();
							list_tabs.put(currentPosition, list_news);
						}
						list_news.addAll(jsonData.getList());
						showNewsList(currentPosition,list_news);
					}
				}
				if(!isSuccess){
					showCustomToast("获取数据失败");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}		
		});
	}

	/**
	 * Rebinds the tab's list with a new adapter over the gathered articles and shows either the
	 * list or the no-data panel; a position beyond the built tabs is ignored.
	 */
	public void showNewsList(int currentPosition,final List<Article> list_news){
		if(currentPosition<list_xListView.size()){
			XListView listView_news = list_xListView.get(currentPosition);
			RelativeLayout nodataArea_news = list_nodataArea_news.get(currentPosition);
			//禁止子View获取焦点
			listView_news.setItemsCanFocus(false);
			NewsListAdapter2 newsAdapter=new NewsListAdapter2(this);
			newsAdapter.setScale(scale);
			newsAdapter.setList(list_news);
			listView_news.setAdapter(newsAdapter);
			listView_news.setPullLoadEnable(true);
			// Because the pull listener is registered here, onRefresh and onLoadMore can fire only
			// after this has run, so mHandler_news already exists when they post onLoad.
			listView_news.setXListViewListener(this);
			mHandler_news=new Handler();
			// Each page holds 10 items, so after page 3 the list jumps to row 20, the first
			// article of that page; on page 1 it stays at row 0.
			listView_news.setSelection((page_tabs.get(currentPosition, 1)-1)*10);
			listView_news.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
					Log.i(TAG, "8888888888");
					Bundle bun = new Bundle();
					bun.putInt("from", 1);
					// The click position is shifted by one, so row 1 opens article 0; the chosen
					// article is passed through the static field NewsDetailActivity.currentDetail
					// rather than through the intent.
					NewsDetailActivity.currentDetail = list_news.get(position-1);
					Log.i(TAG, "77777777");
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(HouseNewsActivity.this, NewsDetailActivity.class);
					Log.i(TAG, "6666666666");
					startActivity(intent);
					Log.i(TAG, "000000000000");
				}
			});
			
			// An empty list hides the list view and shows the no-data panel.
			if(list_news.size()>0){
				listView_news.setVisibility(View.VISIBLE);
				nodataArea_news.setVisibility(View.GONE);
			}else{
				listView_news.setVisibility(View.GONE);
				nodataArea_news.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Holds an icon resource id and a label, used as MyAdapter's row data.
	 */
	class Item {
		private int icon;
		private String itemName;
		public int getIcon() {
			return icon;
		}
		public void setIcon(int icon) {
			this.icon = icon;
		}
		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
	}
	
	/**
	 * Menu adapter over Item rows that paints the row at selectedPosition dark and every other row
	 * transparent.
	 */
	class MyAdapter extends BaseAdapter{
		private Context ctx;
		private List<Item> list;
		private LayoutInflater inflater;
		private int selectedPosition = 0;//选中的位置

		
		public MyAdapter(Context ctx,List<Item> list){
			this.ctx = ctx;
			this.list = list;
			this.inflater = LayoutInflater.from(ctx);
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		//记录选中的位置
        public void setSelectedPosition(int position) {
        	// Only stores the index; the list must be redrawn for the new highlight to appear.
        	selectedPosition = position;
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.menu_list_item, null);
				vh = new ViewHolder();
				vh.iv = (ImageView)convertView.findViewById(R.id.item_image);
				vh.tv = (TextView)convertView.findViewById(R.id.item_message);
				// Rows are 60 dp tall converted to pixels; at density 2 this gives (int)120.5 =
				// 120.
				float scale = getResources().getDisplayMetrics().density;  
				int height = (int)(60 * scale + 0.5f);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height);
				convertView.setLayoutParams(layoutParams);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder)convertView.getTag();
			}
	         // The background is set on every call, because a recycled row may carry the highlight
	         // of another position.
	         if (selectedPosition == position) {
	     			convertView.setBackgroundColor(0xFF242424);
	             } else {
	      			convertView.setBackgroundColor(Color.TRANSPARENT);
	             }
			Item item = list.get(position);
			vh.iv.setImageResource(item.getIcon());
			vh.iv.setPadding(15, 0, 0, 0);
			vh.tv.setText(item.getItemName());
			vh.tv.setTextSize(15f);
			return convertView;
		}
		
		private class ViewHolder{
			ImageView iv;
			TextView tv;
		}
		
	}

	/**
	 * 停止刷新和加载的方法
	 */
	private void onLoad(int currentNewsTypePosition) {
		// Ends both the refresh and load-more indicators on the tab's list and stamps the current
		// time as its refresh time; the index must refer to a built list.
		XListView listView_news = list_xListView.get(currentNewsTypePosition);
		listView_news.stopRefresh();
		listView_news.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView_news.setRefreshTime(str);
	}
	 
	/**
	 * Reloads page 1 of the visible tab, which replaces its stored articles, and stops the pull
	 * indicator two seconds later whether or not the response has come.
	 */
	@Override
	public void onRefresh() {
		currentNewsTypePosition=newsContainer.getCurrentItem();
		page_news=1;
		type="down";
		list_news.clear();
		getNewsList(currentNewsTypePosition,"1", "0");
		// position is captured so the delayed onLoad targets the tab that started loading.
		final int position=currentNewsTypePosition;
		mHandler_news.postDelayed(new Runnable() {  
		  public void run() {  
		   onLoad(position);  
		   }  
		}, 2 * 1000);
	}
	 
	 /**
	  * size and type are sent with each article request; type starts as "up" and is switched by
	  * onRefresh and onLoadMore.
	  */
	 private String size="10";
	 private String type="up";
	 
	@Override 
	public void onLoadMore() {
		currentNewsTypePosition=newsContainer.getCurrentItem();
		// A tab with no recorded page reads as page 1, so its first load-more asks for page 2.
		page_news = page_tabs.get(currentNewsTypePosition, 1) + 1;
		type="up";
		getNewsList(currentNewsTypePosition,String.valueOf(page_news), "1");
		final int position=currentNewsTypePosition;
		mHandler_news.postDelayed(new Runnable() {
		  public void run() {  
		   // As in onRefresh, the list that started loading is stopped even if the tab changes
		   // meantime.
		   onLoad(position);  
		   }  
		}, 2 * 1000);
    }  


	
	/** * 判断网络是否连接*/
	public static boolean isNetworkConnected(Context context) {
		// Returns false when there is no active network, otherwise whether the active one is
		// connected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isConnected();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The item's tag holds the tab index set in initNav; moving the pager triggers
		// onPageSelected, which moves the indicator.
		newsContainer.setCurrentItem((Integer)v.getTag());
		currentNewsTypePosition=newsContainer.getCurrentItem();
	}
	
	public interface OnMyPagerChangeListener {
	}
	/**
	 * Lists category names with the entry at selectIndex drawn white on the pressed background and
	 * the rest black with no background; local names are cut at the last 市 as in initNav.
	 */
	public class MyNewsTypeListViewAdapter extends BaseAdapter{
		int selectIndex=0;
		@Override
		public int getCount() {
			return list_news_type_default!=null?list_news_type_default.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the category.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup arg2) {
			if(convertView==null){
				convertView=View.inflate(HouseNewsActivity.this, R.layout.item_news_type, null);
			}
			TextView tv_title = (TextView) convertView.findViewById(R.id.news_title);
			ArticleClass item = list_news_type_default.get(i);
			String title = item.getClassname();
			//判断如果是本地的话，做一个头截取
			String isLocal=item.getIsLocal();
			if(StringUtil.isNotEmptyString(isLocal)&&isLocal.equals("1")){
				if(title.lastIndexOf("市")!=-1){
					title=title.substring(0, title.lastIndexOf("市"));
				}
			}
			tv_title.setText(title);
			if(i==selectIndex){
				tv_title.setBackgroundDrawable(instance.getResources().getDrawable(R.drawable.bg_order_news_type_press));
				tv_title.setTextColor(Color.WHITE);
			}else{
				tv_title.setBackgroundDrawable(null);
				tv_title.setTextColor(Color.BLACK);
			}
			return convertView;
		}
		public void setSelectIndex(int i){
			selectIndex=i;
		}
	}
	
	/**
	 * The first resume of each instance requests the categories; later resumes do nothing here, so
	 * the tabs are built once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			isFirst=false;
			getNewsType("");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this instance, so a newer
		// instance that has replaced it keeps its reference.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("run onWindowFocusChanged:hasFocus = " + hasFocus);
		// isLoadFinish turns true the first time the window gains focus and is not set back here.
		if (hasFocus) {
			isLoadFinish=true;
		}
	}
	
	/**
	 * Keeps the indicator image under the selected strip item: onPageScrolled follows the finger,
	 * onPageScrollStateChanged snaps it when the pager settles, and onPageSelected moves it to the
	 * chosen item and reloads stale tabs.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// The animation runs from wherever the last scroll left the indicator to the item's
			// left edge; for tab 3 with width 120 that is 360.
			Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
			beginPosition=item_width * position;
			currentFragmentIndex =position;
			if (animation == null) {
				return;
			} else {
				animation.setFillAfter(true);
				animation.setDuration(250);
				mImageView.startAnimation(animation);
				//实现移动
				navHorizontalScrollView.smoothScrollTo((currentFragmentIndex-1) * item_width, 0);
				// A tab whose last load used a different text size reloads page 1 and records the
				// new size, so it reloads only once per change.
				if(!titleSizeList.get(currentFragmentIndex).equals(getInfoSP("textSize"))){
					if(list_news_type_default!=null&&list_news_type_default.size()>0){
						getNewsList(currentFragmentIndex,"1", "0");
						titleSizeList.set(currentFragmentIndex, getInfoSP("textSize"));
					}
				}
			}
			view_news.setTag(newsContainer.getCurrentItem());
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Tracks the finger only while dragging: with item_width 120 on tab 2, position 2 and
			// offset 0.25 gives 240 + 30 = 270, while position 1 and offset 0.75 gives 240 - 30 =
			// 210.
			if(!isEnd){
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex + (int)(item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex -(int)(item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(180);
				mImageView.startAnimation(mAnimation);
				navHorizontalScrollView.invalidate();
				// Each step starts where the last ended, so the indicator moves without jumping.
				beginPosition = endPosition;
			}
		}
		
		/**
		 * state滑动中的状态   有三种状态（0，1，2）
		 * 1：正在拖动     2：自动滑向目标页    0：空闲
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == 1) {
				isEnd = false;
				if(!notRefresh){
					beginPosition = 0;
					notRefresh = true;
				}
			} else if (state == 2) {
				// Once settling starts, per-frame tracking stops; if the pager is returning to the
				// same page, the indicator is animated back to that item's position.
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				if (newsContainer.getCurrentItem() == (currentFragmentIndex)) {
					mImageView.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width,0,0);
					animation.setFillAfter(true);
					animation.setDuration(200);
					mImageView.startAnimation(animation);
					navHorizontalScrollView.invalidate();
				}
			} else if ( state == 0 ) {
				// When idle, endPosition is set to the current item's left edge, so the next
				// animation starts from there.
				endPosition = currentFragmentIndex * item_width;
			}
		}
	}
	
}
