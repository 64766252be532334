/*
 * Holds a commenter's name, text, image and time as strings, and has no setters or constructor, so
 * the fields stay null unless filled reflectively.
 */
package com.orange.anhuipeople.activity.house;

/**
 * A comment on an apartment type.
 */
public class ApartComment {
	private String name;
	private String content;
	private String img;
	private String opttime;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getOpttime() {
		return opttime;
	}
}
