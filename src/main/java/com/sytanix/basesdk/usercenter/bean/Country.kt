/*
 * One country entry with its code and several name fields. It answers the CN, EN and Word
 * interfaces from the optional name and answers Judgable from judgeValue.
 */
package com.sytanix.basesdk.usercenter.bean

import com.sytanix.baselib.interf.Judgable
import com.sytanix.basesdk.usercenter.cn.CN
import com.sytanix.basesdk.usercenter.en.EN
import java.io.Serializable

data class Country(
    val code: String, val zh_tw: String, val en: String,
    var locale: String, val zh_cn: String, val name: String? = null, override var judgeValue: Boolean = false
): Judgable, CN, Serializable, EN, Word {
    /**
     * Starts as '0' and is what firstChar() returns; nothing in this class derives it from the
     * name.
     */
    var fChar: Char = '0'
    /**
     * chinese() and english() both return name, not zh_cn or en, and a null name gives an empty
     * string.
     */
    override fun chinese(): String {
        return name?: ""
    }

    override fun english(): String {
        return name?: ""
    }

    override fun judge(): Boolean {
        return judgeValue
    }

    override fun firstChar(): Char {
        return fChar
    }

    /** getCountryName(), read as the property the country lists use. */
    val countryName: String @JvmName("countryNameProperty") get() = getCountryName()

    /**
     * The countryName getter is renamed on the JVM because its default name would clash with this
     * method's signature.
     */
    fun getCountryName(): String {
        return name?: ""
    }

}
