/*
 * Declares the tab bar operations a host exposes to script code. Each takes a parameter bean plus
 * success and fail callbacks, which report the result instead of a return value.
 */
package com.calverex.smart.plugin.tunigzltabbarmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.OperateTabBarParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarBadgeParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarIndexBean;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarItemParams;
import com.calverex.smart.plugin.tunigzltabbarmanager.bean.TabBarStyleParams;

public interface ITUNIGZLTabBarManagerSpec {


    /**
     * Hide and show take an OperateTabBarParams whose animation value is passed to the tab host.
     */
    void hideTabBar(@NonNull OperateTabBarParams params,
                    ITUNIChannelCallback<ThingPluginResult> success,
                    ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The red-dot and badge-removal methods need only a tab index, carried in TabBarIndexBean.
     */
    void hideTabBarRedDot(@NonNull TabBarIndexBean params,
                          ITUNIChannelCallback<ThingPluginResult> success,
                          ITUNIChannelCallback<ThingPluginResult> fail);


    void removeTabBarBadge(@NonNull TabBarIndexBean params,
                           ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Sets badge text on the tab at the given index.
     */
    void setTabBarBadge(@NonNull TabBarBadgeParams params,
                        ITUNIChannelCallback<ThingPluginResult> success,
                        ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * Replaces a tab's text and both icon paths, the normal one and the selected one, at the given
     * index.
     */
    void setTabBarItem(@NonNull TabBarItemParams params,
                       ITUNIChannelCallback<ThingPluginResult> success,
                       ITUNIChannelCallback<ThingPluginResult> fail);


    /**
     * Applies colors and a border style to the whole bar rather than to one tab.
     */
    void setTabBarStyle(@NonNull TabBarStyleParams params,
                        ITUNIChannelCallback<ThingPluginResult> success,
                        ITUNIChannelCallback<ThingPluginResult> fail);


    void showTabBar(@NonNull OperateTabBarParams params,
                    ITUNIChannelCallback<ThingPluginResult> success,
                    ITUNIChannelCallback<ThingPluginResult> fail);


    void showTabBarRedDot(@NonNull TabBarIndexBean params,
                          ITUNIChannelCallback<ThingPluginResult> success,
                          ITUNIChannelCallback<ThingPluginResult> fail);


}
