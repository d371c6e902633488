/*
 * Resolves resources inside an installed mini-app package. getResourcePath joins the package root
 * with a relative path, and listResources returns the config's webview roots. Both find the app
 * through GZLMiniAppManager by app id and target. When the app or needed data is missing, they log
 * an error and return null or an empty list.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService")
public class MiniAppResourceServiceImpl extends AbsMiniAppResourceService {
    private static final String MODULE_NAME = "MiniAppResourceServiceImpl";

    @Override
    public final String getResourcePath(String appId, String target, String shortPath) {
        if (TextUtils.isEmpty(shortPath)) {
            GZLLog.logError(MODULE_NAME, "shortPath is null", null);
            return null;
        }

        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, target);
        // A version code is required before the package root is read; without it the method
        // returns null.
        if (miniApp == null || TextUtils.isEmpty(miniApp.getVersionCode())) {
            GZLLog.logError(MODULE_NAME, "miniApp obj is null + " + miniApp + ". or miniAppVersion is null.", null);
            return null;
        }

        // File.separator is "/" on Android, so "img/a.png" becomes "/img/a.png" before it is
        // appended to the root.
        String linuxUrlPrefix = File.separator;
        if (!shortPath.startsWith(linuxUrlPrefix)) {
            shortPath = linuxUrlPrefix + shortPath;
        }

        return GZLMiniAppPackage.getMiniAppRootPath(miniApp.miniAppInfo) + shortPath;
    }

    @Override
    public final List listResources(String appId, String target) {

        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, target);
        if (miniApp == null
                || miniApp.getMiniAppConfig() == null
                || miniApp.getMiniAppConfig().getWebviewRoots() == null
                || miniApp.getMiniAppConfig().getWebviewRoots().isEmpty()) {
            GZLLog.logError(MODULE_NAME, "webViewRoots is null or empty", null);
            // An empty list is returned instead of null, so callers can iterate the result without
            // a null check.
            return new ArrayList();
        }

        return miniApp.getMiniAppConfig().getWebviewRoots();
    }
}
