/*
 * Opens special topics from two entry points and checks that each lists its own articles and opens
 * them on the matching detail screen. A news special is reached from its channel in the news tab
 * and opens articles on the news detail screen; a house special is reached from a card on the
 * house tab and opens articles on the house information screen. The toolbar title shows which kind
 * of special is open.
 */
package com.dormetec.activity.news;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.activity.house.HouseInfoDetailActivity;
import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Special topics: a news special from the news tab and a house special from the house tab. */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    @Test
    public void aNewsSpecialListsItsArticlesWhichOpenTheirPage() {
        MainActivity main = NewsTabTest.openNews();
        XListView list = NewsTabTest.channel(main, "专题");
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(list).contains("专题：2024合肥楼市面面观")));
        // The special's title in the 专题 channel is clicked at position 2, the first title's slot
        // under the two-row offset that NewsDetailActivityTest.open uses.
        list.performItemClick(null, 2, 2);
        SpecialActivity special = next(main, SpecialActivity.class);
        XListView articles = (XListView) special.findViewById(R.id.list_news);
        // Five article rows are expected once the special has loaded.
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(articles).size() == 5));
        assertEquals("2024合肥楼市面面观", ((TextView) special.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("新闻专题", ((android.support.v7.widget.Toolbar) special.findViewById(R.id.toolbar)).getTitle().toString());
        // Position 2 of the special's list opens article a5.
        articles.performItemClick(null, 2, 2);
        Intent read = shadowOf(special).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a5", read.getStringExtra("id"));
    }

    @Test
    public void aHouseSpecialListsItsArticlesWhichOpenAsHouseInformation() {
        MainActivity main = NewsTabTest.openNews();
        click(main, R.id.btn_house);
        // The special card becomes visible only after the house tab has loaded, so the test waits
        // before tapping it.
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.rl_special).isShown()));
        click(main, R.id.rl_special);
        SpecialActivity special = next(main, SpecialActivity.class);
        XListView articles = (XListView) special.findViewById(R.id.list_news);
        // Two house articles are expected, in the order shown in the assertion that follows.
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(articles).size() == 2));
        assertEquals(Arrays.asList("五月合肥新房成交量环比上涨", "租房市场迎来毕业季高峰"), NewsTabTest.titles(articles));
        assertEquals("房产专题", ((android.support.v7.widget.Toolbar) special.findViewById(R.id.toolbar)).getTitle().toString());
        // Position 3 of this list opens article a10 on the house information screen.
        articles.performItemClick(null, 3, 3);
        Intent read = shadowOf(special).getNextStartedActivity();
        assertEquals(HouseInfoDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a10", read.getStringExtra("id"));
    }
}
