/*
 * Holds one ReturnValue of AppHouse under the name jsondata, stored and returned by reference
 * through a plain accessor pair.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.AppHouse;
import com.orange.anhuipeople.entity.ReturnValue;

public class AppHouseReturnValue1 {
	private ReturnValue<AppHouse> jsondata;

	public ReturnValue<AppHouse> getJsondata() {
		return jsondata;
	}

	public void setJsondata(ReturnValue<AppHouse> jsondata) {
		this.jsondata = jsondata;
	}
}
