package com.orange.anhuipeople.app;

/** State shared by the screens of one run. */
public class AppSession {

	/** The last SMS code the server sent for sign-up; checked locally. */
	public static String verifyCode;
}
