/*
 * Fetches lock history, alarm, hijack and filtered log records from the cloud API. Each method
 * builds a POST request keyed by the device id, with a fixed API name and version, adds paging or
 * filter fields and marks the request as needing a logged-in session. It then sends the request
 * with the inherited asyncRequest and passes the parsed Record or ProRecord straight to the
 * caller's callback. On failure the callback gets the response's error code and message, or two
 * empty strings when no response exists. A null callback is allowed; the result is then dropped.
 */
package com.calverex.smart.sdk.optimus.lock.network.v2;

import app.device.TextAndConfigUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.bean.ProRecord;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.sdk.optimus.lock.bean.ble.RecordRequest;

import java.util.List;

public class BleV2RecordBusiness extends Business {

    /**
     * API names for each record kind; the version string is passed separately in each request, so
     * the same name can be served at different versions.
     */
    private static final String API_LOCK_HISTORY_LIST = "thing.m.device.lock.history.list";
    private static final String API_LOCK_ALARM_LIST = "thing.m.device.lock.alarm.list";
    private static final String API_LOCK_HIJACKING = "thing.m.scale.history.get.hijacking";
    private static final String API_LOCK_LOG_LIST = "thing.m.device.lock.log.list";

    /**
     * Post-data key that carries the device id in every request built here.
     */
    private static final String DEVICE_ID = "devId";

    /**
     * Requests one page of unlock history at API version 2.0; dpIds, offset and limit are sent
     * exactly as given, with no range check.
     */
    public void getUnlockRecordList(String devId, List<String> dpIds, int offset, int limit,
            final IThingResultCallback<Record> iThingResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_LOCK_HISTORY_LIST, "2.0", DEVICE_ID, devId);
        createPostParams.putPostData("dpIds", dpIds);
        createPostParams.putPostData("offset", offset);
        createPostParams.putPostData("limit", limit);
        // Without a session the request would not carry the user's login, so every record query
        // here sets this.
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, Record.class, new ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onSuccess(record);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    // A null response still yields an error callback, with "" for both code and
                    // message, so callers always get exactly one outcome.
                    iThingResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });

    }

    /**
     * Same request shape as the unlock history query, but against the alarm list API at version
     * 1.0.
     */
    public void getAlarmList(String devId, List<String> dpIds, int offset, int limit,
            final IThingResultCallback<Record> iThingResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_LOCK_ALARM_LIST, "1.0", DEVICE_ID, devId);
        createPostParams.putPostData("dpIds", dpIds);
        createPostParams.putPostData("offset", offset);
        createPostParams.putPostData("limit", limit);
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, Record.class, new ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onSuccess(record);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });

    }

    /**
     * Pro log query: request must be non-null because its getters are read directly, and paging
     * continues from lastRowKey rather than a numeric offset.
     */
    public void getProUnlockRecordList(String devId, RecordRequest request,
            final IThingResultCallback<ProRecord> iThingResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils
                .createPostParams(API_LOCK_LOG_LIST, "2.0", DEVICE_ID, devId);
        createPostParams.putPostData("userIds", request.getUserIds());
        createPostParams.putPostData("logCategories", request.getLogCategories());
        createPostParams.putPostData("onlyShowMediaRecord", request.isOnlyShowMediaRecord());
        createPostParams.putPostData("startTime", request.getStartTime());
        createPostParams.putPostData("endTime", request.getEndTime());
        createPostParams.putPostData("limit", request.getLimit());
        createPostParams.putPostData("lastRowKey", request.getLastRowKey());
        createPostParams.setSessionRequire(true);
        // The response body is parsed into ProRecord instead of Record, so the callback type
        // differs from the other three methods.
        asyncRequest(createPostParams, ProRecord.class, new ResultListener<ProRecord>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ProRecord record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onSuccess(record);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ProRecord record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Hijack records use the same dpIds, offset and limit paging as the history query, sent to the
     * hijacking API at version 1.0.
     */
    public void getHijackRecords(String devId, List<String> dpIds, int offset, int limit,
            final IThingResultCallback<Record> iThingResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_LOCK_HIJACKING, "1.0", DEVICE_ID, devId);
        createPostParams.putPostData("dpIds", dpIds);
        createPostParams.putPostData("offset", offset);
        createPostParams.putPostData("limit", limit);
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, Record.class, new ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onSuccess(record);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });
    }
}
