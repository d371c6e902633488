/*
 * Routes each log call to GZLLogManagerImpl.report, choosing a level and a state word from the
 * code's suffix and its level string. Each manager owns one GZLLogManagerImpl, so the stat service
 * it caches is shared by all calls on this instance. The same publicParams map, seeded with an os
 * entry, goes into every report.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager;

import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.IGZLLogErrorCode;

import java.util.HashMap;
import java.util.Map;

public class GZLLogManager implements IGZLLogManagerSpec {
    /**
     * Passed by reference into every report, so entries added to it later show up in all later
     * logs.
     */
    public Map publicParams = new HashMap();
    public String appVersion = "";
    public String sdkVersion = "1.0.0";
    public final boolean enabled = true;
    public final GZLLogManagerImpl logImpl;

    public GZLLogManager() {
        GZLLogManagerImpl impl = new GZLLogManagerImpl();
        impl.statServiceLookedUp = false;
        logImpl = impl;
        publicParams.put("os", "Android");
    }

    @Override
    public final void log(IGZLLogErrorCode codeEnum, Object desc, Object param) {
        if (enabled) {
            String code = codeEnum.getCode();
            if (code == null) return;
            // The suffix wins over the level: a code ending in 01 logs as Start at INFO even if
            // its level is error.
            if (code.endsWith("01")) {
                logImpl.report(GZLLogManagerImpl.LogLevel.INFO, "Start", codeEnum, desc, param, publicParams);
            } else if (code.endsWith("00")) {
                logImpl.report(GZLLogManagerImpl.LogLevel.INFO, "Success", codeEnum, desc, param, publicParams);
            } else {
                Map map = publicParams;
                String level = codeEnum.getLevel();
                // Checked first because a switch on a null String throws NullPointerException;
                // matching is case-sensitive, so a level written as ERROR in capitals logs as
                // Custom at INFO.
                if (level == null) {
                    logImpl.report(GZLLogManagerImpl.LogLevel.INFO, "Custom", codeEnum, desc, param, map);
                    return;
                }
                switch (level){
                    case "info":
                        logImpl.report(GZLLogManagerImpl.LogLevel.INFO, "Custom", codeEnum, desc, param, map);
                        break;
                    // This is the only path that can send a stat event; for example, code 000102
                    // with level error gets the tag GZLApp.OpenPanel.Fail.
                    case "error":
                        logImpl.report(GZLLogManagerImpl.LogLevel.ERROR, "Fail", codeEnum, desc, param, map);
                        break;
                    case "debug":
                        logImpl.report(GZLLogManagerImpl.LogLevel.DEBUG, "Custom", codeEnum, desc, param, map);
                        break;
                    case "warn":
                        logImpl.report(GZLLogManagerImpl.LogLevel.WARN, "Custom", codeEnum, desc, param, map);
                        break;
                    default:
                        logImpl.report(GZLLogManagerImpl.LogLevel.INFO, "Custom", codeEnum, desc, param, map);
                }
            }
        }
    }
}
