/*
 * Supplies the React Native panel screen with its launch options, its host and its root-view
 * colour, all read from the two Bundles given at construction. The host is looked up in the shared
 * MultiJsLoaderManager by the "panel_required_id" entry of the extra Bundle, so that Bundle must
 * carry the id for a host to be found. Before handing over to the base class, loadApp registers
 * the icon font and writes RTL off into React Native's I18nUtil preferences.
 */
package com.calverex.smart.panel.react_native.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.FontManager;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import javax.annotation.Nullable;

/**
 * 面板Delegate
 */
public class ThingReactNativeDelegate extends BaseThingReactDelegate {

    /**
     * Kept here so getLaunchOptions can return it, because the base constructor receives only the
     * extra Bundle.
     */
    private final Bundle mLaunchOptions;
    private final Bundle mExtra;

    public ThingReactNativeDelegate(Activity activity, ThingReactRootView reactRootView, Bundle launchOptions, Bundle extra, @Nullable IThingReactNativeReport report) {
        super(activity, reactRootView, extra, report);
        mLaunchOptions = launchOptions;
        mExtra = extra;
    }

    @Nullable
    @Override
    @SuppressWarnings("PMD.UnnecessaryOverriding")
    public Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // 看请求ID取对应的JsLoader的ReactNativeHost
        String id = mExtra.getString("panel_required_id");
        // When no loader is registered for this id, the method returns null instead of a host.
        JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(id);
        if (jsLoaderManager != null) {
            return jsLoaderManager.getReactNativeHost(mActivity.getApplication());
        }
        return null;
    }

    @Override
    public int getReactRootViewColor() {
        // Falls back to the theme colour b1 when the extra Bundle has no "react_view_color" int.
        return mExtra.getInt("react_view_color", ContextCompat.getColor(mActivity, R.color.thing_panel_theme_color_b1));
    }

    @Override
    public void loadApp(String appKey) {
        //加载字体
        FontManager.getInstance().initFonts();
        I18nUtil.getInstance();
        // 禁止RTL布局
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil",
                Context.MODE_PRIVATE).edit();
        // The flag is written before super.loadApp so the app starts with RTL layout disallowed;
        // apply() saves in the background but updates the in-memory preferences at once.
        editor.putBoolean("RCTI18nUtil_allowRTL", false);
        editor.apply();
        super.loadApp(appKey);


    }
}
