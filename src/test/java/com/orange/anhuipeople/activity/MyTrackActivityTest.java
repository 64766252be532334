/*
 * Checks the footprints screen, which shows two pager pages of list views, one listing articles
 * and one listing new homes. A member's footprints come from records seeded into the server's
 * store. A guest's come from a JSON history in the ocheckinfo preferences. Each list is found by
 * the type of its first data item and polled until the server's answer has filled it.
 */
package com.orange.anhuipeople.activity;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Newhome;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Server;
import replacement.Store;

/** Footprints: what the member (or a guest, from the phone's history) has looked at, by kind. */
@RunWith(RobolectricTestRunner.class)
public class MyTrackActivityTest {

	@BeforeClass
	public static void server() {
		// The restart reseeds the store, so the two footprints are inserted afterwards, both for
		// member m1: one news item and one new-home item.
		Backend.restart();
		Server.store().insert("footprints", Store.obj("mid", "m1", "oid", "a5", "readtype", "新闻", "eid", "", "ltime", "2024-05-02 09:00:00"));
		Server.store().insert("footprints", Store.obj("mid", "m1", "oid", "n1", "readtype", "新房", "eid", "n1e1", "ltime", "2024-05-02 09:05:00"));
	}

	/** The list on page i of the pager (the page views are added in tab order). */
	private static ListView page(MyTrackActivity track, int i) {
		// The pager's child views are scanned rather than indexed, and each page is recognised by
		// the class of its item 1.
		ViewPager pager = (ViewPager) track.findViewById(R.id.liveContainer);
		for (int c = 0; c < pager.getChildCount(); c++) {
			View v = pager.getChildAt(c);
			ListAdapter a = ((ListView) v.findViewById(R.id.track_listView)).getAdapter();
			// Item 0 and the last item are the header and footer, so a count above 2 means at
			// least one data row has arrived and item 1 is the first of them.
			if (a != null && a.getCount() > 2 && (i == 0 ? a.getItem(1) instanceof Article : a.getItem(1) instanceof Newhome)) {
				return (ListView) v.findViewById(R.id.track_listView);
			}
		}
		// Null until the answer has filled the list, which lets waitFor poll this method.
		return null;
	}

	@Test
	public void memberSeesNewsAndNewHomeFootprints() {
		// Makes m1 the logged-in member, matching the seeded footprints.
		loggedIn("m1", "测试用户", "13800000001");
		MyTrackActivity track = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
		assertTrue(Backend.waitFor(() -> page(track, 0) != null));
		assertEquals("五月合肥新房成交量环比上涨", ((Article) page(track, 0).getAdapter().getItem(1)).getTitle());

		click(track, R.id.ll_track_2);
		// Tapping the second tab must move the pager to page 1 before that page is looked up.
		assertEquals(1, ((ViewPager) track.findViewById(R.id.liveContainer)).getCurrentItem());
		assertTrue(Backend.waitFor(() -> page(track, 1) != null));
		assertEquals("滨湖春晓", ((Newhome) page(track, 1).getAdapter().getItem(1)).getHomename());
	}

	/** A guest's history is kept on the phone and sent along; the server answers with those articles. */
	@Test
	public void guestHistoryComesFromThePhone() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).edit()
				.putString("isLogin", "0")
				.putString("track_news", "[{\"articleId\":\"a7\",\"time\":\"t1\"},{\"articleId\":\"nope\",\"time\":\"t2\"}]").commit();
		MyTrackActivity track = Robolectric.buildActivity(MyTrackActivity.class).setup().get();
		assertTrue(Backend.waitFor(() -> page(track, 0) != null));
		// 3 rows = header + one article + footer; "nope" matched no article on the server.
		assertEquals(3, page(track, 0).getAdapter().getCount()); // header, one article, footer
		assertEquals("合肥公积金贷款政策再调整", ((Article) page(track, 0).getAdapter().getItem(1)).getTitle());
	}
}
