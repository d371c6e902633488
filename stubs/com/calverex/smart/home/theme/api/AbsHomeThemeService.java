// Stand-in for the maker's home theme service: applies the home page theme to a view and to the
// status bar.
package com.calverex.smart.home.theme.api;

import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeThemeService extends MicroService {
    public abstract void applyTheme(View view, String key);

    public abstract void initSystemBarColor(String key, int color);

    public abstract void initSystemBarColor(String key, PropertyTransformer<Integer> transformer);

    public abstract void initSystemBarColor(String key, DrawableTransformer transformer);

    public abstract void applyTheme(View view, String key, PropertyTransformer<?> transformer);

    public abstract <T> void applyTheme(View view, String key, PropertyHolder<T> holder, PropertyTransformer<T> transformer);
}
