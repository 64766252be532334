/*
 * Drives HouseNewsActivity and MyFavoriteActivity under Robolectric, and follows their articles
 * into NewsDetailActivity. titles collects the Article titles of the lists being shown, and page
 * reads the URL the detail screen's WebView was last told to load. Most checks therefore look at
 * what the web view received, including the javascript: calls the screen makes. All tests share
 * the Server store. Two of them insert rows: articles for project n9, and the f900 favourite. The
 * AccountSteps helpers click, type, toast and next carry the screen-to-screen flow.
 */
package com.orange.anhuipeople.activity.news;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity;
import com.orange.anhuipeople.entity.Article;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import replacement.Server;

/** A project's house news by category, and the older article screen it and the favourites open. */
@RunWith(RobolectricTestRunner.class)
public class HouseNewsActivityTest {

    @BeforeClass
    public static void server() {
        // Restarting only once for the class means rows one test inserts are still in the store
        // for the tests after it.
        Backend.restart();
    }

    /**
     * Walks the view tree recursively. A ListView with an adapter that is shown contributes the
     * titles of its Article items, and other items, such as header rows, are skipped. Any other
     * ViewGroup is searched through its children. A hidden ListView fails the first test but is
     * still a ViewGroup, so only its child views are searched.
     */
    static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        // isShown keeps lists on pages that are not visible out of the result, so the counts below
        // cover only the selected page.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && v.isShown()) {
            for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) {
                Object o = ((ListView) v).getAdapter().getItem(i);
                if (o instanceof Article) out.add(((Article) o).getTitle());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(titles(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * The shadow records only the last load, so after a javascript: call this returns that call
     * and not the article URL.
     */
    static String page(NewsDetailActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void aProjectsNewsOpenInTheArticleScreenAsHouseInformation() throws Exception {
        Intent more = new Intent().putExtra("nid", "n1");   // as the house detail's "more news" sends it
        HouseNewsActivity news = Robolectric.buildActivity(HouseNewsActivity.class, more).setup().get();
        ViewGroup tabs = (ViewGroup) news.findViewById(R.id.hsv_content);
        assertTrue(Backend.waitFor(() -> tabs.getChildCount() == 7));   // 推荐 and the channels
        // The third tab's first child holds its label text.
        assertEquals("房产", ((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(0)).getText().toString());
        View pages = news.findViewById(R.id.newsContainer);
        assertTrue(Backend.waitFor(() -> titles(pages).contains("五月合肥新房成交量环比上涨")));
        // Project n1 has exactly this one article.
        assertEquals(1, titles(pages).size());

        ListView list = (ListView) news.findViewById(R.id.news_listView);
        // With one article listed, position 1 is what opens it, so position 0 is taken by another
        // row.
        list.performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        // The project's article opens the homeInfo page with its id a5, not the general
        // newsDetails page used for favourites below.
        assertTrue(page(detail).contains("/d/homeInfo/homeInfo.jsp&id=a5&"));
        assertEquals("房产资讯", ((TextView) detail.findViewById(R.id.newheaderbar__title)).getText().toString());
        // The bottom button bar for comments and favourites is hidden for house information.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_button).getVisibility());

        // The two values come from the Backend for picture 0 of the loaded page and are passed to
        // the bridge as the page would pass them.
        String[] tap = Backend.picture(page(detail), 0, true);
        detail.new jsInterface().enLargedImage(tap[0], tap[1]);
        EnlargedImageActivity big = next(detail, EnlargedImageActivity.class);
        // tv_zg shows 1 for the first picture.
        assertEquals("1", ((TextView) big.findViewById(R.id.tv_zg)).getText().toString());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheArticleScreen() throws Exception {
        HouseNewsActivity news = Robolectric.buildActivity(HouseNewsActivity.class, new Intent().putExtra("nid", "n1")).setup().get();
        View pages = news.findViewById(R.id.newsContainer);
        assertTrue(Backend.waitFor(() -> titles(pages).contains("五月合肥新房成交量环比上涨")));
        ((ListView) news.findViewById(R.id.news_listView)).performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.webview);
        String article = page(detail);
        // True means the client handled the URL itself instead of letting the view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page"));
        assertEquals(article, page(detail));   // not in the view that has the "android" bridge
        // The link is handed to another app with a plain ACTION_VIEW intent carrying the same URL.
        Intent out = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://other.example/page", out.getDataString());
    }

    @Test
    public void theCommentBoxOpensWhenThePageCallsTheBridgeFromItsOwnThread() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        HouseNewsActivity news = Robolectric.buildActivity(HouseNewsActivity.class, new Intent().putExtra("nid", "n1")).setup().get();
        View pages = news.findViewById(R.id.newsContainer);
        assertTrue(Backend.waitFor(() -> titles(pages).contains("五月合肥新房成交量环比上涨")));
        ((ListView) news.findViewById(R.id.news_listView)).performItemClick(null, 1, 1);
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> detail.new jsInterface().showCommentDialog(""));   // as the web view calls it
        // An exception on another thread does not reach the test through join, so the handler
        // stores it in failed[0] for the check below.
        bridge.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        bridge.start();
        // join makes sure the bridge call has returned before failed[0] is read.
        bridge.join();
        assertEquals(null, failed[0]);
        // The box appears only after a wait, not right when the call returns.
        assertTrue(Backend.waitFor(() -> detail.findViewById(R.id.rl_comment).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_xm).getVisibility());
    }

    @Test
    public void loadMoreKeepsTheEarlierNewsOfTheTab() throws Exception {
        // a5 serves as the template, so the copies carry every field a listed article needs.
        JsonObject a5 = Server.store().where("articles", a -> "a5".equals(a.get("articleid").getAsString())).get(0);
        for (int i = 0; i < 11; i++) {   // one page of ten, and one more on the second page
            JsonObject a = a5.deepCopy();
            // Gives ids a90 to a910, all under project n9, which has no other articles.
            a.addProperty("articleid", "a9" + i);
            a.addProperty("nid", "n9");
            a.addProperty("title", "项目动态" + i);
            // Each copy is one millisecond older than the one before, so newest first puts 项目动态0
            // at index 0 and 项目动态10 at index 10.
            a.addProperty("opttime_new", 1716141600000L - i);
            Server.store().insert("articles", a);
        }
        HouseNewsActivity news = Robolectric.buildActivity(HouseNewsActivity.class, new Intent().putExtra("nid", "n9")).setup().get();
        View pages = news.findViewById(R.id.newsContainer);
        // The first load stops at ten of the eleven.
        assertTrue(Backend.waitFor(() -> titles(pages).size() == 10));
        news.onLoadMore();
        // Eleven rather than one proves the second page is appended to the first ten.
        assertTrue(Backend.waitFor(() -> titles(pages).size() == 11));
        assertEquals("项目动态0", titles(pages).get(0));
        assertEquals("项目动态10", titles(pages).get(10));
    }

    @Test
    public void aFavouriteOpensInTheArticleScreenForCommentsStarAndTextSize() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        JsonObject fav = new JsonObject();
        fav.addProperty("rid", "f900");
        fav.addProperty("mid", "m1");
        fav.addProperty("id", "a3");
        fav.addProperty("type", "x");
        // A server-side favourite of article a3 for member m1, whose type x reappears in the th
        // call below.
        Server.store().insert("collects", fav);
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.tab_listView);
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        NewsDetailActivity detail = next(favourites, NewsDetailActivity.class);
        // Favourites open the general newsDetails page, with the member id in the URL.
        assertTrue(page(detail).contains("/d/newsDetails/newsDetails.jsp&id=a3&mid=m1&"));
        // Opening the article records a footprint for a3 in the store, which happens
        // asynchronously.
        assertTrue(Backend.waitFor(() -> !Server.store().where("footprints", f -> "a3".equals(f.get("oid").getAsString())).isEmpty()));

        assertTrue(Backend.page(page(detail)).contains("<p onclick=\\\"android.showCommentDialog('')\\\">"));   // the page's comment box
        click(detail, R.id.ll_button_comment);
        // Pressing the comment button only loads a javascript call into the page. The arguments
        // include the member, article and type x from the favourite.
        assertEquals("javascript:th('m1','a3','x','p','','')", page(detail));
        // Called on the test thread here, unlike the threaded case above.
        detail.new jsInterface().showCommentDialog("");
        assertTrue(Backend.waitFor(() -> detail.findViewById(R.id.rl_comment).getVisibility() == View.VISIBLE));
        click(detail, R.id.tv_submit_comment);
        // An empty comment is refused with a toast, and nothing is sent to the page.
        assertEquals("评论内容不能为空", toast());
        type(detail, R.id.et_comment, "值得关注");
        click(detail, R.id.tv_submit_comment);
        // A typed comment is passed to the page's add function.
        assertEquals("javascript:add('值得关注')", page(detail));

        // favoriteType is filled in asynchronously. The wait's result is not asserted because the
        // next line checks the value.
        Backend.waitFor(() -> "2".equals(detail.favoriteType));
        assertEquals("2", detail.favoriteType);   // already a favourite
        click(detail, R.id.ll_button_favorite);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("取消收藏成功")));
        // Cancelling removes the f900 row from the store, so the favourite exists only for this
        // test's run.
        assertTrue(Server.store().where("collects", c -> "a3".equals(c.get("id").getAsString())).isEmpty());

        click(detail, R.id.newheaderbar_rightBtn);
        // The header's right button opens the text size popup, the latest one recorded for the
        // application.
        PopupWindow sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sizes.getContentView().findViewById(R.id.tv_tbigsize).performClick();
        // The largest size is sent to the page as 22, and the bridge reports the same value back
        // as a string.
        assertEquals("javascript:setSize(22)", page(detail));
        assertEquals("22", detail.new jsInterface().getTextSize());
    }
}
