package com.orange.anhuipeople.activity.account;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.sp;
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

/** Changing the password (the newer account API) signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class AlterPwdActivityTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void aChangedPasswordSignsTheUserOut() {
		loggedIn("m1", "测试用户", "13800000001");
		AlterPwdActivity alter = Robolectric.buildActivity(AlterPwdActivity.class).setup().get();
		type(alter, R.id.et_pwd_old, "123456");
		type(alter, R.id.et_pwd_new, "abc123");
		type(alter, R.id.et_pwd_new_again, "abc123");
		click(alter, R.id.btn_changePwdOk);
		assertTrue(Backend.waitFor(alter::isFinishing));
		assertEquals("0", sp("isLogin"));
		assertEquals("", sp("mid"));
		assertEquals("abc123", replacement.Server.store().find("members", "mid", "m1").get("password").getAsString());
	}
}
