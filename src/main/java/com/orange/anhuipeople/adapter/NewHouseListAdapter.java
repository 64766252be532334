/*
 * Binds Newhome entries to listing rows. Each row shows a cover image, a name, a sale status
 * colored by its value, location, area and price, then either an e-commerce description or a plain
 * address, and up to three feature labels. setCurrentStatus sets the mode that getView reads. In
 * STATUS_DELETE, each row's delete button calls deleteNewHouseInfo, which reaches
 * FavoriteMyNewHouseActivity.instance only when the list type is LIST_TYPE_MY_FAVORITE. Rows
 * already on screen keep their old mode until the list view binds them again. setList must be
 * called before the adapter is used.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.FavoriteMyNewHouseActivity;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;

/**
 * 我的房屋列表adapter
 * 
 */
public class NewHouseListAdapter extends BaseAdapter {

	/**
	 * Modes passed to setCurrentStatus. getView sets button visibility only for STATUS_NORMAL and
	 * STATUS_DELETE.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_EDIT_DELETE = 1;
	public static final int STATUS_DELETE = 2;

	/**
	 * List kinds. Only LIST_TYPE_MY_FAVORITE lets deleteNewHouseInfo act on a click.
	 */
	public static final int LIST_TYPE_MY_HOUSE = 0;
	public static final int LIST_TYPE_MY_FAVORITE = 1;

	/**
	 * Values stored as currentType by setCurrentStatus.
	 */
	public static final int TYPE_SECOND = 0;
	public static final int TYPE_RENT = 1;
	public static final int TYPE_NULL = -1;

	/**
	 * Static and overwritten by each getView call, so it holds the name of the row bound most
	 * recently.
	 */
	public static String title;

	/**
	 * Until setCurrentStatus is called, the adapter is in normal mode, has no type and treats the
	 * list as the user's own houses.
	 */
	private int currentStatus = STATUS_NORMAL;
	private int currentType = TYPE_NULL;
	private int currentListType = LIST_TYPE_MY_HOUSE;

	private Context context = null;

	/**
	 * ImageLoader 图片加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public NewHouseListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loading, an empty URI and a failure all show the default single-news image. Images are
		// cached in memory and on disk and drawn with a rounding radius of 0.
		options = new DisplayImageOptions.Builder()
				// resource or drawable
				.showImageOnLoading(R.drawable.default_news_single)
				// resource or drawable
				.showImageForEmptyUri(R.drawable.default_news_single)
				// resource or drawable
				.showImageOnFail(R.drawable.default_news_single).cacheInMemory(
						true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}


	/**
	 * 新房列表数据
	 */
	private List<Newhome> list;

	public List<Newhome> getList() {
		return list;
	}

