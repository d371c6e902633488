/*
 * Reports a failed or missing widget update result before forwarding it. With showErrorTrack set,
 * the failure is reported as a widget error: a tracking event plus a REQUESTWIDGET_FAIL log
 * through the widget delegate. Otherwise it is reported as a runtime error of the builder's mini
 * app. The result, null included, is then always passed to the wrapped callback.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;

import java.util.HashMap;
import java.util.Map;

public final class WidgetUpdateCallback implements IGZLResultCallback{
    public final boolean showErrorTrack;
    public final BaseEntranceCheck.CheckBuilder checkBuilder;
    public final IGZLResultCallback resultCallback;

    public WidgetUpdateCallback(boolean showErrorTrack, BaseEntranceCheck.CheckBuilder checkBuilder, IGZLResultCallback resultCallback) {
        this.showErrorTrack = showErrorTrack;
        this.checkBuilder = checkBuilder;
        this.resultCallback = resultCallback;
    }

    @Override
    public void callback(Object obj) {
        GZLCheckResult result = (GZLCheckResult)obj;
        if (result == null || !result.isSuccess) {
            String failMsg;
            if (result == null) {
                failMsg = "updateI18n.callback result == null";
            } else {
                // For example, errorMessage "timeout" with errorCode 500 gives "timeout(500)".
                failMsg = result.errorMessage + "(" + result.errorCode + ")";
            }
            if (showErrorTrack) { //小组件错误上报
                // This MiniAppInfo carries only the mini program id, which feeds buildWidgetParams
                // and the log message.
                final MiniAppInfo miniAppInfo = new MiniAppInfo();
                // widgetDelegate must be non-null whenever showErrorTrack is true.
                MiniWidgetDelegate delegate = checkBuilder.widgetDelegate;
                miniAppInfo.setMiniProgramId(delegate.getMiniAppId());
                String widgetId = delegate.getWidgetId();
                HashMap trackParams = new HashMap<>();
                Map widgetParams = (Map) GZLWidgetTrackUtils.widgetParamMap.get(widgetId);
                if (widgetParams != null) {
                    trackParams.putAll(widgetParams);
                }
                // Put after the stored widget params, so keys present in both take the built
                // values; errorMsg and source are put last and override both.
                trackParams.putAll(GZLWidgetTrackUtils.buildWidgetParams(miniAppInfo));
                trackParams.put("errorMsg", failMsg);
                trackParams.put("source", "widget");
                GZLBasicTrackUtils.trackEvent("2040a8820454fa86e1a95e4a61085472", trackParams);
                delegate.getLogManager().log(GZLLogErrorCode.REQUESTWIDGET_FAIL, "download widget fail miniappId: "+ miniAppInfo.getMiniProgramId(), failMsg);
            } else {
                GZLMiniAppTrackUtils.reportRuntimeError(checkBuilder.miniApp.miniAppId, failMsg);
            }
        }
        // Reached on success too; resultCallback must be non-null.
        resultCallback.callback(result);
    }
}
