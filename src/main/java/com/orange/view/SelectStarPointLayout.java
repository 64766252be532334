/*
 * Shows five tappable stars and a score label for picking a score from 1 to 5. A tap lights every
 * star up to the tapped one, stores that score and notifies an optional listener. The score is 0
 * until the first tap.
 */
package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;

public class SelectStarPointLayout extends LinearLayout implements  View.OnClickListener{
	private TextView tv_name;
	private ImageView im_star1;
	private ImageView im_star2;
	private ImageView im_star3;
	private ImageView im_star4;
	private ImageView im_star5;
	private TextView tv_point;

	private ImageView[] ims ;
	private boolean[] bools = {false,false,false,false,false};
	private int point = 0;
	private PointChangeListener pointChangeListener;
	public SelectStarPointLayout(Context context) {
		super(context);
		this.init(context);
	}

	public SelectStarPointLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public SelectStarPointLayout(Context context, AttributeSet attrs,
								 int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_starpoint, this);
		tv_name = (TextView) this.findViewById(R.id.tv_name);

		im_star1 = (ImageView) this.findViewById(R.id.im_star1);
		im_star1.setOnClickListener(this);
		im_star2 = (ImageView) this.findViewById(R.id.im_star2);
		im_star2.setOnClickListener(this);
		im_star3 = (ImageView) this.findViewById(R.id.im_star3);
		im_star3.setOnClickListener(this);
		im_star4 = (ImageView) this.findViewById(R.id.im_star4);
		im_star4.setOnClickListener(this);
		im_star5 = (ImageView) this.findViewById(R.id.im_star5);
		im_star5.setOnClickListener(this);
		tv_point = (TextView) this.findViewById(R.id.tv_point);

		// Array order matches the indexes 0 to 4 that onClick passes to changeColor.
		ims = new ImageView[]{im_star1, im_star2, im_star3, im_star4, im_star5} ;
	}

	public void setName(String name){
		tv_name.setText(name);
	}

	public int getPoint(){
		return point;
	}

	@Override
	public void onClick(View v) {
		// Each star id maps to its index; clicks from any other view fall through and change
		// nothing.
		switch (v.getId()) {
			case R.id.im_star1:
				changeColor(0);
				break;
			case R.id.im_star2:
				changeColor(1);
				break;
			case R.id.im_star3:
				changeColor(2);
				break;
			case R.id.im_star4:
				changeColor(3);
				break;
			case R.id.im_star5:
				changeColor(4);
				break;
		}
	}

	/**
	 * The first loop lights indexes 0 to position, and the second dims the ones above it. For
	 * position 2, stars 0–2 show dp_star_c, stars 3–4 show dp_star_n, the label reads "3分" and the
	 * score becomes 3.
	 */
	private void changeColor(final int position){
		for(int i = 0;i<=position;i++){
			ims[i].setBackgroundResource(R.drawable.dp_star_c);
			bools[i] = true;
		}
		for(int j = 4;j>position;j--){
			ims[j].setBackgroundResource(R.drawable.dp_star_n);
			bools[j] = false;
		}
		tv_point.setText((position+1)+"分");
		point = position+1;
		// The listener runs after point is updated, so getPoint inside the callback returns the
		// new score.
		if(pointChangeListener != null){		
			pointChangeListener.onPointChange();
		}
	}

	/**
	 * 设置评分改变的监听器
	 * @param pointChangeListener the pointChangeListener to set
	 */
	public void setOnPointChangeListener(PointChangeListener pointChangeListener) {
		this.pointChangeListener = pointChangeListener;
	}
	/**
	 * 评分改变的监听器
	 *
	 */
	public interface PointChangeListener{
		/**
		 * 当点监听改变时执行此方法
		 */
		void onPointChange();
	}
}
