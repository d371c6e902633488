package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** Whether the cloud took the agreement. */
public class AuthorizePolicyRespBean {
    public boolean result;
}
