// Stand-in for the maker's web container API: the service that gives web views their extra
// user-agent parts and JS-bridge whitelist; found through the service manager when registered.
package com.calverex.smart.webcontainer_api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class WebContainerService extends MicroService {
    public abstract List<String> getUserAgents();

    public abstract JsBridgeWhitelistChecker getJsBridgeWhitelistChecker();
}
