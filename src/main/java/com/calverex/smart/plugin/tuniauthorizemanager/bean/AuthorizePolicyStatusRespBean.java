package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A policy's agreement as the cloud reports it: its type, version and the user's status. */
public class AuthorizePolicyStatusRespBean {
    public String type;
    public String version;
    public int status;
}
