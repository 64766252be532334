/*
 * Callback pair for reporting a third-party sign-in or sign-up result.
 */
package com.orange.anhuipeople.activity.thirdpart;

import java.util.HashMap;

public interface OnLoginListener {

	boolean onSignin(String userId, HashMap<String, Object> userInfo);

	boolean onSignUp(UserInfo userInfo);
}
