/*
 * Carries one picture for upload as its file name and Base64 text. Both are set either through the
 * two-argument constructor or, after the empty constructor, through the setters.
 */
package com.orange.anhuipeople.entity;

/**
 * One uploaded picture: file name and Base64 content.
 */
public class CommentPicInfo {
	private String name;
	private String content;

	public CommentPicInfo() {
	}

	public CommentPicInfo(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
