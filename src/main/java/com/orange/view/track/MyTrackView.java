/*
 * Builds a screen that lists the user's browsing history for one category: news, new homes,
 * second-hand homes or rentals. The category comes from the string passed to the constructor and
 * never changes afterwards. The constructor inflates the layout, creates the one adapter for that
 * category, sends each item tap to a detail screen and starts the first fetch. getTrackData posts
 * a footprint request: a logged-in user is identified by member id, while a guest's history is
 * read from the activity's stored info as a JSON list and sent as a delimited string. The success
 * callback parses the reply into that category's entity list, drops rows without an id, attaches
 * or refreshes the adapter and switches between the list and the no-data panel.
 */
package com.orange.view.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.AdDetailActivity;
import com.orange.anhuipeople.activity.news.LiveActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.adapter.NewHouseListAdapter;
import com.orange.anhuipeople.adapter.NewsListAdapter;
import com.orange.anhuipeople.adapter.OldHouseListAdapter;
import com.orange.anhuipeople.adapter.RentHouseListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Favorite;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.xlist.XListView;
import com.dormetec.app.Constants_api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own XListView listener, so the list's pull gestures call back into onRefresh and
 * onLoadMore below. It is not a View itself; callers embed the inflated layout returned by
 * getView.
 */
public class MyTrackView implements XListView.IXListViewListener {
    /**
     * These category labels are also the readtype value sent to the server, and they decide the
     * adapter, row list, storage key and tap target. The constructor argument must equal one of
     * them exactly, or no adapter is created.
     */
    public static final String TYPE_NEWS = "新闻";
    public static final String TYPE_NEW_HOUSE = "新房";
    public static final String TYPE_SECOND_HOUSE = "二手房";
    public static final String TYPE_RENT_HOUSE = "租房";
    private Context context;
    private View view;
    private XListView listView;
    private NewHouseListAdapter new_house_adapter;
    private OldHouseListAdapter second_house_adapter;
    private RentHouseListAdapter rent_house_adapter;
    private NewsListAdapter newsAdapter;//新闻适配器
    /**
     * Row data for each category; only the list matching type is ever filled. The success callback
     * replaces the reference with the freshly parsed list instead of appending to it.
     */
    private List<Article> newsList = new ArrayList<Article>();//新闻列表
    private List<Newhome> list_new_house = new ArrayList<Newhome>();// 楼盘列表
    private List<OldHouse> list_second_house = new ArrayList<OldHouse>();// 楼盘列表
    private List<Houserentals> list_rent_house = new ArrayList<Houserentals>();// 楼盘列表
    /**
     * True until the first successful reply attaches the adapter to the list; after that, replies
     * only notify the existing adapter.
     */
    private boolean isFirst = true;
    private String type = TYPE_NEWS;
    /**
     * Created by the field initializer, so it posts to the looper of the thread that constructs
     * this object. It is used only to delay onLoad.
     */
    private Handler handler = new Handler();
    /**
     * Current page. Every fetch overwrites it from the pager argument, onLoadMore advances it, and
     * it sets the scroll position after a reply.
     */
    private int page = 1;
    /**
     * Panel shown instead of the list whenever there are no rows, including before the first reply
     * arrives.
     */
    RelativeLayout rl_nodata;

