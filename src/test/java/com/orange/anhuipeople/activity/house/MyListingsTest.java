/*
 * Checks the member's own second-hand, rental and new-home screens and the house favourites,
 * starting from the hub behind the second-hand list's "我的" button. Small helpers read a text,
 * build a row view straight from the adapter, tap a view inside such a row, and open the screen
 * the previous one started. tab builds a favourites tab's screen from its TabSpec and is also used
 * by OldDetailServicesTest. The hub test checks the login redirect before signing in; the others
 * sign in m1 or m2 first, and all of them poll Backend.waitFor for server answers.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dormetec.activity.house.MineHouseActivity;
import com.dormetec.activity.house.SecondHouseListActivity;
import com.dormetec.app.Constants_api;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.testPic.Bimp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import replacement.Server;
import replacement.Store;

/** The member's own listings and house favourites, reached from the "my houses" hub. */
@RunWith(RobolectricTestRunner.class)
public class MyListingsTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A text of the row as the list shows it. */
	static String row(ListView l, int position, int id) {
		// getView with a null convert view inflates a fresh row, so the text can be read even when
		// the ListView has not laid that row out.
		return ((TextView) l.getAdapter().getView(position, null, l).findViewById(id)).getText().toString();
	}

	static void tapInRow(ListView l, int position, int id) {
		// The click lands on a view of a freshly built row, so it relies on the listeners the
		// adapter sets in getView rather than on a row on screen.
		l.getAdapter().getView(position, null, l).findViewById(id).performClick();
	}

	/** The hub of the second-hand list's "我的" button. */
	static MineHouseActivity hub() {
		SecondHouseListActivity list = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
		click(list, R.id.rl_mine);
		return next(list, MineHouseActivity.class);
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		// Returns the controller so that a test can pause and resume the screen around a child
		// screen.
		return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup();
	}

	@Test
	public void myHousesHubAsksForALoginThenLeadsToEachKind() {
		MineHouseActivity hub = hub();
		click(hub, R.id.rl_second_house);
		// While signed out, the hub starts LoginActivity instead of the listing screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		loggedIn("m1", "测试用户", "13800000001");
		click(hub, R.id.rl_second_house);
		MySecondHouseActivity second = next(hub, MySecondHouseActivity.class);
		assertEquals("测试用户", text(second, R.id.user_name));
		// The phone is shown masked, keeping its first three and last four digits.
		assertEquals("138****0001", text(second, R.id.user_tel));
		click(second, R.id.rl_my_rent_house);
		MyRentHouseActivity rent = next(second, MyRentHouseActivity.class);
		click(rent, R.id.rl_my_new_house);
		MyNewHouseActivity mine = next(rent, MyNewHouseActivity.class);
		// 我的组 lists the homes this member signed up for, not the city's
		Server.store().insert("partics", Store.obj("mid", "m1", "nid", "n1", "eid", "n1e1", "ptype", "pan"));
		// m2's sign-up must not appear in m1's team list.
		Server.store().insert("partics", Store.obj("mid", "m2", "nid", "n2", "eid", "n2e1", "ptype", "pan"));
		click(mine, R.id.rl_manage);
		HouseTeamActivity team = next(mine, HouseTeamActivity.class);
		ListView homes = (ListView) team.findViewById(R.id.lv_house);
		// The test waits for any row and then asserts exactly one, so it fails plainly if m2's
		// home shows as well.
		assertTrue(Backend.waitFor(() -> homes.getCount() > 0));
		assertEquals(1, homes.getCount());
		assertEquals("滨湖春晓", ((Newhome) homes.getItemAtPosition(0)).getHomename());
	}

	@Test
	public void editAndDeleteMySecondHandHouse() {
		loggedIn("m1", "测试用户", "13800000001");
		MineHouseActivity hub = hub();
		click(hub, R.id.rl_second_house);
		MySecondHouseActivity second = next(hub, MySecondHouseActivity.class);
		click(second, R.id.rl_manage);
		// The controller is kept so the list can be paused while the form is on top and resumed
		// after the form closes.
		ActivityController<ManageMySecondHouseActivity> c = open(second, ManageMySecondHouseActivity.class);
		ManageMySecondHouseActivity manage = c.get();
		ListView list = (ListView) manage.findViewById(R.id.tab_listView);
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getCount() == 1));
		// m1's seeded listing shows a price of 128.
		assertEquals("128", row(list, 0, R.id.tv_price));

		// Edit mode switches the header text to 取消 before a row's edit control is tapped.
		click(manage, R.id.rl_button_edit);
		assertEquals("取消", text(manage, R.id.tv_edit));
		tapInRow(list, 0, R.id.rl_edit);
		c.pause();
		PublishSecondHouseActivity form = next(manage, PublishSecondHouseActivity.class);
		assertEquals("编辑二手房", text(form, R.id.newheaderbar_title));
		// The form loads the listing, with the price 128 and two pictures in the static Bimp.bmp.
		assertTrue(Backend.waitFor(() -> "128".equals(text(form, R.id.ll6_edit1)) && Bimp.bmp.size() == 2));
		type(form, R.id.ll6_edit1, "118");
		click(form, R.id.rl_publish);
		assertTrue(Backend.waitFor(form::isFinishing));
		// Resuming fetches the list again, and the list must now show the saved 118.
		c.resume();
		assertTrue(Backend.waitFor(() -> "118".equals(row(list, 0, R.id.tv_price))));

		// Deleting the only listing empties the list and shows the no-data view.
		tapInRow(list, 0, R.id.rl_delete);
		assertTrue(Backend.waitFor(() -> manage.findViewById(R.id.tab_nodata).getVisibility() == View.VISIBLE));
		assertEquals("删除成功", toast());
	}

	@Test
	public void viewAndDeleteMyRental() {
		loggedIn("m1", "测试用户", "13800000001");
		MineHouseActivity hub = hub();
		click(hub, R.id.rl_rent_house);
		MyRentHouseActivity rent = next(hub, MyRentHouseActivity.class);
		click(rent, R.id.rl_manage);
		ManageMyRentHouseActivity manage = open(rent, ManageMyRentHouseActivity.class).get();
		ListView list = (ListView) manage.findViewById(R.id.tab_listView);
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getCount() == 1));

		// Tapping a row outside edit mode opens the rental in a form with the 整租详情 title and no
		// publish button.
		list.performItemClick(null, 0, 0);
		PublishZhengzuHouseActivity form = next(manage, PublishZhengzuHouseActivity.class);
		assertEquals("整租详情", text(form, R.id.newheaderbar_title));
		assertTrue(Backend.waitFor(() -> "1200".equals(text(form, R.id.ll6_edit1))));
		assertEquals(View.GONE, form.findViewById(R.id.rl_publish).getVisibility());

		// Edit mode is switched on before delete is tapped, as in the second-hand test.
		click(manage, R.id.rl_button_edit);
		tapInRow(list, 0, R.id.rl_delete);
		assertTrue(Backend.waitFor(() -> manage.findViewById(R.id.tab_nodata).getVisibility() == View.VISIBLE));
		assertEquals("删除成功", toast());
	}

	/** The screen a tab of the favourites shows, started the way the tab starts it. */
	static <T extends Activity> T tab(TabActivity all, Class<T> cls, String label) {
		// Each tab is registered under its screen's class name as the tag. The shadow returns the
		// tab's indicator view, whose label must match, and the intent the tab would start.
		TabHost.TabSpec spec = shadowOf(all.getTabHost()).getSpecByTag(cls.getName());
		ShadowTabHost.ShadowTabSpec s = Shadow.extract(spec);
		assertEquals(label, ((TextView) s.getIndicatorAsView().findViewById(R.id.tabbar_item_htv_label)).getText().toString());
		return Robolectric.buildActivity(cls, s.getContentAsIntent()).setup().get();
	}

	@Test
	public void houseFavouritesByKindAndRemovingOne() {
		loggedIn("m2", "李华", "13800000002");
		// The static is set before the screen is built, so the screen starts from 0 whatever
		// earlier code left there.
		Constants_api.currentShowFavorite = 0;
		FavoriteAllHouseActivity all = Robolectric.buildActivity(FavoriteAllHouseActivity.class).setup().get();
		FavoriteMyNewHouseActivity news = tab(all, FavoriteMyNewHouseActivity.class, "新房");
		// Inside the tabs, the new-home list hides its own header.
		assertEquals(View.GONE, news.findViewById(R.id.news_detail_header).getVisibility());
		ListView newList = (ListView) news.findViewById(R.id.tab_listView);
		assertTrue(Backend.waitFor(() -> newList.getAdapter() != null && newList.getCount() == 1));
		assertEquals("庐阳府", row(newList, 0, R.id.title));

		FavoriteMySecondHouseActivity second = tab(all, FavoriteMySecondHouseActivity.class, "二手房");
		ListView list = (ListView) second.findViewById(R.id.tab_listView);
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getCount() == 1));
		// The title has more text after the community name, so only its start is compared.
		assertTrue(row(list, 0, R.id.title).startsWith("天鹅湖小区"));
		click(second, R.id.rl_button_edit);
		tapInRow(list, 0, R.id.rl_delete);
		assertTrue(Backend.waitFor(() -> second.findViewById(R.id.tab_nodata).getVisibility() == View.VISIBLE));
		assertEquals("删除成功", toast());

		FavoriteMyRentHouseActivity rent = tab(all, FavoriteMyRentHouseActivity.class, "租房");
		ListView rents = (ListView) rent.findViewById(R.id.tab_listView);
		// m2 also has one rental favourite.
		assertTrue(Backend.waitFor(() -> rents.getAdapter() != null && rents.getCount() == 1));
	}
}
