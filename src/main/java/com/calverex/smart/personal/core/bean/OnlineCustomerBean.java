package com.calverex.smart.personal.core.bean;

/** The online customer service switch: the service's app code, used for its URL and unread count. */
public class OnlineCustomerBean {
    private String csAppCode;

    public String getCsAppCode() { return csAppCode; }
    public void setCsAppCode(String csAppCode) { this.csAppCode = csAppCode; }
}
