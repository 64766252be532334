/*
 * Checks HttpUtil's form posts against Backend from three sides. The tag screen shows that
 * post(params, handler) reaches the default address and that the parsed list becomes tag views.
 * The special-topic screen shows a parsed reply reaching that screen's Handler. A direct call with
 * an unknown command, then a stopped server, show handler 3 calling onFailed. The last test stops
 * the shared server and restarts it in finally, so the server is running again when the test ends.
 */
package com.orange.anhuipeople.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.AccountSteps;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.CustomersActivity;
import com.orange.anhuipeople.activity.house.TagListActivity;
import com.orange.anhuipeople.activity.news.SpecailTopicActivity;
import com.orange.anhuipeople.entity.jsontype.RecommendReturnValue1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gen-A form posts: default URL, reply unwrapping and the failure path. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	/** post(params, handler) goes to BASE_URL, and the reply's list reaches the screen's getViewList. */
	@Test
	public void defaultUrlPostFillsTheTagScreen() {
		// The objid and type extras choose whose tags the screen requests; the backend is expected
		// to answer three tags for n1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class)
				.putExtra("objid", "n1").putExtra("type", "public_newhouses");
		TagListActivity screen = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
		ViewGroup tags = (ViewGroup) screen.findViewById(R.id.taglist_flowlayout);
		// The tags arrive asynchronously, so the test waits for exactly three child views before
		// reading the first.
		assertTrue(Backend.waitFor(() -> tags.getChildCount() == 3));
		assertEquals("地铁沿线", ((TextView) tags.getChildAt(0)).getText().toString());
	}

	/** The special-topic screen's call (no screen of the program starts it): the parsed reply reaches its Handler, which shows the topic. */
	@Test
	public void handler2FillsTheSpecialTopicScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecailTopicActivity.class).putExtra("articleid", "a19");
		SpecailTopicActivity screen = Robolectric.buildActivity(SpecailTopicActivity.class, intent).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.tv_news_title);
		// The title stays empty until the reply has been handled, so waiting for non-empty text
		// waits for the reply.
		assertTrue(Backend.waitFor(() -> title.getText().length() > 0));
		assertEquals("2024合肥楼市面面观", title.getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.llv_listview);
		// The list has header or footer views, so its adapter is wrapped; getWrappedAdapter counts
		// only the five content rows.
		assertEquals(5, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	/** The customers screen's call (its success path is in MineHouseScreensTest): an error answer or a stopped server calls onFailed. */
	@Test
	public void handler3CallsOnFailedWhenTheRequestFails() {
		Listener error = new Listener();
		// An unknown command makes the backend answer an error, which handler 3 must turn into
		// onFailed rather than onSuccess.
		HttpUtil.post(params("noSuchCommand"), HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, error));
		assertTrue(Backend.waitFor(() -> error.done));
		assertTrue(error.failed);

		// With the server stopped, the same handler fails on the network instead, and
		// CustomersActivity shows this as its failure toast.
		replacement.Server.stop();
		try {
			AccountSteps.loggedIn("m1", "测试用户", "13800000001");
			Robolectric.buildActivity(CustomersActivity.class).setup();
			assertTrue(Backend.waitFor(() -> "获取数据失败".equals(AccountSteps.toast())));
		} finally {
			// Restarting in finally brings the server back even when an assertion above fails.
			Backend.restart();
		}
	}

	/**
	 * Builds the three form fields these calls send; only common changes between commands.
	 */
	private static RequestParams params(String common) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("classes", "appinterface");
		params.put("common", common);
		return params;
	}

	private static class Listener implements OnFinishedListener {
		/**
		 * Volatile so the polling in waitFor sees the handler's writes. done is set last in both
		 * callbacks, so data or failed is already written when done turns true.
		 */
		volatile boolean done, failed;
		Object data;

		@Override
		public <T> void onSuccess(T data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onFailed() {
			failed = true;
			done = true;
		}
	}
}
