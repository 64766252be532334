/*
 * Holds one ReturnValue of Special under the name jsondata, stored and returned by reference
 * through a plain accessor pair.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.Special;

public class SpecialReturnValue1 {
	private ReturnValue<Special> jsondata;

	public ReturnValue<Special> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<Special> jsondata) {
		this.jsondata = jsondata;
	}
}
