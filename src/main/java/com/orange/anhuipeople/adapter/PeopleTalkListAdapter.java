/*
 * Binds Comment records to item_dajiazaishuo rows and caches each row's widgets in a ViewHolder. A
 * row shows an avatar, a shortened name, a trimmed time and up to 100 characters of content.
 * Longer content reveals a "read all" area that sends the full text to
 * LiveActivity.instance.showDetail. When a comment has a parent comment, a nested block shows it
 * with the same time and content rules. The discuss area calls displayComment on the adapter's
 * context when that context is a LiveActivity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.LiveActivity;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

public class PeopleTalkListAdapter extends BaseAdapter {
	private List<Comment> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context context;

	public PeopleTalkListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the list is shown, because getCount and getView read the list
	 * directly.
	 */
	public void setList(List<Comment> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers have to take
		// items from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Widgets are looked up once per inflated view and stored in its tag. Recycled views take
		// the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_dajiazaishuo, null);
			holder.item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
			holder.item_personal_img2 = (CircularImage) convertView.findViewById(R.id.item_personal_img2);
			holder.iv_discuss = (RelativeLayout) convertView.findViewById(R.id.iv_discuss);
			holder.ll_subcomment = (LinearLayout) convertView.findViewById(R.id.ll_subcomment);
			holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
			holder.tv_main_name = (TextView) convertView.findViewById(R.id.tv_main_name);
			holder.tv_main_time = (TextView) convertView.findViewById(R.id.tv_main_time);
			holder.tv_main_content = (TextView) convertView.findViewById(R.id.tv_main_content);
			holder.tv_sub_name = (TextView) convertView.findViewById(R.id.tv_sub_name);
			holder.tv_sub_time = (TextView) convertView.findViewById(R.id.tv_sub_time);
			holder.tv_sub_content = (TextView) convertView.findViewById(R.id.tv_sub_content);
			holder.rl_all_main = (RelativeLayout) convertView.findViewById(R.id.rl_all_main);
			holder.rl_all_sub = (RelativeLayout) convertView.findViewById(R.id.rl_all_sub);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment  c = list.get(position);
		// The avatar URL is the fixed upload base followed by the commenter's img, loaded with the
		// shared user options from Utils.
		imageLoader.displayImage("http://www.photohost.example/upload/file/" + c.getImg(), holder.item_personal_img, Utils.userOptions, animateFirstListener);
		String main_name = c.getMname();
		if (StringUtil.isNotEmptyString(main_name)) {
			// Names longer than 5 characters keep their first 5 characters plus "...". Example: a
			// 7-character name becomes 8 characters on screen. A name of 5 characters or fewer is
			// shown unchanged.
			if(main_name.length()>5){
				main_name=main_name.substring(0,5);
				main_name=main_name+"...";
			}
		}
		holder.tv_main_name.setText(main_name);
		// The listener is set again on every bind so that it captures this row's comment. It does
		// nothing unless the context is a LiveActivity.
		holder.iv_discuss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof LiveActivity) {
					LiveActivity lv = (LiveActivity) context;
					lv.displayComment(c);
				}
			}
		});
		String main_time = c.getCtime();
		if (StringUtil.isNotEmptyString(main_time)) {
			// Values of 17 characters or fewer are shown unchanged. Longer ones keep characters 5
			// to 15. Example: a 19-character value shaped like yyyy-MM-dd HH:mm:ss becomes MM-dd
			// HH:mm.
			if (main_time.length() > 17) {
				main_time = main_time.substring(5, 16);
			}
		}
		holder.tv_main_time.setText(main_time);
		String main_content = c.getConcent();
		// Content that StringUtil.isNullString flags is replaced by an empty string before its
		// length is read.
		if (StringUtil.isNullString(main_content)) {
			main_content = "";
		}
		// Over 100 characters, only the first 100 are shown, and rl_all_main passes the full text
		// from the comment to showDetail. Example: a 150-character comment shows 100 characters.
		// Shorter content hides rl_all_main so a recycled row does not keep it.
		if(main_content.length()>100){
			main_content=main_content.substring(0,100);
			holder.rl_all_main.setVisibility(View.VISIBLE);
			holder.rl_all_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LiveActivity.instance.showDetail(c.getConcent());
				}
			});
		}else{
			holder.rl_all_main.setVisibility(View.GONE);
		}
		holder.tv_main_content.setText(main_content);
		// The parent block follows the same time and 100-character rules as the main comment, but
		// the name is not shortened. With no parent comment the block is hidden, which also clears
		// a recycled row.
		if (c.getParentcomm() != null) {
			holder.ll_subcomment.setVisibility(View.VISIBLE);
			imageLoader.displayImage("http://www.photohost.example/upload/file/" + c.getParentcomm().getImg(), holder.item_personal_img2, Utils.userOptions, animateFirstListener);
			String sub_name = c.getParentcomm().getMname();
			holder.tv_sub_name.setText(sub_name);
			String sub_time = c.getParentcomm().getCtime();
			if (StringUtil.isNotEmptyString(sub_time)) {
				if (sub_time.length() > 17) {
					sub_time = sub_time.substring(5, 16);
				}
			}
			holder.tv_sub_time.setText(sub_time);
			String sub_content = c.getParentcomm().getConcent();
			if (StringUtil.isNullString(sub_content)) {
				sub_content = "";
			}
			if(sub_content.length()>100){
				sub_content=sub_content.substring(0,100);
				holder.rl_all_sub.setVisibility(View.VISIBLE);
				holder.rl_all_sub.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LiveActivity.instance.showDetail(c.getParentcomm().getConcent());
					}
				});
			}else{
				holder.rl_all_sub.setVisibility(View.GONE);
			}
			holder.tv_sub_content.setText(sub_content);
		} else {
			holder.ll_subcomment.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private CircularImage item_personal_img;
		private CircularImage item_personal_img2;
		private RelativeLayout iv_discuss;
		private LinearLayout ll_subcomment;
		private LinearLayout ll_container;
		private TextView tv_main_name;
		private TextView tv_main_time;
		private TextView tv_main_content;
		private TextView tv_sub_name;
		private TextView tv_sub_time;
		private TextView tv_sub_content;
		private RelativeLayout rl_all_main;
		private RelativeLayout rl_all_sub;
	}
}
