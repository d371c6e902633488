package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.Map;

/** What the AI bar hands on when it opens the assistant. */
public class AIBarParams {
    public Map<String, String> routeParams;
    public String eventName;
    public Map<String, String> eventParams;
}
