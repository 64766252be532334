/*
 * Lets the user pick a community and returns its id and name to the calling activity. City and
 * area come from the launch intent; once a location fix arrives, nearby communities are requested
 * and listed. Typing in the search field swaps that list for a search list, refilled from keyword
 * queries scoped to city and area. The nearCommunities and searchCommunites lists hold Community
 * objects in the same order as the displayed names, so a clicked position indexes straight into
 * them. Choosing an item sets RESULT_OK with the id and name, then finishes.
 */
package com.dormetec.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Community;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dormetec.activity.BaseLocationActivity;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 选择小区
 */
public class ChooseCommunityActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {

    static final String TAG = ChooseCommunityActivity.class.getSimpleName();

    private Toolbar toolbar;
    private MaterialEditText et_search;
    private RelativeLayout rl_community;
    private ListView list_community;
    private ListView list_search;
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private Button btn_reload;

    private ArrayAdapter<String> searchAdapter;
    private List<String> searchList = new ArrayList<>();
    private List<Community> nearCommunities;
    private List<Community> searchCommunites;

    /**
     * These start as empty strings, but if the bundle exists and lacks a key, Bundle.getString
     * returns null and replaces them.
     */
    private String city = "";
    private String area = "";

    /**
     * Both stay 0 until a fix arrives, so the reload button sends 0,0 if pressed before any
     * location is received.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            city = bundle.getString("city");
            area = bundle.getString("area");
        }
        // initView must run before initEvent because initEvent uses the views it finds. Location
        // starts last, so the listeners and empty views are ready before any result arrives.
        initView();
        initEvent();
        _startLoaction();
    }

    @Override
    protected void onReceiveLoaction(BDLocation location) {
        if (location == null) {
            ToastUtil.showShort(_mApplication, R.string.no_location);
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // A latitude of exactly 0 is treated as no usable fix. No request is sent and the
            // loading view stays shown.
            if (latitude != 0) {
                getNearCommunity(latitude, longitude);
            }
        }
    }

    private void getNearCommunity(double latitude, double longitude) {
        // Coordinates are sent as strings by concatenation, so 31.86 becomes "31.86". bindActivity
        // ties delivery of the result to this activity's lifecycle.
        AppObservable.bindActivity(this, _apiManager.getService().getNearCommunityRest(latitude + "", longitude + ""))
                .subscribe(o -> {
                    showNearCommunityList(o);
                }, o -> {
                    processError(o);
                });
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        et_search = (MaterialEditText) findViewById(R.id.et_search);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        list_search = (ListView) findViewById(R.id.list_search);
        list_community = (ListView) findViewById(R.id.list_communtiy);
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.layout_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("选择小区(" + area + ")");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter wraps searchList itself, so showCommunityList can clear and refill that list
        // and then notify the adapter.
        searchAdapter = new ArrayAdapter<>(this, R.layout.item_yo_tv, R.id.content, searchList);
        list_search.setAdapter(searchAdapter);
        // While list_community has no items, the ListView shows layout_loading in its place.
        list_community.setEmptyView(layout_loading);
        list_community.setOnItemClickListener(this);
        list_search.setOnItemClickListener(this);

        btn_reload.setOnClickListener(view -> {
            // Hides the failure view and puts the loading view back as the empty view before
            // retrying with the last coordinates.
            layout_loading_failed.setVisibility(View.GONE);
            list_community.setEmptyView(layout_loading);
            getNearCommunity(latitude, longitude);
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's text is trimmed, so whitespace-only input counts as empty and brings
                // back the nearby list.
                String edit = et_search.getText().toString().trim();
                if (edit.length() > 0) {
                    rl_community.setVisibility(View.GONE);
                    list_search.setVisibility(View.VISIBLE);
                    // This fires one request per text change with no debounce, and responses may
                    // arrive out of order, so only a result matching the current text is shown.
                    getCommunityList(edit);
                } else {
                    rl_community.setVisibility(View.VISIBLE);
                    list_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getCommunityList(String keyWords) {
        AppObservable.bindActivity(this,
                _apiManager.getService().getCommunityListRest(keyWords, city, area))
                .map(_apiManager::<Community>processReturnListValue)
                .subscribe(o -> {
                    // keyWords is the text this request was sent for. For example, after typing
                    // "ab" then "abc", a late response for "ab" no longer matches and is dropped.
                    if (keyWords.equals(et_search.getText().toString().trim())) {
                        showCommunityList(o);
                    }
                }, e -> {
                    // Failures are only logged; the search list keeps showing its previous
                    // results.
                    Log.e(TAG, "请求查询小区异常！");
                });
    }

    final void showCommunityList(List<Community> searchCommunites) {
        this.searchCommunites = searchCommunites;
        // clear() empties searchList through the adapter. Names are then appended in the same
        // order as searchCommunites, so list position i maps to index i.
        searchAdapter.clear();
        for (Community hm : searchCommunites) {
            searchList.add(hm.getCname());
        }
        searchAdapter.notifyDataSetChanged();
    }

    final void showNearCommunityList(List<Community> communities) {
        // An empty result hides the spinner and shows the failure view, so the user can retry.
        if (communities.size() > 0) {
            // Only a non-empty result replaces nearCommunities; an empty one leaves the earlier
            // list in place.
            nearCommunities = communities;
            List<String> lists = new ArrayList<>();
            for (Community community : communities) {
                lists.add(community.getCname());
            }
            ArrayAdapter<String> cAdapter = new ArrayAdapter<>(this, R.layout.item_yo_tv, R.id.content, lists);
            list_community.setAdapter(cAdapter);
            // The adapter now has items, so both placeholder views are hidden explicitly.
            layout_loading.setVisibility(View.GONE);
            layout_loading_failed.setVisibility(View.GONE);
        } else {
            layout_loading.setVisibility(View.INVISIBLE);
            // Once this is the empty view, the ListView shows the failure layout, with its reload
            // button, for as long as it has no items.
            list_community.setEmptyView(layout_loading_failed);
        }
    }

    final void processError(Throwable e) {
        Log.e(TAG, "请求附近小区异常！");
        // Handled the same way as an empty result: the spinner is hidden and the failure layout
        // becomes the empty view.
        layout_loading.setVisibility(View.INVISIBLE);
        list_community.setEmptyView(layout_loading_failed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here sets no result, so the caller receives Android's default
            // RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    /**
     * 列表点击事件
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // One listener serves both lists, so the parent's id selects which backing list the
        // position indexes.
        if (parent.getId() == R.id.list_communtiy) {
            Community c = nearCommunities.get(position);
            bundle.putString("id", c.getCid());
            bundle.putString("name", c.getCname());
        } else if (parent.getId() == R.id.list_search) {
            // searchCommunites is replaced on every search response matching the current text, so
            // a click here picks from the results for that text.
            Community c = searchCommunites.get(position);
            bundle.putString("id", c.getCid());
            bundle.putString("name", c.getCname());
        }
        // If the parent matches neither list, an empty bundle is still returned with RESULT_OK.
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
