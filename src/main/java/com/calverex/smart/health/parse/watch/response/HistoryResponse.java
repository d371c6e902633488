/*
 * Loads hourly or daily aggregate rows for a device, health type, health code and time range, and
 * summarises them as JSON. Each row becomes a list entry with a time, a granularity and formatted
 * values. The response also carries the overall total, max, min and avg. An empty or null query
 * gives the same keys with zero values and an empty list. Rows are serialised and parsed back into
 * a JSONArray so that getResponse can read any row type by key.
 */
package com.calverex.smart.health.parse.watch.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.utils.Utils;

import java.util.List;

public class HistoryResponse {

  public static String getDayDataList(TrendRequest data) {
    List<CommonDayData> commonDayData = HealthDataBase.getInstance().getCommonDayDao()
            .loadData(data.devId, data.healthType, data.healthCode, data.startTime, data.endTime);

    if ((commonDayData == null) || (0 == commonDayData.size())) {
      L.e("health_data_center", "commonDayData is null");

      JSONObject notData = new JSONObject();
      notData.put("list", new JSONArray());
      notData.put("total", 0);
      notData.put("max", 0);
      notData.put("min", 0);
      notData.put("avg", 0);
      return JSON.toJSONString(notData);
    }
    // Passes 1 so that getResponse labels the entries "day"; getHourDataList passes 0 for "hour".
    return getResponse(JSON.parseArray(JSON.toJSONString(commonDayData)), 1, data.countType);
  }

  public static String getHourDataList(TrendRequest data) {
    List<CommonHourData> commonHourData = HealthDataBase.getInstance().getCommonHourDao()
            .loadData(data.devId, data.healthType, data.healthCode, data.startTime, data.endTime);
    if ((commonHourData == null) || (0 == commonHourData.size())) {
      L.e("health_data_center", "commonHourData is null");

      JSONObject notData = new JSONObject();
      notData.put("list", new JSONArray());
      notData.put("total", 0);
      notData.put("max", 0);
      notData.put("min", 0);
      notData.put("avg", 0);

      return JSON.toJSONString(notData);
    }
    return getResponse(JSON.parseArray(JSON.toJSONString(commonHourData)), 0, data.countType);
  }

  /**
   * commonType 0 means hourly data, anything else daily data.
   */
  private static String getResponse(JSONArray array, int commonType, String countType) {
    double total = 0;
    double maxValue = 0;
    double minValue = 0;
    float avg = 0;
    JSONArray jsonArray = new JSONArray();
    int size = 0;
    int count = 0;
    //归一化数据
    for (Object o : array) {
      // Each element is turned into a JSONObject so that fields such as "sum", "count", "max" and
      // "scale" can be read by key.
      JSONObject row = JSON.parseObject(JSON.toJSONString(o));


      String valueSum = row.getString("sum");
      total += Double.parseDouble(valueSum);
      // total and count accumulate across all rows and later give an average weighted by count
      // rather than a mean of row averages.
      count += row.getIntValue("count");

      JSONObject res = new JSONObject();
      long timeSecond = row.getLongValue("gmt_create");
      res.put("time", timeSecond);
      if (commonType == 0) {
        res.put("granularity", "hour");
      } else {
        res.put("granularity", "day");
      }
      double maxV = row.getDouble("max");
      double minV = row.getDouble("min");
      // For the maximum, 0 doubles as "not yet set", so a maximum of exactly 0 is replaced by the
      // next nonzero value. The minimum starts from the first row.
      if (maxV > maxValue || maxValue == 0) {
        maxValue = maxV;
      }
      if (minV < minValue || jsonArray.isEmpty()) {
        minValue = minV;
      }
      // size is the largest scale seen so far, not across all rows. With scales 0 then 2, the
      // first row is formatted at 0 and the second at 2. The overall total uses the final 2.
      if (size < row.getIntValue("scale")) {
        size = row.getIntValue("scale");
      }

      // countType must be non-null. If it contains "sum", value is the row's sum; otherwise it is
      // the row's avg.
      if (countType.contains("sum")) {
        res.put("value", Utils.setScale(row.getString("sum"), size));
      } else {
        res.put("value", Utils.setScale(row.getString("avg"), size));
      }
      res.put("max", row.getString("max"));
      res.put("min", row.getString("min"));
      res.put("avg", Utils.setScale(row.getString("avg"), size));
      res.put("count", row.getString("count"));
      res.put("rec", row.getString("rec"));
      res.put("sum", Utils.setScale(row.getString("sum"), size));
      jsonArray.add(res);
    }
    // For example, rows with sum 10 and count 2 and with sum 30 and count 3 give 40 / 5 = 8.0,
    // which is then set to 2 decimal places.
    avg = (float) total / count;
    Float avgValue = Utils.setFloatScale(avg, 2);
    JSONObject data = new JSONObject();
    data.put("list", jsonArray);
    data.put("total", Utils.setScale(String.valueOf(total), size));
    data.put("max", maxValue);
    data.put("min", minValue);
    data.put("avg", avgValue);
    return JSON.toJSONString(data);
  }


}
