/*
 * Holds one property listing as a flat bag of fields: many Strings, lists of Consultant, Article,
 * Newhome, Apartment and Homeextend, several String-keyed maps and one TeamHome. It has no logic;
 * each getter returns its field and each setter assigns it, storing collections by reference with
 * no copy or null check. @Expose marks the subset that a Gson instance configured to exclude
 * unannotated fields will read and write, while a default Gson instance ignores the annotation and
 * handles every field. Six fields are declared after the methods that use them, which Java allows.
 */
package com.orange.anhuipeople.bean.house;

import com.google.gson.annotations.Expose;
import com.orange.anhuipeople.entity.Apartment;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;
import java.util.Map;

/**
 * Fields are not grouped by exposure, so check each field's own annotation rather than its
 * neighbours'.
 */
public class HomebaseNew {

    /**
     * Sizes and counts such as cubage and the TotalNum fields are Strings, so callers parse them
     * and must handle null or non-numeric text.
     */
    @Expose
    private String housetype;//户型
    @Expose
    private String cubage;//面积
    private String title;//标题
    @Expose
    private String pdynamictitle;//住宅动态
    private String remark;
    private String room;
@Expose
    private String carport;
    @Expose
    private String area;
    @Expose
    private String develop;
    /**
     * eid is not exposed, unlike area and develop above it.
     */
    private String eid;
    @Expose
    private String equity;//更多详情
    private String appointment;
    @Expose
    private List<Consultant> consultant;
    private String city;
    @Expose
    private String homename;
    private String ico;
    @Expose
    private String intime;
    @Expose
    private String price;
    @Expose
    private String propertyfee;
    private String url;
    /**
     * article, hbNewList and apartmentList are exposed lists held by reference; each stays null
     * until set, so callers check before iterating.
     */
    @Expose
    private List<Article> article;
    @Expose
    private List<Newhome> hbNewList;
    @Expose
    private List<Apartment> apartmentList;
    /**
     * TeamHome is written as a nested object, and which of its fields appear depends on its own
     * annotations.
     */
    @Expose
    private TeamHome teamhome;
    /**
     * location is exposed while address, near the end of the class, is not, so only location
     * reaches annotation-only JSON.
     */
    @Expose
    private String location;//地址
@Expose
private String htype;
    /**
     * 是否代理销售
     */
    @Expose
    private String pubsta;
    /**
     * 项目开盘时间
     */
    @Expose
    private String opentime;
    /**
     * Map keys are whatever Strings the filler chooses; Gson writes a String-keyed map as a JSON
     * object with those keys.
     */
    @Expose
    private Map<String, SecondActivities> activitiesMap;//活动
    /**
     * dyTotalNum through haTotalNum are five exposed counts kept as Strings, and nothing here ties
     * them to the size of any list in this class.
     */
    @Expose
    private String dyTotalNum;//新闻稿  数量
    @Expose
    private String amTotalNum;//  楼盘activity活动 数量
    @Expose
    private String ctTotalNum;//楼盘新场次 数量
    @Expose
    private String epTotalNum;//楼盘  内部优惠 数量
    @Expose
    private String haTotalNum;//看房团  数量
    @Expose
    private List<Homeextend> HomeextendList;//楼盘扩展信息
    /**
     * homeextend is a separate, unexposed String next to HomeextendList; setting one never touches
     * the other.
     */
    private String homeextend;

    private String homeinfo;//最新开盘信息

    private String oretail;
@Expose
    private String ptype;
    /**
     * keyword is not exposed, while salesaddress, nid and permission below it are.
     */
    private String keyword;
    @Expose
    private String salesaddress;
    @Expose
    private String nid;
    @Expose
    private String permission;
@Expose
private String users;
    @Expose
    private String wyname;//物业公司名称

    /**
     * 政策
     */
    @Expose
    private Map<String, List<String>> fileMap;

    /**
     * Gson reads the generic types declared here to rebuild each map value as a List of City
     * objects when deserializing.
     */
    @Expose
    private Map<String, List<City>> priceTrend;

    //特色
    @Expose
    private Map<String, List<String>> featureMap;
    /**
     * privilege, green and periphery are exposed, but traffic between them is not.
     */
    @Expose
    private String privilege;//特权
    @Expose
    private String green;
    private String traffic;
    @Expose
    private String periphery;//周边配套
    private String build;
    private String covers;//占地面积
    private String xcqj;
    private String nottitle;  //通知标题
    private String bank;
    private String pantitle;
    private String noteid;
    private String pantime;
    private String propertyaddress;
    private String apptitle;//案场电话标题
    private String discount;
    private String residents;//入住人
    private String represent;

