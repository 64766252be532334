/*
 * Feeds a grid of ArticleClass channel cells in one of two modes chosen by currentClassType. In
 * mode 0 the look of each cell follows the popup's static currentStatus, and a tap forwards the
 * cell's label text to NewsTypePopupWindow.changeItem. In mode 1 a tap copies the channel into
 * list_default, removes it from list_other, refreshes both of the popup's adapters and saves both
 * lists as JSON in shared preferences. Both modes depend on static state in NewsTypePopupWindow,
 * and the context must be both a NewsActivity and a BaseActivity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.NewsActivity;
import com.orange.anhuipeople.entity.ArticleClass;
import com.orange.anhuipeople.popupwindow.NewsTypePopupWindow;
import com.orange.anhuipeople.util.StringUtil;

import java.util.List;

/**
 * gridview适配器
 */
public class DragGridViewAdapter extends BaseAdapter {

	/** 已定义频道 */
	List<ArticleClass> info_detail;
	/**
	 * 0 or 1 picks the mode; any other value shows the title but sets no background, color or
	 * click listener.
	 */
	public int currentClassType;

	Context context;
	NewsActivity rootActivity;
	
	private MyClickListerner listerner;
	String[] data = null;

	public DragGridViewAdapter(Context context, List<ArticleClass> info,
			int classType) {
		super();
		this.currentClassType = classType;
		this.info_detail = info;
		this.context = context;
		// Throws ClassCastException unless the context is a NewsActivity.
		rootActivity = (NewsActivity) context;
	}

	/** 获取频道数量 */
	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		int count = 0;
		if (info_detail != null) {
			count = info_detail.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.drag_gridview_item,
					null);
			holder.button_news_type = (RelativeLayout) convertView
					.findViewById(R.id.button_news_type);
			holder.tv_news_type = (TextView) convertView
					.findViewById(R.id.tv_news_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ArticleClass item = info_detail.get(position);
		String title = item.getClassname();
		String classid1 = item.getClassid();
		// Only entries without a classid have their name cut at the last "市", which drops that
		// character and everything after it. A name without it, or an entry with a classid, is
		// shown whole.
		if(StringUtil.isNullString(classid1)){
			if (StringUtil.isNotEmptyString(title) && title.lastIndexOf("市") != -1) {
				title = title.substring(0, title.lastIndexOf("市"));
			}
		}
		holder.tv_news_type.setText(title);
		//已选中
		if (this.currentClassType == 0) {
			// Status 0 gives every cell the normal background and grey text.
			if (NewsTypePopupWindow.currentStatus == 0) {
				holder.button_news_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_news_type_normol));
				holder.tv_news_type.setTextColor(0xff686868);
				
				String classid = item.getClassid();
				if( StringUtil.isNullString(classid) ){
					classid = "";
				}
				String className = item.getClassname();
				if( StringUtil.isNullString(className) ){
					className = "";
				}
				
				String currentClick = "";
				String currentClick1 = "";
				if( !classid.equals("") && classid.equals(currentClick) ){
					holder.tv_news_type.setTextColor(0xfffc4646);
				}else if( classid.equals("") && !className.equals("") && className.equals(currentClick1) ){
					holder.tv_news_type.setTextColor(0xfffc4646);
				}
			}else if (NewsTypePopupWindow.currentStatus == 1) {
				// Status 1 keeps the first cell on the normal background with lighter grey text
				// and gives every other cell the delete background.
				if (position == 0) {
					holder.button_news_type
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.bg_news_type_normol));
					holder.tv_news_type.setTextColor(0xffc7c7c7);
				} else {
					holder.button_news_type
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.bg_new_type_delete));
					holder.tv_news_type.setTextColor(0xff686868);

				}
			}

			// The label text after the "市" cut above is what changeItem receives, not the raw
			// classname.
			final ViewHolder holder1 = holder;
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					NewsTypePopupWindow
							.changeItem(holder1.tv_news_type.getText()
									.toString().trim());
				}
			});
		
		}else if(this.currentClassType == 1){//全部
			holder.button_news_type
			.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.bg_news_type_normol));
			holder.tv_news_type.setTextColor(0xff686868);
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// 把当前的ArticleClass添加到已选择状态
					ArticleClass item = info_detail.get(position);
					// A new ArticleClass with the five copied fields goes into list_default, while
					// the cell's own object is the one removed from list_other.
					ArticleClass newItem = new ArticleClass();
					newItem.setClassid(item.getClassid());
					newItem.setClassname(item.getClassname());
					newItem.setClasstype(item.getClasstype());
					newItem.setIsLocal(item.getIsLocal());
					newItem.setCity(item.getCity());
					
					NewsTypePopupWindow.list_other.remove(item);
					NewsTypePopupWindow.list_default.add(newItem);

					// Both grids are refreshed because the channel has left one list and joined
					// the other.
					NewsTypePopupWindow.thisWindow.adapter_default
							.notifyDataSetChanged();

					NewsTypePopupWindow.thisWindow.adapter_other
							.notifyDataSetChanged();

					// Both lists are written as JSON under key_news_type_default and
					// key_news_type_other on every move, so the saved lists match the popup's
					// lists after each tap.
					Gson gson = new Gson();
					String newsType_default = gson
							.toJson(NewsTypePopupWindow.list_default);
					String newsType_other = gson
							.toJson(NewsTypePopupWindow.list_other);
					((BaseActivity) context).setInfoSP(
							"key_news_type_default", newsType_default);
					((BaseActivity) context).setInfoSP(
							"key_news_type_other", newsType_other);
				}
			});

		}

		return convertView;
	}

	/**
	 * 设置按钮点击监听
	 */
	public void setMyClickListerner(MyClickListerner listerner) {
		this.listerner = listerner;
	}

	/**
	 * 频道切换监听接口
	 */
	public interface MyClickListerner {
		/**
		 * Receives a channel's label text.
		 */
		void changeItem(String text);
	}

	static class ViewHolder {
		RelativeLayout button_news_type;
		TextView tv_news_type;
	}
}
