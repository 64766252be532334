/*
 * Shows two text blocks and cuts each one to its first 100 characters when it is longer. When a
 * block is cut, a matching "full text" row appears. Tapping that row opens a full-screen popup
 * with the untruncated text, which closes on a tap anywhere on it or on the back key. Both rows
 * write the popup into the same pWindow field, so back-key handling acts on the most recent popup.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

public class DaJiaZaiShuoActivity extends BaseActivity {
	private TextView tv_nr2;
	private Context mContext;
	/**
	 * Holds the most recently created popup; each row tap replaces it.
	 */
	private PopupWindow pWindow;
	private Handler handler;

	/**
	 * Full text of tv_nr2, kept before truncation for the popup.
	 */
	private String string;
	/**
	 * Full text of tv_nr, kept before truncation for the popup.
	 */
	private String string1;
	private RelativeLayout rl_qw;
	private RelativeLayout rl_qw7;
	private TextView tv_nr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_dajiazaishuo);

		// Created in onCreate on the UI thread, so the posted runnables run on the main thread
		// after the click dispatch returns.
		handler = new Handler();
		mContext = this;
		// The length checks below read these views, so lookup must happen first.
		initView();
		
		// Example: a 250-character text keeps all 250 in string1, shows characters 0 to 99, and
		// makes the row visible; exactly 100 characters stays as is and hides the row.
		if(tv_nr.getText().length()>100){
			rl_qw7.setVisibility(View.VISIBLE);
			// The full text must be captured before setText replaces it.
			string1 = tv_nr.getText().toString();
			String substring1 = tv_nr.getText().toString().substring(0, 100);
			tv_nr.setText(substring1);
		}else{
			rl_qw7.setVisibility(View.GONE);
		}

		
		rl_qw7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(LAYOUT_INFLATER_SERVICE);
                        View v = inflater.inflate(R.layout.activity_quanwen, null);
                        TextView tv_qwnr =(TextView) v.findViewById(R.id.tv_qwnr);
                        tv_qwnr.setText(string1);
                        // Sized from screen dimension fields inherited from BaseActivity, so the
                        // popup covers the whole window.
                        pWindow = new PopupWindow(v, mScreenWidth,
                                mScreenHeight);
                        //点击pop任意处pop消失
                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                pWindow.dismiss();
                            }
                        });
                        // Anchored to the decor view at offset 0,0 so it starts at the window's
                        // top-left corner.
                        pWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.LEFT | Gravity.TOP, 0,0);
					}
				});
			}
		});
		
		
		// Same rule as above for the second block, tied to rl_qw and string.
		if(tv_nr2.getText().length()>100){
			rl_qw.setVisibility(View.VISIBLE);
			string = tv_nr2.getText().toString();
			String substring = tv_nr2.getText().toString().substring(0, 100);
			tv_nr2.setText(substring);
		}else{
			rl_qw.setVisibility(View.GONE);
		}

		
		rl_qw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(LAYOUT_INFLATER_SERVICE);
                        View v = inflater.inflate(R.layout.activity_quanwen, null);
                        TextView tv_qwnr =(TextView) v.findViewById(R.id.tv_qwnr);
                        tv_qwnr.setText(string);
                        pWindow = new PopupWindow(v, mScreenWidth,
                                mScreenHeight);
                        //点击pop任意处pop消失
                        v.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                pWindow.dismiss();
                            }
                        });
                        pWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.LEFT | Gravity.TOP, 0,0);
					}
				});
			}
		});
	}

	private void initView() {
		tv_nr = (TextView) findViewById(R.id.tv_nr);
		tv_nr2 = (TextView) findViewById(R.id.tv_nr2);
		rl_qw = (RelativeLayout) findViewById(R.id.rl_qw);
		rl_qw7 = (RelativeLayout) findViewById(R.id.rl_qw7);
		
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press first closes an open popup; only when none is showing does it finish the
		// screen. Both cases consume the event by returning true, and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (null != pWindow && pWindow.isShowing()) {
				pWindow.dismiss();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
