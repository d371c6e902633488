/*
 * Turns one log code plus caller data into a tag and a parameter map, then passes the tag and the
 * map's string form to L at the matching level. For ERROR codes whose event flag is set, it also
 * sends the map, now carrying the tag, to a StatService that is looked up at most once per
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

public class GZLLogManagerImpl {

    public enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }
    /**
     * Cached after the first lookup; stays null when no service was found, and then no event is
     * sent.
     */
    public StatService statService;
    public boolean statServiceLookedUp = false;
    /**
     * 通用参数构造函数（公共参数化）
     */
    public static HashMap buildParams(IGZLLogErrorCode codeEnum, Object desc, Object param, Object publicParams, String tag) {
        HashMap parameters = new HashMap();
        if (tag != null) {
            parameters.put("tag", tag);
        }
        parameters.put("code", codeEnum.getCode());
        parameters.put("msg", codeEnum.getMsg());
        parameters.put("desc", desc);
        parameters.put("param", param);
        parameters.put("publicParams", publicParams);
        return parameters;
    }

    public final void report(LogLevel level, String state, IGZLLogErrorCode codeEnum, Object desc, Object param, Object publicParams) {
        // Built from the code's module and the state chosen by the caller; for example, module
        // Route with state Start gives GZLApp.Route.Start.
        String fullTag = "GZLApp." + codeEnum.getModule() + "." + state;
        HashMap params = buildParams(codeEnum, desc, param, publicParams, null);
        switch (level) {
            case DEBUG:
                L.d(fullTag, params.toString());
                // debug entries are also written at info level
            case INFO:
                L.i(fullTag, params.toString());
                break;
            case WARN:
                L.w(fullTag, params.toString());
                break;
            case ERROR:
                L.e(fullTag, params.toString());
                if (codeEnum.getEvent()) {
                    // the stat service is looked up only once
                    if (!statServiceLookedUp) {
                        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
                        // Set even when the lookup returned null, so a missing service is never
                        // looked up again by this instance.
                        statServiceLookedUp = true;
                    }
                    if (statService != null) {
                        params = buildParams(codeEnum, desc, param, publicParams, fullTag);
                        statService.eventObjectMap("7c39e8d2b5a1f04697285b30e1d4c6f9a", params);
                    }
                }
                break;
        }
    }
}
