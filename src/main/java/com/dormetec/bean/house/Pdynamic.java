/*
 * Plain record whose only exposed fields are content and opttime. A Gson that requires @Expose
 * writes and reads just those two, while the id, user, type and remark fields stay Java-only.
 */
package com.dormetec.bean.house;

import com.google.gson.annotations.Expose;

public class Pdynamic {
	/**
	 * Defaults to "" so getOpttype never returns null unless null is set explicitly.
	 */
	private String opttype = "";
	private String did;
	private String nid;
	@Expose
	private String content;
	private String optuser;
	@Expose
	private String opttime;
	private String remark;

	public String getOpttype() {
		return opttype;
	}

	public void setOpttype(String opttype) {
		this.opttype = opttype;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDid() {
		return did;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNid() {
		return nid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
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

}
