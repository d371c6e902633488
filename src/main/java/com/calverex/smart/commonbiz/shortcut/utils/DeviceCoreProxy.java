package com.calverex.smart.commonbiz.shortcut.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;

/** The shortcut module's entry to the account plugin. */
public final class DeviceCoreProxy {

    private DeviceCoreProxy() {
    }

    public static IBaseUser getBaseUser() {
        return PluginManager.service(IBaseUser.class);
    }
}
