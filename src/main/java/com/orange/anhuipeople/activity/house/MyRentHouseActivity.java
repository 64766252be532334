/*
 * Shows the stored user's avatar, name and phone on the rent-house hub and turns taps into
 * launches of other screens. onCreate builds the image options first, then calls initViews, which
 * binds the views, fills them from getInfoSP values and attaches every click listener. onResume
 * fills the same views again, so profile values stored while another screen was on top appear on
 * return. The static instance and flag1 are visible to other classes, and flag1 is true from the
 * end of onCreate until onDestroy.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.dormetec.app.Constants_api;

public class MyRentHouseActivity extends BaseActivity {

	/**
	 * Reassigned to the newest instance in each onCreate; nothing here resets it.
	 */
	public static MyRentHouseActivity instance = null;
	/**
	 * Static, so one value is shared by every instance of this screen.
	 */
	public static Boolean flag1 = true;
	
	
	CircularImage img_avatar;
	
	TextView tv_userName;
	
	TextView tv_tel;
	
	/**
	 * Must be built before initViews runs, because initViews passes it to displayImage.
	 */
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_rent_house);
		instance = this;
		
		// The avatar_nologin drawable covers the loading, empty-URI and failed cases, and memory
		// plus disk caching lets the repeat load in onResume reuse the bitmap.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.avatar_nologin)
		.showImageForEmptyUri(R.drawable.avatar_nologin)
		.showImageOnFail(R.drawable.avatar_nologin)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		
		initViews();
		initEvents();
		// Set only after the views and listeners are ready.
		flag1 = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the superclass teardown, so it reads false once this screen is destroyed.
		flag1 = false;
	}
	
	@Override
	protected void onResume() {
		// On first start this runs right after onCreate, so the views are filled twice; on later
		// returns it picks up changed stored values.
		super.onResume();
		
		String avatar = getInfoSP("img");
    	// The stored img value is appended unchanged to a fixed upload path.
    	String picUrl = "http://www.house-portal.example/upload/file/"+avatar;
		imageLoader.displayImage(picUrl, img_avatar, options,animateFirstListener);
		String name = getInfoSP("name");
		tv_userName.setText(name);
		String tel = getInfoSP("phone");
		// The stored phone goes through Utils.getEncryptPhone before display.
		tv_tel.setText(Utils.getEncryptPhone(tel));
	}

	@Override
	protected void initViews() {
		
		// Finishing returns to whichever screen started this one.
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// These views must be bound before they are filled below and before onResume writes to
		// them.
		img_avatar = (CircularImage)findViewById(R.id.user_avatar);
		tv_userName = (TextView)findViewById(R.id.user_name);
		tv_tel = (TextView)findViewById(R.id.user_tel);
		
		String avatar = getInfoSP("img");
    	String picUrl = "http://www.house-portal.example/upload/file/"+avatar;
		imageLoader.displayImage(picUrl, img_avatar, options,animateFirstListener);
		String name = getInfoSP("name");
		tv_userName.setText(name);
		String tel = getInfoSP("phone");
		tv_tel.setText(Utils.getEncryptPhone(tel));
		
		img_avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Only the exact value "1" opens PersonInfoActivity, with "biao" set to 3 (the
				// second-hand hub sends 2); any other value opens LoginActivity instead.
				if(getInfoSP("isLogin").equals("1")){
					Intent intent6 = new Intent(MyRentHouseActivity.this,PersonInfoActivity.class);
					Bundle bunble = new Bundle();
					bunble.putInt("biao", 3);
					intent6.putExtras(bunble);
					startActivity(intent6);
				}else{
					Intent intent7 = new Intent(MyRentHouseActivity.this,LoginActivity.class);
			        startActivity(intent7);
				}
			}
		});
		
		RelativeLayout rl_manager_rent = (RelativeLayout) findViewById(R.id.rl_manage);
		rl_manager_rent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyRentHouseActivity.this, ManageMyRentHouseActivity.class);
				MyRentHouseActivity.this.startActivity(intent);
			}
		});
		
		RelativeLayout rl_my_favorite = (RelativeLayout) findViewById(R.id.rl_my_favorite);
		rl_my_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Static shared state is set to 1 before the favorites screen starts.
				Constants_api.currentShowFavorite = 1;
				Intent intent = new Intent();
				intent.setClass(MyRentHouseActivity.this, FavoriteMyRentHouseActivity.class);
				MyRentHouseActivity.this.startActivity(intent);
			}
		});
		
		RelativeLayout rl_my_new_house = (RelativeLayout) findViewById(R.id.rl_my_new_house);
		rl_my_new_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyRentHouseActivity.this, MyNewHouseActivity.class);
				MyRentHouseActivity.this.startActivity(intent);
			}
		});
		
		RelativeLayout rl_my_second_house = (RelativeLayout) findViewById(R.id.rl_my_second_house);
		rl_my_second_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MyRentHouseActivity.this, MySecondHouseActivity.class);
				MyRentHouseActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Left empty; all listeners are attached in initViews, and onCreate still calls this after it.
	 */
	@Override
	protected void initEvents() {
		
	}

}
