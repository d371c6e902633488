/*
 * Gathers the feeder's fixed strings: server paths for records, work logs, meal plans and
 * settings, device data point ids, command names, fault codes, food levels, statistics periods and
 * work log methods.
 */
package com.sytanix.basesdk.product.feeder

class FeederConst {
    companion object {
        const val GET_FEED_RECORD_LIST="/api/v1/device/feeder/feeding_records"
        const val GET_FEED_WORKLOG_LIST="/api/v1/device/feeder/work_log"
        const val GET_FEED_PLAN_LIST="/api/v1/device/feeder/meal_plan/list"
        const val EDIT_FEED_PLAN_LIST="/api/v1/device/feeder/meal_plan/edit"
        const val GET_FEEDER_SETTING="/api/v1/device/feeder/settings/get"
        const val EDIT_FEEDER_SETTING="/api/v1/device/feeder/settings/edit"

        /**
         * Data point ids are stored as strings; 101 to 103 sit in a separate range from 1 to 24.
         */
        const val DP_ID_MEAL_PLAN="1"
        const val DP_ID_MANUAL_FEED="3"
        const val DP_ID_STATUS="6"
        const val DP_ID_FAULT="13"
        const val DP_ID_FACTORY_RESET="24"

        const val DP_ID_MANUAL_DATA="101"
        const val DP_ID_AUTO_DATA="102"
        const val DP_ID_DESICCANT_RESET="103"




        const val CMD_FACTORY_RESET="factory_reset"
        const val CMD_MEAL_PLAN="meal_plan"
        const val CMD_MANUAL_FEED="manual_feed"
        /**
         * These command names have the same values as METHOD_MANUAL_DATA and METHOD_AUTO_DATA, so
         * the value alone can't tell a command from a log method.
         */
        const val CMD_MANUAL_DATA="manual_data"
        const val CMD_AUTO_DATA="auto_data"
        const val CMD_DESICCANT_RESET="desiccant_reset"


        /**
         * Fault codes reported by the feeder, compared as plain strings.
         */
        const val FAULT_PET_FOOD_SHORTAGES="pet_food_shortages"
        const val FAULT_PET_FOOD_RUN_OUT="pet_food_run_out"
        const val FAULT_PET_FOOD_JAM="pet_food_jam"
        const val FAULT_BATTERY_LOW="battery_low"
        const val FAULT_DESICCANT_EXHAUSTED="desiccant_exhausted"

        const val FOOD_ENOUGH="enough"
        const val FOOD_NO_ENOUGH="insufficient"


        /**
         * Granularities for grouping statistics, such as feed records counted per hour or per day.
         */
        const val DATA_HOUR="hour"
        const val DATA_DAILY="daily"
        const val DATA_WEEKLY="weekly"
        const val DATA_MONTHLY="monthly"


        const val METHOD_MANUAL_DATA="manual_data"
        const val METHOD_AUTO_DATA="auto_data"
    }
}
