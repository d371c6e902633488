/*
 * Turns a purifier fault code into a localized message, using the Context that is passed in to
 * resolve the strings.
 */
package com.sytanix.purifier

import android.content.Context
import com.sytanix.common.resource.R

class PurifierUtils {

    companion object{

        fun getFaultText(code: Int, context: Context): String {
            var s = ""
            // Only the exact values 1, 2, 4 and 8 match. Any other code, including 0 or a
            // combination such as 3, falls through and returns an empty string.
            when (code) {
                1 -> {
                    s = context.getString(R.string.jinghuaqi_error_hall)
                }
                2 -> {
                    s = context.getString(R.string.jinghuaqi_error_topple_over)
                }
                4 -> {
                    s = context.getString(R.string.jinghuaqi_error_fan_err)
                }
                8 -> {
                    s = context.getString(R.string.jinghuaqi_error_filter_no)
                }
            }
            return s
        }
    }
}
