/*
 * Answers health-data requests that arrive as JSON strings by reading the local health database,
 * and replies only through the callback's onSuccess. Request strings are parsed into TrendRequest;
 * for the count list and report calls, a request with neither granularity nor healthType is
 * treated as a wrapper and re-parsed from its nested "params" string. Raw readings come from the
 * common DAO and are grouped into JSON objects, either by timestamp or by type plus timestamp.
 * Deleting readings removes the rows, reports success, then rebuilds or drops the day and hour
 * aggregates that each deleted row belonged to, so those aggregates follow the remaining readings.
 */
package com.calverex.smart.health.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.TrendRequest;
import com.calverex.smart.health.bean.common.CommonData;
import com.calverex.smart.health.bean.common.CommonDayData;
import com.calverex.smart.health.bean.common.CommonHourData;
import com.calverex.smart.health.parse.common.CommonResponse;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.health.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 一般性数据解析
 */
public class CommonReportParse {
    /**
     * Values matched against TrendRequest.granularity; any other non-empty value leaves the
     * default empty-array response in place.
     */
    private static final String GRANULARITY_HOUR = "hour";
    private static final String GRANULARITY_DAYS = "day";
    private static final String GRANULARITY_MONTH = "month";
    // 返回有数据的日期时间戳
    public static void getDataDayHas(String params, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        L.i("health_data_center","endTime: " + TimeUtils.getDateHour(trendRequest.endTime) + 
            ", start: " + TimeUtils.getDateHour(trendRequest.startTime));
        List<String> commonList = new ArrayList<>();
        List<Long> onlyDay = new ArrayList<>();
        if (!TextUtils.isEmpty(trendRequest.healthType) && trendRequest.healthType.equals("sleep_record")) {
            List<Long> list = HealthDataBase.getInstance().getSleepDao().loadTimeList(trendRequest.devId, trendRequest.startTime, trendRequest.endTime);
            for (Long time : list) {
                // Null times are skipped; the contains check keeps each day string once, e.g. two
                // sleep times on the same day yield one entry.
                if (time != null) {
                    String dateDay = TimeUtils.getDateDay(time);
                    if (!commonList.contains(dateDay)) {
                        commonList.add(dateDay);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(trendRequest.healthType)) {
            commonList = HealthDataBase.getInstance().getCommonDayDao().loadDayData(trendRequest.devId, trendRequest.healthType, trendRequest.startTime, trendRequest.endTime);
            removeDuplicate(commonList);
        }else {
            commonList = HealthDataBase.getInstance().getCommonDayDao().loadDayData(trendRequest.devId, trendRequest.startTime, trendRequest.endTime);
            removeDuplicate(commonList);
        }
        L.i("health_data_center", "getDataDayHas: " + JSON.toJSONString(commonList));

        // Each day string is turned back into a timestamp by TimeUtils.getStampDay, in the list's
        // current order.
        for (String c : commonList) {
            onlyDay.add(TimeUtils.getStampDay(c));
        }
        // With a null callback the result is built and then dropped.
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(onlyDay));
        }
    }

    /**
     * Picks a builder by granularity. Hour goes to the hourly list, day and month both go to the
     * daily list, and an empty granularity goes to the day report. Any other value returns "[]".
     */
    public static void getCountList(String params, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        // The top-level fields lack both selectors, so the real request is taken to be a JSON
        // string under "params", and that string is parsed instead.
        if (trendRequest.granularity == null && trendRequest.healthType == null) {
            JSONObject jsonObject = JSON.parseObject(params);
            String param = jsonObject.getString("params");
            trendRequest = JSON.parseObject(param,TrendRequest.class);
        }
        // Default reply, the serialized empty array "[]", used when granularity matches none of
        // the known values.
        String response = JSON.toJSONString(new JSONArray());
        String granularity = trendRequest.granularity;

        if (!TextUtils.isEmpty(granularity)) {
            if (GRANULARITY_HOUR.equals(granularity)) {  // 以小时为颗粒度
                response = CommonResponse.getHourDataList(trendRequest);
            } else if (GRANULARITY_DAYS.equals(granularity) || GRANULARITY_MONTH.equals(granularity)) {     // 以天、月为颗粒度
                response = CommonResponse.getDayDataList(trendRequest);
            }
        } else {
            response = CommonResponse.getDayReport(trendRequest);
        }
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    /**
     * Same dispatch shape as getCountList, but it returns reports rather than lists, and month has
     * its own report instead of sharing the daily one.
     */
    public static void getCountReport(String params, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        // Same unwrapping of a nested "params" string as in getCountList.
        if (trendRequest.granularity == null && trendRequest.healthType == null) {
            JSONObject jsonObject = JSON.parseObject(params);
            String param = jsonObject.getString("params");
            trendRequest = JSON.parseObject(param,TrendRequest.class);
        }
        String response = JSON.toJSONString(new JSONArray());
        String granularity = trendRequest.granularity;
        if (!TextUtils.isEmpty(granularity)) {
            if (GRANULARITY_HOUR.equals(granularity)) {     // 以小时为颗粒度
                response = CommonResponse.getHourReport(trendRequest);
            } else if (GRANULARITY_DAYS.equals(granularity)) {     // 以天为颗粒度
                response = CommonResponse.getDayReport(trendRequest);
            } else if (GRANULARITY_MONTH.equals(granularity)) {     // 以月为颗粒度
                response = CommonResponse.getMonthReport(trendRequest);
            }
        } else {
            response = CommonResponse.getDayReport(trendRequest);
        }
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    /**
     * Loads one page (offset, limit) of raw readings for the requested codes. Readings sharing a
     * gmt_create are merged into one object keyed by healthCode, plus a gmt_create field. Example:
     * codes a=1 and b=2 both at time 100 give {a:1, b:2, gmt_create:100}.
     */
    public static void getDetailList(String params, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        // healthCode is a comma-separated code list; split on a null value throws, so the request
        // must carry it.
        String[] healthCode = trendRequest.healthCode.split(",");

        List<CommonData> commonDataList = HealthDataBase.getInstance().getCommonDao().
                loadListData(trendRequest.devId, trendRequest.healthType, healthCode, trendRequest.offset, trendRequest.limit);
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        for (CommonData commonData : commonDataList) {
            boolean flag = false;
            // Linear scan over the groups built so far. A second reading with the same code and
            // time overwrites the earlier value through put.
            for (JSONObject jsonObject : arrayList) {
                if (commonData.gmt_create == jsonObject.getLongValue("gmt_create")) {
                    jsonObject.put(commonData.healthCode, commonData.healthValue);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                JSONObject json = new JSONObject();
                json.put(commonData.healthCode, commonData.healthValue);
                json.put("gmt_create", commonData.gmt_create);
                arrayList.add(json);
            }
        }
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(arrayList));
        }
    }

    /**
     * Groups readings by healthType and gmt_create. Each group object carries healthType, time and
     * a healthDetailVOList array of detail objects (uuid, value, type, code, time) in load order.
     */
    public static void getDataQuery(String params, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(params, TrendRequest.class);
        L.i("health_data_center","endTime: " + TimeUtils.getDateHour(trendRequest.endTime)  +
                ", start: " + TimeUtils.getDateHour(trendRequest.startTime));
        List<CommonData> commonDataList ;
        // healthTypeList, when given, is split on commas and limits the query to those types
        // within the device and time range.
        if (TextUtils.isEmpty(trendRequest.healthTypeList)){//没针对healthType,查询所有health data
            commonDataList= HealthDataBase.getInstance().
                    getCommonDao().loadData(trendRequest.devId, trendRequest.startTime, trendRequest.endTime);
        }else {
            String[] healthTypes = trendRequest.healthTypeList.split(",");
            commonDataList= HealthDataBase.getInstance().
                    getCommonDao().loadData(trendRequest.devId,healthTypes, trendRequest.startTime, trendRequest.endTime);
        }

        ArrayList<JSONObject> totalList = new ArrayList<>();
        for (CommonData commonData : commonDataList) {

            boolean flag = false;
            for (JSONObject jsonObject : totalList) {
                if (jsonObject.getString("healthType").equals(commonData.healthType)) {
                    // Only a group with both the same type and the same time receives the reading;
                    // same type at another time starts a new group.
                    if (jsonObject.getLongValue("time") == commonData.gmt_create) { //如果类型相同，并且同一时间，则取出并操作数据
                        JSONObject listObject = new JSONObject();
                        listObject.put("uuid", commonData.uuid);
                        listObject.put("healthValue", commonData.healthValue);
                        listObject.put("healthType", commonData.healthType);
                        listObject.put("healthCode", commonData.healthCode);
                        listObject.put("time", commonData.gmt_create);
                        jsonObject.getJSONArray("healthDetailVOList").add(listObject);
                        flag = true;
                        break;
                    }
                }
            }
            // No group matched, so a new one is created that already holds this reading as its
            // first detail.
            if (!flag) {
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray();
                json.put("healthType", commonData.healthType);
                json.put("time", commonData.gmt_create);
                JSONObject listObject = new JSONObject();
                listObject.put("uuid", commonData.uuid);
                listObject.put("healthValue", commonData.healthValue);
                listObject.put("healthType", commonData.healthType);
                listObject.put("healthCode", commonData.healthCode);
                listObject.put("time", commonData.gmt_create);
                array.add(listObject);
                json.put("healthDetailVOList", array);
                totalList.add(json);
            }
        }
        L.d("health_data_center", "getDataQuery: " + JSON.toJSONString(totalList));
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(totalList));
        }
    }

