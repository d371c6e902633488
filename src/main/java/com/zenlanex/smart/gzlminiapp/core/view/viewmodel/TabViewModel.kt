/*
 * Keeps the tab bar config, selected index, badge and red-dot maps and tab bar visibility for tab
 * pages, publishing each through LiveData. setTabBarConfig merges a new config with the previous
 * one and derives visibility from isCustom. Plain fields hold what saveToBundle writes, with the
 * maps stored as JSON strings, and restore reads them back and posts them. Every update uses
 * postValue, so observers receive values asynchronously.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig

internal class TabViewModel :
    ViewModel(),
    ICacheViewModel {

    var tabBarConfig: MiniAppTabBarConfig? = null
        private set
    var pendingTabBarUpdate: Boolean = false

    //设置tabbar给tab页面用 tabBar配置
    val tabBarConfigLiveData = MutableLiveData<MiniAppTabBarConfig>()

    val tabIndexLiveData = MutableLiveData<Int>() //tab当前选中的索引

    var mapBadgeView = mutableMapOf<String, String>()
    /**
     * The LiveData starts with the same map instance as mapBadgeView, so in-place edits show in
     * its value until restore swaps in a new map.
     */
    val mapBadgeViewLiveData = MutableLiveData(mapBadgeView) // *badge相关

    var mapRedDotView = mutableMapOf<String, String>()
    val mapRedDotViewLiveData = MutableLiveData(mapRedDotView) // *小红点相关

    var showTabBar: Boolean = true //用于 cache
    val showTabBarLiveData = MutableLiveData<Boolean>() // *tabBar是否显示相关
    /**
     * Emits only on change: posts of true, true, false reach observers as true, false.
     */
    val distinctShowTabBar = showTabBarLiveData.distinctUntilChanged()

    /**
     * A null index is stored and posted as 0. With no config, 0 is posted.
     */
    fun setTabIndex(index: Int?) {
        tabBarConfig?.index = index ?: 0
        val i = tabBarConfig?.index ?: 0
        tabIndexLiveData.postValue(i)
    }

    /**
     * Keeps the previous index and isCustom and restores each tab's text from the old originText.
     * With an old list of 3 and a new list of 2, entries 0 and 1 are copied, and entry 2 throws
     * IndexOutOfBoundsException, which is caught and printed.
     */
    fun setTabBarConfig(config: MiniAppTabBarConfig) {
        if (tabBarConfig != null) {
            config.index = tabBarConfig?.index ?: 0
            config.isCustom = tabBarConfig?.isCustom?: false
            val oldList = tabBarConfig?.list
            if (oldList != null) {
                val newListSize = oldList.size
                for (index in 0 until newListSize) {
                    try {
                        config.list[index].setText(oldList[index].originText) //丢弃缓存字段
                    } catch (exception: IndexOutOfBoundsException) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        tabBarConfig = config
        tabBarConfigLiveData.postValue(config)
        // A missing isCustom counts as false, so the bar shows.
        showTabBar = !(tabBarConfig?.isCustom ?: false)
        showTabBarLiveData.postValue(showTabBar)
    }

    override fun restore(bundle: Bundle?) {
        if (bundle == null) return
        if (bundle.containsKey("_tabBarConfig")) {
            // A present key replaces the config even when it holds null, but only a non-null
            // config is posted.
            tabBarConfig =
                bundle.getSerializable("_tabBarConfig") as MiniAppTabBarConfig?
            if (tabBarConfig != null) {
                tabBarConfigLiveData.postValue(tabBarConfig!!)
            }
        }
        if (bundle.containsKey("_mapBadgeView")) {
            mapBadgeView = JSON.parseObject(
                bundle.getString("_mapBadgeView")
            ) as MutableMap<String, String>
            mapBadgeViewLiveData.postValue(mapBadgeView)
        }
        if (bundle.containsKey("_mapRedDotView")) {
            mapRedDotView = JSON.parse(
                bundle.getString("_mapRedDotView")
            ) as MutableMap<String, String>
            mapRedDotViewLiveData.postValue(mapRedDotView)
        }
        if (bundle.containsKey("_showTabBar")) {
            showTabBar = bundle.getBoolean("_showTabBar")
            showTabBarLiveData.postValue(showTabBar)
        }
    }

    override fun saveToBundle(pageType: String?): Bundle {
        return Bundle().apply {
            putSerializable("_tabBarConfig", tabBarConfig)
            putString(
                "_mapBadgeView",
                JSON.toJSONString(mapBadgeView)
            )
            putString(
                "_mapRedDotView",
                JSON.toJSONString(mapRedDotView)
            )
            putBoolean("_showTabBar", showTabBar)
        }
    }
}
