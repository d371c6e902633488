/*
 * Supplies images for mini-app pages. It decodes image files stored under a mini app's root folder
 * into BitmapDrawable, tints resource drawables when the host app is in dark mode, and resolves
 * tab bar icon names to drawable resource IDs in the calling activity's package. Two name tables
 * serve the tab bar: getTabIconResId maps names to one set of drawables and getDefaultTabIconResId
 * maps them to another, with a few extra aliases.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;


import java.io.File;

/**
 * 图片工具类
 */
public class DrawableUtil {

    /**
     * 获取本地图片的Bitmap
     *
     * @param context 上下文
     * @param app     小程序信息
     * @param path    图片相对路径
     * @return Bitmap
     */
    public static BitmapDrawable loadBitmapDrawable(Context context, MiniApp app, String path) {
        // A null app gives null without logging; a missing file is logged and also gives null.
        if (app == null) {
            return null;
        }
        // path is treated as relative to the mini app's root folder and joined with the platform
        // separator.
        String imagePath = GZLMiniAppPackage.getMiniAppRootPath(app.miniAppInfo) + File.separator + path;
        if (GZLFileUtils.fileExists(imagePath)) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, and the drawable
            // then wraps that null bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            return bitmapDrawable;
        } else {
            CommonUtils.logGzlWithThrowable("image file not exist, path: ", imagePath, "DrawableUtil", null);
        }
        return null;
    }

    /**
     * 暗黑模式获取图标drawable
     *
     * @param context
     * @param iconResId
     * @return
     */
    public static Drawable getTintedDrawable(Context context, int iconResId) {
        Drawable drawable = context.getResources().getDrawable(iconResId);
        boolean bDarkMode = GZLWrapper.INSTANCE.isAppCurrentDark();
        if (bDarkMode) {
            @ColorInt int colorB3 = context.getResources().getColor(R.color.wrapper_theme_color_b1_n1);
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            DrawableCompat.setTint(drawable, colorB3);
        }
        // In light mode the drawable is returned as loaded, without a tint.
        return drawable;
    }

    /**
     * 获取TabBar图片的资源ID
     *
     * @param mAppActivity 当前Activity
     * @param iconName     图片名
     * @return int
     */
    public static int getTabIconResId(Activity mAppActivity, String iconName) {
        //其他tabbar
        switch (iconName) {
            // Each known config name is replaced by a resource name, and any other name passes
            // through unchanged; iconName must not be null, because a switch on a null String
            // throws NullPointerException.
            case "userCenter_normal":
                iconName = "tabconfig_thing_nav_profile_normal";
                break;
            case "userCenter_selected":
                iconName = "tabconfig_thing_nav_profile_selected";
                break;
            case "home_normal":
                iconName = "tabconfig_thing_nav_home_normal";
                break;
            case "home_selected":
                iconName = "tabconfig_thing_nav_home_selected";
                break;
            case "scene_normal":
                iconName = "tabconfig_thing_nav_scene_normal";
                break;
            case "scene_selected":
                iconName = "tabconfig_thing_nav_scene_selected";
                break;
            case "mall_normal":
                iconName = "tabconfig_thing_nav_mall_normal";
                break;
            case "mall_selected":
                iconName = "tabconfig_thing_nav_mall_selected";
                break;
            case "room_normal":
                iconName = "home_adv_room_tab_normal";
                break;
            case "room_selected":
                iconName = "home_adv_room_tab_selected";
                break;
            case "smart_normal":
                iconName = "smart_tab_normal";
                break;
            case "smart_selected":
                iconName = "smart_tab_selected";
                break;
        }
        // getIdentifier returns 0 when the package has no drawable of that name, so an unknown
        // icon gives 0.
        return mAppActivity.getResources().getIdentifier(iconName, "drawable", mAppActivity.getPackageName());
    }

    /**
     * Differs from getTabIconResId in its targets, e.g. smart_normal becomes
     * smart_tab_normal_default instead of smart_tab_normal. It also maps the light/lightScene and
     * outdoor/devicePanelA aliases; the null and unknown-name rules are the same.
     */
    public static int getDefaultTabIconResId(Activity mAppActivity, String iconName) {
        // 默认tabbar
        switch (iconName) {
            // Two config names share one drawable here; the fall-through between the case labels
            // is what joins them.
            case "light_normal":
            case "lightScene_normal":
                iconName = "light_scene_tab_normal";
                break;
            case "light_selected":
            case "lightScene_selected":
                iconName= "light_scene_tab_selected";
                break;
            case "outdoor_normal":
            case "devicePanelA_normal":
                iconName= "global_nav_outdoor_normal";
                break;
            case "outdoor_selected":
            case "devicePanelA_selected":
                iconName= "global_nav_outdoor_selected";
                break;
            case "userCenter_normal":
                iconName= "thing_tabbar_profile_normal";
                break;
            case "userCenter_selected":
                iconName= "thing_tabbar_profile_select";
                break;
            case "home_normal":
                iconName= "home_tab_normal";
                break;
            case "home_selected":
                iconName= "home_tab_select";
                break;
            case "scene_normal":
                iconName= "scene_ic_tab_normal";
                break;
            case "scene_selected":
                iconName= "scene_ic_tab_select";
                break;
            case "mall_normal":
                iconName= "thing_tabbar_mall_normal";
                break;
            case "mall_selected":
                iconName= "thing_tabbar_mall_select";
                break;
            case "room_normal":
                iconName= "ic_room_tab_normal";
                break;
            case "room_selected":
                iconName= "ic_room_tab_selected";
                break;
            case "smart_normal":
                iconName= "smart_tab_normal_default";
                break;
            case "smart_selected":
                iconName= "smart_tab_selected_default";
                break;
        }
        return mAppActivity.getResources().getIdentifier(iconName, "drawable", mAppActivity.getPackageName());
    }
}
