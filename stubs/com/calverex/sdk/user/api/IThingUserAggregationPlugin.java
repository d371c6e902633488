// Stand-in for the maker's SDK user plugin that hands out the user manager.
package com.calverex.sdk.user.api;

import com.calverex.smart.sdk.api.IThingUser;

public interface IThingUserAggregationPlugin {
    IThingUser getUserCoreManager();
}
