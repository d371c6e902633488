// Stand-in for the voice assistant SDK: the holder of its WeChat client and the handler that
// WeChat's replies go to (the SDK's WeChat login sets both; here nothing does).
package com.tencent.ai.tvs.core.account;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class ActivityFunctionWrapper {
    private static final ActivityFunctionWrapper INSTANCE = new ActivityFunctionWrapper();

    public IWXAPI wxApi;
    public IWXAPIEventHandler eventHandler;

    public static ActivityFunctionWrapper getInstance() {
        return INSTANCE;
    }
}
