/*
 * Holds one ReturnValue of Comment under the name jsondata, stored and returned by reference
 * through a plain accessor pair.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValue;

public class CommentReturnValue1 {
	private ReturnValue<Comment> jsondata;

	public ReturnValue<Comment> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<Comment> jsondata) {
		this.jsondata = jsondata;
	}
}
