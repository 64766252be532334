/*
 * Carries a result code, a description, text content, a list of SpecialHouse and one SpecialHouse
 * as a response. setList also computes totalrecords from the list size when the list is non-null,
 * while setListToXML and setContentByList write the same list field without touching the count.
 * All list getters, whether or not they take a classname, return that single field.
 */
package com.orange.anhuipeople.entity.jsontype;

import com.orange.anhuipeople.entity.SpecialHouse;

import java.util.List;

public class SpecailHouseReturnValue  {
	private String retCode;

	private String retDesc;

	private String content;
	
	private String totalrecords;
	
	private List<SpecialHouse> list = null; 
	
	private SpecialHouse retVal;


	public SpecailHouseReturnValue() {
		
	}
	
	/**
	 * Only the code and description are filled; everything else starts null, including
	 * totalrecords.
	 */
	public SpecailHouseReturnValue(String retCode, String retDesc) {
		this.retCode = retCode;
		this.retDesc = retDesc;
	}

	public List<SpecialHouse> getList() {
		return list;
	}

	public void setList(List<SpecialHouse> list) {
		this.list = list;
		// With a null list the earlier count survives; for example, a list of five sets "5", and
		// setList(null) afterwards still leaves "5".
		if (list != null) {
			totalrecords=String.valueOf(list.size());
		}
	}
	
	public List<SpecialHouse> getList(String classname) {
		return list;
	}
	   

	public String getTotalrecords() {
		return totalrecords;
	}

	/**
	 * A value set here is overwritten by the next setList with a non-null list, and a call made
	 * after setList overrides the derived count.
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

	public void setListToXML(List<SpecialHouse> list) {
		this.list = list;
	}

	public List<SpecialHouse> getListToXML() {
		return list;
	}

	public void setContentByList(List<SpecialHouse> list) {
		this.list =list;
	}

	public List<SpecialHouse> getContentByList() {
		return list;
	}

	public List<SpecialHouse> getContent2List(String classname) {
		return list;
	}

	public void setRetVal(SpecialHouse retVal) {
		this.retVal = retVal;
	}

	public SpecialHouse getRetVal() {
		return retVal;
	}
}
