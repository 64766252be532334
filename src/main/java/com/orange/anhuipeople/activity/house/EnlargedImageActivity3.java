/*
 * Shows a full-screen, swipeable gallery of remote images split into groups by image type, with a
 * row of tabs that switches which group is shown. onCreate reads a comma-separated list of
 * name`type entries and the set of type names from static fields of EnlargedImageActivity2. It
 * sorts the entries into one list per type and finds the group and position of the image picked by
 * the "item" extra. initViewPager then refills the shared view list and installs a fresh VpAdapter
 * for one group, and tab clicks call it again. A long press on a page opens PopupWindows, whose
 * save button downloads that image on a worker thread and writes it to storage.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.ImageInfo;
import com.orange.anhuipeople.util.PhotoUtils;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.DragImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 放大浏览图片：按类型分组，标题栏切换分组，长按可保存图片
 */
public class EnlargedImageActivity3 extends BaseActivity implements
		OnClickListener {
	private VpAdapter adapter;
	private RelativeLayout newheaderbar_leftBtn;
	private TextView tv_dq, tv_zg;
	private ViewPager mvp;
	/**
	 * Page views of the group now shown; VpAdapter reads this list directly, and initViewPager
	 * clears and refills it on every group change.
	 */
	private List<DragImageView> list;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener() {
		public void onLoadingComplete(String imageUri, android.view.View view,
				android.graphics.Bitmap loadedImage) {
			((DragImageView) view).setImageBitmap(loadedImage);
		}
	};
	private String TAG = "EnlargedImageActivity";
	/**
	 * Built during construction on the UI thread, so runnables posted to it from the save thread
	 * run on the UI thread.
	 */
	Handler handler = new Handler();
	private String[] imageEntries;
	/**
	 * URL of the last long-pressed image, written on the UI thread and read later by the save
	 * thread started from PopupWindows.
	 */
	private String picUrl2;
	/**
	 * The backquote pattern compiled in onCreate; the save thread reuses it to cut picUrl2 at its
	 * first backquote.
	 */
	private Pattern pat2;
	private String[] rs2s;
	private TextView view;
	public int currentNewsTypePosition = 0;
	private LinearLayout navLinearLayout;
	private HorizontalScrollView hsv_view;
	/**
	 * Tab whose label is currently red; onClick greys it when another tab is tapped.
	 */
	View lastClickView = null;
	// 按类型分组的图片
	List<List<ImageInfo>> list_list_img = new ArrayList<List<ImageInfo>>();
	// 全部没有分类
	List<ImageInfo> list_img = new ArrayList<ImageInfo>();
	/**
	 * Save location returned by PhotoUtils, written on the worker thread and read by the runnable
	 * that thread posts to handler.
	 */
	String path = "";
	private String pattern2;
	private String type2;
	private String imageName2;

	/**
	 * Position of the picked image inside its group, set once in onCreate; every later
	 * initViewPager call opens the pager at this same position, whichever group is chosen.
	 */
	private int currentImageIndex;
	private int currentGroupIndex;
	private List<String> list3;
	private List<String> list4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建显示配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		setContentView(R.layout.activity_enlargedimage3);
		initView();
		Intent intent = getIntent();
		// 获取当前选择的图片
		int j = intent.getIntExtra("item", 5);

		String imag = EnlargedImageActivity2.imag;
		String imags = EnlargedImageActivity2.imags;
		String pattern = ",";
		Pattern pat = Pattern.compile(pattern);
		// Each comma-separated entry has the form name`type, so "a.jpg`t1" yields the name a.jpg
		// and the type t1.
		imageEntries = pat.split(imags);
		list = new ArrayList<DragImageView>();
		list3 = new ArrayList<String>();
		list_img.clear();
		for (int i = 0; i < imageEntries.length; i++) {
			pattern2 = "`";
			pat2 = Pattern.compile(pattern2);
			// Every entry must contain a backquote, since index 1 of the split is read as the
			// type.
			rs2s = pat2.split(imageEntries[i]);
			list3.add(rs2s[0]);
			ImageInfo imgi = new ImageInfo();
			imgi.setImageName(rs2s[0]);
			imgi.setImageType(rs2s[1]);
			list_img.add(imgi);
		}
		// j indexes the flat, ungrouped order, so the picked entry is read here, before grouping
		// removes entries from list_img.
		ImageInfo imageInfo2 = list_img.get(j);
		type2 = imageInfo2.getImageType();
		imageName2 = imageInfo2.getImageName();
		newheaderbar_leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		navLinearLayout.removeAllViews();

		list4 = new ArrayList<String>();
		// Group order, and so tab order and the group indices used everywhere else, follows the
		// iteration order of EnlargedImageActivity2.set.
		Iterator it = EnlargedImageActivity2.set.iterator();
		while (it.hasNext()) {
			String str = it.next().toString();
			list4.add(str);
		}

		list_list_img.clear();
		for (int i = 0; i < list4.size(); i++) {
			String i_type = list4.get(i);
			List<ImageInfo> list_iTem = new ArrayList<ImageInfo>();
			for (int k = 0; k < list_img.size(); k++) {
				ImageInfo image = list_img.get(k);

				String imageType = image.getImageType();
				// Entries with an empty type, or a type absent from the set, stay in list_img and
				// appear in no group.
				if (StringUtil.isNotEmptyString(imageType)
						&& imageType.equals(i_type)) {
					list_iTem.add(image);
					list_img.remove(image);
					// Removing shifts later entries down by one, so k steps back to recheck the
					// slot; with [a, b] both of type t, a is removed, k returns to 0 and b is then
					// found there. Each entry thus lands in at most one group.
					k--;
				}
			}
			list_list_img.add(list_iTem);
		}
		for (int i = 0; i < list_list_img.size(); i++) {
			List<ImageInfo> list_img22 = list_list_img.get(i);
			for (int m = 0; m < list_img22.size(); m++) {
				ImageInfo imageInfo3 = list_img22.get(m);
				String imageType = imageInfo3.getImageType();
				String imageName = imageInfo3.getImageName();
				// Matches on both type and name; the loop does not stop at a hit, so a name
				// occurring twice in a group resolves to the later position, and with no match
				// both indices keep their default of 0.
				if (type2.equals(imageType) && imageName2.equals(imageName)) {
					currentGroupIndex = i;
					currentImageIndex = m;
					tv_zg.setText(list_img22.size() + "");
					tv_dq.setText((currentImageIndex + 1) + "");
				}

			}

		}

		// Relies on currentGroupIndex and currentImageIndex from the search above.
		initViewPager(currentGroupIndex);
		for (int j1 = 0; j1 < list4.size(); j1++) {
			RelativeLayout rl = new RelativeLayout(this);
			view = new TextView(this);
			String art = list4.get(j1);
			view.setText(art);
			// Every tab label gets id 1; onClick finds the label inside the tapped tab with
			// findViewById(1).
			view.setId(1);

			// 设置布局
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			// 需要把TextView放入rl
			rl.addView(view, params);
			// 把放有TextView的rl放入ll
			navLinearLayout.addView(rl, (int) (mScreenWidth / 6 + 0.5f), 50);

			rl.setOnClickListener(this);
			// The tag holds the group index that onClick later passes to initViewPager.
			rl.setTag(j1);

			if (j1 == currentGroupIndex) {
				lastClickView = rl;
				view.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * Binds the views of activity_enlargedimage3, so it has to run after setContentView.
	 */
	private void initView() {
		currentNewsTypePosition = 0;
		mvp = (ViewPager) findViewById(R.id.vp);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_zg = (TextView) findViewById(R.id.tv_zg);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
		navLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
	}

	/**
	 * Left empty; all setup for this screen happens in onCreate and initView.
	 */
	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Switches to the tapped tab's group: the tapped label turns red and the previously
	 * highlighted one grey before the pager is rebuilt.
	 */
	@Override
	public void onClick(View v) {
		currentNewsTypePosition = mvp.getCurrentItem();
		TextView tv_content = (TextView) v.findViewById(1);
		tv_content.setTextColor(Color.RED);

		if (lastClickView != null) {
			TextView tv1 = (TextView) lastClickView.findViewById(1);
			tv1.setTextColor(Color.GRAY);
		}
		lastClickView = v;

		// The adapter is rebuilt before the counters are updated. tv_dq shows the page that
		// setCurrentItem lands on, which the pager clamps when the new group is shorter.
		initViewPager((int) v.getTag());
		List<ImageInfo> list_img22 = list_list_img.get((int) v.getTag());

		tv_zg.setText(list_img22.size() + "");
		tv_dq.setText((mvp.getCurrentItem() + 1) + "");

	}

	/**
	 * 把指定分组的图片装入ViewPager
	 */
	private void initViewPager(int position) {

		// Indices past the last group are ignored and leave the pager as it was.
		if (position < list_list_img.size()) {

			// The old adapter reads this same list, so once it is refilled here the old adapter's
			// destroyItem sees the new group's views during setAdapter.
			list.clear();
			currentGroupIndex = position;
			List<ImageInfo> list2 = list_list_img.get(position);
			
			for (int i = 0; i < list2.size(); i++) {
				ImageInfo imageInfo2 = list2.get(i);
				String imageName2 = imageInfo2.getImageName();
				// Image URLs are the fixed upload prefix followed by the stored name.
				String picUrl = "http://www.imagehost.example/upload/file/"+ imageName2 ;
				final DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options,
						animateFirstListener);
				_pic.setTag(i);
				list.add(_pic);
			}

			// A new adapter is installed rather than notifying the old one, so the pager drops
			// every page of the previous group.
			adapter = new VpAdapter();

			mvp.setAdapter(adapter);
			mvp.setCurrentItem(currentImageIndex);

			// Replaces any listener set by an earlier call, so a single listener keeps tv_dq in
			// step with the page.
			mvp.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tv_dq.setText((position + 1) + "");
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}

	}

	/**
	 * Pages are the prebuilt views in list, and the object returned for a page is that view
	 * itself, which is why isViewFromObject compares by identity.
	 */
	class VpAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			container.addView(list.get(position));
			final DragImageView dragImageView = list.get(position);
			// The listener is reattached each time the page is instantiated and captures this
			// page's position within the group shown at that moment.
			dragImageView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					// The position here is within the current group, so the entry is taken from
					// that group. The URL is built from its image name.
					picUrl2 = "http://www.imagehost.example/upload/file/"+ list_list_img.get(currentGroupIndex).get(position).getImageName();
					new PopupWindows(EnlargedImageActivity3.this, dragImageView);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// setAdapter asks the old adapter to remove its pages after list already holds the new
			// group; the check skips old positions beyond the new size, e.g. page 4 when the new
			// group has 3 images.
			if (position < list.size())
				container.removeView(list.get(position));
		}

	}

	/**
	 * Full-screen popup anchored at the bottom of the long-pressed view; it is shown as soon as it
	 * is constructed, and its save button acts on picUrl2.
	 */
	public class PopupWindows extends PopupWindow {

		private EnlargedImageActivity4.OnMapDownloadStateListener mOnMapDownloadStateListener;

		public PopupWindows(final Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows2,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shown on the UI thread; the worker thread posts back through handler to
					// dismiss it.
					showLoadingDialog("图片正在保存..");
					new Thread(new Runnable() {

						@Override
						public void run() {
							Looper.prepare();
							try {
								// Splitting on the backquote pattern keeps the text before the
								// first backquote; a URL without one is used whole.
								URL url = new URL(pat2.split(picUrl2)[0]);
								HttpURLConnection conn = (HttpURLConnection) url.openConnection();
								Bitmap mMapImage;
								try {
									InputStream is = conn.getInputStream();
									try {
										// decodeStream returns null rather than throwing on data
										// it cannot decode, so in that case a null bitmap is what
										// reaches savePhotoToSDCard.
										mMapImage = BitmapFactory.decodeStream(is);
									} finally {
										is.close();
									}
								} finally {
									// The nested finally blocks close the stream and then
									// disconnect even if decoding throws.
									conn.disconnect();
								}
								path = PhotoUtils.savePhotoToSDCard(mMapImage);

								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showCustomToast("已保存在" + path);
									}
								});

							} catch (Exception e) {
								// Any failure in URL parsing, download or saving ends in the same
								// failure toast.
								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showCustomToast("保存失败");
									}
								});

							}
						}
					}).start();

					// The popup closes at once; the save goes on in its thread and reports only
					// through the toast.
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * 判断图片地址能否加载
		 */
		public boolean display() {
			// Returns true when the connection opens and decodeStream returns without throwing; an
			// undecodable response still counts, because decodeStream then returns null. The
			// network work runs on the calling thread.
			boolean flag = false;
			try {
				URL url = new URL(picUrl2);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				BitmapFactory.decodeStream(conn.getInputStream());
				flag = true;
			} catch (Exception e) {
			}

			return flag;
		}

		public void setOnMapDownloadStateListener(EnlargedImageActivity4.OnMapDownloadStateListener listener) {
			mOnMapDownloadStateListener = listener;
		}
	}

}
