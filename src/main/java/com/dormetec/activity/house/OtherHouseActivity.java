/*
 * Shows a paged list of new-home listings filtered by a price passed in the launching intent.
 * onCreate reads that price, runs initView before initEvent (which uses the views initView finds),
 * and then requests page 1. Reaching the list's end calls onLoadMore, which bumps the shared page
 * counter and calls getHouseListInfo. The response either replaces or appends the adapter's data
 * and decides whether more pages may load. Tapping a row opens HouseDetailActivity with that
 * listing's fields.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;
import com.dormetec.activity.BaseActivity;
import com.dormetec.adapter.house.NewHouseListAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class OtherHouseActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    static final String TAG = OtherHouseActivity.class.getSimpleName();

    // 控件
    private Toolbar toolbar;
    private XListView list_house;
    // 加载显示
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;

    // 传递的其他参数
    private String price = ""; // 价位筛选

    // 附加变量
    private boolean isLoding; //正在加载，避免重复加载
    private int page = 1; // 起始页为1

    private NewHouseListAdapter adapter;
    private List<Newhome> houses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_other);

        // Extras may be absent, in which case price keeps its empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            price = bundle.getString("price", "");
        }

        initView();
        initEvent();

        getHouseListInfo();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        list_house = (XListView) findViewById(R.id.list_house);
        // 加载状态显示
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
    }

    @Override
    protected void initEvent() {
        // 初始化工具栏
        toolbar.setTitle("同价位楼盘");
        setSupportActionBar(toolbar);

        // 启用后退键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only bottom loading is used, so onRefresh can stay empty while pull-to-refresh is
        // disabled here.
        list_house.setPullRefreshEnable(false);
        list_house.setAutoLoadEnable(true);
        list_house.setLoadMoreEnable(true);
        list_house.setXListViewListener(this);
        list_house.setOnItemClickListener(this);
        // While the list has no rows the loading layout stands in; a failed load with no houses
        // swaps it for the failure layout.
        list_house.setEmptyView(layout_loading);

        // 创建适配器
        adapter = new NewHouseListAdapter(this, houses);
        list_house.setAdapter(adapter);
    }

    /*
    未实现
     */
    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {
        // isLoding blocks overlapping requests and is cleared in both callbacks, so a failed page
        // can be tried again.
        if (!isLoding) {
            isLoding = true;
            page++;
            getHouseListInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The row position is reduced by one before indexing houses, so position 1 reads
        // houses.get(0).
        Newhome item = houses.get(position - 1);
        //跳转到楼盘信息界面
        Intent intent = new Intent(OtherHouseActivity.this, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        //扩展信息
        bundle.putInt("type", 1);
        bundle.putString("houseId", item.getNid());
        bundle.putString("title", item.getHomename());
        bundle.putString("img", item.getIco());
        //交易相关
        bundle.putString("eid", item.getEid());
        bundle.putString("houseName", item.getHomename());
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void getHouseListInfo() {
        // The "待定" value is sent as an empty string; the field itself is overwritten, so later
        // pages send the same.
        if (price.equals("待定"))
            price = "";
        // The page size is fixed at 15 and must match the size check below; bindActivity ties the
        // callbacks to this activity.
        AppObservable.bindActivity(OtherHouseActivity.this, _apiManager.getService().
                queryNewhomeRest(price, "" + page, "15")).subscribe(
                newhomes -> {
                    isLoding = false;
                    // Page 1 replaces the adapter's data and later pages append to it.
                    if (page <= 1) {
                        //供第一次加入数据
                        adapter.setDatas(newhomes);
                    } else {
                        adapter.addDatas(newhomes);
                    }
                    // A short page ends paging: with 15 rows returned load-more stays on, with 9
                    // it is turned off.
                    if (newhomes.size() < 15) {
                        //显示已经全部显示
                        list_house.setLoadMoreEnable(false);
                    } else {
                        //重设
                        list_house.setLoadMoreEnable(true);
                    }
                    //隐藏加载
                    layout_loading.setVisibility(View.GONE);
                    layout_loading_failed.setVisibility(View.GONE);
                }, throwable -> {
                    isLoding = false;
                    // Undoes the increment from onLoadMore so a retry asks for the same page: a
                    // failed page 3 sets page back to 2, and the next onLoadMore requests 3 again,
                    // while page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    Log.e(TAG, "获取同价位楼盘异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    if (houses.size() <= 0) {
                        layout_loading.setVisibility(View.GONE);
                        list_house.setEmptyView(layout_loading_failed);
                    }
                }
        );
    }
}
