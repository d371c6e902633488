package com.calverex.smart.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.sytanix.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The look the app gives the home page's tabs: their titles by tab key ("home", "scene", "mall",
 * "profile"), the title and icon colours, and the icons an app configures in place of a tab's own.
 */
public final class ThingTabConfig {

    /** Configured icons are the drawables tabconfig_thing_nav_KEY_normal and _selected. */
    private static final String CUSTOM_ICON_PREFIX = "tabconfig_thing_nav_";

    private static final ThingTabConfig INSTANCE = new ThingTabConfig();

    private final Map<String, Integer> titles = new HashMap<>();
    private int titleSelectedColorRes = R.color.thing_theme_color_m1;
    private Integer titleNormalColor;
    private int iconSelectedColorRes = R.color.thing_theme_color_m1;
    private Integer iconNormalAlpha;

    private ThingTabConfig() {
    }

    public static ThingTabConfig getInstance() {
        return INSTANCE;
    }

    /** Title string resources by tab key. */
    public void initTitle(Map<String, Integer> titleRes) {
        titles.putAll(titleRes);
    }

    /** The selected title's colour resource and the other titles' colour. */
    public void initTitleColor(int selectedColorRes, int normalColor) {
        titleSelectedColorRes = selectedColorRes;
        titleNormalColor = normalColor;
    }

    /** The selected icon's colour resource; the other icons take it at the given alpha (0-255). */
    public void initDrawableColor(int selectedColorRes, int normalAlpha) {
        iconSelectedColorRes = selectedColorRes;
        iconNormalAlpha = normalAlpha;
    }

    public int getIconSelectedColor() {
        return ContextCompat.getColor(MicroContext.getApplication(), iconSelectedColorRes);
    }

    public int getIconNormalColor() {
        if (iconNormalAlpha == null) {
            return ContextCompat.getColor(MicroContext.getApplication(), R.color.thing_theme_color_b2_n5);
        }
        return ColorUtils.setAlphaComponent(getIconSelectedColor(), iconNormalAlpha);
    }

    /** The tab's configured title, or an empty one when none was given. */
    public String getTitle(Context context, String key) {
        Integer resId = titles.get(key);
        return resId == null ? "" : context.getString(resId);
    }

    /** The icon the app configures for the tab, or null when it ships no such pair. */
    @SuppressLint("DiscouragedApi")
    public Drawable getCustomDrawable(Context context, String key) {
        int normal = context.getResources().getIdentifier(
                CUSTOM_ICON_PREFIX + key + "_normal", "drawable", context.getPackageName());
        int selected = context.getResources().getIdentifier(
                CUSTOM_ICON_PREFIX + key + "_selected", "drawable", context.getPackageName());
        if (normal == 0 || selected == 0) {
            return null;
        }
        return TabUtils.makeTabDrawable(context, normal, selected);
    }

    /** A new tab bar item in the configured title colours. */
    public ITabItemUi makeTabItem(Context context) {
        int normal = titleNormalColor != null ? titleNormalColor
                : ContextCompat.getColor(context, R.color.thing_theme_color_b2_n5);
        ColorStateList titleColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, titleSelectedColorRes), normal});
        return new TabItemUi(context, titleColors);
    }
}
