package com.orange.anhuipeople.entity;

/**
 * A favourite record; only its city is read (queryCity).
 */
public class Collect {
	private String city;

	public String getCity() {
		return city;
	}
}
