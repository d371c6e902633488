/*
 * Collects string constants for the air purifier: numeric datapoint ids, the command names paired
 * with them, a few mode and countdown values, and the settings and schedule endpoint paths.
 */
package com.sytanix.basesdk.product.purifier

class PurifierConst {
    companion object {

        /**
         * Datapoint ids are kept as numeric strings, and each one has a CMD_ constant below with
         * the same suffix.
         */
        const val DP_ID_SWITCH = "1"
        const val DP_ID_MODE = "3"
        const val DP_ID_FAN_SPEED_ENUM = "4"
        const val DP_ID_ANION = "6"
        const val DP_ID_TVOC = "14"
        const val DP_ID_FILTER_DAYS = "16"
        const val DP_ID_COUNTDOWN_SET = "18"
        const val DP_ID_COUNTDOWN_LEFT = "19"
        const val DP_ID_FAULT = "22"
        const val DP_ID_TIO2 = "101"

        /**下发Cmd */
        const val CMD_SWITCH = "switch"

        /**下发Cmd */
        const val CMD_TVOC = "tvoc"

        /**下发Cmd */
        const val CMD_FILTER_DAYS = "filter_days"

        /**下发Cmd */
        const val CMD_TIO2 = "tio2"

        /**下发Cmd */
        const val CMD_MODE = "mode"

        /**下发Cmd */
        const val CMD_FAN_SPEED_ENUM = "fan_speed_enum"

        /**下发Cmd */
        const val CMD_ANION = "anion"

        /**下发Cmd */
        const val CMD_COUNTDOWN_SET = "countdown_set"

        /**下发Cmd */
        const val CMD_COUNTDOWN_LEFT = "countdown_left"

        const val CMD_FAULT = "fault"

        /**
         * COUNTDOWN_CANCEL is a word value rather than a number of minutes, alongside the two
         * named modes.
         */
        const val MODE_AUTO = "auto"
        const val MODE_SLEEP = "sleep"
        const val COUNTDOWN_CANCEL = "cancel"

        /**
         * These paths repeat the literals written in the purifier model ApiService annotations, so
         * changing a value here does not change the URL those interfaces call.
         */
        const val GET_PURIFIER_SET = "/api/v1/device/air_purifier/settings/get"
        const val EDIT_PURIFIER_SET = "/api/v1/device/air_purifier/settings/edit"
        const val GET_SMART_SET_LIST = "/api/v1/device/air_purifier/auto_time/list"
        const val EDIT_SMART_SET = "/api/v1/device/air_purifier/auto_time/edit"
    }
}
