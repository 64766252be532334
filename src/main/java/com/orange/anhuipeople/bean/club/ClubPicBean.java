/*
 * Groups a picid, a name and a list of image strings, filled by the three-argument constructor or
 * the setters.
 */
package com.orange.anhuipeople.bean.club;

import java.util.List;

public class ClubPicBean  {
	/**
	 * 会所图片实体
	 */
	private String picid;
	private String name;
	private List<String> imgs;
	public ClubPicBean() {
		super();
	}
	/**
	 * imgs is kept as the passed reference, so later edits to that list show through getImgs.
	 */
	public ClubPicBean(String picid, String name, List<String> imgs) {
		super();
		this.picid = picid;
		this.name = name;
		this.imgs = imgs;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public String getName() {
		return name;
	}
	public String getPicid() {
		return picid;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	
}
