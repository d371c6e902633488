/*
 * Stores custom board menu items by page path, with an ALL entry that serves every page that has
 * no list of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBaseBoardMenuManager : IGZLBoardMenuManager {

    private val boardItems: MutableMap<String, List<CustomBoardItem>> by lazy {
        mutableMapOf()
    }

    override fun getBoardMenus(pagePath: String): List<CustomBoardItem> {
        if (boardItems.isEmpty()) {
            return emptyList()
        }
        // A page with its own entry gets that list even when it is empty. Otherwise the ALL list
        // is returned, or an empty list if there is none.
        return if (boardItems.containsKey(pagePath)) {
            boardItems[pagePath] ?: emptyList()
        } else {
            boardItems[KEY_ALL] ?: emptyList()
        }
    }

    override fun addBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>) {
        // A null or empty path is filed under ALL. Adding again for the same key replaces the
        // earlier list rather than merging with it.
        boardItems[if (pagePath.isNullOrEmpty()) {
            KEY_ALL
        } else {
            pagePath
        }] = boardItemList
    }

    override fun clearBoardMenus() {
        boardItems.clear()
    }

    companion object {
        private const val KEY_ALL = "ALL"
    }
}
