/*
 * Shows remote photos grouped by category: a horizontal tab strip lists the categories, and a
 * swipeable pager shows the photos of the selected one with a "current/total" counter. The groups
 * arrive as JSON in the "pics" extra and are parsed into a map from category name to file names;
 * types holds the names in tab order and picList holds the list being shown. Selecting a tab swaps
 * picList and installs a fresh pager adapter. Because both the counter and the adapter read
 * picList, it is the shared state the rest of the screen follows.
 */
package com.dormetec.activity.media;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.dormetec.activity.BaseActivity;
import com.dormetec.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerPhotoViewActivity extends BaseActivity {
	static final String TAG = ViewPagerPhotoViewActivity.class.getSimpleName();

	private HackyViewPager viewPager;
	private SamplePagerAdapter adapter;
	private PicTypeAdapter typeAdapter;
	private Toolbar toolbar;
	private TextView tv_count;
	private RecyclerView recy_type;
	private List<String> types = new ArrayList<>();
	private List<String> picList = new ArrayList<>();
	private Map<String, List<String>> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vp_photoview);
		initView();
		initEvent();
		// initEvent must run first because initPicDatas notifies typeAdapter, which initEvent
		// creates; an exception thrown while parsing goes to the empty error callback, and the
		// pager is left without an adapter.
		Observable.defer(() -> Observable.just(initPicDatas())).subscribe((res) -> {

			adapter = new SamplePagerAdapter();
			viewPager.setAdapter(adapter);

		}, (throwable) -> {

		});

	}

	private boolean initPicDatas() {
		if (getIntent().getExtras() != null) {
			pics = _gson.fromJson(getIntent().getExtras().getString("pics"), new TypeToken<Map<String, List<String>>>() {
			}.getType());
			// A missing "pics" extra or a JSON null yields null, so replacing it with an empty map
			// keeps later code free of null checks.
			if (pics == null) {
				pics = new HashMap<>();
			}
		} else {
			pics = new HashMap<>();
		}

		// Collect the type names; the first type's pictures are shown initially
		Iterator<String> iterator = pics.keySet().iterator();
		// Tab order is the map's key iteration order; with an empty map no tab exists, picList
		// stays the empty initial list and the counter reads "1/0".
		for (int i = 0; i < pics.size(); i++) {
			if (iterator.hasNext()) {
				String type = iterator.next();
				types.add(type);
				if (i == 0) {
					picList = pics.get(type);
				}
			}
		}
		tv_count.setText("1/" + picList.size());
		typeAdapter.notifyDataSetChanged();
		return true;
	}

	@Override
	protected void initView() {
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		recy_type = (RecyclerView) findViewById(R.id.recy_type);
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
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recy_type.setLayoutManager(manager);
		typeAdapter = new PicTypeAdapter();
		recy_type.setAdapter(typeAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Reads picList at call time, so after a tab switch the total reflects the new
				// category.
				tv_count.setText(arg0 + 1 + "/" + picList.size());
			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Pages are built from the file name appended to a fixed base path, the same way as in
			// the single-list gallery.
			photoView.setImageUrl("http://images.example/upload/file/" + picList.get(position), 360, 216);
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

	class PicTypeAdapter extends RecyclerView.Adapter<PicTypeAdapter.MyViewHolder> {

		/**
		 * Index of the highlighted tab; it starts at 0 to match the first category that
		 * initPicDatas loads into picList.
		 */
		private int currentPos = 0;

		class MyViewHolder extends RecyclerView.ViewHolder {

			TextView tv_title;
			LinearLayout ll_view;

			public MyViewHolder(View itemView) {
				super(itemView);
				ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
				tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			}

		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(LayoutInflater.from(ViewPagerPhotoViewActivity.this).inflate(R.layout.item_pic_type, parent, false));
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			if (position == currentPos) {
				holder.tv_title.setTextColor(getResources().getColor(R.color.white));
				holder.ll_view.setBackgroundResource(R.drawable.bg_pic_type_p);
			} else {
				holder.tv_title.setTextColor(getResources().getColor(R.color.text_content));
				holder.ll_view.setBackgroundResource(android.R.color.black);
			}
			holder.tv_title.setText(types.get(position));
			holder.ll_view.setOnClickListener(v -> {
				// Tapping the highlighted tab does nothing; tapping another tab swaps in its
				// photos and a new adapter, which puts the pager back on page one to match the
				// reset counter, then rebinds all tabs so the highlight moves.
				if (position != currentPos) {
					picList = pics.get(types.get(position));
					tv_count.setText("1/" + picList.size());
					viewPager.setAdapter(new SamplePagerAdapter());
					currentPos = position;
					notifyDataSetChanged();
				}

			});

		}

		@Override
		public int getItemCount() {
			return types.size();
		}

	}
}
