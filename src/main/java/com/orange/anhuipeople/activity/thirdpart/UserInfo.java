package com.orange.anhuipeople.activity.thirdpart;

/**
 * User data handed to OnLoginListener.onSignUp after a third-party login.
 */
public class UserInfo {
}
