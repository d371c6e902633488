/*
 * Turns a body-fat scale's data-point map into a JSON report, sends it through
 * ScaleReportParse.report and logs the callback outcome. resolve forwards only when a weight value
 * is present. onScaleDpUpdate divides the raw integer weight by ten to the device's decimal scale
 * and adds body resistance and an optional heart rate. It then wraps them in a one-element array,
 * serialized as a string inside the outer object.
 */
package com.calverex.smart.health.store;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.parse.scale.ScaleReportParse;
import com.calverex.smart.health.utils.Utils;

import java.util.Map;

public class StoreTzc {
    // 体脂称

    public static void onScaleDpUpdate(@NonNull String devId, @NonNull Map<String, Object> dps, long timeStamp) {
        // Two decimals are used unless the device's weight property gives a "scale". For example,
        // raw weight 6523 with scale 2 becomes 65.23.
        int scale = 2;
        JSONObject propertyJO = Utils.getDpProperty(devId, "weight");
        if (propertyJO != null && propertyJO.containsKey("scale")) {
            scale = propertyJO.getIntValue("scale");
        }
        timeStamp = timeStamp == 0 ? System.currentTimeMillis() : timeStamp;
        // The weight value is serialized to JSON text and then parsed as an integer. It must
        // therefore be a whole number: fractional values or strings throw NumberFormatException.
        Integer weightKey = Integer.parseInt(JSON.toJSONString(dps.get("weight")));
        // The division happens in double, and the result passes through its string form into a
        // float.
        float weight = Float.parseFloat(String.valueOf(weightKey / (Math.pow(10, scale))));
        int bodyR;
        int heart_rate = 0;
        if (dps.containsKey("body_r") && dps.get("body_r") != null) {
            bodyR = Integer.parseInt(JSON.toJSONString(dps.get("body_r")));
        } else {
            bodyR = 0;
        }
        if (dps.containsKey("heart_rate") && dps.get("heart_rate") != null) {
            heart_rate = Integer.parseInt(JSON.toJSONString(dps.get("heart_rate")));
        }

        JSONObject jsonDpValues = new JSONObject();
        jsonDpValues.put("weight", weight);
        jsonDpValues.put("body_r", bodyR);
        // body_r is always sent, as 0 when it is absent. heart_rate is added only when it is
        // positive.
        if (heart_rate > 0) {
            jsonDpValues.put("heart_rate", heart_rate);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dpValues", jsonDpValues);
        jsonObject.put("dpsTime", timeStamp);
        JSONArray array = new JSONArray();
        array.add(jsonObject);
        JSONObject responseJO = new JSONObject();
        // dataJson carries the array as a serialized string rather than nested JSON, and the scale
        // travels alongside it.
        responseJO.put("dataJson", JSON.toJSONString(array));
        responseJO.put("devId", devId);
        responseJO.put("scale", scale);
        String dataJson = JSON.toJSONString(responseJO);
        L.d("health_data_center", "onScaleDpUpdate responseStr size:" + dataJson.length());
        ScaleReportParse.report(dataJson, new HealthDataService.HealthCallback() {
            @Override
            public void onFailure(String error, int code) {
                LogUtils.logErrorPair("onScaleDpUpdate: ", error, "health_data_center");
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.logInfoPair("onScaleDpUpdate: ", result, "health_data_center");
            }

        });
    }

    public static void resolve(String devId, Map<String, Object> dps, long timeStamp) {
        if (dps.get("weight") != null) {
            onScaleDpUpdate(devId, dps, timeStamp);
        }
    }

}
