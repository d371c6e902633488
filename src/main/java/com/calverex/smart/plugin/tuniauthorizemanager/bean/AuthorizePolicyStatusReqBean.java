package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** The policy (its type) whose agreement a page asks about. */
public class AuthorizePolicyStatusReqBean {
    public String type;
}
