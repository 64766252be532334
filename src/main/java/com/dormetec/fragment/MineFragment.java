/*
 * Builds the personal-center screen, where nine click targets lead to the user's house lists,
 * favorites, footprints, activity statistics and customers, or to the login screen. onClick routes
 * each click by view id. Seven of the entries open their screen only when isLogin is true, and
 * otherwise they record a label in Constants_api.currentRegistPos and call Utils.showLogin with
 * the tag "person_center". The footprint entry always opens its screen, and the login button
 * always goes to login. isLogin and the visibility of the login tip are refreshed in onResume from
 * the stored "isLogin" value. initView must run before initEvent, because initEvent attaches this
 * fragment as the listener to the views that initView finds.
 */
package com.dormetec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.MyTrackActivity;
import com.orange.anhuipeople.activity.house.ActivitiesStatisticsActivity;
import com.orange.anhuipeople.activity.house.CustomersActivity;
import com.orange.anhuipeople.activity.house.FavoriteAllHouseActivity;
import com.orange.anhuipeople.activity.house.MyNewHouseActivity;
import com.orange.anhuipeople.activity.house.MyRentHouseActivity;
import com.orange.anhuipeople.activity.house.MySecondHouseActivity;
import com.orange.anhuipeople.activity.news.MyFavoriteActivity;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * The rl_ rows other than rl_login_tip are click targets wired in initEvent. rl_login_tip only
     * has its visibility switched in onResume.
     */
    private RelativeLayout rl_new_house,rl_second_house,rl_rent_house,rl_news_favorite,rl_house_favorite
            ,rl_myfoot,rl_login_tip,rl_broker,rl_activity;
    private Button btn_login;

    // 跳转的时候先判断是否登录,未登录跳到登录界面
    private boolean isLogin;

    public MineFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
        initView(view);
        initEvent();
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        // The shared intent variable is used by the rl_broker case alone. The other cases build
        // their own local intents.
        Intent intent;
        switch (v.getId()){
            case R.id.rl_new_house://新房
                if(isLogin){
                    Intent intentNewsHouse = new Intent(_activity, MyNewHouseActivity.class);
                    startActivity(intentNewsHouse);
                }else{
                    // The label is written to static Constants_api state before showLogin, so it
                    // identifies the entry that sent the user to the login screen.
                    Constants_api.currentRegistPos = "点击个人中心我的新房";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.rl_second_house://二手房
                if(isLogin){
                    Intent intentSecondHouse = new Intent(_activity, MySecondHouseActivity.class);
                    startActivity(intentSecondHouse);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心二手房";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.rl_rent_house://租房
                if(isLogin){
                    Intent intentRentHouse = new Intent(_activity, MyRentHouseActivity.class);
                    startActivity(intentRentHouse);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心租房";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.btn_login:
                // The login button skips the isLogin check and always opens the login screen with
                // its own label.
                Constants_api.currentRegistPos = "点击个人中心登录按钮";
                Utils.showLogin(_activity, "person_center");
                break;
            case R.id.rl_activity:
                if(isLogin){
                    Intent intentAc = new Intent(_activity, ActivitiesStatisticsActivity.class);
                    startActivity(intentAc);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心房产收藏";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.rl_broker:
                if(isLogin){
                    intent = new Intent(_activity, CustomersActivity.class);
                    startActivity(intent);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心房产收藏";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.rl_news_favorite://新闻收藏
                if(isLogin){
                    Intent intentNF = new Intent(_activity, MyFavoriteActivity.class);
                    startActivity(intentNF);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心新闻收藏";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case R.id.rl_house_favorite://房产收藏
                if(isLogin){
                    // Constants_api.currentShowFavorite is set to 0 in shared static state just
                    // before the launch, so it holds 0 when FavoriteAllHouseActivity starts.
                    Constants_api.currentShowFavorite = 0;
                    Intent intentHF = new Intent(_activity, FavoriteAllHouseActivity.class);
                    startActivity(intentHF);
                }else{
                    Constants_api.currentRegistPos = "点击个人中心房产收藏";
                    Utils.showLogin(_activity, "person_center");
                }
                break;
            case  R.id.rl_myfoot://我的足迹
                // Footprints need no login: there is no isLogin check and no label is recorded.
                Intent intentFoot = new Intent(_activity, MyTrackActivity.class);
                startActivity(intentFoot);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from the login screen updates the flag. A
        // stored "1" means logged in, and any other value counts as logged out and shows the login
        // tip.
        if(_spfHelper.getData("isLogin").equals("1")){
            this.isLogin = true;
            rl_login_tip.setVisibility(View.GONE);
        }else{
            this.isLogin = false;
            rl_login_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(View view) {
        // All of these lookups must succeed before initEvent runs, because each found view is then
        // given this fragment as its click listener.
        this.btn_login = (Button) view.findViewById(R.id.btn_login);
        this.rl_login_tip = (RelativeLayout) view.findViewById(R.id.rl_login_tip);
        this.rl_broker = (RelativeLayout) view.findViewById(R.id.rl_broker);
        this.rl_new_house = (RelativeLayout) view.findViewById(R.id.rl_new_house);
        this.rl_second_house = (RelativeLayout) view.findViewById(R.id.rl_second_house);
        this.rl_rent_house = (RelativeLayout) view.findViewById(R.id.rl_rent_house);
        this.rl_news_favorite = (RelativeLayout) view.findViewById(R.id.rl_news_favorite);
        this.rl_house_favorite = (RelativeLayout) view.findViewById(R.id.rl_house_favorite);
        this.rl_myfoot = (RelativeLayout) view.findViewById(R.id.rl_myfoot);
        this.rl_activity = (RelativeLayout) view.findViewById(R.id.rl_activity);
    }

    @Override
    protected void initEvent() {
        this.btn_login.setOnClickListener(this);
        this.rl_broker.setOnClickListener(this);
        this.rl_new_house.setOnClickListener(this);
        this.rl_second_house.setOnClickListener(this);
        this.rl_rent_house.setOnClickListener(this);
        this.rl_news_favorite.setOnClickListener(this);
        this.rl_house_favorite.setOnClickListener(this);
        this.rl_myfoot.setOnClickListener(this);
        this.rl_activity.setOnClickListener(this);
    }
}
