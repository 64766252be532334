package com.dormetec.bean.house;

/**
 * A group-purchase offer of a house.
 */
public class TeamHome {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
