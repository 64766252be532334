/*
 * Read-only holder of one community: the fields are filled by reflection, as a JSON mapper does,
 * and returned unchanged by the getters. Besides plain strings, it nests a Cpexpand and a list of
 * ArticleFile pictures.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * A residential community (xiaoqu) with its extension data and pictures.
 */
public class Community {
	private String cid;
	private String cname;
	private String area;
	private String address;
	private String buildingera;
	private String cdesc;
	private String route;
	private String periphery;
	private String location;
	private String online;
	private String exaopttion;
	private Cpexpand cpexpand;
	private List<ArticleFile> articlefiles;

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getBuildingera() {
		return buildingera;
	}

	public String getCdesc() {
		return cdesc;
	}

	public String getRoute() {
		return route;
	}

	public String getPeriphery() {
		return periphery;
	}

	public String getLocation() {
		return location;
	}

	public String getOnline() {
		return online;
	}

	public String getExaopttion() {
		return exaopttion;
	}

	public Cpexpand getCpexpand() {
		return cpexpand;
	}

	/**
	 * The getter returns the field itself, so changes made to the list change this object.
	 */
	public List<ArticleFile> getArticlefiles() {
		return articlefiles;
	}
}
