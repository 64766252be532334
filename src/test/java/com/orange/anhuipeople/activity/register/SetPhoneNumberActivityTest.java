/*
 * Drives the phone-binding screen against Backend. One test follows a member with an empty phone
 * from the sell screen's publish button into SetPhoneNumberActivity, requests a code, submits it
 * and checks sp("phone"), then shows that a second request for the same number is refused. The
 * other test changes the number after requesting a code, and expects that submission to be
 * rejected.
 */
package com.orange.anhuipeople.activity.register;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dormetec.activity.house.SellHouseActivity;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A QQ member without a phone who wants to sell is sent to bind one. */
@RunWith(RobolectricTestRunner.class)
public class SetPhoneNumberActivityTest {

	/**
	 * This runs once for the class, not between tests, which is why the tests use different
	 * numbers: 13700000123, then 13700000124 and 13700000125.
	 */
	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void thirdPartyMemberBindsAPhone() {
		// The empty last argument is what the publish click below relies on to lead to
		// SetPhoneNumberActivity, as the next() check asserts.
		loggedIn("m6", "QQ用户", "");
		SellHouseActivity sell = Robolectric.buildActivity(SellHouseActivity.class,
				new Intent().putExtra("area", "庐阳区")).setup().get();
		click(sell, R.id.btn_publish);
		SetPhoneNumberActivity set = next(sell, SetPhoneNumberActivity.class);
		assertEquals("联系方式", ((TextView) set.findViewById(R.id.newheaderbar_title)).getText().toString());
		type(set, R.id.et_username, "13700000123");
		click(set, R.id.tv_virifycode);
		// The code comes back asynchronously, so waitFor polls until sp("verification") is
		// non-empty, and the test types back that same value instead of a fixed code.
		assertTrue(Backend.waitFor(() -> !sp("verification").isEmpty()));
		type(set, R.id.et_password, sp("verification"));
		click(set, R.id.bt_nextstep);
		// Success shows as the screen finishing; the toast and the stored phone are read only
		// after this wait.
		assertTrue(Backend.waitFor(set::isFinishing));
		assertEquals("手机号修改成功", toast());
		assertEquals("13700000123", sp("phone"));

		// the server keeps it: the number is now taken
		SetPhoneNumberActivity again = Robolectric.buildActivity(SetPhoneNumberActivity.class).setup().get();
		type(again, R.id.et_username, "13700000123");
		click(again, R.id.tv_virifycode);
		// The refusal comes on the code request itself, so the toast is awaited right after
		// clicking tv_virifycode, before any code is typed.
		assertTrue(Backend.waitFor(() -> "该手机号码不可用或已被注册".equals(toast())));
	}

	@Test
	public void aCodeSentToOneNumberBindsNoOther() {
		loggedIn("m6", "QQ用户", "");
		SetPhoneNumberActivity set = Robolectric.buildActivity(SetPhoneNumberActivity.class).setup().get();
		type(set, R.id.et_username, "13700000124");
		click(set, R.id.tv_virifycode);
		assertTrue(Backend.waitFor(() -> !sp("verification").isEmpty()));
		// The code just sent belongs to 13700000124, so submitting it with 13700000125 must give
		// the error toast and leave the screen open.
		type(set, R.id.et_username, "13700000125");
		type(set, R.id.et_password, sp("verification"));
		click(set, R.id.bt_nextstep);
		// No waitFor here: the error toast must already be showing when the click returns.
		assertEquals("验证码错误", toast());
		assertFalse(set.isFinishing());
	}
}