    /**
     * The string holds a JSON request whose recordId is a comma-separated id list. Rows are loaded
     * before deletion so that their device, type, code, day and hour are still known for
     * recalculation; ids with no row are skipped there but still passed to the delete.
     */
    public static void delete(String uuid, final HealthDataService.HealthCallback callback) {
        TrendRequest trendRequest = JSON.parseObject(uuid, TrendRequest.class);
        String[] uuids = trendRequest.recordId.split(",");

        ArrayList<CommonData> commonDataList = new ArrayList<>();
        for (String u : uuids) {
            CommonData commonData = HealthDataBase.getInstance().getCommonDao().loadUUidData(u);
            if (commonData != null) {
                commonDataList.add(commonData);
            }
        }

        HealthDataBase.getInstance().getCommonDao().deleteUUid(uuids);

        // Success is reported before the aggregates below are rebuilt, so a caller reading
        // synchronously inside onSuccess sees the old aggregates.
        if (callback != null) {
            callback.onSuccess("true");
        }
        // Rows sharing a day or hour cause that aggregate to be rebuilt once per row, each time
        // from the same remaining readings.
        for (CommonData commonData : commonDataList) {
            recalculate(commonData);
        }
        commonDataList.clear();
    }

    /**
     * Reloads the readings still stored for the deleted row's day and for its hour, and handles
     * each independently. An empty set deletes that aggregate row; otherwise the aggregate is
     * rebuilt from what is left.
     */
    private static void recalculate(CommonData data) {
        List<CommonData> dayCommonData = HealthDataBase.getInstance().getCommonDao().loadDayData(data.devId, data.healthType,data.healthCode, data.day);
        List<CommonData> hourCommonData = HealthDataBase.getInstance().getCommonDao().loadHourData(data.devId, data.healthType, data.healthCode, data.hour);

        if (dayCommonData.size() == 0) {
            //删除天数据
            HealthDataBase.getInstance().getCommonDayDao().deleteDay(data.devId, data.healthType, data.healthCode, data.day);
        }

        if (hourCommonData.size() == 0) {
            //删除小时数据
            HealthDataBase.getInstance().getCommonHourDao().deleteDay(data.devId, data.healthType, data.healthCode, data.hour);
        }
        //重新计算天数据
        if (dayCommonData.size() > 0) {
            recalculateDay(data, dayCommonData);
        }
        //重新计算小时数据
        if (hourCommonData.size() > 0) {
            recalculateHour(data, hourCommonData);
        }
    }

