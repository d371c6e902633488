// Stand-in for the push framework's vivo channel service, found through the service registry.
package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class VivoService extends MicroService {
    public abstract boolean isSupportVivoPush();
}
