/*
 * Holds one ReturnValue of Recommend under the name jsondata, stored and returned by reference
 * through a plain getter and setter.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.Recommend;
import com.orange.anhuipeople.entity.ReturnValue;

public class RecommendReturnValue1 {
	private ReturnValue<Recommend> jsondata;

	public ReturnValue<Recommend> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<Recommend> jsondata) {
		this.jsondata = jsondata;
	}
}
