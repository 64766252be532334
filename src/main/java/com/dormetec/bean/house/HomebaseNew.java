/*
 * Carries one housing project's details as flat String fields plus nested lists and maps of
 * related records, each reached only through a plain getter and setter pair with no checks or
 * conversions. The @Expose marks choose which fields Gson reads and writes when it is built with
 * excludeFieldsWithoutExposeAnnotation; under a default Gson they have no effect and every field
 * is handled. Collection getters return the stored reference itself, so code that changes a
 * returned list or map changes this object's state.
 */
package com.dormetec.bean.house;

import com.google.gson.annotations.Expose;
import com.orange.anhuipeople.bean.house.Consultant;
import com.orange.anhuipeople.entity.Apartment;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;
import java.util.Map;

/**
 * Prices, counts and times are all kept as Strings, so sorting or arithmetic on them needs parsing
 * by the caller, and empty or non-numeric text passes through unchanged.
 */
public class HomebaseNew {
	private String eid;
	@Expose
	private String nid;
	private String nottitle;
	private String apptitle;
	private String distitle;
	private String pantitle;
	@Expose
	private String homename;
	@Expose
	private String housetype;
	/**
	 * city is unexposed while area next to it is exposed; moving a field into or out of the JSON
	 * means adding or removing the annotation, not changing the getter.
	 */
	private String city;
	@Expose
	private String area;
	@Expose
	private String price;
	@Expose
	private String salesaddress;
	@Expose
	private String phone;
	@Expose
	private String location;
	@Expose
	private String periphery;

	private String room;
	@Expose
	private String cubage;
	private String feature;
	@Expose
	private String green;
	@Expose
	private String carport;
	@Expose
	private String develop;
	private String salary;
	private String remark;
	@Expose
	private String intime;
	private String optuser;
	private String opttime;
	private String represent;
	private String ico;
	private String title;
	private String noteid;
	@Expose
	private String htype;
	@Expose
	private String wyname;
	@Expose
	private String propertyfee;
	@Expose
	private String opentime;
	private String covers;
	@Expose
	private String equity;
	private String business;
	@Expose
	private String pubsta;
	@Expose
	private String pubjj;
	/**
	 * pantime stays unexposed while opentime above it is exposed; both are free-form Strings with
	 * no date parsing.
	 */
	private String pantime;
	private String keyword;
	private String homeinfo;
	private String propertyaddress;
	@Expose
	private String fitment;
	private String notice;
	private String appointment;
	private String panicbuy;
	private String homeextend;
	private String discount;
	@Expose
	private String ptype;
	/**
	 * The five TotalNum fields are exposed Strings; a count arrives as text such as "12", and a
	 * missing one stays null rather than 0.
	 */
	@Expose
	private String amTotalNum;
	@Expose
	private String dyTotalNum;
	@Expose
	private String haTotalNum;
	@Expose
	private String epTotalNum;
	@Expose
	private String ctTotalNum;
	@Expose
	private String privilege;
	private String build;
	private String traffic;
	private String issale;
	private String address;
	@Expose
	private String introduce;
	@Expose
	private String permission;
	private String xcqj;
	/**
	 * Maps String keys to lists of Strings; in JSON this is an object whose values are arrays, so
	 * a key holding two entries is written as "key":["a","b"].
	 */
	@Expose
	private Map<String, List<String>> fileMap;
	@Expose
	private List<Homeextend> HomeextendList;
	@Expose
	private TeamHome teamhome;
	@Expose
	private List<Consultant> consultant;
	@Expose
	private List<Article> article;
	@Expose
	private List<Newhome> hbNewList;
	/**
	 * Each key maps to a single activity record rather than a list, so putting the same key twice
	 * keeps only the later value.
	 */
	@Expose
	private Map<String, SecondActivities> activitiesMap;
	@Expose
	private List<Apartment> apartmentList;
	@Expose
	private Map<String, List<City>> priceTrend;
	@Expose
	private Map<String, List<String>> featureMap;// 结构特点
	@Expose
	private String users;
	@Expose
	private String pdynamictitle;
	private List<Article> housearticletitle;

