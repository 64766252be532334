/*
 * Lists a member's news favourites in MyFavoriteActivity, merging the server's collects rows with
 * the ones kept in the phone's shared preferences. It then deletes one of each kind. The class
 * setup stores a server favourite of a1 for m1. The test writes a phone favourite of a3 under
 * key_my_favorite in ocheckinfo before the screen opens. The last assertions show the empty state
 * once both are gone.
 */
package com.orange.anhuipeople.activity.news;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.ListView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Article;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Server;

/** News favourites: the server's and the phone's, listed together; deleting each kind. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
		// obj takes alternating keys and values.
		Server.store().insert("collects", replacement.Store.obj("rid", "f901", "mid", "m1", "id", "a1", "type", "x"));
	}

	private static String title(ListView list, int i) {
		return ((Article) list.getAdapter().getItem(i)).getTitle();
	}

	@Test
	public void listAndDeleteFavourites() {
		loggedIn("m1", "测试用户", "13800000001");
		// a favourite kept only on the phone (starred before logging in)
		RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).edit()
				.putString("key_my_favorite", "[{\"articleId\":\"a3\",\"time\":\"2024-05-01 10:00:00\"}]").commit();
		MyFavoriteActivity fav = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		ListView list = (ListView) fav.findViewById(R.id.tab_listView);
		assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// The server's a1 comes before the phone's a3.
		assertEquals("合肥地铁5号线南段开通运营", title(list, 0));
		assertEquals("巢湖生态保护修复取得新进展", title(list, 1));

		click(fav, R.id.newheaderbar_rightBtn);
		// Edit mode is on once the edit button reads 取消.
		assertEquals("取消", ((Button) fav.findViewById(R.id.tv_edit)).getText().toString());
		// getChildAt needs the rows laid out as child views, so this waits for both.
		Backend.waitFor(() -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.rl_delete).performClick(); // the phone's one
		assertEquals("删除成功", toast());
		// Deleting the phone's favourite rewrites the stored list as an empty JSON array.
		assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE)
				.getString("key_my_favorite", ""));

		Backend.waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.rl_delete).performClick(); // the server's one
		assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 0));
		// Deleting the server's favourite removes every collects row of member m1.
		assertTrue(Server.store().where("collects", c -> "m1".equals(c.get("mid").getAsString())).isEmpty());
		assertEquals(android.view.View.VISIBLE, fav.findViewById(R.id.tab_nodata).getVisibility());
	}
}
