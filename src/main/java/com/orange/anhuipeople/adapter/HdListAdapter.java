/*
 * Turns a list of Article records into list rows, choosing one of four layouts from each article's
 * type string: "0" single image, "1" up to three images, "2" ad-style banner, and "3" (also used
 * when the type is null) text only. getView fills the title, source, time, view count and category
 * badge, and loads images from one upload URL through the shared ImageLoader. An article's read
 * flag can change here: an unread id found as a whole token in the "local_news" preference is
 * marked read on the Article itself. setList must be called before the adapter is used, and
 * setCurrentStatus controls whether rows show a delete button that forwards to
 * MyFavoriteActivity.instance.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.MyFavoriteActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

public class HdListAdapter extends BaseAdapter{
	/**
	 * Row modes read by getView: STATUS_NORMAL hides each row's delete button, STATUS_DELETE shows
	 * it.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETE = 1;
	/**
	 * Static, so setScale on any adapter changes what sp2px returns for every instance.
	 */
	static float scale = 1.0f;
	private Context context = null;
	private List<Article> list;
	/**
	 * Text size given to every row title; set by initTitleSize and stays 0 if the first call meets
	 * an unrecognized preference value.
	 */
	float titleTextSize ;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Both option sets cache in memory and on disk, follow EXIF orientation and draw with corner
	 * radius 0; options1 falls back to the single-news drawable, options2 to the ads drawable.
	 */
	private DisplayImageOptions options1;
	private DisplayImageOptions options2;
	/**
	 * Read at bind time only, so a change takes effect for rows bound after it, typically after
	 * notifyDataSetChanged.
	 */
	private int currentStatus = STATUS_NORMAL;
	private int k=0;
	public class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView summary;
		public TextView createTime;
		public RelativeLayout rl_readAll;
		public ImageView business_new;
	}
	private int mScreenWidth;

	private LayoutInflater inflater;
	
    /**
     * Maps the stored "textSize" preference to a title size through px2sp, which adds 3: empty
     * gives 19, "90" gives 16, "115" gives 19, "130" gives 22 and "165" gives 25. Any other value
     * leaves titleTextSize unchanged. The context must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    public void initTitleSize(){
    	String titleSize = ((BaseActivity)context).getInfoSP("textSize");
    	if(StringUtil.isEmpty(titleSize)){
			titleTextSize = px2sp(context,16); 
		}else if(titleSize.equals("90")){
			titleTextSize = px2sp(context,16-3); 
			 
		}else if(titleSize.equals("115")){
			titleTextSize = px2sp(context,16); 
		}else if(titleSize.equals("130")){
			titleTextSize = px2sp(context,16+3);  
		}else if(titleSize.equals("165")){
			titleTextSize = px2sp(context,16+6);  
		}
    }

	/**
	 * The context must be a BaseActivity, because initTitleSize and getView cast it to read shared
	 * preferences.
	 */
	public HdListAdapter(Context context) {
		this.context = context;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentStatus = STATUS_NORMAL;
		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_single)
				.showImageForEmptyUri(R.drawable.default_news_single)
				.showImageOnFail(R.drawable.default_news_single).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Must run after context is assigned above, since initTitleSize reads preferences through
		// it.
		initTitleSize();
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		
		
	}
	public void setScale(float scale) {
		HdListAdapter.scale = scale;
	}
	/**
	 * The result is pxValue + 3 truncated to an int, so 16 becomes 19 and 13 becomes 16.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue + 3);
	}
	/**
	 * Multiplies by the shared static scale and adds 0.5 before truncating, which rounds to the
	 * nearest int: with scale 1.5, 15 gives 22.5 + 0.5 = 23.
	 */
	public static int sp2px(float spValue) {
		return (int) (scale * spValue + 0.5f);
	}
	public List<Article> getList() {
		return list;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public void setList(List<Article> list) {
		this.list = list;
	}
	/**
	 * Throws NullPointerException if setList was never called.
	 */
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * The row position doubles as the id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The three finals are captured by the delete listener, so a click reports the position
		// and ids this row was bound with.
		final Article article = list.get(position);
		String type = article.getType();
		final String favoriteType = article.getCollecttype();
		final String articleId = article.getArticleid();
		
		// A null type falls into the text-only layout; any value other than "0" to "3" matches no
		// branch and convertView is returned as passed in.
		if(StringUtil.isNullString(type)){
			type = "3";
		} 
		// Each branch inflates a new layout in place of convertView, so every returned row is
		// freshly built for its type.
		if(type.equals("0")){
			convertView = inflater.inflate(R.layout.news_item_single, null);
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// Any status other than the two constants leaves the button as the layout defines it.
			if(currentStatus == STATUS_NORMAL){
				rl_delete.setVisibility(View.GONE);
			}else if(currentStatus == STATUS_DELETE){
				rl_delete.setVisibility(View.VISIBLE);
			}

			// The click is ignored when MyFavoriteActivity.instance is null, that is, when no
			// favorites screen is registered.
			rl_delete. setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(MyFavoriteActivity.instance != null){
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});
			 
			
			
			TextView tv_timeandpub = (TextView)convertView.findViewById(R.id.tv_time);
			TextView tv_fwl = (TextView)convertView.findViewById(R.id.tv_visit_num);
			String truefw = article.getTrueviews();
			article.getFalseviews();
			
			// getTrueviews must hold a numeric string; a non-number throws NumberFormatException
			// and null throws NullPointerException out of getView.
			double fw = Double.parseDouble(truefw);
			// Counts of 10000 or more are shown in units of 万 with one decimal: 123456 becomes
			// 12.3456, formatted as "12.3万"; smaller counts show the raw string, so "9999" stays
			// "9999".
			if(fw>=10000.0){
				DecimalFormat df = new DecimalFormat(".0");
				String str = df.format(fw/10000);
				tv_fwl.setText(str+"万");
			}else{
				tv_fwl.setText(truefw);
			}
			
			String infosource = article.getInfosource();
			tv_timeandpub.setText(article.getCreatetime());
			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// Unread articles are checked against the "local_news" preference for the whole
			// id, and a match is stored back on the article as read.
			if(isRead.equals("0")){
				String local_news =  ((BaseActivity)context).getInfoSP("local_news") ;
				if(containsWholeId(local_news, article.getArticleid())){
					isRead="1";
					article.setIsRead("1");
				}
			}
			if(isRead.equals("0")){
				tv_title.setTextColor(0xff494949);
			}else if(isRead.equals("1")){
				tv_title.setTextColor(0xff898989);
			}
			TextView tv_infoSource = (TextView)convertView.findViewById(R.id.tv_infosource);
			String summary = article.getDigest();
			
			if(summary.length()>30){
				summary = summary.substring(0, 28);
			}
			
			tv_infoSource.setText(infosource);
			ImageView img = (ImageView)convertView.findViewById(R.id.img);
			String imgNames = article.getFilename();
			// split drops trailing empty strings, so a filename of "," yields an empty array and
			// no image is requested, while an empty filename yields one empty name and a URL is
			// still built.
			String[] imgNameList = imgNames.split(",");
			if(imgNameList!=null&&imgNameList.length>0){
				String imgName = imgNameList[0];
				String url = "http://www.news-portal.example/upload/file/"+imgName;
				imageLoader.displayImage(url, img, options1,this.animateFirstListener);
			}
			
			
			
			// A null category becomes "普通", which matches none of the badge cases below, so the
			// badge stays hidden.
			String newslb = article.getNewslb();
			
			if(StringUtil.isNullString(newslb)){
				newslb="普通";
			}
			
			// Both badge views are hidden first so that only the matching category below makes
			// them visible.
			TextView tv_tuiguang =  (TextView)convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status =  (TextView)convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			// "推广" and "专题" share one background drawable and differ only in text; "直播" also shows
			// the live-status view.
			if(newslb.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				// A null live status defaults to "直播进行中"; an unrecognized status is still shown,
				// but with the layout's own background.
				String zhibo_status = article.getZbstate();
				
				if(StringUtil.isNullString(zhibo_status)){
					zhibo_status = "直播进行中";
				}
				tv_zhibo_status.setText(zhibo_status);
				if(zhibo_status.equals("直播进行中")){
					
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if(zhibo_status.equals("直播预告")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if(zhibo_status.equals("直播结束")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
			
		}else if(type.equals("1")){
			// The multi-image row uses the same delete, read-state, view-count and badge rules as
			// the single-image row; only its images differ.
			convertView = inflater.inflate(R.layout.news_item_mul, null);
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if(currentStatus == STATUS_NORMAL){
				rl_delete.setVisibility(View.GONE);
			}else if(currentStatus == STATUS_DELETE){
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete. setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(MyFavoriteActivity.instance != null){
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});
			
			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			if(isRead.equals("0")){
				String local_news =  ((BaseActivity)context).getInfoSP("local_news") ;
				if(containsWholeId(local_news, article.getArticleid())){
					isRead="1";
					article.setIsRead("1");
				}
			}
			if(isRead.equals("0")){
				tv_title.setTextColor(0xff494949);
			}else if(isRead.equals("1")){
				tv_title.setTextColor(0xff898989);
			}
			TextView tv_infoSource = (TextView)convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());
			
			TextView tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			
			TextView tv_fwl = (TextView)convertView.findViewById(R.id.tv_visit_num);
			 
			String truefw = article.getTrueviews();
			article.getFalseviews();
			
			double fw = Double.parseDouble(truefw);
			if(fw>=10000.0){
				DecimalFormat df = new DecimalFormat(".0");
				String str = df.format(fw/10000);
				tv_fwl.setText(str+"万");
			}else{
				tv_fwl.setText(truefw);
			}
			
			// The first three comma-separated names fill img1 to img3 in order; extra names are
			// ignored and missing ones leave the remaining views untouched.
			ImageView img1 = (ImageView)convertView.findViewById(R.id.img1);
			ImageView img2 = (ImageView)convertView.findViewById(R.id.img2);
			ImageView img3 = (ImageView)convertView.findViewById(R.id.img3);
			String imgNames = article.getFilename();
			String[] imgNameList = imgNames.split(",");
			if(imgNameList!=null&&imgNameList.length>0){
				String imgName = imgNameList[0];
				String url = "http://www.news-portal.example/upload/file/"+imgName;
				imageLoader.displayImage(url, img1, options1,this.animateFirstListener);
				// Each length check keeps the index inside the array, so an article with one name
				// loads only img1.
				if(imgNameList.length>1){
					imgName = imgNameList[1];
					url = "http://www.news-portal.example/upload/file/"+imgName;
					imageLoader.displayImage(url, img2, options1,this.animateFirstListener);
				}
				if(imgNameList.length>2){
					imgName = imgNameList[2];
					url = "http://www.news-portal.example/upload/file/"+imgName;
					imageLoader.displayImage(url, img3, options1, this.animateFirstListener);
				}
			}
			
			String newslb = article.getNewslb();
			if(StringUtil.isNullString(newslb)){
				newslb="普通";
			}
		 
			
			TextView tv_tuiguang =  (TextView)convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status =  (TextView)convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(newslb.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				String zhibo_status = article.getZbstate();
				if(StringUtil.isNullString(zhibo_status)){
					zhibo_status = "直播进行中";
				}
				tv_zhibo_status.setText(zhibo_status);
				if(zhibo_status.equals("直播进行中")){
					
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if(zhibo_status.equals("直播预告")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if(zhibo_status.equals("直播结束")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			} 
			
			
			
			
		}else if(type.equals("2")){

			// The ad row uses options2 for its ad placeholder and never displays a view count.
			convertView = inflater.inflate(R.layout.news_item_ads, null);
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if(currentStatus == STATUS_NORMAL){
				rl_delete.setVisibility(View.GONE);
			}else if(currentStatus == STATUS_DELETE){
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete. setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(MyFavoriteActivity.instance != null){
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});
			
			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			if(isRead.equals("0")){
				String local_news =  ((BaseActivity)context).getInfoSP("local_news") ;
				if(containsWholeId(local_news, article.getArticleid())){
					isRead="1";
					article.setIsRead("1");
				}
			}
			if(isRead.equals("0")){
				tv_title.setTextColor(0xff494949);
			}else if(isRead.equals("1")){
				tv_title.setTextColor(0xff898989);
			}
			TextView tv_infoSource = (TextView)convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());
			TextView tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			TextView tv_fwl = (TextView)convertView.findViewById(R.id.tv_visit_num);
			 
			// Hidden without reading getTrueviews, so this branch does not parse the count and
			// cannot throw on a non-numeric value there.
			tv_fwl.setVisibility(View.GONE);
			
			
			ImageView img1 = (ImageView)convertView.findViewById(R.id.img1);
			String imgNames = article.getFilename();
			String[] imgNameList = imgNames.split(",");
			if(imgNameList!=null&&imgNameList.length>0){
				String imgName = imgNameList[0];
				String url = "http://www.news-portal.example/upload/file/"+imgName;
				imageLoader.displayImage(url, img1, options2,this.animateFirstListener);
			}
			
			
			String newslb = article.getNewslb();
			 
			
			if(StringUtil.isNullString(newslb)){
				newslb="普通";
			}
			

			TextView tv_tuiguang =  (TextView)convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status =  (TextView)convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(newslb.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				 
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				 
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("直播")){
				 
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				 
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);

				String zhibo_status = article.getZbstate();
				if(StringUtil.isNullString(zhibo_status)){
					zhibo_status = "直播进行中";
				}
				 
				 
				 
				tv_zhibo_status.setText(zhibo_status);
				if(zhibo_status.equals("直播进行中")){
					
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if(zhibo_status.equals("直播预告")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if(zhibo_status.equals("直播结束")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
			
			
		}else if(type.equals("3")){
			// The text-only row loads no images; apart from that it runs the same title,
			// read-state, count and badge steps as the other types.
			convertView = inflater.inflate(R.layout.news_item_text, null);
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if(currentStatus == STATUS_NORMAL){
				rl_delete.setVisibility(View.GONE);
			}else if(currentStatus == STATUS_DELETE){
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete. setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(MyFavoriteActivity.instance != null){
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});
			
			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			// The preference is read on every bind of an unread row; once a match sets the flag to
			// "1" on the Article, later binds skip the lookup.
			if(isRead.equals("0")){
				String local_news =  ((BaseActivity)context).getInfoSP("local_news") ;
				if(containsWholeId(local_news, article.getArticleid())){
					isRead="1";
					article.setIsRead("1");
				}
			}
			if(isRead.equals("0")){
				tv_title.setTextColor(0xff494949);
			}else if(isRead.equals("1")){
				tv_title.setTextColor(0xff898989);
			}
			TextView tv_infoSource = (TextView)convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());
			TextView tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			
			TextView tv_fwl = (TextView)convertView.findViewById(R.id.tv_visit_num);
			 
			String truefw = article.getTrueviews();
			article.getFalseviews();
			
			double fw = Double.parseDouble(truefw);
			if(fw>=10000.0){
				DecimalFormat df = new DecimalFormat(".0");
				String str = df.format(fw/10000);
				tv_fwl.setText(str+"万");
			}else{
				tv_fwl.setText(truefw);
			}
			
			// Same category and live-status handling as the other three layouts, so a change to
			// the badge rules has to be made in all four branches.
			String newslb = article.getNewslb();
			if(StringUtil.isNullString(newslb)){
				newslb="普通";
			}
		 
			
			TextView tv_tuiguang =  (TextView)convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);
			TextView tv_zhibo_status =  (TextView)convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);
			if(newslb.equals("热门")){
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("推广")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("专题")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}else if(newslb.equals("直播")){
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);
				String zhibo_status = article.getZbstate();
				if(StringUtil.isNullString(zhibo_status)){
					zhibo_status = "直播进行中";
				}
				tv_zhibo_status.setText(zhibo_status);
				if(zhibo_status.equals("直播进行中")){
					
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				}else if(zhibo_status.equals("直播预告")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				}else if(zhibo_status.equals("直播结束")){
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
			
			 
		}
		
		// Null when the type matched no branch and no convertView was supplied.
		return convertView;
	}

	/**
	 * Callers need to refresh the list afterwards, since rows already on screen keep their button
	 * visibility.
	 */
	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Finds id in stored only where no ASCII letter or digit sits directly before or after it, so
	 * any other character works as a separator: in "12,345", "345" matches but "34" does not.
	 * Pattern.quote makes regex characters in the id match literally. A null stored or id throws
	 * NullPointerException.
	 */
	private static boolean containsWholeId(String stored, String id) {
		return Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![A-Za-z0-9])")
				.matcher(stored).find();
	}
	
}