    public MyTrackView(Context mcontext, String type_track) {
        type = type_track;
        context = mcontext;

        // Inflated with no parent, so the caller must attach getView() to its own view hierarchy.
        view = View.inflate(context, R.layout.layout_view_track, null);
        listView = (XListView) view.findViewById(R.id.track_listView);

        rl_nodata = (RelativeLayout) view.findViewById(R.id.tab_nodata);
        // Starts in the empty state; the list becomes visible only once a successful reply
        // contains at least one row.
        rl_nodata.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        // Only the adapter for this category is created and the other three stay null, which is
        // why every later use repeats the same type test.
        if (type.equals(TYPE_NEWS)) {
            newsAdapter = new NewsListAdapter(context);
        } else if (type.equals(TYPE_NEW_HOUSE)) {
            new_house_adapter = new NewHouseListAdapter(context);
        } else if (type.equals(TYPE_SECOND_HOUSE)) {
            second_house_adapter = new OldHouseListAdapter(context);
        } else if (type.equals(TYPE_RENT_HOUSE)) {
            rent_house_adapter = new RentHouseListAdapter(context);
        }

        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-to-refresh and pull-to-load are both switched off here, so onRefresh and onLoadMore
        // run only if something enables them again.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tap positions become list indices by subtracting one, which treats position 0 as
                // a row above the data: tapping position 1 opens element 0.
                if (type.equals(TYPE_NEWS)) {
                    Article article = newsList.get(position - 1);
                    String articleType = article.getType();
                    String trueViews = article.getTrueviews();

                    if (StringUtil.isNullString(trueViews)) {
                        trueViews = "0";
                    }

                    // The local view count goes up before the article opens, for example "7"
                    // becomes "8". A null or empty value counts as "0", and a non-numeric one
                    // leaves the field unchanged after the exception is logged.
                    try {
                        int intTrueViews = Integer.parseInt(trueViews);
                        intTrueViews++;
                        article.setTrueviews(intTrueViews + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Articles of type "2" open their remark as a URL in AdDetailActivity instead of a
                    // detail page.
                    if (articleType.equals("2")) {
                        Bundle bun = new Bundle();
                        bun.putString("title", article.getTitle());
                        bun.putString("url", article.getRemark());
                        Intent intent = new Intent();
                        intent.setClass(context, AdDetailActivity.class);
                        intent.putExtras(bun);
                        context.startActivity(intent);
                    } else {
                        String newslb = article.getNewslb();
                        if (StringUtil.isNullString(newslb)) {
                            newslb = "普通";
                        }

                        // A missing category label counts as the ordinary kind, so only the exact
                        // label "直播" opens the live screen, which receives just the article id.
                        if (!newslb.equals("直播")) {
                            // The detail screen gets the article through this static field rather
                            // than through the intent, so the field must be set before
                            // startActivity.
                            NewsDetailActivity.currentDetail = newsList.get(position - 1);
                            Intent intent = new Intent();
                            Bundle bun = new Bundle();
                            bun.putString("title", article.getTitle());
                            // Only the first comma-separated file name is passed as the image, so
                            // "a.jpg,b.jpg" sends "a.jpg".
                            String[] imgNameList = article.getFilename().split(",");
                            if (imgNameList != null && imgNameList.length > 0) {
                                bun.putString("img", imgNameList[0]);
                            }
                            intent.putExtra("bundle", bun);
                            intent.setClass(context, NewsDetailActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, LiveActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("articleId", article.getArticleid());
                            intent.putExtras(bun);
                            context.startActivity(intent);
                        }
                    }
                } else if (type.equals(TYPE_NEW_HOUSE)) {
                    // All house taps open the same detail screen. The integer "type" extra tells
                    // it which kind of listing it received: 0 for new homes here, 1 for
                    // second-hand and 2 for rentals. Only new homes also pass eid.
                    Newhome item = list_new_house.get(position - 1);

                    Bundle bun = new Bundle();
                    bun.putInt("type", 0);
                    bun.putString("houseId", item.getNid());
                    bun.putString("title", item.getHomename());
                    bun.putString("img", item.getIco());
                    bun.putString("eid", item.getEid());
                    bun.putString("houseName", item.getHomename());
                    Intent intent = new Intent();
                    intent.putExtras(bun);
                    intent.setClass(context, NewHouseDetailActivity.class);
                    context.startActivity(intent);
                } else if (type.equals(TYPE_SECOND_HOUSE)) {
                    OldHouse item = list_second_house.get(position - 1);
                    Bundle bun = new Bundle();
                    bun.putInt("type", 1);
                    bun.putString("houseId", item.getOid());
                    bun.putString("title", item.getTitle());
                    bun.putString("img", item.getIco());
                    bun.putString("houseName", item.getTitle());
                    Intent intent = new Intent();
                    intent.putExtras(bun);
                    intent.setClass(context, NewHouseDetailActivity.class);
                    context.startActivity(intent);
                } else if (type.equals(TYPE_RENT_HOUSE)) {
                    Houserentals item = list_rent_house.get(position - 1);
                    Bundle bun = new Bundle();
                    bun.putInt("type", 2);
                    bun.putString("houseId", item.getRid());
                    bun.putString("houseId", item.getRid());
                    bun.putString("title", item.getTitle());
                    bun.putString("img", item.getIco());
                    bun.putString("houseName", item.getTitle());
                    Intent intent = new Intent();
                    intent.putExtras(bun);
                    intent.setClass(context, NewHouseDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // The first fetch is sent as soon as the view is built, always for page 1.
        getTrackData(type, "up", "10", "1");
    }

    /**
     * The request is built from the type field fixed in the constructor and from the pager value,
     * which becomes page before the call.
     */
    public void getTrackData(String type_track, String type_pull, String size, String pager) {
        // The context is cast to BaseActivity to read stored user info, so this view may only be
        // built with such an activity.
        String isLogin = ((BaseActivity) context).getInfoSP("isLogin");

        String mid = "";
        if (isLogin.equals("1")) {
            mid = ((BaseActivity) context).getInfoSP("mid");
        }

        // pager must be a decimal integer string; parseInt throws on anything else before any
        // request is sent.
        page = Integer.parseInt(pager);
        // Location is sent as "longitude,latitude", using shared static values read at call time.
        String location = Constants_api.longitude + "," + Constants_api.latitude;
        RequestParams params = new RequestParams();
        String info = "";
        // A logged-in user sends the member id and an empty data string, so the server looks up
        // the history by mid.
        if (isLogin.equals("1")) {
            params.put("method", "json");
            params.put("common", "myfootprint");
            params.put("classes", "appinterface");
            params.put("readtype", type);
            params.put("mid", mid);
            params.put("location", location);
            params.put("data", info);
        } else {
            // A guest has no mid, so the stored history is serialised into data instead. Records
            // are joined by a backtick and fields within a record by commas: ids a1 and a2 with
            // times t1 and t2 give "a1,t1`a2,t2". An empty stored value leaves data empty.
            if (type.equals(TYPE_NEWS)) {
                String favoriteInfo = ((BaseActivity) context).getInfoSP("track_news");
                List<Favorite> list = new ArrayList<Favorite>();

                if (StringUtil.isNotEmptyString(favoriteInfo)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        Favorite item = list.get(i);

                        String articleId = item.getArticleId();
                        String time = item.getTime();

                        if (i == 0) {
                            info = info + articleId + "," + time;
                        } else {
                            info = info + "`" + articleId + "," + time;
                        }
                    }
                }
            } else if (type.equals(TYPE_NEW_HOUSE)) {
                // New-home records carry eid as a middle field, so one entry looks like
                // "a1,e1,t1".
                String favoriteInfo = ((BaseActivity) context).getInfoSP("track_new_house");
                List<Favorite> list = new ArrayList<Favorite>();

                if (StringUtil.isNotEmptyString(favoriteInfo)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        Favorite item = list.get(i);

                        String articleId = item.getArticleId();
                        String eid = item.getEid();
                        String time = item.getTime();

                        if (i == 0) {
                            info = info + articleId + "," + eid + "," + time;
                        } else {
                            info = info + "`" + articleId + "," + eid + "," + time;
                        }
                    }
                }
            } else if (type.equals(TYPE_SECOND_HOUSE)) {
                String favoriteInfo = ((BaseActivity) context).getInfoSP("track_second_house");
                List<Favorite> list = new ArrayList<Favorite>();

                if (StringUtil.isNotEmptyString(favoriteInfo)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        Favorite item = list.get(i);

                        String articleId = item.getArticleId();
                        String time = item.getTime();

                        if (i == 0) {
                            info = info + articleId + "," + time;
                        } else {
                            info = info + "`" + articleId + "," + time;
                        }
                    }
                }
            } else if (type.equals(TYPE_RENT_HOUSE)) {
                String favoriteInfo = ((BaseActivity) context).getInfoSP("track_rent_house");
                List<Favorite> list = new ArrayList<Favorite>();

                if (StringUtil.isNotEmptyString(favoriteInfo)) {
                    Gson gson = new Gson();
                    list = gson.fromJson(favoriteInfo, new TypeToken<List<Favorite>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        Favorite item = list.get(i);

                        String articleId = item.getArticleId();
                        String time = item.getTime();

                        if (i == 0) {
                            info = info + articleId + "," + time;
                        } else {
                            info = info + "`" + articleId + "," + time;
                        }
                    }
                }
            }

            // Same parameters as the logged-in branch, except that mid is empty and data holds the
            // built history.
            params.put("method", "json");
            params.put("common", "myfootprint");
            params.put("classes", "appinterface");
            params.put("readtype", type);
            params.put("mid", mid);
            params.put("location", location);
            params.put("data", info);
        }

        // The reply is handled asynchronously. Each category branch below decodes the same
        // envelope, using its own entity type.
        HttpUtil.post(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // An empty body is ignored, leaving the current rows and visibility as they are.
                if (StringUtil.isNotEmptyString(content)) {
                    Gson gson = new Gson();
                    if (type.equals(TYPE_NEWS)) {
                        ReturnValuePackage<Article> returnValue = gson.fromJson(content, new TypeToken<ReturnValuePackage<Article>>() {
                        }.getType());
                        // The envelope nests the payload under jsondata. Only retCode "0000"
                        // counts as success; any other code changes nothing on screen.
                        ReturnValue<Article> jsonData = returnValue.getJsondata();
                        String returnCode = jsonData.getRetCode();

                        if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
                            List<Article> list = jsonData.getList();
                            // For news the scroll target is set before the data is replaced. (page
                            // - 1) * 10 assumes ten rows per page, so page 3 jumps to row 20 and
                            // page 1 to the top.
                            listView.setSelection((page - 1) * 10);
                            newsList = list;

                            // Rows without an article id are removed in place. The i-- after a
                            // removal keeps the loop on the same index, so the element that slid
                            // into it is checked too: [A(no id), B] removes A and then tests B at
                            // index 0.
                            for (int i = 0; i < newsList.size(); i++) {
                                Article item = newsList.get(i);
                                if (StringUtil.isNullString(item.getArticleid())) {
                                    newsList.remove(item);
                                    i--;
                                }
                            }

                            // The filtered list is both handed to the adapter and kept in
                            // newsList, which the tap handler indexes into.
                            newsAdapter.setList(newsList);

                            // The adapter is attached only on the first successful reply. Later
                            // replies refresh it, and for news they reset its title sizing first.
                            if (isFirst) {
                                listView.setAdapter(newsAdapter);
                                isFirst = false;
                            } else {
                                newsAdapter.initTitleSize();
                                newsAdapter.notifyDataSetChanged();
                            }

                            // Visibility follows the filtered list, so a reply whose rows all lack
                            // ids still shows the no-data panel.
                            if (newsList.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (type.equals(TYPE_NEW_HOUSE)) {
                        ReturnValuePackage<Newhome> returnValue = gson.fromJson(content, new TypeToken<ReturnValuePackage<Newhome>>() {
                        }.getType());
                        ReturnValue<Newhome> jsonData = returnValue.getJsondata();
                        String returnCode = jsonData.getRetCode();

                        if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
                            // Same flow as news, but nid is the required id and the scroll
                            // position is set after the adapter update.
                            list_new_house = jsonData.getList();
                            for (int i = 0; i < list_new_house.size(); i++) {
                                Newhome item = list_new_house.get(i);
                                if (StringUtil.isNullString(item.getNid())) {
                                    list_new_house.remove(item);
                                    i--;
                                }
                            }

                            new_house_adapter.setList(list_new_house);

                            if (isFirst) {
                                listView.setAdapter(new_house_adapter);
                                isFirst = false;
                            } else {
                                new_house_adapter.notifyDataSetChanged();
                            }
                            listView.setSelection((page - 1) * 10);

                            if (list_new_house.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (type.equals(TYPE_SECOND_HOUSE)) {
                        ReturnValuePackage<OldHouse> returnValue = gson.fromJson(content, new TypeToken<ReturnValuePackage<OldHouse>>() {
                        }.getType());
                        ReturnValue<OldHouse> jsonData = returnValue.getJsondata();
                        String returnCode = jsonData.getRetCode();

                        if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
                            // Second-hand rows require oid; otherwise this matches the new-home
                            // branch.
                            list_second_house = jsonData.getList();
                            for (int i = 0; i < list_second_house.size(); i++) {
                                OldHouse item = list_second_house.get(i);
                                if (StringUtil.isNullString(item.getOid())) {
                                    list_second_house.remove(item);
                                    i--;
                                }
                            }

                            second_house_adapter.setList(list_second_house);

                            if (isFirst) {
                                listView.setAdapter(second_house_adapter);
                                isFirst = false;
                            } else {
                                second_house_adapter.notifyDataSetChanged();
                            }
                            listView.setSelection((page - 1) * 10);

                            if (list_second_house.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (type.equals(TYPE_RENT_HOUSE)) {
                        ReturnValuePackage<Houserentals> returnValue = gson.fromJson(content, new TypeToken<ReturnValuePackage<Houserentals>>() {
                        }.getType());
                        ReturnValue<Houserentals> jsonData = returnValue.getJsondata();
                        String returnCode = jsonData.getRetCode();

                        if (StringUtil.isNotEmptyString(returnCode) && returnCode.equals("0000")) {
                            // Rental rows require rid; otherwise this matches the new-home branch.
                            list_rent_house = jsonData.getList();
                            for (int i = 0; i < list_rent_house.size(); i++) {
                                Houserentals item = list_rent_house.get(i);
                                if (StringUtil.isNullString(item.getRid())) {
                                    list_rent_house.remove(item);
                                    i--;
                                }
                            }

                            rent_house_adapter.setList(list_rent_house);

                            if (isFirst) {
                                listView.setAdapter(rent_house_adapter);
                                isFirst = false;
                            } else {
                                rent_house_adapter.notifyDataSetChanged();
                            }
                            listView.setSelection((page - 1) * 10);

                            if (list_rent_house.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The base handler is called after the screen update, whether or not the reply was
                // usable.
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    /**
     * Returns the inflated root; the rows and visibility inside it are updated asynchronously as
     * replies arrive.
     */
    public View getView() {
        return view;
    }

    /**
     * Reloads from page 1 and closes the pull indicators after two seconds, whether or not the
     * reply has arrived.
     */
    @Override
    public void onRefresh() {
        getTrackData(type, "up", "10", "1");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and getTrackData then sets it from that same value,
        // so each load-more asks for the next page.
        page++;
        getTrackData(type, "down", "10", page + "");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current local
     * time in yyyy-MM-dd HH:mm:ss form.
     */
    private void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
        // A new formatter is built on every call, so no formatter state is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String refreshTime = formatter.format(curDate);
        listView.setRefreshTime(refreshTime);
    }

    /**
     * Redraws the news adapter only, and only when this view was built for news; for the other
     * categories this call does nothing.
     */
    public void notifyDataChanged() {
        if (type.equals(TYPE_NEWS) && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches page 1 again with the same parameters as the constructor and resets page to 1. After
     * the first success the adapter is already attached, so this only refreshes its rows.
     */
    public void resume() {
        getTrackData(type, "up", "10", "1");
    }
}
