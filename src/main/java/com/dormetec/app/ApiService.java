/*
 * Retrofit declaration of the app server's calls. ApiManager builds one implementation against
 * API_URL, and each method returns an RxJava Observable that sends nothing until it is subscribed.
 * Each path is the shared prefix C followed by a command name, so the server tells calls apart by
 * the common query value, and a few paths add fixed query parameters after it. Replies are decoded
 * into the declared type: ReturnValuePackage or ReturnListValue wrappers, which ApiManager's
 * process methods unwrap, bare lists, or single beans.
 */
package com.dormetec.app;

import com.dormetec.bean.house.HomebaseNew;
import com.dormetec.bean.house.Homeextend;
import com.dormetec.bean.house.Pdynamic;
import com.dormetec.bean.house.RecmdStick;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.bean.house.Consultant;
import com.orange.anhuipeople.entity.Adlist;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.ArticleClass;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.Community;
import com.orange.anhuipeople.entity.Houserentals;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.SpecialHouse;
import com.orange.anhuipeople.entity.jsontype.SpecialReturnValue1;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import rx.Observable;

/**
 * The app's REST calls. Each is a form post to clientAction.do whose query names the command
 * (common); the fields carry the arguments.
 */
public interface ApiService {

    /**
     * Shared path prefix whose trailing "common=" takes the command name joined onto it, so C +
     * "addCollect" ends in "common=addCollect".
     */
    String C = "/clientAction.do?method=json&classes=appinterface&common=";

    @FormUrlEncoded
    @POST(C + "queryIsReport")
    Observable<ReturnValuePackage> queryIsReportRest(@Field("mid") String mid, @Field("cid") String cid);

    @FormUrlEncoded
    @POST(C + "addCollect")
    Observable<ReturnValuePackage> addCollectRest(@Field("mid") String mid, @Field("id") String id,
                                                  @Field("type") String type);

    /**
     * The Java parameters map one to one, in order, onto the form fields mid, oid, readtype and
     * eid.
     */
    @FormUrlEncoded
    @POST(C + "addfootprint")
    Observable<ReturnValuePackage> addFootPrintRest(@Field("mid") String mid, @Field("oid") String oid,
                                                    @Field("readtype") String readtype, @Field("eid") String eid);

    @FormUrlEncoded
    @POST(C + "queryByNews")
    Observable<ReturnValuePackage> queryByNewsRest(@Field("mid") String mid, @Field("id") String id);

    @FormUrlEncoded
    @POST(C + "addShare")
    Observable<ReturnValuePackage> addShareRest(@Field("mid") String mid, @Field("id") String id,
                                                @Field("stype") String stype);

    /**
     * The first argument is named sid in Java but goes out as the form field articleid; the reply
     * decodes into SpecialReturnValue1, not a wrapper that ApiManager unwraps.
     */
    @FormUrlEncoded
    @POST(C + "querySpecial")
    Observable<SpecialReturnValue1> querySpecialRest(@Field("articleid") String sid, @Field("page") String page);

    /**
     * page and size are strings, so callers format the numbers themselves, for example
     * String.valueOf(2); the list comes out through ApiManager.processReturnListValue.
     */
    @FormUrlEncoded
    @POST(C + "queryHouseSpecialRest")
    Observable<ReturnListValue<Article>> queryHouseSpecialRest(@Field("sid") String sid, @Field("page") String page,
                                                               @Field("size") String size);

    /** flag "0": articles newer than opttime (0 = the newest), "1": older ones. */
    @FormUrlEncoded
    @POST(C + "getNewsRest")
    Observable<ReturnValuePackage<Article>> getNewsRest(@Field("classid") String classid, @Field("city") String city,
                                                        @Field("recommend") String recommend, @Field("keyword") String keyword,
                                                        @Field("opttime") String opttime, @Field("page") String page,
                                                        @Field("size") String size, @Field("flag") String flag);

    /**
     * A GET with no fields, so the whole request is the path; the reply carries ArticleClass
     * items.
     */
    @GET(C + "getChannleVersionRest")
    Observable<ReturnValuePackage<ArticleClass>> getChannleVersionRest();

