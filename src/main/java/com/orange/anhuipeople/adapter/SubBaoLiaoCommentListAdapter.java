/*
 * Renders Comment entries as rows of dynamic_item: an avatar, the nickname, the time, up to three
 * attached pictures and the content text. context and list come from MyBaseAdapter. The holder
 * caches the avatar and the three text views, while the picture slots are looked up on every call.
 * For a reply entry, the content is prefixed with "回复", the other user's name and a colon, and
 * that name is coloured. The avatar and the pictures all load with the same display options.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**动态Adapter*/
public class SubBaoLiaoCommentListAdapter extends MyBaseAdapter<Comment, ListView>{

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public SubBaoLiaoCommentListAdapter(Context context,
			List<Comment> list) {
		super(context, list);
		// These options serve the avatar and the pictures alike: avatar_nologin shows while
		// loading, for an empty URI and on failure; bitmaps are cached in memory and on disk, EXIF
		// orientation is honoured, and corners are rounded with a radius of 3.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.avatar_nologin)
		.showImageForEmptyUri(R.drawable.avatar_nologin)
		.showImageOnFail(R.drawable.avatar_nologin).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(3)).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.dynamic_item, null);
			
			holder.dynamic_item_header = (CircularImage) convertView
				.findViewById(R.id.dynamic_item_header);
		
			holder.dynamic_item_title = (TextView) convertView.findViewById(R.id.dynamic_item_title);
			holder.dynamic_item_time = (TextView) convertView.findViewById(R.id.dynamic_item_time);
			holder.dynamic_item_content = (TextView) convertView.findViewById(R.id.dynamic_item_content);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Comment comment = list.get(position);

		// These views are found by id on every call rather than being kept in the holder.
		LinearLayout ll_news_title = (LinearLayout) convertView.findViewById(R.id.ll_news_title);
		ImageView news_iv_img1 = (ImageView) convertView.findViewById(R.id.news_iv_img1);
		ImageView news_iv_img2 = (ImageView) convertView.findViewById(R.id.news_iv_img2);
		ImageView news_iv_img3 = (ImageView) convertView.findViewById(R.id.news_iv_img3);
		//评论图片
		List<String> imgList = comment.getImgs();
		// Comment pictures go into up to three slots. With one or two pictures the later slots are
		// hidden; with three or more the first three are loaded. A null or empty list hides the
		// picture row.
		ll_news_title.setVisibility(View.GONE);
		if(imgList!=null){
			// Copies the names into an array so the picture count can be read from its length.
			String[] imgName = imgList.toArray(new String[imgList.size()]);
			if(imgName.length>0){
				ll_news_title.setVisibility(View.VISIBLE);
				// Slots are hidden or shown here according to the number of pictures.
				if(imgName.length==1){
					String userpicUrl = "http://www.portal.example/upload/file/" + imgName[0];
					imageLoader.displayImage(userpicUrl, news_iv_img1, options,
							animateFirstListener);
					news_iv_img2.setVisibility(View.GONE);
					news_iv_img3.setVisibility(View.GONE);
				} else if(imgName.length==2){
					String userpicUrl = "http://www.portal.example/upload/file/" + imgName[0];
					imageLoader.displayImage(userpicUrl, news_iv_img1, options,
							animateFirstListener);
					String userpicUrl2 = "http://www.portal.example/upload/file/" + imgName[1];
					imageLoader.displayImage(userpicUrl2, news_iv_img2, options,
							animateFirstListener);
					news_iv_img2.setVisibility(View.VISIBLE);
					news_iv_img3.setVisibility(View.GONE);
				} else if(imgName.length>=3){
					String userpicUrl1 = "http://www.portal.example/upload/file/" + imgName[0];
					imageLoader.displayImage(userpicUrl1, news_iv_img1, options,
							animateFirstListener);
					String userpicUrl2 = "http://www.portal.example/upload/file/" + imgName[1];
					imageLoader.displayImage(userpicUrl2, news_iv_img2, options,
							animateFirstListener);
					String userpicUrl3 = "http://www.portal.example/upload/file/" + imgName[2];
					imageLoader.displayImage(userpicUrl3, news_iv_img3, options,
							animateFirstListener);
					news_iv_img2.setVisibility(View.VISIBLE);
					news_iv_img3.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The avatar URL is built from the comment's own image name with no empty check; if
		// loading fails, the options show the placeholder.
		String imgUrl = "http://www.portal.example/upload/file/" + comment.getImg();
		imageLoader.displayImage(imgUrl, holder.dynamic_item_header, options,
				animateFirstListener);
		holder.dynamic_item_title.setText(comment.getMname());//用户昵称
		String time = comment.getCtime();
		holder.dynamic_item_time.setText(time);
		// 回复时高亮显示被回复者的名字
		if ("h".equals(comment.getAction())) {
			holder.dynamic_item_content.setText(comment.getConcent());
		} else {
			// name2 must not be null here, because its length sets where the coloured span ends.
			String name2  = comment.getName2();
			SpannableStringBuilder fontStyleBuilder;
			fontStyleBuilder = new SpannableStringBuilder("回复"+name2 + ":"
					+ comment.getConcent());
			// The span runs from index 2, just past the two-character "回复" prefix, to the
			// exclusive end name2.length()+2, so only the name is coloured: name2 "abc" colours
			// indices 2 to 4, and the colon and content keep the default colour. The colour is
			// opaque RGB 87, 107, 149.
			fontStyleBuilder.setSpan(new ForegroundColorSpan(Color.argb(255, 87, 107, 149)), 2, name2.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.dynamic_item_content.setText(fontStyleBuilder);
		}
		return convertView;
	}

	/**
	 * Caches the avatar and the three text views of a row, so a recycled row skips looking them up
	 * again.
	 */
	class ViewHolder {
		public CircularImage dynamic_item_header;
		public TextView dynamic_item_title;
		public TextView dynamic_item_time;
		public TextView dynamic_item_content;
		
	}
}
