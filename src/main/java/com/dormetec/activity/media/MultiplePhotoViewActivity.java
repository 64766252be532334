/*
 * Shows a swipeable gallery of remote photos passed as a comma-separated list of file names,
 * opening at a chosen image and keeping a "current/total" counter in step with the page. onCreate
 * finds the views, then sets up the toolbar and page listener, then parses the extras, and it
 * attaches the pager adapter only if parsing succeeded. The parsed imgList is the shared state
 * that both the counter and the adapter read.
 */
package com.dormetec.activity.media;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import uk.co.senab.photoview.PhotoView;

public class MultiplePhotoViewActivity extends BaseActivity {
	static final String TAG = MultiplePhotoViewActivity.class.getSimpleName();
	private HackyViewPager viewPager;
	private SamplePagerAdapter adapter;
	private Toolbar toolbar;
	private TextView tv_count;
	private String currentImg;
	int position;
	private List<String> imgList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_multiple_photoview);
		initView();
		initEvent();
		// With no scheduler this runs synchronously on the main thread inside onCreate, so
		// initPicDatas may touch tv_count; it must follow initView, which finds the views.
		Observable.defer(() -> Observable.just(initPicDatas())).subscribe((res) -> {
			if (res) {
				adapter = new SamplePagerAdapter();
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(position);
			}
		}, (throwable) -> {

		});

	}

	private boolean initPicDatas() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			currentImg = bundle.getString("img");
			try {
				// A missing "imgs" extra makes getString return null and split throw; the
				// exception is caught and reported as false, so no adapter is attached.
				String[] imgs = bundle.getString("imgs").split(",");
				for (String img : imgs) {
					imgList.add(img);
				}
			} catch (Exception e) {
				return false;
			}

		}
		// For "a.jpg,b.jpg,c.jpg" with img "b.jpg", position is 1 and the counter reads "2/3"; if
		// img is not in the list, the first photo is shown and the counter reads "1/3".
		position = imgList.indexOf(currentImg);
		if (position < 0 && !imgList.isEmpty()) {
			position = 0;
		}
		tv_count.setText(position + 1 + "/" + imgList.size());
		return true;
	}

	@Override
	protected void initView() {
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tv_count = (TextView) findViewById(R.id.tv_count);
	}

	@Override
	protected void initEvent() {
		if (getIntent().getExtras() == null) {
			toolbar.setTitle("");
		} else {
			toolbar.setTitle(getIntent().getExtras().getString("title", ""));
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tv_count.setText(position + 1 + "/" + imgList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Each page builds its own PhotoView from the file name appended to a fixed base path;
			// destroyItem removes it when the pager drops the page.
			photoView.setImageUrl("http://images.example/upload/file/" + imgList.get(position), 360, 216);
			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
