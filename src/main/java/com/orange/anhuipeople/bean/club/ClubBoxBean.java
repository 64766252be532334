/*
 * Describes one entry of ClubBean's boxBeans list: an id, a name, people_num text, a thumbnail, a
 * list of image strings and an int price, each stored and returned as given.
 */
package com.orange.anhuipeople.bean.club;

import java.util.List;

public class ClubBoxBean  {
	/**
	 * 包间实体
	 */
	// 包房信息
	private String boxid;
	private String name;
	/**
	 * people_num is kept as text, not a number, so any numeric comparison needs parsing by the
	 * caller.
	 */
	private String people_num;
	private String thumbnail;           //缩略图
	private List<String> imgs;            //详情图
	private int price;
	
	
	public ClubBoxBean() {
		super();
	}
	/**
	 * imgs is stored as the given reference, so the caller's list and this bean share any later
	 * changes.
	 */
	public ClubBoxBean(String boxid, String name, String people_num,
			String thumbnail, List<String> imgs, int price) {
		super();
		this.boxid = boxid;
		this.name = name;
		this.people_num = people_num;
		this.thumbnail = thumbnail;
		this.imgs = imgs;
		this.price = price;
	}
	public String getBoxid() {
		return boxid;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public String getName() {
		return name;
	}
	public String getPeople_num() {
		return people_num;
	}
	public int getPrice() {
		return price;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	
	
	
}
