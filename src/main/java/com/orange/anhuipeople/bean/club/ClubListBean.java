/*
 * Holds a reduced set of club fields next to ClubBean: it shares clubid, name, distance,
 * thumbnail, price, work_time and saleCount, adds nearby and title, and leaves out describe,
 * longitude, latitude, location, subscribetime, subscribephone, imgs and boxBeans. Like the other
 * beans it only stores and returns values, with no checks or derived data.
 */
package com.orange.anhuipeople.bean.club;

import java.util.List;

public class ClubListBean {
	/**
	 * 娱乐会所列表
	 */
	private String clubid;
	private String name;
	private String distance;
	private String nearby;
	private String title;
	/**
	 * The activity list is named activityBeans here but activities in ClubBean, so code filling
	 * one from the other must use getActivities and setActivityBeans rather than matching names.
	 */
	private List<ClubActivityBean> activityBeans;
	private String thumbnail;
	private int price;
	private String work_time;
	private int saleCount;
	
	
	public ClubListBean() {
		super();
	}
	/**
	 * Arguments follow field order exactly, unlike ClubBean's constructor; the activityBeans list
	 * is stored by reference, not copied.
	 */
	public ClubListBean(String clubid, String name, String distance,
			String nearby, String title,
			List<ClubActivityBean> activityBeans, String thumbnail, int price,
			String work_time, int saleCount) {
		super();
		this.clubid = clubid;
		this.name = name;
		this.distance = distance;
		this.nearby = nearby;
		this.title = title;
		this.activityBeans = activityBeans;
		this.thumbnail = thumbnail;
		this.price = price;
		this.work_time = work_time;
		this.saleCount = saleCount;
	}
	public List<ClubActivityBean> getActivityBeans() {
		return activityBeans;
	}
	public String getClubid() {
		return clubid;
	}
	public String getDistance() {
		return distance;
	}
	public String getName() {
		return name;
	}
	public String getNearby() {
		return nearby;
	}
	public int getPrice() {
		return price;
	}
	public int getSaleCount() {
		return saleCount;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getTitle() {
		return title;
	}
	public String getWork_time() {
		return work_time;
	}
	public void setActivityBeans(List<ClubActivityBean> activityBeans) {
		this.activityBeans = activityBeans;
	}
	public void setClubid(String clubid) {
		this.clubid = clubid;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNearby(String nearby) {
		this.nearby = nearby;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}
	
	
	
}
