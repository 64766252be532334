/*
 * Shows a swipeable gallery of enlarged house images taken from a comma-separated "imags" extra,
 * opens on the entry equal to the "imag" extra, and keeps a current/total counter. onCreate builds
 * one DragImageView per entry and asks the shared ImageLoader to fill each one. It then hands that
 * list to VpAdapter, which adds and removes those same views in the ViewPager. A long press on a
 * page stores that page's full URL in picUrl2 and opens PopupWindows, whose save button downloads
 * the URL on a worker thread, writes it through PhotoUtils and reports back through the
 * main-thread handler.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.orange.anhuipeople.util.PhotoUtils;
import com.orange.view.DragImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * description：房源大图页5
 */
public class EnlargedImageActivity5 extends BaseActivity {
	private ViewPager mvp;
	private List<DragImageView> list;
	private TextView tv_dq, tv_zg;
	private RelativeLayout newheaderbar_leftBtn;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Puts the loaded bitmap straight on the target view, cast to DragImageView, so this listener
	 * may only be given DragImageView targets, as onCreate does.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			((DragImageView) view).setImageBitmap(loadedImage);
		}
	};
	/**
	 * URL of the last long-pressed page; written by the long-click handler in instantiateItem and
	 * read by the save thread in PopupWindows.
	 */
	private String picUrl2;
	/**
	 * Entry i, page i and list element i all refer to the same image.
	 */
	private String[] imageEntries;
	private boolean fullUrls;
	private String TAG = "EnlargedImageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder() //
				.showImageOnLoading(R.drawable.default_news_ads)// 设置图片在加载时显示的图片
				.showImageForEmptyUri(R.drawable.default_news_ads)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_news_ads)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(0))// 是否设置为圆角，弧度为多少
				.build();
		setContentView(R.layout.activity_enlargedimage);
		initView();
		Intent intent = getIntent();
		String imag = intent.getStringExtra("imag");
		String imags = intent.getStringExtra("imags");
		String flag = intent.getStringExtra("flag");
		// Any flag other than "new", including a missing one, means the entries are file names
		// that need the upload base prefix.
		fullUrls = "new".equals(flag);
		String pattern = ",";
		Pattern pat = Pattern.compile(pattern);
		// "imags" must be present, since splitting null throws NullPointerException. Trailing
		// empty pieces are dropped, so "a.jpg,b.jpg," gives 2 entries and the total counter shows
		// 2.
		imageEntries = pat.split(imags);
		Log.i(TAG, "rs.length=" + imageEntries.length);
		tv_zg.setText(imageEntries.length + "");
		list = new ArrayList<DragImageView>();
		if ("new".equals(flag)) {
			for (int i = 0; i < imageEntries.length; i++) {
				String picUrl = imageEntries[i];
				DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options, animateFirstListener);
				list.add(_pic);
			}
		} else {
			for (int i = 0; i < imageEntries.length; i++) {
				// An entry "12.jpg" gets the upload base prefix. The long-click handler in
				// VpAdapter builds the same string, so both must change together or saving would
				// fetch a different URL than the one displayed.
				String picUrl = "http://www.imagehost.example/upload/file/" + imageEntries[i];
				DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options, animateFirstListener);
				list.add(_pic);
			}
		}
		VpAdapter adapter = new VpAdapter();
		// The adapter must be set before setCurrentItem below, because ViewPager ignores a
		// current-item change while it has no adapter or no pages.
		mvp.setAdapter(adapter);

		// Compares each raw entry with "imag". For imags "a,b,c" and imag "b" the pager opens at
		// index 1 and shows "2". If several entries match, the last one wins. If none match, the
		// pager stays at page 0 and tv_dq keeps its layout text.
		for (int k = 0; k < imageEntries.length; k++) {
			if (imageEntries[k].equals(imag)) {
				mvp.setCurrentItem(k);
				tv_dq.setText((k + 1) + "");
			}
		}
		mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, so the first page shows "1".
				tv_dq.setText((position + 1) + "");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mvp = (ViewPager) findViewById(R.id.vp);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_zg = (TextView) findViewById(R.id.tv_zg);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
	}

	/**
	 * Pages are the views prebuilt in onCreate rather than new ones. instantiateItem adds list's
	 * view and returns that same view as the page key, which is why isViewFromObject compares by
	 * identity and destroyItem removes the view again. A view can be added again after removal,
	 * and its long-click listener is re-set each time.
	 */
	class VpAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			container.addView(list.get(position));

			final DragImageView dragImageView = list.get(position);
			dragImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// In "new" mode the entries are already full URLs; otherwise the upload base
					// prefix is added.
					picUrl2 = fullUrls ? imageEntries[position] : "http://www.imagehost.example/upload/file/" + imageEntries[position];
					new PopupWindows(EnlargedImageActivity5.this, dragImageView);
					// Returning false reports the long press as not consumed.
					return false;
				}
			});

			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	/**
	 * Created on the main thread while the activity is built, so runnables posted from the save
	 * thread run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Saved file location; written by the save thread before it posts the success toast that reads
	 * it.
	 */
	String path = "";

	/**
	 * Builds, shows and wires itself entirely in the constructor, so creating an instance is
	 * enough to display the menu over the pressed view.
	 */
	public class PopupWindows extends PopupWindow {
		private OnMapDownloadStateListener mOnMapDownloadStateListener;

		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows2, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// PopupWindow only dismisses on outside touches when it has a background, so an empty
			// drawable is set.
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
				public void onClick(View v) {
					// The loading dialog opens before the thread starts, and both the success path
					// and the catch path post its dismissal, so one of the two toasts ends it.
					showLoadingDialog("图片正在保存..");
					new Thread(new Runnable() {
						@Override
						public void run() {
							Looper.prepare();
							HttpURLConnection connection = null;
							try {
								URL url = new URL(picUrl2);
								connection = (HttpURLConnection) url.openConnection();
								InputStream in = connection.getInputStream();
								Bitmap mMapImage = BitmapFactory.decodeStream(in);
								in.close();
								// The returned path is kept in the activity field so the posted
								// runnable can show it in the toast.
								path = PhotoUtils.savePhotoToSDCard(mMapImage);
								handler.post(new Runnable() {
									public void run() {
										dismissLoadingDialog();
										showCustomToast("已保存在" + path);
									}
								});
							} catch (Exception e) {
								handler.post(new Runnable() {
									public void run() {
										dismissLoadingDialog();
										showCustomToast("保存失败");
									}
								});
							} finally {
								// The connection is released whether decoding and saving succeeded
								// or threw.
								if (connection != null) {
									connection.disconnect();
								}
							}
						}
					}).start();
					// The popup closes at once; the download keeps running on its own thread.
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

		public boolean display() {
			boolean flag = false;
			try {
				URL url = new URL(picUrl2);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				InputStream in = connection.getInputStream();
				Bitmap mMapImage = BitmapFactory.decodeStream(in);
				flag = true;
			} catch (Exception e) {

			}
			return flag;
		}

		public void setOnMapDownloadStateListener(OnMapDownloadStateListener listener) {
			mOnMapDownloadStateListener = listener;
		}
	}

	public interface OnMapDownloadStateListener {
		void onStart();

		void onFinish(String cmd);
	}
}
