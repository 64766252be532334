/*
 * Hosts a swipeable pager of MyTrackView3 pages, with a sliding indicator under the tab labels.
 * onCreate sets item_width to one third of the screen before calling initViews, because initViews
 * sizes the indicator from it. Tapping a tab label moves the ViewPager. The page-change listener
 * then animates the indicator and recolors the labels, and its scroll, state and select callbacks
 * share beginPosition, endPosition, currentFragmentIndex and isEnd. onResume resumes the page view
 * chosen by currentFragmentIndex.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.LivePagerAdapter;
import com.orange.view.track.MyTrackView3;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the most recent instance, set in onCreate and cleared in onDestroy.
	 */
	public static RecommendActivity instance;
	private ViewPager liveContainer;

	/**
	 * Index of the selected page. onPageSelected writes it, and the scroll callbacks and onResume
	 * read it to choose the indicator target and the page to resume.
	 */
	private int currentFragmentIndex = 0;
	private RelativeLayout newheaderbar_leftBtn;

	private LinearLayout ll_track_1,ll_track_2,ll_track_3,ll_track_4,ll_newsNavImg1;

	private ImageView newsNavImg1;
	/**
	 * Width in pixels of one tab slot. Every indicator offset is a multiple of it, so slot n
	 * starts at item_width * n.
	 */
	private int item_width;
	private TextView tv_tab_track_news, tv_tab_track_new_house,
	tv_tab_track_second_house,tv_tab_track_rent_house;

	private String content = null;
	private List<View> viewList;
	private MyTrackView3 view_news,view_new_house,view_second_house,view_rent_house;
	private LivePagerAdapter livePagerAdapter;

	private String articleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_recommend);
		// Integer division, so a 1080-pixel screen gives 360. This must run before initViews,
		// which copies the value into the indicator's layout width.
		item_width = mScreenWidth/3;
		initViews();
		//软键盘弹出时调整布局大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	@Override
	protected void initViews() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);


		ll_track_1 = (LinearLayout)findViewById(R.id.ll_track_1);
		ll_track_1.setOnClickListener(this);
		ll_track_2 = (LinearLayout)findViewById(R.id.ll_track_2);
		ll_track_2.setOnClickListener(this);
		ll_track_3 = (LinearLayout)findViewById(R.id.ll_track_3);
		ll_track_3.setOnClickListener(this);
		ll_track_4 = (LinearLayout) findViewById(R.id.ll_track_4);
		ll_track_4.setOnClickListener(this);


		ll_newsNavImg1 = (LinearLayout)findViewById(R.id.ll_newsNavImg1);
		// Setting the width in place makes the indicator one slot wide. No requestLayout is
		// called, so this relies on running before the first layout pass.
		ll_newsNavImg1.getLayoutParams().width = item_width;
		newsNavImg1 = (ImageView)findViewById(R.id.newsNavImg1);

		liveContainer = (ViewPager) findViewById(R.id.liveContainer);



		tv_tab_track_news = (TextView) findViewById(R.id.tv_tab_track_news);
		tv_tab_track_new_house = (TextView) findViewById(R.id.tv_tab_track_new_house);
		tv_tab_track_second_house = (TextView) findViewById(R.id.tv_tab_track_second_house);
		tv_tab_track_rent_house = (TextView) findViewById(R.id.tv_tab_track_rent_house);


		livePagerAdapter = new LivePagerAdapter();
		viewList = new ArrayList<View>();
		// Each page's view is added in order, so a list index equals the pager position that the
		// ll_track_N taps and onResume use.
		view_news =new MyTrackView3(RecommendActivity.this,"房产资讯");
		viewList.add(view_news.getView());
		view_new_house =new MyTrackView3(RecommendActivity.this,"房产专题");
		viewList.add(view_new_house.getView());
		view_second_house =new MyTrackView3(RecommendActivity.this,"房产活动");
		viewList.add(view_second_house.getView());

		livePagerAdapter.setViewList(viewList);
		liveContainer.setAdapter(livePagerAdapter);
		liveContainer.setOnPageChangeListener(new MyOnPagerChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			this.finish();
			break;
		case R.id.ll_track_2:
			liveContainer.setCurrentItem(1);
			break;
		case R.id.ll_track_3:
			liveContainer.setCurrentItem(2);
			break;
		case R.id.ll_track_1:
			liveContainer.setCurrentItem(0);
			break;
		case R.id.ll_track_4:
			liveContainer.setCurrentItem(3);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initEvents() {

	}


	private boolean isEnd;// 标记整个滑动过程是否结束,防止重复执行

	/**
	 * beginPosition is the x offset the next indicator animation starts from, and endPosition is
	 * the last target computed while dragging.
	 */
	private float beginPosition;
	private float endPosition;

	private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {

			// Animates from the last dragged offset to the selected slot. For example, position 2
			// with item_width 360 ends at 720, and beginPosition is set to that slot.
			Animation animation = new TranslateAnimation(endPosition, item_width * position,0,0);
			beginPosition = item_width * position;

			currentFragmentIndex = position;

			if (animation != null) {
				// Fill-after keeps the indicator drawn at the end offset, since a
				// TranslateAnimation does not move the view's layout position.
				animation.setFillAfter(true);
				animation.setDuration(200);
				ll_newsNavImg1.startAnimation(animation);
			}

			// The selected label gets 0xfff33737 and the other three get 0xff999999.
			if(currentFragmentIndex == 0){
				tv_tab_track_news.setTextColor(0xfff33737);
				tv_tab_track_new_house.setTextColor(0xff999999);
				tv_tab_track_second_house.setTextColor(0xff999999);
				tv_tab_track_rent_house.setTextColor(0xff999999);
			}else if(currentFragmentIndex == 1){
				tv_tab_track_news.setTextColor(0xff999999);
				tv_tab_track_new_house.setTextColor(0xfff33737);
				tv_tab_track_second_house.setTextColor(0xff999999);
				tv_tab_track_rent_house.setTextColor(0xff999999);
			}else if(currentFragmentIndex == 2){
				tv_tab_track_news.setTextColor(0xff999999);
				tv_tab_track_new_house.setTextColor(0xff999999);
				tv_tab_track_second_house.setTextColor(0xfff33737);
				tv_tab_track_rent_house.setTextColor(0xff999999);
			}else if (currentFragmentIndex == 3){
				tv_tab_track_news.setTextColor(0xff999999);
				tv_tab_track_new_house.setTextColor(0xff999999);
				tv_tab_track_second_house.setTextColor(0xff999999);
				tv_tab_track_rent_house.setTextColor(0xfff33737);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Log.i("onPageScrolled+position",position+"");
			Log.i("positionOffset",positionOffset+"");
			Log.i("positionOffsetPixels",positionOffsetPixels+"");


			// The indicator follows the finger only while dragging. Once state 2 sets isEnd,
			// scroll events during settling are ignored so they don't override the settle
			// animation.
			if(!isEnd){

				//向后一页滑动
				if(currentFragmentIndex == position){
					endPosition=(float) item_width * currentFragmentIndex + (int)(item_width* positionOffset);

				}
				//向前一页滑动
				if(currentFragmentIndex == position+1){
					endPosition=(float) (item_width * currentFragmentIndex - (int)(item_width* (1-positionOffset)));

				}

				// Each scroll event plays a short hop from the previous offset. The next line then
				// chains the following hop from where this one ends.
				Animation mAnimation = new TranslateAnimation(beginPosition,endPosition,0,0);

				mAnimation.setFillAfter(true);
				mAnimation.setDuration(180);
				ll_newsNavImg1.startAnimation(mAnimation);
				beginPosition=endPosition;//将此时的位置赋值给起始位置
			}



		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// The numbers are ViewPager's SCROLL_STATE_DRAGGING (1), SCROLL_STATE_SETTLING (2) and
			// SCROLL_STATE_IDLE (0).
			if (state==1) {
				//表示正在拖动
				isEnd=false;
			}else if (state==2) {
				//表示松手后页面正在归位
				isEnd=true;
				beginPosition = currentFragmentIndex*item_width;

				// When the pager's current item matches currentFragmentIndex, any running drag
				// animation is cleared. The indicator then animates from endPosition to that
				// page's slot.
				if(liveContainer.getCurrentItem()==currentFragmentIndex){
					ll_newsNavImg1.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(200);
					ll_newsNavImg1.startAnimation(animation);
				}

			}else if (state==0) {
				//将当前页卡位置作为下次滑动的起始位置
				endPosition=currentFragmentIndex*item_width;
			}

		}
	}


	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance's
		// reference is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the view for the selected page is resumed.
		if(currentFragmentIndex ==0){
			view_news.resume();
		}else if(currentFragmentIndex ==1){
			view_new_house.resume();
		}else if (currentFragmentIndex ==2){
			view_second_house.resume();
		}else if(currentFragmentIndex ==3){
			view_rent_house.resume();
		}

	}

}
