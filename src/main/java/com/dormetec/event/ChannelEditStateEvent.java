/*
 * Carries one boolean edit state, set once in the constructor and only read after that.
 */
package com.dormetec.event;

public class ChannelEditStateEvent {
    private boolean editState;

    public ChannelEditStateEvent(boolean editState) {
        this.editState = editState;
    }

    public boolean isEditState() {
        return editState;
    }

}
