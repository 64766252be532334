package com.orange.anhuipeople.event;

/**
 * Event posted when a city is chosen in ChooseCityActivity.
 */
public class CityChangeEvent {
	private String city;

	public CityChangeEvent(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
