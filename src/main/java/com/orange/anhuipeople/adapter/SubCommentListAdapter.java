/*
 * Shows a list of Comment rows (avatar, name, time and content) using the dynamic_item layout, in
 * the same way as the baoliao adapter. Recycled row views carry a ViewHolder in their tag, so
 * child lookups happen only on first inflation. Avatar images are fetched through ImageLoader with
 * options fixed in the constructor, while the text fields are set on every call. Each comment's
 * action chooses between plain content and a reply line whose target name is coloured.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

public class SubCommentListAdapter extends MyBaseAdapter<Comment, ListView> {

	/**
	 * One listener instance serves every row.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public SubCommentListAdapter(Context context, List<Comment> list) {
		super(context, list);
		// Any loading, empty-URI or failed avatar falls back to the same drawable; images are
		// cached in memory and on disk and drawn with corner radius 3.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_nologin)
				.showImageForEmptyUri(R.drawable.avatar_nologin)
				.showImageOnFail(R.drawable.avatar_nologin)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(3)).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and wires a fresh row only when the list has none to recycle.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dynamic_item, null);

			viewHolder.dynamic_item_header = (CircularImage) convertView
					.findViewById(R.id.dynamic_item_header);

			viewHolder.dynamic_item_title = (TextView) convertView
					.findViewById(R.id.dynamic_item_title);

			viewHolder.dynamic_item_time = (TextView) convertView
					.findViewById(R.id.dynamic_item_time);

			viewHolder.dynamic_item_content = (TextView) convertView
					.findViewById(R.id.dynamic_item_content);

			// Storing the holder lets later calls with this view skip findViewById.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Comment comments = list.get(position);
		String url = "http://www.newsportal.example/upload/file/" + comments.getImg();
		imageLoader.displayImage(url, viewHolder.dynamic_item_header, options,
				animateFirstListener);

		viewHolder.dynamic_item_title.setText(comments.getMname());

		String time = comments.getCtime();
		viewHolder.dynamic_item_time.setText(time);

		// The literal comes first, so a null action falls to the reply branch without throwing.
		if ("p".equals(comments.getAction())) {
			viewHolder.dynamic_item_content.setText(comments.getConcent());
		} else {
			// The prefix is two characters long, so the name starts at index 2; a name of length 3
			// gives a coloured span from 2 to 5.
			String name2 = comments.getName2();
			SpannableStringBuilder style = new SpannableStringBuilder("回复"
					+ name2 + ":" + comments.getConcent());

			// 设置指定位置textview的前景色
			style.setSpan(new ForegroundColorSpan(Color.argb(255, 87, 107, 149)), 2, 2 + name2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			viewHolder.dynamic_item_content.setText(style);
		}

		// Returns the row view, whether recycled or new.
		return convertView;
	}

	class ViewHolder {
		public CircularImage dynamic_item_header;
		public TextView dynamic_item_title;
		public TextView dynamic_item_time;
		public TextView dynamic_item_content;
	}

}
