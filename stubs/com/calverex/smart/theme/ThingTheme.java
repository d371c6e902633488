// Stand-in for the maker's theme library: the app's light theme colours (backgrounds B, main
// colours M), its spacing dimensions and its UI mode (1 dark, 2 light, 3 follow the system).
package com.calverex.smart.theme;

import android.app.Application;
import android.graphics.Color;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.config.type.DimenType;

public final class ThingTheme {
    public static final ThingTheme INSTANCE = new ThingTheme();

    public static final int b1 = 0xFFF8F8F8;
    public static final int b3 = 0xFFFFFFFF;
    public static final int b4 = 0xFFEEEEEE;
    public static final int m3 = 0xFFFF5A28;
    public static final int m4 = 0xFF1989FA;
    public static final int M4 = m4;

    private ThingTheme() {
    }

    public static int B1() {
        return b1;
    }

    public static int getB1() {
        return b1;
    }

    public static int B3() {
        return b3;
    }

    public static int B4() {
        return b4;
    }

    /** A spacing dimension by its name, in pixels. */
    public static float getDimen(String name) {
        float dp;
        switch (name == null ? "" : name) {
            case "P3": dp = 12f; break;
            case "P4": dp = 16f; break;
            case "P5": dp = 20f; break;
            case "IC5":
            case "I5": dp = 24f; break;
            default: dp = 0f;
        }
        Application app = MicroContext.getApplication();
        return app == null ? dp : dp * app.getResources().getDisplayMetrics().density;
    }

    public static float getDimen(DimenType type) {
        return getDimen(type.name());
    }

    public static boolean isLightColor(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) >= 186;
    }

    public static int getAppUiMode() {
        return 2;
    }
}
