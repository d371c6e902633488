/*
 * Turns a water fountain fault bit field into one localized message. A fixed table maps each fault
 * name to one bit, and translateFaultStatus collects the names whose bits are set in the given
 * code. getFaultText then returns the text of the first collected name. It draws on a shared text
 * table that it fills from the caller's context on first use and again whenever the locale differs
 * from the one last used.
 */
package com.sytanix.waterfountain

import android.content.Context
import com.sytanix.baselib.utils.LogTools
import com.sytanix.common.resource.R

class WaterFountainUtils {

    companion object {

        /**
         * Fault name to bit mask; filled once in the companion init and only read afterwards.
         */
        private val WATER_FOUNTAIN_FAULT_CODES = HashMap<String, Int>()
        /**
         * 缺水
         */
        const val FAULT_WATER_DEFICIENT = "water_deficient"
        /**
         * 滤芯更换提醒
         */
        const val FAULT_FILTER_CHANGE = "filter_change"
        /**
         * 换水提醒
         */
        const val FAULT_WATER_CHANGE = "water_change"

        /**
         * Each fault gets its own bit (1, 2 and 4), so one status code can carry several faults at
         * once.
         */
        init {
            WATER_FOUNTAIN_FAULT_CODES[FAULT_WATER_DEFICIENT] = 1
            WATER_FOUNTAIN_FAULT_CODES[FAULT_FILTER_CHANGE] = 1 shl 1
            WATER_FOUNTAIN_FAULT_CODES[FAULT_WATER_CHANGE] = 1 shl 2
        }

        private val WATER_FOUNTAIN_FAULT_MAP = HashMap<String, String>()
        private var faultMapLocale: java.util.Locale? = null
        fun getFaultText(context: Context, code: Int): String {
            val list = translateFaultStatus(code)
            LogTools.debug("code:$code list:$list")
            if (list.isEmpty()){
                return ""
            }else{
                // Texts are filled from the caller's context and filled again when its locale
                // changes.
                @Suppress("DEPRECATION")
                val locale = context.resources.configuration.locale
                if(WATER_FOUNTAIN_FAULT_MAP.isEmpty() || faultMapLocale != locale) {
                    faultMapLocale = locale
                    WATER_FOUNTAIN_FAULT_MAP[FAULT_WATER_DEFICIENT] = context.getString(R.string.less_water)
                    WATER_FOUNTAIN_FAULT_MAP[FAULT_FILTER_CHANGE] = context.getString(R.string.lvxin_change_alert)
                    WATER_FOUNTAIN_FAULT_MAP[FAULT_WATER_CHANGE] = context.getString(R.string.change_water)
                }


                //只返回第一个故障
                val key = list.firstOrNull()
                val text = WATER_FOUNTAIN_FAULT_MAP[key]
                if (null != text && text.isNotEmpty()) {
                    return text
                }
                return ""
            }
        }
        private fun translateFaultStatus(faultStatus: Int): ArrayList<String> {
            val list = ArrayList<String>()
            for ((k, v) in WATER_FOUNTAIN_FAULT_CODES) {
                // A fault counts when its bit is set; code 0, or a code with only unknown bits,
                // yields an empty list and so an empty text.
                if (v and faultStatus != 0) {
                    list.add(k)
                }
            }
            return list
        }
    }
}
