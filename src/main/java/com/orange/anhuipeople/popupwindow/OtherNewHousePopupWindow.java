/*
 * Shows a full-width popup that lists other new homes. Tapping a row hands that Newhome to
 * NewHouseDetailActivity.instance through changeHouse and closes the popup. The constructor
 * records itself in the static thisWindow, stores the list, and runs initViews before initEvents,
 * because initEvents uses mLayoutRoot, which initViews assigns. A tap on the root layout closes
 * the popup through clear, which posts dismiss to the current thread's Handler.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.adapter.OtherNewHomeListAdapter;
import com.orange.anhuipeople.entity.Newhome;

import java.util.ArrayList;
import java.util.List;

public class OtherNewHousePopupWindow extends BasePopupWindow {
	public static final int TYPE_AREA = 0;
	public static final int TYPE_TYPE = 1;
	public static final int TYPE_PRICE = 2;
	public static final int TYPE_MORE = 3;
	public static final int TYPE_TOTAL_PRICE = 4;
	public static final int TYPE_HOUSE_TYPE = 5;
	public static final int TYPE_RENT_PRICE = 6;
	private static final String BaseActivity = null;
	/**
	 * Overwritten by each constructor call, so it refers to the most recently built window.
	 */
	public static OtherNewHousePopupWindow thisWindow = null;
	private Context mContext;
	/** 其他楼盘数据列表 */
	public ListView listView;
	public List<Newhome> list = new ArrayList<Newhome>();
	private LinearLayout mLayoutRoot;
	public OtherNewHousePopupWindow(Context context, List<Newhome> list) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_other_new_home, null), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		thisWindow = this;
		mContext = context;
		// Replaces the empty default ArrayList. The adapter and the row-click handler both read
		// this same reference.
		this.list = list;
		initViews();
		initEvents();
	}

	@Override
	public void init() {
	}
	@Override
	public void initViews() {
		// With a null context nothing is looked up and mLayoutRoot stays null. initEvents then
		// skips its listener under the same check.
		if (mContext != null) {
			mLayoutRoot = (LinearLayout) this.findViewById(R.id.dialog_other_new_home);
			listView = (ListView) this.findViewById(R.id.listview);
			listView.setSelector(new ColorDrawable(0xff242424));
			OtherNewHomeListAdapter adapter = new OtherNewHomeListAdapter(mContext, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
					// The position indexes the list given to the adapter, so the item matches the
					// row that was tapped.
					Newhome item = list.get(position);
					// A null NewHouseDetailActivity.instance throws NullPointerException here,
					// before dismiss runs.
					NewHouseDetailActivity.instance.changeHouse(item);
					dismiss();
				}
			});
		}
	}

	@Override
	public void initEvents() {
		if (mContext != null) {
			mLayoutRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clear();
				}
			});
		}
	}

	public void clear() {
		// Posting defers dismiss to a later message on the calling thread's Looper, after the
		// click callback returns.
		new Handler().post(new Runnable() {
			public void run() {
				dismiss();
			}
		});
	}

	public void setAnimation() {
		AnimationUtils.loadAnimation(mContext, R.anim.order_news_type_open);
	}
}
