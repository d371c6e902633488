/*
 * A pet breed that can be selected and sorted in a list; its one name serves both the Chinese and
 * the English lookups.
 */
package com.sytanix.basesdk.pet.bean

import com.sytanix.baselib.interf.Judgable
import com.sytanix.basesdk.usercenter.bean.Word
import com.sytanix.basesdk.usercenter.cn.CN
import com.sytanix.basesdk.usercenter.en.EN

import java.io.Serializable

data class Breed(
    val pet_breed_id: String = "",
    val pet_breed_name: String = "",
    override var judgeValue: Boolean = false // 是否表明当前元素被选中，true表明被选中
): Serializable, Judgable, CN, EN, Word {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy; it stays
     * '0' until it is set.
     */
    var fChar: Char = '0'   // 排序依据

    override fun judge(): Boolean = judgeValue

    override fun chinese(): String = pet_breed_name

    override fun english(): String = pet_breed_name

    override fun firstChar(): Char = fChar

}
