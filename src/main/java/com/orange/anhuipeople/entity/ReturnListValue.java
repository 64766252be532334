package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * A reply that holds only a top-level list (no jsondata, no retCode).
 */
public class ReturnListValue<T> {
	private List<T> list;

	public List<T> getList() {
		return list;
	}
}
