/*
 * Fans out tracing reports about plugin events, lifecycle steps and method calls to a static list
 * of registered listeners. Each report method turns the TUNIContext into its env id, wraps the
 * arguments in a report bean and passes it to event. That method hands the whole bean to
 * ITUNIChainListener instances, and gives any other listener the bean's report type plus its
 * converted parameter map. Listeners are called in registration order, synchronously on the
 * reporting thread, so a slow listener delays the caller, such as TUNIEventBus before it
 * dispatches an event.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TUNIReportUtils {

    public static final String TTT_EVENT_PUSH = "TTT_EVENT_PUSH";
    public static final String TTT_PLUGIN_LIFECYCLE = "TTT_PLUGIN_LIFECYCLE";
    public static final String TTT_FUNCTION_CALL = "TTT_FUNCTION_CALL";
    public static final String TTT_FUNCTION_CALLBACK = "TTT_FUNCTION_CALLBACK";
    /**
     * 事件埋点上报
     */
    private static final List<ITUNIPluginCallListener> listeners = new ArrayList<>();


    /**
     * 添加事件回调监听
     */
    public static void addPluginCallListener(ITUNIPluginCallListener listener) {
        listeners.add(listener);
    }

    /**
     * 触发事件回调
     */
    @Deprecated
    private static void event(String key, Map<String, Object> args) {
        // Takes a raw key and map and only reaches ITUNIPluginCallListener.call, with no
        // chain-listener branch.
        for (ITUNIPluginCallListener listener : listeners) {
            listener.call(key, args);
        }
    }

    private static void event(TUNIReportBean reportBean) {
        for (ITUNIPluginCallListener listener : listeners) {
            // Chain listeners get the typed bean and others get the flattened type and map, so a
            // plain listener needs no knowledge of the bean classes.
            if (listener instanceof ITUNIChainListener) {
                ((ITUNIChainListener) listener).call(reportBean);
            } else {
                listener.call(reportBean.getReportType(), reportBean.convertParams());
            }
        }
    }

    @Nullable
    private static String getContextId(TUNIContext tuniContext) {
        // A null context gives a null id, while a non-null context must return a non-null extra
        // env here.
        return tuniContext == null ? null : tuniContext.getExtraEnv().getEnvId();
    }


    /**
     * 移除事件回调监听
     */
    public static void removePluginCallListener(ITUNIPluginCallListener listener) {
        listeners.remove(listener);
    }

    public static <T> void reportTTTEventPush(TUNIContext tuniContext,
                                               String pluginAlias,
                                               TUNIEvent<T> event) {
        TUNIEventReportBean tttEventReportBean = new TUNIEventReportBean(getContextId(tuniContext),
                pluginAlias, event);
        event(tttEventReportBean);
    }

    /**
     * Builds the bean with toInvoke; the callback report below uses toInvokeCB and adds the
     * result, and the fail report uses toInvokeFail and adds an error map.
     */
    public static void reportTTTFunctionCallSuccess(TUNIContext tuniContext,
                                                     String pluginName, String pluginAlias,
                                                     String param) {
        TUNIMethodReportBean reportBean = TUNIMethodReportBean.toInvoke(getContextId(tuniContext),
                pluginName, pluginAlias, param);
        event(reportBean);
    }

    public static void reportTTTFunctionCallback(TUNIContext tuniContext, String pluginName,
                                                  String pluginAlias, String param, String result) {
        TUNIMethodReportBean reportBean = TUNIMethodReportBean.toInvokeCB(getContextId(tuniContext),
                pluginName, pluginAlias, param, result);
        event(reportBean);
    }

    /**
     * connect holds the error details, such as the errorCode and errorMsg map built by
     * TUNIChannelErrorUtil.
     */
    public static void reportTTTFunctionCallFail(TUNIContext tuniContext,
                                                  String pluginName, String pluginAlias,
                                                  String param,
                                                  Map<String, Object> connect) {
        TUNIMethodReportBean reportBean = TUNIMethodReportBean
                .toInvokeFail(getContextId(tuniContext), pluginName, pluginAlias, param, connect);
        event(reportBean);
    }

    public static void reportTTTLifecycle(TUNIContext tuniContext, String funcType) {
        TUNILifecycleReportBean tttLifecycleReportBean =
                new TUNILifecycleReportBean(getContextId(tuniContext), funcType);
        event(tttLifecycleReportBean);
    }
}
