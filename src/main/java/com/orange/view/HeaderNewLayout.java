/*
 * Builds a title bar by inflating one header layout into this LinearLayout at a fixed 54 dp height
 * and keeping its left button, title text and right button. After construction, initStyle picks
 * which buttons stay visible and wires their taps to the two callback interfaces. The setters then
 * change texts, backgrounds and visibility. Tap handlers read the stored callback only when
 * tapped, so callbacks may be set before or after initStyle, and a missing one makes the tap do
 * nothing.
 */
package com.orange.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;

/**
 * 头部布局.
 */
public class HeaderNewLayout extends LinearLayout {
	
	/*
	 * 头部布局样式.
	 */
	public static enum HeaderNewStyle {
		////仅仅居中样
		DEFAULT_TITLE,
		////居中＋左样
		LEFT_TITLE,
		///居中＋左右样
		LEFT_TITLE_RIGHT, 
		///居中＋右样
		TITLE_RIGHT,
	}

	
	
	private View mHeader;
	private LayoutInflater mInflater;
	private Button mIbLeftButton;
	private Button mIbRightButton;
	private TextView mItTitleText;
	private onLeftButtonClickListener mLeftButtonClickListener;//点击左1按钮接口
	private onRightButtonClickListener mRightButtonClickListener;//点击右边按钮接口
	
	/**
	 *
	 *构造函数.
	 * @param context
	 */
	public HeaderNewLayout(Context context) {
		super(context);
		init(context);
	}
	/**
	 * 构造函数.
	 * @param context
	 * @param attrs
	 */
	public HeaderNewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * 初始化页面元素.
	*/
	public  void init(Context context) {
		mInflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root's XML layout parameters are not applied; the
		// parameters are set explicitly below, before the view is added.
		mHeader = mInflater.inflate(R.layout.common_newheaderbar, null);
		float scale = context.getResources().getDisplayMetrics().density;		
		// Converts 54 dp to pixels, rounded to nearest: at density 1.5, 54 × 1.5 + 0.5 = 81.5
		// casts to 81 px; at 2.0 it gives 108 px.
		int height = (int) (54 * scale + 0.5f);
		mHeader.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		addView(mHeader);
		initViews();
	}
	/**
	 * 初始化控件.
	 */
	public void initViews(){
		// Lookups run inside mHeader, so init must inflate it first; the casts expect these ids to
		// be a Button, a TextView and a Button in that layout.
		mIbLeftButton=(Button) findViewByNewHeaderId(R.id.newheaderbar_leftBtn);
		mItTitleText=(TextView) findViewByNewHeaderId(R.id.newheaderbar__title);
		mIbRightButton=(Button)findViewByNewHeaderId(R.id.newheaderbar_rightBtn);
	}
	
	/**
	 * 根据id获取头部布局控件.
	 * @param id
	 * @return
	 */
	public View findViewByHeaderId(int id){
		return this.mHeader.findViewById(id);
	}
	
	/**
	 * 初始化头部布局样式.
	 * @param style
	 */
	public void  initStyle(HeaderNewStyle style){
		// A null style throws NullPointerException here. Only the chosen style's buttons get tap
		// handlers, and DEFAULT_TITLE wires none, so a button it hides and a text setter later
		// shows gets no handler from this class.
		switch (style) {
		case DEFAULT_TITLE:
			defaultTitle();
			break;
		case LEFT_TITLE:
			leftTitle();
			break;
		case LEFT_TITLE_RIGHT:
			leftTitleRight();
			break;
		case TITLE_RIGHT:
			titleRight();
			break;
		}
	}
	/**
	 * 标题+右按钮.
	 */
	private void titleRight() {
		// INVISIBLE, unlike GONE, keeps the button's space, so the title's position does not
		// shift.
		mIbLeftButton.setVisibility(View.INVISIBLE);
		mIbRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRightButtonClickListener != null) {
					mRightButtonClickListener.onClick();
				}
			}
		});
		
	}
	/**
	 * 标题+左右两个按钮.
	 */
	private void leftTitleRight() {
		mIbLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLeftButtonClickListener != null) {
					mLeftButtonClickListener.onClick();
				}
			}
		});
		mIbRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRightButtonClickListener != null) {
					mRightButtonClickListener.onClick();
				}
			}
		});
		
	}
	/**
	 * 标题+左按钮.
	 */
	private void leftTitle() {
		mIbRightButton.setVisibility(View.INVISIBLE);
		mIbLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLeftButtonClickListener != null) {
					mLeftButtonClickListener.onClick();
				}
			}
		});
	}
	
	/**
	 * 只有标题.
	 */
	private void defaultTitle() {
		mIbLeftButton.setVisibility(View.INVISIBLE);
		mIbRightButton.setVisibility(View.INVISIBLE);
	}
	
		/**
	 * 根据id获取头部布局控件.
	 * @param id
	 * @return
	 */
	public View findViewByNewHeaderId(int id){
		return this.mHeader.findViewById(id);
	}
	
	/**
	 * A null title hides the text with GONE; a later non-null call sets the text but does not make
	 * it visible again.
	 */
	public void setDefaultTitle(CharSequence s) {
		if (s != null) {
			mItTitleText.setText(s);
		} else {
			mItTitleText.setVisibility(GONE);
		}
	}

	/**
	 * Non-null text also makes the button visible, overriding any hiding done by initStyle; null
	 * hides it but keeps its space.
	 */
	public void setLeftBtnText(CharSequence s) {
		if (s != null) {
			mIbLeftButton.setVisibility(View.VISIBLE);
			mIbLeftButton.setText(s);
		} else {			
			mIbLeftButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Null leaves the current background unchanged.
	 */
	public void setLeftBtnBackground(Drawable draw){
		if (draw != null) {
			mIbLeftButton.setBackgroundDrawable(draw);//设置背景
		}
	}
	
	public void setTitleBackground(Drawable draw){
		if (draw != null) {
			mItTitleText.setBackgroundDrawable(draw);//设置背景
		}
	}
	
	public void setRightBtnText(CharSequence s) {
		if (s != null) {
			mIbRightButton.setVisibility(View.VISIBLE);
			mIbRightButton.setText(s);
		} else {
			mIbRightButton.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setRightBtnBackground(Drawable draw){
		if (draw != null) {
			mIbRightButton.setBackgroundDrawable(draw);//设置背景
		}
	}

	/**
	 * 点击左边按钮.
	*/
	public void setOnLeftButtonClickListener(onLeftButtonClickListener listener) {
		// The handlers from initStyle read this field on each tap, so replacing or clearing it
		// takes effect on the next tap.
		mLeftButtonClickListener = listener;
	}
	
	/**
	 * 点击右边按钮.
	 *
	 */
	public void setOnRightButtonClickListener(onRightButtonClickListener listener) {
		mRightButtonClickListener = listener;
	}
	/**
	 * 左边的按钮接口.
	 *
	 */
	public interface onLeftButtonClickListener {
		void onClick();
	}
	/**
	 * 右边的按钮接口
	 *
	 */
	public interface onRightButtonClickListener {
		void onClick();
	}
}
