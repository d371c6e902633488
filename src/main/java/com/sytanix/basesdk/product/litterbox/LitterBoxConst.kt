/*
 * Collects the litter box SDK's fixed string and integer values in one place: device status
 * strings, command keys, data-point ids, statistics periods, relative API paths and fault codes.
 * Everything sits in the companion object as compile-time constants. Command keys and data-point
 * ids are paired only through matching name suffixes, such as CMD_LOCK "lock" and DP_ID_LOCK
 * "104". Some strings are shared across groups: "sleep" and "deodorization" each appear as both a
 * status and a command key. So a bare value cannot tell which group it came from.
 */
package com.sytanix.basesdk.product.litterbox

/**
 * The class has no instance members, so an instance carries nothing; callers use LitterBoxConst.X
 * directly.
 */
class LitterBoxConst {

    /**
     * Being const vals in a companion object, these are inlined at compile time and seen from Java
     * as static fields of LitterBoxConst.
     */
    companion object{
        // 状态

        // 待机
        const val STATUS_STANDBY = "standby"

        // 待排空
        const val STATUS_WAIT_CLEAN = "wait_clean"

        // 宠物接近
        const val STATUS_PET_NEAR = "pet_near"

        // 排尿中
        const val STATUS_PET_INTO = "pet_into"

        // 清洁中
        const val STATUS_CLEANING = "cleaning"

        // 样品空抽
        const val STATUS_ENPTY = "enpty"

        /**
         * Same text as CMD_SLEEP, so comparing against "sleep" alone matches both the status and
         * the command key.
         */
        const val STATUS_SLEEP = "sleep"

        // 除臭
        const val STATUS_DEODORIZATION = "deodorization"
        

        // 设备指令

        // 继续
        const val  CMD_CONTINUE = "continue"

        // 急停
        const val  CMD_PAUSE = "pause"

        // 复位
        const val  CMD_RESER_COMPLETE = "reser_complete"

        // 清洁完毕
        const val  CMD_CLEANED_COMPLETE = "cleaned_complete"

        // 立即排空
        const val  CMD_EMPTY = "empty"

        // 取消排空
        const val  CMD_EMPTY_CANCEL = "empty_cancel"

        // 设备开关
        const val  CMD_SWITCH = "switch"

        // 净化手动
        const val  CMD_AUTOMATIC_PURITY = "automatic_purity"

        // 清洁手动
        const val  CMD_MANUAL_CLEAN = "manual_clean"

        // 上锁、解锁设备
        const val  CMD_LOCK = "lock"

        // 指示灯模式
        const val  CMD_LIGHT = "light"

        // 除臭模式
        const val  CMD_DEODORIZATION = "deodorization"

        // 通知开关
        const val  CMD_NOTIFICATION = "notification"

        // 故障
        const val  CMD_FAULT = "fault"

        // 恢复出厂设置
        const val  CMD_FACTORY_RESET = "factory_reset"

        // 状态
        const val  CMD_STATUS = "status"

        /**
         * 滤网累计天数，单位“小时”
         */
        const val  CMD_FILTER_DAYS = "filter_days"

        /**
         * 球、滤网、干燥剂复位
         */
        const val  CMD_FILTER_RESET = "filter_reset"
        /**
         * Falls under the reset doc comment above along with the filter and desiccant keys, and
         * pairs with DP_ID_BALL_RESET "112".
         */
        const val  CMD_BALL_RESET = "ball_reset"
        const val  CMD_DESICCANT_RESET = "desiccant_reset"

        /**
         * 排空后延时多久再进入定时清洁，单位“分钟”
         */
        const val  CMD_DELAY_CLEAN_TIME = "delay_clean_time"

        /**
         * 定时排空篥
         */
        const val  CMD_PERIODIC_PURITY = "periodic_purity"

        /**
         * 定时清洁篥
         */
        const val  CMD_PERIODIC_CLEANING = "periodic_cleaning"

        /**
         * 定时清洁开关
         */
        const val  CMD_AUTO_CLEAN = "auto_clean"

        /**
         * 低功耗结束时间
         */
        const val  CMD_SLEEP_TIME = "sleep_time"

        /**
         * 猫体重
         */
        const val  CMD_CAT_WEIGHT = "cat_weight"

        /**
         * 日平均接近次数
         */
        const val  CMD_AVERAGE_TIMES = "average_times"

        /**
         * 日排尿间隔
         */
        const val  CMD_EXCRETION_TIME_DAY = "excretion_time_day"

        /**
         * 日排尿次数
         */
        const val  CMD_EXCRETION_TIMES_DAY = "excretion_times_day"

        /**
         * 清洁是否中断
         */
        const val  CMD_T_CLEASW = "t_cleasw"

        /**
         * 是否有布娃娃
         */
        const val  CMD_T_D_SW = "t_d_sw"

        /**
         * 睡眠状态
         */
        const val  CMD_SLEEP = "sleep"

        /**
         * 上报上传物如厕记录，每次上厕一条数据，猫砂盆自行累积一天
         */
        const val  CMD_TOILET_RECORD = "toilet_record"

        /**
         * DP
         */
        const val DP_ID_SWITCH = "1";                 //设备状态：开关机
        /**
         * Every DP id is a String, not an Int, so it only matches another String with the same
         * text: "1" does not equal the number 1. Text comparison also sorts "104" before "24".
         */
        const val DP_ID_LOCK= "104";                  //设备上锁与解锁
        /**
         * Pairs with CMD_STATUS "status" by name suffix; the STATUS_ constants above are plain
         * strings with no link to this id in the code.
         */
        const val DP_ID_STATUS = "24";                //工作状态
        /**
         * The FAULT_ constants at the end are Ints from 1 to 7, while this id is a String, so the
         * two never compare equal.
         */
        const val DP_ID_FAULT = "22";                 //异常报告
        const val DP_ID_MANUAL_CLEAN = "9";           //清洁手动
        const val DP_ID_AUTOMATIC_PURITY = "107";     //净化手动
        const val DP_ID_FILTER_RESET = "101";         //滤网复位
        const val DP_ID_DELAY_CLEAN_TIME = "5";       //延迟清洁
        const val DP_ID_AUTO_CLEAN = "4";             //自动清洁开关
        const val DP_ID_NOTIFICATION  = "21";         //通知开关
        const val DP_ID_DEODORIZATION = "17";         //除臭模式
        const val DP_ID_PERIODIC_CLEANING = "105";    //定时清洁任务
        const val DP_ID_PERIODIC_PURITY = "108";      //定时排空(净)任务
        const val DP_ID_SLEEP_TIME = "106";           //低功耗时段
        const val DP_ID_LIGHT = "16";                 //指示灯选择
        const val DP_ID_SLEEP = "10";                 //低功耗模式
        const val DP_ID_FACTORY_RESET = "23";         //恢复出厂设置
        const val DP_ID_BALL_RESET = "112";           //球重置
        const val DP_ID_FILTER_DAYS = "102";          //滤网累计天数
        const val DP_ID_AVERAGE_TIMES = "103";        //日平均接近次数
        const val DP_ID_EMPTY = "109";                //立即排空
        const val DP_ID_PAUSE = "110";                //终止
        const val DP_ID_CONTINUE = "111";             //继续
        const val DP_ID_CLEANED_COMPLETE = "113";     //清洁完成
        const val DP_ID_RESER_COMPLETE = "114";       //复位完成
        const val DP_ID_EMPTY_CANCEL = "115";         //取消排空
        /**
         * Matches CMD_TOILET_RECORD, whose doc says each toilet visit is one entry and the box
         * keeps a day of them.
         */
        const val DP_ID_TOILET_RECORD = "116";        //如厕数据
        const val DP_ID_T_D_SW = "117";               //布娃娃
        const val DP_ID_T_CLEASW = "118";             //清洁错误
        const val DP_ID_CAT_WEIGHT = "6";             //宠物重量
        const val DP_ID_EXCRETION_TIME_DAY = "8";     //宠物平均如厕间隔时间
        const val DP_ID_EXCRETION_TIMES_DAY = "7";    //宠物平均如厕次数

        /**
         * 统计周期
         */
        const val DATA_DAILY = "daily";               //按日统计
        /**
         * With WEEKLY, the period labels in WcRecord and WcDuration are described as seven MM-DD
         * dates, while DAILY gives 24 hour labels.
         */
        const val DATA_WEEKLY = "weekly";             //按周统计
        /**
         * With MONTHLY, the period labels described in WcRecord and WcDuration are twelve YYYY-MM
         * values.
         */
        const val DATA_MONTHLY = "monthly";           //按月统计

        /**
         * These paths are relative and carry no host. The two settings paths use the
         * cat_litter_box segment, while the endpoints below use litter_box, so the strings are not
         * interchangeable.
         */
        const val  GET_LITTER_BOX_SETTING = "/api/v1/device/cat_litter_box/settings/get";
        const val  EDIT_LITTER_BOX_SETTING = "/api/v1/device/cat_litter_box/settings/edit";

        // 查询工作记录列表
        const val  GET_WORK_LOG_LIST = "/api/v1/device/litter_box/work_log/list";

        // 查询定时清洁列表
        const val  GET_REGULAR_CLEAN_LIST = "/api/v1/device/litter_box/periodic_cleaning/list";

        // 设置定时清洁列表
        const val  EDIT_REGULAR_CLEAN = "/api/v1/device/litter_box/periodic_cleaning/edit";

        // 查询定时排空（净）列表
        const val  GET_REGULAR_CHUCHOU_LIST = "/api/v1/device/litter_box/periodic_purity/list";

        // 设置定时排空（净）列表
        const val  EDIT_REGULAR_CHUCHOU = "/api/v1/device/litter_box/periodic_purity/edit";

        // 获取免打扰时段列表
        const val  GET_NO_DISTURB_TIME = "/api/v1/device/litter_box/sleep_time/get";

        // 设置免打扰时段
        const val  EDIT_NO_DISTURB_TIME = "/api/v1/device/litter_box/sleep_time/edit";

        // 猫厕次数记录
        const val  GET_WC_COUNT_RECORD_LIST = "/api/v1/device/litter_box/toilet_record";

        // 猫厕平均时长记录
        const val  GET_WC_DURATION_RECORD_LIST = "/api/v1/device/litter_box/toilet_average_duration";


        // 故障类型

        // 顶盖故障
        const val  FAULT_TOP_COVER_FAULT = 1

        // 抽屉故障
        const val  FAULT_DRAWER_FAULT = 2

        // 抽屉满
        const val  FAULT_DRAWER_FULL = 3

        // 猫卡住
        const val  FAULT_STUCK_CAT = 4

        // 状态检测故障
        const val  FAULT_CHECKING_FAULT = 5

        // 一直检测到猫在里面
        const val  FAULT_STAY_LONG = 6

        // 布娃娃
        const val  FAULT_TROUBLE_REMOVAL = 7
    }

}
