// Stand-in for the maker's theme bundle initializer: the app's own themes come from its resources,
// and the theme config starts from its built-in templates (no theme pack is shipped).
package com.calverex.smart.theme;

import android.content.Context;

import com.calverex.smart.theme.config.ThemeConfig;
import com.calverex.smart.theme.util.NightModeUtil;

public final class ThingThemeInitializer {
    public static final ThingThemeInitializer INSTANCE = new ThingThemeInitializer();
    private volatile Context context;

    private ThingThemeInitializer() {
    }

    public void init(Context ctx) {
        context = ctx;
        ThemeConfig.INSTANCE.loadTheme(null, !NightModeUtil.isSystemNightYesMode());
    }

    public static void initWithContext(Context ctx) {
        INSTANCE.init(ctx);
    }
}
