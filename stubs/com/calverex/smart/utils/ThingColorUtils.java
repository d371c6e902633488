// Stand-in for the maker's colour-spec utility: turns a configured colour ("#RRGGBB" or
// "#AARRGGBB", or a theme token "@Color(B1)", "@Color(B1.N3)": a theme colour, or a text colour
// on it; the app's colour resource of that token, thing_theme_color_b1_n3, where it has one, else
// the theme's) into a colour int; a missing or unreadable spec gives 0 (transparent).
package com.calverex.smart.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;

import java.util.Locale;

public final class ThingColorUtils {
    private ThingColorUtils() {
    }

    public static int getColor(String spec) {
        if (spec != null && spec.startsWith("@Color(") && spec.endsWith(")")) {
            return themeColor(spec.substring(7, spec.length() - 1));
        }
        if (spec == null || !spec.startsWith("#")) return 0;
        try {
            return Color.parseColor(spec);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** "B1" to "B6" and "M1" to "M5" from the theme; ".N1" to ".N9" the text colour on it. */
    private static int themeColor(String token) {
        Context app = MicroContext.getApplication();
        if (app != null) {
            int id = app.getResources().getIdentifier(
                    "thing_theme_color_" + token.toLowerCase(Locale.ROOT).replace('.', '_'), "color", app.getPackageName());
            if (id != 0) return ContextCompat.getColor(app, id);
        }
        String[] parts = token.split("\\.");
        int fill;
        switch (parts[0]) {
            case "B1": fill = ThingTheme.getB1(); break;
            case "B2": fill = ThingTheme.getB2(); break;
            case "B3": fill = ThingTheme.getB3(); break;
            case "B4": fill = ThingTheme.getB4(); break;
            case "B5": fill = ThingTheme.getB5(); break;
            case "B6": fill = ThingTheme.getB6(); break;
            case "M1": fill = ThingTheme.getM1(); break;
            case "M2": fill = ThingTheme.getM2(); break;
            case "M3": fill = ThingTheme.getM3(); break;
            case "M4": fill = ThingTheme.getM4(); break;
            case "M5": fill = ThingTheme.getM5(); break;
            default: return 0;
        }
        if (parts.length == 1) return fill;
        ColorTextBlender text = new ColorTextBlender(fill);
        switch (parts[1]) {
            case "N1": return text.getN1();
            case "N2": return text.getN2();
            case "N3": return text.getN3();
            case "N4": return text.getN4();
            case "N5": return text.getN5();
            case "N6": return text.getN6();
            case "N7": return text.getN7();
            case "N8": return text.getN8();
            case "N9": return text.getN9();
            default: return 0;
        }
    }
}
