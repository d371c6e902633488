package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * 小程序预加载接口，提供小程序预加载能力
 *
 */

public interface IMiniAppPreload {
    /**
     * 未预加载状态
     */
    int PRELOAD_NOT = 0;
    /**
     * 正在预加载
     */
    int PRELOADING = 1;
    /**
     * 预加载完成
     */
    int PRELOAD_SUCCESS = 2;

    /**
     * 创建小程序实例
     *
     * @param useEffectEngine 是否使用动画引擎
     * @return MiniApp 小程序实例
     */
    MiniApp createMiniApp(boolean useEffectEngine);

    /**
     * 预创建一个小程序实例
     */
    void preCreateMiniApp();

    /**
     * 创建小程序实例
     */
    MiniApp createMiniApp();

    /**
     * 创建小程序实例
     *
     * @param appId            小程序实例id(追踪唯一标识)
     * @param sessionId        会话id
     * @param useEffectAnim    是否使用动画
     * @param forFuture        初始化优化
     * @param miniAppRunnerKey 标识
     */
    MiniApp createMiniApp(String appId, String sessionId, boolean useEffectAnim, int forFuture, String miniAppRunnerKey);

    /**
     * 预加载小程序
     *
     * @param miniApp  MiniApp 小程序实例
     * @param listener 预加载完成回调
     */
    void preloadMiniApp(@NonNull MiniApp miniApp, @Nullable OnPreloadListener listener);

    /**
     * 添加预加载状态通知监听
     *
     * @param listener 预加载状态通知监听
     */
    void addPreloadListener(OnPreloadListener listener);

    /**
     * 释放监听
     */
    void clearListener();

    /**
     * 预加载完成回调
     */
    interface OnPreloadListener {
        /**
         * 预加载是否完成
         * @param state 结果码
         */
        void onPreloadFinish(int state);
    }
}
