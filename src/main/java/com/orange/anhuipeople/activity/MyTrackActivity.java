/*
 * Shows four tracking lists (news, new homes, second-hand homes, rentals) as pages of a ViewPager
 * under a row of four tabs. An indicator bar one quarter of the screen wide slides under the
 * selected tab. Tab clicks only change the pager's current item; the page-change listener then
 * moves the indicator with short TranslateAnimations and recolours the tab labels. The listener
 * carries the indicator's position in beginPosition and endPosition across its three callbacks,
 * and currentFragmentIndex records the selected page, which onResume uses to resume only that
 * page's view.
 */
package com.orange.anhuipeople.activity;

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
import com.orange.view.track.MyTrackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的追踪
 */
public class MyTrackActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set on every onCreate and cleared in onDestroy while it still points at the instance being
     * destroyed.
     */
    public static MyTrackActivity instance = null;
    //记录动画开始坐标
    private float beginPosition;
    /**
     * Indicator x offset in pixels that the last animation aimed at; onPageSelected and the settle
     * animation start from here.
     */
    private float endPosition;
    //动画图片
    private ImageView newsNavImg1;
    //item的宽度
    private int item_width;
    //指示条
    private LinearLayout ll_newsNavImg1;
    //返回
    private RelativeLayout newheaderbar_leftBtn;

    /**
     * Page the indicator and label colours were last set for; starts at 0 to match the pager's
     * first page and is also read by onResume.
     */
    private int currentFragmentIndex = 0;

    //tv内容
    private TextView tv_tab_track_news;
    private TextView tv_tab_track_new_house;
    private TextView tv_tab_track_second_house;
    private TextView tv_tab_track_rent_house;

    private ViewPager liveContainer;
    private LivePagerAdapter livePagerAdapter;

    /**
     * True while the pager settles after a release (state 2), which stops onPageScrolled from
     * animating the bar step by step; cleared again when a new drag starts (state 1).
     */
    private boolean isEnd = false;

    private LinearLayout ll_track_1 ;
    private LinearLayout ll_track_2 ;
    private LinearLayout ll_track_3 ;
    private LinearLayout ll_track_4 ;

    private List<View> viewList;
    private MyTrackView view_news;
    private MyTrackView view_new_house;
    private MyTrackView view_second_house;
    private MyTrackView view_rent_house;

    private String articleId;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_mytrack);
        //加载item的宽
        item_width = mScreenWidth / 4;
        initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void initViews() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);

        ll_track_1 = (LinearLayout) findViewById(R.id.ll_track_1);
        ll_track_1.setOnClickListener(this);
        ll_track_2 = (LinearLayout) findViewById(R.id.ll_track_2);
        ll_track_2.setOnClickListener(this);
        ll_track_3 = (LinearLayout) findViewById(R.id.ll_track_3);
        ll_track_3.setOnClickListener(this);
        ll_track_4 = (LinearLayout) findViewById(R.id.ll_track_4);
        ll_track_4.setOnClickListener(this);

        ll_newsNavImg1 = (LinearLayout) findViewById(R.id.ll_newsNavImg1);
        ll_newsNavImg1.getLayoutParams().width = item_width;
        newsNavImg1 = (ImageView) findViewById(R.id.newsNavImg1);

        liveContainer = (ViewPager) findViewById(R.id.liveContainer);

        tv_tab_track_news = (TextView) findViewById(R.id.tv_tab_track_news);
        tv_tab_track_new_house = (TextView) findViewById(R.id.tv_tab_track_new_house);
        tv_tab_track_second_house = (TextView) findViewById(R.id.tv_tab_track_second_house);
        tv_tab_track_rent_house = (TextView) findViewById(R.id.tv_tab_track_rent_house);

        livePagerAdapter = new LivePagerAdapter();
        // List order defines page indexes: 0 news, 1 new homes, 2 second-hand, 3 rentals, matching
        // the tab ids in onClick and the branches in onPageSelected and onResume.
        viewList = new ArrayList<>();

        view_news = new MyTrackView(MyTrackActivity.this, "新闻");
        viewList.add(view_news.getView());

        view_new_house = new MyTrackView(MyTrackActivity.this, "新房");
        viewList.add(view_new_house.getView());

        view_second_house = new MyTrackView(MyTrackActivity.this, "二手房");
        viewList.add(view_second_house.getView());

        view_rent_house = new MyTrackView(MyTrackActivity.this, "租房");
        viewList.add(view_rent_house.getView());

        livePagerAdapter.setViewList(viewList);

        liveContainer.setAdapter(livePagerAdapter);
        liveContainer.setOnPageChangeListener(new MyOnPagerChangeListener());
    }


    // viewpager滑动监听器
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {


            // Animates from wherever the last step ended to the new tab's slot, for example from
            // 405 to 540 when page 2 is selected with item_width 270.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);

            beginPosition = item_width * position;
            currentFragmentIndex = position;


            if(animation != null) {
                animation.setFillAfter(true);//true:图片停在动画结束位置
                animation.setDuration(200);
                ll_newsNavImg1.startAnimation(animation);
            }
            // One label gets the highlight colour and the other three the plain one; an index
            // outside 0..3 leaves the colours as they were.
            if(currentFragmentIndex == 0) {
                //新闻
                tv_tab_track_news.setTextColor(0xfff33737);
                tv_tab_track_new_house.setTextColor(0xff999999);
                tv_tab_track_second_house.setTextColor(0xff999999);
                tv_tab_track_rent_house.setTextColor(0xff999999);
            } else if(currentFragmentIndex == 1) {
                //新房
                tv_tab_track_news.setTextColor(0xff999999);
                tv_tab_track_new_house.setTextColor(0xfff33737);
                tv_tab_track_second_house.setTextColor(0xff999999);
                tv_tab_track_rent_house.setTextColor(0xff999999);
            } else if(currentFragmentIndex == 2) {
                //二手房
                tv_tab_track_news.setTextColor(0xff999999);
                tv_tab_track_new_house.setTextColor(0xff999999);
                tv_tab_track_second_house.setTextColor(0xfff33737);
                tv_tab_track_rent_house.setTextColor(0xff999999);
            } else if(currentFragmentIndex == 3) {
                //租房
                tv_tab_track_news.setTextColor(0xff999999);
                tv_tab_track_new_house.setTextColor(0xff999999);
                tv_tab_track_second_house.setTextColor(0xff999999);
                tv_tab_track_rent_house.setTextColor(0xfff33737);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i("onPageScrolled+position", "" + position);
            Log.i("positionOffset", "" + positionOffset);
            Log.i("positionOffsetPixels", "" + positionOffsetPixels);

            // During a drag the bar follows the finger: with item_width 270 on page 1, dragging
            // towards page 2 reports position 1, and offset 0.5 gives 270 + 135 = 405; dragging
            // back reports position 0, and offset 0.75 gives 270 - (int)(270 * 0.25) = 203.
            if(!isEnd) {

                if (currentFragmentIndex == position) {
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);

                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex

                            - (int) (item_width * (1 - positionOffset));
                }
                // Each callback animates from the previous end to the new one and then advances
                // beginPosition, so consecutive 180 ms animations chain into one movement.
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);

                mAnimation.setFillAfter(true);//true:图片停在动画结束位置
                mAnimation.setDuration(180);
                ll_newsNavImg1.startAnimation(mAnimation);

                beginPosition = endPosition;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The states are ViewPager's scroll states: 1 is dragging, 2 is settling and 0 is
            // idle.
            if(state == 1)
            {
                isEnd = false;
            }
            else if(state == 2)
            {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // When the pager settles back onto the page already recorded, the bar is moved
                // from the last drag position back to that tab's slot.
                if((liveContainer.getCurrentItem()) == currentFragmentIndex)
                {
                    ll_newsNavImg1.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, item_width * currentFragmentIndex, 0, 0);

                    animation.setFillAfter(true);//true:图片停在动画结束位置
                    animation.setDuration(200);
                    ll_newsNavImg1.startAnimation(animation);
                }
            }
            else if(state == 0)
            {
                // Once idle, the next animation starts from the settled tab's slot.
                endPosition = item_width * currentFragmentIndex;
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Tabs only move the pager; the indicator and label colours are updated by the page-change
        // listener.
        switch (v.getId()) {
            case R.id.newheaderbar_leftBtn:
                finish();
                break;

            case R.id.ll_track_2 :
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible page's view is resumed; on the first resume after onCreate this is the
        // news page.
        if(currentFragmentIndex==0)
        {
            view_news.resume();
        }
        else if(currentFragmentIndex==1)
        {
            view_new_house.resume();
        }
        else if(currentFragmentIndex==2)
        {
            view_second_house.resume();
        }
        else if(currentFragmentIndex==3)
        {
            view_rent_house.resume();
        }
    }
}
