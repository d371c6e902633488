/*
 * Wraps the lock-member cloud calls: fetching the current member, looking up a member's lock id,
 * listing members, removing a member and updating a member's time schedule. Each public method
 * builds request params for one named API at a fixed version, keyed by the device id, and adds its
 * own post fields. It then marks the request as needing a session and hands it to the inherited
 * asyncRequest or asyncArrayList. Results come back only through the listener passed in, either as
 * the parsed value or as an error code and message. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.calverex.smart.sdk.optimus.lock.network.v2;

import app.device.TextAndConfigUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUserV3;
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TimeScheduleInfo;

import java.util.ArrayList;

/**
 * Holds only API name constants, so every call's state lives in its parameters and its anonymous
 * listener.
 */
public class BleV2MemberBusiness extends Business {
    /**
     * The member-get name serves two methods: getCurrentMemberDetail at version 1.0 and
     * getProCurrentMemberDetail at 3.0, each parsing the reply into a different bean.
     */
    private static final String API_MEMBER_GET = "thing.m.device.member.get";
    private static final String API_MEMBER_LIST = "thing.m.device.member.detail.list";
    private static final String API_MEMBER_LOCK_ID = "thing.m.device.member.lockid";
    private static final String API_MEMBER_REMOVE = "thing.m.device.member.remove";
    private static final String API_MEMBER_TIME_SCHEDULE_UPDATE = "thing.m.device.user.time.schedule.update";

    public void getCurrentMemberDetail(String devId, final IThingResultCallback<BLELockUser> listener) {
        // The device id goes to the builder under the key devId, and the next line sends the same
        // value again under gwId, so both keys carry one id.
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_GET, "1.0", "devId", devId);
        params.putPostData("gwId", devId);
        // Set before asyncRequest so the flag is already on the params object when it is handed to
        // the inherited request method.
        params.setSessionRequire(true);
        asyncRequest(params, BLELockUser.class, new Business.ResultListener<BLELockUser>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLELockUser user, String apiName) {
                // The listener is optional: when it is null the request is still sent and its
                // outcome is dropped without notice.
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // A null response gives onError("", ""); otherwise the response's own code and
                    // message are passed on, and the bean argument of onFailure is ignored.
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLELockUser user, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // The parsed bean is passed through as is, with no check or copy.
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * Sends userId next to the device id and parses the reply as a plain String rather than a
     * bean.
     */
    public void getLockUserId(String devId, String userId, final IThingResultCallback<String> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_LOCK_ID, "1.0", "devId", devId);
        params.putPostData("userId", userId);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Uses asyncArrayList instead of asyncRequest, so the reply is parsed into a list of
     * MemberInfoBean; dpIds is one string sent as given, with no splitting or formatting here.
     */
    public void getMemberList(String devId, String dpIds, final IThingResultCallback<ArrayList<MemberInfoBean>> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_LIST, "2.0", "devId", devId);
        params.putPostData("dpIds", dpIds);
        params.setSessionRequire(true);
        asyncArrayList(params, MemberInfoBean.class, new Business.ResultListener<ArrayList<MemberInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<MemberInfoBean> list, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<MemberInfoBean> list, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Same request as getCurrentMemberDetail, including the repeated gwId field, but at version
     * 3.0 with the reply parsed as BLELockUserV3; callers choose the variant by the bean they
     * need.
     */
    public void getProCurrentMemberDetail(String devId, final IThingResultCallback<BLELockUserV3> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_GET, "3.0", "devId", devId);
        params.putPostData("gwId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, BLELockUserV3.class, new Business.ResultListener<BLELockUserV3>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLELockUserV3 user, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLELockUserV3 user, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * Posts userId to the remove API at version 2.0 and reports the server's Boolean; a false
     * answer arrives through onSuccess, not onError, so callers must check the value.
     */
    public void onRemoveMember(String devId, String userId, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_REMOVE, "2.0", "devId", devId);
        params.putPostData("userId", userId);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends offlineUnlock as a boolean and the whole TimeScheduleInfo object as post data; how
     * that object is encoded is left to putPostData.
     */
    public void onUpdateMemberSchedule(String devId, String userId, boolean offlineUnlock, TimeScheduleInfo timeScheduleInfo, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_TIME_SCHEDULE_UPDATE, "1.0", "devId", devId);
        params.putPostData("userId", userId);
        params.putPostData("offlineUnlock", offlineUnlock);
        params.putPostData("timeScheduleInfo", timeScheduleInfo);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // As with removal, a false reply is a success callback carrying false.
                    callback.onSuccess(result);
                }
            }
        });
    }
}
