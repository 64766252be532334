/*
 * Holds one extension record of a housing project as plain fields reached through getter and
 * setter pairs, with no checks or conversions. Only the @Expose fields take part in JSON when Gson
 * is built to require the annotation, so this type's JSON form carries a small subset of its
 * fields. Collection getters hand back the stored reference, so changes made through them reach
 * this object.
 */
package com.dormetec.bean.house;

import com.google.gson.annotations.Expose;
import com.orange.anhuipeople.entity.Apartment;

import java.util.List;
import java.util.Map;

public class Homeextend {
	@Expose
	private String title;
	@Expose
	private String ptype;
	@Expose
	private String nid;
	@Expose
	private String eid;
	@Expose
	private String price;
	private String discount;
	private String homeinfo;
	private String htype;
	/**
	 * httype is a separate field from htype above; each has its own accessors, and setting one
	 * leaves the other unchanged.
	 */
	private String httype;
	private String intime;
	private String fitment;
	@Expose
	private String opentime;
	private String appointment;
	private String notice;
	private String panicbuy;
	private String permission;
	private String equity;
	@Expose
	private String amTotalNum="";
	/**
	 * apartmentList is exposed, while apartment further down holds the same element type without
	 * the annotation; they are two independent lists.
	 */
	@Expose
	private List<Apartment> apartmentList;
	private Map<String, List<City>> priceTrend;
	@Expose
	private Map<String, SecondActivities> activitiesMap;
	@Expose
	private String jj;
	/**
	 * img and featurelist are lists, while tupians and biaoqians below are single Strings; nothing
	 * here converts between them.
	 */
	private List<String> img;
	private List<String> featurelist;
	private List<Apartment> apartment;
	private String tupians;
	private String biaoqians;
	private String users;
	private String privilege;
	private String remark;
	private String publicarea;
	private String proplan;
	/**
	 * starttime and endtime are free Strings, and no check keeps the start before the end.
	 */
	private String starttime;
	private String endtime;
	private String ftype;
	private String optuser;
	private String opttime;
	private String homestate;
	

	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns "" until set, and returns null only if null is passed to the setter.
	 */
	public String getAmTotalNum() {
		return amTotalNum;
	}

	public void setAmTotalNum(String amTotalNum) {
		this.amTotalNum = amTotalNum;
	}

	/**
	 * Returns the stored list itself, which is null until set; callers who change it change this
	 * bean.
	 */
	public List<Apartment> getApartmentList() {
		return apartmentList;
	}

	public void setApartmentList(List<Apartment> apartmentList) {
		this.apartmentList = apartmentList;
	}

	public Map<String, List<City>> getPriceTrend() {
		return priceTrend;
	}

	public void setPriceTrend(Map<String, List<City>> priceTrend) {
		this.priceTrend = priceTrend;
	}

	public Map<String, SecondActivities> getActivitiesMap() {
		return activitiesMap;
	}

	public void setActivitiesMap(Map<String, SecondActivities> activitiesMap) {
		this.activitiesMap = activitiesMap;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public String getPanicbuy() {
		return panicbuy;
	}

	public void setPanicbuy(String panicbuy) {
		this.panicbuy = panicbuy;
	}

	public List<String> getFeaturelist() {
		return featurelist;
	}

	public void setFeaturelist(List<String> featurelist) {
		this.featurelist = featurelist;
	}

	public List<String> getImg() {
		return img;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public List<Apartment> getApartment() {
		return apartment;
	}

	public void setApartment(List<Apartment> apartment) {
		this.apartment = apartment;
	}

	public String getTupians() {
		return tupians;
	}

	public void setTupians(String tupians) {
		this.tupians = tupians;
	}

	public String getBiaoqians() {
		return biaoqians;
	}

	public void setBiaoqians(String biaoqians) {
		this.biaoqians = biaoqians;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	/**
	 * From here the setter is declared before its getter; declaration order has no effect.
	 */
	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getEid() {
		return eid;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getHtype() {
		return htype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getPtype() {
		return ptype;
	}

	public String getHttype() {
		return httype;
	}

	public void setHttype(String httype) {
		this.httype = httype;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public String getIntime() {
		return intime;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	public String getFitment() {
		return fitment;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getUsers() {
		return users;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermission() {
		return permission;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPublicarea(String publicarea) {
		this.publicarea = publicarea;
	}

	public String getPublicarea() {
		return publicarea;
	}

	public void setEquity(String equity) {
		this.equity = equity;
	}

	public String getEquity() {
		return equity;
	}

	public void setHomestate(String homestate) {
		this.homestate = homestate;
	}

	public String getHomestate() {
		return homestate;
	}

	public void setProplan(String proplan) {
		this.proplan = proplan;
	}

	public String getProplan() {
		return proplan;
	}

	public void setOptuser(String optuser) {
		this.optuser = optuser;
	}

	public String getOptuser() {
		return optuser;
	}

	public void setOpttime(String opttime) {
		this.opttime = opttime;
	}

	public String getOpttime() {
		return opttime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setHomeinfo(String homeinfo) {
		this.homeinfo = homeinfo;
	}

	public String getHomeinfo() {
		return homeinfo;
	}

	/**
	 * ftype is the last unexposed String, set and read only through these accessors.
	 */
	public String getFtype() {
		return ftype;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

}
