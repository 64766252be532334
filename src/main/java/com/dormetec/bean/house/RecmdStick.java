/*
 * Wraps a result code and description together with an article, a special house and an activity
 * record, all exposed to Gson. Nothing links retCode to which of the three objects is filled; each
 * may be null, and a default Gson omits null fields from its output.
 */
package com.dormetec.bean.house;

import com.google.gson.annotations.Expose;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.SpecialHouse;

public class RecmdStick {
	@Expose
	private String retCode;
	@Expose
	private String retDesc;
	@Expose
	private Article article;
	@Expose
	private SpecialHouse specialHouse;
	@Expose
	private ActivityManage activityManage;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetDesc() {
		return retDesc;
	}

	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public SpecialHouse getSpecialHouse() {
		return specialHouse;
	}

	public void setSpecialHouse(SpecialHouse specialHouse) {
		this.specialHouse = specialHouse;
	}

	public ActivityManage getActivityManage() {
		return activityManage;
	}

	public void setActivityManage(ActivityManage activityManage) {
		this.activityManage = activityManage;
	}

}
