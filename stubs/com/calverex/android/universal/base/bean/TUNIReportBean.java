// Stand-in for the maker's plugin framework: a report of a plugin call, event or lifecycle step.
package com.calverex.android.universal.base.bean;

import java.util.HashMap;
import java.util.Map;

public abstract class TUNIReportBean {
    public final String contextId;

    protected TUNIReportBean(String contextId) {
        this.contextId = contextId;
    }

    public abstract String getReportType();

    public Map<String, Object> convertParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("contextId", contextId);
        return params;
    }
}
