/*
 * Full-screen popup that shows a URL in an edit field. setUrl fills the field, and clear empties
 * it before dismissing. initViews wires the header back button to clear, and initEvents makes a
 * tap on the root do the same.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;

public class CopyNewsUrlPopupWindow extends BasePopupWindow{
	
	private LinearLayout mLayoutRoot;
	/**
	 * Assigned only in initViews, so setUrl and clear need initViews to have run first.
	 */
	private EditText editUrl;	
	
	public CopyNewsUrlPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_copy_news_url, null),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}
	@Override
	public void init() {

	}
	@Override
	public void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_address_contect_layout_root);
		editUrl = (EditText) findViewById(R.id.newheaderbar__title);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clear();

			}
		});
		
		
	}

	@Override
	public void initEvents() {
		mLayoutRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clear();
			}
		});
	}

	public void clear() {
		// The field is emptied before dismissing, so the next showing starts blank unless setUrl
		// is called again.
		editUrl.setText("");
		dismiss();
	}
	
	public void setUrl(String url) {
		editUrl.setText(url);
	}
	
	

}
