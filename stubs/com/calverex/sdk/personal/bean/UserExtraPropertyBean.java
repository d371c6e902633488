// Stand-in for the cloud SDK's user property (a code and its value); called members only.
package com.calverex.sdk.personal.bean;

public class UserExtraPropertyBean {
    private String code;
    private String value;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
