/*
 * Bundles one Invitation with a list of Invitationreply objects so they travel together; both stay
 * null until set.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

public class TopicContent {

	private Invitation invitation;
	private List<Invitationreply> list;

	public Invitation getInvitation() {
		return invitation;
	}

	public void setInvitation(Invitation invitation) {
		this.invitation = invitation;
	}

	public List<Invitationreply> getList() {
		return list;
	}

	public void setList(List<Invitationreply> list) {
		this.list = list;
	}

}
