/*
 * Binds Article records to a list view using four row layouts: single image, three images, wide
 * banner and text only. getItemViewType picks a layout from the article's category and type code,
 * and getViewTypeCount reports four types, so a recycled row always comes back with the layout and
 * holder of its own type. getView inflates or reuses a row and fills its images from a fixed
 * upload path plus the names in the article's filename field. processBaseNews then fills the
 * shared text views and the category tag. getView and both helpers all work through the single
 * holder field.
 */
package com.dormetec.adapter.news;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;
import com.dormetec.util.TimeUtil;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	public static final int TYPE_INVALID = -1;
	public static final int TYPE_SINGLE = 0;
	public static final int TYPE_MUL = 1;
	public static final int TYPE_AD = 2;
	public static final int TYPE_TEXT = 3;
	/**
	 * Must match the number of distinct values getItemViewType returns for valid positions,
	 * because the list keeps one recycle pool per type.
	 */
	private static final int NEWS_TYPE_COUNT = 4;

	private LayoutInflater inflater;
	private List<Article> news;

	/**
	 * Set in getView before initBaseView and processBaseNews read it, so those helpers may run
	 * only after that assignment.
	 */
	private BaseViewHolder holder;
	private int singleHeight;
	private int singleWidth;

	public NewsAdapter(Context context, List<Article> news) {
		inflater = LayoutInflater.from(context);
		this.news = news;
	}

	public void setDatas(List<Article> beans) {
		news.clear();
		news.addAll(beans);
		notifyDataSetChanged();
	}

	public void addDatas(List<Article> beans) {
		news.addAll(beans);
		notifyDataSetChanged();
	}

	public void addDatas(int position, List<Article> beans) {
		news.addAll(position, beans);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		news.clear();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return NEWS_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the end report TYPE_INVALID instead of reading the list.
		if (position >= news.size())
			return TYPE_INVALID;
		Article item = news.get(position);
		int viewType = -1;
		// A category equal to "专题" always gets the banner layout, whatever its type code.
		if (item.getNewslb().equals("专题")) {
			viewType = TYPE_AD;
		} else {
			switch (item.getType()) {
			case "0":
				viewType = TYPE_SINGLE;
				break;
			case "1":
				viewType = TYPE_MUL;
				break;
			case "2":
				viewType = TYPE_AD;
				break;
			case "3":
				viewType = TYPE_TEXT;
				break;
			}
			// This switch only sends codes outside "0" to "3" to the text layout: a type of "5"
			// leaves viewType at -1, which the default branch turns into TYPE_TEXT.
			switch (viewType) {
			case TYPE_SINGLE:
				viewType = TYPE_SINGLE;
				break;
			case TYPE_MUL:
				viewType = TYPE_MUL;
				break;
			case TYPE_AD:
				viewType = TYPE_AD;
				break;
			case TYPE_TEXT:
				viewType = TYPE_TEXT;
				break;
			default:
				viewType = TYPE_TEXT;
				break;
			}
		}

		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// Only a freshly inflated row builds a holder, and each branch creates the holder subclass
		// that the binding switch below casts to for the same type.
		if (convertView == null) {
			switch (type) {
			case TYPE_SINGLE:
				convertView = inflater.inflate(R.layout.item_news_single,
						parent, false);
				holder = new ViewHolderSingle();
				((ViewHolderSingle) holder).img = (SimpleDraweeView) convertView
						.findViewById(R.id.img);
				break;
			case TYPE_MUL:
				convertView = inflater.inflate(R.layout.item_news_mul, parent,
						false);
				// The three thumbnails keep a width-to-height ratio of 1.39, and the banner below
				// uses 1.8.
				holder = new ViewHolderMul();
				((ViewHolderMul) holder).img1 = (SimpleDraweeView) convertView
						.findViewById(R.id.img1);
				((ViewHolderMul) holder).img2 = (SimpleDraweeView) convertView
						.findViewById(R.id.img2);
				((ViewHolderMul) holder).img3 = (SimpleDraweeView) convertView
						.findViewById(R.id.img3);

				((ViewHolderMul) holder).img1.setAspectRatio(1.39f);
				((ViewHolderMul) holder).img2.setAspectRatio(1.39f);
				((ViewHolderMul) holder).img3.setAspectRatio(1.39f);
				break;
			case TYPE_AD:
				convertView = inflater
						.inflate(R.layout.item_news_ads, parent, false);
				holder = new ViewHolderAd();
				((ViewHolderAd) holder).img = (SimpleDraweeView) convertView
						.findViewById(R.id.img);
				((ViewHolderAd) holder).img.setAspectRatio(1.8f);
				break;
			default:
				convertView = inflater.inflate(R.layout.item_news_text, parent,
						false);
				holder = new ViewHolderText();
				break;
			}
			initBaseView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}

		Article item = news.get(position);
		// File names are comma-separated. Splitting a non-null string never yields an empty array;
		// an empty filename gives one empty name.
		String[] imgNameList = item.getFilename().split(",");
		String picUrl = null;
		switch (type) {
		case TYPE_SINGLE:
			if (imgNameList != null && imgNameList.length > 0) {
				picUrl = "http://www.files.example/upload/file/"
						+ imgNameList[0];
				((ViewHolderSingle) holder).img
						.setImageURI(Uri.parse(picUrl));
				// The single-image layout hides its time view whenever it sets an image.
				holder.time.setVisibility(View.GONE);
			}
			break;
		case TYPE_MUL:
			ViewHolderMul holderMul = (ViewHolderMul) holder;
			if (imgNameList != null && imgNameList.length > 0) {
				picUrl = "http://www.files.example/upload/file/"
						+ imgNameList[0];
				holderMul.img1.setImageURI(Uri.parse(picUrl));
			}

			// Each extra thumbnail is set only when a name exists; otherwise the slot is cleared.
			if (imgNameList.length > 1) {
				picUrl = "http://www.files.example/upload/file/"
						+ imgNameList[1];
				holderMul.img2.setImageURI(Uri.parse(picUrl));
			} else {
				holderMul.img2.setImageURI((Uri) null);
			}

			if (imgNameList.length > 2) {
				picUrl = "http://www.files.example/upload/file/"
						+ imgNameList[2];
				holderMul.img3.setImageURI(Uri.parse(picUrl));
			} else {
				holderMul.img3.setImageURI((Uri) null);
			}
			break;
		case TYPE_AD:
			if (imgNameList != null && imgNameList.length > 0) {
				picUrl = "http://www.files.example/upload/file/"
						+ imgNameList[0];
				((ViewHolderAd) holder).img.setImageURI(Uri.parse(picUrl));
			}
			break;
		case TYPE_TEXT:

			break;
		default:
			break;
		}
		// Runs for every type after the type-specific images, and relies on holder having been set
		// above.
		processBaseNews(item);
		return convertView;
	}

	private void processBaseNews(Article item) {
		holder.title.setText(item.getTitle());
		holder.tv_infosource.setText(item.getInfosource());
		holder.tv_visit_num.setText(item.getVisitnum());
		holder.time.setText(TimeUtil.getNewsTime(item.getOpttime_new()));
		String newslb = item.getNewslb();
		// Every branch sets the visibility of both tv_tag and tv_live_state, so a recycled row
		// never keeps the tag of a previous article. "推广" and "专题" share the same background.
		if (newslb.equals("热门")) {
			holder.tv_tag.setBackgroundResource(R.drawable.background_news_hot);
			holder.tv_tag.setText("热门");
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_live_state.setVisibility(View.GONE);
		} else if (newslb.equals("推广")) {
			holder.tv_tag.setBackgroundResource(R.drawable.background_news_tuiguang);
			holder.tv_tag.setText("推广");
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_live_state.setVisibility(View.GONE);
		} else if (newslb.equals("专题")) {
			holder.tv_tag.setBackgroundResource(R.drawable.background_news_tuiguang);
			holder.tv_tag.setText("专题");
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_live_state.setVisibility(View.GONE);
		} else if (newslb.equals("直播")) {
			holder.tv_tag.setVisibility(View.GONE);
			String status = item.getZbstate();
			// An empty live status falls back to "直播进行中", which then gets that status's
			// background.
			if (TextUtils.isEmpty(status)) {
				status = "直播进行中";
			}
			holder.tv_live_state.setText(status);

			// A status other than the three known ones gets no background.
			if (status.equals("直播进行中")) {
				holder.tv_live_state
						.setBackgroundResource(R.drawable.background_zhibo_ing);
			} else if (status.equals("直播预告")) {
				holder.tv_live_state
						.setBackgroundResource(R.drawable.background_zhibo_pre);
			} else if (status.equals("直播结束")) {
				holder.tv_live_state
						.setBackgroundResource(R.drawable.background_zhibo_over);
			} else {
				holder.tv_live_state.setBackgroundResource(0);
			}
			holder.tv_live_state.setVisibility(View.VISIBLE);

		} else {
			holder.tv_tag.setVisibility(View.GONE);
			holder.tv_live_state.setVisibility(View.GONE);
		}
	}

	private void initBaseView(View convertView) {
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.tv_infosource = (TextView) convertView
				.findViewById(R.id.tv_infosource);
		holder.tv_visit_num = (TextView) convertView
				.findViewById(R.id.tv_visit_num);
		holder.time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
		holder.tv_live_state = (TextView) convertView
				.findViewById(R.id.tv_live_state);
	}

	protected class BaseViewHolder {
		protected TextView title;
		protected TextView tv_infosource;
		protected TextView tv_visit_num;
		protected TextView time;
		protected TextView tv_tag;
		protected TextView tv_live_state;

	}

	private class ViewHolderSingle extends BaseViewHolder {
		private SimpleDraweeView img;
	}

	private class ViewHolderMul extends BaseViewHolder {
		private SimpleDraweeView img1;
		private SimpleDraweeView img2;
		private SimpleDraweeView img3;
	}

	private class ViewHolderAd extends BaseViewHolder {
		private SimpleDraweeView img;
	}

	private class ViewHolderText extends BaseViewHolder {

	}

}
