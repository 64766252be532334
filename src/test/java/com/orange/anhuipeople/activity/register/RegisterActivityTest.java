/*
 * Covers member registration. openRegister reaches RegisterActivity from the login screen's
 * register link. getCode asks for an SMS code and waits until either the stored verification value
 * changes or a new toast appears, so it returns whether the server sent the code or refused. The
 * first test registers a new phone and logs in with the chosen password. The second checks the
 * refusals on each screen. The last two drive RegisterPhoneActivity directly.
 */
package com.orange.anhuipeople.activity.register;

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

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.orange.anhuipeople.AccountSteps;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.dialog.WebDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering with phone, SMS code and password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https login: with Conscrypt the JDK's TLS fails to start
public class RegisterActivityTest {

	@BeforeClass
	public static void server() {
		// The server is restarted once for the class, so each test uses its own new phone number.
		Backend.restart();
	}

	private static RegisterActivity openRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_register);
		return next(login, RegisterActivity.class);
	}

	/** The code the server sent (the SMS) is what the user types. */
	private static void getCode(RegisterActivity reg, String phone) {
		type(reg, R.id.et_username, phone);
		// Saving the old code and toast count lets the wait tell a new outcome from what earlier
		// calls left behind.
		String before = sp("verification");
		int toasts = ShadowToast.shownToastCount();
		click(reg, R.id.tv_virifycode);
		// The wait is not asserted. Callers check the toast or the code themselves.
		Backend.waitFor(() -> !sp("verification").equals(before) || ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void newMemberRegistersThenLogsIn() {
		RegisterActivity reg = openRegister();
		getCode(reg, "13700000009");
		// The code has four characters.
		assertEquals(4, sp("verification").length());
		// et_password on this screen is the field the code goes into.
		type(reg, R.id.et_password, sp("verification"));
		click(reg, R.id.bt_nextstep);

		SetPasswordActivity setPwd = next(reg, SetPasswordActivity.class);
		type(setPwd, R.id.et_password, "abc123");
		type(setPwd, R.id.et_repassword, "abc123");
		click(setPwd, R.id.bt_register);
		assertTrue(Backend.waitFor(setPwd::isFinishing));
		assertEquals("注册成功", toast());
		// Finishing registration closes the first step as well.
		assertTrue(reg.isFinishing());
		// Registration already stores the new member's id, and the login below keeps the same one.
		String mid = sp("mid");
		assertFalse(mid.isEmpty());

		LoginActivity login = next(setPwd, LoginActivity.class);
		assertEquals("13700000009", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
		type(login, R.id.et_password, "abc123");
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(login::isFinishing));
		assertEquals("1", sp("isLogin"));
		assertEquals(mid, sp("mid"));
	}

	/** A registered phone gets no code; a wrong code doesn't pass; passwords must be 6+ and match. */
	@Test
	public void refusesUsedPhoneWrongCodeAndBadPassword() {
		RegisterActivity reg = openRegister();
		getCode(reg, "13800000001");
		assertEquals("该手机号码不可用或已被注册", toast());
		// The code button keeps its initial label when the phone is refused.
		assertEquals("获取验证码", ((TextView) reg.findViewById(R.id.tv_virifycode)).getText().toString());

		getCode(reg, "13700000010");
		// Types a four-digit code that cannot match. For example, if the real code is 0000 it
		// types 1111, otherwise 0000.
		type(reg, R.id.et_password, "0000".equals(sp("verification")) ? "1111" : "0000");
		click(reg, R.id.bt_nextstep);
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(reg).getNextStartedActivity());

		// Opened directly, with no phone or code passed on, to reach only its password checks.
		SetPasswordActivity setPwd = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		type(setPwd, R.id.et_password, "abc12");
		type(setPwd, R.id.et_repassword, "abc12");
		click(setPwd, R.id.bt_register);
		// Five characters are refused as too short, so at least six are needed.
		assertEquals("密码长度不够", toast());
		type(setPwd, R.id.et_password, "abc123");
		type(setPwd, R.id.et_repassword, "abc124");
		click(setPwd, R.id.bt_register);
		assertEquals("密码不相等", toast());
		// After both refusals the screen stays open.
		assertFalse(setPwd.isFinishing());
	}

	/** The phone-first register screen: once the code is sent, step 2 asks for it. */
	@Test
	public void phoneScreenGoesOnToTheCodeStep() {
		RegisterPhoneActivity reg = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		type(reg, R.id.reg_phone_et_phone, "13700000019");
		AccountSteps.tapText(reg.getWindow().getDecorView(), "下一步");
		AccountSteps.tapInDialog("确认");
		// The wait is not asserted. next below fails if nothing was started.
		Backend.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		RegisterVerifyActivity verify = next(reg, RegisterVerifyActivity.class);
		// The verify step shows the phone number at the end of its text.
		assertTrue(((TextView) verify.findViewById(R.id.reg_verify_htv_phonenumber)).getText().toString().endsWith("13700000019"));
	}

	/** The phone-first register screen (nothing opens it): its note links to the user agreement. */
	@Test
	public void phoneScreenLinksTheAgreement() {
		RegisterPhoneActivity reg = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
		TextView note = (TextView) reg.findViewById(R.id.reg_phone_htv_note);
		Spanned text = (Spanned) note.getText();
		// Takes the note's first clickable span, whose text is the agreement title.
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
		link.onClick(note);
		// Clicking the link shows the agreement in a WebDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