    public static void recalculateDay(CommonData data, List<CommonData> days) {
        // Rebuilds the day aggregate from the remaining rows. sum is the total, count the row
        // count, avg is sum/count scaled to 2 decimals, and rec is the value with the latest
        // gmt_create. Example: values 3, 5, 4 at times 10, 30, 20 give sum 12, count 3, max 5,
        // min 3, avg 4.00, rec 5.
        CommonDayData dayData = HealthDataBase.getInstance().getCommonDayDao().loadData(data.devId, data.healthType, data.healthCode, data.day);
        // max_time 0 means no reading seen yet, so the first row always sets rec.
        long max_time = 0L;
        float rec = 0.0f;
        float min = 0.0f;
        float max = 0.0f;
        float sum = 0.0f;

        // The modified time is set even though every other field is overwritten below.
        dayData.gmt_modified = System.currentTimeMillis();
        for (CommonData commonData : days) {
            float value = Float.parseFloat(commonData.healthValue);
            sum += value;
            if (max_time < commonData.gmt_create || max_time == 0) {
                max_time = commonData.gmt_create;
                rec = value;
            }
            // The first value seeds the running max and min.
            if (max < value || commonData == days.get(0)) {
                max = value;
            }
            if (min > value || commonData == days.get(0)) {
                min = value;
            }
        }
        dayData.rec = rec;
        // days is non-empty when called from recalculate, so the division never sees a zero count.
        dayData.avg = Utils.setFloatScale(sum / days.size(), 2);
        dayData.count = days.size();
        dayData.max = max;
        dayData.min = min;
        dayData.sum = sum;
        HealthDataBase.getInstance().getCommonDayDao().update(dayData);
    }

