/*
 * Read-only holder of one house row: the private fields have no setters, so they are filled only
 * by reflection, as a JSON mapper does, and are read through the getters. All values, numbers
 * included, stay strings as sent.
 */
package com.orange.anhuipeople.entity;

/**
 * A house of any kind in a search result or special list: type 0 new, 1 second-hand, 2 rental.
 */
public class AppHouse {
	private String id;
	/**
	 * Compare type as a string, for example "1" for second-hand; it is never parsed here.
	 */
	private String type;
	private String title;
	private String cname;
	private String filename;
	private String address;
	private String area;
	private String location;
	/**
	 * price and size stay text, so parse them before comparing numerically: as strings, "800"
	 * sorts after "1200".
	 */
	private String price;
	private String room;
	private String hall;
	private String guard;
	private String size;
	private String decoration;
	private String feature;
	private String issale;
	private String oretail;
	private String represent;
	private String theway;
	private String show;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCname() {
		return cname;
	}

	public String getFilename() {
		return filename;
	}

	public String getAddress() {
		return address;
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

	public String getDecoration() {
		return decoration;
	}

	public String getFeature() {
		return feature;
	}

	public String getIssale() {
		return issale;
	}

	public String getOretail() {
		return oretail;
	}

	public String getRepresent() {
		return represent;
	}

	public String getTheway() {
		return theway;
	}

	public String getShow() {
		return show;
	}
}
