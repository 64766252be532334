/*
 * Binds a list of Article records to list rows, choosing one of four row layouts from each
 * article's type string: one image, up to three images, one large image, or text only. The host
 * passes in the data with setList and may call setCurrentStatus to show a delete button on each
 * row that forwards to the favorites screen. The constructor reads the title size once from the
 * host activity's stored text-size preference. A row's read state comes from the article itself or
 * from a stored list of read ids matched by containsWholeId. Images load through the shared
 * ImageLoader singleton using options from ImageLoaderHelper.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.MyFavoriteActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.helper.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 资讯列表  页面适配器
 */
public class NewsListAdapter extends BaseAdapter {
	/**
	 * Row layout codes returned by getItemViewType, which must stay within 0 to NUM_NEWS_TYPE-1
	 * for the list's view recycling; the literal -1 that getItemViewType returns for unknown type
	 * strings equals NEWS_TYPE_INVALID.
	 */
	private final static int NEWS_TYPE_INVALID = -1;
	private final static int NEWS_TYPE_SINGLE = 0;
	private final static int NEWS_TYPE_MUL = 1;
	private final static int NEWS_TYPE_ADS = 2;
	private final static int NEWS_TYPE_TEXT = 3;
	/**
	 * Reported by getViewTypeCount; it equals the number of valid codes above, 0 through 3.
	 */
	private final static int NUM_NEWS_TYPE = 4;
	/**
	 * Held by reference through setList/getList; every count, item lookup and bind reads it, so it
	 * must be set before the list asks for rows.
	 */
	private List<Article> list;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private DisplayImageOptions options_ads;
	/**
	 * Delete-mode values kept in currentStatus; getView shows the delete button only for
	 * STATUS_DELETE, and a value that is neither leaves the button as the layout declares it.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETE = 1;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	//view的转换与构造
	private LayoutInflater inflater;
	/**
	 * Starts in STATUS_NORMAL and changes only through setCurrentStatus.
	 */
	private int currentStatus = STATUS_NORMAL;
	private Context context;
	private int mScreenWidth;

	private int k = 0;

