// Stand-in for the maker's plugin framework: the report of an event pushed to a host.
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

public class TUNIEventReportBean extends TUNIReportBean {
    public final String pluginAlias;
    public final TUNIEvent<?> event;

    public TUNIEventReportBean(String contextId, String pluginAlias, TUNIEvent<?> event) {
        super(contextId);
        this.pluginAlias = pluginAlias;
        this.event = event;
    }

    @Override
    public String getReportType() {
        return TUNIReportUtils.TTT_EVENT_PUSH;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> params = super.convertParams();
        params.put("pluginAlias", pluginAlias);
        params.put("eventName", event == null ? null : event.eventName);
        params.put("data", event == null ? null : event.data);
        return params;
    }
}
