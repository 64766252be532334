/*
 * Checks the recommendations screen against a restarted backend. Clicking its third tab pages the
 * ViewPager to item 2, whose event list shows each event's start time. Its news page keeps its
 * eight items after a load-more past the end. A separate test starts the event screen with the
 * menu origin extra and with a bare intent, and checks that it stays open with an empty title.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.copy.event.EventDetailActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older recommendations screen (nothing starts it): its events tab lists the events with their times. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void theEventsTabShowsEachEventsTimes() {
		RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		click(a, R.id.ll_track_3);
		ViewPager pages = (ViewPager) a.findViewById(R.id.liveContainer);
		assertEquals(2, pages.getCurrentItem());
		// Pages are reached by child index, which expects the pager to have created the page at
		// index 2, the events page.
		ListView events = (ListView) pages.getChildAt(2).findViewById(R.id.track_listView);
		assertTrue(Backend.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() > 2));
		// The row view is built straight from the adapter, so its start time text comes from the
		// same binding the list uses.
		TextView start = (TextView) events.getAdapter().getView(1, null, events).findViewById(R.id.tv_qssj);
		assertEquals("2024-05-25 09:00", start.getText().toString());
	}

	/** Nothing opens the event screen with the menu's origin (from 0) or without extras: so started, it opens without an event instead of crashing. */
	@Test
	public void theEventScreenOpensWithTheMenusOriginOrWithoutExtras() {
		EventDetailActivity fromMenu = Robolectric.buildActivity(EventDetailActivity.class,
				new Intent().putExtra("from", EventDetailActivity.FROM_Meum1)).setup().get();
		assertFalse(fromMenu.isFinishing());
		EventDetailActivity bare = Robolectric.buildActivity(EventDetailActivity.class, new Intent()).setup().get();
		assertEquals("", ((TextView) bare.findViewById(R.id.tv_bt)).getText().toString());
	}

	@Test
	public void loadingMorePastTheLastNewsKeepsTheNewsShown() {
		RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		ViewPager pages = (ViewPager) a.findViewById(R.id.liveContainer);
		XListView news = (XListView) pages.getChildAt(0).findViewById(R.id.track_listView);
		// XListView wraps its adapter with header and footer views, so the count is read from the
		// wrapped adapter; eight is the number of news items loaded first.
		assertTrue(Backend.waitFor(() -> news.getAdapter() != null
				&& ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter().getCount() == 8));
		ListAdapter first = news.getAdapter();
		NewsTabTest.loadMore(news);
		// Loading more installs a new adapter, so the wait watches for a different adapter object.
		// The count staying at eight shows nothing was added, and the list stays visible.
		assertTrue(Backend.waitFor(() -> news.getAdapter() != first));
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals(8, ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter().getCount());
	}
}
