package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** The mini app's stored platform config, parsed. */
public class MiniAppConfigResp {
    public Object config;
}
