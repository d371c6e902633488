// Stand-in for the maker's plugin framework: the report of a host lifecycle step.
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

public class TUNILifecycleReportBean extends TUNIReportBean {
    public final String funcType;

    public TUNILifecycleReportBean(String contextId, String funcType) {
        super(contextId);
        this.funcType = funcType;
    }

    @Override
    public String getReportType() {
        return TUNIReportUtils.TTT_PLUGIN_LIFECYCLE;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> params = super.convertParams();
        params.put("funcType", funcType);
        return params;
    }
}
