/*
 * Wraps lock cloud calls as asynchronous requests. Each public method builds a parameter set
 * naming one API and version, adds the device id and that call's fields, and passes it to the
 * inherited asyncRequest or asyncArrayList together with the class the listener receives. Every
 * listener forwards the result, or the error code and message, to an optional caller callback and
 * then logs under one tag. The class keeps no state of its own, so calls need no order. The
 * temporary-password update API is shared by the modify, freeze and remove calls, which differ in
 * the operate value they send.
 */
package com.calverex.smart.sdk.optimus.lock.network;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRemoveRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.RecordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.response.MemberInfoBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeAddBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.PasswordBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.RecordBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.UnAllocOpModeBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Business so that asyncRequest and asyncArrayList are available to every method. It adds
 * only constant API names and no instance fields of its own.
 */
public class ZigBeeLockBusiness extends Business {
    /**
     * API name posted by setPropsSave; the property key-value text goes in the propKvs field.
     */
    private final static String API_PROPS_SAVE = "thing.m.device.props.save";

    /**
     * Panel information API used by getLockDeviceConfig, requested at version 2.0 rather than the
     * 1.0 most calls here use.
     */
    private final static String API_PANEL_INFO_GET = "thing.m.app.panel.info.get";
    /**
     * 获取门锁动态密码
     */
    private final static String API_LOCK_DYNAPWD = "thing.m.zigbee.lock.dynapwd.get";
    /**
     * 操作记录的api
     */
    private final static String API_LOCK_HISTORY_LIST = "thing.m.scale.history.list";
    /**
     * 临时密码列表
     */
    private final static String API_LOCK_TEMP_PWD_LIST = "thing.m.device.lock.temppwd.pagelist";
    /**
     * 修改密码名称
     */
    private final static String API_TEMP_PWD_NAME_UPDATE = "thing.m.device.lock.temppwd.name.update";
    /**
     * 创建临时密码
     */
    private final static String API_TEMP_PWD_CREATE = "thing.m.device.zigbee.newTempPwd.create";
    /**
     * 修改临时密码
     */
    private final static String API_TEMP_PWD_UPDATE = "thing.m.device.zigbee.newTempPwd.update";
    /**
     * 清除失效的临时密码
     */
    private final static String API_LOCK_TEMP_PWD_LIST_REMOVE = "thing.m.device.lock.zigbee.temppwdList" +
            ".remove";
    /**
     * 远程开关门
     */
    private final static String API_LOCK_REMOTEPWD_EXECUTE = "thing.m.zigbee.lock.remotepwd.execute";
    /**
     * 安全告警
     */
    private static final String API_LOCK_ALARM_LIST = "thing.m.device.lock.alarm.list";
    /**
     * 未读安全告警数量
     */
    private static final String API_LOCK_ALARM_UNREAD = "thing.m.device.lock.alarm.unread";
    /**
     * 劫持告警开关
     */
    private static final String API_SCALE_HIJACKING_ADD_CONFIG = "thing.m.scale.hijacking.add.config";
    /**
     * Counterpart of the add config API above; removeHijackingConfig posts it with the same dpId
     * and dpValue fields, so an add and a remove for one pair take matching arguments.
     */
    private static final String API_SCALE_HIJACKING_REMOVE_CONFIG = "thing.m.scale.hijacking" +
            ".remove.config";
    /**
     * 获取设备属性
     */
    private static final String API_DEVICE_PROPS_FETCH = "thing.m.device.props.fetch";

