/*
 * Full-screen image browser: the intent's imags extra lists images as comma-separated name`type
 * entries, and imag names the image to open in the same form. onCreate groups the images by type,
 * builds one tab per type in a horizontal strip and pages through the chosen group with a
 * ViewPager, while tv_dq and tv_zg show the 1-based position and the group size. A tab tap goes to
 * onClick, which rebuilds the pager for that group through initViewPager. A long press on a page
 * stores its URL in picUrl2 and opens PopupWindows, whose save button downloads that image on a
 * worker thread and saves it to storage.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 图片查看
 */
public class EnlargedImageActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager mvp;
	private TextView tv_dq, tv_zg;
	private DisplayImageOptions options;
	private RelativeLayout newheaderbar_leftBtn;
	private HorizontalScrollView hsv_view;
	private LinearLayout navLinearLayout;
	private String[] imageEntries;
	/**
	 * Holds the page views of the currently shown group only; initViewPager clears and refills it,
	 * and VpAdapter reads it.
	 */
	private List<DragImageView> list;
	private String type2, imageName2;
	private VpAdapter adapter;
	private List<String> list3;
	/**
	 * Holds the distinct image types from the intent; because it is a HashSet, its iteration
	 * order, and so the tab order, need not follow the order of the entries.
	 */
	public static Set<String> set;
	private String picUrl2;

	private String[] rs2s;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener() {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			((DragImageView) view).setImageBitmap(loadedImage);
		}
	};
	private TextView view;
	private List<String> list4;
	private String TAG = "EnlargedImageActivity";
	// 建立正则表达示
	private String pattern2;
	private Pattern pat2;

	/**
	 * These are the position of the shown group in list_list_img and of the image inside it.
	 * onCreate sets them from the imag extra, and onClick resets the image index to 0.
	 */
	private int currentImageIndex;
	private int currentGroupIndex;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				// 设置正在加载的图片
				.showImageOnLoading(R.drawable.default_news_ads).showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
		setContentView(R.layout.activity_enlargedimage3);

		initView();

		Intent intent = getIntent();
		String imag = intent.getStringExtra("imag");
		String imags = intent.getStringExtra("imags");
		// 建立正则表达示
		String pattern = ",";
		// 编译正则表达示
		Pattern pat = Pattern.compile(pattern);
		// For example, imags "a.jpg`X,b.jpg`Y,c.jpg`X" gives three entries. Each entry is split on
		// the backtick, so every entry needs a type part for rs2s[1] to exist.
		imageEntries = pat.split(imags);
		list = new ArrayList<DragImageView>();
		list3 = new ArrayList<String>();
		set = new HashSet<String>();

		list_img.clear();
		int i;
		for (i = 0; i < imageEntries.length; i++) {
			// 建立正则表达示
			pattern2 = "`";
			// 编译正则表达示
			pat2 = Pattern.compile(pattern2);
			rs2s = pat2.split(imageEntries[i]);
			list3.add(rs2s[0]);
			set.add(rs2s[1]);

			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setImageName(rs2s[0]);
			imageInfo.setImageType(rs2s[1]);
			list_img.add(imageInfo);
		}
		// The type and name from imag pick the starting group and image in the search below.
		type2 = pat2.split(imag)[1];
		imageName2 = pat2.split(imag)[0];

		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		navLinearLayout.removeAllViews();

		// 取出所有的分组类型
		list4 = new ArrayList<String>();
		Iterator it = set.iterator();

		while (it.hasNext()) {
			String typeName = it.next().toString();
			list4.add(typeName);
		}
		
		
		//将数据转换成一组一组的集合
		list_list_img.clear();
		for (i = 0; i < list4.size(); i++) {
			String type = list4.get(i);
			List<ImageInfo> list=new ArrayList<ImageInfo>();
			// Matching entries are moved out of list_img so later types do not see them again. The
			// k-- makes up for the shift after remove, so with the example, type X collects a.jpg
			// and c.jpg and leaves b.jpg for Y. Entries with an empty type match no group.
			for (int k = 0; k < list_img.size(); k++) {
				ImageInfo info=list_img.get(k);
				String type1 = info.getImageType();
				if (StringUtil.isNotEmptyString(type1)) {
					if (type1.equals(type)) {
						list.add(info);
						list_img.remove(info);
						k--;
					}
				}
			}
			list_list_img.add(list);
		}
		
		
		for (i = 0; i < list_list_img.size(); i++) {
			List<ImageInfo> list=list_list_img.get(i);
			for (int m = 0; m < list.size(); m++) {
				ImageInfo imageInfo=list.get(m);
				String imageType = imageInfo.getImageType();
				String imageName = imageInfo.getImageName();
				// If several entries match, the last one wins; if none does, both indexes keep
				// their default 0 and the two counters are not set here.
				if (type2.equals(imageType) && imageName2.equals(imageName)) {
					currentGroupIndex=i;
					currentImageIndex=m;
					tv_zg.setText(""+list.size());
					tv_dq.setText(""+(currentImageIndex+1));
				}
			}
		}
		
		initViewPager(currentGroupIndex);
		
		
		//初始化每一组
		for (i = 0; i < list4.size(); i++) {
			RelativeLayout relativeLayout = new RelativeLayout(this);
			view = new TextView(this);
			String art = list4.get(i);
			view.setText(art);
			view.setId(1);
			RelativeLayout.LayoutParams rllParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rllParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(view, rllParams);
			// Each tab is a sixth of the screen wide, rounded to the nearest pixel, and 50 pixels
			// high. Its tag is the group index that onClick reads back, and its label has id 1 so
			// onClick can find it.
			navLinearLayout.addView(relativeLayout, (int) (mScreenWidth / 6 + 0.5F),
					50);
			relativeLayout.setOnClickListener(this);
			relativeLayout.setTag(i);

			// The tab of the starting group is drawn red and remembered as lastClickView, so the
			// first tab tap can turn it grey again.
			if (i==currentGroupIndex) {
				lastClickView=relativeLayout;
				view.setTextColor(Color.RED);
			}

		}
		
		
		 

	}

	private void initView() {
		currentNewsTypePosition = 0;
		mvp = (ViewPager) findViewById(R.id.vp);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_zg = (TextView) findViewById(R.id.tv_zg);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
		navLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	// 记录滚动条 索引
	public int currentNewsTypePosition = 0;
	View lastClickView = null;
	List<List<ImageInfo>> list_list_img = new ArrayList<List<ImageInfo>>();
	List<ImageInfo> list_img = new ArrayList<ImageInfo>();

	@Override
	public void onClick(View view) {
		TextView tv_desc = null;
		// getCurrentItem()获取最后一次的滚动条索引.
		currentNewsTypePosition = mvp.getCurrentItem();
		// The clicked tab is painted red first. If it is the same as lastClickView, it stays red.
		tv_desc = (TextView) view.findViewById(1);
		tv_desc.setTextColor(Color.RED);

		// 恢复上次点击的分组的文字颜色
		if (lastClickView != null && lastClickView != view) {
			tv_desc = (TextView) lastClickView.findViewById(1);
			tv_desc.setTextColor(Color.GRAY);
		}

		// 记住上次的位置
		lastClickView = view;

		// 根据点击的分组 加载相对应的图片
		currentImageIndex = 0;
		initViewPager((Integer) view.getTag());
		List<ImageInfo> list=list_list_img.get((Integer) view.getTag());
		
		tv_zg.setText(""+list.size());
		tv_dq.setText(""+(currentImageIndex+1));
	}

	private void initViewPager(int position) {
		
		//加载下标前先判断
		if(position < list_list_img.size()){
			currentGroupIndex = position;
			// Page views are rebuilt on every group change, and a fresh VpAdapter is set so the
			// pager drops the old pages.
			list.clear();
			List<ImageInfo> list_info=list_list_img.get(position);
			for (int i = 0; i <list_info.size(); i++) {
				
				ImageInfo info=list_info.get(i);
				String picUrl = "http://images.example/upload/file/"+info.getImageName();
				
				DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options, animateFirstListener);
				_pic.setTag(i);
				list.add(_pic);
			}
			// 加载viewPager
			adapter = new VpAdapter();
			mvp.setAdapter(adapter);
			// Opens the group at currentImageIndex, which onCreate sets from imag and onClick
			// resets to 0.
			mvp.setCurrentItem(currentImageIndex);
			mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					// Pager pages are 0-based; the counter shown to the user is 1-based.
					tv_dq.setText("" + (arg0+1));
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
	 * Popup that shows itself at the bottom of parent from its constructor; its Photo button saves
	 * the long-pressed image and its cancel button closes it.
	 */
	public class PopupWindows extends PopupWindow {
		private EnlargedImageActivity4.OnMapDownloadStateListener listener;

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.item_popupwindows2, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadingDialog("图片正在保存..");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The worker thread gets its own Looper, and all UI work is posted
							// back through the activity's handler.
							Looper.prepare();
							try {
								// Any backtick suffix is cut from picUrl2 before the download.
								String urlpath = pat2.split(picUrl2)[0];
								URL url = new URL(urlpath);
								HttpURLConnection conn = (HttpURLConnection) url
										.openConnection();
								Bitmap mMapImage;
								InputStream in = null;
								try {
									in = conn.getInputStream();
									mMapImage = BitmapFactory.decodeStream(in);
								} finally {
									if (in != null) {
										in.close();
									}
									conn.disconnect();
								}

								// path is written here on the worker thread and read by the toast
								// posted to the main thread.
								path = PhotoUtils.savePhotoToSDCard(mMapImage);
								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showCustomToast("已保存在" + path);
									}
								});

							} catch (Exception e) {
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
					// The popup closes at once while the save goes on in the background.
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Downloads and decodes picUrl2 on the calling thread and returns true only if no
		 * exception is thrown; the decoded image is not kept.
		 */
		public boolean display() {
			boolean result = false;
			try {
				URL url = new URL(picUrl2);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// 将网络流读取为解码为图像
				BitmapFactory.decodeStream(conn
						.getInputStream());
				result = true;
			} catch (Exception e) {
			}
			return result;
		}

		public void setOnMapDownloadStateListener(EnlargedImageActivity4.OnMapDownloadStateListener l) {
			listener = l;
		}

	}

	String path = "";

	/**
	 * 
	 * @ClassName: VpAdapter
	 * 
	 * @Description: 自己实现的pagerAdapter（适配器）
	 */
	class VpAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view itself, since instantiateItem returns the DragImageView
			// it adds.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(list.get(position));
			final DragImageView dragImageView = list
					.get(position);
			dragImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// The image is looked up by the page position within the current group.
					picUrl2 = "http://images.example/upload/file/"
							+ list_list_img.get(currentGroupIndex).get(position).getImageName();
					PopupWindows popupWindows = new PopupWindows(
							EnlargedImageActivity.this, dragImageView);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The guard skips removal when list has already been cleared or shortened for another
			// group.
			if (position < list.size()) {
				container.removeView(list.get(position));
			}
		}
	}
}
