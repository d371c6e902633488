package com.calverex.smart.paneltab.factory

import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment
import com.calverex.smart.paneltab.api.IPanelTabFragment

/**
 * Finds the maker of a panel tab's container fragment: by the panel's UiInfo type for device and
 * group panels, and the mini-app one for an entry code. The makers are loaded by name, once, and
 * one that is not in the app is left out.
 */
object ThingPanelTabFactory {
    private val panelTabs: List<IPanelTabFragment> by lazy {
        listOfNotNull(load("com.calverex.smart.paneltab.factory.ThingMiniAppPanelTab"))
    }

    private val hybirdTab: IHybirdContainerTabFragment? by lazy {
        load("com.calverex.smart.paneltab.factory.ThingMiniAppTab")
    }

    @JvmStatic
    fun getPanelTabFragInstance(type: String?, devId: String?, groupId: Long): IPanelTabFragment? {
        return panelTabs.firstOrNull { it.getPanelType(devId, groupId) == type }
    }

    @JvmStatic
    fun getHybirdContainerTabFragmnet(entryCode: String): IHybirdContainerTabFragment? {
        return hybirdTab
    }

    private inline fun <reified T> load(className: String): T? {
        return try {
            Class.forName(className).getDeclaredConstructor().newInstance() as? T
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
