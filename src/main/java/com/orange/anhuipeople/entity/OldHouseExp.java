/*
 * Holds one set of property-evaluation details as twelve strings, each set and read through a
 * plain accessor with no conversion or checks. Every field starts null and stays null until its
 * setter is called.
 */
package com.orange.anhuipeople.entity;

public class OldHouseExp {

	
	//楼盘测评
	private	String eid;//测评id
	private	String btype;//装修标准
	private	String ptype;//物业类型
	private	String pdesc;//装修描述
	private	String companies;//物业公司
	/**
	 * The fee is stored as text, so its units and number format are whatever the caller supplies
	 * and nothing here parses it.
	 */
	private	String costs;//物业费
	private	String developers;//开发企业
	/**
	 * Both ratios here are strings rather than numbers, so text such as a percent sign passes
	 * through unchanged and no range is enforced.
	 */
	private	String greenrate;//绿化率
	private	String volumerate;//容积率
	/**
	 * Because one String field may hold either a count or a ratio, readers cannot assume it parses
	 * as a single number.
	 */
	private	String parking;//停车位数量/比
	/**
	 * Nothing here checks that nid matches an existing record; it is stored exactly as given.
	 */
	private	String nid;//楼盘id
	private	String remark;//备注



	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getEid() {
		return eid;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getBtype() {
		return btype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public String getPtype() {
		return ptype;
	}
	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}
	public String getPdesc() {
		return pdesc;
	}
	public void setCompanies(String companies) {
		this.companies = companies;
	}
	public String getCompanies() {
		return companies;
	}
	public void setCosts(String costs) {
		this.costs = costs;
	}
	public String getCosts() {
		return costs;
	}
	public void setDevelopers(String developers) {
		this.developers = developers;
	}
	public String getDevelopers() {
		return developers;
	}
	public void setGreenrate(String greenrate) {
		this.greenrate = greenrate;
	}
	public String getGreenrate() {
		return greenrate;
	}
	public void setVolumerate(String volumerate) {
		this.volumerate = volumerate;
	}
	public String getVolumerate() {
		return volumerate;
	}
	public void setParking(String parking) {
		this.parking = parking;
	}
	public String getParking() {
		return parking;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getNid() {
		return nid;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
}
