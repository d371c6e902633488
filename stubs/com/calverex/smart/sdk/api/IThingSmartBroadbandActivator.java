// Stand-in for the maker's SDK: finds a router on the local network and configures its broadband link. Called members only.
package com.calverex.smart.sdk.api;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.builder.ThingBroadbandConfigBuilder;

public interface IThingSmartBroadbandActivator {
    void startDiscoverRouterWithTimeout(IThingRouterDiscoverListener listener, long timeout);

    void stopDiscoverRouter();

    void startGetSupportConnectTypeWithTimeout(Context context, HgwBean router, long timeout, IThingBroadbandConnectTypeListener listener);

    void stopGetSupportConnectType();

    void startConfigRouter(ThingBroadbandConfigBuilder builder);

    void stopConfigRouter();
}
