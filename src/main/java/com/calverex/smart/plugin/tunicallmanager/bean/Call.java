package com.calverex.smart.plugin.tunicallmanager.bean;

import java.util.Map;

/** An outgoing call: whom to call, how many seconds to ring, and what goes with it. */
public class Call {
    public String targetId;
    public Integer timeout;
    public Map<String, Object> extra;
}
