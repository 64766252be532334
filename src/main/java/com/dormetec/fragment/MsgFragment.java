/*
 * Shows a paged feed of Comment items in an XListView and opens a detail screen when an item is
 * tapped. onCreateView reads the stored mid, wires the list, and binds a BlogAdapter to blogList.
 * Refreshes are started through list_msg.autoRefresh(), either once when the fragment is first
 * shown on WiFi or when a MsgTypeEvent arrives over EventBus with a different type. onRefresh and
 * onLoadMore set page and call getMsgList. showMsgList then replaces or appends data, and
 * processMsgListError takes back a page that failed. The fragment registers with EventBus in
 * initEvent and unregisters in onDestroy.
 */
package com.dormetec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.BaoLiaoDetailActivity;
import com.orange.anhuipeople.entity.Comment;
import com.dormetec.adapter.blog.BlogAdapter;
import com.orange.view.xlist.XListView;
import com.dormetec.event.MsgTypeEvent;
import com.dormetec.util.NetUtil;
import com.dormetec.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 微聊
 */
public class MsgFragment extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
    public static final String TAG = MsgFragment.class.getSimpleName();

    /**
     * These values are matched against MsgTypeEvent.getType(). currentPos starts at 0, equal to
     * TYPE_MAIN, so a first TYPE_MAIN event changes nothing.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_HOT = 1;

    private static final int MAX_PAGE_SIZE = 15;

    private XListView list_msg;

    private BlogAdapter adapter;

    /**
     * This flag limits the automatic refresh in onHiddenChanged to the first time the fragment
     * becomes visible.
     */
    private boolean isFirst = true;
    private String mid;
    private int currentPos;

    private List<Comment> blogList = new ArrayList<>();

    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);

        // mid is read once, when the view is created, and sent with every list request.
        mid = _spfHelper.getData("mid");

        initView(view);
        initEvent();

        adapter = new BlogAdapter(_activity,blogList);
        list_msg.setAdapter(adapter);

        return view;
    }

    private void getMsgList(String headFootFlg){
        // The request sends mid, the fixed type "bl", the current page as text, and the head/foot
        // flag that onRefresh and onLoadMore pass in.
        AppObservable.bindFragment(this,_apiManager.getService().getBlogListRest(mid,"bl",""+page,headFootFlg))
                .map(_apiManager::processReturnValuePackage)
                .subscribe(this::showMsgList, this::processMsgListError);
    }
    final void showMsgList(List<Comment> comments){
        if(list_msg != null){
            int listSize = comments.size();
            // Fewer than MAX_PAGE_SIZE items in a batch disables
            // load-more; a full batch keeps it enabled.
            if(listSize < MAX_PAGE_SIZE){
                list_msg.setLoadMoreEnable(false);
            }else{
                list_msg.setLoadMoreEnable(true);
            }
            // An empty batch leaves the adapter untouched, even on page 1, and shows a toast
            // instead of the item count.
            if(comments.size()>0){
                if(page>1){
                    adapter.addDatas(comments);
                }else{
                    adapter.setDatas(comments);
                }
                ToastUtil.showShort(_mApplication, listSize + "条动态");
            }else{
                ToastUtil.showShort(_mApplication,"暂无动态");
            }
            list_msg.stopRefresh();
        }
    }
    final void processMsgListError(Throwable e){
        Log.e(TAG,"查询微聊圈列表异常！");
        // A failed load-more lowers page again, for example 4 becomes 3, so the next load-more
        // asks for the same page.
        if(page>1){
            page--;
        }
        if(list_msg != null){
            list_msg.stopRefresh();
        }
        ToastUtil.showShort(_activity,R.string.server_error);
    }

    public void onEvent(MsgTypeEvent event){
        // Switching type clears and redraws the adapter, then starts an auto refresh. An event for
        // the type already shown is ignored.
        switch (event.getType()){
            case TYPE_MAIN:
                if(currentPos != TYPE_MAIN){
                    currentPos = TYPE_MAIN;
                    adapter.clearDatas();
                    adapter.notifyDataSetChanged();
                    list_msg.autoRefresh();
                }
                break;
            case TYPE_HOT:
                if(currentPos != TYPE_HOT){
                    currentPos = TYPE_HOT;
                    adapter.clearDatas();
                    adapter.notifyDataSetChanged();
                    list_msg.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest are shifted by one into blogList, so position 3 opens
        // blogList.get(2).
        if(position != 0){
            Intent intent = new Intent(_activity, BaoLiaoDetailActivity.class);
            intent.putExtra("comment",blogList.get(position-1));
            intent.putExtra("type","bl");
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh resets to page 1 with flag "0", and a load-more raises page with flag "1".
        // Neither path guards against a request already in flight.
        page = 1;
        getMsgList("0");
    }
    @Override
    public void onLoadMore() {
        page++;
        getMsgList("1");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On the first show, the refresh is posted 500 ms later and only on WiFi. isFirst is
        // cleared either way, so a first show without WiFi never auto-refreshes later.
        if(isFirst){
            if(!hidden){
                if(NetUtil.isWIFIConnected(_activity)){
                    new Handler().postDelayed(()->{
                        // The null check covers the delayed callback running after the list view
                        // has been released.
                        if(list_msg != null){
                            list_msg.autoRefresh();
                        }
                    },500);
                }
                isFirst = false;
            }
        }
    }

    @Override
    protected void initView(View view) {
        list_msg = (XListView) view.findViewById(R.id.list_msg);
    }

    @Override
    protected void initEvent() {
        // This registration is matched by the unregister call in onDestroy. Without it, onEvent
        // would never receive MsgTypeEvent.
        EventBus.getDefault().register(this);
        list_msg.setOnItemClickListener(this);
        list_msg.setLoadMoreEnable(true);
        list_msg.setXListViewListener(this);
        // Load-more ends up disabled until showMsgList receives a full batch of MAX_PAGE_SIZE
        // items.
        list_msg.setLoadMoreEnable(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
