/*
 * Sends the "thing.m.sense.data.query" API call, version 1.0, to fetch a device's temperature or
 * humidity history. Each method builds ApiParams from the device id, a model code chosen by the
 * data type, and a time range, then uses the inherited Business request methods. requestCloudData
 * sends the call asynchronously and reports to a listener. syncRequestCloudData blocks and returns
 * one parsed page or null. syncRequestCloudDataCount asks for a single record and reads only the
 * total. All three use the same endpoint, so they differ only in the paging and sort parameters
 * they send.
 */
package com.calverex.sensor.dataCenter.cloud.business;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;

public class SensorCloudDataBusiness extends Business implements ISensorCloudDataBusiness {
    public static final String API_QUERY_SENSOR_DATA = "thing.m.sense.data.query";

    public static final String VERSION_ONE = "1.0";

    @Override
    public void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize, int sortType, ResultListener<SenseDataQueryResultRes> listener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_QUERY_SENSOR_DATA, VERSION_ONE, "devId", devId);
        // Only TEM selects "temp_current". Every other type, null included, falls into the
        // humidity model code.
        if (type == ThingSensorTemHumDBType.TEM) {
            apiParams.putPostData("modelCode", "temp_current");
        } else {
            apiParams.putPostData("modelCode", "humidity_value");
        }
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("startRowKey", startRowKey);
        apiParams.putPostData("querySize", querySize);
        apiParams.putPostData("sortType", sortType);
        asyncRequest(apiParams, SenseDataQueryResultRes.class, listener);

    }

    /**
     * 同步云端历史温湿度数据
     */
    @Override
    public SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize) {
        // Stays null when the response is not a success or when anything is thrown. Callers must
        // treat null as no data and as the end of paging.
        SenseDataQueryResultRes senseDataQueryResultRes = null;
        try {
            LogUtil.i("Business--syncRequestCloudData " + " type=" + type + ",startTime=" +
                    TimeUtil.getNowTime(startTime) + ",endTime=" + TimeUtil.getNowTime(endTime));
            ApiParams apiParams = new ApiParams(API_QUERY_SENSOR_DATA, VERSION_ONE);
            apiParams.putPostData("devId", devId);
            if (type == ThingSensorTemHumDBType.TEM) {
                apiParams.putPostData("modelCode", "temp_current");
            } else {
                apiParams.putPostData("modelCode", "humidity_value");
            }
            apiParams.putPostData("startTime", startTime);
            apiParams.putPostData("endTime", endTime);
            apiParams.putPostData("querySize", querySize);
            // The cursor is only sent when it is non-empty, so a null or empty key asks for the
            // first page.
            if (null != startRowKey && !TextUtils.isEmpty(startRowKey)) {
                apiParams.putPostData("startRowKey", startRowKey);
            }
            // The sort order is fixed to 1 here and is not a parameter, unlike in
            // requestCloudData.
            apiParams.putPostData("sortType", 1);
            BusinessResult businessResult = syncRequest(apiParams, SenseDataQueryResultRes.class);
            if (businessResult.getBizResponse().isSuccess()) {
                senseDataQueryResultRes = (SenseDataQueryResultRes) businessResult.getBizResult();

            } else {
                LogUtil.e("Business--syncRequestCloudData " + "  errCode=" + businessResult.getBizResponse().errorCode + "errMsg=" + businessResult.getBizResponse().errorMsg);
            }
        } catch (Exception e) {
            LogUtil.e("Business--syncRequestCloudData " + " exception=" + e);
        }
        return senseDataQueryResultRes;

    }

    /**
     * 同步查询云端历史温湿度数据的数量
     */
    @Override
    public long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
        // -1 is what comes back when the request fails or when a success carries no parsed body,
        // so callers can tell that apart from a real count of 0.
        long count = -1;
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_QUERY_SENSOR_DATA, VERSION_ONE, "devId", devId);

        if (type == ThingSensorTemHumDBType.TEM) {
            apiParams.putPostData("modelCode", "temp_current");

        } else {
            apiParams.putPostData("modelCode", "humidity_value");

        }
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("querySize", 1);     //只需要总数
        apiParams.putPostData("sortType", 1);
        // Unlike syncRequestCloudData, this method has no catch block, so anything thrown while
        // building or sending the request reaches the caller.
        BusinessResult businessResult = syncRequest(apiParams, SenseDataQueryResultRes.class);
        if (businessResult.getBizResponse().isSuccess()) {
            SenseDataQueryResultRes senseDataQueryResultRes = (SenseDataQueryResultRes) businessResult.getBizResult();
            if (null != senseDataQueryResultRes) {

                count = senseDataQueryResultRes.getTotal();
                LogUtil.i("Business--syncRequestCloudDataCount" + "  Ts=" + TimeUtil.getNowTime(startTime)
                        + "-" + TimeUtil.getNowTime(endTime) + ",count=" + count + ",type=" + type.name());
            }

        } else {
            LogUtil.i("Business--syncRequestCloudDataCount" + "  Ts=" + TimeUtil.getNowTime(startTime)
                    + "-" + TimeUtil.getNowTime(endTime) + ",errMsg=" + businessResult.getBizResponse().errorMsg + ",type=" + type.name());
        }
        return count;
    }
}
