// Stand-in for the maker's UI kit toast theming: the default look is a dark rounded box with
// light text; theme ids name UI configs, and with none loaded on this machine a theme applies
// nothing and says so to its callback.
package com.calverex.smart.widget.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void defaultTheme(View view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6000000"));
        background.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }

    public static void setViewTheme(Context context, String themeId, View view) {
    }

    public static void setTitleTheme(String themeId, TextView title, Object typeface, Function1<Boolean, Unit> callback) {
        if (callback != null) callback.invoke(false);
    }
}
