/*
 * Reads two entries of the cubeBiz:config section through the tangram service looked up from the
 * micro-context service manager, and logs each value it reads. Both methods look the service up
 * again on every call and keep no state, so they can be called in any order.
 */
package com.calverex.smart.device.info.utils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {

    private static final String TAG = "device_info_CubeBizDynamicUtil";

    public static final String TANGRAM_CONFIG = "cubeBiz:config";
    private static final String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";
    private static final String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";


    public static String getUsabilityMiniAppUrl() {
        TangramApiService tangramService = MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // Null is passed as the default value here, so callers must handle a null URL.
        String url = tangramService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);
        LogUtils.logInfoPair("tangram usabilityMiniAppUrl: ", url, TAG);

        return url;
    }

    public static boolean supportUsabilityMiniApp() {
        TangramApiService tangramService = MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // False is passed as the default value, so the feature reads as off unless the config
        // supplies a value.
        boolean supportUsabilityMiniApp = tangramService.path(TANGRAM_CONFIG).valueBoolean(
                TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false
        );
        LogUtils.logInfoFlag("tangram supportUsabilityMiniApp: ", TAG, supportUsabilityMiniApp);

        return supportUsabilityMiniApp;
    }
}
