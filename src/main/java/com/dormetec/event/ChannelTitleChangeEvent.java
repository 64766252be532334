/*
 * Carries a list position and its new title; ChannelFragment posts one when the local channel's
 * title follows a newly chosen city.
 */
package com.dormetec.event;

public class ChannelTitleChangeEvent {
    private int position;
    private String newTitle;

    public ChannelTitleChangeEvent(int position, String newTitle) {
        this.position = position;
        this.newTitle = newTitle;
    }

    public int getPosition() {
        return position;
    }

    public String getNewTitle() {
        return newTitle;
    }

}
