/*
 * Holds one ReturnValue of SpecialHouse under the name jsondata, stored and returned by reference
 * through a plain getter and setter.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.SpecialHouse;

public class SpecailHouseReturnValue1 {
	private ReturnValue<SpecialHouse> jsondata;

	public ReturnValue<SpecialHouse> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<SpecialHouse> jsondata) {
		this.jsondata = jsondata;
	}
}
