/*
 * Opens the news tab's 要闻 channel and refreshes it until the ad's title appears in the list. It
 * then taps that entry and checks that the ad screen loads the ad's page, whose title the
 * replacement server serves, under a toolbar with the same title. The toolbar and the content view
 * must both be visible with a non-zero size, and the home item must finish the screen.
 */
package com.orange.anhuipeople.activity;

import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.dormetec.activity.MainActivity;
import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** An ad in a channel's list opens its page under its title; up closes it. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anAdOpensItsPageAndUpCloses() throws Exception {
        // The fixed screen size set by the @Config qualifier lets the visibility and size check
        // below measure real bounds.
        MainActivity main = NewsTabTest.openNews();
        XListView list = NewsTabTest.channel(main, "要闻");
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(list).contains("新城楼盘开盘特惠")));
        // List positions count two views before the first title, so the title's index is shifted
        // by 2.
        list.performItemClick(null, 2 + NewsTabTest.titles(list).indexOf("新城楼盘开盘特惠"), 0);
        AdDetailActivity ad = next(main, AdDetailActivity.class);
        WebView web = (WebView) ad.findViewById(R.id.scroll_webview);
        // The shadow records the URL given to loadUrl, since Robolectric's WebView renders
        // nothing.
        assertEquals("http://www.news-portal.example/ad/a21.html", shadowOf(web).getLastLoadedUrl());
        // The page is fetched from the replacement server, tying the toolbar title to the page's
        // own title.
        assertTrue(Backend.page("http://www.news-portal.example/ad/a21.html").contains("<title>新城楼盘开盘特惠</title>"));
        Toolbar bar = (Toolbar) ad.findViewById(R.id.include_toolbar);
        assertEquals("新城楼盘开盘特惠", bar.getTitle().toString());
        // the page's frame is its content layout: Robolectric's WebView keeps none of its own
        for (View v : new View[] {bar, ad.findViewById(R.id.content_view)}) {
            assertTrue(v.getGlobalVisibleRect(new Rect()) && v.getWidth() > 0 && v.getHeight() > 0);
        }
        // A fake menu item with the home id stands in for tapping up.
        ad.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(ad.isFinishing());
    }
}
