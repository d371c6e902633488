package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

/** The ticket the cloud gives a signed-in user's mini app: an auth code to swap for a token. */
public class TicketBean {
    private String auth_code;

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
