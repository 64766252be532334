/*
 * Walks a password reset by SMS code. The test requests a code for a seeded member's phone, enters
 * the code the backend stored and moves to the new password screen. It tries mismatched and then
 * matching passwords, and finally checks the backend holds the new one.
 */
package com.orange.anhuipeople.activity.mine;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding a forgotten password by SMS code (the newer account API). */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void theSmsCodeLetsTheUserSetANewPassword() {
		ResetPwdActivity find = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(find, R.id.et_phone, "13800000002");
		click(find, R.id.btn_code);
		// The backend records each code it sends under the phone number, so the test reads the
		// real code instead of guessing one.
		assertTrue(Backend.waitFor(() -> replacement.Server.store().codes.containsKey("13800000002")));
		type(find, R.id.et_code, replacement.Server.store().codes.get("13800000002"));
		// the code is compared with the one the reply brought, once it has arrived
		assertTrue(Backend.waitFor(() -> {
			click(find, R.id.btn_next);
			return find.isFinishing();
		}));

		ResetSetPwdActivity set = next(find, ResetSetPwdActivity.class);
		type(set, R.id.et_first_pwd, "abc123");
		type(set, R.id.et_pwd, "abc124");
		click(set, R.id.btn_ok);
		// Mismatched entries are refused with a toast, and the screen stays open for the corrected
		// entry.
		assertEquals("密码不一致", toast());
		type(set, R.id.et_pwd, "abc123");
		click(set, R.id.btn_ok);
		assertTrue(Backend.waitFor(set::isFinishing));
		assertEquals("密码重置成功", toast());
		// The member's stored password must now be the one typed, showing the reset reached the
		// backend.
		assertEquals("abc123", replacement.Server.store().find("members", "phone", "13800000002").get("password").getAsString());
	}
}
