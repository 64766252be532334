package com.orange.anhuipeople.entity;

/**
 * One advertisement; url is a full image URL.
 */
public class Ad {
	private String url;

	public String getUrl() {
		return url;
	}
}
