/*
 * Turns device data-point reports into stored health records. resolve routes each report: sleep
 * and exercise payloads go to their own stores. Otherwise each local config entry either matches
 * single points to health codes through sendSimple and sendStoreHistory, or hands the whole map to
 * an algorithm handler such as StoreRope. resolveBigData replays batched channel records on an I/O
 * thread, normalising timestamps and decoding raw values before calling resolve. Numeric values
 * end in saveStoreDataCount, which writes a raw CommonData row and then folds the value into
 * per-hour and per-day aggregate rows keyed by device, type, code and period.
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.ConfigDetailVO;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.atop.bean.SmartHealthSimpleVO;
import com.calverex.smart.health.atop.bean.StatisticsDimensionVO;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.utils.BigDataUtils;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


public class StoreCommon {

    /**
     * 解析共用
     *
     * @param devId
     * @param dps
     */
    public static void resolve(String devId, Map<String, Object> dps, LocalConfigBean configBean, long time) {
        // Without a config nothing can be mapped, so the report is dropped after a warning; a
        // non-null but empty config list passes this check and simply stores nothing below.
        if (configBean == null || configBean.getConfig() == null) {
            L.w("health_data_center", "LocalConfigBean is null");
            return;
        }
        L.i("health_data_center", "resolve:" + JSON.toJSONString(dps));
        try {
            /**
             * 将睡眠独立
             */
            if (dps.containsKey("sleep_report") ) {
                StoreSleep.resolve(devId, dps.get("sleep_report"));
                return;
            }/**
             * 将运动记录独立
             */
            if (dps.containsKey("exercise_record_raw") ) {
                StoreSportRecord.resolve(devId, dps.get("exercise_record_raw"));
                return;
            }
            // Every config entry sees the full report: simple entries try each data point against
            // their mappings, and algorithm entries receive the whole map at once; other or
            // unknown calType values store nothing.
            for (ConfigDetailVO configDetailVO : configBean.getConfig()) {
                switch (configDetailVO.calType) {
                    case "simple":
                        for (Map.Entry<String, Object> entry : dps.entrySet()) {
                            sendSimple(devId, configDetailVO, entry, time);
                        }
                        break;
                    case "algorithm":
                        sendAlgorithm(devId, configDetailVO, dps, time);
                        break;
                    case "other":
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
        }

    }


    /**
     * Only a null configBean is rejected here; the config list is checked inside resolve for each
     * record. Work is queued on the I/O executor, so this returns before anything is stored, and
     * records are resolved in list order.
     */
    public static void resolveBigData(String devId, List<ChannelDataDps> dps, LocalConfigBean configBean) {
        if (configBean == null) {
            L.w("health_data_center", "LocalConfigBean is null");
            return;
        }
        L.d("health_data_center", "resolveBigData: " + JSON.toJSONString(dps));
        ThreadEnv.io().execute(
                () -> {
                    for (ChannelDataDps channelDataDps : dps) {
                        //部分夏天上传是毫秒级，要兼容
                        String deviceTime = channelDataDps.getDpsTime();
                        long time = Long.parseLong(deviceTime);
                        // Ten-digit times are taken as seconds and scaled to milliseconds; any
                        // other length is used as is. The result becomes the time of every point
                        // in that record.
                        if (deviceTime.length() == 10) {
                            time = time * 1000;
                        }
                        JSONObject jsonObject = JSON.parseObject(channelDataDps.getDps());
                        Map<String, Object> map = new HashMap<>();
                        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                            String key = entry.getKey();
                            // Batched payload keys are dp ids; translating them to dp codes lets
                            // the config mappings, which match on dpCode, find them.
                            String dpCode = Utils.getDpToDpCode(devId, key);
                            String dpValue = String.valueOf(entry.getValue());
                            // Only codes on the BigDataUtils list have their raw payload
                            // converted; every other value keeps its String.valueOf text.
                            if (dpCode != null && BigDataUtils.getDpList().contains(dpCode)) {

                                dpValue = BigDataUtils.dpRawToString(dpValue);
                                CommonUtils.logDebugConcat("dpValue: ", dpValue, "health_data_center");
                            }
                            map.put(dpCode, dpValue);
                        }
                        resolve(devId, map, configBean, time);
                    }
                }
        );
    }


    /**
     * 每日短期维度
     */
    private static void saveDayLatitude(String devId, String healthValue, String healthCode, String healthType, long healthTime, int scale) {
        // Keeps one running aggregate row per device, type, code and calendar day: a loaded row is
        // updated in place and keeps its uuid, otherwise a zeroed row is created. Example: with
        // count 2 and sum 10 stored, a value 6 gives sum 16, count 3, avg about 5.33 and rec 6.
        String day = TimeUtils.getDateDay(healthTime);
        String userId = Utils.getBindUser();
        float val = Float.parseFloat(healthValue);
        CommonDayData commonDayData = HealthDataBase.getInstance().getCommonDayDao().loadData(devId, healthType, healthCode, day);
        if (commonDayData == null) {
            commonDayData = new CommonDayData();
            commonDayData.uuid = UUID.randomUUID().toString();
            commonDayData.userId = userId;
            commonDayData.healthCode = healthCode;
            commonDayData.healthType = healthType;
            commonDayData.gmt_create = healthTime;
            commonDayData.gmt_modified = System.currentTimeMillis();
            commonDayData.devId = devId;
            commonDayData.day = day;
            commonDayData.count = 0;
            commonDayData.sum = 0;
            commonDayData.max = 0;
            commonDayData.min = 0;
            commonDayData.avg = 0;
            commonDayData.rec = 0;
        } else {
            commonDayData.gmt_create = healthTime;
            commonDayData.gmt_modified = System.currentTimeMillis();
        }

        commonDayData.scale = scale;
        commonDayData.sum = commonDayData.sum + val;
        commonDayData.count = commonDayData.count + 1;
        commonDayData.avg = commonDayData.sum / commonDayData.count;
        // Zero doubles as unset for max and min, so the first value of a day replaces both;
        // saveStoreDataCount filters zero values out before they reach here.
        if (commonDayData.max < val || commonDayData.max == 0) {
            commonDayData.max = val;
        }
        if (commonDayData.min > val || commonDayData.min == 0) {
            commonDayData.min = val;
        }
        // rec holds the latest value of the day, whatever its size.
        commonDayData.rec = val;
        HealthDataBase.getInstance().getCommonDayDao().insert(commonDayData);
        L.d("health_data_center", "sendDayLatitude:" + JSON.toJSONString(commonDayData));
    }

    /**
     * 每小时短期维度
     */
    private static void saveHourLatitude(String devId, String healthValue, String healthCode, String healthType, long healthTime, int scale) {
        // Same running aggregation as saveDayLatitude but bucketed by TimeUtils.getDateHour, so
        // each value is counted in both its hour row and its day row.
        String hour = TimeUtils.getDateHour(healthTime);
        String userId = Utils.getBindUser();
        float val = Float.parseFloat(healthValue);
        CommonHourData commonHourData = HealthDataBase.getInstance().getCommonHourDao().loadData(devId, healthType, healthCode, hour);
        if (commonHourData == null) {
            commonHourData = new CommonHourData();
            commonHourData.uuid = UUID.randomUUID().toString();
            commonHourData.userId = userId;
            commonHourData.healthCode = healthCode;
            commonHourData.healthType = healthType;
            commonHourData.gmt_create = healthTime;
            commonHourData.gmt_modified = System.currentTimeMillis();
            commonHourData.devId = devId;
            commonHourData.hour = hour;
            commonHourData.count = 0;
            commonHourData.sum = 0;
            commonHourData.max = 0;
            commonHourData.min = 0;
            commonHourData.avg = 0;
            commonHourData.rec = 0;
        } else {
            commonHourData.gmt_create = healthTime;
            commonHourData.gmt_modified = System.currentTimeMillis();
        }
        commonHourData.rec = val;
        commonHourData.scale = scale;
        commonHourData.sum = commonHourData.sum + val;
        commonHourData.count = commonHourData.count + 1;
        commonHourData.avg = commonHourData.sum / commonHourData.count;
        if (commonHourData.max < val || commonHourData.max == 0) {
            commonHourData.max = val;
        }
        if (commonHourData.min > val || commonHourData.min == 0) {
            commonHourData.min = val;
        }
        HealthDataBase.getInstance().getCommonHourDao().insert(commonHourData);
        L.d("health_data_center", "sendHourLatitude:" + JSON.toJSONString(commonHourData));
    }


    /**
     * 原始数据保存
     */
    public static void saveStoreData(String devId, String healthValue, String healthCode, String healthType, long healthTime, int scale) {
        // Each call builds a fresh row with a new random uuid; gmt_create is the measurement time,
        // gmt_modified the wall clock at save, and day and hour are precomputed from healthTime.
        CommonData[] dataList = new CommonData[1];
        CommonData commonData = new CommonData();
        commonData.devId = devId;
        commonData.gmt_create = healthTime;
        commonData.uuid = UUID.randomUUID().toString();
        commonData.healthValue = healthValue;
        commonData.healthCode = healthCode;
        commonData.healthType = healthType;
        commonData.gmt_modified = System.currentTimeMillis();
        commonData.scale = scale;
        commonData.day = TimeUtils.getDateDay(healthTime);
        commonData.hour = TimeUtils.getDateHour(healthTime);
        dataList[0] = commonData;
        HealthDataBase.getInstance().getCommonDao().insert(dataList);
    }


    /**
     * 原始数据及小时、每日统计保存
     */
    public static void saveStoreDataCount(String devId, String healthValue, String healthCode, String healthType, long healthTime, int scale) {
        // Numeric zero is dropped completely, non-numeric text is stored raw without aggregation,
        // and other numbers get all three writes. For example "0.0" is discarded, while "72" is
        // written raw and counted in its hour and day rows.
        boolean value = Utils.isNumeric(healthValue);
        LogUtils.logInfoFlag("saveStoreData value isNumeric:", "health_data_center", value);
        if (value) {
            if (Float.parseFloat(healthValue) == 0) {
                L.w("health_data_center", "saveStoreData value == 0");
                return;
            }
        }

        saveStoreData(devId, healthValue, healthCode, healthType, healthTime, scale);
        if (!value) {
            L.w("health_data_center", "saveStoreData value not numeric");
            return;
        }
        // The hour row is updated before the day row; both parse the same value again.
        saveHourLatitude(devId, healthValue, healthCode, healthType, healthTime, scale);
        saveDayLatitude(devId, healthValue, healthCode, healthType, healthTime, scale);
    }


    /**
     * Only algorithm codes starting with jump_rope_ have a handler; any other algorithm entry is
     * skipped. The full report map and the batch time are forwarded.
     */
    private static void sendAlgorithm(String devId, ConfigDetailVO configDetailVO, Map<String, Object> dps, long time) {
        if (configDetailVO.algorithmCode.startsWith("jump_rope_")) {
            StoreRope.resolve(devId, dps, configDetailVO, time);
        }
    }


    /**
     * Stores the point once for every statistics entry whose healthCode equals that of a mapping
     * matching this dp code. A config with no statistics stores nothing, and each non-matching
     * statistics entry only logs a warning.
     */
    private static void sendSimple(String devId, ConfigDetailVO configDetailVO, Map.Entry<String, Object> dps, long time) {
        List<SmartHealthSimpleVO> dpsList = configDetailVO.mappings;
        if (dpsList != null && dpsList.size() > 0) {
            for (SmartHealthSimpleVO dpsBean : dpsList) {
                if (dpsBean.dpCode.equals(dps.getKey())) {
                    String healthCode = dpsBean.healthCode;
                    String healthType = configDetailVO.healthType;
                    if (configDetailVO.statistics != null && configDetailVO.statistics.size() > 0) {
                        for (StatisticsDimensionVO statisticsDimensionVO : configDetailVO.statistics) {
                            if (statisticsDimensionVO.healthCode.equals(healthCode)) {
                                sendStoreHistory(devId, dps, healthCode, healthType, time);
                            } else {
                                L.w("health_data_center", "healthCode not the same");
                            }
                        }
                    }

                }
            }
        }
    }


    public static void sendStoreHistory(String devId, Map.Entry<String, Object> dps,
                                        String healthCode, String healthType, long time) {
        // Zero means no report time was given, so the device's timestamp for this dp is looked up
        // instead.
        if (time == 0) {
            time = Utils.getDpTime(devId, dps.getKey());
        }
        L.d("health_data_center", "add healthCode: " + healthCode + ", value:" + dps.getValue() + ", time:" + time);
        String value = String.valueOf(dps.getValue());
        int scale = Utils.getDpScale(devId, dps.getKey());
        // The dp scale counts decimal places: with scale 2, a raw 3650 becomes 36.5. A scale of
        // zero or below leaves the text untouched, and the scale is saved with the value.
        double scaleNum = Math.pow(10, scale);
        if (scale > 0) {
            value = String.valueOf(Double.parseDouble(value) / scaleNum);
        }
        L.i("health_data_center", "sendStoreHistory scale:" + scale);
        saveStoreDataCount(devId, value, healthCode, healthType, time, scale);
    }


}
