/*
 * Full-screen dialog-style popup with a title, a second text line, and "see" and "ignore" buttons.
 * The caller registers a callback with setOnContectSubmitButtonClickListener, and the see button
 * invokes it. Tapping the root or the ignore button dismisses the popup, but the see button does
 * not dismiss it itself. initViews must run before initEvents and before any setter or getter,
 * because they all use the views it looks up.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.HandyTextView;

public class HotNewsPopupWindow extends BasePopupWindow{
	
	private LinearLayout mLayoutRoot;
	private LinearLayout submitBtn;
	private LinearLayout cancleBtn;
	private HandyTextView titleTxt;//标题
	private TextView tv_title;	
	/**
	 * Callback for the see button. It takes no arguments, so a listener that needs the text reads
	 * it through the getters.
	 */
	public interface OnContectSubmitButtonClickListener{
		public void onClick();
	}
	
	private OnContectSubmitButtonClickListener submitBtnListener;
	
	public HotNewsPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_hot_news, null),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}
	@Override
	public void init() {

	}
	@Override
	public void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_address_contect_layout_root);
		titleTxt = (HandyTextView) findViewById(R.id.title);
		submitBtn = (LinearLayout) findViewById(R.id.ll_see);
		cancleBtn = (LinearLayout) findViewById(R.id.ll_ignore);
		tv_title=(TextView)findViewById(R.id.tv_title);
	}

	@Override
	public void initEvents() {
		mLayoutRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clear();
			}
		});
	
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no listener registered, the tap does nothing and the popup stays open.
				if(submitBtnListener != null)
					submitBtnListener.onClick();
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
	}

	public void clear() {
		dismiss();
	}

	/**
	 * A null text is ignored and the current title is kept; setTitle does no such check.
	 */
	public void setDefaultTitle(CharSequence text){
		if(text != null )
			titleTxt.setText(text);
	}
	public void setOnContectSubmitButtonClickListener(OnContectSubmitButtonClickListener listener){
		submitBtnListener = listener;
	}
	public void setTitle(String title){
		titleTxt.setText(title);
	}
	
	/**
	 * Returns the text of tv_title, the same value getTvTitle returns.
	 */
	public String getTitle(){
		return tv_title.getText().toString();
	}
	
	public void setTvTitle(String title){
		tv_title.setText(title);
	}
	
	public String getTvTitle(){
		return tv_title.getText().toString();
	}
}
