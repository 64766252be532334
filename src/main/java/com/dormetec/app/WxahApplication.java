/*
 * Sets up, once per process in onCreate, what the screens share: both image loaders, two SpfHelper
 * stores named "ocheckinfo" and "setup", a DataManager, one greenDAO session over the "wxah-db"
 * database, one Gson, and a Baidu LocationClient with its options applied. Screens reach all of it
 * through the static getInstance, which is null until onCreate has run. The login setters write
 * named keys into the "ocheckinfo" helper. The single User object reads those same keys back on
 * every call, so a value set is seen by the next getter without any refresh.
 */
package com.dormetec.app;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dormetec.dao.ArticleDao;
import com.dormetec.dao.DaoMaster;
import com.dormetec.dao.DaoSession;
import com.dormetec.helper.FrescoHelper;
import com.dormetec.helper.SpfHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orange.anhuipeople.data.DataManager;
import com.umeng.message.PushAgent;

/**
 * 应用入口: holds the shared preferences helpers, the greenDAO session, Gson and the location client.
 */
public class WxahApplication extends Application {

    public static final String TAG = WxahApplication.class.getSimpleName();

    /** File of the user/session keys, the one Gen-A screens write through getInfoSP/setInfoSP. */
    public static final String SPF_CHECK_INFO = "ocheckinfo";
    private static final String SPF_SETUP = "setup";
    private static final String DB_NAME = "wxah-db";

    /**
     * Set in onCreate and static, so code without a Context can still reach the application.
     */
    private static WxahApplication instance;

    public LocationClient mLocationClient;

    private SpfHelper spfHelper;
    private SpfHelper setupSpfHelper;
    private DataManager checkInfoPrefs;
    private DaoSession daoSession;
    private Gson gson;
    /**
     * One shared User that keeps no fields of its own. Creating it here is harmless, but its
     * getters read spfHelper, which is only assigned in onCreate.
     */
    private final User user = new User();

    public static WxahApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns this object while the rest of onCreate
        // runs.
        instance = this;
        Fresco.initialize(this, FrescoHelper.getImagePipelineConfig(this));
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The login setters and every User getter go through this helper, so it must exist before
        // any of them is used.
        spfHelper = new SpfHelper(this, SPF_CHECK_INFO);
        setupSpfHelper = new SpfHelper(this, SPF_SETUP);
        checkInfoPrefs = new DataManager(this);
        // The database is opened for writing once, at startup. Every DAO from getDaoSession and
        // getNewsListDao shares this one session.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME, null).getWritableDatabase()).newSession();
        gson = new Gson();
        mLocationClient = new LocationClient(this);
        // This only configures the client; nothing here starts it, so location requests begin
        // wherever start is called.
        mLocationClient.setLocOption(getLocationOption());
    }

    public SpfHelper getSpfHelper() {
        return spfHelper;
    }

    /** Settings file: key_textsize, isFirst. */
    public SpfHelper getSetupSpfHelper() {
        return setupSpfHelper;
    }

    public DataManager getCheckInfoPrefs() {
        return checkInfoPrefs;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The article (news list) cache. */
    public ArticleDao getNewsListDao() {
        // Goes through the shared session on each call, so it needs onCreate to have run.
        return daoSession.getArticleDao();
    }

    public Gson getGson() {
        return gson;
    }

    public PushAgent getPushAgent() {
        // Not cached: each call asks PushAgent for the instance bound to this application.
        return PushAgent.getInstance(this);
    }

    /** 高精度, bd09ll, with address; one fix per start. */
    public LocationClientOption getLocationOption() {
        // Returns a new object on every call; onCreate applies one of them to the client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    /**
     * getUserInfo, getUserBean and getCurrentUser all return the same User, so whatever is seen
     * through one is seen through all.
     */
    public User getUserInfo() {
        return user;
    }

    public User getUserBean() {
        return user;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setLoginState(String isLogin) {
        // Stored as a string; User.getIsLogin counts only exactly "1" as signed in.
        spfHelper.saveData("isLogin", isLogin);
    }

    public void setThirdLogin(String third) {
        // Written under the key "Thrid"; any reader must use that exact spelling.
        spfHelper.saveData("Thrid", third);
    }

    public void setMid(String mid) {
        spfHelper.saveData("mid", mid);
    }

    public void setName(String name) {
        spfHelper.saveData("name", name);
    }

    public void setImg(String img) {
        // Stored under "img", which is the key User.getAvatar reads.
        spfHelper.saveData("img", img);
    }

    public void setPhone(String phone) {
        spfHelper.saveData("phone", phone);
    }

    /** The signed-in member, read live from the "ocheckinfo" keys. */
    public class User {

        /** 1 when signed in, else 0. */
        public int getIsLogin() {
            // Null, empty or any value other than "1" gives 0, because equals is called on the
            // literal.
            return "1".equals(spfHelper.getData("isLogin")) ? 1 : 0;
        }

        public String getMid() {
            return spfHelper.getData("mid");
        }

        public String getName() {
            return spfHelper.getData("name");
        }

        public String getAvatar() {
            return spfHelper.getData("img");
        }

        public String getPhone() {
            return spfHelper.getData("phone");
        }

        public void setPhone(String phone) {
            // Delegates to the outer setter, so the number is written to "ocheckinfo" and the next
            // getPhone returns it.
            WxahApplication.this.setPhone(phone);
        }
    }
}
