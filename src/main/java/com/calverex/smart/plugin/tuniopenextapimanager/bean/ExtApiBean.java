package com.calverex.smart.plugin.tuniopenextapimanager.bean;

import java.util.Map;

/** An extension API call: its name and its parameters. */
public class ExtApiBean {
    public String api;
    public Map<String, Object> params;
}
