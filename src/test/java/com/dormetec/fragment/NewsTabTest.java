/*
 * Covers the news tab: the channel strip built from the server, a channel's list and its local
 * cache, the channel editor, and the local-city channel. The static helpers tabs, openNews,
 * channel, titles and loadMore read and drive the tab as a reader would, and other test classes
 * use them. channel finds a channel's page fragment by name among the news fragment's child
 * fragments and returns the list inside it. The tests also check state that outlives a screen: the
 * article cache in ArticleDao, the saved channel order and the chosen city.
 */
package com.dormetec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormetec.activity.ChooseCityActivity;
import com.dormetec.activity.MainActivity;
import com.dormetec.app.WxahApplication;
import com.dormetec.dao.ArticleDao;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.news.ChannelBean;
import com.orange.anhuipeople.entity.Article;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news tab: channels from the server, a channel's news, the channel editor and the local city. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * Runs once for the class, so the cached articles and channel edits from earlier tests are not
     * reset by it.
     */
    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    public static List<String> tabs(MainActivity main) {
        // The first child of the tab layout holds one TextView per tab. It is null before the
        // channels arrive, and tabs then returns an empty list.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            out.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return out;
    }

    public static MainActivity openNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the strip has at least one tab, so the channel list has come from the server
        // before callers tap anything.
        assertTrue(Backend.waitFor(() -> tabs(main).size() > 0));
        return main;
    }

    /** Taps the channel's tab and returns the list of its page. */
    public static XListView channel(MainActivity main, String title) {
        ((SmartTabLayout) main.findViewById(R.id.tab)).getTabAt(tabs(main).indexOf(title)).performClick();
        // The result of the wait is not checked here; if the fragment never appears, the next line
        // fails.
        Backend.waitFor(() -> find(main, title) != null && find(main, title).getView() != null);
        return (XListView) find(main, title).getView().findViewById(R.id.list_news);
    }

    /**
     * Searches the child fragments of the news fragment for the page whose channle_name argument
     * equals the title.
     */
    private static Fragment find(MainActivity main, String title) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Child fragment lists can contain null entries, which are skipped before
                    // their arguments are read.
                    if (c != null && title.equals(c.getArguments().getString("channle_name"))) return c;
                }
            }
        }
        return null;
    }

    public static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Keeps only Article items, so headers and footers in the adapter do not count as
            // titles.
            if (o instanceof Article) out.add(((Article) o).getTitle());
        }
        return out;
    }

    @Test
    public void channelsComeFromTheServerAndAPullShowsAndCachesTheChannelsNews() {
        MainActivity main = openNews();
        // hidden ("k") channels stay off the strip; the local city goes in third
        assertEquals(Arrays.asList("推荐", "要闻", "合肥", "房产", "直播", "专题", "财经", "教育"), tabs(main));

        // A pull on the channel loads its news from the server.
        XListView list = channel(main, "要闻");
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> titles(list).size() > 0));
        assertEquals("合肥地铁5号线南段开通运营", titles(list).get(0));
        assertTrue(titles(list).contains("新城楼盘开盘特惠"));
        ArticleDao dao = WxahApplication.getInstance().getNewsListDao();
        // Every title shown must also be cached under the same channel name, so the counts match.
        assertEquals(titles(list).size(), dao.queryBuilder().where(ArticleDao.Properties.Classname.eq("要闻")).count());
    }

    /** Taps the list's load-more footer. */
    public static void loadMore(XListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void loadMorePagesThroughAllCachedNews() {
        // The 35 articles go only into the local cache, and the channel is opened with no pull.
        ArticleDao dao = WxahApplication.getInstance().getNewsListDao();
        for (int i = 0; i < 35; i++) {
            Article a = new Article();
            a.setArticleid("old" + i);
            a.setClassname("教育");
            a.setTitle("旧闻" + i);
            a.setType("0");
            a.setNewslb("");
            dao.insert(a);
        }
        XListView list = channel(openNews(), "教育");
        // Cached news pages in steps of 15: 15, 30, then 35. old0 was inserted first, so it comes
        // last at index 34.
        assertTrue(Backend.waitFor(() -> titles(list).size() == 15));
        loadMore(list);
        assertTrue(Backend.waitFor(() -> titles(list).size() == 30));
        loadMore(list);
        assertTrue(Backend.waitFor(() -> titles(list).size() == 35));
        assertEquals("旧闻0", titles(list).get(34));
    }

    @Test
    public void aHiddenChannelLeavesTheTabsAndStaysHiddenAfterARestart() {
        MainActivity main = openNews();
        // The expand button opens the channel editor in a popup, and edit mode renames its button.
        main.findViewById(R.id.fl_expand).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View cv = pop.getContentView();
        cv.findViewById(R.id.btn_edit).performClick();
        assertEquals("完成", ((TextView) cv.findViewById(R.id.btn_edit)).getText().toString());
        AdapterView<?> mine = (AdapterView<?>) cv.findViewById(R.id.grid_my_channel);
        AdapterView<?> other = (AdapterView<?>) cv.findViewById(R.id.grid_other_channel);
        // Position 1 of my channels is the second tab. Tapping it in edit mode moves that channel
        // to the front of the other channels.
        mine.performItemClick(null, 1, 1);
        assertEquals("要闻", ((ChannelBean) other.getAdapter().getItem(0)).getTitle());
        other.performItemClick(null, 1, 1);   // 科技 comes back, at the end
        pop.dismiss();
        assertEquals(Arrays.asList("推荐", "合肥", "房产", "直播", "专题", "财经", "教育", "科技"), tabs(main));

        // A newly built main screen shows the same strip, so the edited order has been saved.
        assertEquals(Arrays.asList("推荐", "合肥", "房产", "直播", "专题", "财经", "教育", "科技"), tabs(openNews()));
    }

    @Test
    public void theLocalChannelTakesTheCityChosenFromItsHeader() {
        MainActivity main = openNews();
        XListView list = channel(main, "合肥");
        // Row 1 of the local channel's list is its header, and tapping it opens the city chooser
        // with a from extra of 2.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("from", 0));
        ChooseCityActivity city = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.list_city);
        String[] names = city.getResources().getStringArray(R.array.city);
        int wuhu = Arrays.asList(names).indexOf("芜湖市");
        // The city list is clicked at the name's index plus one, one position past its index in
        // the array.
        cities.performItemClick(null, wuhu + 1, wuhu + 1);

        // Choosing a city renames the local tab, and the list reloads with only that city's single
        // article.
        assertTrue(Backend.waitFor(() -> tabs(main).contains("芜湖")));
        assertFalse(tabs(main).contains("合肥"));
        assertTrue(Backend.waitFor(() -> titles(list).contains("芜湖港口吞吐量创新高")));
        assertEquals(1, titles(list).size());
        // The chosen city's full name is saved under city_news.
        assertEquals("芜湖市", WxahApplication.getInstance().getSpfHelper().getData("city_news"));
    }
}
