/*
 * Shows the detail page of one housing project. The page reads the project id and display fields
 * from the launching Intent, requests the full record from the service, and fills every section
 * from it in processHouseDetail: state tag, price, activities, room types, map, price trend chart,
 * sales info, articles, consultants and similar projects. A scroll listener fades in the toolbar,
 * hides or shows the bottom bar and pins the building selector. The selector opens a popup whose
 * choice reloads only the building-specific fields through initHomeExtendInfo. One onClick
 * dispatches every registered view by id, mostly by starting other activities with extras. The
 * loaded record is kept in the item field and read by later handlers, so they rely on the first
 * request having completed.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.orange.ahhuipeople.fangdaijisuanqi.FangDaiJiSuanQiActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.ConversationActivity;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity2;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity5;
import com.orange.anhuipeople.activity.house.LiJiTuiJianActivity;
import com.orange.anhuipeople.activity.house.MapSearchHouseActivity;
import com.orange.anhuipeople.activity.house.RentHouseActivity;
import com.orange.anhuipeople.activity.house.SecondHouseActivity;
import com.orange.anhuipeople.activity.house.TagListActivity;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.house.YuYueKanFangActivity;
import com.orange.anhuipeople.activity.news.HouseNewsActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.anhuipeople.entity.Apartment;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.activity.BaseActivity;
import com.dormetec.activity.media.PhotoViewActivity;
import com.dormetec.activity.media.ViewPagerPhotoViewActivity;
import com.dormetec.activity.news.NewsDetailActivity;
import com.dormetec.adapter.house.NewHouseListAdapter;
import com.dormetec.adapter.house.RoomTypeImgAdapter;
import com.dormetec.bean.house.City;
import com.orange.anhuipeople.bean.house.Consultant;
import com.dormetec.bean.house.HomebaseNew;
import com.dormetec.bean.house.Homeextend;
import com.dormetec.bean.house.SecondActivities;
import com.dormetec.bean.house.TeamHome;
import com.orange.anhuipeople.customview.ObservableScrollView;
import com.orange.anhuipeople.customview.PaperButton;
import com.dormetec.customview.dialog.YoDialog;
import com.dormetec.customview.smartlayout.SmartLinearLayout;
import com.dormetec.util.BDMapUtil;
import com.dormetec.util.DensityUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements both listener interfaces itself, so every view registered in initClickListener and
 * the similar-project list route back to onClick and onItemClick.
 */
