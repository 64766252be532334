/*
 * Shows one news channel as a pull-to-refresh list. On creation it fills the list from the local
 * article cache. It refreshes from the REST service when pulled or when first shown, and load-more
 * pages older items from the same cache. Server results go to the top of the list and are also
 * written to the cache. Two channel ids are special: one is the recommended feed, and the other is
 * a local feed keyed by city, which handles ChooseCityEvent by clearing, refreshing and renaming
 * its entry in the saved default channel list.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AdDetailActivity;
import com.orange.anhuipeople.activity.news.LiveActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.activity.ChooseCityActivity;
import com.dormetec.activity.news.NewsDetailActivity;
import com.dormetec.activity.news.SpecialActivity;
import com.dormetec.adapter.news.NewsAdapter;
import com.orange.anhuipeople.bean.news.ChannelBean;
import com.orange.view.xlist.XListView;
import com.dormetec.dao.ArticleDao;
import com.dormetec.event.ChannelTitleChangeEvent;
import com.dormetec.event.ChooseCityEvent;
import com.dormetec.util.NetUtil;
import com.dormetec.util.TimeUtil;
import com.dormetec.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

/**
 * Acts as its own listener for refresh, load-more and item clicks; channelId picks one of three
 * request modes in onCreate.
 */
public class ChannelFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    public static final String TAG = ChannelFragment.class.getSimpleName();
    /**
     * The same keys serve the creation arguments and the saved instance state, so onCreate reads
     * either one the same way.
     */
    private static final String ARG_CHANNLE_ID = "channle_id";
    private static final String ARG_CHANNLE_NAME = "channle_name";
    private static final String FLAG_LOADING = "1";
    /**
     * Sent as the final argument of the request in getNewsListRest.
     */
    private static final String FLAG_REFRESH = "0";
    /**
     * Page size for both cache queries and the REST request, and also the threshold below which
     * showNewsList turns load-more off.
     */
    private static final int PAGE_NEWS = 15;
    public static final int REQ_CHOOSE_CITY = 20;
    /**
     * Cleared on the first visible hint after the fragment is added, so firstVisible runs at most
     * once per instance.
     */
    private boolean isFirstIn = true;
    private String channelId;
    private String channelName;
    /**
     * Channel id sent to the REST service: empty for the recommended and local channels, otherwise
     * equal to channelId.
     */
    private String restChannelId;
    private XListView list_news;
    private NewsAdapter adapter;
    /**
     * Passed to the NewsAdapter; the click, load-more and refresh code index this list as the rows
     * the adapter shows.
     */
    private List<Article> news = new ArrayList<Article>();
    /**
     * Set only for the local channel, either from preferences in onCreate or from a
     * ChooseCityEvent; otherwise it stays empty.
     */
    private String city = "";
    /**
     * Request flag that stays "2" except on the recommended channel, where onCreate sets it to
     * "1".
     */
    private String recommend = "2";
    private ArticleDao newsListDao;
    /**
     * Guards the at-top auto refresh in firstVisible so that branch fires only once.
     */
    private boolean autoRefresh;


    /**
     * Stores the channel id and name as arguments, which onCreate reads when there is no saved
     * state.
     */
    public static ChannelFragment newInstance(String channleId, String channelName) {
        Log.i(TAG, "---->创建:" + channleId + "频道");
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CHANNLE_ID, channleId);
        bundle.putString(ARG_CHANNLE_NAME, channelName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        // initView must run first, because initEvent dereferences list_news.
        initView(view);
        initEvent();
        // initEvent has already added the header view; older ListView versions reject headers
        // added after setAdapter.
        adapter = new NewsAdapter(_activity, news);
        list_news.setAdapter(adapter);
        // Needs newsListDao and channelName, both set in onCreate, which runs before onCreateView.
        initNewsListFromDB();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive more than once; isFirstIn makes the first-visible work run only
        // once. The pager sets it before the fragment is added, when it has no channel yet.
        if (getUserVisibleHint() && isFirstIn && isAdded()) {
            isFirstIn = false;
            firstVisible();
        }
    }

    /**
     * Loads the newest PAGE_NEWS cached articles whose class name equals channelName, highest Id
     * first. The query runs right here on the calling thread; Observable.just only wraps the
     * finished list, and bindFragment ties delivery to this fragment.
     */
    private void initNewsListFromDB() {
        AppObservable.
                bindFragment(this, Observable.just(newsListDao.queryBuilder().
                        where(ArticleDao.Properties.Classname.eq(channelName)).
                        limit(PAGE_NEWS).offset(0).orderDesc(ArticleDao.Properties.Id).list())).
                subscribe(o -> {
                        List<Article> articles = o;
                // On the recommended channel an empty cache triggers one auto refresh a second
                // later; any other result, even an empty one, goes straight to the adapter.
                if (articles.size() == 0 && channelId.equals("11111111")) {
                    new Handler().postDelayed(() -> {
                            // The view may be gone by the time the delayed task runs.
                            if (list_news != null) {
                                list_news.autoRefresh();
                                }
                            }, 1000);
                } else {
                    adapter.addDatas(articles);
                    }
                }, o -> processError(o));
    }

    /**
     * Shared error path for both the cache and network subscriptions: it ends any refresh spinner
     * and shows a server-error toast.
     */
    final void processError(Throwable e) {
        if (list_news != null) {
            list_news.stopRefresh();
        }
        ToastUtil.showShort(_activity, R.string.server_error);
        Log.e(TAG, "获取新闻列表信息--->出错");
    }


    /**
     * 首次可见时，非推荐频道在WiFi下延时自动刷新
     */
    private void firstVisible() {
        // The recommended channel is left out; its only automatic refresh is the empty-cache one
        // in initNewsListFromDB.
        if (!channelId.equals("11111111")) {
            // Runs only on WiFi; on other connections the user has to pull to refresh.
            if (NetUtil.isWIFIConnected(_activity)) {
                new Handler().postDelayed(() -> {
                        // After one second, a list at the top refreshes once under the autoRefresh
                        // guard. Otherwise it retries a second later whatever the position; if
                        // list_news is still null then, it tries once more two seconds after that.
                        // For example, a view missing at 1 s and 2 s is refreshed at 4 s if it
                        // exists by then.
                        if (list_news != null && list_news.getFirstVisiblePosition() == 0) {
                            if (!autoRefresh) {
                                list_news.autoRefresh();
                                autoRefresh = true;
                            }
                        } else {
                            new Handler().postDelayed(() -> {
                                    if (list_news != null) {
                                        list_news.autoRefresh();
                                    } else {
                                        new Handler().postDelayed(() -> {
                                                if (list_news != null) {
                                                    list_news.autoRefresh();
                                                }
                                            }, 2000);
                                    }
                                }, 1000);
                        }
                    }, 1000);
            }
        }
    }

    /**
     * Asks the server for items relative to the top shown article: opttime is the first item's
     * getOpttime_new, or 0 when the list is empty, sent as the string "0".
     */
    private void getNewsListRest() {
        if (!NetUtil.checkNet(_activity)) {
            ToastUtil.showShort(_activity, R.string.no_net);
            // With no network no request is made, so the pull spinner has to be stopped here.
            list_news.stopRefresh();
        } else {
            long opttime = 0;
            if (news.size() > 0) {
                opttime = news.get(0).getOpttime_new();
            }
            // The response is unpacked by processReturnValuePackage before showNewsList; any
            // failure goes to processError.
            AppObservable.
                    bindFragment(this, _apiManager.getService().getNewsRest(restChannelId, city, recommend, "", opttime + "", "", PAGE_NEWS + "", FLAG_REFRESH)).
                    map(_apiManager::processReturnValuePackage).
                    subscribe(o -> showNewsList(o), o -> processError(o));
            Log.i(TAG, "channelId-->" + restChannelId + "------city---->" + city + "----recommend---->" + recommend);
        }
    }

    final void showNewsList(List<Article> news) {
        int size = news.size();
        if (list_news != null) {
            // Load-more stays on only when the shown and new items together fill a page: for
            // example, 3 shown + 10 new = 13 < 15 turns it off.
            if (this.news.size() + size < PAGE_NEWS) {
                list_news.setLoadMoreEnable(false);
            } else {
                list_news.setLoadMoreEnable(true);
            }
            list_news.stopRefresh();
            Log.i(TAG, "新闻返回----->" + news.size());
            // An empty result adds nothing and caches nothing; the count toast appears only for
            // one or more items.
            if (size >= 1) {

                ToastUtil.show(_activity, String.format(getString(R.string.tip_news_recommend), size), 500);
                adapter.addDatas(0, news);
                // The list is reversed only after adapter.addDatas, just before insertInTx writes
                // it in one transaction; cache reads later return rows ordered by Id descending.
                Collections.reverse(news);
                newsListDao.insertInTx(news);
            }
        }
    }


    @Override
    protected void initView(View view) {
        list_news = (XListView) view.findViewById(R.id.list_news);
    }

    @Override
    protected void initEvent() {
        list_news.setAutoLoadEnable(true);
        list_news.setXListViewListener(this);
        list_news.setOnItemClickListener(this);
        // showNewsList may switch this off again when shown plus new items are fewer than
        // PAGE_NEWS.
        list_news.setLoadMoreEnable(true);
        // The header choice depends on channelId, so onCreate must already have set it.
        if (channelId.equals("22222222")) {
            // Local channel: a tappable header opens ChooseCityActivity with extra from=2; onEvent
            // handles ChooseCityEvent for this channel.
            View view = LayoutInflater.from(_activity).inflate(R.layout.news_header_location, null);
            view.setOnClickListener(v -> {
                    Intent intent = new Intent(_activity, ChooseCityActivity.class);
                    intent.putExtra("from", 2);
                    startActivity(intent);
                });
            list_news.addHeaderView(view);
        } else {
            // Other channels get a header showing today's date and weekday, set once when the view
            // is built.
            View view = LayoutInflater.from(_activity).inflate(R.layout.news_header_date, null);

            TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            TextView tv_weekday = (TextView) view.findViewById(R.id.tv_weekday);
            long time = System.currentTimeMillis();
            tv_date.setText(TimeUtil.getDate(time));
            tv_weekday.setText(TimeUtil.getWeek(time));
            // Not clickable, though header rows still count as list positions in onItemClick.
            view.setClickable(false);

            list_news.addHeaderView(view);
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the fragment receives ChooseCityEvent from
        // creation until destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Saved state is checked first, and arguments are read only on a fresh start. channelId
        // must end up non-null, because the equals calls below and elsewhere dereference it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARG_CHANNLE_ID)) {
                channelId = savedInstanceState.getString(ARG_CHANNLE_ID);
            }
            if (savedInstanceState.containsKey(ARG_CHANNLE_NAME)) {
                channelName = savedInstanceState.getString(ARG_CHANNLE_NAME);
            }
        } else {
            channelId = getArguments().getString(ARG_CHANNLE_ID);
            channelName = getArguments().getString(ARG_CHANNLE_NAME);
        }
        if (channelId.equals("11111111")) {
            //推荐频道
            recommend = "1";
            restChannelId = "";
        } else if (channelId.equals("22222222")) {
            //本地频道，按城市请求
            city = _spfHelper.getData("city_news", _spfHelper.getData("city"));
            restChannelId = "";
        } else {
            restChannelId = channelId;
        }
        // The article DAO comes from the application here, not from _daoSession.
        newsListDao = _mApplication.getNewsListDao();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved; onCreate checks containsKey before reading each one
        // back.
        if (channelId != null)
            outState.putString(ARG_CHANNLE_ID, channelId);
        if (channelName != null) {
            outState.putString(ARG_CHANNLE_NAME, channelName);
        }
    }


    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        getNewsListRest();
    }

    @Override
    public void onLoadMore() {
        Log.i(TAG, "onLoadMore");
        // Pages older cache rows below the last shown item's Id; with an empty list there is
        // nothing to page from.
        if (news.size() > 0) {
            getNewsListFromDB(news.get(news.size() - 1).getId());
        }
        // Stops the load-more indicator immediately, since the cache read above completes before
        // this line.
        list_news.stopLoadMore();
    }

    /**
     * Reads the next PAGE_NEWS cached articles of this channel with Id below id, highest first;
     * for example, a last shown Id of 120 returns Ids below 120. When the cache runs out it shows
     * a toast and adds nothing.
     */
    private void getNewsListFromDB(long id) {
        List<Article> newsDb = newsListDao.queryBuilder().where(ArticleDao.Properties.Id.lt(id),
                ArticleDao.Properties.Classname.eq(channelName)).
                limit(PAGE_NEWS).offset(0).orderDesc(ArticleDao.Properties.Id).list();
        if (newsDb.size() < 1) {
            ToastUtil.showShort(_mApplication, "暂无缓存的新闻啦！");
        } else {
            adapter.addDatas(newsDb);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 are skipped and position - 2 indexes news, so two header rows come before
        // the articles, one of them the header added in initEvent.
        if (position > 1) {
            Article article = news.get(position - 2);
            String articleType = article.getType();
            String trueviews = article.getTrueviews();
            // Bumps the local view count by one; a null or non-numeric count throws, is caught,
            // and is left unchanged.
            try {
                int intTrueViews = Integer.parseInt(trueviews) + 1;
                article.setTrueviews(intTrueViews + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type "2" opens AdDetailActivity with the remark as url; otherwise newslb picks the
            // screen, and a blank newslb counts as ordinary (普通).
            if (articleType.equals("2")) {
                Bundle bun = new Bundle();
                bun.putString("title", article.getTitle());
                bun.putString("url", article.getRemark());
                Intent intent = new Intent(_activity, AdDetailActivity.class);
                intent.putExtras(bun);
                startActivity(intent);
            } else {
                String newslb = article.getNewslb();
                if (StringUtil.isNullString(newslb)) {
                    newslb = "普通";
                }
                // 专题 goes to SpecialActivity with the article id as sid, 直播 goes to LiveActivity,
                // and anything else goes to NewsDetailActivity.
                if ("专题".equals(newslb)) {
                    Intent intent = new Intent(_activity, SpecialActivity.class);
                    intent.putExtra("sid", article.getArticleid());
                    startActivity(intent);
                } else {
                    if (newslb.equals("直播")) {
                        Intent intent = new Intent(_activity, LiveActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("articleId", article.getArticleid());
                        intent.putExtras(bun);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(_activity, NewsDetailActivity.class);
                        Bundle bun = new Bundle();
                        bun.putString("title", article.getTitle());
                        bun.putString("id", article.getArticleid());
                        // Only the first comma-separated file name is passed as img; split on a
                        // non-null string returns at least one element, so an empty name sends an
                        // empty string.
                        String[] imgNameList = article.getFilename().split(",");
                        if (imgNameList != null && imgNameList.length > 0) {
                            bun.putString("img", imgNameList[0]);
                        }
                        intent.putExtras(bun);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers each ChooseCityEvent to every registered ChannelFragment; only the local
     * channel acts on it.
     */
    public void onEvent(ChooseCityEvent event) {
        if (channelId.equals("22222222")) {
            // The old city is kept so the matching entry in the saved channel list can be found
            // below.
            String oldCity = city;
            city = event.getCity();
            // Persisted under the key onCreate reads, so the choice survives recreation.
            _spfHelper.saveData("city_news", city);
            // channelName doubles as the cache class name, so the local channel's cached articles
            // follow the city too.
            channelName = city;
            restChannelId = "";
            // Both the adapter and news are cleared, so the next getNewsListRest sends opttime 0.
            adapter.clearDatas();
            news.clear();
            list_news.autoRefresh();
            Gson gson = _mApplication.getGson();
            String key_news_channel_default_new = "key_news_channel_default_new";
            String jsonDefault = _spfHelper.getData(key_news_channel_default_new);
            List<ChannelBean> list_news_type_default = gson.fromJson(jsonDefault, new TypeToken<List<ChannelBean>>() {
            }.getType());
            for (ChannelBean bean : list_news_type_default) {
                // Titles are compared with the text before the first 市: for example, old city
                // "合肥市" matches the title "合肥", which becomes the new city's prefix. The first
                // match is renamed, its index is posted as a ChannelTitleChangeEvent, and the loop
                // stops.
                if (bean.getTitle().equals(oldCity.split("市")[0])) {
                    bean.setTitle(city.split("市")[0]);
                    EventBus.getDefault().post(new ChannelTitleChangeEvent(list_news_type_default.indexOf(bean), city.split("市")[0]));
                    break;
                }
            }
            // Saved back even when no title matched, which rewrites the list unchanged.
            _spfHelper.saveData(
                    key_news_channel_default_new,
                    gson.toJson(list_news_type_default));

        }
    }
}
