// Stand-in for the maker's call SDK: what the app registers to show a device's incoming call.
package com.calverex.smart.call.module.api;

import android.content.Context;

public interface IThingCallModuleProvider {
    void launchCall(Context context, String devId);
}
