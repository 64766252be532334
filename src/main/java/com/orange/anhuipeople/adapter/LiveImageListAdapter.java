/*
 * Shows one image per row from a list of file names set by setList. Each image is loaded with
 * Universal Image Loader from the upload path, and the default avatar appears while loading, for
 * an empty address and on failure.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.anhuipeople.R;

import java.util.List;

/**
 * 直播动态的图片列表adapter（每行一张图）
 */
public class LiveImageListAdapter extends MyBaseAdapter<String, ListView> {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public LiveImageListAdapter(Context context) {
		// Built without rows: setList must run before the list is shown, since getCount reads
		// list.size().
		super(context, null);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar_director)
				.showImageForEmptyUri(R.drawable.default_avatar_director)
				.showImageOnFail(R.drawable.default_avatar_director)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after setting it.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are the bare ImageView made below, so the cast holds; new rows fill the
		// width and keep the image's aspect ratio.
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new ImageView(context);
			img.setAdjustViewBounds(true);
			img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		imageLoader.displayImage("http://www.newsportal.example/upload/file/" + list.get(position), img, options);
		return img;
	}
}
