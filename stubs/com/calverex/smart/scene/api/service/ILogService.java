// Stand-in for the scene SDK's log service: the records of scene runs and device events.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.List;

/**
 * Each method returns nothing and gives its answer through the IResultCallback it is passed, typed
 * to the result.
 */
public interface ILogService {
    void getSceneLogInfoAll(long relationId, long startTime, long endTime, int size, String lastId,
            Long lastRecordTime, String logType, IResultCallback<ExecuteLogList> callback);

    void hasNewlyGeneratedSceneLog(long relationId, IResultCallback<Boolean> callback);

    void getDeviceLogAll(long relationId, String deviceId, long startTime, long endTime, int size,
            String lastId, Long lastRecordTime, IResultCallback<ExecuteLogList> callback);

    void getExecuteLogAll(long relationId, long startTime, long endTime, int size, String lastId,
            Long lastRecordTime, IResultCallback<ExecuteLogList> callback);

    void getExecuteLogDetail(long relationId, String eventId, long startTime, long endTime,
            long returnType, IResultCallback<List<ExecuteLogDetail>> callback);
}
