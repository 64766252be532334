/*
 * Holds one saved search's id and its city, area, acreage, room, hall, guard and price filters,
 * all as strings with getters only, so each stays null unless filled reflectively.
 */
package com.orange.anhuipeople.activity.house;

/**
 * A saved custom house search.
 */
public class Customization {
	private String cid;
	private String city;
	private String area;
	private String acreage;
	private String room;
	private String hall;
	private String guard;
	private String price;

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAcreage() {
		return acreage;
	}

	public String getRoom() {
		return room;
	}

	public String getHall() {
		return hall;
	}

	public String getGuard() {
		return guard;
	}

	public String getPrice() {
		return price;
	}
}
