/*
 * Opens NewHouseDetailActivity, whose content is a served web page, and drives what that page
 * offers by calling the page's JavaScript bridge from Java. link finds the nth call to a bridge
 * method in the page text and replays it with the link's quoted arguments through js, which calls
 * the bridge method by reflection. Each test then follows the screen the call started and polls
 * Backend.waitFor for the server's data. The backend is restarted only once, so topics and
 * comments that one test adds are still there for the tests that run after it.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.house.HistoryPriceTimeActivity;
import com.dormetec.activity.house.HouseDetailActivity;
import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Invitation;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.Server;
import replacement.Store;

/** What the old web detail's page opens: consultants and messages, the owner circle, map search, unit plans, like-priced homes. */
@RunWith(RobolectricTestRunner.class)
public class OldDetailServicesTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    static NewHouseDetailActivity detail() {
        // The default detail is new house n1.
        return detail(NewHouseDetailActivity.TYPE_NEW, "n1");
    }

    public static NewHouseDetailActivity detail(int type, String id) {
        // The eid is the id with e1 appended, so n1 gives n1e1 and e1 gives e1e1. houseName is the
        // same for every id.
        Intent i = new Intent().putExtra("type", type).putExtra("houseId", id).putExtra("eid", id + "e1").putExtra("houseName", "滨湖春晓");
        return Robolectric.buildActivity(NewHouseDetailActivity.class, i).setup().get();
    }

    /** Follows the served page's nth link to the bridge method fn, with the arguments the link carries. */
    public static void link(NewHouseDetailActivity a, String fn, int nth) throws Exception {
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page text is fetched from the backend by the URL the WebView last loaded.
        // URI.toASCIIString percent-encodes any non-ASCII characters in that URL first.
        String page = Backend.page(URI.create(url).toASCIIString());
        // The capture stops at the first ')', so group 1 holds the whole argument list only when
        // no argument contains one.
        Matcher m = Pattern.compile("android\\." + fn + "\\(([^)]*)\\)").matcher(page);
        // find is called nth + 1 times, so nth 0 takes the first link and 1 takes the second. If
        // there are fewer links, the test fails with this message.
        for (int i = 0; i <= nth; i++) assertTrue("no link to " + fn, m.find());
        List<String> args = new ArrayList<>();
        // Only single-quoted arguments are collected: for ('a','b') the args are a and b, and an
        // unquoted number would be left out.
        for (Matcher arg = Pattern.compile("'([^']*)'").matcher(m.group(1)); arg.find(); ) args.add(arg.group(1));
        js(a, fn, args.toArray(new String[0]));
    }

    static void js(NewHouseDetailActivity a, String name, String... args) throws Exception {
        // The bridge is the object the activity registered under the name android.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Each bridge method called this way takes only Strings, so the lookup uses args.length
        // String parameters; a missing name or arity throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // getMethod finds public methods only, and setAccessible lets the call go through even
        // when the bridge's class itself is not public.
        m.setAccessible(true);
        // The cast to Object[] spreads the Strings as separate arguments, and an empty array calls
        // a method with no arguments.
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void aMemberMessagesAConsultantOfTheHouse() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        NewHouseDetailActivity d = detail();
        link(d, "startConsultant", 0);
        ConsultantActivity people = next(d, ConsultantActivity.class);
        TextView title = (TextView) people.findViewById(R.id.tv_title);
        // The title counts the house's consultants, two of them.
        assertTrue(Backend.waitFor(() -> "共有2位置业顾问".equals(title.getText().toString())));
        ListView list = (ListView) people.findViewById(R.id.lv_consultant);
        // The first consultant's row is built from the adapter so that its message button can be
        // pressed.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.ll_message).performClick();
        ConversationActivity talk = next(people, ConversationActivity.class);
        // The comment box opens first; then the text is typed and sent.
        click(talk, R.id.tv_comment);
        type(talk, R.id.et_comment, "请问还有三室的房源吗");
        click(talk, R.id.tv_submit_comment);
        assertTrue(Backend.waitFor(() -> "发送成功！".equals(toast())));
        ListView messages = (ListView) talk.findViewById(R.id.lv_converlist);
        // After sending, the conversation list must have five entries.
        assertTrue(Backend.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 5));
    }

    @Test
    public void aMemberPostsATopicInTheOwnerCircle() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        NewHouseDetailActivity d = detail();
        link(d, "startTopicItemActivity", 0);
        OwnerGroupActivity topic = next(d, OwnerGroupActivity.class);
        TextView topicTitle = (TextView) topic.findViewById(R.id.tv_title);
        // The page's first topic link opens that topic, whose title is checked.
        assertTrue(Backend.waitFor(() -> "交房时间确定了吗？".equals(topicTitle.getText().toString())));
        link(d, "startTopicListActivity", 0);
        InnerTopicListActivity circle = next(d, InnerTopicListActivity.class);
        ListView topics = (ListView) circle.findViewById(R.id.lv_topiclist);
        // The circle has four entries before the post.
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 4));
        click(circle, R.id.newheaderbar_rightBtn);
        AddTopicActivity add = next(circle, AddTopicActivity.class);
        click(add, R.id.btn_submit);
        // An empty post is refused at once.
        assertEquals("请输入内容", toast());
        type(add, R.id.et_content, "有没有一起团购的邻居");
        click(add, R.id.btn_submit);
        assertTrue(Backend.waitFor(() -> "发帖成功".equals(toast())));
        InnerTopicListActivity again = Robolectric.buildActivity(InnerTopicListActivity.class, circle.getIntent()).setup().get();
        ListView topics2 = (ListView) again.findViewById(R.id.lv_topiclist);
        // The list rebuilt from the same intent shows the new topic as a fifth entry.
        assertTrue(Backend.waitFor(() -> topics2.getAdapter() != null && topics2.getAdapter().getCount() == 5));
    }

    /** A post the server refuses (its member unknown there) shows as failed, from the post screen, which keeps its text, and from the details page's box. */
    @Test
    public void aPostTheServerRefusesIsShownAsAFailure() throws Exception {
        // The server does not know m9, so it refuses the post.
        loggedIn("m9", "测试用户", "13800000009");
        NewHouseDetailActivity d = detail();
        link(d, "startTopicListActivity", 0);
        InnerTopicListActivity circle = next(d, InnerTopicListActivity.class);
        click(circle, R.id.newheaderbar_rightBtn);
        AddTopicActivity add = next(circle, AddTopicActivity.class);
        type(add, R.id.et_content, "有没有一起团购的邻居");
        click(add, R.id.btn_submit);
        assertTrue(Backend.waitFor(() -> "发帖失败".equals(toast())));
        // The failed post keeps the screen open, and the typed text stays in place.
        assertFalse(add.isFinishing());
        assertEquals("有没有一起团购的邻居", ((TextView) add.findViewById(R.id.et_content)).getText().toString());
        // Toasts are cleared so the next wait sees the failure from the detail's own comment box
        // rather than the earlier one.
        ShadowToast.reset();
        type(d, R.id.et_comment, "有没有一起团购的邻居");
        click(d, R.id.tv_submit_comment);
        assertTrue(Backend.waitFor(() -> "发帖失败".equals(toast())));
    }

    /** A house without topics: the user opens the post screen, comes back, posts, and the first topic shows. */
    @Test
    public void theFirstTopicShowsInAnEmptyOwnerCircle() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        // House n3 starts with no topics.
        NewHouseDetailActivity d = detail(NewHouseDetailActivity.TYPE_NEW, "n3");
        link(d, "startTopicListActivity", 0);
        // The controller is kept so the circle can be paused and resumed as if a child screen had
        // covered it.
        ActivityController<InnerTopicListActivity> circle = Robolectric.buildActivity(InnerTopicListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup();
        ListView topics = (ListView) circle.get().findViewById(R.id.lv_topiclist);
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != null));
        // The empty list's adapter is kept by identity; a different adapter after resume proves
        // the list was loaded again.
        Object empty = topics.getAdapter();
        // This first press starts the post screen, which is never built; the pause and resume that
        // follow model coming back from it.
        click(circle.get(), R.id.newheaderbar_rightBtn);
        circle.pause().resume();
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != empty));
        click(circle.get(), R.id.newheaderbar_rightBtn);
        AddTopicActivity add = next(circle.get(), AddTopicActivity.class);
        type(add, R.id.et_content, "有没有一起团购的邻居");
        click(add, R.id.btn_submit);
        assertTrue(Backend.waitFor(() -> "发帖成功".equals(toast())));
        // Coming back after the post reloads the list, which now has three entries with the first
        // topic, and the list must be visible.
        circle.pause().resume();
        assertTrue(Backend.waitFor(() -> topics.getAdapter().getCount() == 3));
        assertEquals(View.VISIBLE, topics.getVisibility());
    }

    /** Topics 1 to n of a community, by one member, all posted at the same time. */
    static void addTopics(String nid, String homename, int n) {
        // Each tid is the nid plus t and the topic's number, so n2 with 11 gives n2t1 to n2t11.
        // Every topic has the same author, m2, and the same publish time.
        for (int i = 1; i <= n; i++) {
            Server.store().insert("invitations", Store.obj("tid", nid + "t" + i, "nid", nid, "homebaseid", nid, "homename", homename, "mid", "m2",
                    "name", "李华", "img", "", "title", "话题" + i, "content", "话题" + i, "filename", "", "publishtime", "2024-05-01 10:00:00"));
        }
    }

    /** A circle with more topics than a page: load-more adds the second page below the first, and coming back reloads it without doubles. */
    @Test
    public void loadMoreInTheOwnerCircleKeepsTheFirstPage() throws Exception {
        addTopics("n2", "政务华府", 11); // with the seed topic t3, twelve topics of 政务华府
        NewHouseDetailActivity d = detail(NewHouseDetailActivity.TYPE_NEW, "n2");
        link(d, "startTopicListActivity", 0);
        ActivityController<InnerTopicListActivity> circle = Robolectric.buildActivity(InnerTopicListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup();
        XListView topics = (XListView) circle.get().findViewById(R.id.lv_topiclist);
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 12)); // header, ten topics, footer
        // NewsTabTest.loadMore triggers the list's load-more, which fetches the second page.
        NewsTabTest.loadMore(topics);
        assertTrue(Backend.waitFor(() -> topics.getAdapter().getCount() == 14));
        // The first page starts with n2t11 at position 1, after the header. The second page ends
        // with t3 at 12, before the footer, so twelve topics and two extra entries make 14.
        assertEquals("n2t11", ((Invitation) topics.getAdapter().getItem(1)).getTid());
        assertEquals("t3", ((Invitation) topics.getAdapter().getItem(12)).getTid());
        Object shown = topics.getAdapter();
        circle.pause().resume();
        // Resuming replaces the adapter and still shows each of the twelve topics once.
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != shown));
        assertEquals(14, topics.getAdapter().getCount());
    }

    /** The same in a community's topic list, below its hot-community row. */
    @Test
    public void loadMoreInTheTopicListKeepsTheFirstPage() {
        addTopics("c9", "翠竹园", 12);
        ActivityController<TopicListActivity> list = Robolectric.buildActivity(TopicListActivity.class, new Intent().putExtra("nid", "c9")).setup();
        XListView topics = (XListView) list.get().findViewById(R.id.lv_topiclist);
        assertTrue(Backend.waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 13)); // header, hot row, ten topics, footer
        // Position 2 is the first topic after the hot row. It must still equal the item there
        // after load-more, so the second page is appended and does not replace the first.
        Object first = topics.getAdapter().getItem(2);
        NewsTabTest.loadMore(topics);
        assertTrue(Backend.waitFor(() -> topics.getAdapter().getCount() == 15));
        assertEquals(first, topics.getAdapter().getItem(2));
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read.
        boolean[] reloaded = {false};
        topics.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // Resuming must notify the observer of a reload and still show 15 entries, so no topic
        // appears twice.
        list.pause().resume();
        assertTrue(Backend.waitFor(() -> reloaded[0]));
        assertEquals(15, topics.getAdapter().getCount());
    }

    /** Opens the scope list and picks an entry (1000米, 3000米, 5000米, 10000米). */
    static void pickScope(MapSearchHouseActivity map, int i) {
        // The scope list is taken from the application's latest popup window.
        click(map, R.id.btn_scope);
        ListView scopes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        scopes.performItemClick(null, i, i);
    }

    @Test
    public void mapSearchListsTheHomesAroundTheHouseWithinTheChosenScope() throws Exception {
        NewHouseDetailActivity d = detail();
        // housePosition fills in from the server's answer, and the map needs it before it can
        // start.
        assertTrue(Backend.waitFor(() -> d.housePosition.length() > 0));
        // startStepMap is called with no argument, so js looks up the method with no parameters.
        js(d, "startStepMap");
        MapSearchHouseActivity map = next(d, MapSearchHouseActivity.class);
        TextView result = (TextView) map.findViewById(R.id.tv_result);
        // 滨湖春晓's two buildings, 包河湾 and 经开悦府 lie within 10 km, the other homes farther
        pickScope(map, 3);
        assertTrue(Backend.waitFor(() -> "范围内共4个房源".equals(result.getText().toString())));
        // Index 0, 1000米, narrows the count to two.
        pickScope(map, 0);
        assertTrue(Backend.waitFor(() -> "范围内共2个房源".equals(result.getText().toString())));
        // a home found opens its detail, whose price history is that building's
        ListView homes = (ListView) map.findViewById(R.id.lv_house);
        // Position 1 is clicked, past the entry at 0.
        homes.performItemClick(null, 1, 1);
        HouseDetailActivity home = next(map, HouseDetailActivity.class);
        assertTrue(Backend.waitFor(() -> ((TextView) home.findViewById(R.id.tv_price)).getText().length() > 0));
        click(home, R.id.btn_history_price);
        HistoryPriceTimeActivity prices = next(home, HistoryPriceTimeActivity.class);
        RecyclerView timeline = (RecyclerView) prices.findViewById(R.id.recy_timeline);
        // The timeline holds two price entries for that building.
        assertTrue(Backend.waitFor(() -> timeline.getAdapter().getItemCount() == 2));
    }

    @Test
    public void theDetailSwitchesToAHomeOfALikePrice() throws Exception {
        NewHouseDetailActivity d = detail();
        // The page's first similar link opens house n3, and the static eid now reads n3e1.
        link(d, "similar", 0);
        NewHouseDetailActivity other = next(d, NewHouseDetailActivity.class);
        assertTrue(shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl().contains("&nid=n3&"));
        assertEquals("n3e1", NewHouseDetailActivity.eid);
    }

    /** Nothing opens the map search's list by kind: started as a map search would, it lists the homes around. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void mapSearchListByKindShowsTheHomesAround() {
        Intent i = new Intent().putExtra("keycode", "").putExtra("scope", "1000").putExtra("centerPosition", "117.286000,31.730500")
                .putExtra("city", "合肥市").putExtra("area", "");
        MapSearchHouseListActivity kinds = Robolectric.buildActivity(MapSearchHouseListActivity.class, i).setup().get();
        // The qualifiers give a 360 by 640 dp screen, so shown can check that the back button, the
        // tab bar and the tab content lie inside it.
        shown(kinds.findViewById(R.id.newheaderbar_leftBtn), kinds.findViewById(android.R.id.tabs), kinds.findViewById(android.R.id.tabcontent));
        // MyListingsTest.tab checks the 新房 label and builds that tab's screen from its TabSpec.
        ListView homes = (ListView) MyListingsTest.tab(kinds, NewHouseActivity.class, "新房").findViewById(R.id.tab_house_listView);
        // the pull header and the footer around 滨湖春晓's two buildings
        assertTrue(Backend.waitFor(() -> homes.getAdapter() != null && homes.getAdapter().getCount() == 4));
        // For the 租房 tab, only the label and that the screen starts are checked.
        MyListingsTest.tab(kinds, RentHouseActivity.class, "租房");
    }

    @Test
    public void anAgentRecommendsAHouseToACustomer() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        NewHouseDetailActivity d = detail();
        // shouLiJiTuiJian is called on the bridge directly, with no arguments.
        js(d, "shouLiJiTuiJian");
        LiJiTuiJianActivity tj = next(d, LiJiTuiJianActivity.class);
        type(tj, R.id.et_phone, "13900000009");
        click(tj, R.id.btn_submit);
        // Submitting before a house is chosen is refused first.
        assertEquals("请选择推荐楼盘", toast());
        click(tj, R.id.tv_house);
        NewHouseActivity pick = next(tj, NewHouseActivity.class);
        ListView homes = (ListView) pick.findViewById(R.id.tab_house_listView);
        assertTrue(Backend.waitFor(() -> homes.getAdapter() != null && homes.getAdapter().getCount() > 2));
        // Choosing a house closes the picker, and the house's name then has to appear on the
        // recommending screen.
        homes.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        String name = ((TextView) tj.findViewById(R.id.tv_house)).getText().toString();
        assertTrue(name.length() > 0);
        type(tj, R.id.et_name, "王先生");
        click(tj, R.id.btn_submit);
        assertTrue(Backend.waitFor(() -> "提交成功".equals(toast())));
        // After success the screen opens an SMS to the typed phone, and its body starts with the
        // chosen house name and a colon.
        Intent sms = shadowOf(tj).getNextStartedActivity();
        assertEquals("smsto:13900000009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith(name + ":"));
    }

    @Test
    public void aMemberCommentsOnARoomTypePicture() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        NewHouseDetailActivity d = detail();
        // The second showclickEnlarge1 link opens the room-type viewer at its second picture,
        // index 1.
        link(d, "showclickEnlarge1", 1);
        EnlargedImageActivity2 pics = next(d, EnlargedImageActivity2.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) pics.findViewById(R.id.vp)).getCurrentItem());
        assertEquals("B户型 3室2厅2卫 108㎡", ((TextView) pics.findViewById(R.id.tv_description)).getText().toString());
        ListView comments = (ListView) pics.findViewById(R.id.lv_topiclist);
        // The picture has three comment entries before the member comments.
        assertTrue(Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 3));
        click(pics, R.id.rl_publish);
        click(pics, R.id.tv_submit_comment);
        assertEquals("评论内容不能为空", toast());
        type(pics, R.id.et_comment, "南北通透");
        click(pics, R.id.tv_submit_comment);
        assertTrue(Backend.waitFor(() -> "评论成功".equals(toast()) && comments.getAdapter().getCount() == 4));
        // nine more fill a second page of ten, which load-more adds below the first
        for (int i = 3; i <= 11; i++) {
            // Each pass keeps the shown adapter and waits until posting replaces it, so the next
            // comment is sent only after the list has reloaded.
            Object shown = comments.getAdapter();
            click(pics, R.id.rl_publish);
            type(pics, R.id.et_comment, "第" + i + "条");
            click(pics, R.id.tv_submit_comment);
            assertTrue(Backend.waitFor(() -> comments.getAdapter() != shown));
        }
        // The count stops at 12 although more comments are stored; only onLoadMore brings the
        // remaining one in, making 13.
        assertEquals(12, comments.getAdapter().getCount());
        pics.onLoadMore();
        assertTrue(Backend.waitFor(() -> comments.getAdapter().getCount() == 13));
    }

    /** Each view has a size and lies within the window. */
    static void shown(View... views) {
        for (View v : views) {
            Rect r = new Rect();
            // getGlobalVisibleRect returns false when the view is fully clipped or not visible,
            // and the size check also rejects a zero-area view.
            assertTrue(v + " off screen", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        }
    }

    static void backCounterAndPicturesShow(Activity a, String count) {
        // The two texts are joined as current over total, for example "2/2" for the second of two
        // pictures.
        TextView now = (TextView) a.findViewById(R.id.tv_dq), all = (TextView) a.findViewById(R.id.tv_zg);
        assertEquals(count, now.getText() + "/" + all.getText());
        shown(a.findViewById(R.id.newheaderbar_leftBtn), now, all, a.findViewById(R.id.vp));
        // The back button must finish the viewer.
        click(a, R.id.newheaderbar_leftBtn);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void housePicturesShowWithBackCounterAndCategories() throws Exception {
        NewHouseDetailActivity d = detail();
        link(d, "showclickEnlarge", 1); // a picture on the page opens the viewer at it: the second of two 效果图
        EnlargedImageActivity pics = next(d, EnlargedImageActivity.class);
        // The second child of the horizontal strip must be on screen.
        shown(((ViewGroup) pics.findViewById(R.id.hsv_content)).getChildAt(1));
        backCounterAndPicturesShow(pics, "2/2");

        // A second-hand detail's same link opens a different viewer, EnlargedImageActivity5.
        NewHouseDetailActivity old = detail(NewHouseDetailActivity.TYPE_SECOND, "e1");
        link(old, "showclickEnlarge", 1);
        backCounterAndPicturesShow(next(old, EnlargedImageActivity5.class), "2/2");

        // nothing opens EnlargedImageActivity3: started as the room type viewer it reads would
        js(d, "showclickEnlarge1", "n1_h2.jpg`h2`两室两厅", "n1_h1.jpg`h1`三室两厅,n1_h2.jpg`h2`两室两厅", "三室两厅");
        // The started viewer is built and then not used further; EnlargedImageActivity3 is built
        // afterwards with item 1.
        next(d, EnlargedImageActivity2.class);
        EnlargedImageActivity3 rooms = Robolectric.buildActivity(EnlargedImageActivity3.class,
                new Intent().putExtra("item", 1)).setup().get();
        shown(((ViewGroup) rooms.findViewById(R.id.hsv_content)).getChildAt(1));
        // It holds one picture, so the counter reads 1/1.
        backCounterAndPicturesShow(rooms, "1/1");
    }
}
