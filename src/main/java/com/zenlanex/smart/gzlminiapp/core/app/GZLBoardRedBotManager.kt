/*
 * Keeps red-badge counts for board menu items. Counts are stored per page path, with a shared
 * "ALL" entry. showRedBot adds one to an item's count and hiddenRedBot sets it back to zero, in
 * either the page's own entry or the "ALL" entry depending on onlyCurrent. Both getters first
 * collect the item keys the page currently offers, from its board menus plus its system menus, and
 * count only stored items whose keys are among them. Reads use the page's own entry when one
 * exists and otherwise fall back to "ALL"; the two entries are never merged.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * app boardItem 的redbot的管理类
 */
class GZLBoardRedBotManager constructor(val miniApp: MiniApp) : IGZLBoardRedBotManger {

    /**
     * Insertion-ordered map from a page path, or the literal "ALL", to the badge info holding
     * per-item counts; it is created on first access.
     */
    private val redBotMap: MutableMap<String, GZLBoardRedBotInfoBean> by lazy { LinkedHashMap() }



    override fun getAllRedBotNum(pagePath: String) :Int{
        // 过滤去除不存在的红点
        val boardItems =
            GZLMiniAppUtil.getBoardMenus2(miniApp, pagePath)
                ?: listOf<CustomBoardItem>()
        val systemMenus =
            GZLMiniAppUtil.getSystemMenus(miniApp, pagePath)
                ?: listOf<CustomBoardItem>()
        val list = mutableListOf<CustomBoardItem>()
        list.addAll(boardItems)
        list.addAll(systemMenus)
        val keys = mutableListOf<String>()
        list.forEach { b -> keys.add(b.key) }

        // Example: if page "a" has no entry and "ALL" holds {x:2, y:1}, with both x and y still
        // offered on "a", the result is 3.
        var info = redBotMap[pagePath]
        if(info == null){
            info = redBotMap["ALL"]
        }
        var allNum=0;
        if(info!=null){
            val botMap = info.botMap
            // 过滤去除不存在的红点板块
            val redbotExist = botMap.filter { keys.contains(it.key) }
            for (entry in redbotExist){
                val value = entry.value
                allNum+=value
            }
        }

        return allNum
    }

    override fun getRedBotNum(itemKey: String, pagePath: String) :Int{
        // 去除不存在的红点项
        val boardItems =
            GZLMiniAppUtil.getBoardMenus2(miniApp, pagePath)
                ?: listOf<CustomBoardItem>()
        val systemMenus =
            GZLMiniAppUtil.getSystemMenus(miniApp, pagePath)
                ?: listOf<CustomBoardItem>()
        val list = mutableListOf<CustomBoardItem>()
        list.addAll(boardItems)
        list.addAll(systemMenus)

        // An item missing from the page's menus yields 0 even if a count is stored for it.
        val find = list.find { it.key == itemKey }
        if(find==null){
            return 0
        }

        var info = redBotMap[pagePath]
        if(info == null){
            info = redBotMap["ALL"]
        }
        if(info!=null){
            return info.botMap[find.key]?:0
        }
        return 0
    }

    override fun hiddenRedBot(itemKey: String, pagePath: String, onlyCurrent:Boolean) {
        // Reads and writes the entry under pagePath or "ALL". With onlyCurrent false,
        // the existing "ALL" entry, or a fresh one, is updated.
        var info = redBotMap[if (onlyCurrent) pagePath else "ALL"]

        if(info==null){
            info = GZLBoardRedBotInfoBean()
        }

        // The count is set to 0 rather than removed, which both getters treat the same as no
        // badge.
        info.botMap[itemKey]=0
        val specificKey = if (onlyCurrent) pagePath else "ALL"
        // Writing back is required when the info was just created, because a fresh object is not
        // yet in the map.
        redBotMap[specificKey] =info

    }

    override fun showRedBot(itemKey: String, pagePath: String, onlyCurrent:Boolean) {
        var info = redBotMap[if (onlyCurrent) pagePath else "ALL"]
        if(info==null){
            info = GZLBoardRedBotInfoBean()
        }
        // Example: two shows give 2, a hide resets to 0, and the next show gives 1.
        info.botMap[itemKey]=(info.botMap[itemKey]?:0) +1

        val specificKey = if (onlyCurrent) pagePath else "ALL"
        redBotMap[specificKey] =info
    }


}
