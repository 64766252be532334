/*
 * Carries a single integer message type, set once and read-only after that.
 */
package com.dormetec.event;

public class MsgTypeEvent {
    private int type;

    public MsgTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
