/*
 * Turns the seven weekday string resources into display text, in order from weekday1 to weekday7.
 */
package com.sytanix.baseui.utils

import android.content.Context
import com.sytanix.common.resource.R

/**
 * 从资源文件读取string
 *
 */
class ResourceUtil {
    companion object {
        private val weeks = arrayListOf(
            R.string.weekday1,
            R.string.weekday2,
            R.string.weekday3,
            R.string.weekday4,
            R.string.weekday5,
            R.string.weekday6,
            R.string.weekday7
        )

        /**
         * Resolves each id against the given context, so the text follows that context's locale. A
         * new list is built on every call.
         */
        fun getWeekText(context: Context): ArrayList<String>{
            val list = arrayListOf<String>()
            for (week in weeks) {
                list.add(context.getString(week))
            }
            return list
        }
    }
}
