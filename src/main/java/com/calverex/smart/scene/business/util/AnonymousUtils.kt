/*
 * Replaces every case-sensitive occurrence of "thing_" in a string with a fixed three-character
 * string built from char codes. Empty strings and strings without "thing_" come back unchanged.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.logger.LogUtil

object AnonymousUtils {
    private val anonymousPair = listOf<Pair<String, IntArray>>()

    fun anonymousRevertThing_(inStr: String): String {
        var outStr = inStr
        val array: IntArray = intArrayOf(116, 121, 95)
        if (inStr.isNotEmpty()) {
            if (inStr.contains("thing_")) {
                // index and lastIndex are only logged and do not affect the result.
                val index = outStr.indexOf("thing_")
                LogUtil.d("AnonymousUtils", "index: $index"  )
                val lastIndex = index + 5
                LogUtil.d("AnonymousUtils", "lastIndex: $lastIndex"  )
                val modeStr =
                    String(
                        charArrayOf(
                            array[0].toChar(),
                            array[1].toChar(),
                            array[2].toChar()
                        )
                    )
                // replace changes all occurrences, not just the one at the logged index.
                outStr = inStr.replace("thing_", modeStr, false)
            }
        }
        return outStr
    }

}
