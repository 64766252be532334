/*
 * Shows one album as a grid, lets the user tick pictures up to a limit, and on the button press
 * adds the ticked paths to Bimp.drr and returns RESULT_OK. The limit and the replace mode are
 * static fields the caller sets before starting the screen. Tick state lives on each ImageItem,
 * and selected records paths in tap order.
 */
package com.orange.testPic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册里的图片，点选后按“完成”把路径加到 Bimp.drr。
 * maxPicCount：最多几张；isCanChange：为 true 时新选的替换已选的（如头像），否则接在已选的后面
 */
public class ImageGridActivity extends Activity {

	/**
	 * Static, so a value set for one launch stays for later launches until it is changed again.
	 */
	public static boolean isCanChange = false;
	public static int maxPicCount = 3;

	private List<ImageItem> dataList;
	/**
	 * Paths in tap order; this is the order they are appended to Bimp.drr.
	 */
	private List<String> selected = new ArrayList<String>();
	private Button bt;
	private BaseAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// A missing extra leaves an empty grid instead of a crash.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(TestPicActivity.EXTRA_IMAGE_LIST);
		if (dataList == null) {
			dataList = new ArrayList<ImageItem>();
		}
		bt = (Button) findViewById(R.id.bt);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replace mode drops every earlier pick and resets max so Bimp's lists stay in
				// step.
				if (isCanChange) {
					Bimp.drr.clear();
					Bimp.bmp.clear();
					Bimp.max = 0;
				}
				Bimp.drr.addAll(selected);
				setResult(RESULT_OK);
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = dataList.get(position);
				// With a limit of 3 and 2 already in Bimp.drr, append mode leaves room for 1;
				// replace mode allows the full 3.
				int room = isCanChange ? maxPicCount : maxPicCount - Bimp.drr.size();
				// Unticking is always allowed; only a new tick is refused at the limit.
				if (!item.isSelected && selected.size() >= room) {
					Toast.makeText(ImageGridActivity.this, "最多选择" + maxPicCount + "张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					selected.add(item.imagePath);
				} else {
					// remove(Object) drops the first equal path.
					selected.remove(item.imagePath);
				}
				// The button shows the count ticked on this screen, not the total in Bimp.
				bt.setText("完成(" + selected.size() + ")");
				// Redraws the grid so the tick mark follows the new state.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Binds each ImageItem to a grid cell, showing its thumbnail and tick mark.
	 */
	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so only a missing view is inflated.
			if (convertView == null) {
				convertView = View.inflate(ImageGridActivity.this, R.layout.item_image_grid, null);
			}
			ImageItem item = dataList.get(position);
			ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath,
					(ImageView) convertView.findViewById(R.id.image));
			// Set on every bind, because a reused view may still carry the mark of another item.
			convertView.findViewById(R.id.isselected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
