/*
 * Holds shared string constants for the drying box: API paths for listing, getting, adding,
 * editing, deleting and ordering plans, plus work status values and control values. It also holds
 * command keys and DP ids. Each command key has a DP_ID constant with the same suffix; DP_ID_FAULT
 * is the only DP id with no command key.
 */
package com.sytanix.basesdk.product.dryingbox

class DryingBoxConst {

    companion object {
        /**
         * STRATEGY_LIST
         */
        const val GET_STRATEGY_LIST = "/api/v1/device/dryer_box/plan/list"
        /**
         * All plan paths share the /api/v1/device/dryer_box/plan prefix and differ only in the
         * last segment.
         */
        const val DELETE_STRATEGY = "/api/v1/device/dryer_box/plan/delete"
        const val ADD_STRATEGY = "/api/v1/device/dryer_box/plan/add"
        const val EDIT_STRATEGY = "/api/v1/device/dryer_box/plan/edit"
        const val GET_STRATEGY = "/api/v1/device/dryer_box/plan/get"
        const val ORDER_STRATEGY_LIST = "/api/v1/device/dryer_box/plan/order"

        /**
         * 工作状态：
         */
        const val STATUS_STANDBY = "0"
        /**
         * Status values are strings, so they must be compared with string values; a numeric 1 does
         * not equal STATUS_RUNNING.
         */
        const val STATUS_RUNNING = "1"
        const val STATUS_COMFORTING = "2"
        const val STATUS_COMPLETED = "3"
        const val STATUS_PAUSED = "4"

        /**
         * 控制：启动/停止：
         */
        const val CONTROL_START = "start"
        /**
         * These values go with CMD_CONTROL and DP_ID_CONTROL, not with the status constants above.
         */
        const val CONTROL_STOP = "stop"
        const val CONTROL_COMFORT = "comfort"
        const val CONTROL_PAUSE = "pause"
        const val CMD_WORK_MODE = "work_mode"
        const val CMD_TEMP_SET = "temp_set"
        const val CMD_REMAIN_TIME_V = "remain_time_v"
        const val CMD_TEMP_UNIT_CONVERT = "temp_unit_convert"
        const val CMD_STATUS = "status"
        const val CMD_CONTROL = "control"
        const val CMD_PLAN_NAME = "plan_name"
        const val CMD_SOOTHING_MODE = "soothing_mode"
        const val CMD_FAN_SPEED = "fan_speed"
        const val CMD_TIME_SET = "time_set"


        /**
         * DP ids are strings and are not in numeric order here; for example, fan speed is "6" and
         * time set is "5", listed at the end.
         */
        const val DP_ID_WORK_MODE = "3"
        const val DP_ID_TEMP_SET = "4"

        const val DP_ID_REMAIN_TIME_V = "7"
        const val DP_ID_TEMP_UNIT_CONVERT = "11"//温度单位

        /**
         * Fault has a DP id but no matching CMD key in this class.
         */
        const val DP_ID_FAULT = "12"

        const val DP_ID_STATUS = "101"

        const val DP_ID_SOOTHING_MODE = "102"
        const val DP_ID_CONTROL = "103" //启动/停止
        const val DP_ID_PLAN_NAME = "104"
        const val DP_ID_FAN_SPEED = "6"//风速
        const val DP_ID_TIME_SET = "5"//设定时间

    }
}
