// Stand-in for the maker's home SDK: its entry point.
package com.calverex.smart.home.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;

public final class ThingHomeSdk {
    private ThingHomeSdk() {
    }

    public static IThingUser getUserInstance() {
        return PluginManager.service(IThingUserPlugin.class).getUserInstance();
    }
}
