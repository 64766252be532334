/*
 * Checks two behaviours of MainActivity under Robolectric. First, the chosen tab survives
 * recreation. Second, the drawer's items and title lead to login while signed out and to their own
 * screens once login keys are in shared preferences. Each test builds its own activity controller
 * and reads launched intents one by one through next.
 */
package com.dormetec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.club.ClubListActivity;
import com.dormetec.activity.house.SellHouseActivity;
import com.dormetec.fragment.BaseFragment;
import com.dormetec.fragment.MsgFragment;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.more.MoreActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rules the shell rests on: the tab survives recreation; the drawer's items and their login guard. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

	@BeforeClass
	public static void server() {
		// Restarted once for the class, so the shell's requests in both tests reach a fresh
		// backend.
		Backend.restart();
	}

	@Test
	public void savedTabRestored() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.btn_msg).performClick();
		// recreate runs the save and restore cycle, and the message tab picked just before must
		// still be the one shown afterwards.
		controller.recreate();
		MainActivity main = controller.get();
		StartTest.assertShown(main, MsgFragment.class);
		// Exactly four BaseFragment instances must remain after recreation; a higher count would
		// mean tabs were added again beside the restored ones.
		assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bar_ll_msg).getVisibility());
	}

	@Test
	public void drawerItemsAndLoginGuard() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView items = (ListView) main.findViewById(R.id.drawer_list);
		// The label of item 0 comes from a view the adapter builds on demand, not from the list's
		// on-screen children.
		assertEquals("我要卖房", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.drawer_name)).getText());
		shadowOf(items).performItemClick(0);
		// Signed out, item 0 and then the drawer title both start LoginActivity, while items 2 and
		// 3 open their screens with no login check.
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.drawer_title).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		shadowOf(items).performItemClick(2);
		assertEquals(ClubListActivity.class.getName(), next(main).getComponent().getClassName());
		shadowOf(items).performItemClick(3);
		assertEquals(MoreActivity.class.getName(), next(main).getComponent().getClassName());

		// signed in elsewhere (the keys LoginActivity stores), then back to the shell
		main.getSharedPreferences("ocheckinfo", 0).edit().putString("isLogin", "1").putString("name", "张三").commit();
		// Pausing and resuming makes the shell read the preferences just written, so the nickname
		// and the signed-in routes below apply.
		controller.pause().resume();
		assertEquals("张三", StartTest.text(main, R.id.tv_nick));
		shadowOf(items).performItemClick(0);
		Intent sell = next(main);
		assertEquals(SellHouseActivity.class.getName(), sell.getComponent().getClassName());
		assertEquals("庐阳区", sell.getStringExtra("area"));
		main.findViewById(R.id.drawer_title).performClick();
		assertEquals(PersonInfoActivity.class.getName(), next(main).getComponent().getClassName());
		shadowOf(items).performItemClick(1);
		// Item 1 opens a dialog rather than an activity; inside its content view, the second child
		// of the first container is the list of rent types.
		Dialog rent = ShadowDialog.getLatestDialog();
		ViewGroup box = (ViewGroup) ((ViewGroup) rent.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf((ListView) box.getChildAt(1)).performItemClick(1); // 合租房
		// Choosing position 1 in that list starts an activity whose type extra is 2.
		assertEquals(2, next(main).getIntExtra("type", 0));
	}

	private static Intent next(MainActivity main) {
		// getNextStartedActivity takes the intent off the shadow's queue, so successive calls
		// return successive launches and null once none is left.
		return shadowOf(main).getNextStartedActivity();
	}
}
