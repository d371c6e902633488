/*
 * Declares an abstract micro-service that looks up platform configuration by namespace, config
 * name and version, returning a whole map, a raw string, or one keyed value.
 */
package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsPlatformConfigService extends MicroService {
    public abstract Map getPlatformConfigMap(String tangramNameSpace, String configName, String fenestVersion);

    public abstract String getPlatformConfigString(String tangramNameSpace, String configName, String fenestVersion);

    public abstract String getPlatformConfigValue(String tangramNameSpace, String configName, String fenestVersion, String key);
}
