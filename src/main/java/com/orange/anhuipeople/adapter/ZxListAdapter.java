/*
 * Turns a list of Article records into list rows, choosing one of four layouts from each article's
 * type: "0" single image, "1" up to three images, "2" advertisement, "3" or missing for text only.
 * Each row shows a title sized from the stored text-size preference and greyed once read, plus
 * source, time, a category badge and, for live items, a status badge, with pictures loaded through
 * the shared ImageLoader. A row's delete button follows currentStatus and passes position, collect
 * type and article id to MyFavoriteActivity.instance. setList must run before counts or views are
 * requested, and the context must be a BaseActivity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Every row is built from a freshly inflated layout, so nothing set on an earlier row, such as a
 * visible badge or a grey title, can carry over into the next one.
 */
public class ZxListAdapter extends BaseAdapter {

	/**
	 * Used to get the inflater and, cast to BaseActivity, to read stored preferences; any other
	 * Context type makes initTitleSize and the read-state lookup throw ClassCastException.
	 */
	private Context context = null;

	/**
	 * Process-wide Universal Image Loader singleton that loads and caches pictures asynchronously
	 * into the row ImageViews.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	/**
	 * Options for single and multi-image rows: one placeholder is used while loading, for an empty
	 * URI and on failure, and results are cached in memory and on disk; a rounding radius of 0
	 * leaves corners square.
	 */
	private DisplayImageOptions options1;
	/**
	 * Same settings as options1 but with the advertisement placeholder; only type "2" rows use it.
	 */
	private DisplayImageOptions options2;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private List<Article> list;
	private int mScreenWidth;
	/**
	 * Read on every getView call: STATUS_NORMAL hides each row's delete button and STATUS_DELETE
	 * shows it, while any other value leaves the visibility the layout declares.
	 */
	private int currentStatus = STATUS_NORMAL;
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_DELETE = 1;
	private int counter = 0;
	/**
	 * Static, so setScale on any instance changes sp2px results for all instances.
	 */
	static float scale = 1.0f;
	/**
	 * Passed to TextView.setTextSize, which takes a float in sp; it keeps its previous value, 0 on
	 * first use, when the preference holds an unrecognised value.
	 */
	float titleTextSize;

	public ZxListAdapter(Context context) {
		super();
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentStatus = STATUS_NORMAL;
		options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_news_single).showImageForEmptyUri(R.drawable.default_news_single)
				.showImageOnFail(R.drawable.default_news_single).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();

		// Must run after context is stored, because the preference is read through it.
		initTitleSize();

