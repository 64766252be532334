package com.orange.anhuipeople.entity;

/**
 * Reply of writeVerification: status 1 means the code was sent.
 */
public class UserData {
	private int status;
	private String verification;

	public int getStatus() {
		return status;
	}

	public String getVerification() {
		return verification;
	}
}
