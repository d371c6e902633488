package com.calverex.smart.personal

import java.util.HashMap

/**
 * Keeps the custom cell beans, looked up by their type.
 **/
object CustomCellDataManager {

    private val manager by lazy {
        HashMap<String, SuperCellBean?>()
    }

    fun getCustomBean(type: String): SuperCellBean? = manager[type]

    /**
     * Full replace: absent types vanish; on duplicate types the last bean wins.
     */
    fun reloadManager(data: List<SuperCellBean>) {
        manager.clear()
        manager.putAll(data.associateBy { it.type })
    }

}
