/*
 * Holds the string keys, grouped by feature in the comments, for vehicle functions such as vehicle
 * search, locks, a second battery, ride records, lighting, linked main and sub devices, speed
 * limits, anti-theft settings and battery charge times. Every member is a const val, so its string
 * is inlined into each use site at compile time and a changed value only reaches callers that are
 * recompiled. Lookups compare the string value, so a constant's name and its value can differ
 * without any effect on behaviour.
 */
package com.calverex.smart.outdoor.utils

object DPCodeConstant {
    // 工作模式
    const val WORK_MODE = "work_mode"

    // 公链导航
    const val NAVIGATION_DATA = "navigation_data"

    // 查找车辆
    const val START_MODE_OLD = "start_mode"
    /**
     * SEARCH and START sit in the vehicle search group next to START_MODE_OLD, whose value
     * start_mode is a separate key from both.
     */
    const val SEARCH = "search"
    const val START = "start"

    // 锁功能
    const val AUTO_LOCK = "auto_lock"
    /**
     * NFC keys cover input, delete, reset and sync, while password keys cover change, creation,
     * delete and sync.
     */
    const val NFC_ID_INPUT = "nfc_id_input"
    const val NFC_ID_DELETE = "nfc_id_delete"
    const val NFC_ID_RESET = "nfc_id_reset"
    const val NFC_ID_SYNC = "nfc_id_sync"
    const val PASSWORD_CHANGE = "password_change"
    const val PASSWORD_CREAT = "password_creat"
    const val PASSWORD_DELETE = "password_delete"
    const val PASSWORD_SYNC = "password_sync"

    // 备份电池
    const val BATTERY_INFO_2 = "battery_info_2"
    const val VOLTAGE_CURRENT_2 = "voltage_current_2"
    const val CUR_CURRENT_2 = "cur_current_2"
    const val BATTERY_PERCENTAGE_2 = "battery_percentage_2"
    const val BATTERY_CAPACITY_2 = "battery_capacity_2"
    const val BATTERY_CYCLETIMES_2 = "battery_cycletimes_2"
    /**
     * This key and the one above differ only by the underscore between cycle and times; they are
     * different strings, so data stored under one is never found with the other.
     */
    const val BATTERY_CYCLE_TIMES_2 = "battery_cycle_times_2"
    const val BATTERY_TEMP_2 = "battery_temp_2"

    /**
     * Name and value differ here: code that looks up blelock_switch finds this constant only by
     * its value.
     */
    const val BLOCK_SWITCH = "blelock_switch"
    const val BATTERY_LOCK = "battery_lock"
    const val BATTERY_STATUS_2 = "battery_status_2"

    //子主设备里程、时间、速度、半径范围设置
    const val AVGSPEED_ONCE = "avgspeed_once"
    const val DISARM_DISTANCE_RECORD = "disarm_distance_record"
    const val FORTIFY_DISTANCE_RECORD = "fortify_distance_record"
    const val RIDETIME_ONCE = "ridetime_once"

    // 电池状态
    const val BATTERY_STATUS = "battery_status"
    /**
     * 坐垫锁
     */
    const val BUCKET_LOCK = "bucket_lock"

    const val TAIL_BOX_LOCK = "tail_box_lock"

    const val ENDURANCE_MILEAGE = "endurance_mileage"

    // 实时车速
    const val SPEED = "speed"

    // 单次里程
    const val MILEAGE_ONCE = "mileage_once"

    // 总里程
    const val MILEAGE_TOTAL = "mileage_total"

    // 电池电量
    const val BATTERY_PERCENTAGE = "battery_percentage"

    // 4g信号强度
    const val SIGNAL_4G_STRENGTH = "4g_signal_strength"

    // gps信号强度
    const val SIGNAL_GPS_STRENGTH = "gps_signal_strength"

    // 2G信号强度
    const val SIGNAL_GSM_STRENGTH = "signal_strength"

    // gps位置信息
    const val GPS_LOCATION = "gps_position"

    // 丢失模式
    const val LOSE_MODE = "lose_mode"

    const val LEVEL = "level"

    const val HID_BIND = "hid_bind"

    //消息通知
    const val NOTIFICATION_PUSH = "notification_push"

