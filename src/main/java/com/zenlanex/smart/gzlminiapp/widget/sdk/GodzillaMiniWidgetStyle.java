/*
 * Describes a widget size as a name plus a scale factor, and turns a style string into one. The
 * constructor builds the stored name from the base name and scale. parseStyle maps null, the four
 * plain names, underscore forms and bare numbers to instances, and returns a custom style with
 * scale 0 when parsing fails.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.text.TextUtils;

import com.calverex.smart.login.core.impl.LoginUtils;

public class GodzillaMiniWidgetStyle {
    public static final GodzillaMiniWidgetStyle LARGE;
    public static final GodzillaMiniWidgetStyle MIDDLE;
    public static final GodzillaMiniWidgetStyle SMALL;
    public static final GodzillaMiniWidgetStyle TINY;
    public final float scale;
    public final String name;

    static {
        // Only four of these instances are kept in constants; the others are built and discarded.
        new GodzillaMiniWidgetStyle("tiny", 0.5f);
        new GodzillaMiniWidgetStyle("tiny", 0.75f);
        TINY = new GodzillaMiniWidgetStyle("tiny", 1.0f);
        new GodzillaMiniWidgetStyle("tiny", 1.5f);
        new GodzillaMiniWidgetStyle("small", 0.5f);
        new GodzillaMiniWidgetStyle("small", 0.75f);
        SMALL = new GodzillaMiniWidgetStyle("small", 1.0f);
        new GodzillaMiniWidgetStyle("small", 1.5f);
        MIDDLE = new GodzillaMiniWidgetStyle("middle", 0.5f);
        LARGE = new GodzillaMiniWidgetStyle("large", 1.0f);
    }

    public GodzillaMiniWidgetStyle(String name, float scale) {
        // Only small and tiny get a scale suffix: tiny at 0.75 becomes tiny_0.75, and at 1.0 the
        // name is joined with "_1" through LoginUtils.concat; any other name, including one that
        // is already suffixed, is kept as given.
        this.name = (TextUtils.equals(name, "small") || TextUtils.equals(name, "tiny")) ? scale == 1.0f ? LoginUtils.concat(name, "_1") : name + "_" + scale : name;
        this.scale = scale;
    }

    public static GodzillaMiniWidgetStyle parseStyle(String style) {
        GodzillaMiniWidgetStyle style2;
        GodzillaMiniWidgetStyle godzillaMiniWidgetStyle = MIDDLE;
        if (style == null) {
            return godzillaMiniWidgetStyle;
        }
        if (style.contains("_")) {
            // The text after the first underscore is the scale and the whole string is kept as the
            // name, so "small_0.75" gives name small_0.75 and scale 0.75; "small_x" or "small_"
            // throws and returns the custom style with scale 0.
            String[] split = style.split("_");
            try {
                style2 = new GodzillaMiniWidgetStyle(style, Float.parseFloat(split[1]));
            } catch (Exception e) {
                e.printStackTrace();
                return new GodzillaMiniWidgetStyle("custom", 0.0f);
            }
        } else if (TextUtils.equals(style, "tiny")) {
            style2 = TINY;
        } else if (TextUtils.equals(style, "small")) {
            style2 = SMALL;
        } else if (TextUtils.equals(style, "middle")) {
            style2 = MIDDLE;
        } else if (TextUtils.equals(style, "large")) {
            style2 = LARGE;
        } else {
            // Any other string is read as a bare scale, so "1.25" gives a custom style with scale
            // 1.25, and text that is not a number gives scale 0.
            try {
                style2 = new GodzillaMiniWidgetStyle("custom", Float.parseFloat(style));
            } catch (Exception e2) {
                e2.printStackTrace();
                return new GodzillaMiniWidgetStyle("custom", 0.0f);
            }
        }
        return style2 != null ? style2 : godzillaMiniWidgetStyle;
    }

    public static class StyleName {
    }
}
