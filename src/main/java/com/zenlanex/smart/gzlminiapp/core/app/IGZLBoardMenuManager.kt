/*
 * Declares a store of custom board menu items: clearing all, adding a list for a page path, and
 * reading a page's items.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

interface IGZLBoardMenuManager {
    /**
     * 清除所有的menu items
     */
    fun clearBoardMenus()

    /**
     * 添加
     */
    fun addBoardItems( pagePath: String?,boardItems:List<CustomBoardItem>)

    /**
     *
     * 获取
     */
    fun getBoardMenus(pagePath: String): List<CustomBoardItem>



}
