/*
 * Shows the detail screen for one club: header text is filled first from the launch extras, then a
 * detail request fetches the full club record and fills the activity rows, the box list and an
 * image carousel. onCreate must run initView before initEvent and initData, which use the found
 * views, and initData before getClubDetailInfo, which sends the id it reads. A Timer ticks every
 * four seconds and posts to a main-thread Handler that advances the carousel. The resumed and
 * needScroll flags make sure the timer runs only while the screen is resumed and only for clubs
 * with more than one image. Button clicks do nothing until the club record has loaded.
 */
package com.dormetec.activity.club;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.PicFragmentAdapter;
import com.dormetec.adapter.club.ClubBoxAdapter;
import com.orange.anhuipeople.bean.club.ClubActivityBean;
import com.orange.anhuipeople.bean.club.ClubBean;
import com.orange.anhuipeople.bean.club.ClubBoxBean;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.customview.vpindicator.CirclePageIndicator;
import com.dormetec.helper.BaseAsyncHttpResponseHandler;
import com.dormetec.util.HttpUtil;
import com.dormetec.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ClassName: ClubActivity <br/>
 * Function: 会所详情页.
 */
public class ClubActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag for this screen's Log calls.
     */
    public static final String TAG = ClubActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView name, title, location, distance, work_time, subscribe_time,
            tv_activity1, tv_activity2, tv_activity3, tv_activity4;
    private ListView listView;
    private ViewPager viewPager;
    private CirclePageIndicator mIndicator;
    private RelativeLayout btn_subscribe_phone, btn_subscribe_indent, btn_map, btn_info,
            rl_activity1, rl_activity2, rl_activity3, rl_activity4;
    private ImageView img1, img2, img3, activity_line;
    private LinearLayout ll_activity;
    /**
     * Ticker for the carousel; it stays null until the first startTimer call and is cancelled in
     * onPause.
     */
    private Timer timer;
    /**
     * Holds the activity only through a WeakReference, so queued tick messages keep no strong
     * reference to it.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Filled from the launch extras; strClubId is what the detail request sends as clubid.
     */
    private String strClubId, strName, strTitle, strNearBy, strDistance, strWork_time;
    /**
     * Null until a detail response with code "0000" and at least one bean arrives, and every click
     * branch and the handler check it first.
     */
    private ClubBean club;
    /**
     * Set once a loaded club has more than one image, so each later onResume restarts the carousel
     * timer.
     */
    private boolean needScroll;
    /**
     * True between onResume and onPause, so a response that arrives while the screen is paused
     * does not start the timer.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club);
        initView();
        initEvent();
        initData();
        getClubDetailInfo();
    }

    /**
     * Missing keys default to ""; with no extras at all, every string stays null and the header
     * keeps its layout text.
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            strClubId = bundle.getString("id", "");
            strName = bundle.getString("name", "");
            strTitle = bundle.getString("title", "");
            strNearBy = bundle.getString("nearby", "");
            strDistance = bundle.getString("distance", "");
            strWork_time = bundle.getString("work_time", "");

            name.setText(strName);
            title.setText(strTitle);
            distance.setText(strDistance);
            location.setText(strNearBy);
            // The label means business hours; e.g. work_time "10:00-02:00" is shown after it.
            work_time.setText("营业时间 " + strWork_time);
        }
    }

    /**
     * Posts the query with the club id and parses the reply as ReturnValuePackage<ClubBean>; an
     * empty reply or any code other than "0000" changes nothing and shows no message.
     */
    private void getClubDetailInfo() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryClubDetail");
        params.put("classes", "appinterface");
        params.put("clubid", strClubId);
        HttpUtil.post("http://www.club-service.example/clientAction.do?", params,
                new BaseAsyncHttpResponseHandler(_mApplication) {
                    @Override
                    public void onSuccess(String content) {
                        Log.i(TAG, "获取会所详情数据----->" + content);
                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();

                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds ClubBean objects for the list instead of plain maps.
                            Type jsontype = new TypeToken<ReturnValuePackage<ClubBean>>() {
                            }.getType();
                            ReturnValuePackage<ClubBean> returnPackage = gson
                                    .fromJson(content, jsontype);
                            ReturnValue<ClubBean> returnValue = returnPackage
                                    .getJsondata();

                            String retCode = returnValue.getRetCode();
                            if (retCode != null && retCode.equals("0000")) {
                                List<ClubBean> beans = returnValue.getList();
                                // An empty list shows the server error toast and leaves club null,
                                // so the buttons stay inert.
                                if (beans.size() < 1) {
                                    ToastUtil.showShort(ClubActivity.this, R.string.server_error);
                                }else{
                                    club = beans.get(0);
                                    // The server location replaces the nearby text taken from the
                                    // extras.
                                    location.setText(club.getLocation());
                                    subscribe_time.setText("接受预订时间 " + club.getSubscribetime());
                                    List<ClubActivityBean> activityBeans=club.getActivities();
                                    int activitySize=activityBeans.size();
                                    // The header section and its divider are shown only when there
                                    // is at least one activity; otherwise they keep their layout
                                    // visibility.
                                    if (activitySize>=1){
                                        ll_activity.setVisibility(View.VISIBLE);
                                        activity_line.setVisibility(View.VISIBLE);
                                        // Indexes 0 to 2 each get their own row with text and an
                                        // icon chosen by type.
                                        for (int index=0; index<activitySize; index++){
                                            ClubActivityBean item=activityBeans.get(index);
                                            if ( index==0){
                                                rl_activity1.setVisibility(View.VISIBLE);
                                                tv_activity1.setText(item.getDescribe());
                                                img1.setImageResource(getActivityType(item.getType()));
                                            }else if(index==1){
                                                rl_activity2.setVisibility(View.VISIBLE);
                                                tv_activity2.setText(item.getDescribe());
                                                img2.setImageResource(getActivityType(item.getType()));
                                            }else if (index== 2){
                                                rl_activity3.setVisibility(View.VISIBLE);
                                                tv_activity3.setText(item.getDescribe());
                                                img3.setImageResource(getActivityType(item.getType()));
                                            }else{
                                                rl_activity4.setVisibility(View.VISIBLE);
                                                String strOther;
                                                if (index==3) {strOther=(item.getDescribe());}
                                                else strOther=("\n"+item.getDescribe());
                                                // remaining activities are listed one per line
                                                if (index==3) tv_activity4.setText(strOther);
                                                else tv_activity4.append(strOther);
                                            }
                                        }
                                        if (activitySize==1){
                                            ClubActivityBean item=activityBeans.get(0);
                                            rl_activity1.setVisibility(View.VISIBLE);
                                            tv_activity1.setText(item.getDescribe());
                                            img1.setImageResource(getActivityType(item.getType()));
                                        }
                                    }
                                    // The same box list is read again by the booking dialog, so
                                    // the dialog's order matches this list.
                                    List<ClubBoxBean> clubs = club.getBoxBeans();
                                    ClubBoxAdapter clubAdapter = new ClubBoxAdapter(ClubActivity.this, clubs);
                                    listView.setAdapter(clubAdapter);

                                    // The indicator is bound after the adapter is set, snaps
                                    // between pages and starts on page 0.
                                    PicFragmentAdapter mAdapter = new PicFragmentAdapter(getSupportFragmentManager(), club.getImgs());
                                    viewPager.setAdapter(mAdapter);
                                    mIndicator.setViewPager(viewPager);
                                    mIndicator.setSnap(true);
                                    mIndicator.setCurrentItem(0);
                                    // With zero or one image the dots are hidden and nothing
                                    // scrolls. Otherwise the timer starts now only if the screen
                                    // is resumed, and needScroll lets onResume start it later.
                                    if (club.getImgs().size()<=1) {
                                        mIndicator.setVisibility(View.GONE);
                                    }else{
                                        if (resumed) startTimer();
                                        needScroll=true;
                                    }
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Makes a fresh Timer on each call, because a cancelled Timer cannot schedule again. The task
     * first fires after 4000 ms and then every 4000 ms on the timer's own thread. It only sends
     * message 0, so the page change itself runs in handleMessage on the main thread.
     */
    private void startTimer(){
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(task, 4000, 4000);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick messages so that none reach handleMessage after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the cancel so that a late detail response will not start a new timer
        // while paused.
        resumed = false;
        // The timer is null until the first start; cancel discards its scheduled task.
        if (timer != null) {
            timer.cancel();
            Log.i(TAG, "onPause--->取消定时器!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // needScroll is false until a club with several images has loaded, so the first resume
        // before the response starts nothing.
        if(needScroll){
            startTimer();
            Log.i(TAG, "onResume--->启动定时器!");
        }
    }

    /**
     * Most views live in the header layout added to the list, so they scroll together with the box
     * rows. Only the list, the toolbar and the two booking buttons come from the activity layout.
     */
    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_subscribe_phone = (RelativeLayout) findViewById(R.id.btn_subscribe_phone);
        btn_subscribe_indent = (RelativeLayout) findViewById(R.id.btn_subscribe_indent);
        // 添加ListView Header
        View header = LayoutInflater.from(this).inflate(R.layout.activity_club_header, null);
        // The header is added here, before the detail response sets the list's adapter.
        listView.addHeaderView(header);
        activity_line=(ImageView) header.findViewById(R.id.ac_line);
        ll_activity=(LinearLayout)header.findViewById(R.id.ll_activity);
        rl_activity1=(RelativeLayout)header.findViewById(R.id.rl_activity1);
        rl_activity2=(RelativeLayout)header.findViewById(R.id.rl_activity2);
        rl_activity3=(RelativeLayout)header.findViewById(R.id.rl_activity3);
        rl_activity4=(RelativeLayout)header.findViewById(R.id.rl_activity4);
        img1=(ImageView)header.findViewById(R.id.img1);
        img2=(ImageView)header.findViewById(R.id.img2);
        img3=(ImageView)header.findViewById(R.id.img3);
        tv_activity1=(TextView)header.findViewById(R.id.tv_activity1);
        tv_activity2=(TextView)header.findViewById(R.id.tv_activity2);
        tv_activity3=(TextView)header.findViewById(R.id.tv_activity3);
        tv_activity4=(TextView)header.findViewById(R.id.tv_activity4);
        viewPager = (ViewPager) header.findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        btn_map = (RelativeLayout) header.findViewById(R.id.btn_map);
        btn_info = (RelativeLayout) header.findViewById(R.id.layout_club_info);

        name = (TextView) header.findViewById(R.id.name);
        title = (TextView) header.findViewById(R.id.title);
        location = (TextView) header.findViewById(R.id.location);
        distance = (TextView) header.findViewById(R.id.distance);
        work_time = (TextView) header.findViewById(R.id.work_time);
        subscribe_time = (TextView) header.findViewById(R.id.subscribe_time);
    }

    /**
     * Maps activity type 0, 1 or 2 to its icon drawable; any other type returns 0.
     */
    private int getActivityType(int type){
        int res=0;
        switch (type){
            case  0:
                res=R.drawable.ic_hongbao;
                break;
            case 1:
                res=R.drawable.ic_hongbao_jian;
                break;
            case 2:
                res=R.drawable.ic_hongbao_di;
                break;
        }
        return  res;
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which returns the toolbar set here.
     * Every listener is attached to views found in initView.
     */
    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.club_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btn_map.setOnClickListener(this);
        btn_info.setOnClickListener(this);
        btn_subscribe_phone.setOnClickListener(this);
        btn_subscribe_indent.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.menu_club, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item is still passed to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_subscribe_phone:
                if (club!=null){
                    // ACTION_CALL dials the club's booking number straight away rather than
                    // opening the dialer. A booking record of type "0" is then posted with the
                    // user id and phone read from saved preferences, and its reply is only logged.
                    Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + club.getSubscribephone()));
                    startActivity(phoneIntent);
                    // 请求后台添加电话预约记录
                    RequestParams params = new RequestParams();
                    params.put("method", "json");
                    params.put("common", "addClubIndent");
                    params.put("classes", "appinterface");
                    params.put("clubid", club.getClubid());
                    params.put("type", "0");
                    params.put("userid", getInfoSP("mid"));
                    params.put("userphone", getInfoSP("phone"));
                    HttpUtil.post("http://www.club-service.example/clientAction.do?", params,
                            new BaseAsyncHttpResponseHandler(_mApplication) {
                                @Override
                                public void onSuccess(String content) {
                                    Log.i(TAG, "电话订单提交返回--->" + content);
                                }
                            });
                }
                break;
            case R.id.btn_subscribe_indent:
                if (club!=null){
                    // Only the stored value "1" counts as logged in; any other value opens the
                    // login screen instead of the dialog.
                    if (!_spfHelper.getData("isLogin").equals("1")) {
                        Intent intent=new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        final List<ClubBoxBean> boxBeans = club.getBoxBeans();
                        // Names are copied in list order, so the dialog's index which points back
                        // to the same ClubBoxBean.
                        String[] boxs=new String[boxBeans.size()];
                        for (int i=0;i<boxBeans.size();i++){
                            boxs[i]=boxBeans.get(i).getName();
                        }
                        new YoDialog.Builder(this)
                                .setTitle("选择包厢类型")
                                .setItems(boxs, new YoDialog.ListCallback() {
                                    @Override
                                    public void onSelection(YoDialog dialog, View itemView, int which, String text) {
                                        dialog.cancel();
                                        Intent indentIntent=new Intent(ClubActivity.this, ClubIndentActivity.class);
                                        Bundle bundle=new Bundle();
                                        // The booking screen receives the club and box ids and
                                        // names, the people count as a string and the price as an
                                        // int.
                                        ClubBoxBean item = boxBeans.get(which);
                                        bundle.putString("club_id", club.getClubid());
                                        bundle.putString("box_id", item.getBoxid());
                                        bundle.putString("club_name", club.getName());
                                        bundle.putString("box_name", item.getName());
                                        bundle.putString("box_num", item.getPeople_num());
                                        bundle.putInt("box_price", item.getPrice());
                                        indentIntent.putExtras(bundle);
                                        startActivity(indentIntent);
                                    }
                                })
                                .show();
                    }
                }
                break;
            case R.id.btn_map:
                if (club!=null){
                    // Hands the club's coordinates to the map screen as doubles.
                    Intent intentMap=new Intent(this, ClubMapActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putDouble("longitude", club.getLongitude());
                    bundle.putDouble("latitude", club.getLatitude());
                    intentMap.putExtras(bundle);
                    startActivity(intentMap);
                }
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it is created while the activity
     * is built, so it runs on the main thread.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClubActivity> mActivity;

        public MyHandler(ClubActivity activity) {
            mActivity = new WeakReference<ClubActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the activity has been collected, and the tick is then ignored.
            ClubActivity activity=mActivity.get();
            if (activity!=null){
                if (activity.club!=null) {
                    // Moves one page forward and wraps to the start; e.g. with 3 images, page 2
                    // gives 3, which equals the size, so it returns to page 0.
                    int currentItem = activity.viewPager.getCurrentItem() + 1;
                    if (currentItem==activity.club.getImgs().size()){
                        currentItem=0;
                    }
                    activity.viewPager.setCurrentItem(currentItem);
                }
            }
        }
    }
}
