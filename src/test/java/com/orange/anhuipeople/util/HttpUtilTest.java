package com.orange.anhuipeople.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.TagListActivity;
import com.orange.anhuipeople.entity.Special;
import com.orange.anhuipeople.entity.jsontype.RecommendReturnValue1;
import com.orange.anhuipeople.entity.jsontype.SpecialReturnValue1;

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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class)
				.putExtra("objid", "n1").putExtra("type", "public_newhouses");
		TagListActivity screen = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
		ViewGroup tags = (ViewGroup) screen.findViewById(R.id.taglist_flowlayout);
		assertTrue(Backend.waitFor(() -> tags.getChildCount() == 3));
		assertEquals("地铁沿线", ((TextView) tags.getChildAt(0)).getText().toString());
	}

	/** The special-topic screen's call: the parsed reply arrives as a message with the given what. */
	@Test
	public void handler2SendsTheParsedReply() {
		Object[] got = new Object[2];
		Handler handler = new Handler(Looper.getMainLooper(), m -> {
			got[0] = m.what;
			got[1] = m.obj;
			return true;
		});
		RequestParams params = params("querySpecial");
		params.put("articleid", "a19");
		params.put("page", "1");
		HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler2(SpecialReturnValue1.class, handler, 1));
		assertTrue(Backend.waitFor(() -> got[1] != null));
		assertEquals(1, got[0]);
		Special special = ((SpecialReturnValue1) got[1]).getJsondata().getRetVal();
		assertEquals("2024合肥楼市面面观", special.getStitle());
		assertEquals(5, special.getArList().size());
	}

	/** The customers screen's call: success parses, an error answer or a stopped server calls onFailed. */
	@Test
	public void handler3CallsOnFailedWhenTheRequestFails() throws Exception {
		Listener ok = new Listener();
		RequestParams params = params("queryRecommendCount");
		params.put("mid", "m1");
		HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, ok));
		assertTrue(Backend.waitFor(() -> ok.done));
		assertFalse(ok.failed);
		assertNotNull(((RecommendReturnValue1) ok.data).getJsondata().getList());

		Listener error = new Listener();
		HttpUtil.post(params("noSuchCommand"), HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, error));
		assertTrue(Backend.waitFor(() -> error.done));
		assertTrue(error.failed);

		replacement.Server.stop();
		try {
			Listener down = new Listener();
			HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler3(RecommendReturnValue1.class, down));
			assertTrue(Backend.waitFor(() -> down.done));
			assertTrue(down.failed);
		} finally {
			Backend.restart();
		}
	}

	private static RequestParams params(String common) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("classes", "appinterface");
		params.put("common", common);
		return params;
	}

	private static class Listener implements OnFinishedListener {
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