    /**
     * Same computation as recalculateDay, applied to the hour aggregate row keyed by data.hour.
     * Example: values 2 and 6 at times 50 and 40 give sum 8, count 2, max 6, min 2, avg 4.00 and
     * rec 2.
     */
    public static void recalculateHour(CommonData data, List<CommonData> hours) {
        CommonHourData dayData = HealthDataBase.getInstance().getCommonHourDao().loadData(data.devId, data.healthType, data.healthCode, data.hour);
        long max_time = 0L;
        float rec = 0.0f;
        float min = 0.0f;
        float max = 0.0f;
        float sum = 0.0f;

        dayData.gmt_modified = System.currentTimeMillis();
        for (CommonData commonData : hours) {
            float value = Float.parseFloat(commonData.healthValue);
            sum += value;
            // The strict comparison means a tie in gmt_create keeps the first row's value as rec.
            if (max_time < commonData.gmt_create || max_time == 0) {
                max_time = commonData.gmt_create;
                rec = value;
            }
            if (max < value || commonData == hours.get(0)) {
                max = value;
            }
            if (min > value || commonData == hours.get(0)) {
                min = value;
            }
        }
        dayData.rec = rec;
        dayData.avg = Utils.setFloatScale(sum / hours.size(), 2);
        dayData.count = hours.size();
        dayData.max = max;
        dayData.min = min;
        dayData.sum = sum;
        HealthDataBase.getInstance().getCommonHourDao().update(dayData);
    }

    /**
     * Sorts in place into descending string order after dropping duplicates through a HashSet,
     * e.g. ["a","b","a"] becomes ["b","a"]. Callers rely on the mutation, since nothing is
     * returned.
     */
    private static void removeDuplicate(List<String> list) {
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        Collections.sort(list,new Comparator<String>(){
            @Override
            public int compare(String o1 ,String o2){
                return  o2.compareTo(o1);
            }
        });
    }
}
