package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** The result a mini app hands back to the page that opened it: its code and the intent's extras. */
public class ActivityResultBean {
    public Integer resultCode;
    public Map<String, Object> data;
}
