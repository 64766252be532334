package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.StringUtil;

/**
 * 星星显示控件（无实点，用于显示）.
 */
public class StarGroupView extends LinearLayout{
	/*****************成员变量*****************/
	private ImageView iv_p1,iv_p2,iv_p3,iv_p4,iv_p5;
	private ImageView[] ims;
	
	/*****************方法*****************/
	/**
	 * 构造函数.
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public StarGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * 构造函数.
	 * @param context
	 * @param attrs
	 */
	public StarGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * 构造函数.
	 * @param context
	 */
	public StarGroupView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * 初始化元素样式.
	 * @param context
	 */
	private void init(Context context) {
		inflate(context, R.layout.view_stargroup, this);	
		iv_p1 = (ImageView) findViewById(R.id.iv_p1);
		iv_p2 = (ImageView) findViewById(R.id.iv_p2);
		iv_p3 = (ImageView) findViewById(R.id.iv_p3);
		iv_p4 = (ImageView) findViewById(R.id.iv_p4);
		iv_p5 = (ImageView) findViewById(R.id.iv_p5);
		ims = new ImageView[] { iv_p1, iv_p2, iv_p3, iv_p4, iv_p5 };
	}
	
	/**
	 * 设置分数.
	 * @param num
	 */
	public void setStar(String num) {
		
		// Empty strings and values outside 0 to 5 leave the stars as they were; text that is not a
		// number throws NumberFormatException from parseFloat.
		if(StringUtil.isEmpty(num)||Float.parseFloat(num)>5||Float.parseFloat(num)<0){
			return;
		}
		String[] s = num.split("\\."); // 整数部分与小数部分
		int zheng = Integer.parseInt(s[0]);
		// Only the first digit after the point is read, so "3.5" and "3.50" both give 5 and
		// "3.05" gives 0.
		int xiao = s.length > 1 ? Integer.parseInt(s[1].substring(0, 1)) : 0;
		/******整数点亮*******/
		for(int n = 0;n<zheng;n++){
			ims[n].setBackgroundResource(R.drawable.star_s1);
		}
		/****熄灭*******/
		for(int n = 4;n>=zheng;n--){
			ims[n].setBackgroundResource(R.drawable.star_n1);
		}
		/********半颗星********/
		if(xiao<3&&xiao>=0){
			
		}else if(xiao>=3&&xiao<=7){//点亮半颗星
			ims[zheng].setBackgroundResource(R.drawable.star_half);
		}else{//超出半颗点亮一颗星
			ims[zheng].setBackgroundResource(R.drawable.star_s1);
		}
	}
}
