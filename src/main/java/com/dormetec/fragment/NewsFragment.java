/*
 * Shows a tabbed news pager whose tabs come from a channel list that `_spfHelper` stores as JSON,
 * and keeps that list in step with the server and with the user's edits. On view creation any
 * cached default and hidden lists are parsed and bound to the ViewPager and SmartTabLayout, then a
 * version request runs. When the server version differs from the stored one, the full channel list
 * is fetched, split into the two lists, given a city channel, saved, and the pager is rebuilt on
 * the main thread. A full-screen popup lets the user reorder, hide, restore or pick channels, and
 * applies a changed order when it closes.
 */
package com.dormetec.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ArticleClass;
import com.dormetec.adapter.news.DragGridAdapter;
import com.dormetec.adapter.news.NewsFragmentStatePagerAdapter;
import com.dormetec.adapter.news.OtherGridAdapter;
import com.orange.anhuipeople.bean.news.ChannelBean;
import com.dormetec.customview.DragGridView;
import com.orange.anhuipeople.customview.NoScrollGridView;
import com.dormetec.event.ChannelEditStateEvent;
import com.dormetec.event.ChannelTitleChangeEvent;
import com.dormetec.helper.SpfHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = NewsFragment.class.getSimpleName();

    /**
     * Assigned in onClick when the popup opens, so it stays null until then; onEvent checks for
     * that before setting its text.
     */
    Button btn_edit;//编辑按钮
    private SmartTabLayout smartTabLayout;//tab菜单
    private ViewPager viewPager;//viewpager
    private FrameLayout fl_expand;//展开布局
    /**
     * Channels shown as tabs, in tab order; rebuilt by updateChannel and read by initTabViewPager.
     */
    private List<ChannelBean> list_news_type_default;//默认分类
    /**
     * Hidden channels; they are saved alongside the default list but never become tabs.
     */
    private List<ChannelBean> list_news_type_other;//隐藏分类
    private SpfHelper channelSpf;//频道列表
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run first because initTabViewPager, called from checkInitChannelVersion,
        // needs viewPager and smartTabLayout; initEvent needs fl_expand.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initView(view);
        checkInitChannelVersion();
        initEvent();
        return view;
    }

    /**
     * 确认初始化页面频道版本及状态
     */
    private void checkInitChannelVersion() {

        // These keys are also written by updateChannel and by the popup's dismiss listener; an
        // empty string is treated as nothing cached yet.
        String jsonDefault = _spfHelper.getData("key_news_channel_default_new");
        String jsonOther = _spfHelper.getData("key_news_channel_other_new");
        // Without a cache the pager stays empty until the server answers; with one, the cached
        // tabs appear at once and the version check still runs to pick up server changes.
        if (jsonDefault.equals("")) {
            getChannelVersionRest();
        } else {
            Gson gson = new Gson();
            list_news_type_default = gson.fromJson(jsonDefault, new TypeToken<List<ChannelBean>>() {
            }.getType());
            // Both save paths write this key together with the default key, so it is parsed here
            // without its own empty check.
            list_news_type_other = gson.fromJson(jsonOther, new TypeToken<List<ChannelBean>>() {
            }.getType());
            initTabViewPager();
            getChannelVersionRest();
        }
    }

    /**
     * 获取频道版本信息
     */
    private void getChannelVersionRest() {
        // Binding to the fragment drops the result once the fragment is gone; the nested channel
        // fetch in isNeedUpdate runs off the main thread, so its pager rebuild is dropped once the
        // fragment is detached.
        AppObservable.bindFragment(this,
                _apiManager.getService()
                        .getChannleVersionRest())
                .observeOn(Schedulers.io())
                .map(_apiManager::processReturnValuePackage)
                .subscribe(o -> isNeedUpdate(o), throwable -> {
                    // Failures are only logged; any cached tabs already shown remain.
                    Log.e(TAG, "获取新闻类型版本信息--->getChannelVersionRest()---->出错");
                });

    }

    /**
     * 频道数据是否需要更新
     *
     * @param versionList
     */
    final void isNeedUpdate(List<ArticleClass> versionList) {
        Log.i(TAG, "isNeedUpdate--->" + Thread.currentThread().getName());
        // An empty version list leaves everything as it is.
        if (versionList.size() > 0) {
            // Only the first entry's version counts.
            String versionnum = versionList.get(0).getVersionnum();

            String localVersion = _spfHelper.getData("key_news_type_version_new");

            // Plain string inequality, so any difference triggers a refetch, not only a newer
            // version: stored "3" against server "2" still reloads.
            if (!localVersion.equals(versionnum)) {
                // The new version is saved only after the channel list has been processed in
                // updateChannel, so a failed fetch keeps the old version and the next check
                // retries.
                _apiManager.getService()
                        .getChannleRest()
                        .observeOn(Schedulers.io())
                        .map(_apiManager::processReturnValuePackage)
                        .subscribe(o -> updateChannel(o, versionnum),
                                throwable -> {
                                    Log.e(TAG, "获取最新频道信息---->出错");
                                });

            }
        }
    }

    /**
     * 更新channel及版本信息
     *
     * @param list
     */
    private void updateChannel(List<ArticleClass> list, String versionnum) {
        // The lists are replaced only when the server returns something; an empty response still
        // reaches the insert at index 2 below, which needs a list of at least two.
        if (list.size() > 0) {
            list_news_type_default = new ArrayList<>();
            list_news_type_other = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ArticleClass articleClass = list.get(i);
            String title = articleClass.getClassname();
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelid(articleClass.getClassid());
            channelBean.setTitle(title);

            // Type codes are chosen by title: 1, 2 and 4 for the three fixed titles, 0 for all
            // others.
            if (title.equals("直播")) {
                channelBean.setType(1);
            } else if (title.equals("专题")) {
                channelBean.setType(2);
            } else if (title.equals("推荐")) {
                channelBean.setType(4);
                // This title also replaces the server's class id with a fixed id.
                channelBean.setChannelid("11111111");
            } else {
                channelBean.setType(0);
            }

            // Class type "k" puts the channel in the hidden list; any other value makes it a tab.
            if (articleClass.getClasstype().equals("k")) {
                list_news_type_other.add(channelBean);
            } else {
                list_news_type_default.add(channelBean);
            }
        }

        // A channel for the user's city, with its own fixed id, added on top of the server
        // channels.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setChannelid("22222222");
        String city = _spfHelper.getData("city");
        // The raw saved city is copied before the fallback below, so an empty city stays empty
        // under "city_news".
        _spfHelper.saveData("city_news", city);
        if (city.equals(""))
            city = "合肥";
        // Splitting on "市" drops that suffix, e.g. "合肥市" gives ["合肥"] and the title "合肥"; a name
        // without the character is kept whole.
        String[] locCity = city.split("市");
        channelBean.setTitle(locCity[0]);
        // Inserted as the third tab, after the first two default channels.
        list_news_type_default.add(2, channelBean);
        _spfHelper.saveData("key_news_channel_default_new", new Gson().toJson(list_news_type_default));
        _spfHelper.saveData("key_news_channel_other_new", new Gson().toJson(list_news_type_other));
        // The version is written after both lists, so a stored version always has saved lists to
        // go with it.
        _spfHelper.saveData("key_news_type_version_new", versionnum);
        Log.i(TAG, "updateChannel--->" + Thread.currentThread().getName());
        // This method runs on an io thread, so the rebuild is moved to the main thread, and
        // isAdded() drops it when the fragment is not attached, since it needs
        // getChildFragmentManager and the views.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> isAdded())
                .subscribe(s -> updateTab());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 版本更新后 更新页面导航
     */
    private void updateTab() {
        // Builds a new pager adapter from the freshly replaced list_news_type_default.
        initTabViewPager();
        Log.i(TAG, "频道版本更新---updateTab--->" + Thread.currentThread().getName());

    }

    @Override
    protected void initView(View view) {

        smartTabLayout = (SmartTabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        fl_expand = (FrameLayout) view.findViewById(R.id.fl_expand);

    }

    @Override
    protected void initEvent() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(NewsFragment.this)) {
            EventBus.getDefault().register(NewsFragment.this);
        }

        fl_expand.setOnClickListener(this);

    }


    @Override
    public void onDestroy() {
        //注销事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 频道编辑事件
     *
     * @param event
     */
    public void onEvent(ChannelEditStateEvent event) {
        // EventBus calls onEvent methods by name, on the thread that posted the event.
        if (btn_edit != null) {
            if (event.isEditState()) {
                btn_edit.setText(R.string.finish);
            } else
                btn_edit.setText(R.string.edit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_expand:
                LayoutInflater mInflater = LayoutInflater.from(_activity);
                ViewGroup cv = (ViewGroup) mInflater.inflate(R.layout.pop_channel, null);
                // Passing true as the focusable flag lets the popup take touch and back-key input
                // away from the pager while it is open.
                final PopupWindow popExpand = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popExpand.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_app)));
                popExpand.setAnimationStyle(R.style.anim_expand);
                // 设置popWindow的显示和消失动画
                popExpand.setOutsideTouchable(false);
                // The negative offset of one tab height lifts the popup so it also covers the tab
                // strip.
                popExpand.showAsDropDown(fl_expand, 0, -getResources().getDimensionPixelSize(R.dimen.tab_height));

                final DragGridView grid_my_channel = (DragGridView) cv.findViewById(R.id.grid_my_channel);
                final NoScrollGridView grid_other_channel = (NoScrollGridView) cv.findViewById(R.id.grid_other_channel);
                FrameLayout fl_expand_choose = (FrameLayout) cv.findViewById(R.id.fl_expand_choose);
                ImageView img_expand_choose = (ImageView) cv.findViewById(R.id.img_expand_choose);
                btn_edit = (Button) cv.findViewById(R.id.btn_edit);
                Animation animation = AnimationUtils.loadAnimation(_activity, R.anim.anim_ic_expand);
                img_expand_choose.startAnimation(animation);

                Gson gson = new Gson();
                // The grids are filled from stored JSON, not from the fields, so they show the
                // last saved lists.
                String defaultChannel = _spfHelper.getData("key_news_channel_default_new");
                String otherChannel = _spfHelper.getData("key_news_channel_other_new");


                // With nothing stored the grids get no adapters and the popup stays blank.
                if (defaultChannel.equals("") && otherChannel.equals(""))
                    return;

                final List<ChannelBean> defaultItems = gson.fromJson(defaultChannel, new TypeToken<List<ChannelBean>>() {
                }.getType());

                final List<ChannelBean> otherItems = gson.fromJson(otherChannel, new TypeToken<List<ChannelBean>>() {
                }.getType());
                final DragGridAdapter defaultAdapter = new DragGridAdapter(_activity, defaultItems);
                final OtherGridAdapter otherAdapter = new OtherGridAdapter(_activity, otherItems);
                // Edits reach the pager only here: if the order changed, a new adapter is built
                // from the edited list, the tab at the adapter's selection is shown, and both
                // lists are saved; the list_news_type_* fields are left unchanged.
                popExpand.setOnDismissListener(() -> {
                    if (defaultAdapter.isChanged()) {//频道顺序有更改
                        List<ChannelBean> beans = defaultAdapter.getDatas();
                        List<ChannelBean> beansOther = otherAdapter.getDatas();
                        NewsFragmentStatePagerAdapter adapter2 = new NewsFragmentStatePagerAdapter(this.getChildFragmentManager(), beans);
                        viewPager.setAdapter(adapter2);
                        smartTabLayout.setViewPager(viewPager);
                        viewPager.setCurrentItem(defaultAdapter.getSelection());

                        _spfHelper.saveData("key_news_channel_default_new", gson.toJson(beans));
                        _spfHelper.saveData("key_news_channel_other_new", gson.toJson(beansOther));
                    }
                });

                fl_expand_choose.setOnClickListener(view -> {
                    popExpand.dismiss();
                });


                btn_edit.setOnClickListener(view -> {
                    // Toggles edit mode; the button text follows through ChannelEditStateEvent
                    // handled in onEvent.
                    defaultAdapter.startEditState(!defaultAdapter.getEditState());
                });

                grid_my_channel.setOnItemClickListener((parent, view, position, id) -> {
                    if (defaultAdapter.getEditState()) {
                        // The first channel can never be hidden; others move to the front of the
                        // hidden grid.
                        if (position != 0) {/*首页不执行删除动作*/
                            ChannelBean item = defaultItems.get(position);
                            otherAdapter.addItemOnFirst(item);
                            defaultAdapter.removeItem(position);
                        }
                    } else {
                        //关闭pop
                        popExpand.dismiss();
                        //选中
                        viewPager.setCurrentItem(position);
                    }
                });
                // Restoring a hidden channel appends it as the last tab channel.
                grid_other_channel.setOnItemClickListener((parent, view, position, id) -> {
                    ChannelBean item = otherItems.get(position);
                    defaultAdapter.addItemOnEnd(item);
                    otherAdapter.removeItem(position);
                });

                grid_my_channel.setAdapter(defaultAdapter);
                // Marks the current tab in the grid; the dismiss listener reads this selection
                // back.
                defaultAdapter.setSelection(viewPager.getCurrentItem());
                grid_other_channel.setAdapter(otherAdapter);
                break;
        }

    }

    /**
     * 初始化
     */
    private void initTabViewPager() {

        // A new adapter each time makes the pager drop pages built for an older channel list.
        NewsFragmentStatePagerAdapter newsFragmentAdapter = new NewsFragmentStatePagerAdapter(this.getChildFragmentManager(), list_news_type_default);
        viewPager.setAdapter(newsFragmentAdapter);
        smartTabLayout.setViewPager(viewPager);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 频道名称修改事件
     *
     * @param channelTitleChangeEvent
     */
    public void onEvent(ChannelTitleChangeEvent channelTitleChangeEvent) {
        ((android.widget.TextView) smartTabLayout.getTabAt(channelTitleChangeEvent.getPosition())).setText(channelTitleChangeEvent.getNewTitle());
    }

}
