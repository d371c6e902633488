/*
 * Abstract micro service that resolves a file path inside a given app version and lists that
 * version's resources.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppResourceService extends MicroService {
    public abstract String getResourcePath(String appId, String version, String filePath);

    public abstract List listResources(String appId, String version);
}
