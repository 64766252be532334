/*
 * Starts the start screens and shells of the other versions directly. Each hand-off is followed by
 * reading the next started Intent and building that activity from it. The first test runs
 * IndexActivity twice because the two runs lead to different screens. The picker test counts
 * CityChangeEvents through this object's onEvent while it is registered on the default EventBus.
 * The shell test sets location.city only while building the other MainActivity. It then checks the
 * drawer's login guard before and after isLogin is written.
 */
package com.orange.anhuipeople.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.activity.StartTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.MainTabActivity;
import com.orange.anhuipeople.activity.NavigationActivity;
import com.orange.anhuipeople.activity.SetupActivity;
import com.orange.anhuipeople.activity.mine.MyCollectActivity;
import com.orange.anhuipeople.activity.SplashActivity;
import com.orange.anhuipeople.activity.news.ChooseCityActivity;
import com.orange.anhuipeople.event.CityChangeEvent;
import com.orange.anhuipeople.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.time.Duration;

/** The other versions' start screens, each started directly. */
@RunWith(RobolectricTestRunner.class)
public class OtherStartScreensTest {

	/** First run: index, guide, shell; later runs: index, the old splash, the old tab host. */
	@Test
	public void indexGuideAndOldSplash() {
		// On this first IndexActivity the tap leads to NavigationActivity; the same tap on the
		// second one below leads to SplashActivity, as the two next() checks assert.
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.iv_index).performClick();
		// next() returns the Intent, so the guide is built with whatever IndexActivity put into
		// it.
		NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class, next(index, NavigationActivity.class)).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pages.getAdapter().getCount());
		// Jumping to the last page without animation and idling the main looper lets the pager
		// create that page's fragment before it is searched for.
		pages.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
			// The manager also holds neighbouring pages, so the fragment is picked by its page
			// argument, not by its list position.
			if (page.getArguments().getInt("page") == 2) {
				page.getView().findViewById(R.id.btn_guide_enter).performClick();
			}
		}
		next(guide, MainActivity.class);
		assertTrue(guide.isFinishing());

		index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.iv_index).performClick();
		Activity splash = Robolectric.buildActivity(SplashActivity.class, next(index, SplashActivity.class)).setup().get();
		// Two seconds of main-looper time must be enough for the splash to start MainTabActivity
		// and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Robolectric.buildActivity(MainTabActivity.class, next(splash, MainTabActivity.class)).setup();
		assertTrue(splash.isFinishing());
		// The news ChooseCityActivity is only built with no extras, to check that it starts.
		Robolectric.buildActivity(ChooseCityActivity.class).setup();
	}

	/** The other city picker: the located city heads the list; a row is returned, from=2 posts the header's city. */
	@Test
	public void otherCityPicker() {
		// The fully qualified name picks the activity-package ChooseCityActivity, not the news one
		// imported above.
		com.orange.anhuipeople.activity.ChooseCityActivity picker = Robolectric
				.buildActivity(com.orange.anhuipeople.activity.ChooseCityActivity.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.list);
		// The list fills asynchronously; this waits until an adapter is set and holds more than
		// one row.
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getCount() > 1));
		assertEquals("合肥市", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
		// The clicked row's city comes back as the result's city extra.
		shadowOf(list).performItemClick(1);
		assertEquals("安庆市", shadowOf(picker).getResultIntent().getStringExtra("city"));

		Intent fromNews = new Intent(RuntimeEnvironment.getApplication(), com.orange.anhuipeople.activity.ChooseCityActivity.class).putExtra("from", 2);
		picker = Robolectric.buildActivity(com.orange.anhuipeople.activity.ChooseCityActivity.class, fromNews).setup().get();
		// Registering this object routes posted CityChangeEvents to onEvent below; unregistering
		// right after the click keeps later posts from being counted.
		EventBus.getDefault().register(this);
		picker.findViewById(R.id.tv_title).performClick();
		EventBus.getDefault().unregister(this);
		// Exactly one event: the header click with from=2 posts once, and the picker finishes.
		assertEquals(1, cityEvents);
		assertTrue(picker.isFinishing());
	}

	/** The other shell: the news home, the located city stored, the drawer and its login guard. */
	@Test
	public void otherShell() {
		// The property is cleared right after setup, so the stored city checked below must have
		// been read while the activity was being built.
		System.setProperty("location.city", "芜湖市");
		ActivityController<com.orange.anhuipeople.activity.MainActivity> controller = Robolectric
				.buildActivity(com.orange.anhuipeople.activity.MainActivity.class).setup();
		System.clearProperty("location.city");
		com.orange.anhuipeople.activity.MainActivity main = controller.get();
		// Idling lets the fragment transaction commit before the container is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
		assertEquals("芜湖市", main.getSharedPreferences("ocheckinfo", 0).getString("city", ""));

		main.findViewById(R.id.img_menu_toggle).performClick();
		StartTest.frames(main);
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
		Menu menu = ((NavigationView) main.findViewById(R.id.navigationview)).getMenu();
		// With no login, both the collect entry and the header lead to the account LoginActivity;
		// the setup entry opens regardless.
		menu.performIdentifierAction(R.id.menu_collect, 0);
		next(main, com.orange.anhuipeople.activity.account.LoginActivity.class);
		main.findViewById(R.id.head_layout).performClick();
		next(main, com.orange.anhuipeople.activity.account.LoginActivity.class);
		menu.performIdentifierAction(R.id.menu_setup, 0);
		next(main, SetupActivity.class);

		// Writing isLogin as "1" into the same ocheckinfo preferences is enough to pass the guard,
		// so the same collect entry now opens MyCollectActivity.
		main.getSharedPreferences("ocheckinfo", 0).edit().putString("isLogin", "1").commit();
		menu.performIdentifierAction(R.id.menu_collect, 0);
		next(main, MyCollectActivity.class);
	}

	/**
	 * Counts events received while registered; JUnit makes a new instance per test, so each test
	 * starts at zero.
	 */
	private int cityEvents;

	public void onEvent(CityChangeEvent event) {
		cityEvents++;
	}

	/**
	 * Asserts the next started activity's class and returns its Intent. getNextStartedActivity
	 * removes the Intent from the shadow's queue, so each call sees the following start.
	 */
	private static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
