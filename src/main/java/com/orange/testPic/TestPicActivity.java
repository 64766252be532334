/*
 * Queries MediaStore for every external image, newest modified first, and groups the rows by
 * folder display name into ImageBucket entries shown as a grid of albums, each with its count and
 * its first picture as the cover. Tapping an album starts ImageGridActivity for a result and
 * passes that album's ImageItem list as a Serializable extra. When that screen returns RESULT_OK
 * this one finishes too, so both close together. The cancel button only closes this screen.
 */
package com.orange.testPic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.anhuipeople.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：按文件夹列出本机图片（MediaStore），点一个相册进入 ImageGridActivity 选图，
 * 选完后一起关闭，选中的路径已在 Bimp.drr 中
 */
public class TestPicActivity extends Activity {

	/**
	 * Key of the extra that carries one album's image list to ImageGridActivity.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Filled once by loadBuckets before the adapter is set; the adapter reads it by position.
	 */
	private List<ImageBucket> dataList = new ArrayList<ImageBucket>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		loadBuckets();
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new BucketAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
				// The cast holds because loadBuckets builds each imageList as an ArrayList, which
				// is Serializable.
				intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position).imageList);
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 读出本机图片，按所在文件夹分组，新的在前 */
	private void loadBuckets() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// Sorting by DATE_MODIFIED descending puts each folder's newest picture first in its
		// bucket, and that picture becomes the cover.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// With no cursor, dataList stays empty and the grid shows no albums.
		if (cursor == null) {
			return;
		}
		// LinkedHashMap keeps buckets in order of first appearance; since rows arrive newest
		// first, the album holding the most recently modified picture is listed first.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			// The full image path also serves as the thumbnail path.
			item.thumbnailPath = item.imagePath;
			String name = cursor.getString(2);
			// The grouping key is only the display name, so folders that share a name are merged
			// into one bucket.
			ImageBucket bucket = buckets.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				buckets.put(name, bucket);
			}
			bucket.imageList.add(item);
			bucket.count++;
		}
		cursor.close();
		// A bucket is created only when an item is added to it, so every bucket in dataList holds
		// at least one image.
		dataList.addAll(buckets.values());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK closes the album list; any other result returns the user to it.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	private class BucketAdapter extends BaseAdapter {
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
			if (convertView == null) {
				convertView = View.inflate(TestPicActivity.this, R.layout.item_image_bucket, null);
			}
			ImageBucket bucket = dataList.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName + "(" + bucket.count + ")");
			ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).thumbnailPath,
					(ImageView) convertView.findViewById(R.id.image));
			return convertView;
		}
	}
}
