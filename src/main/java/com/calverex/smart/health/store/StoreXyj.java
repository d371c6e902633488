/*
 * Builds a blood-pressure report from a monitor's data points and queues it with
 * BpgReportParse.add. resolve requires at least one of the systolic, diastolic or pulse keys. It
 * reads an optional Boolean arrhythmia flag as 1 or 0 and compares user_mark with the userTypeCode
 * in each stored user's extInfo JSON to choose a userId. A zero timestamp is replaced with the
 * current time before the fields are packed under "dataInfo".
 */
package com.calverex.smart.health.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.parse.bpg.BpgReportParse;

import java.util.List;
import java.util.Map;

public class StoreXyj {

    /**
     * 解析血压计数据并上报
     */
    public static void resolve(String devId, Map<String, Object> dps, long timeStamp) {
        if (dps.containsKey("diastolic_bp") || dps.containsKey("pulse") || dps.containsKey("systolic_bp")) {
            Boolean arrhythmia = false;
            int arrInt = 0;
            if (dps.containsKey("arrhythmia") && dps.get("arrhythmia") != null) {
                // A non-Boolean arrhythmia value is ignored and arrInt stays 0.
                if (dps.get("arrhythmia") instanceof Boolean) {
                    arrhythmia = (Boolean) dps.get("arrhythmia");
                    arrInt = arrhythmia ? 1 : 0;
                }
            }
            // The cast needs user_mark to be a String or null. A null mark never equals a
            // userTypeCode, so userId stays empty.
            String mark = (String) dps.get("user_mark");
            String userId = "";
            List<UserInfo> infoList = HealthDataBase.getInstance().getUserDao().loadInfo(devId);
            if (infoList.size() > 0) {
                // Every stored user is checked, so when several share the code, the last match
                // wins. If none matches, userId stays "".
                for (UserInfo info : infoList) {
                    JSONObject jsonObject = JSON.parseObject(info.extInfo);
                    if (jsonObject != null && jsonObject.containsKey("userTypeCode") && jsonObject.getString("userTypeCode").equals(mark)) {
                        userId = info.id;
                    }
                }
            } else {
                // With no users stored for the device, this fixed id is sent instead of an empty
                // one.
                userId = "-999999999";
            }

            // 传过来的时间戳 是0
            if (timeStamp == 0) {
                timeStamp = System.currentTimeMillis();
            }

            JSONObject singleJson = CommonUtils.singleJson("userId", userId);
            // Keys missing from dps are put as null values.
            singleJson.put("sys", dps.get("systolic_bp"));
            singleJson.put("dia", dps.get("diastolic_bp"));
            singleJson.put("pulse", dps.get("pulse"));
            singleJson.put("devId", devId);
            singleJson.put("arr", arrInt);
            singleJson.put("time", timeStamp);

            JSONObject responseJO = new JSONObject();
            responseJO.put("dataInfo", singleJson);
            String dataJson = JSON.toJSONString(responseJO);
            L.d("health_data_center", "ResolveXyj: " + dataJson);
            // No callback is passed, so the outcome of queuing is not observed here.
            BpgReportParse.add(dataJson, null);
        } else {
            L.w("health_data_center", "diastolic_bp and pulse and systolic_bp is null");
        }
    }
}
