package com.orange.anhuipeople.entity;

/**
 * A server reply: the ReturnValue under the jsondata key.
 */
public class ReturnValuePackage<T> {
	private ReturnValue<T> jsondata;

	public ReturnValue<T> getJsondata() {
		return jsondata;
	}
}
