/*
 * Reports version information by delegation. getSdkVersion returns
 * GZLMiniAppVersion.getAppVersion, getAppVersion returns
 * GZLFrameworkManager.getCurrentJssdkVersion, and getVersionInfo returns the map from
 * GZLMiniAppVersion.loadGroupVersions.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService")
public class MiniAppVersionServiceImpl extends AbsMiniAppVersionService {

    @Override
    public final String getSdkVersion() {
        return GZLMiniAppVersion.getAppVersion();
    }

    @Override
    public final String getAppVersion() {
        return GZLFrameworkManager.getCurrentJssdkVersion();
    }

    @Override
    public final Map getVersionInfo() {
        return GZLMiniAppVersion.loadGroupVersions();
    }
}
