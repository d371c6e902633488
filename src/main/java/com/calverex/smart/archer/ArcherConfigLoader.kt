package com.calverex.smart.archer

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.bean.ArcherCellInfoBean
import com.calverex.smart.archer.bean.ArcherGroupInfoBean

/**
 * The cells the app's sources mark @ArcherCell, by name, as the build lists them
 * (ArcherCellRegistry, made by build/resources.py as the annotation processor would).
 */
class ArcherConfigLoader private constructor() {
    private val cells: HashMap<String, ArcherCellInfoBean> by lazy {
        val map = hashMapOf<String, ArcherCellInfoBean>()
        ArcherCellRegistry.CELLS.forEach {
            @Suppress("UNCHECKED_CAST")
            val clz = Class.forName(it.cellClzName) as Class<out IArcherCell>
            map[it.cellName] = ArcherCellInfoBean(it.cellName, clz, it.cellType)
        }
        map
    }

    fun getArcherCellInfoMap(): HashMap<String, ArcherCellInfoBean> = HashMap(cells)

    /** No group classes are registered in this app: each configured group gets a plain group. */
    fun getArcherGroupInfoMap(): HashMap<String, ArcherGroupInfoBean> = hashMapOf()

    companion object {
        private val INSTANCE by lazy { ArcherConfigLoader() }

        @JvmStatic
        fun getInstance(): ArcherConfigLoader = INSTANCE
    }
}