    /**
     * Same shape as getChannleVersionRest: a GET with no fields that answers with ArticleClass
     * items.
     */
    @GET(C + "getChannleRest")
    Observable<ReturnValuePackage<ArticleClass>> getChannleRest();

    /**
     * This method and the next two post the same command with the same four fields; they differ
     * only in the element type the reply's list is decoded into, so the caller picks the method
     * that matches what it asks for.
     */
    @FormUrlEncoded
    @POST(C + "queryHouseRecommend")
    Observable<ReturnValuePackage<Article>> queryHouseRecommendInfoRest(@Field("htype") String htype,
            @Field("page") String page, @Field("size") String size, @Field("type") String type);

    @FormUrlEncoded
    @POST(C + "queryHouseRecommend")
    Observable<ReturnValuePackage<ActivityManage>> queryHouseRecommendActivityRest(@Field("htype") String htype,
            @Field("page") String page, @Field("size") String size, @Field("type") String type);

    @FormUrlEncoded
    @POST(C + "queryHouseRecommend")
    Observable<ReturnValuePackage<SpecialHouse>> queryHouseRecommendSpecialRest(@Field("htype") String htype,
            @Field("page") String page, @Field("size") String size, @Field("type") String type);

    /**
     * Decoded straight into a RecmdStick, not into a list wrapper.
     */
    @FormUrlEncoded
    @POST(C + "queryRecommendStickRest")
    Observable<RecmdStick> queryRecommendStickRest(@Field("city") String city);

    @FormUrlEncoded
    @POST(C + "getHouseAdRest")
    Observable<ReturnValuePackage<Adlist>> getHouseAdRest(@Field("city") String city);

    /**
     * The reply is a bare JSON array read as List<Newhome>, with no wrapper to unwrap.
     */
    @FormUrlEncoded
    @POST(C + "getNewRecommendRest")
    Observable<List<Newhome>> getNewRecommendRest(@Field("city") String city, @Field("area") String area,
                                                  @Field("page") String page, @Field("location") String location,
                                                  @Field("size") String size);

    /**
     * The path fixes size=15 in the query, so page size is not a parameter and every call sends
     * 15.
     */
    @FormUrlEncoded
    @POST(C + "queryDiscloseOne&size=15")
    Observable<ReturnValuePackage<Comment>> getBlogListRest(@Field("mid") String mid, @Field("type") String type,
                                                            @Field("page") String page,
                                                            @Field("headFootFlg") String headFootFlg);

    /**
     * Seventeen String fields passed by position, so swapping neighbours such as price and room
     * still compiles but sends the values under the wrong names.
     */
    @FormUrlEncoded
    @POST(C + "queryNewHomes")
    Observable<ReturnValuePackage<Newhome>> getNewHomesRest(@Field("city") String city, @Field("area") String area,
            @Field("htype") String htype, @Field("price") String price, @Field("room") String room,
            @Field("location") String location, @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
            @Field("sscity") String sscity, @Field("ssarea") String ssarea, @Field("sslocation") String sslocation,
            @Field("sstype") String sstype, @Field("keyword") String keyword, @Field("housetype") String housetype,
            @Field("size") String size, @Field("page") String page, @Field("opttime") String opttime);

    /** The new homes that this member signed up for (我的组). */
    @FormUrlEncoded
    @POST(C + "queryNewHomes")
    Observable<ReturnValuePackage<Newhome>> getJoinedNewHomesRest(@Field("mid") String mid, @Field("size") String size,
            @Field("page") String page);

    /**
     * Twenty String fields; size and sizes are separate fields, as are price and prices, so mixing
     * them up still compiles.
     */
    @FormUrlEncoded
    @POST(C + "queryOldHomes")
    Observable<ReturnValuePackage<OldHouse>> getSecondHomesRest(@Field("city") String city, @Field("area") String area,
            @Field("price") String price, @Field("sizes") String sizes, @Field("prices") String prices,
            @Field("cid") String cid, @Field("oid") String oid, @Field("isold") String isold, @Field("room") String room,
            @Field("location") String location, @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
            @Field("sscity") String sscity, @Field("ssarea") String ssarea, @Field("sslocation") String sslocation,
            @Field("sstype") String sstype, @Field("keyword") String keyword, @Field("size") String size,
            @Field("page") String page, @Field("opttime") String opttime);

