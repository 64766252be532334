/*
 * Holds one new-house project row as strings. Only nid, eid, homename and ico have setters, so
 * code can build a Newhome by hand that holds just those four. The remaining fields can only be
 * filled by reflection-based mapping.
 */
package com.orange.anhuipeople.entity;

/**
 * A new-house project (nid) and its property type extension (eid).
 */
public class Newhome {
	private String nid;
	private String eid;
	private String homename;
	private String ico;
	private String area;
	private String address;
	private String location;
	private String price;
	private String feature;
	private String issale;
	private String oretail;
	private String represent;
	private String salary;
	private String ptype;
	private String opttime;

	public String getNid() {
		return nid;
	}

	/**
	 * The setters leave every other field null, so a hand-built Newhome returns null from getArea,
	 * getPrice and the other getters.
	 */
	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getHomename() {
		return homename;
	}

	public void setHomename(String homename) {
		this.homename = homename;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getLocation() {
		return location;
	}

	public String getPrice() {
		return price;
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

	public String getSalary() {
		return salary;
	}

	public String getPtype() {
		return ptype;
	}

	public String getOpttime() {
		return opttime;
	}
}
