package com.calverex.smart.alexa.authorize.api.bean;

/**
 * A page the sign-in web view starts or fails to load, posted on the app's event bus.
 */
public class AuthorizeCallBackModel {

    public static class AuthorizeStatus {
        public int code;
        public String description;
    }

    private final String url;
    private final AuthorizeStatus status;

    public AuthorizeCallBackModel(String url, AuthorizeStatus status) {
        this.url = url;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public AuthorizeStatus getStatus() {
        return status;
    }
}
