package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** The auth code a login gives. */
public class LoginResult {
    public String code;
}
