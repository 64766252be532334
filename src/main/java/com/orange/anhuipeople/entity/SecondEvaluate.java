/*
 * One class serves two levels: the top object carries the averages and the rating count, and each
 * entry of fcimg is another SecondEvaluate for a single rating. On those nested entries only name,
 * total, content, opttime and img are meant to be read, and on the top object the reverse.
 */
package com.orange.anhuipeople.entity;

import java.util.List;

/**
 * House ratings: the averages, and in fcimg the single ratings (name, total, content, opttime, img).
 */
public class SecondEvaluate {
	private String totals;
	private String prices;
	private String districts;
	private String matings;
	private String traffics;
	private String conditionses;
	private String counts;
	/**
	 * Entries are SecondEvaluate objects themselves, so the structure is recursive, but only one
	 * level is read as described above.
	 */
	private List<SecondEvaluate> fcimg;
	private String name;
	private String total;
	private String content;
	private String opttime;
	private List<String> img;

	public String getTotals() {
		return totals;
	}

	public String getPrices() {
		return prices;
	}

	public String getDistricts() {
		return districts;
	}

	public String getMatings() {
		return matings;
	}

	public String getTraffics() {
		return traffics;
	}

	public String getConditionses() {
		return conditionses;
	}

	public String getCounts() {
		return counts;
	}

	public List<SecondEvaluate> getFcimg() {
		return fcimg;
	}

	public String getName() {
		return name;
	}

	public String getTotal() {
		return total;
	}

	public String getContent() {
		return content;
	}

	public String getOpttime() {
		return opttime;
	}

	public List<String> getImg() {
		return img;
	}
}
