/*
 * Holds one search keyword with a getter and setter; nothing checks it, so key may be null or
 * empty.
 */
package com.orange.anhuipeople.entity;

/**
 * One saved search keyword.
 */
public class QueryHistory {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
