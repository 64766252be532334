/*
 * Lazily creates one Retrofit ApiService bound to API_URL and hands it out, and turns a reply's
 * list into a list that is never null.
 */
package com.dormetec.app;

import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

/**
 * Holds the one Retrofit service and unwraps its replies.
 */
public class ApiManager {

    public static final String API_URL = "http://www.app-server.example";

    private static ApiManager instance;

    private final ApiService service;

    private ApiManager() {
        service = new RestAdapter.Builder().setEndpoint(API_URL).build().create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling at first use cannot build two RestAdapters.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /** jsondata.list, empty when the reply has none (whatever its retCode). */
    public <T> List<T> processReturnValuePackage(ReturnValuePackage<T> returnValuePackage) {
        // getJsondata() must not return null, or this line throws.
        List<T> list = returnValuePackage.getJsondata().getList();
        // Returns either the reply's own list or a fresh empty one, so callers can iterate without
        // a null check.
        return list == null ? new ArrayList<T>() : list;
    }

    public <T> List<T> processReturnListValue(ReturnListValue<T> returnListValue) {
        List<T> list = returnListValue.getList();
        return list == null ? new ArrayList<T>() : list;
    }

}