    /**
     * Mirrors getSecondHomesRest field for field, with rent, theway, rents, rid and isrent in
     * place of price, sizes, prices, oid and isold.
     */
    @FormUrlEncoded
    @POST(C + "queryRentals")
    Observable<ReturnValuePackage<Houserentals>> getRentHomesRest(@Field("city") String city, @Field("area") String area,
            @Field("rent") String rent, @Field("theway") String theway, @Field("rents") String rents,
            @Field("cid") String cid, @Field("rid") String rid, @Field("isrent") String isrent, @Field("room") String room,
            @Field("location") String location, @Field("sskeyword") String sskeyword, @Field("ssjl") String ssjl,
            @Field("sscity") String sscity, @Field("ssarea") String ssarea, @Field("sslocation") String sslocation,
            @Field("sstype") String sstype, @Field("keyword") String keyword, @Field("size") String size,
            @Field("page") String page, @Field("opttime") String opttime);

    /**
     * The reply's list holds plain strings, read through ApiManager.processReturnListValue.
     */
    @FormUrlEncoded
    @POST(C + "getDistricts")
    Observable<ReturnListValue<String>> getDistrictsRest(@Field("city") String city);

    /**
     * The command here is plot; Community items come back inside a ReturnListValue.
     */
    @FormUrlEncoded
    @POST(C + "plot")
    Observable<ReturnListValue<Community>> getCommunityListRest(@Field("cname") String cname, @Field("city") String city,
                                                                @Field("area") String area);

    /**
     * Coordinates go out as strings, for example String.valueOf(31.86); the reply is a bare list
     * of Community.
     */
    @FormUrlEncoded
    @POST(C + "getNearCommunityRest")
    Observable<List<Community>> getNearCommunityRest(@Field("latitude") String latitude,
                                                     @Field("longitude") String longitude);

    /**
     * Takes only nid and answers with a bare list of Consultant.
     */
    @FormUrlEncoded
    @POST(C + "queryHomebaseConsultantRest")
    Observable<List<Consultant>> queryHomebaseConsultantRest(@Field("nid") String nid);

    /**
     * This method and queryHomeExtendRest both decode into HomebaseNew; this one is keyed by nid
     * and eid, the other by eid alone.
     */
    @FormUrlEncoded
    @POST(C + "queryNewHomeByIdRest")
    Observable<HomebaseNew> queryNewHomeByIdRest(@Field("nid") String nid, @Field("eid") String eid);

    @FormUrlEncoded
    @POST(C + "queryHomeExtendRest")
    Observable<HomebaseNew> queryHomeExtendRest(@Field("eid") String eid);

    /**
     * The second field goes out under the name housetypre, spelled exactly as it is here.
     */
    @FormUrlEncoded
    @POST(C + "addreserve")
    Observable<ReturnValuePackage> addReserveRest(@Field("objid") String objid, @Field("housetypre") String housetypre,
                                                  @Field("mid") String mid, @Field("phone") String phone);

    /** Answers a JSON string. */
    @FormUrlEncoded
    @POST(C + "sumCallPhoneRest")
    Observable<String> sumCallPhoneRest(@Field("callmid") String callmid, @Field("type") String type,
                                        @Field("callphone") String callphone, @Field("mid") String mid,
                                        @Field("phone") String phone, @Field("nid") String nid);

    /**
     * This call and the two history calls below take only eid and answer with bare lists whose
     * element types match what HouseDynamicAdapter's and the history adapters' setDatas take.
     */
    @FormUrlEncoded
    @POST(C + "queryHomeDynamicRest")
    Observable<List<Pdynamic>> queryHomeDynamicRest(@Field("eid") String eid);

