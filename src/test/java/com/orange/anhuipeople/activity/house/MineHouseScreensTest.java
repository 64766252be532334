/*
 * Seeds the backend once with one event sign-up and three recommendations for member m1. It then
 * checks the screens that show this data: the member's events, a consultant's homes reached
 * through the member's messages with their type filter and name search, and the recommended
 * customers with one customer's progress steps. Every test signs in m1 and polls Backend.waitFor
 * for server data before it asserts.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.Recommend;
import com.orange.view.CustomerStepView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Server;
import replacement.Store;

/**
 * The member's house events, a consultant's homes opened from the member's messages, and an agent's
 * recommended customers with their progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseScreensTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
		// The sign-up's hdtitle is what the events row shows, and its nid n1 is what tapping the
		// row opens.
		Server.store().insert("partics", Store.obj("id", "p901", "mid", "m1", "nid", "n1", "eid", "n1e1", "homename", "滨湖春晓",
				"img", "n1.jpg", "hdtitle", "周末看房团", "title", "滨湖春晓", "opttime", "2024-05-03 10:00:00", "ptype", "dis"));
		// Two recommendations share one customer phone, across houses n1 and n2, with types 报备 and
		// 到访. The third is for a second customer, so the customer list shows two people.
		Server.store().insert("recommends", Store.obj("id", "rc901", "mid", "m1", "nid", "n1", "tname", "张先生", "tphone", "13900000001", "type", "报备", "updatetime", "2024-05-01 10:00:00"));
		Server.store().insert("recommends", Store.obj("id", "rc902", "mid", "m1", "nid", "n2", "tname", "张先生", "tphone", "13900000001", "type", "到访", "updatetime", "2024-05-03 15:00:00"));
		Server.store().insert("recommends", Store.obj("id", "rc903", "mid", "m1", "nid", "n1", "tname", "李女士", "tphone", "13900000002", "type", "下定", "updatetime", "2024-05-04 11:00:00"));
	}

	@Test
	public void myEventsListAndOpenTheHouse() {
		loggedIn("m1", "测试用户", "13800000001");
		ActivitiesStatisticsActivity events = Robolectric.buildActivity(ActivitiesStatisticsActivity.class).setup().get();
		ListView list = (ListView) events.findViewById(R.id.lv_topiclist);
		// getChildCount counts laid-out rows, so more than one ensures that row 1, read next,
		// exists.
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1));
		View row = list.getChildAt(1);
		assertEquals("周末看房团", ((TextView) row.findViewById(R.id.tv_hdmc1)).getText().toString());
		// Tapping the house name inside the row, not the row itself, starts the detail with the
		// sign-up's nid.
		row.findViewById(R.id.tv_fzmc1).performClick();
		Intent open = shadowOf(events).getNextStartedActivity();
		assertEquals(NewHouseDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1", open.getStringExtra("houseId"));
	}

	/** The homes of 王磊's project, opened from a message of member m1. */
	private static NewHouseActivity2 consultantsHomes() {
		loggedIn("m1", "测试用户", "13800000001");
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		ListView rows = (ListView) messages.findViewById(R.id.live_listView);
		// At least two entries are needed before position 1, the message that leads to the homes,
		// is clicked.
		assertTrue(Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1));
		rows.performItemClick(null, 1, 1);
		return next(messages, NewHouseActivity2.class);
	}

	@Test
	public void consultantsHomesFilterByType() {
		NewHouseActivity2 homes = consultantsHomes();
		ListView list = (ListView) homes.findViewById(R.id.tab_house_listView);
		// The consultant has two homes before any filter is applied.
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		homes.findViewById(R.id.ll_condition2).performClick();
		// The type popup is the application's latest popup window, and its list has to be filled
		// before position 4 is clicked.
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Backend.waitFor(() -> ((ListView) types.getContentView().findViewById(R.id.listview1)).getAdapter() != null));
		((ListView) types.getContentView().findViewById(R.id.listview1)).performItemClick(null, 4, 4); // 商铺
		assertEquals("商铺", ((TextView) homes.findViewById(R.id.tv_condition2)).getText().toString());
		// The pick both labels the condition and fetches again, which leaves only building n1e2.
		assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("n1e2", ((Newhome) list.getAdapter().getItem(0)).getEid());
	}

	@Test
	public void consultantsHomesSearchByName() {
		NewHouseActivity2 homes = consultantsHomes();
		ListView list = (ListView) homes.findViewById(R.id.tab_house_listView);
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		((TextView) homes.findViewById(R.id.et_newheaderbar_content)).setText("政务");
		// Setting the text alone starts the search, with no button pressed. No home matches, so
		// the list empties and the no-data view appears.
		assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 0)); // 王磊's homes are all 滨湖春晓
		assertEquals(View.VISIBLE, homes.findViewById(R.id.tab_nodata).getVisibility());
	}

	@Test
	public void customersAndTheirProgress() {
		loggedIn("m1", "测试用户", "13800000001");
		CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
		ListView list = (ListView) customers.findViewById(R.id.lv_topiclist);
		// The count is 2 + 2: two customers plus two other adapter entries, with the customers at
		// positions 1 and 2.
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 2));
		assertEquals("李女士", ((Recommend) list.getAdapter().getItem(1)).getTname()); // newest first
		assertEquals("张先生", ((Recommend) list.getAdapter().getItem(2)).getTname());

		// Position 2 is the customer with two recommendations, a report and then a visit.
		list.performItemClick(null, 2, 2);
		MyCustomDetailActivity detail = next(customers, MyCustomDetailActivity.class);
		assertTrue(Backend.waitFor(() -> "张先生".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString())));
		assertEquals("13900000001", ((TextView) detail.findViewById(R.id.tv2_phone)).getText().toString());
		// Each stage reached fills one step view. customer1 shows the visit with its house's name
		// and month/day, customer2 shows the earlier report, and customer3 stays hidden because no
		// later stage exists.
		CustomerStepView visited = (CustomerStepView) detail.findViewById(R.id.customer1);
		CustomerStepView reported = (CustomerStepView) detail.findViewById(R.id.customer2);
		assertEquals(View.VISIBLE, reported.getVisibility());
		assertEquals("05/03", ((TextView) visited.findViewById(R.id.tv_time2)).getText().toString());
		assertEquals("政务华府", ((TextView) visited.findViewById(R.id.tv_cname)).getText().toString());
		assertEquals("05/01", ((TextView) reported.findViewById(R.id.tv_time1)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.customer3).getVisibility());
	}
}
