// Stand-in for the maker's SDK: the user plugin that hands out the user core manager and the
// highway token manager.
package com.calverex.sdk.user.api;

import com.calverex.smart.sdk.user.ThingUserManager;

public interface IThingUserAggregationPlugin {
    ThingUserManager getUserCoreManager();

    IUserHighwayPlugin getUserHighwayManager();

    /** The user manager that changes the account's settings (the same user manager here). */
    default com.calverex.smart.sdk.api.IThingUser getUserCommonManager() {
        return getUserCoreManager();
    }

    /** The user manager that looks up the cloud's page addresses (the same user manager here). */
    default com.calverex.smart.interior.api.IUserDomainPlugin getUserDomainManager() {
        return getUserCoreManager();
    }
}