    /**
     * The value is spelled device_onfo, and any comparison has to use it letter for letter.
     */
    const val VIRTUAL_DP_DEVICE_INFO = "virtual_dp_device_onfo"

    /**
     * 自平衡
     */
    const val SELF_BALANCE = "self_balance"

    /**
     * 电池信息
     */
    const val BATTERY_INFO = "battery_info"

    /**
     * The three pairing constants map to keys with the induction_ prefix, not to any text
     * containing bt or pair.
     */
    const val DP_BT_PAIR_INFO_TAB = "induction_bind_status"
    const val DP_BT_PAIR_BROADCAST = "induction_broadcast"
    const val DP_BT_PAIR_DELETE = "induction_delete"

    /**
     * 巡航
     */
    const val CRUISE_SWITCH = "cruise_switch"

    /**
     * 总开关
     */
    const val SWITCH_LED = "switch_led"

    /**
     * 车辆状态
     */
    const val CAR_STATUS = "car_status"

    const val SCENE = "scene"

    /**
     * 车辆故障检测
     */
    const val CAR_EXAM = "fault_detection"

    const val ENERGY_RECOVERY_LEVEL = "energy_recovery_level"

    /**
     * 通用灯效dp
     */
    const val BRIGHT_VALUE = "bright_value"
    const val TEMP_VALUE = "temp_value"
    const val COLOUR_DATA = "colour_data"

    const val MUTE = "mute"

    const val AUTO_UNLOCK = "auto_unlock"

    /**
     * 灵敏度设置
     */
    const val SENSITIVITY_SET = "sensitivity_set"

    /**
     * MODE is a bare key, distinct from WORK_MODE and from the start_mode value of START_MODE_OLD.
     */
    const val MODE = "mode"
    const val ZERO_START = "zero_start"

    // 主副设备id联动
    //主副设备id联动开关
    const val MASTER_SLAVE_FUNCTION_SYNC = "master_slave_function_sync"

    //子设备里面绑定的主设备信息
    const val MASTER_SLAVE_BIND_FUNCTION = "master_slave_bind_function"

    //在主页面入口选择发起联动的功能入口
    const val MASTER_SLAVE_ENTRANCE = "MASTER_SLAVE_ENTRANCE"

    //定位开关
    const val TRACK_RECORD_SWITCH = "track_record_switch"

    // 速度限制
    const val SPEED_LIMIT_ENUM = "speed_limit_enum"
    /**
     * The two speed limit keys are separate strings, and an equality lookup treats them as
     * unrelated.
     */
    const val SPEED_LIMIT_E = "speed_limit_e"

    const val BACK_FAST_ALARM = "back_fast_alarm"

    // 增值功能
    const val MASTER_SLAVE_VALUE_ADDED = "tyabisjnhd"

    const val UNIT_SET = "unit_set"
    /**
     * Like MASTER_SLAVE_ENTRANCE above, this key and OUTDOOR_TTS have upper-case values, so they
     * never equal any of the lower-case keys in this object.
     */
    const val NFC_ID_INPUT_OR_PASSWORD_CREAT = "NFC_ID_INPUT_OR_PASSWORD_CREAT"
    const val BOOST = "boost"
    const val OUTDOOR_TTS = "OUTDOOR_TTS"
    const val GEOFENCE = "geofence_switch"
    const val MOVE_ALARM = "move_alarm"

    // 车辆防盗灵敏度
    const val ANTI_THEF_SENSITIVITY = "anti_thef_sensitivity"
    const val ANGLE_DIP = "angle_dip"
    const val AUTO_UNLOCK_PAIR = "auto_unlock_pair"
    const val AUTO_UNLOCK_DISTANCE = "auto_unlock_distance"
    const val SLEEP_TIME = "sleep_time"
    const val GYRO_CALIBRATION = "gyro_calibration"

    // BMS时间

    const val BMS1_CHARTIME = "bms1_chartime"

    /**
     * BMS1_CHARTIME and BMS2_CHARTIME differ only in their digit.
     */
    const val BMS2_CHARTIME = "bms2_chartime"

    // 大灯
    const val HEADLIGHT_SWITCH = "headlight_switch"

    // 尾灯
    const val TAILLIGHT_SWITCH = "taillight_switch"
}