	public void setList(List<Newhome> list) {
		this.list = list;
	}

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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Newhome appHouse = list.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_house_new_old, null);
		}

		// 图片
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		String imgName = appHouse.getIco();
		// The cover URL is the entry's icon name appended to a fixed upload path.
		String picUrl = "http://www.newsportal.example/upload/file/" + imgName;
		imageLoader.displayImage(picUrl, img, options, animateFirstListener);
		// 电商标志
		ImageView iv_dianshang = (ImageView) convertView
				.findViewById(R.id.iv_dianshang);
		TextView tv_address = (TextView) convertView
				.findViewById(R.id.tv_address);
		// 电商新房
		RelativeLayout rl_dianshan = (RelativeLayout) convertView
				.findViewById(R.id.rl_dianshan);
		// 标题
		TextView tv_title = (TextView) convertView.findViewById(R.id.title);
		title = appHouse.getHomename();
		tv_title.setText(title);

		// 新房在售楼房状态
		TextView tv_status = (TextView) convertView
				.findViewById(R.id.tv_status);
		String status = appHouse.getIssale();
		tv_status.setText(status);
		// Each of five known status strings picks its own fixed opaque ARGB text color. Any other
		// value, including null, falls to the last color.
		if ("新房".equals(status)) {
			tv_status.setTextColor(0xff91ca4d);
		} else if ("在售".equals(status)) {
			tv_status.setTextColor(0xffff9534);
		} else if ("售罄".equals(status)) {
			tv_status.setTextColor(0xff808080);
		} else if ("停售".equals(status)) {
			tv_status.setTextColor(0xfff0f0f0);
		} else if ("尾房".equals(status)) {
			tv_status.setTextColor(0xffdb453a);
		} else {
			tv_status.setTextColor(0xff34b3e6);
		}

		// 距离
		TextView tv_distance = (TextView) convertView
				.findViewById(R.id.tv_distance);
		String distance = appHouse.getLocation();
		tv_distance.setText(distance);
		// 区域
		TextView tv_position = (TextView) convertView
				.findViewById(R.id.tv_position);
		String area = appHouse.getArea();
		tv_position.setText(area);

		// 价格
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		String price = appHouse.getPrice();
		tv_price.setText(price);

		// Both optional areas are hidden first, so a recycled row starts clean. Then exactly one
		// is shown, depending on whether getOretail equals "是".
		rl_dianshan.setVisibility(View.GONE);
		tv_address.setVisibility(View.GONE);
		// 电商新房
		if ("是".equals(appHouse.getOretail())) {
			// In the e-commerce case the badge and the Represent text are shown. Every other entry
			// shows its address instead.
			rl_dianshan.setVisibility(View.VISIBLE);
			iv_dianshang.setVisibility(View.VISIBLE);
			TextView tv_position_detail = (TextView) convertView
					.findViewById(R.id.tv_position_detail);
			tv_position_detail.setVisibility(View.VISIBLE);
			String position_detail = appHouse.getRepresent();
			tv_position_detail.setText(position_detail);

		} else {
			tv_address.setVisibility(View.VISIBLE);
			tv_address.setText(appHouse.getAddress());
		}

		// 编辑
		Button btn_edit = (Button) convertView.findViewById(R.id.rl_edit);
		// 删除
		Button btn_delete = (Button) convertView.findViewById(R.id.rl_delete);
		// Only these two modes set the edit and delete buttons' visibility.
		if (currentStatus == STATUS_NORMAL) {
			// 正常状态下隐藏编辑删除按钮
			btn_edit.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_DELETE) {
			btn_edit.setVisibility(View.GONE);
			btn_delete.setVisibility(View.VISIBLE);
		}

		if (currentStatus == STATUS_DELETE) {
			// 显示删除按钮
			btn_edit.setVisibility(View.GONE);
			btn_delete.setVisibility(View.VISIBLE);
			// The listener captures the position from this bind, so a click deletes the entry at
			// that index through deleteNewHouseInfo.
			btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 提交删除
					deleteNewHouseInfo(position);
				}

			});
		}

		// 特色
		String feature = appHouse.getFeature();
		// Features are split on the full-width comma. A null feature shows no labels. Only the first
		// three parts are shown, e.g. "A，B，C，D" fills three labels and drops "D".
		String feature_1[] = feature == null ? new String[0] : feature.split("，");
		RelativeLayout layout = (RelativeLayout) convertView
				.findViewById(R.id.rl_feature);

		TextView tv_remark1 = (TextView) convertView
				.findViewById(R.id.tv_remark1);
		TextView tv_remark2 = (TextView) convertView
				.findViewById(R.id.tv_remark2);
		TextView tv_remark3 = (TextView) convertView
				.findViewById(R.id.tv_remark3);
		// All three labels are hidden before the loop, so a recycled row does not keep labels from
		// an entry that had more features.
		tv_remark1.setVisibility(View.GONE);
		tv_remark2.setVisibility(View.GONE);
		tv_remark3.setVisibility(View.GONE);
		for (int i = 0; i < feature_1.length; i++) {
			if (i == 0) {
				tv_remark1.setVisibility(View.VISIBLE);
				tv_remark1.setText(feature_1[i]);
			} else if (i == 1) {
				tv_remark2.setVisibility(View.VISIBLE);
				tv_remark2.setText(feature_1[i]);
			} else if (i == 2) {
				tv_remark3.setVisibility(View.VISIBLE);
				tv_remark3.setText(feature_1[i]);
				break;
			}

		}
		return convertView;
	}

	/**
	 * 删除收藏的新房信息
	 * 
	 * @param position
	 */
	protected void deleteNewHouseInfo(int position) {
		// In the favorite list, the entry's position and its nid are both passed to the activity's
		// deleteServerFavorite. In any other list type the click does nothing.
		Newhome appHouse = list.get(position);
		if (currentListType == LIST_TYPE_MY_FAVORITE) {
			// 删除收藏
			FavoriteMyNewHouseActivity.instance.deleteServerFavorite(position, appHouse
					.getNid());
		}

	}


	/**
	 * 设置当前对象的状态
	 * 
	 * @param currentStatus
	 * @param currentType
	 * @param currentListType
	 */
	public void setCurrentStatus(int currentStatus, int currentType,
			int currentListType) {
		// All three mode fields are replaced together.
		this.currentStatus = currentStatus;
		this.currentType = currentType;
		this.currentListType = currentListType;
	}

	public class ViewHolder {
		/**
		 * 标题信息
		 */
		public TextView title;
		/**
		 * 概述
		 */
		public TextView summary;
		/**
		 * 配图
		 */
		public ImageView pic;
		/**
		 * 阅读全文
		 */
		public RelativeLayout rl_readAll;
		/**
		 * 创建时间
		 */
		public TextView createTime;
		/**
		 * 电商新房标志
		 */
		public ImageView business_new;
	}

}
