/*
 * Wraps a result code, a description, text content, a list of AppHouse and a single AppHouse for
 * return to a caller. setList is the only member that derives a value: when the list is non-null
 * it also sets totalrecords to the list size. setListToXML and setContentByList store the same
 * list but leave totalrecords untouched, and every list getter returns that one field.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.AppHouse;

import java.util.List;

public class AppHouseReturnValue  {
	private String retCode;

	private String retDesc;

	private String content;
	
	private String totalrecords;
	
	private List<AppHouse> list = null; 
	
	private AppHouse retVal;


	public AppHouseReturnValue() {
		
	}
	
	/**
	 * Only the code and description are set; the list, content, count and single value start null.
	 */
	public AppHouseReturnValue(String retCode, String retDesc) {
		this.retCode = retCode;
		this.retDesc = retDesc;
	}

	public List<AppHouse> getList() {
		return list;
	}

	public void setList(List<AppHouse> list) {
		this.list = list;
		// A null list leaves totalrecords at its previous value; for example, setList with three
		// items gives "3", and a later setList(null) still reports "3".
		if (list != null) {
			totalrecords=String.valueOf(list.size());
		}
	}
	
	public List<AppHouse> getList(String classname) {
		return list;
	}
	   

	public String getTotalrecords() {
		return totalrecords;
	}

	/**
	 * Calling this after setList replaces the count taken from the list, so totalrecords and the
	 * list size can differ.
	 */
	public void setTotalrecords(String totalrecords) {
		this.totalrecords = totalrecords;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetDesc() {
		return retDesc;
	}

	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setListToXML(List<AppHouse> list) {
		this.list = list;
	}

	public List<AppHouse> getListToXML() {
		return list;
	}

	public void setContentByList(List<AppHouse> list) {
		this.list =list;
	}

	public List<AppHouse> getContentByList() {
		return list;
	}

	public List<AppHouse> getContent2List(String classname) {
		return list;
	}

	public void setRetVal(AppHouse retVal) {
		this.retVal = retVal;
	}

	public AppHouse getRetVal() {
		return retVal;
	}
}
