/*
 * Walks from the main screen's search bar through the result list into the web detail of house n1.
 * From there it follows links in the served page with link and js, which are borrowed from
 * OldDetailServicesTest. Reviews, a comment handed back to the page, and impression tags are each
 * checked by polling Backend.waitFor for the server's answer. All three tests sign in m1 and start
 * from searchAndOpen, so each begins on the same detail screen.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static com.orange.anhuipeople.activity.house.OldDetailServicesTest.js;
import static com.orange.anhuipeople.activity.house.OldDetailServicesTest.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.CommentNewsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Searching houses, the old web detail and what its page opens: reviews and impression tags. */
@RunWith(RobolectricTestRunner.class)
public class HouseSearchDetailTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /**
     * Used by every test here to reach the same detail screen.
     */
    static NewHouseDetailActivity searchAndOpen(String key) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.bar_ll_search);
        SearchHouseActivity search = next(main, SearchHouseActivity.class);
        type(search, R.id.edit_query, key);
        click(search, R.id.button_query);
        SearchHouseResultActivity result = next(search, SearchHouseResultActivity.class);
        ListView list = (ListView) result.findViewById(R.id.tab_house_listView);
        // The search must yield exactly three adapter entries before position 1 is clicked; with
        // any other count the wait times out instead of clicking.
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        list.performItemClick(null, 1, 1);
        return next(result, NewHouseDetailActivity.class);
    }

    @Test
    public void searchOpensTheDetailWhosePageLeadsToReviewsWhereTheUserRatesTheHouse() throws Exception {
        loggedIn("m1", "张三", "13800000001");
        NewHouseDetailActivity detail = searchAndOpen("春晓");
        // The detail keeps the opened house and its eid in static fields, so opening another
        // detail overwrites them.
        assertEquals("n1", NewHouseDetailActivity.houseId);
        assertEquals("n1e1", NewHouseDetailActivity.eid);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().contains("newhome_info.jsp&nid=n1"));

        // link reads the page the WebView last loaded and calls the bridge method named by its
        // first toHouseComment link, using the arguments quoted in that link.
        link(detail, "toHouseComment", 0);
        HouseCommentActivity comments = next(detail, HouseCommentActivity.class);
        TextView count = (TextView) comments.findViewById(R.id.tv_comment_num);
        assertTrue(Backend.waitFor(() -> "1人评价".equals(count.getText().toString())));

        click(comments, R.id.tv_tocomment);
        // The add screen is started only after a server answer, so the test waits for a recorded
        // start before next builds it.
        assertTrue(Backend.waitFor(() -> shadowOf(comments).peekNextStartedActivity() != null));
        AddHouseCommentActivity add = next(comments, AddHouseCommentActivity.class);
        click(add, R.id.btn_submit);
        // Submitting with no text is refused on the spot, without waiting.
        assertEquals("请输入点评内容", toast());
        ((RatingBar) add.findViewById(R.id.rb_price)).setRating(3);
        type(add, R.id.et_content, "户型方正，采光好");
        click(add, R.id.btn_submit);
        assertTrue(Backend.waitFor(() -> "点评成功".equals(toast())));

        // the list now counts two reviews, and a second review is refused
        HouseCommentActivity again = Robolectric.buildActivity(HouseCommentActivity.class, comments.getIntent()).setup().get();
        TextView count2 = (TextView) again.findViewById(R.id.tv_comment_num);
        assertTrue(Backend.waitFor(() -> "2人评价".equals(count2.getText().toString())));
        click(again, R.id.tv_tocomment);
        assertTrue(Backend.waitFor(() -> "您已点评！".equals(toast())));
        // Clearing the recorded toasts makes the next wait see a fresh "您已点评！" from the page link,
        // not the one just shown.
        ShadowToast.reset();
        link(detail, "toAddComment", 0);
        assertTrue(Backend.waitFor(() -> "您已点评！".equals(toast())));
    }

    @Test
    public void aCommentWrittenFromTheDetailsPageGoesBackToThePage() throws Exception {
        loggedIn("m1", "张三", "13800000001");
        NewHouseDetailActivity detail = searchAndOpen("春晓");
        // showCommentDialog is called on the bridge directly with an empty argument rather than
        // through a page link.
        js(detail, "showCommentDialog", "");
        assertTrue(Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        CommentNewsActivity write = next(detail, CommentNewsActivity.class);
        type(write, R.id.edit_comment, "期待交房");
        click(write, R.id.newheaderbar_rightBtn);
        // Sending hands the text back to the page as a javascript: URL that calls add, and it
        // closes the writing screen.
        assertEquals("javascript:add('期待交房')", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(write.isFinishing());
    }

    /**
     * Collects the label of each child of the tag flow layout in order, and casts every child to
     * TextView.
     */
    static List<String> tags(TagListActivity a) {
        ViewGroup flow = (ViewGroup) a.findViewById(R.id.taglist_flowlayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) out.add(((TextView) flow.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void impressionTagsListAndTakeANewOne() throws Exception {
        loggedIn("m1", "张三", "13800000001");
        NewHouseDetailActivity detail = searchAndOpen("春晓");
        link(detail, "startTagActivity", 0);
        TagListActivity tagList = next(detail, TagListActivity.class);
        // The house has three tags before any is added.
        assertTrue(Backend.waitFor(() -> tags(tagList).size() == 3));
        type(tagList, R.id.editText1, "绿化好到爆了啊");
        click(tagList, R.id.tv_submit);
        // The seven-character tag is refused at once with the six-character limit toast.
        assertEquals("标签长度不能多于6个字符", toast());
        type(tagList, R.id.editText1, "绿化好");
        click(tagList, R.id.tv_submit);
        // The accepted tag joins the list, which makes four.
        assertTrue(Backend.waitFor(() -> tags(tagList).contains("绿化好") && tags(tagList).size() == 4));
    }
}