    //面板成员face/card/fp等开锁方式相关接口
    /**
     * 成员详情
     */
    private static final String API_MEMBER_LIST = "thing.m.device.member.detail.list";
    /**
     * Single-member panel API used by getMemberInfo, which returns one MemberInfoBean rather than
     * the ArrayList that the detail list API gives.
     */
    private static final String API_MEMBER_PANEL_GET = "thing.m.device.member.panel.get";
    /**
     * 未/已分配开锁方式列表
     */
    private static final String API_UNLOCK_ASSIGN_LIST = "thing.m.device.unlock.assignlist";
    /**
     * Used by getMemberOpmodeList, whose reply the listener receives as an ArrayList of
     * OpModeBean.
     */
    private static final String API_MEMBER_OPMODE_LIST = "thing.m.device.member.opmode.list";
    /**
     * Used by addUnlockOpModeForMember at version 2.0; the listener receives an OpModeAddBean.
     */
    private static final String API_MEMBER_OPEN_MODE_ADD = "thing.m.device.member.opmode.add";
    /**
     * Used by removeUnlockOpModeForMember, which identifies the entry by the opmodeId key.
     */
    private static final String API_MEMBER_OPEN_MODE_REMOVE = "thing.m.device.member.opmode.remove";
    /**
     * Used by modifyUnlockOpModeForMember to rename an entry, also keyed by opmodeId.
     */
    private static final String API_MEMBER_OPEN_MODE_UPDATE = "thing.m.device.member.opmode.update";
    /**
     * Used by allocUnlockOpMode; takes userId and the unlock ids as a single JSON array string.
     */
    private static final String API_MEMBER_UNLOCK_ALLOCATE = "thing.m.device.user.unlock.allocate";
    /**
     * Used by bindOpModeToMember with exactly the same fields as the allocate API; the two methods
     * differ only in which API name they post to.
     */
    private static final String API_MEMBER_UNLOCK_BIND = "thing.m.device.user.unlock.bind";
    /**
     * 获取门锁有效期
     */
    private static final String API_LOCK_ACTIVE_PERIOD = "thing.m.device.lock.active.period";

    public static final String REMOTE_OPEN_STATE = "remoteOpenState";
    public static final String UNLOCK_PHONE_REMOTE = "isRemoteOpen";




    /**
     * Saves device properties. propKvs is posted exactly as given, so the caller must already have
     * encoded the key-value pairs as text. The callback is an IResultCallback and learns only
     * success or failure; the reply string is logged but not passed on.
     */
    public void setPropsSave(String deviceId, String propKvs, IResultCallback callBack) {
        // createPostParams receives the API name, the version and the devId key with its value;
        // every other field is added afterwards with putPostData.
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_PROPS_SAVE, "1.0", "devId", deviceId);
        apiParams.putPostData("propKvs", propKvs);
        // Each method built on createPostParams sets this flag before sending; the methods built
        // with BleManagerCallbackHelper.createApiParams make no separate call to it.
        apiParams.setSessionRequire(true);
        // The anonymous listener's type argument must match the class handed to asyncRequest, here
        // String, or the code does not compile.
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // A null callback is allowed. The request still runs, and only the log records the
                // outcome.
                if (callBack != null) {
                    // When bizResponse is null, the error code and the message passed on are both
                    // empty strings.
                    callBack.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                // Failure logging reads the code and message from the response, so a null response
                // is reported to the callback but never logged.
                if (bizResponse != null) {
                    // logFailure gets a StringBuilder that already holds this method's own label,
                    // plus the message separator and the tag. Each method passes its own label
                    // text.
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("setPropsSave onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callBack != null) {
                    // onSuccess takes no argument on IResultCallback, so bizResult reaches only
                    // the log line below.
                    callBack.onSuccess();
                }
                LogUtils.logInfo("setPropsSave onSuccess bizResult:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Returns the unread alarm count as the raw reply String; turning it into a number is left to
     * the caller.
     */
    public void getUnreadAlarmNumber(String devId, final IThingResultCallback<String> callback) {
        // Builds the parameters in one helper call because devId is the only field. Methods built
        // this way do not call setSessionRequire themselves.
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams(API_LOCK_ALARM_UNREAD, "1.0", "devId", devId, true);
        // The result class is String, so the callback receives the reply unparsed.
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getUnreadAlarmNumber onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // JSON.toJSONString on a String yields a quoted JSON string, so a reply of 3 is
                // logged as "3" with the quotes.
                L.i("ThingZigBeeLockManager", "getUnreadAlarmNumber onSuccess bizResult:" + JSON.toJSONString(bizResult));
            }
        });
    }

