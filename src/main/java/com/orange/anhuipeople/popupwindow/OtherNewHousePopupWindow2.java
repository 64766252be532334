/*
 * Shows a full-width list of Newhome entries in a popup. Tapping a row hands that entry to the
 * static NewHouseDetailActivity.instance through changeHouse and closes the popup; tapping the
 * root layout closes it through clear. The constructor fills mContext and list before calling
 * initViews and then initEvents, because the adapter is built from list and the root listener
 * needs the view that initViews looked up. The static thisWindow points at the most recently built
 * window.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class OtherNewHousePopupWindow2 extends BasePopupWindow {

	private static final String BaseActivity = null;
	public static final int TYPE_AREA = 0, TYPE_TYPE = 1, TYPE_PRICE = 2,
			TYPE_MORE = 3, TYPE_TOTAL_PRICE = 4, TYPE_HOUSE_TYPE = 5,
			TYPE_RENT_PRICE = 6;
	public List<Newhome> list = new ArrayList<Newhome>();
	public ListView listView;
	private LinearLayout mLayoutRoot;
	private Context mContext;
	public static OtherNewHousePopupWindow2 thisWindow = null;

	public OtherNewHousePopupWindow2(Context mContext, List<Newhome> data) {
		super(LayoutInflater.from(mContext).inflate(R.layout.include_dialog_other_new_home2, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Each new instance replaces the previous one here.
		thisWindow = this;
		this.mContext = mContext;
		this.list = data;
		initViews();
		initEvents();
	}

	@Override
	public void init() {
	}

	@Override
	public void initViews() {
		// With a null context nothing is looked up or bound, and initEvents skips its work under
		// the same check, so mLayoutRoot is never used while unset.
		if (mContext != null) {
			mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_other_new_home);
			listView = (ListView) findViewById(R.id.listview);
			listView.setSelector(new ColorDrawable(0xff242424));
			
			OtherNewHomeListAdapter adapter = new OtherNewHomeListAdapter(mContext, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// position is looked up in list, the same reference that was given to the
					// adapter.
					Newhome h = list.get(position);
					NewHouseDetailActivity.instance.changeHouse(h);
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
		// The no-argument Handler binds to the calling thread's Looper, so dismiss runs on a later
		// pass of that loop instead of inside the click callback.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	public void setAnimation() {
		AnimationUtils.loadAnimation(mContext,
				R.anim.order_news_type_open);
	}

}
