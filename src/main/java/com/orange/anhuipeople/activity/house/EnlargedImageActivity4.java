/*
 * Shows a swipeable full-screen gallery of the images in a comma-separated "imags" extra, opening
 * at the entry equal to the "imag" extra and keeping a current/total page counter. With flag "new"
 * the entries are used as full URLs; otherwise each is appended to the fixed upload prefix. Every
 * page view is created and handed to ImageLoader in onCreate, and VpAdapter only adds and removes
 * those views. A long press stores the page's URL in picUrl2 and opens PopupWindows, whose save
 * button downloads and stores that image on a worker thread.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
 * 放大浏览图片，长按可保存图片
 */
public class EnlargedImageActivity4 extends BaseActivity {
	private RelativeLayout newheaderbar_leftBtn;
	private TextView tv_dq, tv_zg;
	private ViewPager mvp;
	/**
	 * Built once in onCreate with one view per entry of rs, so pager positions equal indexes into
	 * rs.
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
	/**
	 * Raw entries of the imags extra, kept so the long-press handler can rebuild the URL of a
	 * page.
	 */
	private String[] rs;
	private String TAG="EnlargedImageActivity";
	/**
	 * Created on the UI thread during construction, so the save thread's posted runnables run
	 * there.
	 */
	Handler handler=new Handler();
	private String picUrl2;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//创建显示配置 
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_news_ads)
				.showImageForEmptyUri(R.drawable.default_news_ads)
				.showImageOnFail(R.drawable.default_news_ads).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
		setContentView(R.layout.activity_enlargedimage);
		initView();  
		Intent intent = getIntent();
		String imag = intent.getStringExtra("imag");
		String imags = intent.getStringExtra("imags");
		String flag = intent.getStringExtra("flag");
		String pattern = ",";
		Pattern pat = Pattern.compile(pattern);
		// The imags extra must be present; an empty string still splits into one entry, so the
		// total then reads 1.
		rs = pat.split(imags);
		Log.i(TAG, "rs.length="+rs.length);
		tv_zg.setText(rs.length+"");
		list = new ArrayList<DragImageView>();
		// Only the exact string "new" selects full URLs; a missing flag falls into the prefixed
		// branch.
		if("new".equals(flag)){
			for (int i = 0; i < rs.length; i++) {
				String picUrl = rs[i] ;	
				final DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options, animateFirstListener);
				list.add(_pic);
			}
		}else{
			for (int i = 0; i < rs.length; i++) {
				String picUrl = "http://www.imagehost.example/upload/file/"+ rs[i];	
				final DragImageView _pic = new DragImageView(getApplication());
				imageLoader.displayImage(picUrl, _pic, options, animateFirstListener);
				list.add(_pic);
			}
		}
		VpAdapter adapter = new VpAdapter();
		mvp.setAdapter(adapter);
		// There is no break, so if imag occurs more than once the last match is shown; with no
		// match the pager stays on page 0 and tv_dq keeps its layout text.
		for (int k = 0; k < rs.length; k++) {
			if (rs[k].equals(imag)) {
				mvp.setCurrentItem(k);
				tv_dq.setText((k + 1) + "");
			}
		}

		mvp.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pager positions are 0-based, so page 0 is shown as 1.
				tv_dq.setText((position + 1) + "");

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		newheaderbar_leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Binds the views of activity_enlargedimage, so it has to run after setContentView.
	 */
	private void initView() {
		mvp = (ViewPager) findViewById(R.id.vp);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_zg = (TextView) findViewById(R.id.tv_zg);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
	}
	@Override
	protected void initViews() {

	}
	@Override
	protected void initEvents() {

	}
	/**
	 * Same identity-based adapter over list as in EnlargedImageActivity3, but list never changes
	 * after onCreate, so destroyItem needs no size check.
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
			// Reattached on each instantiation; position indexes rs directly because pages follow
			// its order.
			dragImageView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					// The upload prefix is added only when flag is not "new"; otherwise the
					// entries are already full URLs.
					picUrl2 = "new".equals(getIntent().getStringExtra("flag")) ? rs[position]
							: "http://www.imagehost.example/upload/file/"+ rs[position];	
					new PopupWindows(EnlargedImageActivity4.this, dragImageView);
					// Returning false leaves the long press unconsumed.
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
	/**
	 * Full-screen popup anchored at the bottom of the long-pressed view, shown as soon as it is
	 * constructed; its save button downloads picUrl2.
	 */
	public class PopupWindows extends PopupWindow {
		private OnMapDownloadStateListener mOnMapDownloadStateListener;

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows2, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));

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
					// Shown on the UI thread; the worker posts back through handler to dismiss it.
					showLoadingDialog("图片正在保存..");
					new Thread(new Runnable() {
						@Override
						public void run() {
							Looper.prepare();
							// Declared outside the try so the outer finally can disconnect it
							// whichever step fails.
							HttpURLConnection conn = null;
							try {
								URL url = new URL(picUrl2);
								conn = (HttpURLConnection) url.openConnection();
								InputStream in = conn.getInputStream();
								Bitmap mMapImage;
								try {
									mMapImage = BitmapFactory.decodeStream(in);
								} finally {
									// Closes the stream even if decoding throws.
									in.close();
								}
								// The returned path is not kept, so the success toast names no
								// location.
								PhotoUtils.savePhotoToSDCard(mMapImage);
								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showCustomToast("已保存在SD卡中");
									}
								});

							} catch (Exception e) {
								// Any failure in URL parsing, download or saving leads to the same
								// failure toast.
								handler.post(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showCustomToast("保存失败");
									}
								});
							} finally {
								if (conn != null) {
									conn.disconnect();
								}
							}
						}
					}).start();
					// The popup closes at once while the download continues on its own thread.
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
			// True when the connection opens and decodeStream returns without throwing, even if it
			// returns null for undecodable data; the network work runs on the calling thread.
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

		public void setOnMapDownloadStateListener(OnMapDownloadStateListener listener) {
			mOnMapDownloadStateListener = listener;
		}

	}
	 /**
	  * Callbacks for the start and end of a download, onFinish receiving the saved file path; both
	  * PopupWindows classes accept one through setOnMapDownloadStateListener.
	  */
	 public interface OnMapDownloadStateListener {
         void onStart();

         void onFinish(String filePath);
 	}
}
