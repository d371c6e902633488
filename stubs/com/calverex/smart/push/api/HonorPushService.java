// Stand-in for the push framework's Honor channel service, found through the service registry.
package com.calverex.smart.push.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class HonorPushService extends MicroService {
    public abstract boolean isSupportHonorService(Context context);
}
