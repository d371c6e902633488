// Stand-in for the maker's SDK: a highway API access token.
package com.calverex.smart.android.user.bean;

public class HighwayTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
