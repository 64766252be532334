/*
 * Full-screen popup that shows up to three list columns and one of four triangle images, picked by
 * the type code passed to the constructor. The constructor inflates the layout and stores the
 * type. It then calls initViews, which looks up the views and sets their visibility for that type,
 * and initEvents, which makes a tap on the root layout dismiss the popup. The list views and their
 * containers are public, so callers fill them after construction.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.Utils;

// 选择省份信息对话框
public class AreaPopupWindow extends BasePopupWindow{
	
	private LinearLayout mLayoutRoot;
    private Context mContext;
	private ImageView img_triangle1,img_triangle2,img_triangle3,img_triangle4;
	/**
	 * Type codes stored in currentType. In initViews, codes 1, 4 and 6 share one layout, codes 2
	 * and 5 share another, and codes 0 and 3 each have their own.
	 */
	public static final int TYPE_AREA = 0;
	public static final int TYPE_TYPE = 1;
	public static final int TYPE_PRICE = 2;
	public static final int TYPE_MORE = 3;
    public static final int TYPE_TOTAL_PRICE = 4;//总价
    public static final int TYPE_HOUSE_TYPE = 5;//户型
    public static final int TYPE_RENT_PRICE = 6;//租金
	public  int  currentType = 0;
	/**
	 * Reassigned by every constructor call, so it refers to the most recently created window,
	 * which need not be the one on screen.
	 */
	public static AreaPopupWindow thisWindow=null;	
    public ListView listView1,listView2,listView3;
    public LinearLayout ll1,ll2,ll3;
	private static final String BaseActivity = null;

	/**
	 * currentType must be assigned before initViews runs, because the visibility switch reads it.
	 * initViews must also run before initEvents, which dereferences mLayoutRoot.
	 */
	public AreaPopupWindow(Context context,int type) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_choose_area, null),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		thisWindow =this;
		mContext = context;
		currentType = type;
		initViews();
		initEvents();
		Utils.setPopupWindowTouchModal(this, false);
	}
	@Override
	public void init() {

	}
	@Override
	public void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_choose_area);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		listView1 = (ListView) findViewById(R.id.listview1);
		listView2 = (ListView) findViewById(R.id.listview2);
		listView3 = (ListView) findViewById(R.id.listview3);
		img_triangle1 = (ImageView)findViewById(R.id.img_triangle1);
		img_triangle2 = (ImageView)findViewById(R.id.img_triangle2);
		img_triangle3 = (ImageView)findViewById(R.id.img_triangle3);
		img_triangle4 = (ImageView)findViewById(R.id.img_triangle4);
		
		  // Only TYPE_AREA shows two columns (ll1 and ll2); every other listed type shows ll1
		  // alone, and ll3 stays hidden in every case. Each listed type makes exactly one triangle
		  // image visible: TYPE_TYPE gives triangle 2, for example.
		  switch (currentType){
          case TYPE_AREA:
              ll1.setVisibility(View.VISIBLE);
              ll2.setVisibility(View.VISIBLE);
              ll3.setVisibility(View.GONE);
              img_triangle1.setVisibility(View.VISIBLE);
              img_triangle2.setVisibility(View.GONE);
              img_triangle3.setVisibility(View.GONE);
              img_triangle4.setVisibility(View.GONE);
              break;
          case TYPE_TYPE:
        	  case TYPE_TOTAL_PRICE:
        	  case TYPE_RENT_PRICE:
              ll1.setVisibility(View.VISIBLE);
              ll2.setVisibility(View.GONE);
              ll3.setVisibility(View.GONE);
              img_triangle1.setVisibility(View.GONE);
              img_triangle2.setVisibility(View.VISIBLE);
              img_triangle3.setVisibility(View.GONE);
              img_triangle4.setVisibility(View.GONE);
              break;
          case TYPE_PRICE:
        	  case TYPE_HOUSE_TYPE:
              ll1.setVisibility(View.VISIBLE);
              ll2.setVisibility(View.GONE);
              ll3.setVisibility(View.GONE);
              img_triangle1.setVisibility(View.GONE);
              img_triangle2.setVisibility(View.GONE);
              img_triangle3.setVisibility(View.VISIBLE);
              img_triangle4.setVisibility(View.GONE);
              break;
          case TYPE_MORE:
              ll1.setVisibility(View.VISIBLE);
              ll2.setVisibility(View.GONE);
              ll3.setVisibility(View.GONE);
              img_triangle1.setVisibility(View.GONE);
              img_triangle2.setVisibility(View.GONE);
              img_triangle3.setVisibility(View.GONE);
              img_triangle4.setVisibility(View.VISIBLE);
              break;
          // An unlisted type code changes no visibility, so every view keeps what the layout
          // defines.
          default:
              break;
      }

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

	/**
	 * The dismissal is posted to a Handler on the calling thread's looper instead of running
	 * inline, so it happens after the current click callback has returned.
	 */
	public void clear() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}
	
	public void setAnimation(){
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.order_news_type_open);

	}
	

}
