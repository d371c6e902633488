/*
 * Turns a jump-rope report map into stored health records. resolve reads the rope dp keys and
 * ignores reports that are still running or lack a count or duration. For finished sessions it
 * derives average speed and, when the device sent no calorie value, estimates one with getCalories
 * and getMet. The derived values go into a map keyed by health code, which getEligibleData filters
 * against the product's validation rules. Each surviving field is then written through
 * StoreCommon: count, calorie and duration with hourly and daily statistics, the rest as raw rows
 * only.
 */
package com.calverex.smart.health.store;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.ConfigDetailVO;
import com.calverex.smart.health.atop.bean.LocalValidateItemVO;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRope {

    /**
     * Health type that the first validation entry for the product must carry before
     * getEligibleData applies its rules; the HEALTH_CODE constants are both the keys of the map
     * being validated and the health codes stored.
     */
    public static final String HEALTH_TYPE_ROPE = "rope_skipping";

    public static final String HEALTH_CODE_MODE = "jump_mode";

    public static final String HEALTH_CODE_COUNT = "count";

    public static final String HEALTH_CODE_DURATION = "duration";

    public static final String HEALTH_DOUBLE_JUMP = "double_jump";

    public static final String HEALTH_CODE_CALORIE = "calorie";

    public static final String HEALTH_CODE_MAX_SPEED = "max_speed";

    public static final String HEALTH_CODE_MAX_KEEP_JUMP_COUNT = "max_keep_jump_count";

    public static final String HEALTH_CODE_SPEED_AVER = "speed_aver";

    /* dp point 起始点，值为bool类型 */
    private static final String ROPE_START = "start";

    /* dp point 计次，值为int类型 */
    private static final String ROPE_COUNT_TOTAL = "count_total";

    /* dp point 用时，值为int类型 */
    private static final String ROPE_TIME_TOTAL = "time_total";

    /* dp point 最快速速度，值为int类型 */
    private static final String ROPE_SPEED_MAX = "speed_max";

    /* dp point 最大连续跳数量，值为int类型 */
    private static final String ROPE_KEEP_JUMP_MAX = "keep_jump_max";

    /* dp point 热量消耗，值为int类型 */
    private static final String ROPE_CALORIES_TOTAL = "calories_total";

    /* dp point 跳绳模式 */
    private static final String ROPE_MODE = "mode";

    /* dp point 双摇跳，值为int类型 */
    private static final String ROPE_DOUBLE_TOTAL = "double_total";


    /**
     * 根据体重和次数估算热量
     *
     * @param devId     设备Id
     * @param count     跳绳次数
     * @param time      过程用时 单位：s
     * @param speedAver 平均跳绳速度 单位：个/min
     * @return 热量估值
     */
    public static int getCalories(String devId, int count, int time, int speedAver) {
        // Weight comes from the first stored user profile for the device; with no profile or a
        // weight of 0 the estimate is 0.
        float weight = 0;
        List<UserInfo> userInfos = HealthDataBase.getInstance().getUserDao().loadInfo(devId);
        if (userInfos != null && userInfos.size() > 0) {
            weight = userInfos.get(0).weight;
        }
        float calorie;
        // Below 100 jumps per minute the estimate scales with jump count, otherwise with duration
        // in seconds. Example: speed 80, weight 60 and 100 jumps give 7.0 × 60 × 3.5 × 100 / 20000
        // = 7.35, rounded half-up to 7; speed 110, weight 60 and 120 s give 9.4 × 60 × 3.5 × 120 /
        // 12000 = 19.74, so 20.
        if (weight > 0) {
            if (speedAver < 100) {
                calorie = (getMet(speedAver).multiply(new BigDecimal(weight)).multiply(BigDecimal.valueOf(3.5)))
                        .multiply(new BigDecimal(count)).divide(new BigDecimal(20000), 0, BigDecimal.ROUND_HALF_UP).intValue();
            } else {
                calorie = (getMet(speedAver).multiply(new BigDecimal(weight)).multiply(BigDecimal.valueOf(3.5)))
                        .multiply(new BigDecimal(time)).divide(new BigDecimal(12000), 0, BigDecimal.ROUND_HALF_UP).intValue();
            }
        } else {
            calorie = 0;
        }
        return (int) calorie;
    }


    /**
     * Returns a copy of the map with invalid fields removed, or an empty map when a required field
     * fails; the input map itself is left as it was. Rules are looked up by product id, which
     * stays null when the device data instance or bean is unavailable.
     */
    public static Map<String, Object> getEligibleData(String devId, Map<String, Object> map) {
        Map<String, Object> ropeValidateMap = new HashMap<>(map);
        String productId = null;
        if (Utils.getDataInstance() != null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                productId = deviceBean.productId;
            }
        }
        List<LocalValidateVO> ropeValidateVOList = LocalCategoryUtils.getValidateList(productId);
        // Only the first validation entry is consulted, and its rules apply only when its code is
        // rope_skipping; otherwise the copy comes back unchanged.
        if (ropeValidateVOList != null) {
            LocalValidateVO ropeValidateVO = ropeValidateVOList.get(0);
            if (ropeValidateVO != null && ropeValidateVO.code.equals(StoreRope.HEALTH_TYPE_ROPE)) {
                ArrayList<LocalValidateItemVO> localValidateItemVOList = ropeValidateVO.healthCodeVOList;
                if (localValidateItemVOList != null) {
                    // iterate the unchanged input so removals from ropeValidateMap are safe
                    for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                        // Each input field is checked against every rule with the same code; rules
                        // without a property block are skipped.
                        for (LocalValidateItemVO item : localValidateItemVOList) {
                            if (item.property == null) {
                                continue;
                            }
                            if (!item.code.equals(stringObjectEntry.getKey())) {
                                continue;
                            }
                            boolean isRemove = false;
                            String type = item.dataType;
                            int isRequired = item.required;
                            String value = String.valueOf(stringObjectEntry.getValue());
                            // Numeric types are range-checked inclusively against property min and
                            // max, so a count of 1200 with max 1000 is removed. Enum values must
                            // appear as text in property.values, strings must be non-empty and
                            // booleans must read exactly true or false. Any other dataType keeps
                            // the field.
                            switch (type) {
                                case "integer":
                                case "decimal":
                                    int valueInt = Integer.parseInt(value);
                                    if (valueInt > item.property.max
                                            || valueInt < item.property.min) {
                                        L.w("health_data_center", stringObjectEntry.getKey() + " is not Integer Scope :" + value);
                                        ropeValidateMap.remove(stringObjectEntry.getKey());
                                        isRemove = true;
                                    }
                                    break;
                                case "enum":
                                    if (!item.property.values.contains(value)) {
                                        L.w("health_data_center", stringObjectEntry.getKey() + " is not enum data value:"
                                                + value + ", enum value: " + item.property.values);
                                        ropeValidateMap.remove(stringObjectEntry.getKey());
                                        isRemove = true;
                                    }
                                    break;
                                case "string":
                                    if (TextUtils.isEmpty(value)) {
                                        L.w("health_data_center", stringObjectEntry.getKey() + " is null");
                                        ropeValidateMap.remove(stringObjectEntry.getKey());
                                        isRemove = true;
                                    }
                                    break;
                                case "boolean":
                                    if (value.equals("true") || value.equals("false")) {
                                    } else {
                                        L.w("health_data_center", stringObjectEntry.getKey() + " is not Boole :" + value);
                                        ropeValidateMap.remove(stringObjectEntry.getKey());
                                        isRemove = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // A failed required field invalidates the whole report: the copy is
                            // emptied and returned at once, which resolve treats as a missing
                            // required field.
                            if (isRequired == 1 && isRemove) {
                                L.w("health_data_center", "data required is " + isRequired + ", isRemove " + isRemove);
                                ropeValidateMap.clear();
                                return ropeValidateMap;
                            }
                        }

                    }
                }
            }

        }

        return ropeValidateMap;
    }

    /**
     * Maps average jumps per minute to a MET factor in four bands: under 100 gives 7.0, 100 to 119
     * gives 9.4, 120 to 159 gives 9.8, and 160 and above gives 10.2.
     */
    private static BigDecimal getMet(Integer freqAver) {
        BigDecimal met = BigDecimal.ZERO;
        if (freqAver < 100) {
            met = BigDecimal.valueOf(7.0D);
        }
        if (freqAver >= 100 && freqAver < 120) {
            met = BigDecimal.valueOf(9.4D);
        }
        if (freqAver >= 120 && freqAver < 160) {
            met = BigDecimal.valueOf(9.8D);
        }
        if (freqAver >= 160) {
            met = BigDecimal.valueOf(10.2D);
        }
        return met;
    }


    /**
     * The map goes through a JSON round trip so fastjson's typed getters can read it; absent keys
     * read as false or 0, so a report lacking count_total or time_total stores nothing.
     */
    public static void resolve(String devId, Map<String, Object> dps, ConfigDetailVO configDetailVO, long reportTime) {
        String dpString = JSON.toJSONString(dps);
        LogUtils.logInfoQuad("devId:", devId, ", dps:", dpString, "health_data_center");
        JSONObject jsonObject = JSON.parseObject(dpString);
        boolean start = jsonObject.getBooleanValue(ROPE_START);
        int count = jsonObject.getIntValue(ROPE_COUNT_TOTAL);
        int time = jsonObject.getIntValue(ROPE_TIME_TOTAL);
        int doubleTotal = 0;
        // double_total is optional; 0 leaves it out of the stored fields.
        if (jsonObject.containsKey(ROPE_DOUBLE_TOTAL)) {
            doubleTotal = jsonObject.getInteger(ROPE_DOUBLE_TOTAL);
        }
        // Only a finished session is stored: start must be false and both count and time positive,
        // which also keeps the speed division below from dividing by zero.
        if (count > 0 && time > 0 && !start) {
            int calorie = jsonObject.getIntValue(ROPE_CALORIES_TOTAL);
            int responsiveness = jsonObject.getIntValue(ROPE_SPEED_MAX);
            int endurance = jsonObject.getIntValue(ROPE_KEEP_JUMP_MAX);
            String jumpMode = jsonObject.getString(ROPE_MODE);
            // A zero report time means none was supplied, so the current time is used.
            if (reportTime == 0) {
                reportTime = System.currentTimeMillis();
            }
            // Average speed is jumps per minute rounded up: 250 jumps in 130 s gives 15000 / 130 ≈
            // 115.4, stored as 116.
            int avgSpeed = new BigDecimal(count).multiply(new BigDecimal(60)).divide(new BigDecimal(time), 0, RoundingMode.CEILING).intValue();
            // A device calorie of 0 is replaced by the weight-based estimate, which is itself 0
            // when no weight is known.
            if (calorie == 0) {
                calorie = getCalories(devId, count, time, avgSpeed);
            }
            String healthType = configDetailVO.healthType;

            // dpMap exists only to be validated: the saves below read the local variables, and
            // dpMap's keys only decide which of them are written.
            HashMap<String, Object> dpMap = new HashMap<>();
            a_2.z(count, dpMap, HEALTH_CODE_COUNT, calorie, HEALTH_CODE_CALORIE);
            dpMap.put(HEALTH_CODE_DURATION, time);
            dpMap.put(HEALTH_CODE_MODE, jumpMode);
            a_2.z(endurance, dpMap, HEALTH_CODE_MAX_KEEP_JUMP_COUNT, responsiveness, HEALTH_CODE_MAX_SPEED);
            dpMap.put("speed_aver", avgSpeed);
            if (doubleTotal > 0) {
                dpMap.put(HEALTH_DOUBLE_JUMP, doubleTotal);
            }
            // An empty result means a required field failed validation, so nothing from this
            // report is stored.
            Map<String, Object> dpMapT = getEligibleData(devId, dpMap);
            if (dpMapT.size() == 0) {
                L.e("health_data_center", "resolve REQUIRED_FIELD_MISSING");
                return;
            }
            // Count, calorie and duration go through saveStoreDataCount, so they also feed the
            // hourly and daily aggregates; the device scale is saved with the unscaled value.
            if (dpMapT.get("count") != null) {
                int scaleCount = Utils.getDpScale(devId, ROPE_COUNT_TOTAL);
                StoreCommon.saveStoreDataCount(devId, String.valueOf(count), HEALTH_CODE_COUNT, healthType, reportTime, scaleCount);
            }
            if (dpMapT.get("calorie") != null) {
                int scaleCalorie = Utils.getDpScale(devId, ROPE_CALORIES_TOTAL);//因为是用dpScale的值缩小了，所以这里存储数值是原始数值
                StoreCommon.saveStoreDataCount(devId, String.valueOf(calorie), HEALTH_CODE_CALORIE, healthType, reportTime, scaleCalorie);
            }
            if (dpMapT.get("duration") != null) {
                int scaleTime = Utils.getDpScale(devId, ROPE_TIME_TOTAL);
                StoreCommon.saveStoreDataCount(devId, String.valueOf(time), HEALTH_CODE_DURATION, healthType, reportTime, scaleTime);
            }
            // The remaining fields are written as raw rows with scale 0 and no aggregates; the two
            // maximums and the average speed are skipped when they are 0.
            if (dpMapT.get("jump_mode") != null) {
                StoreCommon.saveStoreData(devId, jumpMode, HEALTH_CODE_MODE, healthType, reportTime, 0);
            }
            if (dpMapT.get("max_keep_jump_count") != null) {
                if (endurance > 0) {
                    StoreCommon.saveStoreData(devId, String.valueOf(endurance), HEALTH_CODE_MAX_KEEP_JUMP_COUNT, healthType, reportTime, 0);
                }
            }
            if (dpMapT.get("max_speed") != null) {
                if (responsiveness > 0) {
                    StoreCommon.saveStoreData(devId, String.valueOf(responsiveness), HEALTH_CODE_MAX_SPEED, healthType, reportTime, 0);
                }
            }
            if (dpMapT.get("speed_aver") != null) {
                if (avgSpeed > 0) {
                    StoreCommon.saveStoreData(devId, String.valueOf(avgSpeed), HEALTH_CODE_SPEED_AVER, healthType, reportTime, 0);
                }
            }
            // This key survives only when doubleTotal was above 0, since dpMap received it only
            // then.
            if (dpMapT.get("double_jump") != null) {
                StoreCommon.saveStoreData(devId, String.valueOf(doubleTotal), HEALTH_DOUBLE_JUMP, healthType, reportTime, 0);
            }
        }
    }

}
