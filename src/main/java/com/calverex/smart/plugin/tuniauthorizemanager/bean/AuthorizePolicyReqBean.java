package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A page's agreement (status) to, or refusal of, a policy of a type and version. */
public class AuthorizePolicyReqBean {
    public String type;
    public String version;
    public int status;
}
