package com.calverex.smart.plugin.tuniwechatmanager.bean;

/** The WeChat mini program to open: its id, the page path (empty for its home) and its type. */
public class MiniApp {
    public String miniAppId;
    public String path;
    public int miniProgramType;
}
