/*
 * Binds Homepl message entries to rows that show an avatar, a name, a shortened time and the
 * message text. setList must be called before the adapter is attached, because getCount, getItem
 * and getView read the list directly.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Homepl;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

/**
 * 留言列表adapter
 * 
 */
public class LiuYanAdapter extends BaseAdapter {
	// ImageLoader 图片加载器
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context context;
	private DisplayImageOptions options;
	/**
	 * Shared by every instance and overwritten on each getView call, so it holds the name of the
	 * row bound most recently.
	 */
	public static String userName;

	public LiuYanAdapter(Context context) {
		this.context = context;
		options = Utils.userOptions;
	}

	private List<Homepl> list;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Homepl> getList() {
		return list;
	}

	public void setList(List<Homepl> list) {
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when the list view has no old row to reuse, so every
			// field below is set again on each call.
			convertView = View.inflate(context, R.layout.activity_liuyan_lv,
					null);
		}
		Homepl item = list.get(position);

		CircularImage avatar = (CircularImage) convertView
				.findViewById(R.id.item_personal_img);
		String imgName = item.getZimg();
		// The avatar URL is the entry's image name appended to a fixed upload path.
		String picUrl = "http://www.newsportal.example/upload/file/" + imgName;
		// 图片
		imageLoader.displayImage(picUrl, avatar, options, animateFirstListener);

		// 用户名
		TextView tv_xm = (TextView) convertView.findViewById(R.id.tv_xm);
		userName = item.getZname();
		tv_xm.setText(userName);
		// 时间
		String time = item.getLtime();
		// A time longer than 17 characters is cut to the 11 characters at indexes 5 to 15. Empty,
		// null or shorter values are shown as they are.
		if (StringUtil.isNotEmptyString(time) && time.length() > 17) {
			time = time.substring(5, 16);
		}
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		tv_time.setText(time);

		// 留言信息
		String content = item.getContent();
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_message);
		tv_content.setText(content);

		return convertView;
	}

}
