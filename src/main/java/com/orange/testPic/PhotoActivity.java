/*
 * Shows the bitmaps of Bimp.bmp in a swipeable pager, opening at the index given by the "ID"
 * extra, and lets the user delete the picture on screen. A deletion removes the same index from
 * Bimp.bmp and Bimp.drr and decrements Bimp.max, so those static lists are shared state that must
 * stay aligned by index. The adapter keeps no copy of its own, so notifying it after a removal is
 * enough to rebuild the pages.
 */
package com.orange.testPic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orange.anhuipeople.R;

/**
 * 已选图片的大图预览，从 "ID" 那张开始，可删除当前这张（从 Bimp 中去掉）
 */
public class PhotoActivity extends Activity {

	private ViewPager pager;
	private PagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		pager = (ViewPager) findViewById(R.id.viewpager);
		// getCount and instantiateItem read Bimp.bmp on every call, so the pager always follows
		// the current contents of that list.
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return Bimp.bmp.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(PhotoActivity.this);
				img.setImageBitmap(Bimp.bmp.get(position));
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page on
				// notifyDataSetChanged; otherwise pages already built would keep showing a removed
				// bitmap.
				return POSITION_NONE;
			}
		};
		pager.setAdapter(adapter);
		// Without the extra, the pager starts at the first picture.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = pager.getCurrentItem();
				if (i >= Bimp.bmp.size()) {
					return;
				}
				// The same index is removed from both lists to keep them paired, e.g. deleting
				// index 1 of three pictures shifts the former index 2 into position 1 in both
				// lists.
				Bimp.bmp.remove(i);
				Bimp.drr.remove(i);
				Bimp.max--;
				// Once the last picture is deleted there is nothing left to page through, so the
				// screen closes.
				if (Bimp.bmp.isEmpty()) {
					finish();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
		findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
