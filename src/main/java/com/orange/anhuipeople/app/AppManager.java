/*
 * Lazily builds one RestAdapter at API_URL and creates the AccountApi and UserService proxies from
 * it. getInstance is synchronized, so concurrent first calls still make a single manager.
 */
package com.orange.anhuipeople.app;

import com.orange.anhuipeople.entity.ReturnValue;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

/**
 * Holds the account services (Retrofit) of the newer screens.
 */
public class AppManager {

	public static final String API_URL = "http://www.app.example";

	private static AppManager instance;

	private final AccountApi api;

	private final UserService userService;

	private AppManager() {
		RestAdapter adapter = new RestAdapter.Builder().setEndpoint(API_URL).build();
		api = adapter.create(AccountApi.class);
		userService = adapter.create(UserService.class);
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public AccountApi getApi() {
		return api;
	}

	public UserService getUserService() {
		return userService;
	}

	/** The reply's list, empty when it has none. */
	public <T> List<T> unwrapResult(ReturnValue<T> value) {
		// Never returns null: a reply with no list gives a new empty list, and otherwise the
		// reply's own list is returned.
		List<T> list = value.getList();
		return list == null ? new ArrayList<T>() : list;
	}

}
