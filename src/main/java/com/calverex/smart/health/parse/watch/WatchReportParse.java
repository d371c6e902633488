/*
 * Builds the JSON strings returned by the health data service for watch reports: blood-pressure
 * and history trends, sleep records, sport type codes and training records. Each method parses its
 * setting string into a TrendRequest and then either delegates to BPResponse or HistoryResponse or
 * reads rows from the HealthDataBase DAOs and maps them into fastjson objects. The result string
 * goes to callback.onSuccess before the method returns. The methods are static and keep no state
 * between calls, so no call order is required.
 */
package com.calverex.smart.health.parse.watch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.parse.watch.response.BPResponse;
import com.calverex.smart.health.parse.watch.response.HistoryResponse;
import com.calverex.smart.health.store.sport.HealthSportRecordTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class WatchReportParse {

  /**
   * Granularity code for hourly data. The handlers below do not use these constants; they compare
   * TrendRequest.type with the strings "1", "2" and "3".
   */
  public static final int TYPE_TIME_HOUR = 0;

  public static final int TYPE_TIME_DAY = 1;

  public static void getBPList(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest bpRequest = JSON.parseObject(setting, TrendRequest.class);
    // A healthCode of "x,y" yields the two-element array {"x","y"}, which is passed whole to
    // BPResponse. healthCode must be non-null or split throws.
    String[] bpCodeArr = bpRequest.healthCode.split(",");

    // type "1" is hourly data, "2" and "3" are daily data
    String data = "{}";
    // type must be non-null because equals is called on it. Any other value, such as "4", skips
    // both branches, so the callback receives the default "{}".
    if (bpRequest.type.equals("1")) {
      data = BPResponse.getHourDataList(bpRequest, bpCodeArr);
    } else if (bpRequest.type.equals("2") || bpRequest.type.equals("3")) {
      data = BPResponse.getDayDataList(bpRequest, bpCodeArr);
    }

    CommonUtils.logDebugConcat("getTrend ====>", setting, "health_data_center");

    // A null callback means the computed result is simply dropped; every handler in this class
    // follows the same pattern.
    if (callback != null) {
      callback.onSuccess(data);
    }
  }

  public static void getHistoryList(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest historyRequest = JSON.parseObject(setting, TrendRequest.class);

    String data = "{}";
    if (historyRequest.type.equals("1")) {
      data = HistoryResponse.getHourDataList(historyRequest);
    } else if (historyRequest.type.equals("2") ||historyRequest.type.equals("3")) {
      data = HistoryResponse.getDayDataList(historyRequest);
    }

    CommonUtils.logDebugConcat("getHistoryList ====>", data, "health_data_center");

    if (callback != null) {
      callback.onSuccess(data);
    }
  }

  public static void getHomeSleep(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest request = JSON.parseObject(setting, TrendRequest.class);
    // Only the first returned record is used. The 0 and 1 occupy the argument positions that
    // getSleep fills with startTime and endTime.
    List<SleepData> sleepDataList = HealthDataBase.getInstance().getSleepDao()
            .loadData(request.devId, 0, 1);
    JSONObject sleep = new JSONObject();

    // With no record, the callback receives "{}" instead of an object with a list and totals.
    if (sleepDataList.size() <= 0) {
      if (callback != null) {
        callback.onSuccess(JSON.toJSONString(sleep));
      }
      return;
    }
    SleepData data = sleepDataList.get(0);
    JSONArray array;
    // sleepContent holds a JSON array as text. Parsing it first makes "list" nest as a real array
    // instead of an escaped string.
    array = JSON.parseArray(data.sleepContent);

    sleep.put("list", array);
    sleep.put("deepSleep", data.deepSleep);
    sleep.put("lightSleep", data.lightSleep);
    sleep.put("wakeUp", data.wakeUp);
    sleep.put("totalSleep", data.totalSleep);
    sleep.put("rem", data.rem);
    String res = JSON.toJSONString(sleep);
    CommonUtils.logDebugConcat("getHomeSleep===>", res, "health_data_center");
    if (callback != null) {
      callback.onSuccess(res);
    }
  }

  public static void getSleep(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest request = JSON.parseObject(setting, TrendRequest.class);
    List<SleepData> sleepDataList = HealthDataBase.getInstance().getSleepDao()
            .loadData(request.devId, request.startTime, request.endTime);
    JSONArray sleeps = new JSONArray();
    // Each record becomes one object with the same keys as getHomeSleep. An empty result gives
    // "[]".
    for (SleepData data : sleepDataList) {
      JSONObject sleep = new JSONObject();
      JSONArray array = JSON.parseArray(data.sleepContent);
      sleep.put("list", array);
      sleep.put("deepSleep", data.deepSleep);
      sleep.put("lightSleep", data.lightSleep);
      sleep.put("wakeUp", data.wakeUp);
      sleep.put("totalSleep", data.totalSleep);
      sleep.put("rem", data.rem);

      sleeps.add(sleep);
    }
    String res = JSON.toJSONString(sleeps);
    CommonUtils.logDebugConcat("getSleepList ===>>>", res, "health_data_center");
    if (callback != null) {
      callback.onSuccess(res);
    }
  }

  public static void getSportList(HealthDataService.HealthCallback callback) {
    List<String> list = new ArrayList<>();
    // Collects the codes of every HealthSportRecordTypeEnum constant in declaration order and
    // returns them as a JSON string array.
    for (HealthSportRecordTypeEnum e : HealthSportRecordTypeEnum.values()) {
      list.add(e.getCode());
    }
    if (callback != null) {
      callback.onSuccess(JSON.toJSONString(list));
    }
  }

  /**
   * 获取单条拉列表数据
   */
  public static void getTabData(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest request = JSON.parseObject(setting, TrendRequest.class);
    // The 0 and 1 fill the offset and limit positions used by getTrainListRecent, so at most the
    // first record is read.
    List<SportData> sportDataList = HealthDataBase.getInstance().getSportDao()
            .loadAllData(request.devId, 0, 1);

    // Here an empty result gives "[]", an array, while a found record gives a single object, not a
    // one-element array.
    if (null == sportDataList || sportDataList.size() == 0) {
      L.w("health_data_center", "sportDataList is null");
      if (callback != null) {
        callback.onSuccess(JSON.toJSONString(new ArrayList<>()));
      }
      return;
    }
    SportData data = sportDataList.get(0);

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("recordId", data.uuid);
    jsonObject.put("recordTime", data.startTime);
    // recordTime and start_time both carry startTime. The keys must stay the same as in
    // getTrainListRecent.
    jsonObject.put("start_time", data.startTime);
    jsonObject.put("duration", data.sportTime);
    jsonObject.put("mileage", data.distance);
    // Dividing by 1000f turns stored calories into a float, for example 2500 becomes 2.5.
    jsonObject.put("calorie", data.calories / 1000f);
    jsonObject.put("step", data.stepCount);
    jsonObject.put("sport_type", data.sportType);
    jsonObject.put("health_type", data.healthType);
    jsonObject.put("heart_rate_aver", data.avgRate);
    jsonObject.put("heart_rate_min", data.minRate);
    jsonObject.put("heart_rate_max", data.maxRate);
    jsonObject.put("end_time", data.endTime);
    L.d("health_data_center", "getTrainListRecent: "+JSON.toJSONString(jsonObject));
    if (callback != null) {
      callback.onSuccess(JSON.toJSONString(jsonObject));
    }
  }

  public static void getTrainListRecent(String setting, HealthDataService.HealthCallback callback) {
    TrendRequest request = JSON.parseObject(setting, TrendRequest.class);
    List<SportData> sportDataList;
    int count;
    // An empty healthTypeList loads all records for the device. Otherwise, a list such as "a,b"
    // filters on both types. The count query uses the same filter so that totalCount and hasNext
    // match the page.
    if (TextUtils.isEmpty(request.healthTypeList)) {
      sportDataList = HealthDataBase.getInstance().getSportDao()
              .loadAllData(request.devId, request.offset, request.limit);
      count = HealthDataBase.getInstance().getSportDao()
              .count(request.devId);
    } else {
      String[] args = request.healthTypeList.split(",");
      sportDataList = HealthDataBase.getInstance().getSportDao()
              .loadData(request.devId,
                      args,
                      request.offset,
                      request.limit);
      count = HealthDataBase.getInstance().getSportDao()
              .count(request.devId, args);
    }
    // Each record maps to the same keys and calorie scaling as getTabData.
    List<JSONObject> list = new ArrayList<>();
    for (SportData data : sportDataList) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("recordId", data.uuid);
      jsonObject.put("recordTime", data.startTime);
      jsonObject.put("start_time", data.startTime);
      jsonObject.put("duration", data.sportTime);
      jsonObject.put("mileage", data.distance);
      jsonObject.put("calorie", data.calories / 1000f);
      jsonObject.put("step", data.stepCount);
      jsonObject.put("sport_type", data.sportType);
      jsonObject.put("health_type", data.healthType);
      jsonObject.put("heart_rate_aver", data.avgRate);
      jsonObject.put("heart_rate_min", data.minRate);
      jsonObject.put("heart_rate_max", data.maxRate);
      jsonObject.put("end_time", data.endTime);

      list.add(jsonObject);
    }
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("datas", list);
    // hasNext is true while records lie beyond this page. For example, with offset 20 and limit
    // 10, a count of 35 gives 30 < 35, which is true, and a count of 30 gives false.
    jsonObject.put("hasNext", request.offset + request.limit < count);
    jsonObject.put("totalCount", count);
    String res = JSON.toJSONString(jsonObject);
    CommonUtils.logDebugConcat("getTrainListRecent: ", res, "health_data_center");
    if (callback != null) {
      callback.onSuccess(res);
    }
  }
}
