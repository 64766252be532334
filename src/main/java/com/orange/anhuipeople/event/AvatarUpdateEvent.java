package com.orange.anhuipeople.event;

/**
 * Event posted after an avatar or nickname update; success tells whether it worked.
 */
public class AvatarUpdateEvent {
	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
