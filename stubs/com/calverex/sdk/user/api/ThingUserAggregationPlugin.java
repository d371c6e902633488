// Stand-in for the maker's SDK: its user aggregation plugin. The user core manager is the SDK's
// one user manager; the highway token comes from the cloud, which is not reachable from this
// build, so a token request fails.
package com.calverex.sdk.user.api;

import com.calverex.smart.sdk.user.ThingUserManager;
import com.calverex.smart.sdk.user.ThingUserPlugin;

public final class ThingUserAggregationPlugin implements IThingUserAggregationPlugin {
    public static final ThingUserAggregationPlugin INSTANCE = new ThingUserAggregationPlugin();

    private final IUserHighwayPlugin highway =
            callback -> callback.onError(ThingUserManager.NO_CLOUD, "no cloud reachable");

    private ThingUserAggregationPlugin() {
    }

    @Override
    public ThingUserManager getUserCoreManager() {
        return (ThingUserManager) ThingUserPlugin.INSTANCE.getUserInstance();
    }

    @Override
    public IUserHighwayPlugin getUserHighwayManager() {
        return highway;
    }
}