    /**
     * 获取激活周期
     *
     * @param devId    设备ID
     * @param callback 结果回调
     */
    public void getActivePeriod(String devId, final IThingResultCallback<String> callback) {
        // Same single-field pattern as getUnreadAlarmNumber; the period arrives as an unparsed
        // String.
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams(API_LOCK_ACTIVE_PERIOD, "1.0", "devId", devId, true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getActivePeriod onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("getActivePeriod onSuccess bizResult:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Fetches panel information for a device and product as a fastjson JSONObject, leaving the
     * caller to pick fields out of it.
     */
    public void getLockDeviceConfig(String devId, String productId, final IThingResultCallback<JSONObject> callback) {
        ThingApiParams apiParams1 = TextAndConfigUtils.createPostParams(API_PANEL_INFO_GET, "2.0", "devId", devId);
        // options is one comma-separated string naming the three parts requested: uiContent,
        // cloudDp and powerCode.
        apiParams1.putPostData("options", "uiContent,cloudDp,powerCode");
        apiParams1.putPostData("productId", productId);
        // Both timestamps are fixed at 0. The method takes no cached timestamps from the caller,
        // so every call sends the same values.
        apiParams1.putPostData("productConfigTimestamp", 0);
        apiParams1.putPostData("productPanelPowerTimestamp", 0);
        apiParams1.setSessionRequire(true);
        // The listener receives a JSONObject, so no bean class has to match the layout of the
        // panel reply.
        asyncRequest(apiParams1, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    // The log labels read getPanelInfo rather than the method's name; search for
                    // that text when tracing this call in logs.
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getPanelInfo onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "getPanelInfo onSuccess:" + bizResult);
            }
        });
    }