    /** The building's price changes, newest first: price, opttime, remark. */
    @FormUrlEncoded
    @POST(C + "queryHistoryPriceRest")
    Observable<List<Homeextend>> queryHistoryPriceRest(@Field("eid") String eid);

    /** The building's openings, newest first: title, opentime, remark. */
    @FormUrlEncoded
    @POST(C + "queryHistoryTimeRest")
    Observable<List<Homeextend>> queryHistoryTimeRest(@Field("eid") String eid);

    /**
     * Filtered by price and paged by page and size; the reply is a bare List<Newhome>.
     */
    @FormUrlEncoded
    @POST(C + "queryNewhomeRest")
    Observable<List<Newhome>> queryNewhomeRest(@Field("price") String price, @Field("page") String page,
                                               @Field("size") String size);

    /** list[0] is "0000" on success. */
    @FormUrlEncoded
    @POST(C + "addCustomHouseRest&ctype=xf")
    Observable<ReturnValuePackage<String>> addCustomHouseRest(@Field("city") String city, @Field("area") String area,
            @Field("room") String room, @Field("price") String price, @Field("content") String content,
            @Field("feature") String feature, @Field("mid") String mid, @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * One of three addCustomHouseRest variants, where the fixed ctype value in the path picks xf,
     * ef or zf; only this ef variant adds an acreage field.
     */
    @FormUrlEncoded
    @POST(C + "addCustomHouseRest&ctype=ef")
    Observable<ReturnValuePackage<String>> addSecondCustomHouseRest(@Field("city") String city,
            @Field("area") String area, @Field("room") String room, @Field("price") String price,
            @Field("acreage") String acreage, @Field("content") String content, @Field("feature") String feature,
            @Field("mid") String mid, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * Same fields as the xf variant; only the ctype value in the path differs.
     */
    @FormUrlEncoded
    @POST(C + "addCustomHouseRest&ctype=zf")
    Observable<ReturnValuePackage<String>> addRentCustomHouseRest(@Field("city") String city, @Field("area") String area,
            @Field("room") String room, @Field("price") String price, @Field("content") String content,
            @Field("feature") String feature, @Field("mid") String mid, @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * The command name is addOldhosue as written, and status=1 travels in the query rather than
     * the form, followed by nineteen form fields.
     */
    @FormUrlEncoded
    @POST(C + "addOldhosue&status=1")
    Observable<ReturnValuePackage<String>> sellOldhosueRest(@Field("city") String city, @Field("area") String area,
            @Field("pic") String pic, @Field("mid") String mid, @Field("cid") String cid, @Field("price") String price,
            @Field("room") String room, @Field("hall") String hall, @Field("guard") String guard,
            @Field("floor") String floor, @Field("decoration") String decoration,
            @Field("orientation") String orientation, @Field("remark") String remark, @Field("size") String size,
            @Field("feature") String feature, @Field("listing") String listing, @Field("title") String title,
            @Field("fnumber") String fnumber, @Field("oid") String oid);

    /**
     * The first nineteen fields line up with sellOldhosueRest, except that rent replaces price and
     * rid replaces oid; paymentstate, roommatestatus, thewaystatus and isflag follow.
     */
    @FormUrlEncoded
    @POST(C + "addRental")
    Observable<ReturnValuePackage<String>> rentHosueRest(@Field("city") String city, @Field("area") String area,
            @Field("pic") String pic, @Field("mid") String mid, @Field("cid") String cid, @Field("rent") String rent,
            @Field("room") String room, @Field("hall") String hall, @Field("guard") String guard,
            @Field("floor") String floor, @Field("decoration") String decoration,
            @Field("orientation") String orientation, @Field("remark") String remark, @Field("size") String size,
            @Field("feature") String feature, @Field("listing") String listing, @Field("title") String title,
            @Field("fnumber") String fnumber, @Field("rid") String rid, @Field("paymentstate") String paymentstate,
            @Field("roommatestatus") String roommatestatus, @Field("thewaystatus") String thewaystatus,
            @Field("isflag") String isflag);

}
