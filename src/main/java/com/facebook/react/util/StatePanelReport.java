/*
 * Records a statistics event when a plugin method call is on a remotely configured watch list. The
 * list is a Tangram config value: a JSON object that maps module names to arrays of method names.
 * Only a listed module and method pair sends the event, and any exception is swallowed.
 */
package com.facebook.react.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatePanelReport {
    public static void reportPluginMethod(String module, String method) {
        try {
            L.d("=RN= api", RNLog.a("eventPluginMethodStat", "module=" + module + ",method=" + method));

            TangramApiService tangramService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
            if (tangramService != null) {
                String preInfoObject = tangramService.path("crossPlatform:TTTRule").valueString("deviceOrGroupList", "");

                JSONObject configObject = JSON.parseObject(preInfoObject);
                HashMap<String, List<String>> preInfoMap = new HashMap<>();
                // Each entry value is parsed again as a JSON array of strings. A value that is not
                // such an array throws, and the catch below ends the report.
                for (Map.Entry<String, Object> entry : configObject.entrySet()) {
                    preInfoMap.put(entry.getKey(), JSON.parseArray(entry.getValue().toString(), String.class));
                }
                // Example: with config {"Cam":["snap"]}, module Cam with method snap is reported,
                // but Cam with record is not.
                if (!preInfoMap.isEmpty() && preInfoMap.containsKey(module)) {
                    List<String> list = preInfoMap.get(module);
                    if (list != null && !list.isEmpty() && list.contains(method)) {
                        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
                        if (statService != null) {
                            HashMap valueMap = new HashMap();
                            valueMap.put("module", module);
                            valueMap.put("method", method);
                            // The event carries only the module and method names.
                            statService.eventObjectMap("a32dcsav42es4x4as3j8s0xa7xn3wi1m", valueMap);
                            L.d("=RN= api", RNLog.a("eventStorageTimeout", "eventTag=a32dcsav42es4x4as3j8s0xa7xn3wi1m,params=" + valueMap));
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Failures in lookup, parsing or reporting are printed and not rethrown, so no
            // Exception from here reaches the caller.
            e.printStackTrace();
        }
    }
}
