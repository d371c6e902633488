/*
 * Holds compile-time constants for two fountain device groups: relative API endpoint paths,
 * work-mode names, data-point IDs with matching command names, charge-status values and data
 * granularity labels. All values sit in the companion object, so callers read them as
 * WaFo2Const.NAME without creating an instance. Each one is a const val, so the compiler inlines
 * it at every use site. Code compiled against an old value keeps that value until it is rebuilt.
 */
package com.sytanix.basesdk.product.wafo2

class WaFo2Const {
    companion object {
        // Wireless fountain API paths
        const val GET_SETTINGS = "/api/v1/device/wireless_fountain/settings/get"
        const val EDIT_SETTINGS = "/api/v1/device/wireless_fountain/settings/edit"
        /**
         * These paths are under wireless_fountain, and the group below is under water_fountain, so
         * each device group needs its own paths.
         */
        const val GET_DAILY_SUMMARY = "/api/v1/device/wireless_fountain/daily_summary"
        const val GET_DRINK_RECORD_LIST = "/api/v1/device/wireless_fountain/drinking_records"


        // Water fountain API paths
        const val GET_WATER_FOUNTAIN_SET = "/api/v1/device/water_fountain/settings/get"
        const val EDIT_WATER_FOUNTAIN_SET = "/api/v1/device/water_fountain/settings/edit"
        /**
         * The sleep_time endpoints are named NO_DISTURB here, and they come as a get and edit pair
         * like the settings paths.
         */
        const val GET_NO_DISTURB_SET = "/api/v1/device/water_fountain/sleep_time/get"
        const val EDIT_NO_DISTURB_SET = "/api/v1/device/water_fountain/sleep_time/edit"

        /**
         * The mode values are plain lowercase strings, so matching them is exact, case-sensitive
         * String equality.
         */
        const val MODE1 = "normal"
        const val MODE2 = "intelligent"
        const val MODE3 = "hot"
        // DP ID constants
        const val DP_ID_CURR_WEIGHT = "108"
        const val DP_ID_FILTER_LIFE = "7"
        const val DP_ID_WORK_MODE = "2"
        const val DP_ID_BATTERY_CHARGE_STATUS = "102"
        const val DP_ID_BATTERY_CAPACITY = "106"
        const val DP_ID_LIGHT = "109"
        const val DP_ID_FILTER_DAYS = "3"
        const val DP_ID_PUMP_TIME = "4"
        const val DP_ID_FILTER_RESET = "5"
        const val DP_ID_SWITCH = "1"
        const val DP_ID_HEATING = "101"
        const val DP_ID_PUMP_RESET = "6"
        const val DP_ID_TIME_CLEAN = "8"
        const val DP_ID_STATE = "103"
        const val DP_ID_WATER_TEMP = "104"
        const val DP_ID_WATER_RECORD = "105"
        const val DP_ID_RESET_WEIGHT = "107"
        const val DP_ID_FAULT = "23"
        // DP command constants
        const val CMD_CURR_WEIGHT = "curr_weight"
        const val CMD_FILTER_LIFE = "filter_life"
        const val CMD_WORK_MODE = "work_mode"
        const val CMD_BATTERY_CHARGE_STATUS = "battery_charge_status"
        const val CMD_BATTERY_CAPACITY = "battery_capacity"
        const val CMD_LIGHT = "light"
        const val CMD_FILTER_DAYS = "filter_days"
        const val CMD_PUMP_TIME = "pump_time"
        const val CMD_FILTER_RESET = "filter_reset"
        const val CMD_SWITCH = "switch"
        const val CMD_HEATING = "heating"
        const val CMD_PUMP_RESET = "pump_reset"
        const val CMD_TIME_CLEAN = "time_clean"
        const val CMD_STATE = "state"
        const val CMD_WATER_TEMP = "water_temp"
        const val CMD_WATER_RECORD = "water_record"
        const val CMD_RESET_WEIGHT = "reset_weight"
        const val CMD_FAULT = "fault"
        // Charge status values
        const val CHARGE_STATUS_UNCHARGED = "uncharged"
        const val CHARGE_STATUS_CHARGE = "charge"
        const val CHARGE_STATUS_FULL = "full"
        // Other constants
        const val MAX_WEIGHT = 2816
        // Data granularity constants
        const val DATA_MINUTELY = "minutely"
        const val DATA_DAILY = "daily"
        const val DATA_WEEKLY = "weekly"
        const val DATA_MONTHLY = "monthly"
    }
}