	/**
	 * The context must be a BaseActivity, because initTitleSize casts it to read the stored
	 * preference; the title size is fixed from here on unless initTitleSize runs again.
	 */
	public NewsListAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentStatus = STATUS_NORMAL;
		options = ImageLoaderHelper.getUILOptions();
		initTitleSize();
		options_ads = ImageLoaderHelper.getUILOptionsLarge();
	}
	
	//不同的标题大小
		float titleTextSize;
		/**
		 * Maps the stored textSize preference to a title size via px2sp: empty gives 18, "90"
		 * gives 16, "115" gives 18, "130" gives 22, "165" gives 25. Any other string assigns
		 * nothing, so titleTextSize keeps its previous value, which is 0 on the first call because
		 * the float field starts at 0.
		 */
		public void initTitleSize(){
			String textSize = ((BaseActivity)context).getInfoSP("textSize");
			if (StringUtil.isEmpty(textSize)) {
				titleTextSize = px2sp(context,15f);
				return;
			}else if(textSize.equals("90")){
				titleTextSize = px2sp(context,13f);
			}else if(textSize.equals("115")){
				titleTextSize = px2sp(context,15f);
			}else if(textSize.equals("130")){
				titleTextSize = px2sp(context,19f);
			}else if(textSize.equals("165")){
				titleTextSize = px2sp(context,22f);
			}
		}

	/**
	 * Static, so setScale on any adapter changes the factor sp2px uses for every instance; it
	 * starts at 1.
	 */
	static float scale = 1;

	public void setScale(float f){
		scale = f;
	}

	/** 
	* 标题文字大小：在给定值上加 3，不按屏幕密度缩放
	*/  
	public static int px2sp(Context context, float pxValue) {  
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// The int cast drops the fraction, so 15f gives 18 and 13.7f gives 16.
		return (int) (pxValue + 3);
	}
	/** 
	* 将sp值按 scale 转换为px值
	*/  
	public static int sp2px(float spValue) {  
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 sp at
		// scale 1.5 gives 15.5, cast to 15, and 11 sp gives 17.0, cast to 17.
		return (int) (spValue*scale + 0.5f);
	} 
	/**
	 * Returns the same list object, so a caller's edits show up in rows as they are next bound.
	 */
	public List<Article> getList() {
		return list;
	}

	/**
	 * Stores the caller's list without copying and without notifying the list view; the caller
	 * triggers any refresh itself.
	 */
	public void setList(List<Article> list) {
		this.list = list;
	}

	/*1. getItemViewType这个函会会在 getView 函数 前面被调用。
	 * 2. getView函数里面 convertView 对象是 getItemViewType 返回类型的。*/
	@Override
	public int getItemViewType(int position) {
		// Stays -1 for any type string other than "0" to "3"; a null type makes the string switch
		// throw a NullPointerException.
		int ret = -1;
		Article article = list.get(position);
		String newsType = article.getType();
		switch (newsType) {
		case "0":
			ret = NEWS_TYPE_SINGLE;
			break;
		case "1":
			ret = NEWS_TYPE_MUL;
			break;
		case "2":
			ret = NEWS_TYPE_ADS;
			break;
		case "3":
			ret = NEWS_TYPE_TEXT;
			break;
		default:
			break;
		}
		return ret;
	}

	/*为了适应 getItemViewType 的类型*/
	@Override
	public int getViewTypeCount() {
		// Must cover every code getItemViewType returns, here 0 to 3.
		return NUM_NEWS_TYPE;
	}

	@Override
	public int getCount() {
		// Throws if setList has not been called, since list starts null.
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids follow positions rather than articles when the
		// list changes.
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The layout below is chosen by comparing the type string directly; for a type outside "0"
		// to "3" no branch runs and the convertView passed in is returned as received.
		int type = getItemViewType(position);
		final Article article = list.get(position);
		String newsId = article.getType();
		// Captured as finals so the delete click listener can pass them to the favorites screen
		// when clicked.
		final String favoriteType = article.getCollecttype();
		final String articleId = article.getArticleid();
		
		if (newsId.equals("0")) {// 单图
			TextView time;
			TextView tv_infosource, tv_fwl;
			// A new row is inflated on every call, so a recycled convertView is replaced and each
			// bind looks up its child views afresh.
			convertView = inflater.inflate(R.layout.news_item_single,null);
			// 所以的 子view的引用
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// Because every row is freshly inflated, a status change shows up as soon as rows are
			// bound again.
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click is forwarded only while the favorites screen's static instance is
					// set; position is the one captured when this row was bound.
					if (MyFavoriteActivity.instance!=null) {
						MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
					}
				}
			});
			time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);
			// The count shown is parsed from getTrueviews; a null or non-numeric value makes
			// parseDouble throw. At 10000 or more it is shown in units of 10000 with one decimal,
			// e.g. 12345 gives "1.2" followed by the unit character, 15000 gives "1.5".
			String falseviews = article.getTrueviews();
			String truviews = article.getFalseviews();
			double num = Double.parseDouble(falseviews);
			if(num >= 10000){
				DecimalFormat df = new DecimalFormat(".0");
				String d = df.format(num/10000);
				tv_fwl.setText(d+"万");
			}else{
				tv_fwl.setText(falseviews);
			}
			String tv_source = article.getInfosource();
			time.setText(article.getCreatetime());
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			// The one-argument setTextSize treats titleTextSize as sp.
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// An article still marked unread is checked against the "local_news" preference for the
			// whole id, so an id contained inside a longer stored id does not count as read. A
			// match is written back to the article, so later binds skip the preference lookup.
			if (isRead.equals("0")) {
				String string = ((BaseActivity)context).getInfoSP("local_news");
				if (containsWholeId(string, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			// A read flag other than "0" or "1" leaves the title in the layout's default colour; a
			// null flag already throws at the first equals check.
			if (isRead.equals("0")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title));
			}else if (isRead.equals("1")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title_readed));
			}
			tv_infosource = (TextView) convertView.findViewById(R.id.tv_infosource);
			// A digest longer than 30 characters is cut to its first 28; a null digest throws at
			// the length call.
			String sJ = article.getDigest();
			if (sJ.length()>30) {
				sJ  = sJ.substring(0, 28);
			}
			
			tv_infosource.setText(tv_source);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = article.getFilename();
			// split always returns at least one element, so names[0] exists; an empty filename
			// yields one empty name and only the bare upload prefix is requested. This layout uses
			// just the first name, prefixed with the fixed upload base address.
			String[] names = imgName.split(",");
			if (names!=null && names.length>0) {
				imgName = names[0];
				imgName = "http://www.news-site.example/upload/file/" + imgName;
				imageLoader.displayImage(imgName, img, options);
			}
			String tagStr = article.getNewslb();
			// An empty tag falls back to the default label, which matches none of the branches
			// below, so the tag badge stays hidden.
			if (StringUtil.isNullString(tagStr)) {
				tagStr = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
			// Both badges are hidden first and only the matching branch turns them on.
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(tagStr.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				// Only live items get a status badge; a missing status defaults to the in-progress
				// label, and a status text other than the three handled is shown with the layout's
				// default background.
				String status = article.getZbstate();
				if (StringUtil.isNullString(status)) {
					status = "直播进行中";
				}
				tv_zhibo_status.setText(status);
				if (status.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if (status.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if (status.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (newsId.equals("1")) {// 多图
			// Multi-image row: binds the same fields as the single-image row, but finds the tag
			// badge under R.id.tv_tag and loads up to three images.
			convertView = inflater.inflate(R.layout.news_item_mul, null);
			// 所以的 子view的引用
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance!=null) {
						MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
					}
				}
			});
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// Same whole-id read check as the single-image row, with a match written back to the
			// article.
			if (isRead.equals("0")) {
				String string = ((BaseActivity)context).getInfoSP("local_news");
				if (containsWholeId(string, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title));
			}else if (isRead.equals("1")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title_readed));
			}
			TextView tv_source = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_source.setText(article.getInfosource());
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);
			String falseviews = article.getTrueviews();
			String truviews = article.getFalseviews();
			double num = Double.parseDouble(falseviews);
			if(num >= 10000){
				DecimalFormat df = new DecimalFormat(".0");
				String d = df.format(num/10000);
				tv_fwl.setText(d+"万");
			}else{
				tv_fwl.setText(falseviews);
			}
			ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
			ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
			ImageView img3 = (ImageView) convertView.findViewById(R.id.img3);
			String imgName = article.getFilename();
			// Names after the third are ignored; with fewer than three names the remaining image
			// views keep what the freshly inflated layout shows.
			String[] names = imgName.split(",");
			if (names!=null && names.length>0) {
				imgName = names[0];
				imgName =  "http://www.news-site.example/upload/file/" + imgName;
				imageLoader.displayImage(imgName, img1, options);
				if (names.length>1) {
					imgName = names[1];
					imgName =  "http://www.news-site.example/upload/file/" + imgName;
					imageLoader.displayImage(imgName, img2, options);
				}
				if (names.length>2) {
					imgName = names[2];
					imgName =  "http://www.news-site.example/upload/file/" + imgName;
					imageLoader.displayImage(imgName, img3, options);
				}
			}
			String tagStr = article.getNewslb();
			if (StringUtil.isNullString(tagStr)) {
				tagStr = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(tagStr.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				String status = article.getZbstate();
				if (StringUtil.isNullString(status)) {
					status = "直播进行中";
				}
				tv_zhibo_status.setText(status);
				if (status.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if (status.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if (status.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (newsId.equals("2")) {// 大图
			// Large-image row: the visit count view is hidden, so no count string is parsed here,
			// and the first image loads with options_ads instead of options.
			convertView = inflater.inflate(R.layout.news_item_ads, null);
			// 所以的 子view的引用
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance!=null) {
						MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
					}
				}
			});
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// Same whole-id read check as above, written back to the article on a match.
			if (isRead.equals("0")) {
				String string = ((BaseActivity)context).getInfoSP("local_news");
				if (containsWholeId(string, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title));
			}else if (isRead.equals("1")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title_readed));
			}
			TextView tv_source = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_source.setText(article.getInfosource());
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);
			tv_fwl.setVisibility(View.GONE);
			ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
			String imgName = article.getFilename();
			String[] names = imgName.split(",");
			if (names!=null && names.length>0) {
				imgName = names[0];
				imgName = "http://www.news-site.example/upload/file/" + imgName;
				imageLoader.displayImage(imgName, img1, options_ads);
			}
			String tagStr = article.getNewslb();
			if (StringUtil.isNullString(tagStr)) {
				tagStr = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(tagStr.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				String status = article.getZbstate();
				if (StringUtil.isNullString(status)) {
					status = "直播进行中";
				}
				tv_zhibo_status.setText(status);
				if (status.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if (status.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if (status.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (newsId.equals("3")) {// 纯文字
			// Text-only row: no image is requested; otherwise it binds the same fields as the
			// multi-image row, including the parsed visit count.
			convertView = inflater.inflate(R.layout.news_item_text, null);
			// 所以的 子view的引用
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance!=null) {
						MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
					}
				}
			});
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// Same whole-id read check as above, written back to the article on a match.
			if (isRead.equals("0")) {
				String string = ((BaseActivity)context).getInfoSP("local_news");
				if (containsWholeId(string, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title));
			}else if (isRead.equals("1")) {
				tv_title.setTextColor(context.getResources().getColor(R.color.text_news_title_readed));
			}
			TextView tv_source = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_source.setText(article.getInfosource());
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);
			String falseviews = article.getTrueviews();
			String truviews = article.getFalseviews();
			double num = Double.parseDouble(falseviews);
			if(num >= 10000){
				DecimalFormat df = new DecimalFormat(".0");
				String d = df.format(num/10000);
				tv_fwl.setText(d+"万");
			}else{
				tv_fwl.setText(falseviews);
			}
			String tagStr = article.getNewslb();
			if (StringUtil.isNullString(tagStr)) {
				tagStr = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(tagStr.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(tagStr.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				String status = article.getZbstate();
				if (StringUtil.isNullString(status)) {
					status = "直播进行中";
				}
				tv_zhibo_status.setText(status);
				if (status.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if (status.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if (status.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		}

		// When no branch matched this is the convertView passed in, which may be null if the list
		// had no view to recycle.
		return convertView;
	}

	/**
	 * 改变 状态
	 * 
	 * @param status
	 */
	public void setCurrentStatus(int status) {
		// Rows already on screen keep their old delete-button state until the list binds them
		// again, for example after notifyDataSetChanged.
		this.currentStatus = status;
	}

	/**
	 * 用于 重用view 中的 所有的子view对象的容器
	 * */
	public class BaseViewHolder {
		public TextView title, time;
	}

	public class TextViewHolder extends BaseViewHolder {

	}

	public class SingleViewHolder extends BaseViewHolder {
		public ImageView pic;
	}

	public class MulViewHolder extends BaseViewHolder {
		public ImageView pic;
	}

	public class AdsViewHolder extends BaseViewHolder {
		public ImageView pic;
	}

	/**
	 * Pattern.quote makes every character of the id literal, and the lookarounds reject a match
	 * with a letter or digit directly before or after it. With stored "12,345", id "34" fails
	 * because 5 follows it, while "345" matches after the comma. A null stored string or id
	 * throws.
	 */
	private static boolean containsWholeId(String stored, String id) {
		return Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![A-Za-z0-9])")
				.matcher(stored).find();
	}
}
