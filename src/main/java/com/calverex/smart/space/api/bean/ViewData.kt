package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 各组件数据，需要客户端展示
 */
@Keep
data class ViewData(
    val color: String?,
    val bgColor: String?,
    /**
     * 组件 code
     */
    val viewCode: String?,
    /**
     * 展示推荐文字
     */
    var text: String?,
    /**
     * 展示图标
     */
    val icon: String?,
    /**
     * 允许编辑的字段
     */
    val editable: List<String>?,
    val subList: List<SubList>?
) : Serializable{
    /**
     * copy() alone would share both lists; editable gets a new list and each SubList goes through
     * deepCopy. Null lists stay null.
     */
    fun deepCopy():ViewData{
        return this.copy(editable = this.editable?.toList(), subList = this.subList?.map { it.deepCopy() }?.toList())
    }

    // color and bgColor are left out of the string form
    override fun toString(): String {
        return "ViewData(viewCode=$viewCode, text=$text, icon=$icon, editable=$editable, subList=$subList)"
    }
}
