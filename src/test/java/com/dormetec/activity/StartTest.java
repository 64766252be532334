/*
 * Covers app start-up under Robolectric: the splash screen's delay, default text size and
 * article-cache cut, and the shell's tabs, drawer and double-back exit. It also follows how a
 * location fix and a city chosen in ChooseCityActivity reach preferences, the toolbar and EventBus
 * events. In the location test the instance registers on the default EventBus and its onEvent
 * methods collect LocationEvent and ChangeCityEvent into a list. After each test it unregisters
 * and clears the location.city system property. assertShown and text are shared with
 * ShellRulesTest.
 */
package com.dormetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.app.Constants_api;
import com.dormetec.app.WxahApplication;
import com.dormetec.dao.ArticleDao;
import com.dormetec.event.ChangeCityEvent;
import com.dormetec.event.LocationEvent;
import com.dormetec.fragment.HouseFragment;
import com.dormetec.fragment.MsgFragment;
import com.dormetec.fragment.NewsFragment;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: launcher, the shell with its tabs and drawer, location and city. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Events as delivered to the onEvent methods; the location test reads the first and the last.
	 */
	private final List<Object> events = new ArrayList<>();

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@After
	public void quiet() {
		EventBus.getDefault().unregister(this);
		// The location test sets this property and then expects that city in the fix, so it is
		// cleared to keep later tests on their default.
		System.clearProperty("location.city");
	}

	/** Default text size, the article cache cut from 2500 to 1500 rows, MainActivity after 2 s. */
	@Test
	public void splashOpensShell() {
		// The dao is taken from the application before the splash screen starts, so the seeded
		// rows are there when it checks the cache.
		ArticleDao dao = WxahApplication.getInstance().getDaoSession().getArticleDao();
		List<Article> rows = new ArrayList<>();
		for (int i = 0; i < 2500; i++) {
			rows.add(new Article());
		}
		// 2500 empty rows in one transaction give the splash screen a cache above the 1500 it cuts
		// down to.
		dao.insertInTx(rows);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("16", WxahApplication.getInstance().getSetupSpfHelper().getData("key_textsize"));
		// After the first of the two seconds nothing has been started; the second second reaches
		// the delay and MainActivity is launched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The row count is awaited through Backend.waitFor rather than asserted at once, as the
		// cut may complete after MainActivity has been started.
		assertTrue(Backend.waitFor(() -> dao.count() == 1500));
	}

	/** Tabs switch the fragment and the toolbar, the avatar opens the drawer, back twice leaves. */
	@Test
	public void shellTabsDrawerBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog()); // the update check offers nothing
		// The news tab is the one shown on start.
		assertShown(main, NewsFragment.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bar_img_logo).getVisibility());

		main.findViewById(R.id.btn_house).performClick();
		assertShown(main, HouseFragment.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bar_ll_search).getVisibility());
		main.findViewById(R.id.btn_msg).performClick();
		assertShown(main, MsgFragment.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bar_ll_msg).getVisibility());
		main.findViewById(R.id.btn_mine).performClick();
		assertEquals("我的", text(main, R.id.bar_tv_title));

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
		main.findViewById(R.id.bar_head).performClick();
		// isDrawerOpen is checked only after frames has advanced the slide, and the same applies
		// to the close below.
		frames(main);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		// With the drawer open, back closes it instead of counting toward exit.
		main.onBackPressed();
		frames(main);
		assertFalse(drawer.isDrawerOpen(Gravity.START));

		// Three idle seconds make the next back press count as the first of a pair, so it only
		// shows the toast and the second one finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** The Baidu fix becomes the stored city; the house tab's city button picks another one. */
	@Test
	public void locationAndChosenCity() {
		// Registered before the activity is built, so an event posted during setup is not missed.
		EventBus.getDefault().register(this);
		System.setProperty("location.city", "芜湖市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivery is asynchronous, so the test waits until at least one event has been collected
		// before reading it.
		assertTrue(Backend.waitFor(() -> !events.isEmpty()));
		LocationEvent located = (LocationEvent) events.get(0);
		assertEquals("芜湖市", located.getCity());
		// The fix also sets the static latitude in Constants_api.
		assertEquals(31.8206, Constants_api.latitude, 1e-6);
		assertEquals("芜湖市", WxahApplication.getInstance().getSpfHelper().getData("city"));
		// The toolbar shows the stored city minus its last character, a three-character name here
		// shown as its first two; the same holds after the change below.
		assertEquals("芜湖", text(main, R.id.bar_tv_location));

		main.findViewById(R.id.btn_house).performClick();
		main.findViewById(R.id.bar_fl_location).performClick();
		// The picker is started for a result, with a from extra of 1.
		Intent choose = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(1, choose.getIntExtra("from", 0));
		// The picker is built from the intent the shell sent, and its result is handed back by
		// hand through receiveResult, since Robolectric does not deliver it by itself.
		ChooseCityActivity picker = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("芜湖市", ((TextView) picker.findViewById(R.id.tv_currentCity)).getText().toString());
		ListView cities = (ListView) picker.findViewById(R.id.list_city);
		shadowOf(cities).performItemClick(1); // 安庆市, under the header
		assertTrue(picker.isFinishing());
		shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		assertEquals("安庆", text(main, R.id.bar_tv_location));
		assertEquals("安庆市", WxahApplication.getInstance().getSpfHelper().getData("key_local_location"));
		// The last collected event must be a ChangeCityEvent carrying the newly chosen city.
		assertEquals("安庆市", ((ChangeCityEvent) events.get(events.size() - 1)).getCity());
	}

	public void onEvent(LocationEvent event) {
		events.add(event);
	}

	public void onEvent(ChangeCityEvent event) {
		events.add(event);
	}

	static void assertShown(MainActivity main, Class<? extends Fragment> type) {
		// Idling first lets pending fragment transactions commit; then the given type must be
		// visible and every other fragment hidden, with the class's simple name as the failure
		// message.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() != type, fragment.isHidden());
		}
	}

	/** Draws the window frame by frame: the drawer slides only on draw passes. */
	public static void frames(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap is sized to the decor view; forty 16 ms steps, about 640 ms of looper time,
		// each end with one draw pass.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
