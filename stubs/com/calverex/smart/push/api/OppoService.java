// Stand-in for the push framework's OPPO channel service, found through the service registry.
package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class OppoService extends MicroService {
    public abstract boolean isSupportOppoPush();
}
