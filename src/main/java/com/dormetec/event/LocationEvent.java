/*
 * Carries one location result as values fixed at construction: the city, latitude and longitude,
 * and optionally a district.
 */
package com.dormetec.event;

/**
 * Event posted with each location fix: city, coordinates and district (area).
 */
public class LocationEvent {
    private String city;
    private double latitude;
    private double longitude;
    /**
     * Set only by the four-argument constructor.
     */
    private String area;

    /**
     * Leaves area null, so readers of getArea must allow for events built this way.
     */
    public LocationEvent(String city, double latitude, double longitude) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationEvent(String city, double latitude, double longitude, String area) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getArea() {
        return area;
    }
}
