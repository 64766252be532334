/*
 * Read-only holder of one rental listing: the fields have no setters, so they are filled by
 * reflection, as a JSON mapper does, and then read through the getters. Every value, rent and size
 * included, arrives and stays a string. The community link is kept both as cid and as cname.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * A rental listing (whole or shared). rid also serves as the favourite id in queryFavorite replies.
 */
public class Houserentals {
	private String rid;
	private String cid;
	private String cname;
	private String title;
	/**
	 * ico is a single picture name, while img is a list of them; the getter hands back the list
	 * itself, not a copy.
	 */
	private String ico;
	private List<String> img;
	private String area;
	private String location;
	/**
	 * rent and size stay text, so parse them before sorting or comparing: as strings, "800" is
	 * greater than "1200".
	 */
	private String rent;
	private String room;
	private String roomn;
	private String hall;
	private String guard;
	private String size;
	private String floor;
	private String fnumber;
	private String ban;
	private String decoration;
	private String orientation;
	private String payment;
	private String roommate;
	private String theway;
	private String listing;
	private String feature;
	/**
	 * exaopttion and exastatus are kept exactly as sent; nothing here checks their values.
	 */
	private String exaopttion;
	private String exastatus;
	private String xiaoqusta;
	private String opttime;

	public String getRid() {
		return rid;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getTitle() {
		return title;
	}

	public String getIco() {
		return ico;
	}

	public List<String> getImg() {
		return img;
	}

	public String getArea() {
		return area;
	}

	public String getLocation() {
		return location;
	}

	public String getRent() {
		return rent;
	}

	public String getRoom() {
		return room;
	}

	public String getRoomn() {
		return roomn;
	}

	public String getHall() {
		return hall;
	}

	public String getGuard() {
		return guard;
	}

	public String getSize() {
		return size;
	}

	public String getFloor() {
		return floor;
	}

	public String getFnumber() {
		return fnumber;
	}

	public String getBan() {
		return ban;
	}

	public String getDecoration() {
		return decoration;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getPayment() {
		return payment;
	}

	public String getRoommate() {
		return roommate;
	}

	public String getTheway() {
		return theway;
	}

	public String getListing() {
		return listing;
	}

	public String getFeature() {
		return feature;
	}

	public String getExaopttion() {
		return exaopttion;
	}

	public String getExastatus() {
		return exastatus;
	}

	public String getXiaoqusta() {
		return xiaoqusta;
	}

	public String getOpttime() {
		return opttime;
	}
}
