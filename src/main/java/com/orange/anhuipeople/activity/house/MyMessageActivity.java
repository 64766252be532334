/*
 * Lists the signed-in user's messages in a pull-to-refresh XListView, ten per page. getMyMessage
 * posts a querylh request, parses the JSON with Gson and either replaces or extends list_homePl,
 * which the shared LiuYanAdapter displays. page tracks the last requested page across onRefresh,
 * onLoadMore and failures. The empty-data panel stays visible until a successful response yields
 * at least one message. Tapping a row opens NewHouseActivity2 with an id picked from that message
 * according to the user's stored account type.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.LiuYanAdapter;
import com.orange.anhuipeople.entity.Homepl;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements XListView.IXListViewListener {
    public XListView listView_message;
    Handler mHandler_message = new Handler();
    /**
     * One-based number of the last page requested; onLoadMore raises it before the request and
     * onFailure lowers it again.
     */
    int page = 1;
    LiuYanAdapter liuyanAdapter;
    public static final String pageSize = "10";
    /**
     * 空数据图标
     */
    private RelativeLayout nodataArea;
    /**
     * True until the first successful response attaches the adapter; later responses only notify
     * it.
     */
    public boolean isFirst = true;
    List<Homepl> list_homePl = new ArrayList<Homepl>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initViews();
        isFirst = true;
        liuyanAdapter = new LiuYanAdapter(this);
        getMyMessage("up", pageSize, page + "");
    }

    @Override
    protected void initViews() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MyMessageActivity.this.finish();
            }
        });
        listView_message = (XListView) findViewById(R.id.live_listView);
        // A fully transparent drawable as selector, so pressed rows show no highlight.
        listView_message.setSelector(new ColorDrawable(0));

        listView_message.setPullLoadEnable(true);
        listView_message.setXListViewListener(this);
        nodataArea = (RelativeLayout) findViewById(R.id.tab_nodata);
        // Starts with the empty panel shown and the list hidden; the response handler swaps them
        // once data arrives.
        nodataArea.setVisibility(View.VISIBLE);
        listView_message.setVisibility(View.GONE);
        listView_message.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent intent = new Intent();
                // Row positions are one ahead of list_homePl, so position 1 reads the first
                // message.
                Homepl pl = list_homePl.get(position - 1);
                String id = "";
                intent.putExtra("nid1", "");
                String utype = getInfoSP("mtype");
                // A missing type becomes an empty string so the equals checks below can run.
                if (StringUtil.isNullString(utype))
                {
                    utype = "";
                }
                // Platform and third-party accounts open the message's mid; every other type,
                // including an empty one, opens its zid.
                if (utype.equals("平台") || utype.equals("第三方")) {
                    id = pl.getMid();
                } else {
                    id = pl.getZid();
                }
                String name = pl.getZname();
                intent.putExtra("zname",name);
                intent.putExtra("zid1", id);
                intent.setClass(MyMessageActivity.this, NewHouseActivity2.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * headFootFlg is sent as ptype ("up" for a refresh, "down" for more), and pager also becomes
     * the current page so the callback can tell a first page from a later one.
     */
    public void getMyMessage(String headFootFlg, String pageSize, String pager) {
        page = Integer.parseInt(pager);
        RequestParams params = new RequestParams();

        String mid = getInfoSP("mid");
        // zid is sent with the same stored mid value as mid.
        String zid = getInfoSP("mid");
        String ptype = getInfoSP("mtype");
        if (StringUtil.isNullString(ptype))
            ptype = "";
        String type = "hf";
        // The stored account type decides the query type: ly for platform and third-party
        // accounts, hf for everything else.
        if (ptype.equals("平台") || ptype.equals("第三方"))
            type = "ly";

        params.put("method", "json");
        params.put("common", "querylh");
        params.put("classes", "appinterface");
        params.put("type", type);
        params.put("mid", mid);
        params.put("zid", zid);

        params.put("ptype", headFootFlg);
        params.put("size", pageSize);
        params.put("page", pager);
        HttpUtil.post(params, new AsyncHttpResponseHandler() {
            public void onSuccess(String content) {
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    ReturnValuePackage<Homepl> rvpPostCatalog = gson.fromJson(content,
                            new TypeToken<ReturnValuePackage<Homepl>>() {
                            }.getType());


                    ReturnValue<Homepl> data = rvpPostCatalog.getJsondata();
                    String retCode = data.getRetCode();

                    // A response without retCode 0000 changes nothing, neither the list nor the
                    // empty panel.
                    if (StringUtil.isNotEmptyString(retCode) && retCode.equals("0000")) {
                        // The first page replaces the whole list; later pages are appended to it.
                        if (page <= 1) {
                            list_homePl = data.getList();
                        } else {
                            list_homePl.addAll(data.getList());
                        }

                        // Scrolls to the first row of the new page: with 10 rows per page, page 3
                        // selects position 20.
                        listView_message.setSelection((page - 1) * 10);
                        liuyanAdapter.setList(list_homePl);
                        if (isFirst) {
                            listView_message.setAdapter(liuyanAdapter);
                            isFirst = false;
                        } else {
                            liuyanAdapter.notifyDataSetChanged();
                        }
                        if (list_homePl.size() > 0) {
                            listView_message.setVisibility(View.VISIBLE);
                            nodataArea.setVisibility(View.GONE);
                        } else {
                            listView_message.setVisibility(View.GONE);
                            nodataArea.setVisibility(View.VISIBLE);
                        }
                    }
                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable arg0) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, a failed page 3 leaves page at 2. Page 1 is never
                // lowered.
                if (page > 1) {
                    page = page - 1;
                }
                Toast.makeText(MyMessageActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                super.onFailure(arg0);
            }
        });

    }

    @Override
    public void onRefresh() {

        // Asking for page 1 resets page, so the response replaces the list instead of appending to
        // it.
        getMyMessage("up", pageSize, "1");
        // The indicators stop after a fixed 2 seconds, whether or not the response has arrived.
        mHandler_message.postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the call; getMyMessage parses it back from the string.
        page = page + 1;
        getMyMessage("down", pageSize, page + "");
        mHandler_message.postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        }, 2000);

    }

    /**
     * Stops both the refresh header and the load-more footer, since this one routine serves both
     * gestures, and shows the current time as the last refresh time.
     */
    private void onLoad() {
        listView_message.stopLoadMore();
        listView_message.stopRefresh();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        String str = formatter.format(curDate);
        listView_message.setRefreshTime(str);
    }
}
