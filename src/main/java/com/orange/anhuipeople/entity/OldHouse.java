/*
 * Plain data for one second-hand house listing, with one getter per field and no setters or
 * constructor, so its values arrive by means other than its own methods, such as reflection. Every
 * field, price and size included, is kept as text, and callers parse numbers themselves. The list
 * field carries the listing's pictures as FileBean items.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * A second-hand house listing; list holds its pictures.
 */
public class OldHouse {
	private String oid;
	private String cid;
	private String cname;
	private String title;
	private String ico;
	private String area;
	private String location;
	/**
	 * Price is a string, so it sorts and compares as text unless a caller parses it.
	 */
	private String price;
	private String room;
	private String hall;
	private String guard;
	private String size;
	private String floor;
	private String fnumber;
	private String decoration;
	private String orientation;
	private String listing;
	private String feature;
	private String exaopttion;
	private String exastatus;
	private String xiaoqusta;
	private String opttime;
	/**
	 * getList hands back this reference as it is, so callers see null when the listing came
	 * without pictures.
	 */
	private List<FileBean> list;

	public String getOid() {
		return oid;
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

	public String getArea() {
		return area;
	}

	public String getLocation() {
		return location;
	}

	public String getPrice() {
		return price;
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

	public String getSize() {
		return size;
	}

	public String getFloor() {
		return floor;
	}

	public String getFnumber() {
		return fnumber;
	}

	public String getDecoration() {
		return decoration;
	}

	public String getOrientation() {
		return orientation;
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

	public List<FileBean> getList() {
		return list;
	}
}
