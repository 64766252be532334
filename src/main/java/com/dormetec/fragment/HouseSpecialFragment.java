/*
 * Loads a paged list of special house topics into an XListView and lets the user refresh it or
 * page further down. onCreateView runs initView, then initEvent, which needs the views initView
 * found, and it fetches the first page only when specials is empty. The fields page, isRefreshing
 * and isLoding are shared by the list callbacks and the network callbacks. onRefresh and
 * onLoadMore set page and call getInfoListRest. On success, showInfoList replaces or appends the
 * adapter data. On failure, processError, like the no-network branch, clears the flags and takes
 * back a page that was never loaded.
 */
package com.dormetec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.SpecialHouse;
import com.dormetec.adapter.house.HouseSpecialAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 房产专题列表
 */
public class HouseSpecialFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    static final String TAG = HouseSpecialFragment.class.getSimpleName();

    private XListView list_news;
    private Button btn_reload;
    private LinearLayout layout_loading,layout_loading_failed;
    private boolean isLoding;
    private boolean isRefreshing;

    /**
     * Page size, sent as the request's size and compared in showInfoList against each returned
     * batch to decide whether more pages exist.
     */
    private int  PAGE_NEWS = 10;

    private HouseSpecialAdapter adapter;
    private List<SpecialHouse> specials = new ArrayList<>();
    /**
     * The page number starts at 1. onLoadMore raises it before the request, and a failed request
     * lowers it again, so a retry asks for the same page.
     */
    private int page = 1;

    public HouseSpecialFragment(){
    }

    public static HouseSpecialFragment newInstance(){
        HouseSpecialFragment fragment = new HouseSpecialFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_info, container, false);
        initView(view);
        initEvent();
        // The first page is requested only while specials is empty, so a recreated view that still
        // has data skips the fetch.
        if(specials.size()<=0){
            getInfoListRest();
        }
        return view;
    }


    private void getInfoListRest(){
        // Without a network, the request is never sent, so the flags and the refresh indicator are
        // reset here. A raised page is taken back, for example 3 becomes 2.
        if (!NetUtil.checkNet(_activity)) {
            ToastUtil.showShort(_activity,R.string.no_net);
            list_news.stopRefresh();
            isRefreshing = false;
            isLoding = false;
            if(page>1){
                page--;
            }
        }else {
            // The last request argument is "up" for page 1 and "down" for any later page.
            String type = "up";
            if(page>1){
                type = "down";
            }
            // The request is bound to this fragment through AppObservable and unwrapped by
            // processReturnValuePackage. Results go to showInfoList and errors go to processError.
            AppObservable.bindFragment(this,_apiManager.getService().queryHouseRecommendSpecialRest("房产专题",""+page,""+PAGE_NEWS,type))
                    .map(_apiManager::processReturnValuePackage)
                    .subscribe(object -> showInfoList(object), this::processError);
        }
    }

    final void showInfoList(List<SpecialHouse> objects){
        int currentSize = objects.size();

        // Page 1 replaces the adapter contents and ends a refresh, while later pages append and
        // end a load-more. Each path clears only its own flag.
        if (page <= 1) {
            adapter.setDatas(objects);
            isRefreshing = false;
        } else {
            adapter.addDatas(objects);
            isLoding = false;
        }

        if(list_news!=null){
            // Load-more stays enabled only when this batch fills a whole page of PAGE_NEWS;
            // for example 6 returned gives 6 < 10, so it is disabled.
            if(currentSize < PAGE_NEWS){
                list_news.setLoadMoreEnable(false);
            }else{
                list_news.setLoadMoreEnable(true);
            }
            list_news.stopRefresh();
            // An empty later page returns early; the loading layout was already dealt with on page 1.
            if(currentSize<1 && page>1)return;
        }
        layout_loading.setVisibility(View.GONE);
    }

    /**
     * Both in-progress flags are cleared, since either a refresh or a load-more may have failed.
     */
    final void processError(Throwable e){
        isRefreshing = false;
        isLoding = false;
        if (list_news != null) {
            list_news.stopRefresh();
        }
        ToastUtil.showShort(_activity,R.string.server_error);
        Log.e(TAG,"获取房产专题信息--->出错");
        if(page>1){
            page--;
        }
        // If nothing has been loaded yet, the loading view is hidden and the failure layout, which
        // holds the reload button, becomes the list's empty view.
        if(specials.size()<=0){
            layout_loading.setVisibility(View.INVISIBLE);
            list_news.setEmptyView(layout_loading_failed);
        }
    }

    @Override
    protected void initView(View view) {

        list_news = (XListView) view.findViewById(R.id.list_news);
        layout_loading = (LinearLayout) view.findViewById(R.id.layout_loading);
        layout_loading_failed = (LinearLayout) view.findViewById(R.id.layout_loading_failed);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        list_news.setAutoLoadEnable(true);
        list_news.setXListViewListener(this);
        list_news.setOnItemClickListener(this);
        list_news.setLoadMoreEnable(true);

        // Reload starts over at page 1 and puts the loading layout back as the empty view before
        // the new request, undoing what processError set.
        btn_reload.setOnClickListener(v -> {
            page = 1;
            layout_loading_failed.setVisibility(View.INVISIBLE);
            list_news.setEmptyView(layout_loading);
            getInfoListRest();
        });

        list_news.setEmptyView(layout_loading);
        adapter = new HouseSpecialAdapter(_activity,specials);
        list_news.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // This guard stops overlapping refreshes. The flag is cleared in showInfoList,
        // processError or the no-network branch.
        if(!isRefreshing){
            isRefreshing = true;
            page = 1;
            getInfoListRest();
        }
    }
    @Override
    public void onLoadMore() {
        // This guard keeps load-more requests from overlapping, so page is raised at most once for
        // each request in flight.
        if(!isLoding){
            isLoding = true;
            page ++;
            getInfoListRest();
        }
    }

}
