package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A login request; it carries nothing, the mini program is the page's own. */
public class LoginBean {
}
