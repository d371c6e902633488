// Stand-in for the maker's plugin framework: the report of a plugin method call and its outcome.
package com.calverex.android.universal.base.bean;

import com.calverex.android.universal.base.TUNIReportUtils;

import java.util.Map;

public class TUNIMethodReportBean extends TUNIReportBean {
    public final String reportType;
    public final String pluginName;
    public final String pluginAlias;
    public final String param;
    public String result;
    public Map<String, Object> error;

    private TUNIMethodReportBean(String reportType, String contextId, String pluginName,
                                 String pluginAlias, String param) {
        super(contextId);
        this.reportType = reportType;
        this.pluginName = pluginName;
        this.pluginAlias = pluginAlias;
        this.param = param;
    }

    public static TUNIMethodReportBean toInvoke(String contextId, String pluginName,
                                                String pluginAlias, String param) {
        return new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALL, contextId, pluginName,
                pluginAlias, param);
    }

    public static TUNIMethodReportBean toInvokeCB(String contextId, String pluginName,
                                                  String pluginAlias, String param, String result) {
        TUNIMethodReportBean bean = new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALLBACK,
                contextId, pluginName, pluginAlias, param);
        bean.result = result;
        return bean;
    }

    public static TUNIMethodReportBean toInvokeFail(String contextId, String pluginName,
                                                    String pluginAlias, String param,
                                                    Map<String, Object> error) {
        TUNIMethodReportBean bean = new TUNIMethodReportBean(TUNIReportUtils.TTT_FUNCTION_CALL,
                contextId, pluginName, pluginAlias, param);
        bean.error = error;
        return bean;
    }

    @Override
    public String getReportType() {
        return reportType;
    }

    @Override
    public Map<String, Object> convertParams() {
        Map<String, Object> params = super.convertParams();
        params.put("pluginName", pluginName);
        params.put("pluginAlias", pluginAlias);
        params.put("param", param);
        params.put("result", result);
        params.put("error", error);
        return params;
    }
}
