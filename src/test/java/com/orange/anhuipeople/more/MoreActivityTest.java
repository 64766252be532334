/*
 * Exercises the settings screen on Backend. settingsJob reaches MoreActivity through the shell's
 * drawer and works through its rows on one screen instance: text size, update check, about and
 * account security. Logout comes last because logging out hides rows the earlier steps click. The
 * feedback tests open YongHuFanKuiActivity from the settings screen. One reads the stored row from
 * Server.store(). The other points the feedback.url system property at a local HttpServer that
 * always answers an error code, and restores the property afterwards.
 */
package com.orange.anhuipeople.more;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.tapInDialog;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AboutActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.password.FindPwdPhoneActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import replacement.Reply;
import replacement.Server;
import replacement.Store;

/** Settings: font size, update check, about, account security, logout, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	/**
	 * Reads a TextView's current text, for labels that change after clicks, such as tv_textsize.
	 */
	private static String text(MoreActivity more, int id) {
		return ((TextView) more.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsJob() {
		// The member is seeded before MainActivity is built, so the header view held in nick
		// starts with this nickname; the same view object is checked again after logout.
		loggedIn("m1", "测试用户", "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView nick = (TextView) main.findViewById(R.id.tv_nick);
		assertEquals("测试用户", nick.getText().toString());
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		// Drawer position 3 is the entry that opens MoreActivity, as the next() assertion
		// confirms.
		drawer.performItemClick(null, 3, 3);
		MoreActivity more = next(main, MoreActivity.class);
		// Only the prefix is checked, so the assertion does not depend on the build's version
		// name.
		assertTrue(text(more, R.id.rl1_tv4).startsWith("当前版本:V"));

		click(more, R.id.tv_wdtextsize);
		ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_simplelist_list);
		// Position 2, the third size option, must store 130 and relabel the text-size row.
		sizes.performItemClick(null, 2, 2);
		assertEquals("130", sp("textSize"));
		assertEquals("大", text(more, R.id.tv_textsize));

		click(more, R.id.xw);
		// The update check answers asynchronously, hence waitFor on the toast text.
		assertTrue(Backend.waitFor(() -> "您的软件已是最新版本!".equals(toast())));

		click(more, R.id.tv_wdxc);
		AboutActivity about = next(more, AboutActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

		click(more, R.id.wddt);
		FindPwdPhoneActivity security = next(more, FindPwdPhoneActivity.class);
		// The account-security row reuses FindPwdPhoneActivity, told apart by the type extra set
		// to safe.
		assertEquals("safe", security.getIntent().getStringExtra("type"));

		click(more, R.id.btn_login);
		// Logout asks for confirmation first; nothing changes until tapInDialog picks the logout
		// button.
		tapInDialog("退出登录");
		assertEquals("0", sp("isLogin"));
		// The same MoreActivity instance is checked, so the rows must be hidden in place without
		// rebuilding the screen.
		assertEquals(View.GONE, more.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.wddt).getVisibility());
		// the shell's drawer no longer shows the member, and its header asks for a login
		assertEquals(main.getString(R.string.click_login), nick.getText().toString());
		// The nick view was captured before logout, so its new text shows that the live shell
		// refreshed its header. Clicking the header title then starts LoginActivity.
		click(main, R.id.drawer_title);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Feedback goes to the feedback address (a setting); an empty text is refused before sending. */
	@Test
	public void feedbackIsSentAndEmptyTextRefused() {
		// The form is opened without a loggedIn call.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, R.id.fc);
		YongHuFanKuiActivity feedback = next(more, YongHuFanKuiActivity.class);
		// An empty comment is refused locally: the toast must be showing as soon as the click
		// returns, with no server round trip.
		click(feedback, R.id.tv_submit_comment);
		assertEquals("内容不能为空", toast());

		type(feedback, R.id.et_comment, "字体再大一点");
		// The contact is typed with surrounding spaces, and the fuser check below expects it
		// stored trimmed.
		type(feedback, R.id.et_phoneandemail, " 13800000001 ");
		click(feedback, R.id.tv_submit_comment);
		assertTrue(Backend.waitFor(feedback::isFinishing));
		assertEquals("提交成功", toast());
		// Only the last feedbacks row is checked, since the submission just made is expected at
		// the end.
		List<JsonObject> rows = Server.store().t("feedbacks");
		assertEquals("字体再大一点", rows.get(rows.size() - 1).get("fconcent").getAsString());
		assertEquals("13800000001", rows.get(rows.size() - 1).get("fuser").getAsString());
	}

	/** A feedback address that answers with an error code: the failure is shown and the form stays open. */
	@Test
	public void feedbackRefusedByTheServerIsShownAsAFailure() throws Exception {
		// Port 0 on the loopback address lets the system pick a free port, read back below through
		// getAddress().
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path answers HTTP 200 with a JSON body carrying an error code, so the failure has
		// to be detected from the body, not the HTTP status.
		refusing.createContext("/", ex -> {
			byte[] reply = Store.GSON.toJson(Reply.code("9999", "服务繁忙")).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		refusing.start();
		// The previous value is kept so the finally block can put it back for the other tests.
		String address = System.getProperty("feedback.url");
		System.setProperty("feedback.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/omap/clientAction.do?");
		try {
			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			click(more, R.id.fc);
			YongHuFanKuiActivity feedback = next(more, YongHuFanKuiActivity.class);
			type(feedback, R.id.et_comment, "字体再大一点");
			click(feedback, R.id.tv_submit_comment);
			assertTrue(Backend.waitFor(() -> "提交失败".equals(toast())));
			assertFalse(feedback.isFinishing());
		} finally {
			System.setProperty("feedback.url", address);
			// stop(0) closes the server without waiting for exchanges still in progress.
			refusing.stop(0);
		}
	}
}
