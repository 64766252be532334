package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * Body of a server reply: return code (see ReturnCode), description, content, and either a list or
 * a single retVal.
 */
public class ReturnValue<T> {
	private String retCode;
	private String retDesc;
	private String content;
	private List<T> list;
	private T retVal;

	public String getRetCode() {
		return retCode;
	}

	public String getRetDesc() {
		return retDesc;
	}

	public String getContent() {
		return content;
	}

	public List<T> getList() {
		return list;
	}

	public T getRetVal() {
		return retVal;
	}
}
