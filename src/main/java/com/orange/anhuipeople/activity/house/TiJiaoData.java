/*
 * Holds the jsondata object of a JSON reply, set and read through accessors.
 */
package com.orange.anhuipeople.activity.house;

public class TiJiaoData {


	private jsondata jsondata ;//json数据


	public jsondata getJsondata() {
		return jsondata;
	}


	public void setJsondata(jsondata jsondata) {
		this.jsondata = jsondata;
	}
	
	

}
