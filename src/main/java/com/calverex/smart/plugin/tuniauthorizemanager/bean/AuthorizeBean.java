package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** The scope ("scope.camera" ...) a page asks about or for. */
public class AuthorizeBean {
    public String scope;
}
