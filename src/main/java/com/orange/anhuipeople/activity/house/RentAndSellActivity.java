/*
 * Menu screen with four entries that open the buy, sell, rent and rent-out house screens, plus a
 * header button that closes it. initViews registers this activity as the click listener on every
 * layout. onClick then dispatches on the view id, using BaseActivity's startActivity(Class)
 * helper.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

public class RentAndSellActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rl_buysecond;
	private RelativeLayout rl_sellsecond;
	private RelativeLayout rl_renthouse;
	private RelativeLayout rl_rentout;
	private RelativeLayout newheaderbar_leftBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentandsell);
		
		initViews();
	}

	@Override
	protected void initViews() {
		rl_buysecond = (RelativeLayout)findViewById(R.id.rl_buysecond);
		rl_buysecond.setOnClickListener(this);
		rl_sellsecond = (RelativeLayout)findViewById(R.id.rl_sellsecond);
		rl_sellsecond.setOnClickListener(this);
		rl_renthouse = (RelativeLayout)findViewById(R.id.rl_renthouse);
		rl_renthouse.setOnClickListener(this);
		rl_rentout = (RelativeLayout)findViewById(R.id.rl_rentout);
		rl_rentout.setOnClickListener(this);
		newheaderbar_leftBtn = (RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public void onClick(View view) {
		// Each id maps to one destination activity. Any id not listed falls to default and does
		// nothing.
		switch (view.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;

		case R.id.rl_buysecond:
			startActivity(SecondHouseActivity.class);
			break;
			
		case R.id.rl_sellsecond:
			startActivity(ExPublishSecondHouse.class);
			break;
			
		case R.id.rl_renthouse:
			startActivity(RentHouseActivity.class);
			break;
			
		case R.id.rl_rentout:
			startActivity(RentTypeActivity.class);
			break;
		default:
			break;
		}		
	}
}
