/*
 * Carries a chosen city name, which ChannelFragment.onEvent uses to reload the local channel.
 */
package com.dormetec.event;

public class ChooseCityEvent {
    private String city;

    public ChooseCityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
