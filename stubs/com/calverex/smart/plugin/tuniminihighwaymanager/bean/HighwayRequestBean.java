// Stand-in for the maker's mini-app highway plugin: one request a mini app sends to the cloud's
// highway API.
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import java.util.Map;

public class HighwayRequestBean {
    public String api;
    public Map<?, ?> data;
    public String method;
}
