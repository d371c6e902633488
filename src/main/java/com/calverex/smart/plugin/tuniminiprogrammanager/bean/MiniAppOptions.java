package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

/** How the mini app was started: its page path, query, scene, the app that opened it and the extra query. */
public class MiniAppOptions {
    public String path;
    public Map<String, Object> query;
    public int scene;
    public Map<String, Object> referrerInfo;
    public Map<String, Object> extraQuery;
}
