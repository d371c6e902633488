package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The outcome of a member change made on the member page. */
public class MemberHandlerResponse {
    public String memberId;
    public boolean success;
}
