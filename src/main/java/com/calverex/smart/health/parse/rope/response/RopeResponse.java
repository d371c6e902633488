/*
 * Builds rope-skipping trend replies from stored per-day or per-hour aggregates, returned as JSON
 * strings. Both public builders split healCodeStr on commas and, for each of the codes duration,
 * count and calorie, load rows in the requested device, type and time range. Each row is listed
 * under data.<code>, and its scaled sum is added to a running total. The day builder also counts
 * the days whose jump count reached the user's jump target.
 */
package com.calverex.smart.health.parse.rope.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;

public class RopeResponse {
    /**
     * Only the day reply includes this key.
     */
    private static final String UP_TO_STANDARD_Count = "upToStandardCount";
    private static final String TIME_TOTAL = "timeTotal";
    private static final String COUNT_TOTAL = "countTotal";
    private static final String CALORIE_TOTAL = "calorieTotal";

    public static String getDayDataList(final TrendRequest request){
        // Codes other than the three handled are skipped. A repeated code loads its rows again,
        // adds them to the total a second time and replaces the earlier array.
        String[] codeStr = request.healCodeStr.split(",");
        // healthType defaults to "rope_skipping" when the request leaves it empty.
        String healthType = !TextUtils.isEmpty(request.healthType)?request.healthType:"rope_skipping";
        // With no stored user the target stays 0, so upToStandardCount stays 0.
        List<UserInfo> userInfoList =  HealthDataBase.getInstance().getUserDao().loadUserForDevice(request.devId, Utils.getBindUser());
        long jumRopeTarget=0;
        if (userInfoList.size()>0){
            jumRopeTarget=userInfoList.get(0).jumpRopeTarget;
        }
        JSONObject data = new JSONObject();
        int countTotal=0,timeTotal=0,calorieTotal=0,upToStandardCount=0;
        for (String code:codeStr){
            switch (code) {
                case "duration": {
                    List<CommonDayData> list = HealthDataBase.getInstance().getCommonDayDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonDayData item : list) {
                        // Adding a float into an int with += casts the result back to int, so any
                        // fraction left by setFloatScale is truncated.
                        timeTotal += Utils.setFloatScale(item.sum, 0);
                        array.add(getDayItemData(item));
                    }
                    data.put("duration", array);
                    break;
                }
                case "count": {
                    List<CommonDayData> list = HealthDataBase.getInstance().getCommonDayDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonDayData item : list) {
                        float sumValue = Utils.setFloatScale(item.sum, 0);
                        countTotal += sumValue;
                        // days on which the jump target was reached
                        if (sumValue >= jumRopeTarget && jumRopeTarget>0) {
                            upToStandardCount++;
                        }
                        array.add(getDayItemData(item));
                    }
                    data.put("count", array);
                    break;
                }
                case "calorie": {
                    List<CommonDayData> list = HealthDataBase.getInstance().getCommonDayDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonDayData item : list) {
                        calorieTotal += Utils.setFloatScale(item.sum, 0);
                        array.add(getDayItemData(item));
                    }
                    data.put("calorie", array);
                    break;
                }
            }
        }
        JSONObject returnData = new JSONObject();
        returnData.put("data", data);
        returnData.put(COUNT_TOTAL, countTotal);
        returnData.put(TIME_TOTAL, timeTotal);
        returnData.put(CALORIE_TOTAL, calorieTotal);
        returnData.put(UP_TO_STANDARD_Count, upToStandardCount);
        return JSON.toJSONString(returnData);
    }

    /**
     * healthValue carries the row's unscaled sum, while the totals use the scaled value, and
     * timeStr comes from the row's day field.
     */
    private static JSONObject getDayItemData(CommonDayData item){
        JSONObject object = new JSONObject();
        object.put("time", item.gmt_create);
        object.put("healthValue", item.sum);
        object.put("healthCode", item.healthCode);
        object.put("healthType", item.healthType);
        object.put("timeStr", item.day);
        return object;
    }

    /**
     * Works like getDayDataList, but over hourly rows and without a target count.
     */
    public static String getHourDataList(final TrendRequest request){
        String[] codeStr = request.healCodeStr.split(",");
        String healthType = !TextUtils.isEmpty(request.healthType)?request.healthType:"rope_skipping";
        JSONObject data = new JSONObject();
        int countTotal = 0, timeTotal = 0,calorieTotal=0;
        for (String code:codeStr){
            switch (code) {
                case "duration": {
                    List<CommonHourData> list = HealthDataBase.getInstance().getCommonHourDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonHourData item : list) {
                        timeTotal += Utils.setFloatScale(item.sum, 0);
                        array.add(getHourItemData(item));
                    }
                    data.put("duration", array);
                    break;
                }
                case "count": {
                    List<CommonHourData> list = HealthDataBase.getInstance().getCommonHourDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonHourData item : list) {
                        countTotal += Utils.setFloatScale(item.sum, 0);
                        array.add(getHourItemData(item));
                    }
                    data.put("count", array);
                    break;
                }
                case "calorie": {
                    List<CommonHourData> list = HealthDataBase.getInstance().getCommonHourDao().loadData(request.devId, healthType, code, request.startTime, request.endTime);
                    JSONArray array = new JSONArray();
                    for (CommonHourData item : list) {
                        calorieTotal += Utils.setFloatScale(item.sum, 0);
                        array.add(getHourItemData(item));
                    }
                    data.put("calorie", array);
                    break;
                }
            }
        }
        JSONObject returnData = new JSONObject();
        returnData.put("data", data);
        returnData.put(COUNT_TOTAL, countTotal);
        returnData.put(TIME_TOTAL, timeTotal);
        returnData.put(CALORIE_TOTAL, calorieTotal);
        return JSON.toJSONString(returnData);
    }

    private static JSONObject getHourItemData(CommonHourData item){
        JSONObject object = new JSONObject();
        object.put("time", item.gmt_create);
        object.put("healthValue", item.sum);
        object.put("healthCode", item.healthCode);
        object.put("healthType", item.healthType);
        // timeStr comes from the row's hour field, where the day builder uses the day field.
        object.put("timeStr", item.hour);
        return object;
    }
}