    private String distitle;

    private String panicbuy;
    private  String feature;//项目优势

    private String opttime;

/**
 * optuser has no annotation; the line above it ends the previous field and adds nothing to this
 * one.
 */
private String  optuser;

    @Expose
    private String introduce;//项目信息
    private String business;
@Expose
    private String fitment;//装修标准
    private String notice;
    private String hospital;
/**
 * hospital, school and market are unexposed private Strings, reachable from outside only through
 * their getters and setters.
 */
private String school;
    private String market;

    public Map<String, SecondActivities> getActivitiesMap() {
        return activitiesMap;
    }

    /**
     * Returns address, which is declared near the end of the class; Java lets members use fields
     * declared later.
     */
    public String getAddress() {
        return address;
    }

    public String getAmTotalNum() {
        return amTotalNum;
    }

    public List<Apartment> getApartmentList() {
        return apartmentList;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getApptitle() {
        return apptitle;
    }

    public String getArea() {
        return area;
    }

    public List<Article> getArticle() {
        return article;
    }

    public String getBank() {
        return bank;
    }

    public String getBuild() {
        return build;
    }

    public String getBusiness() {
        return business;
    }

    public String getCarport() {
        return carport;
    }

    public String getCity() {
        return city;
    }

    public List<Consultant> getConsultant() {
        return consultant;
    }

    public String getCovers() {
        return covers;
    }

    public String getCtTotalNum() {
        return ctTotalNum;
    }

    public String getCubage() {
        return cubage;
    }

    public String getDevelop() {
        return develop;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistitle() {
        return distitle;
    }

    public String getDyTotalNum() {
        return dyTotalNum;
    }

    public String getEid() {
        return eid;
    }

    public String getEpTotalNum() {
        return epTotalNum;
    }

    public String getEquity() {
        return equity;
    }

    public String getFeature() {
        return feature;
    }

    public Map<String, List<String>> getFeatureMap() {
        return featureMap;
    }

    public Map<String, List<String>> getFileMap() {
        return fileMap;
    }

    public String getFitment() {
        return fitment;
    }

    public String getGreen() {
        return green;
    }

    public String getHaTotalNum() {
        return haTotalNum;
    }

    public List<Newhome> getHbNewList() {
        return hbNewList;
    }

    public String getHomeextend() {
        return homeextend;
    }

    /**
     * Returns the capitalized HomeextendList field.
     */
    public List<Homeextend> getHomeextendList() {
        return HomeextendList;
    }

    public String getHomeinfo() {
        return homeinfo;
    }

    public String getHomename() {
        return homename;
    }

    public String getHospital() {
        return hospital;
    }

    /**
     * Returns housearticletitle, which is declared at the end of the class and not exposed.
     */
    public List<Article> getHousearticletitle() {
        return housearticletitle;
    }

    public String getHousetype() {
        return housetype;
    }

    public String getHtype() {
        return htype;
    }

    public String getIco() {
        return ico;
    }

    public String getIntime() {
        return intime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIssale() {
        return issale;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLocation() {
        return location;
    }

    public String getMarket() {
        return market;
    }

    public String getNid() {
        return nid;
    }

    public String getNoteid() {
        return noteid;
    }

    public String getNotice() {
        return notice;
    }

    public String getNottitle() {
        return nottitle;
    }

    public String getOpentime() {
        return opentime;
    }

    public String getOpttime() {
        return opttime;
    }

    public String getOptuser() {
        return optuser;
    }

    public String getOretail() {
        return oretail;
    }

    public String getPanicbuy() {
        return panicbuy;
    }

    public String getPantime() {
        return pantime;
    }

    public String getPantitle() {
        return pantitle;
    }

    public String getPdynamictitle() {
        return pdynamictitle;
    }

    public String getPeriphery() {
        return periphery;
    }

    public String getPermission() {
        return permission;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the live map, so edits through it change this object.
     */
    public Map<String, List<City>> getPriceTrend() {
        return priceTrend;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getPropertyaddress() {
        return propertyaddress;
    }

    public String getPropertyfee() {
        return propertyfee;
    }

    public String getPtype() {
        return ptype;
    }

    /**
     * pubjj is declared last but sits here in the getters' alphabetical order.
     */
    public String getPubjj() {
        return pubjj;
    }

    public String getPubsta() {
        return pubsta;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepresent() {
        return represent;
    }

    public String getResidents() {
        return residents;
    }

    public String getRoom() {
        return room;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalesaddress() {
        return salesaddress;
    }

    public String getSchool() {
        return school;
    }

    public TeamHome getTeamhome() {
        return teamhome;
    }

    public String getTitle() {
        return title;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getUrl() {
        return url;
    }

    public String getUsers() {
        return users;
    }

    public String getWyname() {
        return wyname;
    }

    public String getXcqj() {
        return xcqj;
    }

    /**
     * Setters follow the same alphabetical order as the getters and assign without checks, so
     * passing null clears a field.
     */
    public void setActivitiesMap(Map<String, SecondActivities> activitiesMap) {
        this.activitiesMap = activitiesMap;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmTotalNum(String amTotalNum) {
        this.amTotalNum = amTotalNum;
    }

    public void setApartmentList(List<Apartment> apartmentList) {
        this.apartmentList = apartmentList;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCarport(String carport) {
        this.carport = carport;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsultant(List<Consultant> consultant) {
        this.consultant = consultant;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public void setCtTotalNum(String ctTotalNum) {
        this.ctTotalNum = ctTotalNum;
    }

    public void setCubage(String cubage) {
        this.cubage = cubage;
    }

    public void setDevelop(String develop) {
        this.develop = develop;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistitle(String distitle) {
        this.distitle = distitle;
    }

    public void setDyTotalNum(String dyTotalNum) {
        this.dyTotalNum = dyTotalNum;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEpTotalNum(String epTotalNum) {
        this.epTotalNum = epTotalNum;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFeatureMap(Map<String, List<String>> featureMap) {
        this.featureMap = featureMap;
    }

    public void setFileMap(Map<String, List<String>> fileMap) {
        this.fileMap = fileMap;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public void setHaTotalNum(String haTotalNum) {
        this.haTotalNum = haTotalNum;
    }

    public void setHbNewList(List<Newhome> hbNewList) {
        this.hbNewList = hbNewList;
    }

    public void setHomeextend(String homeextend) {
        this.homeextend = homeextend;
    }

    public void setHomeextendList(List<Homeextend> homeextendList) {
        // No this. is needed because the parameter homeextendList differs in case from the field
        // HomeextendList. Renaming either one to match the other would make this line assign the
        // parameter to itself.
        HomeextendList = homeextendList;
    }

    public void setHomeinfo(String homeinfo) {
        this.homeinfo = homeinfo;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here.
     */
    public void setHousearticletitle(List<Article> housearticletitle) {
        this.housearticletitle = housearticletitle;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIssale(String issale) {
        this.issale = issale;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNoteid(String noteid) {
        this.noteid = noteid;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNottitle(String nottitle) {
        this.nottitle = nottitle;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public void setOptuser(String optuser) {
        this.optuser = optuser;
    }

    public void setOretail(String oretail) {
        this.oretail = oretail;
    }

    public void setPanicbuy(String panicbuy) {
        this.panicbuy = panicbuy;
    }

    public void setPantime(String pantime) {
        this.pantime = pantime;
    }

    public void setPantitle(String pantitle) {
        this.pantitle = pantitle;
    }

    public void setPdynamictitle(String pdynamictitle) {
        this.pdynamictitle = pdynamictitle;
    }

    public void setPeriphery(String periphery) {
        this.periphery = periphery;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTrend(Map<String, List<City>> priceTrend) {
        this.priceTrend = priceTrend;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public void setPropertyaddress(String propertyaddress) {
        this.propertyaddress = propertyaddress;
    }

    public void setPropertyfee(String propertyfee) {
        this.propertyfee = propertyfee;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setPubjj(String pubjj) {
        this.pubjj = pubjj;
    }

    public void setPubsta(String pubsta) {
        this.pubsta = pubsta;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepresent(String represent) {
        this.represent = represent;
    }

    public void setResidents(String residents) {
        this.residents = residents;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalesaddress(String salesaddress) {
        this.salesaddress = salesaddress;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Stores the TeamHome reference itself; it is not copied.
     */
    public void setTeamhome(TeamHome teamhome) {
        this.teamhome = teamhome;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public void setWyname(String wyname) {
        this.wyname = wyname;
    }

    public void setXcqj(String xcqj) {
        this.xcqj = xcqj;
    }

    private List<Article> housearticletitle;//问答
    private String issale;
    @Expose
    private String pubjj;
    /**
     * address is unexposed, so annotation-only Gson output for a listing carries location but not
     * address.
     */
    private String address;
    @Expose
    private String phone;
    /**
     * salary is an unexposed String reached only through getSalary and setSalary.
     */
    private String salary;
}
