// Stand-in for the maker's theme bundle initializer: the app's own themes come from its resources.
package com.calverex.smart.theme;

import android.content.Context;

public final class ThingThemeInitializer {
    public static final ThingThemeInitializer INSTANCE = new ThingThemeInitializer();
    private volatile Context context;

    private ThingThemeInitializer() {
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public static void initWithContext(Context ctx) {
        INSTANCE.init(ctx);
    }
}
