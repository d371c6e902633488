package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.network.ThingApiParams;

/** A cloud API request a mini app's page makes. */
public class MiniAtopApiParams extends ThingApiParams {

    public MiniAtopApiParams(String api, String version, TUNIContext context) {
        super(api, version);
    }
}
