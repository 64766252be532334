/*
 * Drives the house recommendation screen under Robolectric against a restarted Backend, from its
 * tab lists into an info article. The first test logs in and waits for the activity tab and the
 * info tab to fill. It then opens an article, opens one of its pictures in the photo viewer
 * through the page's JavaScript bridge, and stars and unstars the article from the menu. The
 * second test checks the article's WebViewClient: a link to another host goes out as an
 * ACTION_VIEW intent, while a link built on the article's own URL loads in place.
 */
package com.dormetec.activity.house;

import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.media.MultiplePhotoViewActivity;
import com.dormetec.fragment.HouseActivityFragment;
import com.dormetec.fragment.HouseInfoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recommendations (activities, info, specials) and reading a house-info article. */
@RunWith(RobolectricTestRunner.class)
public class HouseRecommendTest {

    @BeforeClass
    public static void server() {
        // Runs once before this class's tests, so the tests talk to a restarted Backend and then
        // share whatever state the earlier test leaves in it.
        Backend.restart();
    }

    /**
     * Returns the news list of the first attached fragment of this type that has a view, or null
     * while none has. This is why callers test for null before they read the adapter.
     */
    static ListView list(HouseRecommendActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is still null is skipped rather than dereferenced.
            if (type.isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(R.id.list_news);
        }
        return null;
    }

    /**
     * Sleeps half a second on the test thread and then runs the tasks queued on the main looper,
     * so that work posted back in that time is handled before the next step.
     */
    static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendedInfoOpensAnArticleWhichTheUserStars() throws Exception {
        // The session is set up before the activity is built, because this test goes on to star
        // the article.
        loggedIn("m1", "张三", "13800000001");
        HouseRecommendActivity a = Robolectric.buildActivity(HouseRecommendActivity.class).setup().get();
        // The list is looked up again on each check, because it stays null until the fragment's
        // view exists.
        assertTrue(Backend.waitFor(() -> list(a, HouseActivityFragment.class) != null
                && list(a, HouseActivityFragment.class).getAdapter().getCount() > 2));
        ((SmartTabLayout) a.findViewById(R.id.tab)).getTabAt(1).performClick();
        // After the click on the second tab (index 1), the test waits in the same way for the info
        // fragment's list.
        assertTrue(Backend.waitFor(() -> list(a, HouseInfoFragment.class) != null
                && list(a, HouseInfoFragment.class).getAdapter().getCount() > 2));
        list(a, HouseInfoFragment.class).performItemClick(null, 1, 1);
        // next is used to get the detail activity that the row click started.
        HouseInfoDetailActivity info = next(a, HouseInfoDetailActivity.class);
        settle(); // the page first asks whether the article is starred
        // Backend.picture takes the URL the WebView last loaded and picture index 0, and it
        // returns two strings that are passed straight to the bridge method.
        String[] tap = Backend.picture(shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl(), 0, false);
        // The bridge is an inner class, so info.new binds this instance to the detail activity.
        info.new jsInterface().enLargedImage(tap[0], tap[1]);
        MultiplePhotoViewActivity photos = next(info, MultiplePhotoViewActivity.class);
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.tv_count)).getText().toString());
        // The same menu item stars the article here and unstars it two steps later.
        shadowOf(info).clickMenuItem(R.id.action_star);
        assertTrue(Backend.waitFor(() -> "收藏成功".equals(toast())));
        // a second tap takes the star back
        shadowOf(info).clickMenuItem(R.id.action_star);
        assertTrue(Backend.waitFor(() -> "取消收藏".equals(toast())));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheArticle() {
        // No login here: the article and its links are reached without a session.
        HouseRecommendActivity a = Robolectric.buildActivity(HouseRecommendActivity.class).setup().get();
        ((SmartTabLayout) a.findViewById(R.id.tab)).getTabAt(1).performClick();
        assertTrue(Backend.waitFor(() -> list(a, HouseInfoFragment.class) != null
                && list(a, HouseInfoFragment.class).getAdapter().getCount() > 2));
        list(a, HouseInfoFragment.class).performItemClick(null, 1, 1);
        HouseInfoDetailActivity info = next(a, HouseInfoDetailActivity.class);
        WebView web = (WebView) info.findViewById(R.id.webView);
        // The article URL is kept so that it can be compared after the override.
        String article = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true result means the WebView does not load the foreign URL itself, so its last loaded
        // URL must stay on the article.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html"));
        assertEquals(article, shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://elsewhere.example/page.html", out.getDataString());
        // The article URL with a query parameter appended counts as the article's own page. Only
        // the WebView's last loaded URL is checked for it, not the override's result.
        String own = article + "&page=2";
        client.shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }
}
