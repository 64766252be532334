/*
 * Drives the article screen the way a reader reaches it, tapping a title in a channel list, then
 * checks what the screen does. Each check goes through its WebView: the URL it last loaded and the
 * JavaScript bridge registered on it. Effects that reach the server are read back from the rows in
 * Server.store(), which show up a little later, so those checks wait for them with
 * Backend.waitFor. Favourites, shares, footprints, comments and reports need a logged-in member,
 * so those tests call loggedIn before opening the article.
 */
package com.dormetec.activity.news;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormetec.activity.MainActivity;
import com.dormetec.app.WxahApplication;
import com.dormetec.fragment.NewsTabTest;
import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import replacement.Server;

/** Reading an article of a channel: the page, comments, favourite, share, text size and reports. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Runs once before all tests of this class, not before each test.
     */
    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /** Opens the article from its channel list, as a reader taps it. */
    public static NewsDetailActivity open(String channel, String title) {
        // Builds the main screen, taps the channel's tab and pulls it to refresh; the test fails
        // here if the title never turns up in the list.
        MainActivity main = NewsTabTest.openNews();
        XListView list = NewsTabTest.channel(main, channel);
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(list).contains(title)));
        int i = NewsTabTest.titles(list).indexOf(title);
        // titles() keeps only article rows, so the clicked position sits two above the title's
        // index; e.g. the first title (i = 0) is clicked at position 2.
        list.performItemClick(null, i + 2, i + 2);
        return next(main, NewsDetailActivity.class);
    }

    /**
     * Both full page loads and javascript: calls pass through loadUrl, so this returns whichever
     * came last, either a page URL or a script call.
     */
    static String page(NewsDetailActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Calls a method of the bridge object named "android" by reflection, the way the page's script
     * would. Every argument is a String, so the method is looked up with exactly args.length
     * String parameters; with no args this finds a method that takes none.
     */
    public static Object js(NewsDetailActivity a, String method, String... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        return bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
    }

    /**
     * Reports which drawable resource the star image was created from, so the test can tell the
     * plain star from the filled one.
     */
    private static int star(NewsDetailActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img_star)).getDrawable()).getCreatedFromResId();
    }

    private static List<JsonObject> rows(String table, String id) {
        // Matches a row on its "oid" field when it has one, otherwise on "id", so one helper
        // serves both table layouts.
        return Server.store().where(table, r -> id.equals(r.has("oid") ? r.get("oid").getAsString() : r.get("id").getAsString()));
    }

    @Test
    public void theArticlePageOpensAndARelatedArticleOpensAnother() throws Exception {
        NewsDetailActivity detail = open("要闻", "合肥地铁5号线南段开通运营");
        // The first article of the list is a1, and its id is carried in the page URL's query.
        assertTrue(page(detail).contains("/d/newsDetails/newsDetails.jsp&id=a1&"));
        // The page asks for a related article through the bridge, and the screen is expected to
        // start another article screen for a2.
        js(detail, "showNewsDetail", "a2");
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals("a2", related.getStringExtra("id"));
        NewsDetailActivity second = Robolectric.buildActivity(NewsDetailActivity.class, related).setup().get();
        assertTrue(page(second).contains("&id=a2&"));
    }

    @Test
    public void theArticlePageOfALoggedInMemberCarriesTheirMemberId() {
        loggedIn("m1", "测试用户", "13800000001");
        NewsDetailActivity detail = open("要闻", "合肥地铁5号线南段开通运营");
        // The URL is passed as the failure message, so a failing run shows the URL that was
        // actually loaded.
        assertTrue(page(detail), page(detail).contains("&mid=m1&"));
    }

    @Test
    public void aCommentIsHandedToThePageWhichPostsIt() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        NewsDetailActivity detail = open("要闻", "合肥地铁5号线南段开通运营");
        // Opening the writer, typing and sending hands the text to the page's add() function
        // rather than posting it directly.
        click(detail, R.id.ll_write);
        type(detail, R.id.et_comment, "终于通了'好'");
        click(detail, R.id.btn_send);
        // The single quotes typed in the comment come out as \' inside the single-quoted script
        // argument, so they cannot end the string early.
        assertEquals("javascript:add('终于通了\\'好\\'')", page(detail));
        assertEquals("", ((android.widget.EditText) detail.findViewById(R.id.et_comment)).getText().toString());
        // The page reports that it posted the comment by calling showCommentDialog, and the screen
        // answers with the success toast.
        js(detail, "showCommentDialog", "");
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("评论成功！")));
    }

    @Test
    public void aFavouriteShareAndFootprintAreStoredAndTheStarShowsItOnReopening() {
        loggedIn("m1", "测试用户", "13800000001");
        NewsDetailActivity detail = open("要闻", "合肥市发布今年民生实事清单");
        // Just opening the article stores a footprint row for a2.
        assertTrue(Backend.waitFor(() -> !rows("footprints", "a2").isEmpty()));
        assertEquals(R.drawable.ic_action_star, star(detail));
        // A first tap adds a favourite: a success toast, the filled star and exactly one collects
        // row.
        click(detail, R.id.ll_star);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("收藏成功")));
        assertEquals(R.drawable.ic_action_stared, star(detail));
        assertEquals(1, rows("collects", "a2").size());
        click(detail, R.id.ll_share);
        assertTrue(Backend.waitFor(() -> !rows("shares", "a2").isEmpty()));

        // A second screen built from the same intent has to learn the favourite from the server,
        // so it waits for the filled star; the tap after that removes the favourite and its row.
        NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, detail.getIntent()).setup().get();
        assertTrue(Backend.waitFor(() -> star(again) == R.drawable.ic_action_stared));
        click(again, R.id.ll_star);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("取消收藏")));
        assertTrue(rows("collects", "a2").isEmpty());
    }

    @Test
    public void theChosenTextSizeIsSentToThePageAndKept() throws Exception {
        NewsDetailActivity detail = open("要闻", "合肥地铁5号线南段开通运营");
        // The large text size sends setSize(22) to the page and saves "22" under key_textsize,
        // which a screen opened later reads back through the bridge's getTextSize.
        shadowOf(detail).clickMenuItem(R.id.action_large);
        assertEquals("javascript:setSize(22)", page(detail));
        assertEquals("22", WxahApplication.getInstance().getSetupSpfHelper().getData("key_textsize"));
        NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals("22", js(again, "getTextSize"));
    }

    @Test
    public void aReportNeedsALoginIsSentOnceAndThenRefused() {
        NewsDetailActivity detail = open("要闻", "巢湖生态保护修复取得新进展");
        click(detail, R.id.ll_report);
        // A guest tapping report is sent to the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // back on the same article after logging in
        loggedIn("m1", "测试用户", "13800000001");
        click(detail, R.id.ll_report);
        // Peeks without taking the started intent, so next() can still take it on the following
        // line.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AgainstActivity report = next(detail, AgainstActivity.class);
        click(report, R.id.newheaderbar_rightBtn);
        // Submitting with no reason picked and no description is refused with a toast.
        assertEquals("请选择问题或填写问题描述", toast());
        ListView reasons = (ListView) report.findViewById(R.id.lv);
        assertTrue(Backend.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 6));
        // Picking the row at position 3 of the six reasons sets the report's title, which the
        // stored row must carry.
        reasons.getAdapter().getView(3, null, reasons).findViewById(R.id.rl).performClick();
        click(report, R.id.newheaderbar_rightBtn);
        assertTrue(Backend.waitFor(report::isFinishing));
        assertTrue(ShadowToast.showedToast("举报成功"));
        JsonObject stored = Server.store().where("reports", r -> "a3".equals(r.get("id").getAsString())).get(0);
        assertEquals("虚假信息", stored.get("title").getAsString());

        // A second report of the same article is refused once the first one is stored.
        click(detail, R.id.ll_report);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("您已举报过该文章")));
    }
}