    /**
     * Fetches a dynamic password as a DynamicPasswordBean, sending only devId.
     */
    public void getLockDynamicPassword(String devId, final IThingResultCallback<DynamicPasswordBean> callback) {
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams(API_LOCK_DYNAPWD, "1.0", "devId", devId, true);
        asyncRequest(apiParams, DynamicPasswordBean.class, new Business.ResultListener<DynamicPasswordBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DynamicPasswordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getLockDynamicPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DynamicPasswordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // the result holds the dynamic password, so it is not logged
                L.i("ThingZigBeeLockManager", "getLockDynamicPassword onSuccess");
            }
        });
    }


    /**
     * 获取门锁记录列表
     */
    public void getUnlockRecordList(String devId, RecordRequest request, final IThingResultCallback<RecordBean> callback) {

        // request is read without a null check, so it must be non-null. Each of its six getters is
        // copied into a post field of the same name: dpIds, offset, limit, userId, startTime and
        // endTime.
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_LOCK_HISTORY_LIST, "2.0", "devId", devId);
        apiParams.putPostData("dpIds", request.getDpIds());
        // offset and limit come straight from the request, so any paging arithmetic is the
        // caller's job.
        apiParams.putPostData("offset", request.getOffset());
        apiParams.putPostData("limit", request.getLimit());
        apiParams.putPostData("userId", request.getUserId());
        apiParams.putPostData("startTime", request.getStartTime());
        apiParams.putPostData("endTime", request.getEndTime());
        apiParams.setSessionRequire(true);
        // The listener receives a RecordBean, the same class that getAlarmRecordList returns.
        asyncRequest(apiParams, RecordBean.class, new Business.ResultListener<RecordBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getUnlockRecordList onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // Only the method name is logged, not the records.
                L.i("ThingZigBeeLockManager", "getUnlockRecordList onSuccess");
            }
        });
    }

    /**
     * Clears invalid temporary passwords for the whole device in one call. No password ids are
     * sent, only devId.
     */
    public void removeInvalidPassword(String devId, final IThingResultCallback<String> callback) {
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams(API_LOCK_TEMP_PWD_LIST_REMOVE, "1.0", "devId", devId, true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("removeInvalidPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("removeInvalidPassword onSuccess bizResult:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Renames one temporary password through the name update API, keyed by pwdId. Unlike
     * modifyTemporaryPassword it sends no schedule or validity fields. The callback receives the
     * Boolean from the reply.
     */
    public void updateTemporaryPassword(String devId, String name, long pwdId, final IThingResultCallback<Boolean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_NAME_UPDATE, "1.0", "devId", devId);
        apiParams.putPostData("pwdId", pwdId);
        apiParams.putPostData("name", name);
        apiParams.setSessionRequire(true);
        // The result class is Boolean, so onSuccess may receive null if the reply has no value;
        // the log line below concatenates it without a check.
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("updateTemporaryPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "updateTemporaryPassword onSuccess data:" + bizResult);
            }
        });
    }

    /**
     * Creates a temporary password from a PasswordRequest. request and its schedule list must be
     * non-null, and the list must hold at least one entry, because getSchedule().get(0) is read
     * unguarded and an empty list throws IndexOutOfBoundsException.
     */
    public void addTemporaryPassword(String devId, PasswordRequest request, final IThingResultCallback<String> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_CREATE, "1.0", "devId", devId);
        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases skip
        // encryption and post an empty password field.
        if (!TextUtils.isEmpty(request.getPassword())) {
            // A non-empty password is never posted as typed. It goes through LockUtil.encryptPwd
            // together with devId, and only that result is sent.
            apiParams.putPostData("password", LockUtil.encryptPwd(devId, request.getPassword()));
        } else {
            apiParams.putPostData("password", "");
        }
        // Only the first schedule entry decides. If it is all-day, the schedule field is sent as
        // an empty string and the whole list is dropped; otherwise the full list goes out. For
        // example, with entries A (all-day) then B, nothing is sent, while B then A sends both.
        if (request.getSchedule().get(0).isAllDay()) {
            apiParams.putPostData("schedule", "");
        } else {
            apiParams.putPostData("schedule", request.getSchedule());

        }
        apiParams.putPostData("name", request.getName());
        // invalidTime and effectiveTime are copied as the request holds them; nothing here checks
        // that one comes before the other.
        apiParams.putPostData("invalidTime", request.getInvalidTime());
        apiParams.putPostData("effectiveTime", request.getEffectiveTime());
        apiParams.putPostData("oneTime", request.getOneTime());
        // sendMsg is fixed at 0 in the create, modify and freeze calls of this class.
        apiParams.putPostData("sendMsg", 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("addTemporaryPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("addTemporaryPassword onSuccess data:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Updates an existing temporary password identified by request.getId(). The password text
     * itself is not sent; only the name, schedule, validity times and oneTime are posted alongside
     * the id.
     */
    public void modifyTemporaryPassword(String devId, PasswordRequest request, final IThingResultCallback<String> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_UPDATE, "1.0", "devId", devId);
        apiParams.putPostData("id", request.getId());
        // Same first-entry all-day rule as addTemporaryPassword, with the same need for a
        // non-empty schedule list.
        if (request.getSchedule().get(0).isAllDay()) {
            apiParams.putPostData("schedule", "");
        } else {
            apiParams.putPostData("schedule", request.getSchedule());

        }
        apiParams.putPostData("name", request.getName());
        apiParams.putPostData("invalidTime", request.getInvalidTime());
        apiParams.putPostData("effectiveTime", request.getEffectiveTime());
        apiParams.putPostData("oneTime", request.getOneTime());
        apiParams.putPostData("sendMsg", 0);
        // operate 126 sets this call apart from freezeTemporaryPassword (127 or 128) and
        // removeTemporaryPassword (125), which all post to the same update API.
        apiParams.putPostData("operate", 126);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("modifyTemporaryPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("modifyTemporaryPassword onSuccess data:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Freezes or unfreezes a temporary password through the shared update API. The full set of
     * name, validity and schedule fields is resent with the id, and freeze chooses the operate
     * value.
     */
    public void freezeTemporaryPassword(String devId, PasswordRequest request, boolean freeze, final IThingResultCallback<String> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_UPDATE, "1.0", "devId", devId);
        apiParams.putPostData("id", request.getId());
        apiParams.putPostData("name", request.getName());
        apiParams.putPostData("invalidTime", request.getInvalidTime());
        apiParams.putPostData("effectiveTime", request.getEffectiveTime());
        // The same first-entry all-day rule applies, so a freeze request also needs a non-empty
        // schedule list.
        if (request.getSchedule().get(0).isAllDay()) {
            apiParams.putPostData("schedule", "");
        } else {
            apiParams.putPostData("schedule", request.getSchedule());

        }
        apiParams.putPostData("oneTime", request.getOneTime());
        apiParams.putPostData("sendMsg", 0);
        // freeze true posts operate 127 and false posts 128; the rest of the payload is identical
        // in both cases.
        apiParams.putPostData("operate", freeze ? 127 : 128);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("freezeTemporaryPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("freezeTemporaryPassword onSuccess data:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Sends a remote lock command; unlockStatus is posted unchanged as the boolean field open. The
     * IResultCallback learns only success or failure.
     */
    public void remoteSwitchLock(String devId, boolean unlockStatus, final IResultCallback callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_LOCK_REMOTEPWD_EXECUTE, "1.0", "devId", devId);
        apiParams.putPostData("open", unlockStatus);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("remoteSwitchLock onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    // As in setPropsSave, success carries no value and the reply is only logged.
                    callback.onSuccess();
                }
                LogUtils.logInfo("remoteSwitchLock onSuccess bizResult:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Removes a temporary password through the same update API as modify and freeze. The
     * PasswordRemoveRequest carries no schedule, so no schedule field is posted and the
     * first-entry check does not apply here.
     */
    public void removeTemporaryPassword(String devId, PasswordRemoveRequest request, final IThingResultCallback<String> callback) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_UPDATE, "1.0", "devId", devId);
        apiParams.putPostData("id", request.getId());
        apiParams.putPostData("name", request.getName());
        apiParams.putPostData("oneTime", request.getOneTime());
        apiParams.putPostData("effectiveTime", request.getEffectiveTime());
        apiParams.putPostData("invalidTime", request.getInvalidTime());
        // The sendMsg and operate keys are not set with putPostData here. They are passed to
        // LogUtils.putTwoPostData along with apiParams and the values 0 and 125; 125 is the value
        // that sets this call apart from modify (126) and freeze (127 or 128).
        LogUtils.putTwoPostData(0, apiParams, "sendMsg", 125, "operate");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("removeTemporaryPassword onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                LogUtils.logInfo("removeTemporaryPassword onSuccess data:", bizResult, "ThingZigBeeLockManager");
            }
        });
    }

    /**
     * Reads security alarm records for the given data point ids. dpIds is posted as a List rather
     * than as a joined string; compare getMemberList, which takes dpIds as a String.
     */
    public void getAlarmRecordList(String devId, List<String> dpIds, int offset, int limit, final IThingResultCallback<RecordBean> callback) {
        ThingApiParams apiParams =
                TextAndConfigUtils.createPostParams(API_LOCK_ALARM_LIST, "1.0", "devId", devId);
        apiParams.putPostData("dpIds", dpIds);
        // offset and limit are the caller's paging values, passed through unchanged.
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, RecordBean.class, new Business.ResultListener<RecordBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getAlarmRecordList onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "getAlarmRecordList onSuccess");
            }
        });
    }

    /**
     * Reads the temporary password list page by page. The boolean parameter named dpIds is posted
     * under the key useful; no data point ids are sent.
     */
    public void getPasswordList(String devId, boolean dpIds, int offset, int limit, final IThingResultCallback<PasswordBean> callback) {
        ThingApiParams apiParams =
                TextAndConfigUtils.createPostParams(API_LOCK_TEMP_PWD_LIST, "1.0", "devId", devId);
        apiParams.putPostData("useful", dpIds);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.setSessionRequire(true);
        // The listener receives a PasswordBean. Only the method name is logged on success, not the
        // passwords.
        asyncRequest(apiParams, PasswordBean.class, new Business.ResultListener<PasswordBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PasswordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getPasswordList onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PasswordBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "getPasswordList onSuccess");
            }
        });
    }

    /**
     * Registers one data point id and value pair with the hijacking add API. Both are posted as
     * Strings, so the caller must convert any numeric value first.
     */
    public void addHijackingConfig(String devId, String dpId, String dpValue, final IThingResultCallback<Boolean> callback) {
        ThingApiParams apiParams =
                TextAndConfigUtils.createPostParams(API_SCALE_HIJACKING_ADD_CONFIG, "1.0", "devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("addHijackingConfig onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "addHijackingConfig onSuccess bizResult:" + bizResult);
            }
        });
    }

    /**
     * Mirror of addHijackingConfig: the same dpId and dpValue fields are posted to the remove API,
     * and the reply is a Boolean.
     */
    public void removeHijackingConfig(String devId, String dpId, String dpValue, final IThingResultCallback<Boolean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_SCALE_HIJACKING_REMOVE_CONFIG, "1.0", "devId", devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("removeHijackingConfig onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "removeHijackingConfig onSuccess bizResult:" + bizResult);
            }
        });
    }

    /**
     * Reads device properties. The dpIds String is posted under the key props, and the reply is
     * returned as a raw JSONObject.
     */
    public void fetchPropsFetch(String devId, String dpIds, final IThingResultCallback<JSONObject> callback) {
        ThingApiParams apiParams =
                TextAndConfigUtils.createPostParams(API_DEVICE_PROPS_FETCH, "1.0", "devId", devId);
        apiParams.putPostData("props", dpIds);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("fetchPropsFetch onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // The object is serialized again with JSON.toJSONString for the log, so the whole
                // reply appears as compact JSON text.
                L.i("ThingZigBeeLockManager", "fetchPropsFetch onSuccess bizResult:" + JSON.toJSONString(bizResult));
            }
        });
    }


    /**
     * Lists unlock methods from the assign list API. asyncArrayList delivers the reply as an
     * ArrayList of UnAllocOpModeBean, and the callback is an IThingDataCallback rather than an
     * IThingResultCallback.
     */
    public void getUnAllocOpMode(String devId, final IThingDataCallback<ArrayList<UnAllocOpModeBean>> callback) {
        ApiParams apiParams = BleManagerCallbackHelper.createApiParams(API_UNLOCK_ASSIGN_LIST, "1.0", "devId", devId, true);
        // asyncArrayList takes the element class, not the list class, while the listener's type
        // argument is the ArrayList of that element.
        asyncArrayList(apiParams, UnAllocOpModeBean.class, new Business.ResultListener<ArrayList<UnAllocOpModeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UnAllocOpModeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getUnAllocOpMode onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UnAllocOpModeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "getUnAllocOpMode onSuccess");
            }
        });
    }

    /**
     * Lists one member's unlock entries for the given userId. The reply is an ArrayList of
     * OpModeBean.
     */
    public void getMemberOpmodeList(String devId, String userId, String unlockId, final IThingResultCallback<ArrayList<OpModeBean>> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_OPMODE_LIST, "1.0", "devId", devId);
        apiParams.putPostData("userId", userId);
        // The parameter name and the post key differ here: the value of unlockId travels under the
        // key opmode.
        apiParams.putPostData("opmode", unlockId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, OpModeBean.class, new Business.ResultListener<ArrayList<OpModeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<OpModeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getMemberOpmodeList onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<OpModeBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "getMemberOpmodeList onSuccess");
            }
        });
    }

    /**
     * Fetches member details for the device as an ArrayList of MemberInfoBean; dpIds is a single
     * String here.
     */
    public void getMemberList(String devId, String dpIds, final IThingDataCallback<ArrayList<MemberInfoBean>> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_LIST, "1.0", "devId", devId);
        apiParams.putPostData("dpIds", dpIds);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, MemberInfoBean.class, new Business.ResultListener<ArrayList<MemberInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MemberInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getMemberList onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MemberInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // Only the size is logged, and only when the list is non-null, so a null reply
                // does not throw in the log line after the callback has already received it.
                if (bizResult != null) {
                    L.i("ThingZigBeeLockManager", "getMemberList onSuccess bizResult:" + bizResult.size());
                }
            }
        });
    }

    /**
     * Fetches one member's panel info. userId is optional: when it is null or empty, the key is
     * left out entirely instead of being sent blank.
     */
    public void getMemberInfo(String devId, String userId, final IThingDataCallback<MemberInfoBean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_PANEL_GET, "1.0", "devId", devId);
        if (!TextUtils.isEmpty(userId)) {
            apiParams.putPostData("userId", userId);
        }
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MemberInfoBean.class, new Business.ResultListener<MemberInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MemberInfoBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("getMemberInfo onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MemberInfoBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                // Success is logged with the text setPropsSave onSuccess; look for that text when
                // tracing this call in logs.
                L.i("ThingZigBeeLockManager", "setPropsSave onSuccess bizResult:" + JSON.toJSONString(bizResult));
            }
        });
    }

    /**
     * Attaches an unlock method to a member and names it, at version 2.0. The OpModeAddBean reply
     * is passed on and also serialized into the log.
     */
    public void addUnlockOpModeForMember(String devId, String userId, String unlockId, String unlockName, final IThingResultCallback<OpModeAddBean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_OPEN_MODE_ADD, "2.0", "devId", devId);
        apiParams.putPostData("unlockId", unlockId);
        apiParams.putPostData("userId", userId);
        apiParams.putPostData("unlockName", unlockName);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, OpModeAddBean.class, new Business.ResultListener<OpModeAddBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, OpModeAddBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("addUnlockOpModeForMember onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, OpModeAddBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "addUnlockOpModeForMember onSuccess bizResult:" + JSON.toJSONString(bizResult));
            }
        });
    }

    /**
     * Removes a member's unlock entry. The parameter is called pwdId but is posted as opmodeId. It
     * is a boxed Long, so a null value is handed to putPostData as it stands.
     */
    public void removeUnlockOpModeForMember(String devId, Long pwdId, final IThingResultCallback<Boolean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_OPEN_MODE_REMOVE, "1.0", "devId", devId);
        apiParams.putPostData("opmodeId", pwdId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("removeUnlockOpModeForMember onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "removeUnlockOpModeForMember onSuccess bizResult:" + bizResult);
            }
        });
    }

    /**
     * Renames an unlock entry. id is posted as opmodeId and name as unlockName, the same keys that
     * the remove and add calls use.
     */
    public void modifyUnlockOpModeForMember(String devId, String name, long id, final IThingResultCallback<Boolean> callback) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_OPEN_MODE_UPDATE, "1.0", "devId", devId);
        apiParams.putPostData("opmodeId", id);
        apiParams.putPostData("unlockName", name);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("modifyUnlockOpModeForMember onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "modifyUnlockOpModeForMember onSuccess bizResult:" + bizResult);
            }
        });
    }

    /**
     * 分配开门方式给成员
     *
     * @param devId     设备ID
     * @param userId    用户ID
     * @param unlockIds 开门方式ID列表
     * @param listener  回调
     */
    public void allocUnlockOpMode(String devId, String userId, List<String> unlockIds, final IThingResultCallback<Boolean> listener) {
        // Posts to the allocate API. Its log lines use the label allocProUnlockOpMode, not the
        // method name.
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_UNLOCK_ALLOCATE, "1.0", "devId", devId);
        apiParams.putPostData("userId", userId);
        // The id list is turned into one JSON array string before posting; for example the ids 101
        // and 102 become the text ["101","102"]. getAlarmRecordList, by contrast, posts its list
        // as a List.
        apiParams.putPostData("unlockIds", JSON.toJSONString(unlockIds));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("allocProUnlockOpMode onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "allocProUnlockOpMode onSuccess bizResult:" + bizResult);
            }
        });
    }

    /**
     * 直接绑定开门方式给成员
     *
     * @param devId     设备ID
     * @param userId    用户ID
     * @param unlockIds 开门方式ID列表
     * @param listener  回调
     */
    public void bindOpModeToMember(String devId, String userId, List<String> unlockIds, final IThingResultCallback<Boolean> listener) {
        // Same payload as allocUnlockOpMode, built the same way, but posted to the bind API.
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_MEMBER_UNLOCK_BIND, "1.0", "devId", devId);
        apiParams.putPostData("userId", userId);
        // unlockIds is serialized with JSON.toJSONString exactly as in allocUnlockOpMode, so both
        // APIs receive the array as text.
        apiParams.putPostData("unlockIds", JSON.toJSONString(unlockIds));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(),
                            bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
                if (bizResponse != null) {
                    BleManagerCallbackHelper.logFailure(bizResponse, new StringBuilder("bindOpModeToMember onFailure: code:"), ", message:",
                            "ThingZigBeeLockManager");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
                L.i("ThingZigBeeLockManager", "bindOpModeToMember onSuccess bizResult:" + bizResult);
            }
        });
    }
}
