/*
 * Draws a four-step progress track for one Recommend record. All three constructors call init,
 * which inflates view_customerstep into this layout and caches its labels and step points.
 * setState puts the record's nid in the name label and, depending on the type text, moves the date
 * to the matching step's label and marks every step up to that one with the point drawable and red
 * text. Step 1 keeps the date for the first type; each later type hides the step 1 date and shows
 * its own.
 */
package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Recommend;
import com.orange.anhuipeople.util.StringUtil;

/** 进度布局*/
public class CustomerStepView extends LinearLayout{

	private LinearLayout ll_yixiang;
	private TextView tv_cname,tv_time1,tv_time2,tv_time3,tv_time4,tv_state2,tv_state3,tv_state4;
	private ImageView iv2,iv3,iv4;
	public CustomerStepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomerStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public CustomerStepView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// Inflating with this view as root attaches the layout's children directly, so the
		// findViewById calls below find them.
		View.inflate(context, R.layout.view_customerstep, this);
		
		ll_yixiang = (LinearLayout)findViewById(R.id.ll_yixiang);
		tv_cname = (TextView)findViewById(R.id.tv_cname);
		
		tv_time1 = (TextView)findViewById(R.id.tv_time1);
		tv_time2 = (TextView)findViewById(R.id.tv_time2);
		tv_time3 = (TextView)findViewById(R.id.tv_time3);
		tv_time4 = (TextView)findViewById(R.id.tv_time4);
		tv_state2 = (TextView)findViewById(R.id.tv_state2);
		tv_state3 = (TextView)findViewById(R.id.tv_state3);
		tv_state4 = (TextView)findViewById(R.id.tv_state4);
		
		iv2 = (ImageView)findViewById(R.id.iv2);
		iv3 = (ImageView)findViewById(R.id.iv3);
		iv4 = (ImageView)findViewById(R.id.iv4);
		
	}
	// updatetime 形如 "2015-02-13"，取其中的月/日显示
	public void setState(Recommend rec){
		String time = rec.getUpdatetime();
		String nid = rec.getNid();
		tv_cname.setText(nid);
		// With an empty update time only the name is set, and the track stays as the layout
		// defines it.
		if (!StringUtil.isEmpty(time)){
			// Types are matched by exact text; any other value leaves the track unchanged apart
			// from the name.
			if(rec.getType().equals("报备")){
				// The fixed offsets need at least 10 characters; a shorter time string throws
				// StringIndexOutOfBoundsException.
				tv_time1.setText(time.subSequence(5, 7)+"/"+time.substring(8, 10));
			}else if(rec.getType().equals("到访")){
				// INVISIBLE rather than GONE keeps the step 1 date's space, so the other labels
				// stay aligned.
				tv_time1.setVisibility(View.INVISIBLE);
				tv_time2.setVisibility(View.VISIBLE);
				tv_time2.setText(time.subSequence(5, 7)+"/"+time.substring(8, 10));
				iv2.setBackgroundResource(R.drawable.process_point);
				tv_state2.setTextColor(getResources().getColor(R.color.head_bg_red));
			}else if(rec.getType().equals("下定")){
				tv_time1.setVisibility(View.INVISIBLE);
				tv_time3.setVisibility(View.VISIBLE);
				tv_time3.setText(time.subSequence(5, 7)+"/"+time.substring(8, 10));
				iv2.setBackgroundResource(R.drawable.process_point);
				iv3.setBackgroundResource(R.drawable.process_point);
				tv_state2.setTextColor(getResources().getColor(R.color.head_bg_red));
				tv_state3.setTextColor(getResources().getColor(R.color.head_bg_red));
			}else if(rec.getType().equals("提现")){
				// The last step marks steps 2, 3 and 4 as reached, so all three points and state
				// labels change together.
				tv_time1.setVisibility(View.INVISIBLE);
				tv_time4.setVisibility(View.VISIBLE);
				tv_time4.setText(time.subSequence(5, 7)+"/"+time.substring(8, 10));
				iv2.setBackgroundResource(R.drawable.process_point);
				iv3.setBackgroundResource(R.drawable.process_point);
				iv4.setBackgroundResource(R.drawable.process_point);
				tv_state2.setTextColor(getResources().getColor(R.color.head_bg_red));
				tv_state3.setTextColor(getResources().getColor(R.color.head_bg_red));
				tv_state4.setTextColor(getResources().getColor(R.color.head_bg_red));
			}else if (rec.getType().equals("提现")){
				ll_yixiang.setVisibility(View.GONE);
			}
		}
		
	}
}
