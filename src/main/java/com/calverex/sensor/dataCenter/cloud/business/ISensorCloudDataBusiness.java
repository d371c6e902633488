/*
 * Declares the cloud side of a device's history: one paged query that answers through a listener,
 * and two blocking calls that return their result.
 */
package com.calverex.sensor.dataCenter.cloud.business;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.smart.android.network.Business;

/** The cloud's temperature and humidity history of a device. */
public interface ISensorCloudDataBusiness {
    /**
     * The answer reaches listener rather than coming back as a return value; startRowKey and
     * querySize page through one history between startTime and endTime.
     */
    void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize, int sortType, Business.ResultListener<SenseDataQueryResultRes> listener);

    /**
     * The same paged query without a sort argument; its result is returned on the calling thread.
     */
    SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize);

    /**
     * Blocking; returns a long for one history and time range, with no paging arguments.
     */
    long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime);

    void onDestroy();
}
