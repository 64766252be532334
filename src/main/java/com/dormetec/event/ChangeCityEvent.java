package com.dormetec.event;

/**
 * Event posted when the user picks another city.
 */
public class ChangeCityEvent {
    private String city;

    public ChangeCityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
