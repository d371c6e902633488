/*
 * Declares what a mini-app container lets callers control: menu button, status bar, loading and
 * page background, red-dot markers, and the board and system menu lists. It also exposes the id
 * and Bundle of the current page.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

interface IContainerView {
    /**
     * Both current values are nullable, so callers must handle a null id or Bundle.
     */
    val currentPageId: String?
    val currentBundle: Bundle?

    /**
     * 隐藏菜单按钮
     */
    fun hideMenuButton()

    /**
     * 显示菜单按钮
     */
    fun showMenuButton()

    /**
     * 隐藏状态栏
     */
    fun hideStatusBar()

    /**
     * 显示状态栏
     */
    fun showStatusBar()

    /**
     * 隐藏自定义的小程序页面加载
     */
    fun hideCustomMiniAppPageLoading()

    /**
     * 设置小程序页面背景
     * */
    fun setMiniAppPageBackground(data: String?, isColor: Boolean)

    /**
     * 显示红点
     */
    fun showRedBot(key: String, onlyCurrent: Boolean)

    /**
     * 隐藏红点
     */
    fun hideRedBot(key: String, onlyCurrent: Boolean)

    /**
     * 显示面板
     */
    fun showBoard()

    /**
     * 重置面板菜单
     * @param onlyCurrent true：只作用于当前页面
     * @param menus 菜单列表
     */
    fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem?>)

    /**
     * 重置系统菜单
     */
    fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem?>)
}
