/*
 * Blocks an edit when the resulting text would have more than mDecimalDigits characters after its
 * first decimal point.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.text.InputFilter
import android.text.Spanned
import com.calverex.smart.android.common.utils.L

/**
 * 小数点后限制位数过滤器
 */
class DecimalInputFilter(private val mDecimalDigits: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rebuilds the text as it would read after the edit, e.g. dest "1.2" with "34" inserted at
        // 3 gives "1.234".
        val originEdit = dest.toString().substring(0, dstart) +
            source.subSequence(start, end).toString() + dest.toString().substring(dend)
        if (originEdit.isEmpty()) return null
        val splitArray = originEdit.split(".")
        // 校验小数点后位数
        if (splitArray.size > 1 && splitArray[1].length > mDecimalDigits) {
            L.w("DeviceValueTypeFragment", "Input prohibited")
            // An empty result discards the edit and null keeps it; with two digits, "1.234" has
            // "234" after the point and is rejected.
            return ""
        }
        return null
    }
}
