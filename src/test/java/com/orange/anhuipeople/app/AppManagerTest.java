/*
 * Calls the login endpoint through AppManager's API, maps each reply through unwrapResult and
 * blocks for the first emission. The seeded phone with the right password yields a list whose
 * first member is m1. A wrong password yields an empty list rather than an error.
 */
package com.orange.anhuipeople.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.entity.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account API, called and unwrapped as the account login screen does it. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void loginAnswersTheMemberOnlyForTheRightPassword() {
		AppManager app = AppManager.getInstance();
		List<Member> ok = app.getApi().login("13800000001", "123456").map(app::unwrapResult).toBlocking().first();
		assertEquals("m1", ok.get(0).getMid());
		List<Member> wrong = app.getApi().login("13800000001", "000000").map(app::unwrapResult).toBlocking().first();
		assertTrue(wrong.isEmpty());
	}
}
