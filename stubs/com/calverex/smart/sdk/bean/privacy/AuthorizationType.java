// Stand-in for the cloud SDK's kinds of privacy authorisation; value is the code sent.
package com.calverex.smart.sdk.bean.privacy;

public enum AuthorizationType {
    MARKETING_PUSH("marketing_push");

    private final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
