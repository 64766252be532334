/*
 * Shows the stored user's avatar, name and phone on the second-hand-house hub and links to the
 * other house screens, including the rent-house hub. onCreate builds the image options, then calls
 * initViews, which binds the views, fills them from getInfoSP values and attaches the click
 * listeners. onResume refills the same views so stored profile changes appear when the user
 * returns. The static instance and flag are readable from other classes, and flag is true from the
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

public class MySecondHouseActivity extends BaseActivity {
	
    /**
     * Reassigned to the newest instance in each onCreate and never reset here.
     */
    public static MySecondHouseActivity instance = null;
    /**
     * Static, so every instance shares one value.
     */
    public static Boolean flag = true;
	
	CircularImage img_avatar;
	
	TextView tv_userName;
	
	TextView tv_tel;
	
	/**
	 * Built in onCreate before initViews, which is its first user.
	 */
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_second_house);
		instance = this;
		
		// Any load that is pending, empty or failed shows avatar_nologin, and caching lets the
		// reload in onResume reuse the bitmap.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.avatar_nologin)
		.showImageForEmptyUri(R.drawable.avatar_nologin)
		.showImageOnFail(R.drawable.avatar_nologin)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		
		initViews();
		initEvents();
		// Set only once the views and listeners exist.
		flag = true;
	}

	@Override
	protected void onResume() {
		// Also runs right after onCreate on first start, so the views are filled once more.
		super.onResume();
		
		String avatar = getInfoSP("img");
    	// The stored img value is appended unchanged to a fixed upload path.
    	String picUrl = "http://www.house-portal.example/upload/file/"+avatar;
		imageLoader.displayImage(picUrl, img_avatar, options,animateFirstListener);
		String name = getInfoSP("name");
		tv_userName.setText(name);
		String tel = getInfoSP("phone");
		// The phone is shown only after Utils.getEncryptPhone transforms it.
		tv_tel.setText(Utils.getEncryptPhone(tel));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the superclass teardown, so it reads false once this screen is gone.
		flag = false;
	}
	
	
	
	@Override
	protected void initViews() {
		// Finishing returns to the screen that started this one.
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Binding must come before the fill below and before onResume runs.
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
				
				// Only the exact value "1" leads to PersonInfoActivity with "biao" set to 2 (the
				// rent hub sends 3); any other value opens LoginActivity.
				if(getInfoSP("isLogin").equals("1")){
					Intent intent6 = new Intent(MySecondHouseActivity.this,PersonInfoActivity.class);
					Bundle bunble = new Bundle();
					bunble.putInt("biao", 2);
					intent6.putExtras(bunble);
					startActivity(intent6);
				}else{
					Intent intent7 = new Intent(MySecondHouseActivity.this,LoginActivity.class);
			        startActivity(intent7);
				}
			}
		});
		
		RelativeLayout rl_manager_second = (RelativeLayout) findViewById(R.id.rl_manage);
		rl_manager_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MySecondHouseActivity.this, ManageMySecondHouseActivity.class);
				MySecondHouseActivity.this.startActivity(intent);
			}
		});
		
		RelativeLayout rl_my_favorite = (RelativeLayout) findViewById(R.id.rl_my_favorite);
		rl_my_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sets the shared static to 1 before the favorites screen starts, the same as the
				// rent hub.
				Constants_api.currentShowFavorite = 1;
				Intent intent = new Intent();
				intent.setClass(MySecondHouseActivity.this, FavoriteMySecondHouseActivity.class);
				MySecondHouseActivity.this.startActivity(intent);
			}
		});
		
		RelativeLayout rl_my_new_house = (RelativeLayout) findViewById(R.id.rl_my_new_house);
		rl_my_new_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MySecondHouseActivity.this, MyNewHouseActivity.class);
				MySecondHouseActivity.this.startActivity(intent);
			}
		});
		
		// When the rent hub is created from here, its onCreate reassigns
		// MyRentHouseActivity.instance and sets flag1 to true.
		RelativeLayout rl_my_rent_house = (RelativeLayout) findViewById(R.id.rl_my_rent_house);
		rl_my_rent_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MySecondHouseActivity.this, MyRentHouseActivity.class);
				MySecondHouseActivity.this.startActivity(intent);
			}
		});
		
	}

	/**
	 * Empty; every listener is attached in initViews, which onCreate calls first.
	 */
	@Override
	protected void initEvents() {
		
	}

}
