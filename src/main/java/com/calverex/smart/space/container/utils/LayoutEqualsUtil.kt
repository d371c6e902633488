package com.calverex.smart.space.container.utils

import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Compares element by element with equals and is order-sensitive, so the same items in another
 * order compare unequal. Two empty lists compare equal.
 */
object LayoutEqualsUtil {
    // 自定义方法比较两个 List 的每一项是否相等
    fun listEquals(
        oldModels: List<ISpaceLayoutUIModel<*>>,
        newModels: List<ISpaceLayoutUIModel<*>>
    ): Boolean {
        // 首先比较 List 的长度，如果长度不同则返回 false
        if (oldModels.size != newModels.size) {
            return false
        }
        // 遍历 List 的每一项，逐一比较
        for (i in oldModels.indices) {
            val item1 = oldModels[i]
            val item2 = newModels[i]
            // 如果任何一项不相等，返回 false
            if (item1 != item2) {
                return false
            }
        }
        // 所有项都相等，返回 true
        return true
    }
}