		options2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_news_ads).showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Maps the stored "textSize" preference through px2sp, which adds 3: empty gives 16+3=19, "90"
	 * gives 16, "115" gives 19, "130" gives 22 and "165" gives 25. Any other non-empty value
	 * leaves titleTextSize unchanged. Calling it again re-reads the preference, and only rows
	 * built afterwards use the new size.
	 */
	public void initTitleSize() {
		String textSize = ((BaseActivity) context).getInfoSP("textSize");
		if (StringUtil.isEmpty(textSize)) {
			titleTextSize = px2sp(context, 16);
		} else if (textSize.equals("90")) {
			titleTextSize = px2sp(context, 13);
		} else if (textSize.equals("115")) {
			titleTextSize = px2sp(context, 16);
		} else if (textSize.equals("130")) {
			titleTextSize = px2sp(context, 19);
		} else if (textSize.equals("165")) {
			titleTextSize = px2sp(context, 22);
		}
	}

	/**
	 * Writes the static scale shared by every instance; only sp2px reads it.
	 */
	public void setScale(float s) {
		scale = s;
	}

	/**
	 * The returned value is pxValue plus 3, truncated to int; for example 13 gives 16 and 22 gives
	 * 25.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue + 3);
	}

	/**
	 * Multiplies by the static scale and adds 0.5 before truncating, which rounds positive results
	 * to the nearest int: 11 at scale 1.5 gives 16.5 + 0.5 = 17.0, returned as 17.
	 */
	public static int sp2px(float dipValue) {
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Returns true only when id occurs in stored as a whole token, with the characters on either
	 * side absent or not id characters. With stored "12,123", id "12" matches at 0 followed by a
	 * comma, so true; id "23" is found at 4 but preceded by '1', the search resumes at 5, finds
	 * nothing and returns false. An empty id always matches, and stored must be non-null.
	 */
	private static boolean containsId(String stored, String id) {
		if (id.length() == 0) {
			return true;
		}
		int idx = stored.indexOf(id);
		while (idx >= 0) {
			int end = idx + id.length();
			boolean startOk = idx == 0 || !isIdChar(stored.charAt(idx - 1));
			boolean endOk = end == stored.length() || !isIdChar(stored.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			// Advancing by one rather than by the id length means overlapping occurrences are
			// still checked.
			idx = stored.indexOf(id, idx + 1);
		}
		return false;
	}

	/**
	 * Letters, digits, '-' and '_' count as part of an id; anything else, such as a comma or
	 * space, separates ids.
	 */
	private static boolean isIdChar(char c) {
		return Character.isLetterOrDigit(c) || c == '-' || c == '_';
	}

	public List<Article> getList() {
		return list;
	}

	public void setList(List<Article> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setList has not been called yet.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Article article = list.get(position);
		String articleType = article.getType();
		// Held in final locals so the delete click listeners below can capture them; each listener
		// also captures position as it was when its row was built.
		final String favoriteType = article.getCollecttype();
		final String articleId = article.getArticleid();
		// A type that StringUtil.isNullString flags gets the text-only layout; a non-empty type
		// other than "0" to "3" matches no branch, and the convertView passed in is returned
		// untouched.
		if (StringUtil.isNullString(articleType)) {
			articleType = "3";
		}

		if (articleType.equals("0")) {// 列表0 单图
			// A new row is inflated on each call with no parent, and the incoming convertView is
			// not reused.
			convertView = inflater.inflate(R.layout.news_item_single, null);
			Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// 刚进入删除页面 全部显示删除按钮
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The click does nothing unless MyFavoriteActivity holds a static instance;
					// removal itself is handed to its deleteFavorite with the captured position,
					// collect type and id.
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});
			TextView tv_timeandpub = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);

			// 设置访问量
			String trueviews = article.getTrueviews();
			String falseviews = article.getFalseviews();
			// trueviews must parse as a number: null throws NullPointerException and non-numeric
			// text throws NumberFormatException.
			double TrueviewsNum = Double.parseDouble(trueviews);
			if (TrueviewsNum >= 10000) {
				// Counts of 10000 and above are shown in units of ten thousand with one decimal:
				// 12345 becomes 1.2345, formats as "1.2" and is shown as "1.2万"; 9999 is shown as
				// the raw string.
				DecimalFormat df = new DecimalFormat(".0");
				String formatCollectionNum = df.format(TrueviewsNum / 10000);
				tv_fwl.setText(formatCollectionNum + "万");
			} else {
				tv_fwl.setText(trueviews);
			}

			// 设置时间
			String infoSource = article.getInfosource();
			tv_timeandpub.setText(article.getCreatetime());

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			// getIsRead must be non-null because equals is called on it; values other than "0" and
			// "1" keep the title colour the layout declares.
			String isRead = article.getIsRead();
			// An article the server marks unread is still treated as read if its id appears as a
			// separate entry in the locally stored "local_news" value. The flag is also written back
			// into the Article, so later rebuilds skip this lookup.
			if (isRead.equals("0")) {
				String localValue = ((BaseActivity) context).getInfoSP("local_news");
				if (containsId(localValue, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			// Unread titles are dark grey (73,73,73) and read ones lighter grey (137,137,137).
			if (isRead.equals("0")) {
				tv_title.setTextColor(Color.rgb(73, 73, 73));
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(Color.rgb(137, 137, 137));
			}

			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			String digset = article.getDigest();// 摘要
			if (digset.length() > 30) {
				digset = digset.substring(0, 28);
			}
			tv_infoSource.setText(infoSource);

			final ImageView img = (ImageView) convertView.findViewById(R.id.img);
			String imgName = article.getFilename();
			// split always yields at least one element, so the first name is always loaded; for
			// "a.jpg,b.jpg" only "a.jpg" appears in this layout. A null filename throws
			// NullPointerException.
			String[] imgNameList = imgName.split(",");
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/" + imgNameList[0];
				imageLoader.displayImage(picUrl, img, options1, animateFirstListener);
			}

			String newslb = article.getNewslb();// 新闻类别，若空则为普通新闻

			// The "普通" fallback matches none of the badge categories below, so the badge stays
			// hidden for plain news.
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}

			// 新闻标记
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
			// Both badges start hidden and only a matching branch below shows them, so any
			// category without a branch displays neither.
			tv_tuiguang.setVisibility(View.GONE);

			// 直播状态
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);

			// "热门" has its own background, "推广" and "专题" share one, and "直播" also turns on the
			// live status badge.
			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("专题")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("直播")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);

				// 直播状态
				String zbstatus = article.getZbstate();

				// A missing live state is shown as in progress; unrecognised state text is still
				// displayed, with the background the layout declares.
				if (StringUtil.isNullString(zbstatus)) {
					zbstatus = "直播进行中";
				}
				tv_zhibo_status.setText(zbstatus);
				if (zbstatus.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				} else if (zbstatus.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				} else if (zbstatus.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("1")) {// 列表1 多图
			// Three-image row; its delete, title, read-state, view-count and badge handling repeat
			// the single-image row.
			convertView = inflater.inflate(R.layout.news_item_mul, null);
			final Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// 刚进入删除页面 全部显示删除按钮
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			if (isRead.equals("0")) {
				String localValue = ((BaseActivity) context).getInfoSP("local_news");
				if (containsId(localValue, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(Color.rgb(73, 73, 73));
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(Color.rgb(137, 137, 137));
			}

			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());

			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);

			// 设置访问量
			String trueviews = article.getTrueviews();
			String falseviews = article.getFalseviews();
			double TrueviewsNum = Double.parseDouble(trueviews);
			if (TrueviewsNum >= 10000) {
				DecimalFormat df = new DecimalFormat(".0");
				String formatCollectionNum = df.format(TrueviewsNum / 10000);
				tv_fwl.setText(formatCollectionNum + "万");
			} else {
				tv_fwl.setText(trueviews);
			}

			final ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);
			final ImageView img2 = (ImageView) convertView.findViewById(R.id.img2);
			final ImageView img3 = (ImageView) convertView.findViewById(R.id.img3);

			String imgName = article.getFilename();
			String[] imgNameList = imgName.split(",");
			// Names fill img1 to img3 in order; with fewer than three names the remaining slots
			// keep what the layout shows, and names past the third are ignored.
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/" + imgNameList[0];
				imageLoader.displayImage(picUrl, img1, options1, animateFirstListener);
				if (imgNameList.length > 1) {
					picUrl = "http://www.news-portal.example/upload/file/" + imgNameList[1];
					imageLoader.displayImage(picUrl, img2, options1, animateFirstListener);
				}
				if (imgNameList.length > 2) {
					picUrl = "http://www.news-portal.example/upload/file/" + imgNameList[2];
					imageLoader.displayImage(picUrl, img3, options1, animateFirstListener);
				}
			}

			String newslb = article.getNewslb();// 新闻类别，若空则为普通新闻

			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}

			// 新闻标记
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);

			// 直播状态
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);

			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("专题")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("直播")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);

				// 直播状态
				String zbstatus = article.getZbstate();

				if (StringUtil.isNullString(zbstatus)) {
					zbstatus = "直播进行中";
				}
				tv_zhibo_status.setText(zbstatus);
				if (zbstatus.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				} else if (zbstatus.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				} else if (zbstatus.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("2")) {// 列表2 广告
			// Advertisement row: no view count is shown, and its single image uses options2 with
			// the advertisement placeholder.
			convertView = inflater.inflate(R.layout.news_item_ads, null);
			final Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// 刚进入删除页面 全部显示删除按钮
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			if (isRead.equals("0")) {
				String localValue = ((BaseActivity) context).getInfoSP("local_news");
				if (containsId(localValue, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(Color.rgb(73, 73, 73));
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(Color.rgb(137, 137, 137));
			}

			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());

			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);
			// Because the count is hidden, trueviews is never parsed for ads and may be absent or
			// non-numeric here.
			tv_fwl.setVisibility(View.GONE);

			final ImageView img1 = (ImageView) convertView.findViewById(R.id.img1);

			String imgName = article.getFilename();
			String[] imgNameList = imgName.split(",");
			if (imgNameList != null && imgNameList.length > 0) {
				String picUrl = "http://www.news-portal.example/upload/file/" + imgNameList[0];
				imageLoader.displayImage(picUrl, img1, options2, animateFirstListener);
			}

			String newslb = article.getNewslb();// 新闻类别，若空则为普通新闻

			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}

			// 新闻标记
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);

			// 直播状态
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);

			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("专题")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("直播")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);

				// 直播状态
				String zbstatus = article.getZbstate();

				if (StringUtil.isNullString(zbstatus)) {
					zbstatus = "直播进行中";
				}
				tv_zhibo_status.setText(zbstatus);
				if (zbstatus.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				} else if (zbstatus.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				} else if (zbstatus.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		} else if (articleType.equals("3")) {// 列表3 纯文字
			// Text-only row, also used for a missing type: no image is loaded, but the view count
			// is still parsed, so trueviews must be numeric here too.
			convertView = inflater.inflate(R.layout.news_item_text, null);
			final Button rl_delete = (Button) convertView.findViewById(R.id.rl_delete);
			// 刚进入删除页面 全部显示删除按钮
			if (currentStatus == STATUS_NORMAL) {
				rl_delete.setVisibility(View.GONE);
			} else if (currentStatus == STATUS_DELETE) {
				rl_delete.setVisibility(View.VISIBLE);
			}

			rl_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (MyFavoriteActivity.instance != null) {
						MyFavoriteActivity.instance.deleteFavorite(position, favoriteType, articleId);
					}
				}
			});

			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			tv_title.setText(article.getTitle());
			tv_title.setTextSize(titleTextSize);
			String isRead = article.getIsRead();
			if (isRead.equals("0")) {
				String localValue = ((BaseActivity) context).getInfoSP("local_news");
				if (containsId(localValue, article.getArticleid())) {
					isRead = "1";
					article.setIsRead("1");
				}
			}
			if (isRead.equals("0")) {
				tv_title.setTextColor(Color.rgb(73, 73, 73));
			} else if (isRead.equals("1")) {
				tv_title.setTextColor(Color.rgb(137, 137, 137));
			}

			TextView tv_infoSource = (TextView) convertView.findViewById(R.id.tv_infosource);
			tv_infoSource.setText(article.getInfosource());

			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_time.setText(article.getCreatetime());

			TextView tv_fwl = (TextView) convertView.findViewById(R.id.tv_visit_num);

			// 设置访问量
			String trueviews = article.getTrueviews();
			String falseviews = article.getFalseviews();
			double TrueviewsNum = Double.parseDouble(trueviews);
			if (TrueviewsNum >= 10000) {
				DecimalFormat df = new DecimalFormat(".0");
				String formatCollectionNum = df.format(TrueviewsNum / 10000);
				tv_fwl.setText(formatCollectionNum + "万");
			} else {
				tv_fwl.setText(trueviews);
			}

			String newslb = article.getNewslb();// 新闻类别，若空则为普通新闻
			if (StringUtil.isNullString(newslb)) {
				newslb = "普通";
			}

			// 新闻标记
			TextView tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
			tv_tuiguang.setVisibility(View.GONE);

			// 直播状态
			TextView tv_zhibo_status = (TextView) convertView.findViewById(R.id.tv_zhibo_status);
			tv_zhibo_status.setVisibility(View.GONE);

			if (newslb.equals("热门")) {
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_hot);
				tv_tuiguang.setText("热门");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("推广")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("推广");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("专题")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_tuiguang);
				tv_tuiguang.setText("专题");
				tv_tuiguang.setVisibility(View.VISIBLE);
			} else if (newslb.equals("直播")) {
				tv_tuiguang.setVisibility(View.VISIBLE);
				tv_tuiguang.setBackgroundResource(R.drawable.background_news_zhibo);
				tv_tuiguang.setText("直播");
				tv_tuiguang.setVisibility(View.VISIBLE);

				// 直播状态
				String zbstatus = article.getZbstate();

				if (StringUtil.isNullString(zbstatus)) {
					zbstatus = "直播进行中";
				}
				tv_zhibo_status.setText(zbstatus);
				if (zbstatus.equals("直播进行中")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_ing);
				} else if (zbstatus.equals("直播预告")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_pre);
				} else if (zbstatus.equals("直播结束")) {
					tv_zhibo_status.setBackgroundResource(R.drawable.background_zhibo_over);
				}
				tv_zhibo_status.setVisibility(View.VISIBLE);
			}
		}
		// Returns the newly inflated row, or the untouched convertView when the type matched no
		// branch.
		return convertView;
	}

	/**
	 * Only rows built by later getView calls see the new value, so visible rows change once the
	 * list rebuilds them, for example after notifyDataSetChanged.
	 */
	public void setCurrentStatus(int currentStatus) {
		this.currentStatus = currentStatus;
	}

	public class ViewHolder {
		public TextView title;
		public TextView summary;
		public TextView createTime;
		public ImageView business_new;
		public ImageView pic;
		public RelativeLayout rl_readAll;
	}
}
