package com.orange.anhuipeople.activity;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.NewPersonDynamicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Logging in with phone and password, and what the login screen refuses. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https login: with Conscrypt the JDK's TLS fails to start
public class LoginActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	/** The dynamics screen's 登录 link opens the login; after it the screen's header shows the user. */
	@Test
	public void loginSavesTheUserAndRefreshesTheAskingScreen() {
		NewPersonDynamicActivity dynamics = Robolectric.buildActivity(NewPersonDynamicActivity.class).setup().get();
		ListView list = (ListView) dynamics.findViewById(R.id.lv_dynamic);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.denglv).performClick();

		LoginActivity login = next(dynamics, LoginActivity.class);
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(login::isFinishing));

		assertEquals("1", sp("isLogin"));
		assertEquals("m1", sp("mid"));
		assertEquals("123456", sp("jzpassWord"));
		Backend.waitFor(() -> list.getChildAt(0).findViewById(R.id.user_name) != null);
		assertEquals("测试用户", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
		assertEquals("138****0001", ((TextView) list.getChildAt(0).findViewById(R.id.user_tel)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheMessageAndKeepsTheUserOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "000000");
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(() -> "用户名或密码错误!".equals(toast())));
		assertFalse(login.isFinishing());
		assertEquals("", sp("isLogin"));
	}

	/** A phone number typed with a trailing space logs in as without it. */
	@Test
	public void phoneWithATrailingSpaceLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "13800000001 ");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(login::isFinishing));
		assertEquals("m1", sp("mid"));
	}

	/** A malformed phone or a too short password is refused before anything is sent. */
	@Test
	public void badPhoneOrShortPasswordIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "1380000");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		assertEquals("手机号码格式不正确", toast());
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "123");
		click(login, R.id.btn_login);
		assertEquals("密码不能小于4位", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
	}

	/** QQ sign-in goes through ShareSDK, whose stand-in can't reach QQ: the screen says it failed. */
	@Test
	public void qqSignInFailureIsShown() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_qq_login);
		assertTrue(Backend.waitFor(() -> "授权失败".equals(toast())));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", sp("isLogin"));
	}
}
