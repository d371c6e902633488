package com.calverex.smart.plugin.tuniminilogmanager.bean;

import java.util.Map;

/** A page's request for a log manager under its own id, with the values each of its lines carries. */
public class MiniappLogContext {
    public int logManagerId;
    public String os;
    public Map<String, Object> publicParam;
}
