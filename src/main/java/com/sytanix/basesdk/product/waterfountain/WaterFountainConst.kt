/*
 * Collects the string constants for a water fountain device: data point ids, command keys, three
 * mode values and the relative paths of four settings endpoints. They are declared const so that
 * the Retrofit @POST annotations in the model beans can take them as compile-time arguments.
 */
package com.sytanix.basesdk.product.waterfountain

class WaterFountainConst {
    companion object {
        /**
         * Data point ids are strings, and each one shares its suffix with a CMD_ key below, such
         * as DP_ID_SWITCH "1" with CMD_SWITCH.
         */
        const val DP_ID_SWITCH = "1"
        const val DP_ID_WORK_MODE = "2"
        const val DP_ID_FILTER_DAYS = "3"
        const val DP_ID_PUMP_TIME = "4"
        const val DP_ID_FILTER_RESET = "5"
        const val DP_ID_PUMP_RESET = "6"
        const val DP_ID_FILTER_LIFE = "7"
        const val DP_ID_TIME_CLEAN = "8"
        const val DP_ID_STATUS = "101"
        const val DP_ID_LIGHT = "102"
        const val DP_ID_SLEEP_TIME = "103"
        const val DP_ID_WORK_TIME = "104"
        const val DP_ID_PAUSE_TIME = "105"

        const val CMD_SWITCH = "switch"
        const val CMD_WORK_MODE = "work_mode"
        const val CMD_FILTER_DAYS = "filter_days"
        const val CMD_PUMP_TIME = "pump_time"
        const val CMD_FILTER_RESET = "filter_reset"
        const val CMD_PUMP_RESET = "pump_reset"
        const val CMD_FILTER_LIFE = "filter_life"
        const val CMD_TIME_CLEAN = "time_clean"
        const val CMD_STATUS = "status"
        const val CMD_LIGHT = "light"
        const val CMD_SLEEP_TIME = "sleep_time"
        const val CMD_WORK_TIME = "work_time"
        const val CMD_PAUSE_TIME = "pause_time"

        const val MODE1 = "smart"
        const val MODE2 = "normal"
        const val MODE3 = "night"


        // 外设_设置
        const val GET_WATER_FOUNTAIN_SET = "/api/v1/device/water_fountain/settings/get"           //获取离线提醒
        const val EDIT_WATER_FOUNTAIN_SET = "/api/v1/device/water_fountain/settings/edit"         //修改设置
        /**
         * The sleep_time paths serve the no-disturb beans, whose request and response bodies carry
         * start and end hours and minutes.
         */
        const val GET_NO_DISTURB_SET = "/api/v1/device/water_fountain/sleep_time/get"             //获取勿扰模式
        const val EDIT_NO_DISTURB_SET = "/api/v1/device/water_fountain/sleep_time/edit"           //设置勿扰模式
    }

}
