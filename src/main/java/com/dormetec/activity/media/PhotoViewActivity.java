/*
 * Shows one zoomable remote image whose address comes from the EXTRA_IMG_URI extra, with a toolbar
 * that hides on its own and toggles on tap. A Handler holds one pending hide task: it is posted
 * two seconds after setup, reposted for TIME_KEEP after each tap that reveals the toolbar, and
 * cancelled when a tap hides it.
 */
package com.dormetec.activity.media;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity implements PhotoViewAttacher.OnViewTapListener {
	static final String TAG = PhotoViewActivity.class.getSimpleName();
	public static final String EXTRA_IMG_URI = "img_uri";

	private PhotoView img;
	private Toolbar toolbar;
	private Handler handler = new Handler();
	private Runnable runnableHide;
	private static final int TIME_KEEP = 5000;
	private static final int TIME_HIDE = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoview);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		img = (PhotoView) findViewById(R.id.img);
	}

	@Override
	protected void initEvent() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey(EXTRA_IMG_URI)) {
			String strUri = bundle.getString(EXTRA_IMG_URI);

			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setImageUrl(strUri, 480, 850);
		}
		toolbar.setTitle("图片详情");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Kept in a field so that onViewTap can remove this same instance from the handler.
		runnableHide = () -> {
			hideMenu();

		};
		handler.postDelayed(runnableHide, TIME_HIDE);
		img.setOnViewTapListener(this);
	}

	final void hideMenu() {
		toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bar_hide));
		getSupportActionBar().hide();
	}

	private void showMenu() {
		toolbar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bar_show));
		getSupportActionBar().show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow closes the viewer.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (getSupportActionBar().isShowing()) {
			// Cancelling the pending hide matters: otherwise it could fire soon after a later tap
			// shows the toolbar again, cutting its TIME_KEEP display short.
			handler.removeCallbacks(runnableHide);
			hideMenu();
		} else {
			showMenu();
			handler.postDelayed(runnableHide, TIME_KEEP);
		}

	}
}
