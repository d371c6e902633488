/*
 * Declares the callbacks a mini app runtime receives: app resume, pause, show, hide and unload,
 * menu and back presses, refresh, close, theme and orientation changes, and page notifications.
 * Page-level callbacks identify their page by a pageKey string.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;

import java.util.Map;

public interface ILifeCycle {

    // App的启动、后台、回到前台、销毁逻辑
    void appOnResume();

    void appOnPause();

    /**
     * The show payload is nullable, so an implementation must handle a missing options map.
     */
    void appOnShow(@Nullable Map<String, Object> obj);

    void appOnHide();

    void appOnUnload();

    /**
     * Events are addressed by module and method name, and their parameters are passed as one
     * string.
     */
    void appOnEvent(String moduleName, String method, String params);
    
    // Android底部菜单的点击逻辑
    void onMoreEvent(MoreEventType moreEventType);

    void onPullDownRefresh(String pageKey);

    // Android Back Press 逻辑
    void onBackEvent(String pageKey);

    // 关闭当前小程序事件
    void onCloseEvent();

    // 小程序改变主题事件
    void onThemeChange(boolean nightMode);

    // 小程序界面的生命周期
    /**
     * 页面初始化完成
     */
    void onViewLoaded(String pageKey);

    /**
     * 页面onShow 全局通知
     */
    void onPageOnShow(String pageKey);

    /**
     * 页面尺寸变化
     * @param pageKey id
     */
    void onPageResize(String pageKey);

    /**
     * 页面找不到
     */
    void onPageNotFound(String pageKey,String path, Boolean tabPage);


    // 横竖屏旋转
    void onOrientationChange(String pageKey, String orientation, Map<String, Integer> sizeMap);
}
