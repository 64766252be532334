/*
 * Shows a wrap-content popup that lists scope strings. Picking a row passes its string to the
 * static MapSearchHouseActivity.instance through changeScope and then closes the popup. The
 * constructor inflates the layout, records itself in the static thisWindow, and runs initViews
 * before initEvents, because initEvents uses mLayoutRoot, which initViews assigns. A tap on the
 * root layout closes the popup through clear, which posts dismiss to a Handler.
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
import com.orange.anhuipeople.activity.house.MapSearchHouseActivity;
import com.orange.anhuipeople.adapter.MapScopeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapScopePopupWindow extends BasePopupWindow {
	/**
	 * Static reference to the most recently constructed window. Each constructor call overwrites
	 * it.
	 */
	public static MapScopePopupWindow thisWindow = null;
	private Context mContext;
	public ListView listView;
	public List<String> list = new ArrayList<String>();
	private LinearLayout mLayoutRoot;
	private static final String BaseActivity = null;

	public MapScopePopupWindow(Context context, List<String> list) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_map_scope, null), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		thisWindow = this;
		mContext = context;
		this.list = list;
		initViews();
		initEvents();
	}

	@Override
	public void init() {
	}

	@Override
	public void initViews() {
		// With a null context no views are looked up and no listeners are attached, so mLayoutRoot
		// stays null.
		if (mContext != null) {
			mLayoutRoot = (LinearLayout) this.findViewById(R.id.dialog_other_new_home);
			listView = (ListView) this.findViewById(R.id.listview);
			listView.setSelector(new ColorDrawable(0xff242424));
			MapScopeListAdapter adapter = new MapScopeListAdapter(mContext, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
					// The position is resolved against this window's list, which is the same list
					// handed to the adapter.
					String item = list.get(position);
					// A null MapSearchHouseActivity.instance throws NullPointerException here,
					// before dismiss runs.
					MapSearchHouseActivity.instance.changeScope(item);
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
		// new Handler() binds to the calling thread's Looper, so dismiss runs on a later message
		// of that thread rather than inside the click callback.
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
