package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.Map;

/** Config values by the asked key. */
public class ConfigResponse {
    public Map<String, Object> config;
}
