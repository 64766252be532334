package com.orange.anhuipeople.activity.house;

import java.util.List;

/**
 * Reply of staticdate (hzxcol): the news tab names.
 */
public class getData {
	private List<list> list;

	public List<list> getList() {
		return list;
	}
}
