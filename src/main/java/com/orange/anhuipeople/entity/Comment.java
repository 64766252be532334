/*
 * Holds one comment as the server sent it. Only remark, actionZ and isaction are writable, so a
 * screen can change those three after loading. Because the class is Serializable, a whole Comment,
 * with its picture list and its parent chain, can be handed on as one object.
 */
package com.orange.anhuipeople.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment, post or reply. remark holds the reply count as a number string; parentcomm is the
 * comment replied to.
 */
public class Comment implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String cid;
	private String id;
	private String mid;
	private String mname;
	private String name2;
	private String img;
	private List<String> imgs;
	private String filename;
	private String sltimg;
	private String title;
	private String concent;
	private String ctime;
	private String location;
	private String remark;
	private String action;
	private String actionZ;
	private String isaction;
	/**
	 * Nests another Comment, so serializing a reply also serializes the comment it answers, and
	 * that comment's parent in turn.
	 */
	private Comment parentcomm;

	public String getCid() {
		return cid;
	}

	public String getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public String getMname() {
		return mname;
	}

	public String getName2() {
		return name2;
	}

	public String getImg() {
		return img;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getFilename() {
		return filename;
	}

	public String getSltimg() {
		return sltimg;
	}

	public String getTitle() {
		return title;
	}

	public String getConcent() {
		return concent;
	}

	public String getCtime() {
		return ctime;
	}

	public String getLocation() {
		return location;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * remark must stay a number string; to count one more reply, a caller turns "3" into "4".
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAction() {
		return action;
	}

	public String getActionZ() {
		return actionZ;
	}

	public void setActionZ(String actionZ) {
		this.actionZ = actionZ;
	}

	public String getIsaction() {
		return isaction;
	}

	public void setIsaction(String isaction) {
		this.isaction = isaction;
	}

	public Comment getParentcomm() {
		return parentcomm;
	}
}
