package com.orange.anhuipeople.app;

import android.content.ContextWrapper;

import com.dormetec.app.WxahApplication;
import com.dormetec.dao.ArticleDao;

/**
 * The application as the settings and password screens reach it: the settings file, the news
 * cache and the signed-in member.
 */
public class AppContext extends ContextWrapper {

	private final WxahApplication app;
	private final Prefs settings;
	/** Kept for the session only. */
	private String statusText = "", token = "";

	public AppContext(WxahApplication app) {
		super(app);
		this.app = app;
		settings = new Prefs(app, "setup");
	}

	/** key_textsize. */
	public Prefs getSettings() {
		return settings;
	}

	/** The news article cache. */
	public ArticleDao getDao() {
		return app.getNewsListDao();
	}

	public WxahApplication.User getMember() {
		return app.getUserInfo();
	}

	public void setMid(String mid) {
		app.setMid(mid);
	}

	public void setLoginFlag(String flag) {
		app.setLoginState(flag);
	}

	public void setUserName(String name) {
		app.setName(name);
	}

	public void setStatusText(String text) {
		statusText = text;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
