// Stand-in for the Huawei push SDK's instance id: no HMS core runs on this build, so there is no token.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS push is not available");
    }
}
