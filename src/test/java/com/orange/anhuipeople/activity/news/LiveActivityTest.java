/*
 * Opens LiveActivity, either from the news tab's 直播 channel or directly by article id a18. rows
 * builds every row of each list under a view through its adapter and collects the text of one view
 * id. So the same helper reads live updates with R.id.content, readers' comments with
 * tv_main_content, and quoted comments with tv_sub_content. The first test goes from the report to
 * commenting: the login gate, the empty check, a posted comment and a reply. The second checks
 * that loading more comments keeps the earlier ones.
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
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A live report opened from the news tab: its updates, readers' comments and commenting. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, so comments posted by one test remain on the server for the
        // other.
        Backend.restart();
    }

    /** The texts shown in the rows of every list of the screen: live updates, or readers' comments. */
    static List<String> rows(View v, int textId) {
        // Unlike the titles helper for house news, this does not check isShown, so lists on every
        // page of the pager are read.
        List<String> out = new ArrayList<>();
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // getView with no recycled view builds a fresh row for each position, so rows are
                // read even if the list never laid them out. Rows without the requested view, such
                // as header rows, are skipped.
                TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
                if (text != null) out.add(text.getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i), textId));
        }
        return out;
    }

    @Test
    public void theLiveReportShowsItsUpdatesAndTakesAComment() {
        MainActivity main = NewsTabTest.openNews();
        XListView list = NewsTabTest.channel(main, "直播");
        // The channel does not load by itself, so a refresh is started before waiting for its
        // titles.
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(list).contains("直播：合肥楼市半年报发布会")));
        list.performItemClick(null, 2, 2);
        LiveActivity live = next(main, LiveActivity.class);
        View pager = live.findViewById(R.id.liveContainer);
        // Five updates, with the given opening message at index 4.
        assertTrue(Backend.waitFor(() -> rows(pager, R.id.content).size() == 5));
        assertEquals("发布会即将开始，请大家稍候。", rows(pager, R.id.content).get(4));
        assertTrue(Backend.waitFor(() -> rows(pager, R.id.tv_main_content).contains("期待下半年的数据。")));

        click(live, R.id.tv_comment);
        // Commenting while logged out opens LoginActivity instead of the comment box.
        assertEquals(LoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        loggedIn("m1", "测试用户", "13800000001");
        click(live, R.id.tv_comment);
        // After logging in, the same tap shows the comment box.
        assertEquals(View.VISIBLE, live.findViewById(R.id.include_comment).getVisibility());
        click(live, R.id.tv_submit_comment);
        // An empty comment is refused with a toast before anything is sent.
        assertEquals("评论不能为空", toast());
        type(live, R.id.et_comment, "数据很详细");
        click(live, R.id.tv_submit_comment);
        assertTrue(Backend.waitFor(() -> ShadowToast.showedToast("评论成功！")));
        // A successful post hides the box again, and the new comment then shows up in the list.
        assertEquals(View.GONE, live.findViewById(R.id.include_comment).getVisibility());
        assertTrue(Backend.waitFor(() -> rows(pager, R.id.tv_main_content).contains("数据很详细")));

        // a reply to a reader's comment is listed, quoting the comment it answers
        ListView talk = null;
        // Picks the page whose list holds readers' comments. If several pages had some, the last
        // one would win.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View page = ((ViewGroup) pager).getChildAt(i);
            if (!rows(page, R.id.tv_main_content).isEmpty()) talk = (ListView) page.findViewById(R.id.live_listView);
        }
        // The index among comments only. rows drops the header rows, which lack the text view.
        int answered = rows(pager, R.id.tv_main_content).indexOf("期待下半年的数据。");
        // Adding the header count turns the comment index into the list adapter's position.
        // Tapping that row's discuss icon opens a reply to it.
        talk.getAdapter().getView(talk.getHeaderViewsCount() + answered, null, talk).findViewById(R.id.iv_discuss).performClick();
        type(live, R.id.et_comment, "同感");
        click(live, R.id.tv_submit_comment);
        assertTrue(Backend.waitFor(() -> rows(pager, R.id.tv_main_content).contains("同感")));
        int reply = rows(pager, R.id.tv_main_content).indexOf("同感");
        // Matching by index assumes each comment row carries both a main and a quoted text view.
        assertEquals("期待下半年的数据。", rows(pager, R.id.tv_sub_content).get(reply));
    }

    @Test
    public void loadingMoreReadersCommentsKeepsTheEarlierOnes() {
        // Opens report a18 directly, without going through the news tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("articleId", "a18");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View pager = live.findViewById(R.id.liveContainer);
        assertTrue(Backend.waitFor(() -> rows(pager, R.id.tv_main_content).contains("期待下半年的数据。")));
        XListView talk = null;
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            View page = ((ViewGroup) pager).getChildAt(i);
            if (!rows(page, R.id.tv_main_content).isEmpty()) talk = (XListView) page.findViewById(R.id.live_listView);
        }
        // A one-slot array, because the anonymous observer can only change state held in a final
        // variable.
        int[] changes = {0};
        // Registered before loading more, so any refresh of the adapter afterwards is counted.
        talk.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        NewsTabTest.loadMore(talk);
        // At least one change means the extra page has been applied.
        assertTrue(Backend.waitFor(() -> changes[0] > 0));
        assertEquals(View.VISIBLE, talk.getVisibility());
        // The earlier comment is still there after the change, so the new page was added rather
        // than replacing the list.
        assertTrue(rows(pager, R.id.tv_main_content).contains("期待下半年的数据。"));
    }
}
