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

    public static ColorSet B1() {
        return ColorSet.onLight(b1);
    }

    public static int getB1() {
        return b1;
    }

    public static ColorSet B2() {
        return ColorSet.onLight(0xFFF5F5F5);
    }

    public static ColorSet B3() {
        return ColorSet.onLight(b3);
    }

    public static ColorSet B4() {
        return ColorSet.onLight(b4);
    }

    public static ColorSet B5() {
        return ColorSet.onLight(0xFFE5E5E5);
    }

    public static ColorSet B6() {
        return ColorSet.onDark(0xFF333333);
    }

    public static ColorSet M1() {
        return ColorSet.onDark(0xFFFF5A28);
    }

    public static ColorSet M2() {
        return ColorSet.onDark(0xFF00B294);
    }

    public static ColorSet M3() {
        return ColorSet.onDark(m3);
    }

    public static ColorSet M4() {
        return ColorSet.onDark(m4);
    }

    public static ColorSet M5() {
        return ColorSet.onDark(0xFFFFA000);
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


    /**
     * A background colour and the colours drawn on it: n1 the main text, then fainter texts (n2 to
     * n5), lines (n6, n7) and the disabled colour (n8).
     */
    public static final class ColorSet {
        public final int color;
        private final int n1;
        private final int n2;
        private final int n3;
        private final int n4;
        private final int n5;
        private final int n6;
        private final int n7;
        private final int n8;
        public final int N1;
        public final int N2;
        public final int N6;

        private ColorSet(int color, int on) {
            this.color = color;
            int rgb = on & 0xFFFFFF;
            n1 = 0xE6000000 | rgb;
            n2 = 0xB3000000 | rgb;
            n3 = 0x80000000 | rgb;
            n4 = 0x66000000 | rgb;
            n5 = 0x4D000000 | rgb;
            n6 = 0x1A000000 | rgb;
            n7 = 0x0D000000 | rgb;
            n8 = 0x33000000 | rgb;
            N1 = n1;
            N2 = n2;
            N6 = n6;
        }

        static ColorSet onLight(int color) {
            return new ColorSet(color, 0xFF000000);
        }

        static ColorSet onDark(int color) {
            return new ColorSet(color, 0xFFFFFFFF);
        }

        public int getN1() { return n1; }
        public int getN2() { return n2; }
        public int getN3() { return n3; }
        public int getN4() { return n4; }
        public int getN5() { return n5; }
        public int getN6() { return n6; }
        public int getN7() { return n7; }
        public int getN8() { return n8; }
    }
}
