// Stand-in for the maker's app-template config: what the app is built to offer, read from the
// app's own resources.
package com.calverex.stencil.config;

import android.content.Context;

public final class ThingAppConfig {
    private ThingAppConfig() {
    }

    public static AppConfigBean getAppConfigBean(Context context) {
        return new AppConfigBean(readBool(context, "is_scene_support"));
    }

    private static boolean readBool(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return id != 0 && context.getResources().getBoolean(id);
    }
}