public class HouseDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = HouseDetailActivity.class.getSimpleName();
    /**
     * The three type codes arrive in the "type" extra.
     */
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_RENT = 3;
    public static final int REQ_TAG = 1;
    /**
     * Stays TYPE_NEW unless the Intent has extras. With extras, Bundle.getInt returns 0 for a
     * missing "type", which matches none of the three codes.
     */
    private int currentType = TYPE_NEW;
    private String img;   /*图片*/
    private String title;  /*标题*/
    private String houseId;  /*房产ID*/
    private String cname;   /*城区*/
    private String houseCity; /*城市*/
    private String housePosition;  /*位置*/
    /**
     * Becomes true only after a favourite request returns code "0000". While it is true, the star
     * menu item sends nothing.
     */
    private boolean isStared;
    /**
     * Read from the extras only when the type is TYPE_NEW; otherwise it stays null and is passed
     * as null to the detail request, the share link and the history screens.
     */
    private String eid;


    /**
     * Null until processHouseDetail runs. The picture, join, article, consultant and phone
     * handlers all read it, so they assume the detail load has succeeded.
     */
    private HomebaseNew item;

    /**
     * Collapsed height used when folding the two long texts back. The measuring methods use the
     * literal 2 for the same limit.
     */
    private final static int MAX_LINE = 2;
    private String mid;
    /**
     * Mirrors the shared-preference key "isLogin" being "1". It only ever changes from false to
     * true, in onCreate or onResume.
     */
    private boolean isLogin = false;
    private Map<String, List<String>> imgs;

    /**
     * Full line counts, captured once before the texts are truncated, so the expand toggles can
     * restore them.
     */
    int nearLineCount;
    int projectLineCount;

    /* view 控件start */
    private ImageView img_type;
    private ObservableScrollView scrollView;
    private LinearLayout ll_ehouse;
    private TextView tv_ehouse;
    private Toolbar toolbar;
    private ImageView bar_line;
    private View view_bar;
    private SimpleDraweeView fresco_img;
    private TextView tv_title, tv_state, tv_tag1, tv_tag2, tv_tag3, tv_price, tv_open, tv_location;
    private RelativeLayout rl_location;
    private PaperButton btn_loan, btn_history_price, btn_history_open;
    private TextView tv_title_activity;
    private LinearLayout ll_activity;
    private RelativeLayout rl_activity0, rl_activity1, rl_activity2, rl_activity3, rl_activity4, rl_activity5;
    private TextView tv_a1_title, tv_a2_title, tv_a3_title, tv_a4_title, tv_a5_title;
    private TextView tv_a0_content, tv_a1_content, tv_a2_content, tv_a3_content, tv_a4_content, tv_a5_content;
    private PaperButton btn_join0, btn_join1, btn_join2, btn_join3, btn_join4, btn_join5;
    private TextView tv_last_dy;
    private Button btn_more_dy;
    private RecyclerView recy_roomtype;
    private TextView tv_title_roomtype;
    private SimpleDraweeView fresco_map;
    private TextView tv_near_info, tv_extend_near;
    private TextView tv_title_trend;
    private LinearLayout ll_trend;
    private LineChart chart_line_chart;
    private TextView tv_project_info, tv_extend_project;
    private TextView tv_extand_project_info;
    private LinearLayout ll_info_more;
    private TextView tv_info1, tv_info2, tv_info3, tv_info4, tv_info5, tv_info6, tv_info7,
            tv_info8, tv_info9, tv_info10, tv_info11, tv_info12, tv_info13, tv_info14;
    private TextView tv_title_house_info;
    private LinearLayout ll_house_info;
    private TextView tv_house_info1, tv_house_info2;
    private Button btn_house_info_more;
    private TextView tv_title_people;
    private LinearLayout ll_people;
    private RelativeLayout rl_people2;
    private SimpleDraweeView fresco_people1, fresco_people2;
    private TextView tv_name1, tv_name2;
    private RelativeLayout rl_phone1, rl_phone2;
    private ImageView img_msg1, img_msg2;
    private Button btn_people_more;
    private ListView list_similar_house;
    private Button btn_house_more;
    private SmartLinearLayout ll_bottom;
    private RelativeLayout btn_phone, btn_commend;
    /* view 控件 end */

    private PopupWindow popFlow; /*楼盘PopupWindow*/
    private RoomTypeImgAdapter roomAdapter; /*户型列表 adapter*/
    /**
     * Replaced by the server list when the detail arrives. Index 0 is the building shown first,
     * and ExtendAdapter reads this field on every call.
     */
    private List<Homeextend> homeExtend = new ArrayList<>(); /*主力楼盘信息列表*/
    /**
     * The building whose data is on screen. The popup compares entries to it by reference to
     * decide whether a reload is needed.
     */
    private Homeextend currentHomeExtend; /*当前楼盘信息*/
    /**
     * Shown at creation and again for each building switch. It is closed by the success path, the
     * error path or onBackPressed.
     */
    private YoDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);

        // cancelable(false) keeps the user from dismissing the dialog while the detail request
        // started in initEvent is pending.
        progressDialog = new YoDialog.Builder(this)
                .setCustomView(R.layout.dialog_progress)
                .cancelable(false)
                .show();

        // The stored value is compared with "1"; any other value leaves the page in logged-out
        // mode, which sends join, recommend and tag actions to LoginActivity.
        if (_spfHelper.getData("isLogin").equals("1")) {
            isLogin = true;
        }

        isStaredHouse();
        // initView must run before initEvent, because initEvent and the initBaseData call inside
        // it use the view fields immediately.
        initView();
        initEvent();

        scrollView.smoothScrollTo(0, 20);

        // Keeps the nested list from taking focus when its adapter is set, so the scroll view is
        // not pulled down to it.
        list_similar_house.setFocusable(false);

    }

    @Override
    protected void onResume() {
        // Re-reads the flag on every resume, so returning from LoginActivity unlocks the
        // login-gated actions without recreating the page.
        if (!isLogin) {
            if (_spfHelper.getData("isLogin").equals("1")) {
                isLogin = true;
                mid = _spfHelper.getData("mid");
            }
        }
        super.onResume();
    }

    private void isStaredHouse() {
    }//是否收藏


    @SuppressWarnings("deprecation")
    @Override
    protected void initEvent() {

        /* 获取传递数据 */
        Bundle bun = getIntent().getExtras();
        // Without extras every id stays null, currentType stays TYPE_NEW, and the request below is
        // still sent.
        if (bun != null) {
            currentType = bun.getInt("type");
            houseId = bun.getString("houseId"); // 传递的 nid 就是这里的houseId
            cname = bun.getString("cname");
            title = bun.getString("title");
            img = bun.getString("img");
            if (currentType == TYPE_NEW) {
                eid = bun.getString("eid"); //如果是新房,这里是主力楼盘ID
            }
            // Overwrites the "title" value read above, so the toolbar and header show the
            // "houseName" extra, or null if it is absent.
            title = bun.getString("houseName");

        }
        // The response is delivered later through the main-thread scheduler. initBaseData
        // therefore still creates roomAdapter before processHouseDetail and initHomeExtendInfo use
        // it.
        requestHouseDetail();
        initBaseData();

        mid = _spfHelper.getData("mid");

        // 设置宽高比
        fresco_img.setAspectRatio(1.6f);
        fresco_map.setAspectRatio(1.8f);

        int widthPx = getResources().getDisplayMetrics().widthPixels;
        // Scroll distance over which the toolbar fades in. For example, a 1080 px wide screen
        // gives 1080 * 3 / 5 = 648 px.
        final int headHeight = widthPx * 3 / 5;

        ViewHelper.setAlpha(view_bar, 0);

        // The selector starts 100dp from the top and moves up with the scroll until it stops at
        // 50dp. At density 3 these are 300 and 150 px: y = 60 gives Y = 240, y = 150 gives Y =
        // 150, and any larger y keeps it at 150.
        final int flowSpaceHeight = DensityUtil.dip2px(this, 100);
        final int flowHeight = DensityUtil.dip2px(this, 50);  //流程需要在50dp的地方停留住。
        scrollView.setOnScrollListener((x, y, oldX, oldY) -> {
            // Hysteresis on the scroll delta. A downward step of 30 px or more hides the bottom
            // bar, an upward step of more than 20 px shows it, and smaller steps leave it as it
            // is.
            if (y - oldY >= 30) {
                ll_bottom.hide();
            } else if (y - oldY < -20) {
                ll_bottom.show();
            }
            // Fraction of the header scrolled past, used directly as the toolbar alpha. For
            // example, y = 324 with headHeight 648 gives alpha 0.5.
            final float rate = (float) y / headHeight;
            if (rate <= 1) {
                ViewHelper.setAlpha(view_bar, rate);
                // The visibility check makes the title and divider toggle only on a transition,
                // not on every scroll event.
                if (bar_line.getVisibility() == View.VISIBLE) {
                    bar_line.setVisibility(View.GONE);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            } else { //alpha为1的时候
                // A fast fling can jump from below headHeight to well past it, so the alpha is
                // forced to exactly 1 instead of staying at the last fractional rate.
                if (ViewHelper.getAlpha(view_bar) != 1) {
                    ViewHelper.setAlpha(view_bar, 1);
                }

                if (bar_line.getVisibility() == View.GONE) {
                    bar_line.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayShowTitleEnabled(true);
                }
            }

            if (y <= flowHeight) {
                ViewHelper.setY(ll_ehouse, flowSpaceHeight - y);
            } else {
                if (ViewHelper.getY(ll_ehouse) != flowHeight) { //不相等 就直接将它的位置放在上面。
                    ViewHelper.setY(ll_ehouse, flowHeight);
                }
            }
        });
    }

    /**
     * Lists the building titles in the popup. Because it reads homeExtend on every call, it
     * reflects the current list, and it reuses convertView rows.
     */
    class ExtendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return homeExtend.size();
        }

        @Override
        public Object getItem(int position) {
            return homeExtend.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Homeextend item = homeExtend.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseDetailActivity.this).inflate(R.layout.item_pop_flow, parent,
                        false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(item.getTitle());
            return convertView;
        }
    }

    /**
     * Makes the custom toolbar the action bar with its own title hidden. The scroll listener shows
     * the title only once the header has been scrolled past.
     */
    private void initBaseData() {

        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        //咱自己设置的Toolbar的文字。
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* 初始化监听事件 默认动画 */
        initClickListener();
        // One-shot pre-draw listener: it removes itself, then moves the selector to the
        // screen-width X position, off the right edge, before the first frame. processHouseDetail
        // later animates translationX back to 0 to slide it in.
        ll_ehouse.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ll_ehouse.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewHelper.setX(ll_ehouse, getResources().getDisplayMetrics().widthPixels);
                return true;
            }
        });
        /* 设置标题 */
        tv_title.setText(title);

        /* 初始化户型列表 */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Room types scroll horizontally; the adapter is empty until initHomeExtendInfo gives it
        // data.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_roomtype.setLayoutManager(layoutManager);
        roomAdapter = new RoomTypeImgAdapter(this);
        recy_roomtype.setAdapter(roomAdapter);
    }

    private void requestHouseDetail() {

        // Binding to the activity delivers both callbacks on the main thread, which lets them
        // touch views directly. Both callbacks close the progress dialog.
        AppObservable.bindActivity(this, _apiManager.getService()
                .queryNewHomeByIdRest(houseId, eid))
                .subscribe(this::processHouseDetail, this::processError);

    }

    /**
     * Runs once per detail response. It stores the record, fills the sections in page order, and
     * then closes the dialog and slides in the selector.
     */
    final void processHouseDetail(HomebaseNew item) {

        //item在很多地方都使用到了
        this.item = item;

        imgs = item.getFileMap();


        /*房产图片*/
        fresco_img.setImageURI(Uri.parse("http://www.house-portal.example/upload/file/" + img));


        //多栋的信息。
        homeExtend = item.getHomeextendList();

        // Assumes the server returns at least one building; entry 0 is the one shown first.
        currentHomeExtend = homeExtend.get(0);//默认使用第一个(主力)

        /*初始化销售状态*/
        String pubState = item.getPubsta();
        // Three known state strings each get their own tag background. Any other value keeps the
        // tag's layout background and only sets the fallback label.
        switch (pubState) {
            case "在售":
                tv_state.setBackgroundResource(R.drawable.bg_tag_orange);
                tv_state.setText("在售");
                break;
            case "售罄":
                tv_state.setBackgroundResource(R.drawable.bg_tag_n);
                tv_state.setText("售罄");
                break;
            case "尾房":
                tv_state.setBackgroundResource(R.drawable.bg_tag_red);
                tv_state.setText("尾房");
                break;
            default:
                tv_state.setText("新房");
        }


        /* 标签 均价 时间 区域1*/
        initHomeExtendInfo(item);
        tv_location.setText(item.getSalesaddress()); // 地址
        String activity0 = item.getPrivilege();
        // The row is only made visible here, and only when the privilege text is non-empty;
        // otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(activity0)) {
            rl_activity0.setVisibility(View.VISIBLE);
            tv_a0_content.setText(activity0);
        }

        /* 最新动态 区域2 */
        tv_last_dy.setText(item.getPdynamictitle());
        btn_more_dy.setText("全部动态（" + item.getDyTotalNum() + "条）");


        // Stored for startMap, which refuses to open the map when either value is null.
        housePosition = item.getLocation(); //坐标
        houseCity = item.getCity(); // 城市

        /*图片地图*/
        fresco_map.setImageURI(Uri.parse(BDMapUtil.getStaticMap(540, 300, housePosition, "16"))); // 静态地图

        /* 周边设施*/
        tv_near_info.setText(item.getPeriphery());
        // Line counts are only known after layout, so the measuring runs in a pre-draw callback.
        // The listener stays registered, and the flag inside makes every later call return at
        // once.
        ViewTreeObserver tv_infoObserver = tv_near_info.getViewTreeObserver();
        tv_infoObserver.addOnPreDrawListener(this::measureNearInfo);

        /*房价走势*/
        Map<String, List<City>> priceTrend = item.getPriceTrend();
        // The chart section is built only for a non-empty trend map; otherwise its title and
        // container are hidden.
        if ((null != priceTrend) && (0 < priceTrend.size())) {
            initPriceTrend(priceTrend);
        } else {
            tv_title_trend.setVisibility(View.GONE);
            ll_trend.setVisibility(View.GONE);
        }

        /* 项目介绍 */
        tv_project_info.setText(item.getIntroduce());
        ViewTreeObserver tv_projectObserver = tv_project_info.getViewTreeObserver();
        tv_projectObserver.addOnPreDrawListener(this::measureProjectInfo);

        /* 销售信息 */
        tv_info1.setText(item.getOpentime());
        tv_info2.setText(item.getIntime());
        tv_info3.setText(item.getPtype());
        tv_info4.setText(item.getHousetype());
        tv_info5.setText(item.getFitment());
        tv_info6.setText(item.getUsers());
        tv_info7.setText(item.getCubage());
        tv_info8.setText(item.getGreen());
        tv_info9.setText(item.getCarport());
        tv_info10.setText(item.getEquity());
        tv_info11.setText(item.getDevelop());
        tv_info12.setText(item.getPermission());
        tv_info13.setText(item.getPropertyaddress());
        tv_info14.setText(item.getPropertyfee());

        /* 最新资讯*/
        List<Article> houseInfos = item.getArticle();
        if (null != houseInfos && 0 < houseInfos.size()) {
            btn_house_info_more.setText("全部资讯（" + item.getHaTotalNum() + "条）");
            ll_house_info.setVisibility(View.VISIBLE);
            tv_title_house_info.setVisibility(View.VISIBLE);
            // With a single article the "more" button is hidden and only the first row is filled.
            if (houseInfos.size() < 2) {
                btn_house_info_more.setVisibility(View.GONE);
            }
            // Only two rows exist. Index 0 fills the first row, and every later index writes
            // article 1 into the second row.
            for (int i = 0; i < houseInfos.size(); i++) {
                if (i == 0) {
                    tv_house_info1.setText(houseInfos.get(0).getTitle());
                    tv_house_info1.setOnClickListener(this);
                } else {
                    tv_house_info2.setVisibility(View.VISIBLE);
                    tv_house_info2.setText(houseInfos.get(1).getTitle());
                    tv_house_info2.setOnClickListener(this);
                }
            }
        }

        /* 置业顾问 */
        List<Consultant> consultants = item.getConsultant();
        // The consultant section is filled only when the list is non-empty, and the "more" button
        // stays only when there are at least two consultants.
        if (null != consultants && 0 < consultants.size()) {
            btn_people_more.setText("全部置业顾问（" + item.getCtTotalNum() + "个）");
            ll_people.setVisibility(View.VISIBLE);
            tv_title_people.setVisibility(View.VISIBLE);
            btn_people_more.setOnClickListener(this);
            if (consultants.size() < 2) {
                btn_people_more.setVisibility(View.GONE);
            }

            // Index 0 fills the first card. Each later index overwrites the second card, so it
            // ends showing the last consultant in the list.
            for (int i = 0; i < consultants.size(); i++) {
                Consultant cc = consultants.get(i);
                if (i == 0) {
                    fresco_people1.setImageURI(Uri.parse("http://www.house-portal.example/upload/file/" + cc.getImg()));
                    tv_name1.setText(cc.getName());
                    rl_phone1.setOnClickListener(this);
                    img_msg1.setOnClickListener(this);
                } else {
                    fresco_people2.setImageURI(Uri.parse("http://www.house-portal.example/upload/file/" + cc.getImg()));
                    tv_name2.setText(cc.getName());
                    rl_phone2.setOnClickListener(this);
                    img_msg2.setOnClickListener(this);
                }
            }
        }

        /*猜你喜欢*/
        List<Newhome> nearHouses = item.getHbNewList();
        if (null != nearHouses && 0 < nearHouses.size()) {
            btn_house_more.setText("其他楼盘（" + item.getEpTotalNum() + "个）");
            // Unlike the two sections above, this button is hidden for up to two similar projects,
            // not only for one.
            if (nearHouses.size() <= 2) {
                btn_house_more.setVisibility(View.GONE);
            }
            NewHouseListAdapter adapter = new NewHouseListAdapter(this, nearHouses);
            list_similar_house.setAdapter(adapter);
        }

        // Closed after all sections are filled, so the user never sees a half-filled page behind
        // the dialog.
        if (progressDialog.isShowing()) { // 代表服务器数据请求期间正在加载
            progressDialog.cancel();
        }

        tv_ehouse.setText(currentHomeExtend.getTitle()); //在pop里面切换楼盘的时候也会修改值

        // After one second, the selector slides from the off-screen X set by the pre-draw listener
        // to its layout position over 300 ms.
        ll_ehouse.postDelayed(() -> {
            ViewPropertyAnimator.animate(ll_ehouse).translationX(0).setDuration(300).setInterpolator(new
                    AccelerateDecelerateInterpolator());

        }, 1000);

    }

    boolean tv_near_info_HasMesure = false;

    /**
     * Runs on every pre-draw of the text but acts only once. With more than 2 lines it saves the
     * full count, truncates to 2 and shows the expand toggle. Returning true lets the frame draw.
     */
    private boolean measureNearInfo() {
        if (!tv_near_info_HasMesure) { //需要测量一次。
            nearLineCount = tv_near_info.getLineCount();
            if (nearLineCount > 2) { // 行数超过2行
                tv_near_info.setMaxLines(2);
                tv_extend_near.setVisibility(View.VISIBLE);
                tv_extend_near.setOnClickListener(this);
            }
            tv_near_info_HasMesure = true;
        } //只执行一次 数据不更改的情况下即可
        //返回false会取消本次绘制
        return true;
    }

    boolean tv_project_HasMesure = false;

    /**
     * Same one-shot measuring as measureNearInfo, applied to the project introduction and its own
     * toggle.
     */
    private boolean measureProjectInfo() {
        if (!tv_project_HasMesure) {
            projectLineCount = tv_project_info.getLineCount();
            if (projectLineCount > 2) { // 行数超过2行
                tv_project_info.setMaxLines(2);
                tv_extend_project.setVisibility(View.VISIBLE);
                tv_extend_project.setOnClickListener(this);
            }
            tv_project_HasMesure = true;
        }
        return true;
    }


    /**
     * 异常
     *
     * @param throwable
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "请求房产详情异常！");
        ToastUtil.showLong(_mApplication, R.string.server_error);
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }

    }

    /**
     * The popup is half the screen wide and focusable (the fourth constructor argument), so it
     * takes touches and the back key. A background drawable is set because outside-touch dismissal
     * depends on one.
     */
    private void initPopFlow() {
        if (popFlow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_house_flow, null); // 视图
            popFlow = new PopupWindow(view, getResources().getDisplayMetrics().widthPixels / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popFlow.setBackgroundDrawable(new ColorDrawable(0));
            popFlow.setOutsideTouchable(true);
            ListView list = (ListView) view.findViewById(R.id.list);
            ExtendAdapter adapter = new ExtendAdapter();
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                popFlow.dismiss();

                // Compared by reference with the on-screen building; choosing the current one only
                // logs.
                if (currentHomeExtend != homeExtend.get(position)) { // 和当前的楼盘不同 请求新楼盘的数据并刷新ui
                    Homeextend item = homeExtend.get(position);

                    // The chosen Homeextend is captured and passed to the success callback, so
                    // currentHomeExtend changes only after that building's data arrives.
                    progressDialog.show();
                    AppObservable.bindActivity(this, _apiManager.getService()
                            .queryHomeExtendRest(item.getEid()))
                            .subscribe(homebaseNews -> onExtendHouseLoaded(item, homebaseNews), this::onExtendHouseError);
                } else {
                    Log.i(TAG, "不处理");
                }
            });
        }
        // 在ll_ehouse 下方偏移2dp显示
        popFlow.showAsDropDown(ll_ehouse, 0, DensityUtil.dip2px(this, 2));
    }

    /**
     * 获取到拓展楼盘信息
     *
     * @param homebaseNews
     */
    private void onExtendHouseLoaded(Homeextend currentHomeExtend, HomebaseNew homebaseNews) {

        item.setActivitiesMap(homebaseNews.getActivitiesMap());
        item.setPrice(homebaseNews.getPrice());

        initHomeExtendInfo(homebaseNews);

        //销售头部
        tv_info1.setText(homebaseNews.getOpentime());

        //销售信息
        tv_info3.setText(homebaseNews.getPtype());

        // The eid field is not changed here. History and dynamics screens keep the launch eid,
        // while their "ename" extra comes from this building.
        this.currentHomeExtend = currentHomeExtend;
        tv_ehouse.setText(currentHomeExtend.getTitle());
        progressDialog.cancel();
    }

    /**
     * 获取楼盘拓展信息异常
     */
    private void onExtendHouseError(Throwable throwable) {
        Log.e(TAG, "获取拓展楼盘信息异常！");
        ToastUtil.showShort(this, R.string.server_error);
        progressDialog.cancel();
    }

    /**
     * Fills the fields that differ per building: tags, price, open time, activity rows and room
     * types. Both the first load and building switches use it.
     */
    private void initHomeExtendInfo(HomebaseNew item) {

        // 1 初始化标签
        if ((item.getFeatureMap() != null) && (item.getFeatureMap().containsKey("extend"))) {
            List<String> tags = item.getFeatureMap().get("extend");

            // Three tag views exist. Index 0 and 1 fill the first two, and every index from 2 on
            // writes tags.get(2) into the third.
            for (int i = 0; i < tags.size(); i++) {
                if (i == 0) {
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag1.setText(tags.get(0));
                } else if (i == 1) {
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag2.setText(tags.get(1));
                } else {
                    tv_tag3.setVisibility(View.VISIBLE);
                    tv_tag3.setText(tags.get(2));
                }
            }
        }

        // 2 初始化均价
        String price = item.getPrice();
        // An empty price shows the pending label. A positive integer such as "9800" is formatted
        // as an average price. "0" or a negative number leaves the view's existing text. Any
        // non-integer such as "9,800" throws and is shown raw.
        if (!price.equals("")) {
            try {
                if (Integer.valueOf(price) > 0) {
                    tv_price.setText("均价" + item.getPrice() + "元/平");
                }
            } catch (Exception e) {
                tv_price.setText(price);
            }
        } else {
            tv_price.setText("待定");
        }

        tv_open.setText(item.getOpentime() + "（开盘）");

        // 3.1 活动
        TeamHome teamHome = item.getTeamhome();
        // The group-purchase entry fills row 2, separate from the keyed activities below.
        if (teamHome != null) {
            rl_activity2.setVisibility(View.VISIBLE);
            tv_a2_title.setText(teamHome.getTitle());
            tv_a2_content.setText(teamHome.getDescription());
        }

        // 3.2 活动
        Map<String, SecondActivities> activities = item.getActivitiesMap();
        // Map keys are tied to rows: "not" fills row 1, "dis" row 3, "pan" row 4 and "app" row 5.
        // onClick looks up the same keys for the join buttons.
        if (activities != null) {
            SecondActivities a1 = activities.get("not");
            if (a1 != null) {
                rl_activity1.setVisibility(View.VISIBLE);
                tv_a1_title.setText(a1.getTitle());
                tv_a1_content.setText(a1.getContent());
            } else {
                rl_activity1.setVisibility(View.GONE);
            }

            SecondActivities a3 = activities.get("dis");
            if (a3 != null) {
                rl_activity3.setVisibility(View.VISIBLE);
                tv_a3_title.setText(a3.getTitle());
                tv_a3_content.setText(a3.getContent());
            } else {
                rl_activity3.setVisibility(View.GONE);
            }

            SecondActivities a4 = activities.get("pan");
            if (a4 != null) {
                rl_activity4.setVisibility(View.VISIBLE);
                tv_a4_title.setText(a4.getTitle());
                tv_a4_content.setText(a4.getContent());
            } else {
                rl_activity4.setVisibility(View.GONE);
            }

            SecondActivities a5 = activities.get("app");
            if (a5 != null) {
                rl_activity5.setVisibility(View.VISIBLE);
                tv_a5_title.setText(a5.getTitle());
                tv_a5_content.setText(a5.getContent());
            } else {
                rl_activity5.setVisibility(View.GONE);
            }
        }

        // 4 主力户型
        final List<Apartment> apartmentList = item.getApartmentList();
        if (null != apartmentList && 0 < apartmentList.size()) {
            // The heading shows the server's total count, which can differ from the number of
            // items in the list.
            tv_title_roomtype.setText("主力户型（" + item.getAmTotalNum() + "个）");
            recy_roomtype.setVisibility(View.VISIBLE);
            tv_title_roomtype.setVisibility(View.VISIBLE);
            roomAdapter.setDatas(apartmentList);
            // Tapping a room type opens the full image of that apartment, built from the same
            // upload path as the other images.
            roomAdapter.setOnItemClickLitener((view, position) -> {
                // 打开图片浏览界面
                final Intent photoViewIntent = new Intent(this, PhotoViewActivity.class);
                photoViewIntent.putExtra("img_uri",
                        "http://www.house-portal.example/upload/file/" + apartmentList.get(position).getImg());
                startActivity(photoViewIntent);
            });
        } else {
            recy_roomtype.setVisibility(View.GONE);
            tv_title_roomtype.setVisibility(View.GONE);
        }
    }




    /**
     * Needs both the coordinate string and the city from the detail record. Before the load, or
     * when either is missing, it only shows an error toast.
     */
    private void startMap() {
        if (housePosition != null && houseCity != null) {
            Intent intent = new Intent(this, MapSearchHouseActivity.class);
            Bundle bun = new Bundle();
            bun.putString("type", "x");
            bun.putString("housePosition", housePosition);
            bun.putString("houseCity", houseCity);
            intent.putExtras(bun);
            startActivity(intent);
        } else {
            ToastUtil.showShort(_mApplication,R.string.error_location);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 猜你喜欢的点击
        Newhome item = this.item.getHbNewList().get(position);
        final Intent intent = new Intent(this, HouseDetailActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_NEW);
        bundle.putString("houseId", item.getNid()); //这里houseId保存的是nid
        bundle.putString("title", item.getHomename()); // title home名称
        bundle.putString("img", item.getIco()); // ico主图
        bundle.putString("eid", item.getEid());
        bundle.putString("houseName", item.getHomename());


        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * runOnUiThread runs the lambda at once when already on the main thread, and otherwise posts
     * it there.
     */
    private void call(String phone) {
        Log.i(TAG, "js与java交互接口所处线程----->" + Thread.currentThread().getName());
        runOnUiThread(() -> tipCallDialog(phone));
    }

    /**
     * Plots two lines, the project ("home") and its city ("city"), using the first entry of each
     * series. The x labels come from the project series, and both data arrays are indexed by label
     * position, so each must have at least as many values as there are labels.
     */
    private void initPriceTrend(Map<String, List<City>> priceTrend) {
        final List<City> homes = priceTrend.get("home");
        List<City> citys = priceTrend.get("city");
        City mHome = homes.get(0);
        City mCity = citys.get(0);

        List<String> xValue;

        // Any exception while reading the labels, such as a null array, is treated as having no
        // labels.
        try {
            xValue = Arrays.asList(mHome.getAlltime()); // 横轴数据
        } catch (Exception e) {
            e.printStackTrace();
            xValue = new ArrayList<>();
        }

        // A trend needs at least two points; otherwise the whole section is hidden.
        if(xValue.size() < 2){
            tv_title_trend.setVisibility(View.GONE);
            ll_trend.setVisibility(View.GONE);
        }else {
            ArrayList<Entry> yValues = new ArrayList<Entry>();

            float homeMin = 0;
            float cityMin = 0;

            // 数据为0时取相邻的值
            for (int i = 0; i < xValue.size(); i++) {
                int data = mHome.getAlldata()[i];
                if (data == 0) {
                    if (i > 0) {
                        data = mHome.getAlldata()[i - 1];
                        if (data == 0 && (i - 1 > 0)) {
                            data = mHome.getAlldata()[i - 2];
                        }
                    } else {
                        data = mHome.getAlldata()[i + 1];
                        if (data == 0 && (i + 2 < xValue.size())) {
                            data = mHome.getAlldata()[i + 2];
                        }
                    }
                }

                // Updated on every point, so after the loop it holds the lowest plotted project
                // value.
                homeMin = (i == 0) ? data : Math.min(homeMin, data);

                yValues.add(new Entry(data, i));
            }

            ArrayList<Entry> yValues2 = new ArrayList<Entry>();

            // The city series only looks one step back, or one step forward at index 0, so it can
            // still plot a zero.
            for (int i = 0; i < xValue.size(); i++) {
                int data = mCity.getAlldata()[i];
                if (data == 0) {
                    if (i > 0) {
                        data = mCity.getAlldata()[i - 1];
                    } else {
                        data = mCity.getAlldata()[i + 1];
                    }
                }

                // Likewise ends holding the lowest plotted city value.
                cityMin = (i == 0) ? data : Math.min(cityMin, data);

                yValues2.add(new Entry(data, i));
            }
            // Each line is labelled with its series' city name and coloured from resources; the
            // project line uses app_main and the city line text_news_tip.
            LineDataSet lineDataSet = new LineDataSet(yValues, mHome.getCityname());
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setColor(getResources().getColor(R.color.app_main));
            lineDataSet.setCircleColor(getResources().getColor(R.color.app_main));
            lineDataSet.setLineWidth(1f);
            lineDataSet.setCircleSize(2f);
            lineDataSet.setFillAlpha(65);
            lineDataSet.setFillColor(getResources().getColor(R.color.app_main));
            lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));
            lineDataSet.setDrawCircleHole(false);
            // create a dataset and give it a type
            LineDataSet lineDataSet2 = new LineDataSet(yValues2, mCity.getCityname());
            lineDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet2.setColor(getResources().getColor(R.color.text_news_tip));
            lineDataSet2.setCircleColor(getResources().getColor(R.color.text_news_tip));
            lineDataSet2.setLineWidth(1f);
            lineDataSet2.setCircleSize(2f);
            lineDataSet2.setFillAlpha(65);
            lineDataSet2.setFillColor(getResources().getColor(R.color.text_news_tip));
            lineDataSet2.setHighLightColor(Color.rgb(244, 117, 117));
            lineDataSet2.setDrawCircleHole(false);

            // create a data object with the datasets
            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            lineDataSets.add(lineDataSet);
            lineDataSets.add(lineDataSet2);


            // This chart API takes the x labels together with the data sets, and each Entry's
            // second argument is its label index.
            LineData lineData = new LineData(xValue, lineDataSets);
            lineData.setValueTextColor(getResources().getColor(R.color.text_content));
            lineData.setValueTextSize(9f);

            // set data
            chart_line_chart.setDrawGridBackground(false);
            chart_line_chart.setGridBackgroundColor(0x20FFFFFF);
            chart_line_chart.setDescription("");
            chart_line_chart.setDrawBorders(false);
            chart_line_chart.setTouchEnabled(true);
            // enable scaling and dragging
            chart_line_chart.setDragEnabled(true);
            chart_line_chart.setScaleEnabled(true);
            chart_line_chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            YAxis leftAxis = chart_line_chart.getAxisLeft();
            // Turned off so the custom minimum set below takes effect instead of the axis being
            // anchored at zero.
            leftAxis.setStartAtZero(false);
            leftAxis.setDrawGridLines(false);

            YAxis rightAxis = chart_line_chart.getAxisRight();
            rightAxis.setEnabled(false);

            // 纵轴起点
            float min = Math.min(homeMin, cityMin);
            if (min <= 2000) {
                min = 2000;
            }

            leftAxis.setAxisMinValue(min - 2000);
            chart_line_chart.setPinchZoom(false);

            // set an alternative background color
            chart_line_chart.setBackgroundColor(getResources().getColor(R.color.white));
            chart_line_chart.setData(lineData);
        }
    }

    @Override
    public void onBackPressed() {  //监听返回关闭的时候。
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
                finish();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                // Falls back to a fixed default city when none is saved.
                String city = _spfHelper.getData("city");
                if (TextUtils.isEmpty(city)) {
                    city = "合肥市";
                }
                // The link adds the project id, city, a flag, eid and a download marker to
                // url_new. A null eid is written into the link as the text "null".
                String url = url_new + "&nid=" + houseId + "&city=" + city + "&flag=1&eid=" + eid + "&download=1";

                showShare(url);
                break;
            case R.id.action_map:
                startMap();
                break;
            case R.id.action_star:
                // 收藏
                if (!isStared) {
                    AppObservable.bindActivity(this, _apiManager.getService()
                            .addCollectRest(mid, houseId, "xf"))
                            .subscribe(s -> onStarSuccess(item, s), this::onStarError);
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Success requires return code "0000". An empty or different code shows the failure toast and
     * leaves isStared false, so the user can try again.
     */
    private void onStarSuccess(MenuItem item, ReturnValuePackage s) {
        ReturnValue<String> jsonData = s.getJsondata();
        String returnCode = jsonData.getRetCode();

        if(TextUtils.isEmpty(returnCode) || !returnCode.equals("0000")){
            ToastUtil.showShort(_mApplication, "收藏失败！");
            return;
        }

        isStared = true;
        ToastUtil.showShort(_mApplication, "收藏成功");
        item.setIcon(R.drawable.ic_action_stared);

    }

    private void onStarError(Throwable throwable) {
        Log.e(TAG, "收藏异常！");
        ToastUtil.showShort(_mApplication, "收藏失败！");
    }

    /**
     * Base of the share link that onOptionsItemSelected extends. As an instance field, it is set
     * at construction even though it is declared after the methods that use it.
     */
    private String url_new = "http://www.house-portal.example/clientAction.do?method=client&nextPage=/d/newhome/newhome_info.jsp";

    /**
     * 分享功能
     */
    private void showShare(String shareLink) {
        ShareSDK.initSDK(this); // 初始化SDK
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitleUrl(shareLink);
        oks.setUrl(shareLink);
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle("好房宝");
        oks.setTitleUrl(shareLink);  //title URl
        oks.setText(title + shareLink);
        oks.setImageUrl("http://www.house-portal.example/upload/file/" + img);
        oks.setUrl(shareLink);

        oks.setSite(getString(R.string.app_name));
        oks.setVenueName("好房宝");
        oks.setSiteUrl(shareLink);

        oks.setShareContentCustomizeCallback((platform, shareParams) -> customizeShareParams(shareLink, platform, shareParams));
        // 启动分享GUI
        oks.show(this);

        submitShareInfo();
    }

    /**
     * Matches the platform name. The two WeChat targets get a webpage share with the link, a title
     * and text, and an image; the app icon path is used when img is empty. SMS and Email get one
     * line of text with the title and the link.
     */
    private void customizeShareParams(String shareLink, Platform platform, Platform.ShareParams paramsToShare) {

        if ("Wechat".equals(platform.getName())) {
            Log.i("platform", platform.getName());
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setUrl(shareLink);
            paramsToShare.setTitle("好房宝");
            paramsToShare.setText(title);
            if(StringUtil.isEmpty(img)){
                paramsToShare.setImageUrl("http://www.house-portal.example/template/images/ic_launcher.png");
            }else{
                paramsToShare.setImageUrl("http://www.house-portal.example/upload/file/" + img);
            }
        }
        if ("WechatMoments".equals(platform.getName())) {
            Log.i("platform", platform.getName());
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setUrl(shareLink);
            paramsToShare.setTitle(title);
            paramsToShare.setText(title);
            if(StringUtil.isEmpty(img)){
                paramsToShare.setImageUrl("http://www.house-portal.example/template/images/ic_launcher.png");
            }else{
                paramsToShare.setImageUrl("http://www.house-portal.example/upload/file/" + img);
            }
        }

        if ("ShortMessage".equals(platform.getName())) {
            Log.i("ShortMessage", "..");
            paramsToShare.setText("分享自好房宝app：【" + title + "】" + shareLink);
        }
        if ("Email".equals(platform.getName())) {
            Log.i("ShortMessage", "..");
            paramsToShare.setText("分享自好房宝app：【" + title + "】" + shareLink);
        }
    }

    /**
     * 提交分享信息
     */
    private void submitShareInfo() {
        _apiManager.getService().addShareRest(mid, houseId, "xf").subscribe(HouseDetailActivity::onShareSubmitted,
                HouseDetailActivity::onShareSubmitError);

    }

    private static void onShareSubmitted(ReturnValuePackage commentReturnValuePackage) {

    }

    private static void onShareSubmitError(Throwable throwable) {
        Log.e(TAG, "添加分享异常！");
    }

    /**
     * Type 1 (new) opens EnlargedImageActivity; every other type opens EnlargedImageActivity5.
     */
    private void showclickEnlarge(String imag, String imags, String description) {
        Intent intent = new Intent();
        intent.putExtra("imag", imag);
        intent.putExtra("imags", imags);
        intent.putExtra("description", description);
        if (currentType != TYPE_NEW) {
            intent.setClass(this, EnlargedImageActivity5.class);
        } else {
            intent.setClass(this, EnlargedImageActivity.class);
        }

        startActivity(intent);
    }


    private void showclickEnlarge1(String imag, String imags, String description) {
        Intent intent = new Intent();
        intent.putExtra("imag", imag);
        intent.putExtra("imags", imags);
        intent.putExtra("description", description);
        intent.setClass(this, EnlargedImageActivity2.class);
        startActivity(intent);
    }


    /**
     * Opens one article with "from" set to 1, passing this page's title and image along with the
     * article id.
     */
    private void houseInfo(String articleid) {

        final Bundle bun = new Bundle();
        bun.putInt("from", 1);
        bun.putString("id", articleid);
        bun.putString("title", title);
        bun.putString("img", img);
        final Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtras(bun);
        startActivity(intent);

    }

    private void allHouseInfo(String nid) {
        final Intent intent = new Intent(this, HouseNewsActivity.class);
        final Bundle bunble = new Bundle();
        bunble.putString("nid", nid);
        intent.putExtras(bunble);
        startActivity(intent);
    }

    //活动
    private void joinActivity(String ttype, String aid) {
        if (isLogin) {
            // 未绑定手机号时先去绑定
            String phone = _spfHelper.getData("phone");
            if(TextUtils.isEmpty(phone)){
                final Intent intentRent = new Intent(this, SetPhoneNumberActivity.class);
                startActivity(intentRent);
            }else{
                // the form signs up for the house that the old detail's fields hold
                NewHouseDetailActivity.houseId = houseId;
                NewHouseDetailActivity.eid = eid;
                NewHouseDetailActivity.title = title;
                final Intent intent = new Intent(this, YuYueKanFangActivity.class);
                final Bundle bunble = new Bundle();
                bunble.putString("ttype", ttype);
                bunble.putString("aid", aid);
                intent.putExtras(bunble);
                startActivity(intent);
            }

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    //立即推荐
    private void commend() {
        if (isLogin) {
            final Intent intent = new Intent();
            intent.setClass(this, LiJiTuiJianActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    /**
     * For new homes the tag object is the building eid with type "x"; other types use houseId with
     * an empty type.
     */
    private void startTagActivity() {
        if (isLogin) {
            final Intent intent = new Intent();
            if (currentType == TYPE_NEW) {
                intent.putExtra("objid", eid);
            } else {
                intent.putExtra("objid", houseId);
            }

            String type = "";
            if (currentType == TYPE_NEW) {
                type = "x";
            }
            intent.putExtra("type", type);

            intent.setClass(getBaseContext(), TagListActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void yuYueKanFang() {
        ToastUtil.showLong(_mApplication,"yuYueKanFang");
        // Maps the page type to the reservation category label; an unknown type sends an empty
        // string.
        if (isLogin) {
            String type = "";
            if (currentType == TYPE_NEW) {
                type = "新房";
            } else if (currentType == TYPE_SECOND) {
                type = "二手房";
            } else if (currentType == TYPE_RENT) {
                type = "出租房";
            }


            // Not bound to the activity, so observeOn is needed for the toast callbacks to run on
            // the main thread.
            _apiManager.getService()
                    .addReserveRest(houseId,type, mid, _spfHelper.getData("phone"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReserveSuccess, this::onReserveError);
        } else {
            ToastUtil.showShort(_mApplication, "请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void onReserveSuccess(ReturnValuePackage returnValuePackage) {

        // Only return code "0000" counts as a booked viewing; any other code shows the generic
        // server error.
        boolean isSuccess = returnValuePackage.getJsondata().getRetCode().equals("0000");
        if(isSuccess){
            ToastUtil.showShort(_mApplication,"预约成功");
        }else{
            ToastUtil.showShort(_mApplication,R.string.server_error);
        }

    }

    private void onReserveError(Throwable throwable) {
        Log.e(TAG, "预约看房异常！");
        ToastUtil.showShort(_mApplication,R.string.server_error);
    }

    private void startConsultant() {
        ToastUtil.showLong(_mApplication,"startConsultant");
        Intent intent = new Intent();
        intent.putExtra("nid", houseId);
        intent.putExtra("title", title);
        intent.setClass(this, ConsultantActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the confirm dialog and, at the same time, records the call with the consultant id,
     * role label, number, member id, user phone and project id. The record is sent whether or not
     * the user confirms.
     */
    private void call(String phone, String zid) {
        runOnUiThread(() -> tipCallDialog(phone));

        _apiManager.getService()
                .sumCallPhoneRest(zid,"置业顾问",phone, mid, _spfHelper.getData("phone"),houseId)
                .subscribe(HouseDetailActivity::logCallStatSuccess,//记录电话
                        HouseDetailActivity::logCallStatError);
    }

    /**
     * No observeOn is applied, so this runs on the thread the service emits on, which the log line
     * prints.
     */
    private static void logCallStatSuccess(String string) {
        Log.i(TAG,"子线程Retrofit回调线程------>"+Thread.currentThread().getName());
    }

    private static void logCallStatError(Throwable throwable) {
        Log.e(TAG,"提交电话统计异常！");
    }


    private void goSendMessage(String phone) {
        ToastUtil.showLong(_mApplication,"goSendMessage");
        // An smsto URI opens a messaging app with the number filled in as recipient.
        Uri uri = Uri.parse("smsto:" + phone);
        final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
    }

    /**
     * Only the second-hand (2) and rental (3) types open a list, each with its own id key.
     * CLEAR_TOP reuses an existing list instance in the task.
     */
    private void showother(String rcid, String rents) {
        ToastUtil.showLong(_mApplication,"showother");
        if (currentType == TYPE_SECOND) {
            final Bundle bun = new Bundle();
            bun.putString("sameAreaId", rcid);
            bun.putString("sameMoney", rents);
            bun.putSerializable("oid", houseId);

            final Intent intent = new Intent(this, SecondHouseActivity.class);

            intent.putExtras(bun);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (currentType == TYPE_RENT) {
            final Bundle bun = new Bundle();
            bun.putString("sameAreaId", rcid);
            bun.putString("sameMoney", rents);
            bun.putSerializable("rid", houseId);

            final Intent intent = new Intent(this, RentHouseActivity.class);

            intent.putExtras(bun);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

    }

    private void similar(String nid, String city, String i_a,
                         String mid, String eid, String flag, String homename, String img) {
        ToastUtil.showLong(_mApplication,"similar");
        if (currentType == TYPE_NEW) {
            Newhome item = new Newhome();
            item.setNid(nid);
            item.setEid(eid);
            item.setHomename(homename);
            item.setIco(img);
        }
    }

    private void showLiuche(String tid) {
        ToastUtil.showLong(_mApplication,"活动流程");
    }

    private void showShenMing(String tid) {
        ToastUtil.showLong(_mApplication,"免责申明");
    }

    /**
     * Posts the message to the main thread, so it can be called from a background callback.
     */
    private void teamHomeSuccess(final String info) {
        ToastUtil.showLong(_mApplication,"teamHomeSuccess");
        runOnUiThread(() -> showTeamHomeToast(info));
    }

    private void showTeamHomeToast(String s) {
        ToastUtil.showShort(_mApplication, s);
    }

    /**
     * A null saved account type is treated as empty. Logged-in users whose type is neither of the
     * two excluded values open a conversation about this project; the excluded types get no
     * response.
     */
    private void alllh(String thenid, String themid) {
        if (isLogin) {
            String mType = _spfHelper.getData("mtype");
            if (StringUtil.isNullString(mType)) {
                mType = "";
            }
            if (!mType.equals("平台") && !mType.equals("第三方")) {
                final Intent intent = new Intent(this, ConversationActivity.class);
                intent.putExtra("nid", thenid);
                intent.putExtra("zid", themid);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * Binds every view field once. scrollView is looked up with the design library's scrollView
     * id, so the layout must use that id.
     */
    @Override
    protected void initView() {
        img_type = (ImageView) findViewById(R.id.img_type);
        scrollView = (ObservableScrollView) findViewById(android.support.design.R.id.scrollView);
        ll_ehouse = (LinearLayout) findViewById(R.id.ll_ehouse);
        tv_ehouse = (TextView) findViewById(R.id.tv_ehouse);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bar_line = (ImageView) findViewById(R.id.bar_line);
        view_bar = findViewById(R.id.view_bar);
        fresco_img = (SimpleDraweeView) findViewById(R.id.fresco_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_location = (TextView) findViewById(R.id.tv_location);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        btn_loan = (PaperButton) findViewById(R.id.btn_loan);
        btn_history_price = (PaperButton) findViewById(R.id.btn_history_price);
        btn_history_open = (PaperButton) findViewById(R.id.btn_history_open);
        tv_title_activity = (TextView) findViewById(R.id.tv_title_activity);
        ll_activity = (LinearLayout) findViewById(R.id.ll_activity);
        rl_activity0 = (RelativeLayout) findViewById(R.id.rl_activity0);
        rl_activity1 = (RelativeLayout) findViewById(R.id.rl_activity1);
        rl_activity2 = (RelativeLayout) findViewById(R.id.rl_activity2);
        rl_activity3 = (RelativeLayout) findViewById(R.id.rl_activity3);
        rl_activity4 = (RelativeLayout) findViewById(R.id.rl_activity4);
        rl_activity5 = (RelativeLayout) findViewById(R.id.rl_activity5);
        tv_a1_title = (TextView) findViewById(R.id.tv_a1_title);
        tv_a2_title = (TextView) findViewById(R.id.tv_a2_title);
        tv_a3_title = (TextView) findViewById(R.id.tv_a3_title);
        tv_a4_title = (TextView) findViewById(R.id.tv_a4_title);
        tv_a5_title = (TextView) findViewById(R.id.tv_a5_title);
        tv_a0_content = (TextView) findViewById(R.id.tv_a0_content);
        tv_a1_content = (TextView) findViewById(R.id.tv_a1_content);
        tv_a2_content = (TextView) findViewById(R.id.tv_a2_content);
        tv_a3_content = (TextView) findViewById(R.id.tv_a3_content);
        tv_a4_content = (TextView) findViewById(R.id.tv_a4_content);
        tv_a5_content = (TextView) findViewById(R.id.tv_a5_content);
        btn_join0 = (PaperButton) findViewById(R.id.btn_join0);
        btn_join1 = (PaperButton) findViewById(R.id.btn_join1);
        btn_join2 = (PaperButton) findViewById(R.id.btn_join2);
        btn_join3 = (PaperButton) findViewById(R.id.btn_join3);
        btn_join4 = (PaperButton) findViewById(R.id.btn_join4);
        btn_join5 = (PaperButton) findViewById(R.id.btn_join5);
        tv_last_dy = (TextView) findViewById(R.id.tv_last_dy);
        btn_more_dy = (Button) findViewById(R.id.btn_more_dy);
        tv_title_roomtype = (TextView) findViewById(R.id.tv_title_roomtype);
        recy_roomtype = (RecyclerView) findViewById(R.id.recy_roomtype);
        fresco_map = (SimpleDraweeView) findViewById(R.id.fresco_map);
        tv_near_info = (TextView) findViewById(R.id.tv_near_info);
        tv_extend_near = (TextView) findViewById(R.id.tv_extend_near);
        tv_title_trend = (TextView) findViewById(R.id.tv_title_trend);
        ll_trend = (LinearLayout) findViewById(R.id.ll_trend);
        chart_line_chart = (LineChart) findViewById(R.id.chart_line_chart);
        tv_project_info = (TextView) findViewById(R.id.tv_project_info);
        tv_extend_project = (TextView) findViewById(R.id.tv_extend_project);
        tv_extand_project_info = (TextView) findViewById(R.id.tv_extand_project_info);
        ll_info_more = (LinearLayout) findViewById(R.id.ll_info_more);
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_info3 = (TextView) findViewById(R.id.tv_info3);
        tv_info4 = (TextView) findViewById(R.id.tv_info4);
        tv_info5 = (TextView) findViewById(R.id.tv_info5);
        tv_info6 = (TextView) findViewById(R.id.tv_info6);
        tv_info7 = (TextView) findViewById(R.id.tv_info7);
        tv_info8 = (TextView) findViewById(R.id.tv_info8);
        tv_info9 = (TextView) findViewById(R.id.tv_info9);
        tv_info10 = (TextView) findViewById(R.id.tv_info10);
        tv_info11 = (TextView) findViewById(R.id.tv_info11);
        tv_info12 = (TextView) findViewById(R.id.tv_info12);
        tv_info13 = (TextView) findViewById(R.id.tv_info13);
        tv_info14 = (TextView) findViewById(R.id.tv_info14);
        tv_title_house_info = (TextView) findViewById(R.id.tv_title_house_info);
        ll_house_info = (LinearLayout) findViewById(R.id.ll_house_info);
        tv_house_info1 = (TextView) findViewById(R.id.tv_house_info1);
        tv_house_info2 = (TextView) findViewById(R.id.tv_house_info2);
        btn_house_info_more = (Button) findViewById(R.id.btn_house_info_more);
        tv_title_people = (TextView) findViewById(R.id.tv_title_people);
        ll_people = (LinearLayout) findViewById(R.id.ll_people);
        rl_people2 = (RelativeLayout) findViewById(R.id.rl_people2);
        fresco_people1 = (SimpleDraweeView) findViewById(R.id.fresco_people1);
        fresco_people2 = (SimpleDraweeView) findViewById(R.id.fresco_people2);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        rl_phone1 = (RelativeLayout) findViewById(R.id.rl_phone1);
        rl_phone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        img_msg1 = (ImageView) findViewById(R.id.img_msg1);
        img_msg2 = (ImageView) findViewById(R.id.img_msg2);
        btn_people_more = (Button) findViewById(R.id.btn_people_more);
        list_similar_house = (ListView) findViewById(R.id.list_similar_house);
        btn_house_more = (Button) findViewById(R.id.btn_house_more);
        ll_bottom = (SmartLinearLayout) findViewById(R.id.ll_bottom);
        btn_phone = (RelativeLayout) findViewById(R.id.btn_phone);
        btn_commend = (RelativeLayout) findViewById(R.id.btn_commend);

    }

    /**
     * Registered once before data arrives. Views that depend on data, such as the people button,
     * the expand toggles and the article rows, get their listeners in processHouseDetail or the
     * measuring methods instead.
     */
    private void initClickListener() {
        ll_ehouse.setOnClickListener(this);
        fresco_img.setOnClickListener(this);
        tv_extand_project_info.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        btn_loan.setOnClickListener(this);
        btn_history_price.setOnClickListener(this);
        btn_history_open.setOnClickListener(this);
        btn_more_dy.setOnClickListener(this);
        btn_house_info_more.setOnClickListener(this);
        btn_house_more.setOnClickListener(this);
        fresco_map.setOnClickListener(this);
        rl_phone1.setOnClickListener(this);
        rl_phone2.setOnClickListener(this);
        img_msg1.setOnClickListener(this);
        img_msg2.setOnClickListener(this);
        list_similar_house.setOnItemClickListener(this);

        btn_commend.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_join0.setOnClickListener(this);
        btn_join1.setOnClickListener(this);
        btn_join2.setOnClickListener(this);
        btn_join3.setOnClickListener(this);
        btn_join4.setOnClickListener(this);
        btn_join5.setOnClickListener(this);

    }

    /**
     * @Description 所有控件的监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ehouse:  {//显示多栋楼盘 PopupWindow
                initPopFlow();
                break;
            }
            case R.id.fresco_img: // 新房幻灯片
                if (item == null) break;

                // The file map is serialised to JSON with Gson and passed as a string extra for
                // the pager screen to parse.
                Map<String, List<String>> pics = item.getFileMap();

                final Intent picIntent = new Intent(this, ViewPagerPhotoViewActivity.class);
                picIntent.putExtra("pics", _gson.toJson(pics));
                picIntent.putExtra("title", title);
                startActivity(picIntent);

                break;
            case R.id.rl_location:
                startMap();
                break;
            case R.id.btn_loan:  //  房贷计算器
                {
                    Intent intent = new Intent(this, FangDaiJiSuanQiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_history_price:
                { //  历史价格

                    Intent intentPrice = new Intent(this, HistoryPriceTimeActivity.class);
                    intentPrice.putExtra("eid", eid);
                    intentPrice.putExtra("title", title);
                    if (currentHomeExtend != null) {
                        intentPrice.putExtra("ename", currentHomeExtend.getTitle());
                    }
                    startActivity(intentPrice);
                }
                break;
            case R.id.btn_history_open:
                { //  历史开盘

                    // The same history screen as the price button; "type" 2 switches it to opening
                    // records.
                    Intent intentTime = new Intent(this, HistoryPriceTimeActivity.class);
                    intentTime.putExtra("eid", eid);
                    intentTime.putExtra("type", 2);
                    intentTime.putExtra("title", title);
                    if (currentHomeExtend != null) {
                        intentTime.putExtra("ename", currentHomeExtend.getTitle());
                    }
                    startActivity(intentTime);
                }
                break;
            case R.id.btn_join2: //  组团购买
                ToastUtil.showShort(_mApplication,"找遍了，没找到接口！");

                break;
            // A join button sits in a row that initHomeExtendInfo makes visible only when that key
            // is present in the map, so the lookup assumes the row is on screen.
            case R.id.btn_join3:
                joinActivity("dis",item.getActivitiesMap().get("dis").getNid());

                break;
            case R.id.btn_join0:
                // The privilege row passes the project id with the "dis" key, unlike the keyed
                // activity rows.
                joinActivity("dis",houseId);
                break;
            case R.id.btn_join1:
                joinActivity("not",  item.getActivitiesMap().get("not").getNid());

                break;
            case R.id.btn_join4:
                joinActivity("pan", item.getActivitiesMap().get("pan").getNid());
                break;
            case R.id.btn_join5:
                joinActivity("app",  item.getActivitiesMap().get("app").getNid());
                break;
            case R.id.btn_more_dy: {  //全部动态
                Intent dynamicIntent = new Intent(this, HouseDynamicActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("eid", eid);
                bundle.putString("title", title);
                if (currentHomeExtend != null) {
                    bundle.putString("ename", currentHomeExtend.getTitle());
                }
                dynamicIntent.putExtras(bundle);
                startActivity(dynamicIntent);
                break;
            }

            case R.id.fresco_map://图片地图
                startMap();
                break;
            case R.id.tv_extend_near: //全文
                // The toggle state is read from its label. Expanding restores the measured full
                // line count, and collapsing returns to MAX_LINE.
                if (tv_extend_near.getText().toString().equals("展开")) {

                    tv_near_info.setMaxLines(nearLineCount);
                    tv_extend_near.setText("收起");
                    tv_near_info.postInvalidate();
                } else {
                    tv_near_info.setMaxLines(MAX_LINE);
                    tv_extend_near.setText("展开");
                    tv_near_info.postInvalidate();
                }
                break;
            case R.id.tv_extend_project:
                if (tv_extend_project.getText().toString().equals("展开")) {
                    tv_project_info.setMaxLines(projectLineCount);
                    tv_extend_project.setText("收起");
                } else {
                    tv_project_info.setMaxLines(MAX_LINE);
                    tv_extend_project.setText("展开");
                }
                break;
            case R.id.tv_extand_project_info:
                // Shows or hides the extra sales-info block, switching the label to match.
                if (tv_extand_project_info.getText().toString().equals("展开")) {
                    ll_info_more.setVisibility(View.VISIBLE);
                    tv_extand_project_info.setText("收起");
                } else {
                    ll_info_more.setVisibility(View.GONE);
                    tv_extand_project_info.setText("展开");

                }
                break;
            case R.id.tv_house_info1: // 第一条最新资讯
                // The indices match the two article rows filled in processHouseDetail.
                houseInfo(item.getArticle().get(0).getArticleid());
                break;
            case R.id.tv_house_info2: // 第二条最新资讯
                houseInfo(item.getArticle().get(1).getArticleid());
                break;


            case R.id.btn_house_info_more:
                allHouseInfo(houseId);
                break;
            case R.id.rl_phone1:   //拨打置业顾问的电话
                // The consultant's phone and mid go to call, which both shows the dialog and
                // records the call.
                Consultant con = item.getConsultant().get(0);
                call(con.getPhone(), con.getMid());
                break;
            case R.id.rl_phone2:

                Consultant con2 = item.getConsultant().get(1);
                call(con2.getPhone(), con2.getMid());
                break;
            case R.id.btn_people_more://全部置业顾问


                final Intent consultantIntent = new Intent(this, ConsultantActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("nid", houseId);
                bundle.putString("title", title);
                consultantIntent.putExtras(bundle);
                startActivity(consultantIntent);

                break;
            case R.id.btn_house_more:
                if (item == null) break;
                final Intent otherIntent = new Intent(this, OtherHouseActivity.class);
                // Passes the current building's price; a building switch updates item's price
                // through onExtendHouseLoaded.
                otherIntent.putExtra("price",item.getPrice());
                startActivity(otherIntent);
                break;
            case R.id.btn_phone:  //电话拨打
                // The project hotline only shows the confirm dialog; unlike the consultant cards,
                // no call record is sent.
                if (item == null) break;
                tipCallDialog(item.getPhone());
                break;
            case R.id.btn_commend://立即推荐
                commend();
                break;
            default:
                break;
        }

    }

    /**
     * ACTION_CALL dials directly once confirmed, which requires the call-phone permission. Cancel
     * only closes the dialog. The shown dialog is returned, and no caller here uses it.
     */
    private YoDialog tipCallDialog(final String phone) {
        return new YoDialog.Builder(this)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {

                    }
                })
                .show();
    }
}
