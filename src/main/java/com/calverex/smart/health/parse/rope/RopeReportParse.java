/*
 * Turns a rope-skipping session or a trend query, given as a JSON string, into a reply through a
 * HealthCallback. All members are static and share no state between calls. calculate reads the
 * params array into totals and works out average jumps per minute. It fills in calories through
 * StoreRope when they are missing, filters the values with StoreRope.getEligibleData, and reports
 * either a payload keyed by healthType or a REQUIRED_FIELD_MISSING failure. query reads a
 * TrendRequest and hands it to RopeResponse's hour or day builder according to its granularity.
 */
package com.calverex.smart.health.parse.rope;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.parse.rope.response.RopeResponse;
import com.calverex.smart.health.store.StoreRope;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RopeReportParse {
    /**
     * These are the only granularity values query acts on; any other value leaves its reply as an
     * empty JSON object.
     */
    private static final String GRANULARITY_HOUR = "hour";
    private static final String GRANULARITY_DAY = "day";

    /**
     * {
     * 	"devId":"xxx",
     * 	"healthType":"xxx",
     *  "params":[{code:"count_total",value:455}]
     * }
     */
    public static void calculate(final String request, HealthDataService.HealthCallback callback) {
        JSONObject result = JSON.parseObject(request);

        String devId = result.getString("devId");
        String healthType = result.getString("healthType");

        // Each total stays 0 when its code is absent from params, and a 0 count_total or
        // time_total sends calculate to the failure branch with code -1.
        int count_total = 0;
        int calorie_total = 0;
        int time_total = 0;
        int speed_aver = 0;
        int max_keep_jump_count = 0;
        int max_speed = 0;
        int double_jump = 0;
        String jump_mode = null;

        // The params array must be present and each item must carry a non-null code, since a
        // switch on a null String throws. Unknown codes are ignored, and a repeated code
        // overwrites the earlier value.
        JSONArray paramArray = result.getJSONArray("params");
        for (Iterator it = paramArray.iterator(); it.hasNext();) {
            JSONObject itemObject = (JSONObject) it.next();
            String code = itemObject.getString("code");
            switch (code) {
                case "mode":
                    jump_mode = itemObject.getString("value");
                    break;
                case "count_total":
                    // fastjson's getIntValue gives 0 when "value" is missing, so a missing value
                    // is treated like an absent code.
                    count_total = itemObject.getIntValue("value");
                    break;
                case "time_total":
                    time_total = itemObject.getIntValue("value");
                    break;
                case "calories_total":
                    calorie_total = itemObject.getIntValue("value");
                    break;
                case "double_total":
                    double_jump = itemObject.getIntValue("value");
                    break;
                case "keep_jump_max":
                    max_keep_jump_count = itemObject.getIntValue("value");
                    break;
                case "speed_max":
                    max_speed = itemObject.getIntValue("value");
                    break;
            }
        }

        L.i("health_data_center", "count_total:" + count_total + ", time_total:" + time_total);

        // Both totals must be nonzero because time_total is the divisor in the average below.
        if (count_total != 0 && time_total != 0) {
            BigDecimal countBigDecimal = new BigDecimal(count_total);
            BigDecimal timeBigDecimal = new BigDecimal(time_total);
            BigDecimal minuteBigDecimal = new BigDecimal(60);

            // jumps per minute, rounded up
            BigDecimal averBigDecimal = countBigDecimal.multiply(minuteBigDecimal);
            // For example, 455 jumps over a time_total of 200 gives 455*60/200 = 136.5, and
            // CEILING rounds this up to 137.
            averBigDecimal = averBigDecimal.divide(timeBigDecimal, 0, RoundingMode.CEILING);
            speed_aver = averBigDecimal.intValue();

            // A reported calorie total of 0 counts as missing, so StoreRope derives one from the
            // device, count, duration and average speed.
            if (calorie_total == 0) {
                calorie_total = StoreRope.getCalories(devId, count_total, time_total, speed_aver);
            }

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("jump_mode", jump_mode);
            valueMap.put("calorie", calorie_total);
            valueMap.put("count", count_total);
            valueMap.put("duration", time_total);

            // The optional metrics are added only when positive, while speed_aver is always added
            // and jump_mode is added even when null.
            if (max_keep_jump_count > 0) {
                valueMap.put("max_keep_jump_count", max_keep_jump_count);
            }
            if (max_speed > 0) {
                valueMap.put("max_speed", max_speed);
            }
            valueMap.put("speed_aver", speed_aver);
            if (double_jump > 0) {
                valueMap.put("double_jump", double_jump);
            }

            // StoreRope decides which entries are kept for this device. An empty result is
            // reported as missing fields with code 10010, which sets it apart from the -1 used
            // when count or time is zero.
            Map<String, Object> eligibleData = StoreRope.getEligibleData(devId, valueMap);
            if (eligibleData.size() == 0) {

                String errMsg = "REQUIRED_FIELD_MISSING";
                JSONObject errorJsonObject = new JSONObject();
                errorJsonObject.put("message", errMsg);
                errorJsonObject.put("errorCode", "REQUIRED_FIELD_MISSING");
                if (callback != null) {
                    callback.onFailure(JSON.toJSONString(errorJsonObject), 10010);
                }

                L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
                return;
            }

            // The success payload carries healthType plus the kept values under "resultMap".
            JSONObject resultMap = new JSONObject();
            resultMap.put("healthType", healthType);
            resultMap.put("resultMap", eligibleData);

            if (callback != null) {
                callback.onSuccess(JSON.toJSONString(resultMap));
            }

            L.i("health_data_center", "eligibleData size:" + eligibleData.size());
        } else {
            String errMsg = "REQUIRED_FIELD_MISSING";
            JSONObject errorJsonObject = new JSONObject();
            errorJsonObject.put("message", errMsg);
            errorJsonObject.put("errorCode", "REQUIRED_FIELD_MISSING");

            if (callback != null) {
                callback.onFailure(JSON.toJSONString(errorJsonObject), -1);
            }

            L.e("health_data_center", "calculate REQUIRED_FIELD_MISSING");
        }
    }

    /**
     * {
     * 	"devId":"xxx",
     * 	"startTime":"",
     * 	"endTime":"",
     * 	"healCodeStr":"",
     *  "granularity":"hour" / day
     * }
     */
    public static void query(String request, HealthDataService.HealthCallback callback) {
        // granularity must be non-null because equals is called on it directly.
        TrendRequest trendRequest = JSON.parseObject(request, TrendRequest.class);
        String granularity = trendRequest.granularity;
        // This "{}" default is what the callback receives when granularity matches neither
        // constant.
        String result = JSON.toJSONString(new JSONObject());
        if (granularity.equals(GRANULARITY_HOUR)) {
            result = RopeResponse.getHourDataList(trendRequest);
        } else if (granularity.equals(GRANULARITY_DAY)) {
            result = RopeResponse.getDayDataList(trendRequest);
        }
        L.i("health_data_center", "query:" + result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
