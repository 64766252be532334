/*
 * Shows a full-screen image; a tap on it picks the next screen by reading the "isFirst" flag from
 * the private "config" preferences. The first tap ever goes to NavigationActivity and clears the
 * flag, and later taps go to SplashActivity; this activity finishes in both cases.
 */
package com.orange.anhuipeople.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NavigationActivity;
import com.orange.anhuipeople.activity.SplashActivity;

public class IndexActivity extends Activity {


	private ImageView iv;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);
		iv = (ImageView) findViewById(R.id.iv_index);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag defaults to true when it was never written, so a fresh install takes
				// the navigation branch.
				boolean isFirst = sp.getBoolean("isFirst", true);
				if(isFirst) {
					Intent intent = new Intent(IndexActivity.this,NavigationActivity.class);
					IndexActivity.this.finish();
					startActivity(intent);
					// The flag is set to false only after the navigation screen has started;
					// commit() writes it synchronously, so every later launch goes to
					// SplashActivity.
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isFirst", false);
					editor.commit();
				} else {
					Intent intent = new Intent(IndexActivity.this,SplashActivity.class);
					IndexActivity.this.startActivity(intent);
					IndexActivity.this.finish();
				}
			}
		});
	}
	
	
	}
