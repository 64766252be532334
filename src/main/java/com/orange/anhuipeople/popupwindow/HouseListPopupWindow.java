/*
 * Popup that holds a ViewPager of track views built from type and cid, with two header tabs and a
 * sliding indicator under them. The constructor sets the indicator width to half the screen width,
 * then initViews1 builds the pages. Tab clicks go to onClick, which selects a page. The inner
 * listener moves the indicator: onPageScrolled follows the finger, onPageSelected animates it to
 * the chosen slot and recolors the tabs, and onPageScrollStateChanged settles it. These callbacks
 * share beginPosition, endPosition, isEnd and currentFragmentIndex.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.LivePagerAdapter;
import com.orange.view.track.MyTrackView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡界面
 */
public class HouseListPopupWindow extends BasePopupWindow implements
		View.OnClickListener {
	private List<View> viewList; // 存放页面View的集合
	private ViewPager liveContainer;
	private LivePagerAdapter livePagerAdapter;
	private TextView tv_tab_track_second_house, tv_tab_track_rent_house;
	/**
	 * 设置平移动画的起始位置 以及 结束位置
	 */
	private float beginPosition, endPosition;
	/**
	 * True from the settling state until the next drag begins. While it is true, onPageScrolled
	 * leaves the indicator alone, so the settle animation is not replaced frame by frame.
	 */
	private boolean isEnd;
	/**
	 * Index of the last page reported by onPageSelected. It starts at 0, matching the pager's
	 * first page.
	 */
	private int currentFragmentIndex = 0;
	private LinearLayout ll_newsNavImg1;
	private MyTrackView2 view_second_house;//二手房
	private MyTrackView2 view_rent_house;//出租
	private LinearLayout ll_track_2,ll_track_3;
	RelativeLayout rl_viewpage_header;
	/**
	 * Width of one tab slot in pixels. The indicator's x offset for page n is n * item_width.
	 */
	private int item_width;
	public String type;
	public String cid;
	private Context mContext;
	public HouseListPopupWindow(Context context,String type,String cid) {
		super(LayoutInflater.from(context).inflate(R.layout.activity_houselist,
				null), 
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.type=type;
		this.cid=cid;
		this.mContext=context;
		// The context must be a BaseActivity. A 1080-pixel screen gives 540-pixel slots, and an
		// odd width is truncated by integer division.
		item_width = ((BaseActivity)context).mScreenWidth/2;
		initViews1();
	}
	public void initViews1() {
		rl_viewpage_header=(RelativeLayout)findViewById(R.id.rl_viewpage_header);
		ll_track_2 = (LinearLayout) findViewById(R.id.ll_track_2);
		ll_track_2.setOnClickListener(this);
		ll_track_3 = (LinearLayout) findViewById(R.id.ll_track_3);
		ll_track_3.setOnClickListener(this);
		liveContainer=(ViewPager)findViewById(R.id.liveContainer);
		 tv_tab_track_second_house=(TextView)findViewById(R.id.tv_tab_track_second_house);
		 tv_tab_track_rent_house=(TextView)findViewById(R.id.tv_tab_track_rent_house);
		 /**
		 * ll_newsNavImg导航条对象
		 */
		 ll_newsNavImg1 = (LinearLayout) findViewById(R.id.ll_newsNavImg1);
		 ll_newsNavImg1.getLayoutParams().width = item_width;
		 livePagerAdapter=new LivePagerAdapter();
		 liveContainer.setAdapter(livePagerAdapter);
		//初始化View
		 viewList = new ArrayList<View>();
		 // "ez" builds a second-hand page and a rental page and shows the tab header. "e" or "z"
		 // builds one page and hides the header. Any other type leaves viewList empty, so the
		 // pager shows no pages.
		 if(type.equals("ez")){	
			 rl_viewpage_header.setVisibility(View.VISIBLE);
			//二手房
			 view_second_house = new MyTrackView2(mContext,"二手房",cid);
			viewList.add(view_second_house.getView());
			 view_rent_house = new MyTrackView2(mContext,"租房",cid);
			 viewList.add(view_rent_house.getView());	 
		 }else if(type.equals("e")){
			 rl_viewpage_header.setVisibility(View.GONE);
			//二手房
			 view_second_house = new MyTrackView2(mContext,"二手房",cid);
			viewList.add(view_second_house.getView());
		 }else if(type.equals("z")){
			 rl_viewpage_header.setVisibility(View.GONE);
			//租房
			 view_rent_house = new MyTrackView2(mContext,"租房",cid);
			 viewList.add(view_rent_house.getView());
		 }
		 // The list is given to the adapter and the adapter is set again only after the pages
		 // exist.
		 livePagerAdapter.setViewList(viewList);
		 liveContainer.setAdapter(livePagerAdapter);
		// viewPager滑动监听器
		liveContainer.setOnPageChangeListener(new MyOnPagerChangeListener());
	}
	@Override
	public void init() {
	}
	@Override
	public void initViews() {
	}
	public void initEvents() {
	}
	/**
	 * ll_track_2 selects page 0 and ll_track_3 selects page 1, matching the order in which the
	 * "ez" case fills viewList.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_track_2:
			liveContainer.setCurrentItem(0);
			break;
		case R.id.ll_track_3:
			liveContainer.setCurrentItem(1);
			break;
		}
	}
	/**
	 * 内部类继承了OnPageChangeListener接口
	 */
	private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 重写了这个方法之后 滑动手指到一半 的时候才执行这个方法 表现形式就是当屏幕滑动完之后 底部的导航条才跟着切换
		 */
		@Override
		public void onPageSelected(int currentFragment) {
			// Animates from endPosition, the last x reached while dragging, to the new page's
			// slot. With 540-pixel slots and page 1, the target is 540.
			Animation animation = new TranslateAnimation(endPosition,
					item_width * currentFragment, 0, 0);
			// Resetting beginPosition to the selected slot makes the next drag start its animation
			// from there.
			beginPosition = item_width * currentFragment;
			currentFragmentIndex = currentFragment;
			if (animation != null) {
				// 让导航条移动到对应的位置
				animation.setFillAfter(true);
				animation.setDuration(200);
				ll_newsNavImg1.startAnimation(animation);
			}
			// 改变导航条文字高亮状态
			 if(currentFragmentIndex == 0 ){
				 tv_tab_track_second_house.setTextColor(0xfff33737);
				 tv_tab_track_rent_house.setTextColor(0xff999999);
			 }else if(currentFragmentIndex == 1){
				 tv_tab_track_second_house.setTextColor(0xff999999);
				 tv_tab_track_rent_house.setTextColor(0xfff33737);
			 }
		}
		/**
		 * 实现了onpage滚动事件之后就可以实现跟手的效果了 拖动页卡的时候 底部的箭头不是一下子跳完的 而是一点一点跟着拖动的偏移量来进行导航条的移动
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Log.i("onPageScrolled+position",position+"");
			Log.i("positionOffset",positionOffset+"");
			Log.i("positionOffsetPixels",positionOffsetPixels+"");
			// position is the page left of the visible gap, and positionOffset runs from 0 to 1.
			// Take 540-pixel slots: dragging from page 0 (index 0, position 0, offset 0.25) gives
			// 0 + 135 = 135. Dragging back from page 1 (index 1, position 0, offset 0.75) gives
			// 540 - 135 = 405. Each frame animates from the previous end point, then beginPosition
			// catches up.
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(
						beginPosition, endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(180);
				ll_newsNavImg1.startAnimation(mAnimation);
				// 重新计算 beginPostion
				beginPosition = endPosition;
			}
		}
		/**
		 * The values match ViewPager's SCROLL_STATE_DRAGGING (1), SCROLL_STATE_SETTLING (2) and
		 * SCROLL_STATE_IDLE (0).
		 */
		public void onPageScrollStateChanged(int state) {
			// state==1 滑动中 state=2 滑动结束 state==0 什么都没做
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				// On settling, following the finger stops and beginPosition goes back to the slot
				// of the last selected page.
				isEnd = true;
				beginPosition = currentFragmentIndex
						* item_width;
				// 判断page容器 (ViewPager) 的当前页是否是处于选定 状态 就清除动画效果
				if (liveContainer.getCurrentItem() == currentFragmentIndex) {
					ll_newsNavImg1.clearAnimation();
					// 手指滑动结束之后 动画从当前位置 移动到正确位置
					Animation animation = new TranslateAnimation(
							endPosition, currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(200);
					ll_newsNavImg1.startAnimation(animation);
				}
			} else if (state == 0) {
				// When idle, endPosition is pinned to the current slot, so the next onPageSelected
				// animation starts from the right place.
				endPosition = currentFragmentIndex * item_width;
			}
		}
	}
}
