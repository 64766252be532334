/*
 * Tests the message tab's stream of tips. Newest tips come first, the stream pages in steps of 15,
 * a like counts once, a tip's detail screen shows its replies and takes new ones, and writing a
 * tip requires a login. openMsg switches to the tab, pulls to refresh and waits for the first
 * rows; texts() pulls the content out of the Comment rows so tests can compare strings. Tests that
 * change the stored data read it back through Server.store().
 */
package com.dormetec.fragment;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.AddBaoLiaoActivity;
import com.orange.anhuipeople.activity.house.AddReplyActivity;
import com.orange.anhuipeople.activity.news.BaoLiaoDetailActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.entity.Comment;
import com.orange.view.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import replacement.Server;
import replacement.Store;

/** The message tab: the tip stream, a tip with its replies, replying, liking and writing a tip. */
@RunWith(RobolectricTestRunner.class)
public class MsgTabTest {

    /**
     * Restarts before every test rather than once per class, unlike the other classes here. This
     * test class inserts 30 tips and posts likes and replies, and other tests here expect exact
     * counts of 4 and 5.
     */
    @Before
    public void server() {
        Backend.restart();
    }

    static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while the adapter is still null. Rows that are not Comment
        // objects, such as headers or footers, are left out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Comment) out.add(((Comment) o).getConcent());
        }
        return out;
    }

    static XListView openMsg(MainActivity main) {
        click(main, R.id.btn_msg);
        XListView list = (XListView) main.findViewById(R.id.list_msg);
        list.autoRefresh();
        // Waits until at least one tip is listed, so callers can read rows at once.
        assertTrue(Backend.waitFor(() -> texts(list).size() > 0));
        return list;
    }

    @Test
    public void theStreamShowsTipsNewestFirstAndHotReloadsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = openMsg(main);
        assertEquals("长江西路这段下水道井盖松动，过往车辆注意安全。", texts(list).get(0));
        assertEquals(4, texts(list).size());   // tips (bl) only; topics and replies stay out
        // Switching to hot selects that button and the stream reloads, still showing the same four
        // tips.
        click(main, R.id.btn_msg_hot);
        assertTrue(main.findViewById(R.id.btn_msg_hot).isSelected());
        assertTrue(Backend.waitFor(() -> texts(list).size() == 4));
    }

    @Test
    public void loadMorePagesThroughTheWholeStream() {
        for (int i = 0; i < 30; i++) {
            // Each inserted tip gets a later ctime as i grows, so old0 is the oldest.
            Server.store().insert("comments", Store.obj("cid", "old" + i, "type", "bl", "action", "p", "mid", "m2", "mname", "李华",
                    "concent", "旧爆料" + i, "ctime", "2024-01-01 00:00:" + (10 + i), "remark", "0", "actionZ", "0"));
        }
        XListView list = openMsg(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With 30 extra tips the stream holds 34 in all, which loads as 15, then 30, then the last
        // 4 at 34; old0 is the oldest, so it lands last at index 33.
        assertEquals(15, texts(list).size());
        NewsTabTest.loadMore(list);
        assertTrue(Backend.waitFor(() -> texts(list).size() == 30));
        NewsTabTest.loadMore(list);
        assertTrue(Backend.waitFor(() -> texts(list).size() == 34));
        assertEquals("旧爆料0", texts(list).get(33));
    }

    @Test
    public void aSecondLikeOfTheSameTipInTheStreamCountsNoMore() {
        loggedIn("m1", "测试用户", "13800000001");
        XListView list = openMsg(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Row 1's view and item are taken from the adapter directly, and the like count is read
        // from the item's actionZ before tapping.
        View row = list.getAdapter().getView(1, null, list);
        int likes = Integer.parseInt(((Comment) list.getAdapter().getItem(1)).getActionZ());
        row.findViewById(R.id.ll_agree).performClick();
        // A second tap on the same row must not add another like, so the shown count is only one
        // above the start; e.g. 12 likes would show " 13", with the leading space.
        row.findViewById(R.id.ll_agree).performClick();
        assertEquals(" " + (likes + 1), ((TextView) row.findViewById(R.id.tv_agree_num)).getText().toString());
    }

    @Test
    public void aTipOpensWithItsRepliesAndAReplyAndALikeComeBack() {
        loggedIn("m1", "测试用户", "13800000001");
        Server.store().find("comments", "cid", "c2").addProperty("id", "a1");   // the tip names an article
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = openMsg(main);
        // The stream list's positions run one above the texts() index, so the tip at index i is
        // clicked at position i + 1.
        list.performItemClick(null, 1 + texts(list).indexOf("天鹅湖边的樱花开了，周末可以去看看。"), 0);
        // The controller is kept so the test can pause and resume the tip screen later.
        ActivityController<BaoLiaoDetailActivity> c = Robolectric.buildActivity(BaoLiaoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        BaoLiaoDetailActivity tip = c.get();
        ListView replies = (ListView) tip.findViewById(R.id.lv_sub_comment);
        assertTrue(Backend.waitFor(() -> texts(replies).contains("真漂亮！")));
        click(tip, R.id.ll_news_title);
        // The article link opens the NewsDetailActivity imported here, whose web view has the id
        // webview. The loaded URL must name a1, the article that was just attached to the tip.
        NewsDetailActivity article = next(tip, NewsDetailActivity.class);
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl().contains("newsDetails.jsp&id=a1&"));

        click(tip, R.id.item_personal_img_zan);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("点赞成功！")));
        // After the like the tip shows " 13", and exactly one praises row is stored for c2.
        assertEquals(" 13", ((TextView) tip.findViewById(R.id.tv_agree_num)).getText().toString());
        assertEquals(1, Server.store().where("praises", p -> "c2".equals(p.get("id").getAsString())).size());

        click(tip, R.id.et_text_subcomment);
        AddReplyActivity reply = next(tip, AddReplyActivity.class);
        click(reply, R.id.newheaderbar_rightBtn);
        // Sending an empty reply is refused with a toast and the reply screen stays open.
        assertEquals("内容不能为空!", toast());
        type(reply, R.id.et_topic_content, "周六去了，人很多");
        click(reply, R.id.newheaderbar_rightBtn);
        assertTrue(Backend.waitFor(reply::isFinishing));
        assertTrue(ShadowToast.showedToast("评论成功！"));
        // Pausing and resuming the tip screen is what brings the new reply into its list, so the
        // list view is looked up again afterwards.
        c.pause().resume();
        assertTrue(Backend.waitFor(() -> texts((ListView) tip.findViewById(R.id.lv_sub_comment)).contains("周六去了，人很多")));

        // a reply to 李华's reply names 李华, not the tip's author
        ListView now = (ListView) tip.findViewById(R.id.lv_sub_comment);
        // This list is clicked at the texts() index itself, with no offset; the click opens a
        // reply aimed at that reply's author.
        now.performItemClick(null, texts(now).indexOf("真漂亮！"), 0);
        AddReplyActivity answer = next(tip, AddReplyActivity.class);
        type(answer, R.id.et_topic_content, "谢谢");
        click(answer, R.id.newheaderbar_rightBtn);
        assertTrue(Backend.waitFor(answer::isFinishing));
        c.pause().resume();
        ListView last = (ListView) tip.findViewById(R.id.lv_sub_comment);
        assertTrue(Backend.waitFor(() -> texts(last).contains("谢谢")));
        View row = last.getAdapter().getView(texts(last).indexOf("谢谢"), null, last);
        // The stored reply is shown with a prefix naming the author of the reply it answers,
        // followed by the text.
        assertEquals("回复李华:谢谢", ((TextView) row.findViewById(R.id.dynamic_item_content)).getText().toString());
    }

    @Test
    public void writingATipNeedsALoginAndTheNewTipHeadsTheStream() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(guest, R.id.btn_msg);
        click(guest, R.id.bar_fl_action);
        // A guest tapping the write button is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        loggedIn("m1", "测试用户", "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = openMsg(main);
        click(main, R.id.bar_fl_action);
        AddBaoLiaoActivity write = next(main, AddBaoLiaoActivity.class);
        // The writer is opened with type "bl", the type that the stream's tips carry.
        assertEquals("bl", write.getIntent().getStringExtra("type"));
        type(write, R.id.et_topic_content, "南二环路口红绿灯坏了");
        click(write, R.id.newheaderbar_rightBtn);
        assertTrue(Backend.waitFor(write::isFinishing));
        list.autoRefresh();
        // A manual refresh brings the new tip to the top, which makes five tips.
        assertTrue(Backend.waitFor(() -> "南二环路口红绿灯坏了".equals(texts(list).get(0))));
        assertEquals(5, texts(list).size());
    }
}
