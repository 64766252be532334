/*
 * Binds a list of Article records to list rows, choosing one of four row layouts from each
 * article's type: single image, three images, a wide ad-style image, or text only. The constructor
 * reads the saved text-size preference once and builds two image option sets, so the title size
 * stays fixed for the adapter's life. Callers must set the list with setList before the adapter is
 * queried, and must pass a BaseActivity as the context. setCurrentStatus switches every row
 * between normal mode and delete mode. In delete mode, a delete button forwards the row's
 * position, favorite type and article id to MyFavoriteActivity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.List;
import java.util.regex.Pattern;

public class NewsListAdapter2 extends BaseAdapter {

	private List<Article> list;
	private Context context = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options1;
	private DisplayImageOptions options2;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater inflater;
	private int mScreenWidth;
	
	/**
	 * Title text size in sp, fixed once by initTitleSize; every row's title uses it.
	 */
	float titleTextSize;// 新闻标题
	/**
	 * Static, so a value set through setScale on any instance changes sp2px for all instances.
	 */
	static float scale = 1.0F;
	
	/**
	 * Row modes held in currentStatus: normal hides each row's delete button, delete shows it.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETE = 1;
	private int currentStatus = STATUS_NORMAL;
	
	private int k = 0;

	/**
	 * The context is cast to BaseActivity here (through initTitleSize) and again in getView, so it
	 * must be one.
	 */
	public NewsListAdapter2(Context ctx) {// 成员变量倍初始化
		context = ctx;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentStatus = STATUS_NORMAL;

		// Placeholder images for single-image and multi-image rows; one drawable covers loading,
		// empty URI and failure. Memory and disk caching are both on.
		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_single)
				.showImageForEmptyUri(R.drawable.default_news_single)
				.showImageOnFail(R.drawable.default_news_single)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();

		initTitleSize();
		
		// Same settings as options1, but with the ad placeholder drawable; only type "2" rows use
		// it.
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		
	}
	
	/**
	 * Maps the saved "textSize" preference to a title size through px2sp. Empty gives 16+3 = 19,
	 * "90" gives 16, "115" gives 19, "130" gives 22 and "165" gives 25. Any other value leaves
	 * titleTextSize at its default of 0.
	 */
	private void initTitleSize() {
		String textSize = ((BaseActivity) context)
				.getInfoSP("textSize");
		if (StringUtil.isEmpty(textSize)) {
			titleTextSize = px2sp(context, 16);
		} else if (textSize.equals("90")) {
			titleTextSize = px2sp(context, 13);
		} else if (textSize.equals("115")) {
			titleTextSize = px2sp(context, 16);
		} else if (textSize.equals("130")) {
			titleTextSize = px2sp(context, 19);
		} else if(textSize.equals("165")) {
			titleTextSize = px2sp(context, 22);
		}
	}
	
	/**
	 * Writes the static scale, which affects sp2px for every instance, not only this one.
	 */
	public void setScale(float newScale) {
		scale = newScale;
	}
	
	/**
	 * The result is pxValue plus 3, truncated to int; for example, 13 gives 16. The screen metrics
	 * value read here does not enter the result.
	 */
	public static int px2sp(Context context, float pxValue) {  
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
		return (int) (pxValue + 3);  
	}  
	
	/**
	 * Multiplies by the shared scale and rounds half up through the +0.5 truncation; with scale 2,
	 * an input of 10.3 gives 20.6 + 0.5 = 21.1, so 21.
	 */
	public static int sp2px(float dipValue) {
		return (int) (dipValue * scale + 0.5F);
	}
	
	public List<Article> getList() {
		return list;
	}

	public void setList(List<Article> list) {
		this.list = list;
	}

	/**
	 * Logs the size on every call. Reading the list requires setList to have been called first,
	 * because list starts out null.
	 */
	@Override
	public int getCount() {
		Log.i(TAG, "newsList1="+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the row position itself, so ids change when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	private String TAG = "MyTrackView3";

	/**
	 * A new row view is inflated on each call, chosen by article type "0" to "3". Any other type
	 * falls through and returns the convertView that was passed in. Every branch sets the delete
	 * button, title, read colour, source, time and badge.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Article article = list.get(position);
		String articleType = article.getType();
		String favoriteType = article.getCollecttype();
		final String articleId = article.getArticleid();
		// A missing type, as judged by StringUtil.isNullString, is treated as the text-only row.
		if (StringUtil.isNullString(articleType)) {
			articleType = "3";
		}

		// Final copies of the type, id and position are captured by each delete button's click
		// listener.
		final String favoriteType_F = favoriteType;
		if (articleType.equals("0")) {
			convertView = inflater.inflate(R.layout.news_item_single, null);

			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// Only the two known status values change the button, so another status leaves the
			// layout's own visibility.
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request goes through the static activity instance and is dropped
					// when that instance is null.
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position,
								favoriteType_F, articleId);
					}
				}
			});

			TextView tv_timeandpub = (TextView) convertView.findViewById(R.id.tv_time);
			
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit);// 隐藏访问量显示
			tv_fwl.setVisibility(View.GONE);
			
			String infoSource = article.getInfosource();
			
			tv_timeandpub.setText(article.getCreatetime());
			tv_timeandpub.setVisibility(View.VISIBLE);

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);

			// getIsRead must return non-null here, since equals is called on it directly.
			String isRead = article.getIsRead();
			// 根据本地保存读过的新闻判断是否已读
			if (isRead.equals("0")) {
				String localNews = ((BaseActivity) context)
						.getInfoSP("local_news");
				if (containsWholeId(localNews, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");// 更新visited状态
				}
			}
			// Unread titles are dark grey (0xff494949) and read titles light grey (0xff898989).
			// Any other isRead value keeps the layout's colour.
			if (isRead.equals("0")) {
				tv_title.setTextColor(0xff494949);
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(0xff898989);
			}
			
			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			
			String digest = article.getDigest();
			if (digest.length() > 30) {
				digest = digest.substring(0, 28);
			}
			
			tv_infoSource.setText(infoSource);

			final ImageView img = (ImageView) convertView.findViewById(R.id.img);

			String imgName = article.getFilename();
			// The filename field holds comma-separated image names. Only the first name is shown
			// in this layout.
			String[] imgNameList = imgName.split(",");

			// The length check matters because a string of only commas splits to an empty array.
			// An empty string still yields one empty element, so a URL is built with no file name.
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/"
						+ imgNameList[0];
				imageLoader.displayImage(picUrl, img, options1,
						animateFirstListener);
			}

			// A missing category becomes "普通", which matches neither badge below, so the badge
			// stays hidden.
			String newslb = article.getNewslb();
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}

			TextView tv_tuiguang = (TextView) convertView
					.findViewById(R.id.tv_tuiguang);
			// The badge is hidden first, so only the "热门" and "推广" categories show it. Each of
			// those sets its own background and text.
			tv_tuiguang.setVisibility(View.GONE);
			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}
			if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang
						.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("1")) {
			// Multi-image row: the delete, title, read-state, source and time steps match the
			// single-image branch, but the badge view id here is tv_tag.
			convertView = inflater.inflate(R.layout.news_item_mul, null);

			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position,
								favoriteType_F, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);

			String isRead = article.getIsRead();
			// 根据本地保存读过的新闻判断是否已读
			if (isRead.equals("0")) {
				String localNews = ((BaseActivity) context)
						.getInfoSP("local_news");
				if (containsWholeId(localNews, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");// 更新visited状态
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(0xff494949);
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(0xff898989);
			}
			
			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit);
			tv_fwl.setVisibility(View.GONE);

			final ImageView img1 = (ImageView) convertView
					.findViewById(R.id.img1);
			final ImageView img2 = (ImageView) convertView
					.findViewById(R.id.img2);
			final ImageView img3 = (ImageView) convertView
					.findViewById(R.id.img3);

			String imgName = article.getFilename();
			String[] imgNameList = imgName.split(",");

			// The first three names fill img1 to img3 in order, and any extra names are ignored.
			// For "a.jpg,b.jpg", img1 and img2 load, and img3 keeps whatever the layout shows.
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/"
						+ imgNameList[0];
				imageLoader.displayImage(picUrl, img1, options1,
						animateFirstListener);

				if (imgNameList.length > 1) {
					String picUrl2 = "http://www.news-portal.example/upload/file/"
							+ imgNameList[1];
					imageLoader.displayImage(picUrl2, img2, options1,
							animateFirstListener);
				}

				if (imgNameList.length > 2) {
					String picUrl3 = "http://www.news-portal.example/upload/file/"
							+ imgNameList[2];
					imageLoader.displayImage(picUrl3, img3, options1,
							animateFirstListener);
				}
			}

			String newslb = article.getNewslb();
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView
					.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}

			if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang
						.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("2")) {

			// Ad-style row: a single image loaded with options2, so its placeholder differs from
			// the other layouts.
			convertView = inflater.inflate(R.layout.news_item_ads, null);

			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position,
								favoriteType_F, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);

			String isRead = article.getIsRead();
			// 根据本地保存读过的新闻判断是否已读
			if (isRead.equals("0")) {
				String localNews = ((BaseActivity) context)
						.getInfoSP("local_news");
				if (containsWholeId(localNews, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");// 更新visited状态
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(0xff494949);
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(0xff898989);
			}
			
			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit);
			tv_fwl.setVisibility(View.GONE);

			final ImageView img1 = (ImageView) convertView
					.findViewById(R.id.img1);

			String imgName = article.getFilename();
			String[] imgNameList = imgName.split(",");

			// Only the first comma-separated name is used, as in the single-image row.
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/"
						+ imgNameList[0];
				imageLoader.displayImage(picUrl, img1, options2,
						animateFirstListener);
			}

			String newslb = article.getNewslb();
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView
					.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}

			if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang
						.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("3")) {
			// Text-only row, also used for a missing type: it has no image view, and the other
			// steps are the same as in the rows above.
			convertView = inflater.inflate(R.layout.news_item_text, null);

			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}
			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position,
								favoriteType_F, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);

			String isRead = article.getIsRead();
			// 根据本地保存读过的新闻判断是否已读
			if (isRead.equals("0")) {
				String localNews = ((BaseActivity) context)
						.getInfoSP("local_news");
				if (containsWholeId(localNews, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");// 更新visited状态
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(0xff494949);
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(0xff898989);
			}
			
			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());
			
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit);
			tv_fwl.setVisibility(View.GONE);

			String newslb = article.getNewslb();
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}
			TextView tv_tuiguang = (TextView) convertView
					.findViewById(R.id.tv_tag);
			tv_tuiguang.setVisibility(View.GONE);
			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}

			if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang
						.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	public class ViewHolder { // view holder类
		public TextView title;
		public TextView createTime;
		public TextView summary;
		public ImageView pic;
		public ImageView business_new;
		public RelativeLayout rl_readAll;
	}

	/**
	 * Only stores the mode. Rows pick it up when getView runs again, for example after
	 * notifyDataSetChanged.
	 */
	public void setCurrentStatus(int status) {
		currentStatus = status;
	}

	/**
	 * Finds id in stored only where the characters on each side are not ASCII letters or digits.
	 * Pattern.quote makes regex symbols in id match literally. For example, stored "12,345" with
	 * id "34" gives no match, while id "345" matches. A null stored or id would throw, since both
	 * are used directly.
	 */
	private static boolean containsWholeId(String stored, String id) {
		return Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![A-Za-z0-9])")
				.matcher(stored).find();
	}
}