	/**
	 * Returns the stored list itself, which is null if never set; adding to the returned list
	 * changes this bean.
	 */
	public List<Homeextend> getHomeextendList() {
		return HomeextendList;
	}

	public void setHomeextendList(List<Homeextend> homeextendList) {
		// No this. prefix is needed because the parameter's lower-case name differs from the
		// capitalised field.
		HomeextendList = homeextendList;
	}

	public List<Article> getArticle() {
		return article;
	}

	public void setArticle(List<Article> article) {
		this.article = article;
	}

	public List<Consultant> getConsultant() {
		return consultant;
	}

	public void setConsultant(List<Consultant> consultant) {
		this.consultant = consultant;
	}

	public TeamHome getTeamhome() {
		return teamhome;
	}

	public void setTeamhome(TeamHome teamhome) {
		this.teamhome = teamhome;
	}

	/**
	 * Declared among the methods rather than with the other fields; the position has no effect on
	 * behaviour, and neither field is exposed.
	 */
	private String residents;
	private String oretail;

	public String getResidents() {
		return residents;
	}

	public void setResidents(String residents) {
		this.residents = residents;
	}

	public String getOretail() {
		return oretail;
	}

	public void setOretail(String oretail) {
		this.oretail = oretail;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getRepresent() {
		return represent;
	}

	public void setRepresent(String represent) {
		this.represent = represent;
	}

	public String getPubsta() {
		return pubsta;
	}

	public void setPubsta(String pubsta) {
		this.pubsta = pubsta;
	}

	public String getPubjj() {
		return pubjj;
	}

	public void setPubjj(String pubjj) {
		this.pubjj = pubjj;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNoteid() {
		return noteid;
	}

	public void setNoteid(String noteid) {
		this.noteid = noteid;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getDyTotalNum() {
		return dyTotalNum;
	}

	public void setDyTotalNum(String dyTotalNum) {
		this.dyTotalNum = dyTotalNum;
	}

	public String getHaTotalNum() {
		return haTotalNum;
	}

	public void setHaTotalNum(String haTotalNum) {
		this.haTotalNum = haTotalNum;
	}

	public String getAmTotalNum() {
		return amTotalNum;
	}

	public void setAmTotalNum(String amTotalNum) {
		this.amTotalNum = amTotalNum;
	}

	public String getEpTotalNum() {
		return epTotalNum;
	}

	public void setEpTotalNum(String epTotalNum) {
		this.epTotalNum = epTotalNum;
	}

	public String getCtTotalNum() {
		return ctTotalNum;
	}

	public void setCtTotalNum(String ctTotalNum) {
		this.ctTotalNum = ctTotalNum;
	}

	/**
	 * Returns the live map, or null when nothing was set; no empty map is substituted.
	 */
	public Map<String, List<String>> getFileMap() {
		return fileMap;
	}

	public void setFileMap(Map<String, List<String>> fileMap) {
		this.fileMap = fileMap;
	}

	/**
	 * Each key maps to a list of City records; the order of keys and of list entries comes from
	 * whatever map and lists the caller supplied, and nothing here sorts them.
	 */
	public Map<String, List<City>> getPriceTrend() {
		return priceTrend;
	}

	public void setPriceTrend(Map<String, List<City>> priceTrend) {
		this.priceTrend = priceTrend;
	}

	public Map<String, List<String>> getFeatureMap() {
		return featureMap;
	}

	public void setFeatureMap(Map<String, List<String>> featureMap) {
		this.featureMap = featureMap;
	}

	public Map<String, SecondActivities> getActivitiesMap() {
		return activitiesMap;
	}

	public void setActivitiesMap(Map<String, SecondActivities> activitiesMap) {
		this.activitiesMap = activitiesMap;
	}

	public List<Apartment> getApartmentList() {
		return apartmentList;
	}

	public void setApartmentList(List<Apartment> apartmentList) {
		this.apartmentList = apartmentList;
	}

	/**
	 * hbNewList holds Newhome entries and is exposed; if it was never set, null is returned as is.
	 */
	public List<Newhome> getHbNewList() {
		return hbNewList;
	}

	public void setHbNewList(List<Newhome> hbNewList) {
		this.hbNewList = hbNewList;
	}

	public String getPdynamictitle() {
		return pdynamictitle;
	}

	public void setPdynamictitle(String pdynamictitle) {
		this.pdynamictitle = pdynamictitle;
	}

	public List<Article> getHousearticletitle() {
		return housearticletitle;
	}

	public void setHousearticletitle(List<Article> housearticletitle) {
		this.housearticletitle = housearticletitle;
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

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getHomeinfo() {
		return homeinfo;
	}

	public void setHomeinfo(String homeinfo) {
		this.homeinfo = homeinfo;
	}

	public String getIntime() {
		return intime;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getEquity() {
		return equity;
	}

	public void setEquity(String equity) {
		this.equity = equity;
	}

	public String getHtype() {
		return htype;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * From here on most pairs declare the setter before the getter; declaration order of methods
	 * matters to neither Java nor Gson.
	 */
	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNid() {
		return nid;
	}

	public void setHomename(String homename) {
		this.homename = homename;
	}

	public String getHomename() {
		return homename;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setSalesaddress(String salesaddress) {
		this.salesaddress = salesaddress;
	}

	public String getSalesaddress() {
		return salesaddress;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	public void setPeriphery(String periphery) {
		this.periphery = periphery;
	}

	public String getPeriphery() {
		return periphery;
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

	public void setPropertyaddress(String propertyaddress) {
		this.propertyaddress = propertyaddress;
	}

	public String getPropertyaddress() {
		return propertyaddress;
	}

	public void setPropertyfee(String propertyfee) {
		this.propertyfee = propertyfee;
	}

	public String getPropertyfee() {
		return propertyfee;
	}

	public void setCovers(String covers) {
		this.covers = covers;
	}

	public String getCovers() {
		return covers;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public String getBuild() {
		return build;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getBusiness() {
		return business;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setCarport(String carport) {
		this.carport = carport;
	}

	public String getCarport() {
		return carport;
	}

	public void setCubage(String cubage) {
		this.cubage = cubage;
	}

	public String getCubage() {
		return cubage;
	}

	public void setGreen(String green) {
		this.green = green;
	}

	public String getGreen() {
		return green;
	}

	public void setDevelop(String develop) {
		this.develop = develop;
	}

	public String getDevelop() {
		return develop;
	}

	public void setWyname(String wyname) {
		this.wyname = wyname;
	}

	public String getWyname() {
		return wyname;
	}

	/**
	 * homeextend is a single String kept apart from HomeextendList; setting one does not touch the
	 * other.
	 */
	public String getHomeextend() {
		return homeextend;
	}

	public void setHomeextend(String homeextend) {
		this.homeextend = homeextend;
	}

	public String getFitment() {
		return fitment;
	}

	public void setFitment(String fitment) {
		this.fitment = fitment;
	}

	/**
	 * feature is a plain String distinct from featureMap, and nothing here keeps the two in step.
	 */
	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getIssale() {
		return issale;
	}

	public void setIssale(String issale) {
		this.issale = issale;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getPantime() {
		return pantime;
	}

	public void setPantime(String pantime) {
		this.pantime = pantime;
	}

	public String getXcqj() {
		return xcqj;
	}

	public void setXcqj(String xcqj) {
		this.xcqj = xcqj;
	}

	/**
	 * The four title accessors at the end read and write fields that stay outside exposed JSON, so
	 * their values come only from code, not from parsing by such a Gson.
	 */
	public String getDistitle() {
		return distitle;
	}

	public void setDistitle(String distitle) {
		this.distitle = distitle;
	}

	public String getNottitle() {
		return nottitle;
	}

	public void setNottitle(String nottitle) {
		this.nottitle = nottitle;
	}

	public String getPantitle() {
		return pantitle;
	}

	public void setPantitle(String pantitle) {
		this.pantitle = pantitle;
	}

	public String getApptitle() {
		return apptitle;
	}

	public void setApptitle(String apptitle) {
		this.apptitle = apptitle;
	}

}
