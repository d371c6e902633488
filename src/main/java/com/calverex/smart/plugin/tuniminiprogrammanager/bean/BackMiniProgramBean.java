package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

/** What a mini program hands back to the one that opened it. */
public class BackMiniProgramBean {
    public Map<String, Object> extraData;
}
