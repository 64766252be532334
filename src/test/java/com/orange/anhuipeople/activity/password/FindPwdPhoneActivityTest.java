/*
 * Walks password recovery by SMS code. askCode starts from LoginActivity with the phone typed,
 * opens FindPwdPhoneActivity through 忘记密码, checks the phone was carried over, and confirms sending
 * the code in the dialog. The code the app stores under the verification preference is what the
 * tests type on ResetPwdPhoneActivity. The first test resets member 13800000002's password, then
 * logs in with the new one and is refused with the old one. The second covers an unknown phone, a
 * wrong code, mismatched passwords and a code with a trailing space.
 */
package com.orange.anhuipeople.activity.password;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.tapInDialog;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Recovering a forgotten password by SMS code, from the login screen's 忘记密码. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https login: with Conscrypt the JDK's TLS fails to start
public class FindPwdPhoneActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	/**
	 * Returns as soon as the dialog is confirmed, without waiting for the server. Each caller
	 * waits for the outcome it expects.
	 */
	private static FindPwdPhoneActivity askCode(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, phone);
		click(login, R.id.tv_forget);
		FindPwdPhoneActivity find = next(login, FindPwdPhoneActivity.class);
		assertEquals(phone, ((TextView) find.findViewById(R.id.findpwdphone_et_phone)).getText().toString());
		click(find, R.id.newheaderbar_rightBtn);
		tapInDialog("确认");
		return find;
	}

	@Test
	public void newPasswordLogsInAndTheOldOneNoLonger() {
		FindPwdPhoneActivity find = askCode("13800000002");
		// peek leaves the started intent in place, so next can still take it.
		assertTrue(Backend.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null));
		ResetPwdPhoneActivity reset = next(find, ResetPwdPhoneActivity.class);
		type(reset, R.id.resetpwdphone_et_validatecode, sp("verification"));
		type(reset, R.id.resetpwdphone_et_newpwd, "abcdef");
		type(reset, R.id.resetpwdphone_et_renewpwd, "abcdef");
		click(reset, R.id.newheaderbar_rightBtn);
		// After the reset, the new password is saved as jzpassWord.
		assertTrue(Backend.waitFor(() -> "abcdef".equals(sp("jzpassWord"))));
		tapInDialog("登录");
		// Answering 登录 in the success dialog also finishes the recovery screen.
		assertTrue(find.isFinishing());

		LoginActivity login = next(reset, LoginActivity.class);
		// The login screen opens filled with the phone and the new password.
		assertEquals("13800000002", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
		assertEquals("abcdef", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(login::isFinishing));
		assertEquals("1", sp("isLogin"));
		// The login belongs to the member whose name is 李华.
		assertEquals("李华", sp("name"));

		LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(old, R.id.et_username, "13800000002");
		type(old, R.id.et_password, "654321");
		click(old, R.id.btn_login);
		// The old password is refused by the server.
		assertTrue(Backend.waitFor(() -> "用户名或密码错误!".equals(toast())));
	}

	/** An unknown phone gets no code; on the reset screen the code and the repeated password are checked. */
	@Test
	public void unknownPhoneWrongCodeAndMismatchAreRefused() {
		FindPwdPhoneActivity find = askCode("13711112222");
		assertTrue(Backend.waitFor(() -> "该手机号码不可用或已被禁用，请重新输入！".equals(toast())));
		// Nothing opens for a phone the server does not accept.
		assertNull(shadowOf(find).getNextStartedActivity());

		FindPwdPhoneActivity known = askCode("13800000001");
		assertTrue(Backend.waitFor(() -> shadowOf(known).peekNextStartedActivity() != null));
		ResetPwdPhoneActivity reset = next(known, ResetPwdPhoneActivity.class);
		// A five-digit value, which can never equal the stored code.
		type(reset, R.id.resetpwdphone_et_validatecode, "12345");
		click(reset, R.id.newheaderbar_rightBtn);
		assertEquals("验证码错误,请重新输入！", toast());
		type(reset, R.id.resetpwdphone_et_validatecode, sp("verification"));
		type(reset, R.id.resetpwdphone_et_newpwd, "abcdef");
		type(reset, R.id.resetpwdphone_et_renewpwd, "abcdeg");
		click(reset, R.id.newheaderbar_rightBtn);
		assertEquals("两次输入的密码不一致", toast());
		// The right code with a trailing space is taken as the right code.
		type(reset, R.id.resetpwdphone_et_validatecode, sp("verification") + " ");
		click(reset, R.id.newheaderbar_rightBtn);
		// The mismatch toast shows the code check passed, since the passwords are still abcdef and
		// abcdeg.
		assertEquals("两次输入的密码不一致", toast());
	}
}
