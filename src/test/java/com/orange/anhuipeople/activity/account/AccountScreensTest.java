/*
 * Drives the sign-in, sign-up and password-change screens under Robolectric against the backend
 * that the class restarts once. Each test builds its activity and fills fields with type. It
 * presses buttons with click and then polls Backend.waitFor until the asynchronous answer shows up
 * as a toast, a finishing screen or a stored value. After that it checks the values sp gives back
 * and, for sign-up and the password change, the member record in the server's store.
 */
package com.orange.anhuipeople.activity.account;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.app.AppSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The newer account screens against the account API: sign-in, sign-up, and a password change that signs out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@BeforeClass
	public static void server() {
		// This runs once for the whole class, so data one test writes stays for the tests after
		// it, such as a new member or a changed password.
		Backend.restart();
	}

	@Test
	public void signInKeepsTheMember() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_user, "13800000001");
		type(login, R.id.login_et_pwd, "12345");
		click(login, R.id.btn_login);
		// A five-character password gets this toast straight away, with no polling, so it is
		// refused before any answer from the server is awaited.
		assertEquals("密码不能小于6位", toast());
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.btn_login);
		// The screen finishes only after the server answers; a false result from waitFor fails the
		// assert.
		assertTrue(Backend.waitFor(login::isFinishing));
		assertEquals("登录成功", toast());
		// After sign-in, sp must give isLogin "1" together with the member id and the phone that
		// was typed.
		assertEquals("1", sp("isLogin"));
		assertEquals("m1", sp("mid"));
		assertEquals("13800000001", sp("phone"));
	}

	/** The first sign-in shows its dialog; cancelling it keeps the user signed out. */
	@Test
	public void aCancelledSignInKeepsTheUserOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_et_user, "13800000001");
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.btn_login);
		// getLatestDialog returns the last dialog Robolectric recorded, so the null check fails
		// the test if clicking showed none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		dialog.cancel();
		// Cancelling the dialog has to produce this toast, and the sign-in is abandoned.
		assertTrue(Backend.waitFor(() -> "取消授权".equals(toast())));
		// a second attempt with a wrong password: its answer comes after the cancelled one's
		type(login, R.id.login_et_pwd, "654321");
		click(login, R.id.btn_login);
		// Once this toast appears, the second request has been answered. The screen is still open
		// and isLogin is still empty, which shows that neither attempt signed the user in.
		assertTrue(Backend.waitFor(() -> "手机号或密码错误!".equals(toast())));
		assertFalse(login.isFinishing());
		// isLogin stays empty here, unlike the "0" that a sign-out leaves in
		// aChangedPasswordSignsTheUserOut.
		assertEquals("", sp("isLogin"));
	}

	/** Sign-up: the SMS code, then the password on the next screen; the new member is signed in. */
	@Test
	public void signUpWithTheSmsCode() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phone_input, "13900000009");
		click(register, R.id.btn_send_code);
		// The server's answer puts the code in AppSession.verifyCode, and the test reads it from
		// there rather than from a message.
		assertTrue(Backend.waitFor(() -> AppSession.verifyCode != null));
		type(register, R.id.code_input, AppSession.verifyCode);
		click(register, R.id.next_button);
		// Robolectric only records an activity started for a result, so SetPwdActivity is built
		// here from the recorded intent.
		Intent toSetPwd = shadowOf(register).getNextStartedActivityForResult().intent;
		SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, toSetPwd).setup().get();
		type(setPwd, R.id.set_pwd_input, "abc123");
		type(setPwd, R.id.confirm_input, "abc123");
		click(setPwd, R.id.next_button);
		assertTrue(setPwd.isFinishing());
		// Results are not passed between activities built by hand, so the result SetPwdActivity
		// set is delivered to the register screen here; only after that does the register screen
		// finish.
		shadowOf(register).receiveResult(toSetPwd, Activity.RESULT_OK, shadowOf(setPwd).getResultIntent());
		assertTrue(Backend.waitFor(register::isFinishing));
		assertEquals("注册成功！", toast());
		// The store finds the new member by phone. Its password is kept exactly as typed, and its
		// generated mid is the one the session signed in with.
		JsonObject member = replacement.Server.store().find("members", "phone", "13900000009");
		assertEquals("abc123", member.get("password").getAsString());
		assertEquals(member.get("mid").getAsString(), sp("mid"));
		assertEquals("1", sp("isLogin"));
	}

	@Test
	public void aChangedPasswordSignsTheUserOut() {
		// loggedIn puts m2 in the session without the login screen, and the old password typed
		// below must match m2's seeded one.
		loggedIn("m2", "", "13800000002");
		AlterPwdActivity alter = Robolectric.buildActivity(AlterPwdActivity.class).setup().get();
		type(alter, R.id.et_pwd_old, "654321");
		type(alter, R.id.et_pwd_new, "abc123");
		type(alter, R.id.et_pwd_new_again, "abc123");
		click(alter, R.id.btn_changePwdOk);
		assertTrue(Backend.waitFor(alter::isFinishing));
		// Signing out leaves isLogin "0" and an empty mid, while the store already holds the new
		// password.
		assertEquals("0", sp("isLogin"));
		assertEquals("", sp("mid"));
		assertEquals("abc123", replacement.Server.store().find("members", "mid", "m2").get("password").getAsString());
	}
}
