// Stand-in for the push framework's Huawei channel service, found through the service registry.
package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class HwPushService extends MicroService {
    public abstract boolean hwAppIdEmpty();
}
