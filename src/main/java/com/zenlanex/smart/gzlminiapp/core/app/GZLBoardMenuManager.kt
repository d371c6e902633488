/*
 * Holds one system and one custom board menu manager, each created lazily on first access.
 * setBoardMenus replaces everything a given manager holds with CustomBoardItem copies of the
 * supplied items, copying only key, icon path, text and visibility.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBoardMenuManager {

    val systemBoardManager: IGZLBoardMenuManager by lazy {
        GZLSystemBoardMenuManager()
    }

    val customBoardManager: IGZLBoardMenuManager by lazy {
        GZLBaseBoardMenuManager()
    }

    companion object {

        @JvmStatic
        fun setBoardMenus(
            manager: IGZLBoardMenuManager,
            pagePath: String?,
            fold: Boolean,
            menus: MutableList<GZLBoardItem>
        ) {
            // Clearing first means an empty menus list leaves the manager holding no items at all.
            manager.clearBoardMenus()
            if (menus.isEmpty()) {
                return
            }
            // With fold true the items are stored under pagePath. With fold false a null path is
            // passed, which GZLBaseBoardMenuManager files under ALL.
            manager.addBoardItems(if (fold) {
                pagePath
            } else {
                null
            }, menus.map { oldItem ->
                CustomBoardItem().also { newItem ->
                    newItem.key = oldItem.key
                    newItem.iconPath = oldItem.iconPath
                    newItem.text = oldItem.text
                    newItem.setShow(oldItem.isShow())
                }
            })
        }
    }
}
