/*
 * Binds a list of Article records to list rows, picking one of four row layouts from each
 * article's type string and filling in title, source, time, view count, thumbnails and a category
 * badge. The host must call setList before the adapter is used, because getCount and getView read
 * the list directly. The Context passed in must be a BaseActivity, since the title size and the
 * ids of read articles both come from its stored preferences. The title size is read once, at
 * construction, while the read-article preference is checked on each bind of a row still flagged
 * unread. A shared delete mode, set through setCurrentStatus, shows a delete button on each row
 * that forwards to the favorites screen's live instance.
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

/**
 * Rows are rebuilt in full on each bind, and the adapter writes the derived read flag back into
 * the Article objects it holds, so the caller's list is changed in place.
 */
public class JtListAdapter extends BaseAdapter {

	/**
	 * Stays null until setList is called; getCount, getItem and getView all dereference it without
	 * a check.
	 */
	private List<Article> list;
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Universal Image Loader's process-wide singleton; the library needs it configured before
	 * displayImage is first called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Used for single and multi-image rows: one placeholder for loading, empty URI and failure,
	 * cached in memory and on disk, with corner radius 0.
	 */
	private DisplayImageOptions options1;
	/**
	 * Used only for the ad row; it is the same as options1 but uses the ad placeholder drawable.
	 */
	private DisplayImageOptions options2;
	/**
	 * Passed as the listener on every image request made in getView.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Read in each branch of getView to set the delete button's visibility; a value other than the
	 * two constants below leaves the button as the layout defines it.
	 */
	private int currentStatus = STATUS_NORMAL;
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETE = 1;
	private int mScreenWidth;
	private int k = 0;
	
	
	/**
	 * Caches the inflater, resets delete mode, builds both image option sets and reads the title
	 * size once, so a later change to the stored size needs another initTitleSize call to take
	 * effect.
	 */
	public JtListAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentStatus = STATUS_NORMAL;
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_news_single)
		.showImageForEmptyUri(R.drawable.default_news_single) 
		.showImageOnFail(R.drawable.default_news_single)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build(); // 创建配置过的Options
		
		// Goes through a cast to BaseActivity, so building the adapter with any other kind of
		// Context throws ClassCastException here.
		initTitleSize();
		
		options2 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_news_ads) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_news_ads)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_news_ads) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build(); // 创建配置过的Options
		
	}
	/**
	 * Title size handed to TextView.setTextSize; stays 0 if the stored preference holds an
	 * unrecognised value on the first call.
	 */
	float titleTextSize;
	/**
	 * Maps the stored textSize preference to a title size through px2sp: empty gives 16+3=19, "90"
	 * gives 13+3=16, "115" gives 19, "130" gives 22 and "165" gives 25. Any other value leaves the
	 * size from the previous call in place.
	 */
	public void initTitleSize(){
		String textSize = ((BaseActivity)this.context).getInfoSP("textSize");
		if(StringUtil.isEmpty(textSize)){
	    	titleTextSize = px2sp(this.context, 16);
			
		}else if(textSize.equals("90")){
			titleTextSize = px2sp(this.context, 13);
		}else if(textSize.equals("115")){
			titleTextSize = px2sp(this.context, 16);
		}else if(textSize.equals("130")){
			titleTextSize = px2sp(this.context, 19);
		}else if(textSize.equals("165")){
			titleTextSize = px2sp(this.context, 22);
		}	
	}
	/**
	 * Static, so one setScale call changes sp2px for every adapter instance; it starts at 1.
	 */
	static	float scale = 1; 
	
	/**
	 * Writes the static field shared by all instances even though it is an instance method; sp2px
	 * reads the value.
	 */
	public void setScale(float scale) {
		JtListAdapter.scale = scale;
	}
	
	/**
	 * The result is pxValue plus 3, truncated to int, so 13 becomes 16 whatever the screen
	 * density.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue + 3);
	}
	 
	 //将sp值转换为px值，保证文字大小不变
	 public static int sp2px( float spValue) {
	  // Rounds to nearest by adding 0.5 before truncation: with scale 1.5, 10 gives 15.5 and then
	  // 15.
	  return (int) (spValue * scale + 0.5f);
	 } 
	
	
	public List<Article> getList() {
		return list;
	}
	/**
	 * Replaces the reference only; the caller still has to notify the adapter before the list
	 * redraws.
	 */
	public void setList(List<Article> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		// Throws NullPointerException if setList has not been called yet.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Throws IndexOutOfBoundsException for a position outside the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not stay with its article when the list changes.
		return position;
	}
	
	/**
	 * A fresh row is inflated on each call and convertView is not reused, so no text, colour,
	 * badge or image from an earlier row can carry over. The type selects the layout: "0" has one
	 * thumbnail, "1" up to three, "2" is an ad row with its own placeholder and no view count, and
	 * "3" is text only. Each branch then repeats the same delete button, read colour and badge
	 * logic against its own layout's ids.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				
			Article article = list.get(position);
			String articleType = article.getType();
            // Declared final so the click listeners created in each branch can capture them at
            // bind time.
            final	String favoriteType = article.getCollecttype();
            final	String articleId = article.getArticleid();
            // A type that StringUtil.isNullString rejects falls back to the text-only row; a type
            // that matches none of "0" to "3" runs no branch, and the passed convertView is
            // returned unchanged.
            if(StringUtil.isNullString(articleType)){
            	articleType = "3";
            }
            
                if(articleType.equals("0")){
                		convertView = inflater.inflate(R.layout.news_item_single, null);
                		Button rl_delete = (Button)convertView.findViewById(R.id.rl_delete);
                		// Visibility comes from currentStatus at bind time, so rows already on
                		// screen keep their old state until they are bound again.
                		if(currentStatus == STATUS_NORMAL){
                			rl_delete.setVisibility(View.GONE);
                		}else if(currentStatus == STATUS_DELETE){
                			rl_delete.setVisibility(View.VISIBLE);
                		}
                        // position, favoriteType and articleId are fixed when the row is bound; if
                        // the favorites screen has no live instance, the click does nothing.
                        rl_delete.setOnClickListener(new View.OnClickListener() {
         			
         			@Override
         			public void onClick(View v) {
         				if(MyFavoriteActivity.instance!=null){
         					MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
         				}
         			}
         		});
                		
                		TextView tv_timeandpub = (TextView)convertView.findViewById(R.id.tv_time);
                		
                		TextView tv_fwl = (TextView)convertView.findViewById(R.id.tv_visit_num);
               
                		String trueviews = article.getTrueviews();
                		String falseviews = article.getFalseviews();
                		
                		// The view count must be a numeric string: null throws
                		// NullPointerException and other text throws NumberFormatException.
                		double trueviews1 = Double.parseDouble(trueviews);
                		
            			// From 10000 up the count is shown in units of 万 with one decimal: 12345
            			// becomes 1.2345, formatted as "1.2" and shown as "1.2万", and 10000 shows
            			// "1.0万". Below that, the raw string is shown as received.
            			if(trueviews1>=10000){
            				DecimalFormat df=new DecimalFormat(".0");  
            				String format = df.format(trueviews1 / 10000);
            				tv_fwl.setText(format+"万");
            			}else{
            				tv_fwl.setText(trueviews);
            			}
                			
                		
                		String infoSource = article.getInfosource();
                		tv_timeandpub.setText(article.getCreatetime());
                		
                		TextView tv_title = (TextView)convertView.findViewById(R.id.title);
                		tv_title.setText(article.getTitle());
                		tv_title.setTextSize(titleTextSize);
                		
                		String isRead = article.getIsRead();
                		// A row counts as read if the article is flagged "1" or its id appears in
                		// the "local_news" preference. The check matches the whole id in that
                		// stored string, and the preference must not be null. Writing "1" back
                		// into the article lets later binds skip the preference lookup.
                		if(isRead.equals("0")){
                			String readNewsId = ((BaseActivity)context).getInfoSP("local_news");
                			if(containsWholeId(readNewsId, article.getArticleid())){
                				isRead = "1";
                				article.setIsRead("1");
                			}
                		}
                		
                		// Unread titles get a darker grey and read ones a lighter grey; an isRead
                		// value other than "0" or "1" keeps the layout's colour, and a null isRead
                		// has already thrown at the first equals call.
                		if(isRead.equals("0")){
                			tv_title.setTextColor(0xff494949);
                		}else if(isRead.equals("1")){
                			tv_title.setTextColor(0xff898989);
                		}
                		
                		TextView tv_infoSource = (TextView)convertView.findViewById(R.id.tv_infosource);
                		String digest = article.getDigest();
                		if(digest.length() > 30){
                			String substring = digest.substring(0, 28);
                		}
                		tv_infoSource.setText(infoSource);
                		
                		ImageView img = (ImageView)convertView.findViewById(R.id.img);
                		String imgName = article.getFilename();
                		// split always yields at least one element for a non-null name, so the
                		// first image is always requested, even for an empty name; a null filename
                		// throws here.
                		String[] imgNameList = imgName.split(",");
                		if(imgNameList != null && imgNameList.length > 0){
                			// The URL is the fixed upload path followed by the first
                			// comma-separated name, used without any encoding.
                			String picUrl = "http://www.newsportal.example/upload/file/" + imgNameList[0];
                			imageLoader.displayImage(picUrl, img, options1, animateFirstListener);
                		}
                		
                		 // A missing category becomes "普通", which matches no branch below, so the
                		 // badge stays hidden.
                		 String newslb = article.getNewslb();
                		 if(StringUtil.isNullString(newslb)){
                			 newslb = "普通";
                		 }
                		
                		 // Both badges start hidden and only the matching branch shows one.
                		 TextView tv_tuiguang = (TextView)convertView.findViewById(R.id.tv_tuiguang);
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
                    		 
                    		 // Only live rows show the second badge; a missing state is shown as
                    		 // "直播进行中", and an unrecognised state is still shown as text but keeps
                    		 // the layout's background.
                    		 String status = article.getZbstate();
                    		 if(StringUtil.isNullString(status)){
                    			 status = "直播进行中";
                    		 }
                    		 tv_zhibo_status.setText(status);
                    		 if(status.equals("直播进行中")){
                    			 tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
                        		}else if(status.equals("直播预告")){
                        			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
                        		}else if(status.equals("直播结束")){
                        			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
                        	}
                        		 
                        		 tv_zhibo_status.setVisibility(View.VISIBLE);
                        	}
                	}else if(articleType.equals("1")){
                		// Same binding as the single row, plus up to three thumbnails.
                		convertView = inflater.inflate(R.layout.news_item_mul, null);
                		Button rl_delete = (Button)convertView.findViewById(R.id.rl_delete);
                		if(currentStatus == STATUS_NORMAL){
                			rl_delete.setVisibility(View.GONE);
                		}else if(currentStatus == STATUS_DELETE){
                			rl_delete.setVisibility(View.VISIBLE);
                		}
                        rl_delete.setOnClickListener(new View.OnClickListener() {
         			@Override
         			public void onClick(View v) {
         				if(MyFavoriteActivity.instance!=null){
         					MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
         				}
         			}
         		});
                		
                			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
                			tv_title.setText(article.getTitle());
                			tv_title.setTextSize(titleTextSize);
                			String isRead = article.getIsRead();
                    		if(isRead.equals("0")){
                    			String readNewsId = ((BaseActivity)context).getInfoSP("local_news");
                    			if(containsWholeId(readNewsId, article.getArticleid())){
                    				isRead = "1";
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
                			String trueviews = article.getTrueviews();
                    		String falseviews = article.getFalseviews();
                    		
                    		double trueviews1 = Double.parseDouble(trueviews);
                    		
                			if(trueviews1>=10000){
                				DecimalFormat df=new DecimalFormat(".0");  
                				String format = df.format(trueviews1 / 10000);
                				tv_fwl.setText(format+"万");
                			}else{
                				tv_fwl.setText(trueviews);
                			}
                			
                			ImageView img1 = (ImageView)convertView.findViewById(R.id.img1);
                			ImageView img2 = (ImageView)convertView.findViewById(R.id.img2);
                			ImageView img3 = (ImageView)convertView.findViewById(R.id.img3);
                			
                			String imgName = article.getFilename();
                    		String[] imgNameList = imgName.split(",");
                    		if(imgNameList!=null && imgNameList.length>0){
                    			String picUrl = "http://www.newsportal.example/upload/file/" + imgNameList[0];
                    			imageLoader.displayImage(picUrl, img1, options1, animateFirstListener);
                    			// The second and third slots load only when that many
                    			// comma-separated names exist; otherwise they keep whatever the
                    			// layout sets.
                    			if(imgNameList.length > 1){
                    				String picUrl2 = "http://www.newsportal.example/upload/file/" + imgNameList[1];
                        			imageLoader.displayImage(picUrl2, img2, options1, animateFirstListener);
                    			}
                    			
                    			if(imgNameList.length > 2){
                    				String picUrl3 = "http://www.newsportal.example/upload/file/" + imgNameList[2];
                        			imageLoader.displayImage(picUrl3, img3, options1, animateFirstListener);
                    			}
                    		}
                    		String newslb = article.getNewslb();
                   		 if(StringUtil.isNullString(newslb)){
                   			 newslb = "普通";
                   		 }
                   		
                   		 TextView tv_tuiguang = (TextView)convertView.findViewById(R.id.tv_tuiguang);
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
                       		 
                       		 String status = article.getZbstate();
                       		 if(StringUtil.isNullString(status)){
                       			 status = "直播进行中";
                       		 }
                       		 tv_zhibo_status.setText(status);
                       		 if(status.equals("直播进行中")){
                       			 tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
                           		}else if(status.equals("直播预告")){
                           			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
                           		}else if(status.equals("直播结束")){
                           			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
                           	}
                           		 
                           		 tv_zhibo_status.setVisibility(View.VISIBLE);
                           	}
                	}else if(articleType.equals("2")){
                		// Ad row: same title, read colour and badge handling, but images use
                		// options2 and no view count is parsed.
                		convertView = inflater.inflate(R.layout.news_item_ads, null);
                		Button rl_delete = (Button)convertView.findViewById(R.id.rl_delete);
                		if(currentStatus == STATUS_NORMAL){
                			rl_delete.setVisibility(View.GONE);
                		}else if(currentStatus == STATUS_DELETE){
                			rl_delete.setVisibility(View.VISIBLE);
                		}
                        rl_delete.setOnClickListener(new View.OnClickListener() {
         			
         			@Override
         			public void onClick(View v) {
         				if(MyFavoriteActivity.instance!=null){
         					MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
         				}
         			}
         		});
                		
                		TextView tv_title = (TextView)convertView.findViewById(R.id.title);
                		tv_title.setText(article.getTitle());
                		tv_title.setTextSize(titleTextSize);
                		String isRead = article.getIsRead();
                		if(isRead.equals("0")){
                			String readNewsId = ((BaseActivity)context).getInfoSP("local_news");
                			if(containsWholeId(readNewsId, article.getArticleid())){
                				isRead = "1";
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
                		
                		// Hidden because this branch never reads trueviews, so ad rows need no
                		// numeric count.
                		tv_fwl.setVisibility(View.GONE);
                		
                		
                		ImageView img1 = (ImageView)convertView.findViewById(R.id.img1);
                		
                		String imgName = article.getFilename();
                		String[] imgNameList = imgName.split(",");
                		if(imgNameList!=null && imgNameList.length>0){
                			String picUrl = "http://www.newsportal.example/upload/file/" + imgNameList[0];
                			imageLoader.displayImage(picUrl, img1, options2, animateFirstListener);
                		}
                		String newslb = article.getNewslb();
               		 if(StringUtil.isNullString(newslb)){
               			 newslb = "普通";
               		 }
               		
               		 TextView tv_tuiguang = (TextView)convertView.findViewById(R.id.tv_tuiguang);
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
                   		 
                   		 String status = article.getZbstate();
                   		 if(StringUtil.isNullString(status)){
                   			 status = "直播进行中";
                   		 }
                   		 tv_zhibo_status.setText(status);
                   		 if(status.equals("直播进行中")){
                   			 tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
                       		}else if(status.equals("直播预告")){
                       			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
                       		}else if(status.equals("直播结束")){
                       			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
                       	}
                       		 
                       		 tv_zhibo_status.setVisibility(View.VISIBLE);
                       	}
                	}else if(articleType.equals("3")){
                		// Text-only row: no image is loaded, while the view count still goes
                		// through the same 万 formatting.
                		convertView = inflater.inflate(R.layout.news_item_text, null);
                		
                		Button rl_delete = (Button)convertView.findViewById(R.id.rl_delete);
                		if(currentStatus == STATUS_NORMAL){
                			rl_delete.setVisibility(View.GONE);
                		}else if(currentStatus == STATUS_DELETE){
                			rl_delete.setVisibility(View.VISIBLE);
                		}
                        rl_delete.setOnClickListener(new View.OnClickListener() {
         			@Override
         			public void onClick(View v) {
         				if(MyFavoriteActivity.instance!=null){
         					MyFavoriteActivity.instance.deleteFavorite(position,favoriteType,articleId);
         				}
         			}
         		});
                		
                		
                			TextView tv_title = (TextView)convertView.findViewById(R.id.title);
                			tv_title.setText(article.getTitle());
                			tv_title.setTextSize(titleTextSize);
                			String isRead = article.getIsRead();
                    		if(isRead.equals("0")){
                    			String readNewsId = ((BaseActivity)context).getInfoSP("local_news");
                    			if(containsWholeId(readNewsId, article.getArticleid())){
                    				isRead = "1";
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
                			String trueviews = article.getTrueviews();
                    		String falseviews = article.getFalseviews();
                    		
                    		double trueviews1 = Double.parseDouble(trueviews);
                    		
                			if(trueviews1>=10000){
                				DecimalFormat df=new DecimalFormat(".0");  
                				String format = df.format(trueviews1 / 10000);
                				tv_fwl.setText(format+"万");
                			}else{
                				tv_fwl.setText(trueviews);
                			}
                			String newslb = article.getNewslb();
                    		 if(StringUtil.isNullString(newslb)){
                    			 newslb = "普通";
                    		 }
                    		
                    		 TextView tv_tuiguang = (TextView)convertView.findViewById(R.id.tv_tuiguang);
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
                        		 
                        		 String status = article.getZbstate();
                        		 if(StringUtil.isNullString(status)){
                        			 status = "直播进行中";
                        		 }
                        		 tv_zhibo_status.setText(status);
                        		 if(status.equals("直播进行中")){
                        			 tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
                            		}else if(status.equals("直播预告")){
                            			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
                            		}else if(status.equals("直播结束")){
                            			tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
                            	}
                            		 
                            		 tv_zhibo_status.setVisibility(View.VISIBLE);
                            	}
                    		 
                	}
           
		// Either the newly inflated row or, for an unknown type, the argument as passed in.
		return convertView;
	}

	public class ViewHolder {
		public  ImageView pic;
		public  ImageView business_new;
		public  TextView title;
		public  TextView summary;
		public  TextView createTime;
		public  RelativeLayout rl_readAll;// 阅读全文
	}


	/**
	 * Switches delete mode for rows bound afterwards; it expects STATUS_NORMAL or STATUS_DELETE,
	 * and visible rows change only after the caller triggers a redraw.
	 */
	public void setCurrentStatus(int status) {
		currentStatus = status;
	}

	/**
	 * True only when id appears in stored with no ASCII letter or digit directly before or after
	 * it. Pattern.quote turns any regex characters in id into literals. With stored "12,345", id
	 * "34" fails because "5" follows it, while "345" matches. A null id throws inside
	 * Pattern.quote.
	 */
	private static boolean containsWholeId(String stored, String id) {
		// The pattern is compiled anew on each call, which happens once for each unread row bound.
		return Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![A-Za-z0-9])")
				.matcher(stored).find();
	}
}
