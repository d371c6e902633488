/*
 * Turns the litter box's fault bitmask into fault names and one display label, and checks two
 * event codes. translateFaultStatus tests the mask against each bit in LITTER_BOX_FAULT_CODES.
 * getFaultText takes the first name it returns and looks up that name's label in
 * LITTER_BOX_FAULT_MAP. The label map is shared static state, filled from the caller's Context and
 * refilled only when the locale differs from the one used last time.
 */
package com.sytanix.litterbox

import android.content.Context
import com.sytanix.common.resource.R

class LitterBoxUtils {

    companion object {

        //region 故障类型
        const val FAULT_TOP_COVER_FAULT = "Top_cover_fault"
        const val FAULT_DRAWER_FAULT = "Drawer_fault"
        const val FAULT_DRAWER_FULL = "Drawer_full"
        const val FAULT_STUCK_CAT = "Stuck_cat"
        const val FAULT_CHECKING_FAULT = "Checking_fault"
        const val FAULT_STAY_LONG = "Stay_long"
        const val FAULT_TROUBLE_REMOVAL = "Trouble_removal"

        /**
         * Maps each fault name to its localized label; it stays empty until a getFaultText call
         * finds a set bit.
         */
        private val LITTER_BOX_FAULT_MAP = HashMap<String, String>()
        /**
         * Maps each fault name to its own bit in the device's fault mask; every value is a
         * distinct power of two.
         */
        private val LITTER_BOX_FAULT_CODES = HashMap<String, Int>()
        /**
         * The locale the labels in LITTER_BOX_FAULT_MAP were read in; a different locale causes a
         * refill.
         */
        private var faultMapLocale: java.util.Locale? = null

        init {
            LITTER_BOX_FAULT_CODES[FAULT_TOP_COVER_FAULT] = 0x001  //猫砂器 上盖异常       001
            LITTER_BOX_FAULT_CODES[FAULT_DRAWER_FAULT] = 0x002
            LITTER_BOX_FAULT_CODES[FAULT_DRAWER_FULL] = 0x004  //猫砂储集满
            LITTER_BOX_FAULT_CODES[FAULT_STUCK_CAT] = 0x008  //卡猫
            LITTER_BOX_FAULT_CODES[FAULT_CHECKING_FAULT] = 0x010  //自检异常
            LITTER_BOX_FAULT_CODES[FAULT_STAY_LONG] = 0x020
            LITTER_BOX_FAULT_CODES[FAULT_TROUBLE_REMOVAL] = 0x040

        }

        /**
         * For example, code 0x00C sets Drawer_full (0x004) and Stuck_cat (0x008). Both names are
         * found, but which comes first, and so which label is returned, follows HashMap iteration
         * order, not bit order. Code 0, or only bits outside the table such as 0x080, gives "".
         */
        fun getFaultText(context: Context, code: Int): String {
            val faultStatusList = translateFaultStatus(code)
            if (faultStatusList.isEmpty()) {
                return ""
            }
            // The labels are filled from the context of the call, and reused while its language
            // stays the same.
            @Suppress("DEPRECATION")
            val locale = context.resources.configuration.locale
            if (LITTER_BOX_FAULT_MAP.isEmpty() || faultMapLocale != locale) {
                faultMapLocale = locale
                LITTER_BOX_FAULT_MAP[FAULT_TOP_COVER_FAULT] =
                    context.getString(R.string.upper_cover_exception)
                LITTER_BOX_FAULT_MAP[FAULT_DRAWER_FAULT] = context.getString(R.string.jibiancang_exception)
                LITTER_BOX_FAULT_MAP[FAULT_DRAWER_FULL] = context.getString(R.string.jibiancang_full)
                LITTER_BOX_FAULT_MAP[FAULT_STUCK_CAT] = context.getString(R.string.lock_cat)
                LITTER_BOX_FAULT_MAP[FAULT_CHECKING_FAULT] = context.getString(R.string.self_check_exception)
                LITTER_BOX_FAULT_MAP[FAULT_STAY_LONG] = context.getString(R.string.stay_too_long)
                LITTER_BOX_FAULT_MAP[FAULT_TROUBLE_REMOVAL] = context.getString(R.string.error_remove)
            }
            // Only the first matched fault is shown; any other fault set in the same mask is left
            // out.
            val faultStatus = LITTER_BOX_FAULT_MAP[faultStatusList[0]]
            if (!faultStatus.isNullOrEmpty() && faultStatus.isNotEmpty()) {
                return faultStatus
            }
            return ""
        }

        /**
         * Only "pet_into" has a label; every other code gives "".
         */
        fun getStatusText(context: Context, code: String): String {
            return if (code == "pet_into")
                context.getString(R.string.status_pet_into)//"宠物进入"
            else {
                ""
            }
        }

        /**
         * Returns every fault name whose bit is set in faultStatus, in HashMap iteration order, or
         * an empty list when no listed bit is set.
         */
        fun translateFaultStatus(faultStatus: Int): ArrayList<String> {
            val status = ArrayList<String>()
            LITTER_BOX_FAULT_CODES.entries.forEach {
                if ((it.value and faultStatus) != 0) {
                    status.add(it.key)
                }
            }
            return status
        }

        //endregion

        fun isLeftWorkLog(cmd: String): Boolean {
            // True only for the exact code "toilet_record".
            return cmd == "toilet_record"
        }
    }
}
