package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * Preload contract: clearing state, choosing scripts to exclude, early start and WebView id
 * injection.
 */
interface IGZLFrameworkPreload {
    /**
     * 预加载的清理
     */
    fun clear()

    /**
     * 获取排除的脚本
     *
     * @param miniApp 指定小程序
     * @return 返回路径
     */
    fun excludeScripts(miniApp: MiniApp): List<String>

    /**
     * 快速加载
     */
    fun preCreate()

    /**
     * 快速注入 WebviewId
     *
     * @param webViewId webViewId
     */
    fun preInjectWebViewId(webViewId: String)
}
