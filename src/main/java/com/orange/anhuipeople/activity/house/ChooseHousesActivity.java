/*
 * Shows the house-selection screen: a header whose back button finishes the activity, and a list
 * view looked up from the layout, with no data loaded into it in this class.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

/*
 * 选择楼盘
 */
public class ChooseHousesActivity extends BaseActivity {

	ListView listView;
	RelativeLayout rl_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_houses);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		RelativeLayout rl_back=(RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		listView=(ListView)findViewById(R.id.show_listview);
	}

	@Override
	protected void initEvents() {

	}

}
