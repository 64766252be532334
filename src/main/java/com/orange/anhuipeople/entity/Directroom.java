/*
 * Holds one live-room message: its text, an optional single image, an image list, the time and the
 * sender. The fields are filled by reflection and only read back.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * One message of a live room.
 */
public class Directroom {
	private String content;
	private String img;
	private List<String> listimg;
	private String opttime;
	private String optuser;

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public List<String> getListimg() {
		return listimg;
	}

	public String getOpttime() {
		return opttime;
	}

	public String getOptuser() {
		return optuser;
	}
}
