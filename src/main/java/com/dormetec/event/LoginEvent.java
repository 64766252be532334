package com.dormetec.event;

/**
 * Event posted when the user logs in or out.
 */
public class LoginEvent {
    private boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
