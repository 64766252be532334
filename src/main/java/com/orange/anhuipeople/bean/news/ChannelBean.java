/*
 * Holds one channel's id, title and integer type, with the five TYPE_ constants naming the type
 * codes 0 to 4. Neither the constructor nor setType checks the value, so any int is stored as
 * given.
 */
package com.orange.anhuipeople.bean.news;

public class ChannelBean {
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_LIVE = 1;
	public static final int TYPE_SPECIAL = 2;
	public static final int TYPE_AD = 3;
	public static final int TYPE_RECOMMEND = 4;

	private String channelid, title;
	private int type;

	public ChannelBean() {
	}

	public ChannelBean(String channelid, int type, String title) {
		this.channelid = channelid;
		this.type = type;
		this.title = title;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
