/*
 * Wraps the cloud calls that manage a lock's unlock methods for members: adding, editing, removing
 * and reading them, finding and allocating unassigned ones, hijacking configs, password validation
 * and data sync. Each method builds request params for one API name and version keyed by the
 * device id, adds its fields, and sends them through the inherited asyncRequest or asyncArrayList.
 * The Pro variants use higher API versions and send more fields, several taken from an
 * OpModeRequest. Nothing is stored between calls; results go to the listener passed in, with a
 * null failure response turned into empty error strings.
 */
package com.calverex.smart.sdk.optimus.lock.network.v2;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AllocOpModeBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeDetailBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only API name constants; several names serve two methods at different versions, e.g.
 * op-mode add at 1.0 and 5.0, update at 1.0 and 5.0, and remove at 1.0 and 2.0.
 */
public class BleV2OpModeBusiness extends Business {
    private static final String API_DEVICE_OPEN_MODE_SYNC_RISE = "thing.m.device.opmode.sync.rise";
    private static final String API_MEMBER_DETAIL = "thing.m.device.member.detail";
    private static final String API_MEMBER_OPEN_MODE_ADD = "thing.m.device.member.opmode.add";
    private static final String API_MEMBER_OPEN_MODE_DETAIL = "thing.m.device.member.opmode.detail";
    private static final String API_MEMBER_OPEN_MODE_PWD_VALIDATE = "thing.m.device.member.opmode.pwd.validate";
    private static final String API_MEMBER_OPEN_MODE_REMOVE = "thing.m.device.member.opmode.remove";
    private static final String API_MEMBER_OPEN_MODE_UPDATE = "thing.m.device.member.opmode.update";
    private static final String API_MEMBER_UNLOCK_ALLOCATE = "thing.m.device.user.unlock.allocate";
    private static final String API_MEMBER_UNLOCK_ASSIGN_LIST = "thing.m.device.unlock.assignlist";
    private static final String API_SCALE_HIJACKING_ADD_CONFIG = "thing.m.scale.hijacking.add.config";
    private static final String API_SCALE_HIJACKING_REMOVE_CONFIG = "thing.m.scale.hijacking.remove.config";
    private static final String API_UNLOCK_WAIT_ASSIGN = "thing.m.device.unlock.waitassign";

    /**
     * Posts the dp id and its value as two strings to the hijacking add API; removeHijackingConfig
     * sends the same two fields to the remove API.
     */
    public void addHijackingConfig(String devId, String dpId, String dpValue, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_SCALE_HIJACKING_ADD_CONFIG, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
        params.putPostData("dpValue", dpValue);
        // Every method built through TextAndConfigUtils sets this flag before sending, so it is
        // already on the params object when the inherited request method receives it.
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                // The listener is optional: when it is null the request is still sent and the
                // result is dropped without notice.
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // A null response gives onError("", ""); otherwise the response's own code and
                    // message are passed on, and the bean argument of onFailure is ignored.
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // A false reply is delivered through onSuccess, not onError, so callers must
                    // check the Boolean itself.
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Reads every field except the device id and unlockId from opModeRequest, so a null request
     * throws NullPointerException here before anything is sent.
     */
    public void addProUnlockOpModeForMember(String devId, OpModeRequest opModeRequest, String unlockId, final IThingResultCallback<AddOpmodeResult> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_ADD, "5.0", "devId", devId);
        // gwId repeats devId, as in validatePassword; the 1.0 add below sends neither gwId nor the
        // detail, notify and attribute fields.
        params.putPostData("gwId", devId);
        params.putPostData("unlockId", unlockId);
        params.putPostData("userId", opModeRequest.getUserId());
        params.putPostData("unlockName", opModeRequest.getUnlockName());
        params.putPostData("unlockDetail", opModeRequest.getUnlockDetail());
        params.putPostData("notifyInfo", opModeRequest.getNotifyInfo());
        // unlockAttr is sent only by this add; the 5.0 update in modifyProUnlockOpModeForMember
        // does not send it.
        params.putPostData("unlockAttr", opModeRequest.getUnlockAttr());
        params.setSessionRequire(true);
        // AddOpmodeResult.class tells the inherited parser which bean to build from the reply, and
        // it matches the listener's type argument.
        asyncRequest(params, AddOpmodeResult.class, new Business.ResultListener<AddOpmodeResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddOpmodeResult addOpmodeResult, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddOpmodeResult addOpmodeResult, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(addOpmodeResult);
                }
            }
        });
    }

    /**
     * Version 1.0 of the same add API, taking the three fields directly rather than from an
     * OpModeRequest and returning the reply as a String.
     */
    public void addUnlockOpModeForMember(String devId, String userId, String unlockId, String unlockName, final IThingResultCallback<String> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_ADD, "1.0", "devId", devId);
        params.putPostData("unlockId", unlockId);
        params.putPostData("userId", userId);
        params.putPostData("unlockName", unlockName);
        params.setSessionRequire(true);
        // The reply is parsed as a plain String and handed over as is.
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
     * unlockIds is a single String sent as given, so several ids must already be joined by the
     * caller before this call.
     */
    public void allocProUnlockOpMode(String devId, String userId, String unlockIds, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_UNLOCK_ALLOCATE, "1.0", "devId", devId);
        params.putPostData("userId", userId);
        params.putPostData("unlockIds", unlockIds);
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
     * Fetches one member's detail by userId and returns the whole MemberInfoBean; whatever list
     * the caller needs is read from that bean, with no filtering here.
     */
    public void getProBoundUnlockOpModeList(String devId, String userId, final IThingResultCallback<MemberInfoBean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_DETAIL, "1.0", "devId", devId);
        params.putPostData("userId", userId);
        params.setSessionRequire(true);
        asyncRequest(params, MemberInfoBean.class, new Business.ResultListener<MemberInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MemberInfoBean memberInfoBean, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MemberInfoBean memberInfoBean, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(memberInfoBean);
                }
            }
        });
    }

    public void getProUnboundUnlockOpModeList(String devId, final IThingResultCallback<ArrayList<AllocOpModeBean>> listener) {
        // Built through BleManagerCallbackHelper with a trailing true rather than
        // TextAndConfigUtils plus setSessionRequire, carries no post data beyond the device id,
        // and is parsed into a list by asyncArrayList.
        asyncArrayList(BleManagerCallbackHelper.createApiParams(API_MEMBER_UNLOCK_ASSIGN_LIST, "1.0", "devId", devId, true), AllocOpModeBean.class, new Business.ResultListener<ArrayList<AllocOpModeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AllocOpModeBean> list, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AllocOpModeBean> list, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * opModeId is a primitive long here, so it is always sent as a number; both remove methods
     * take a boxed Long instead.
     */
    public void getProUnlockOpModeData(String devId, long opModeId, final IThingResultCallback<OpModeDetailBean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_DETAIL, "1.0", "devId", devId);
        params.putPostData("opModeId", opModeId);
        params.setSessionRequire(true);
        asyncRequest(params, OpModeDetailBean.class, new Business.ResultListener<OpModeDetailBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, OpModeDetailBean opModeDetailBean, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, OpModeDetailBean opModeDetailBean, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(opModeDetailBean);
                }
            }
        });
    }

    /**
     * Uses the same helper as getProUnboundUnlockOpModeList, sends only the device id and reports
     * the server's Boolean as is.
     */
    public void isProNeedAllocUnlockOpMode(String devId, final IThingResultCallback<Boolean> listener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams(API_UNLOCK_WAIT_ASSIGN, "1.0", "devId", devId, true), Boolean.class, new Business.ResultListener<Boolean>() {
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
     * Update at version 5.0 sends the id under the key opModeId, while the 1.0 update and both
     * removes use opmodeId; every value comes from opModeRequest, so a null request throws before
     * sending.
     */
    public void modifyProUnlockOpModeForMember(String devId, OpModeRequest opModeRequest, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_UPDATE, "5.0", "devId", devId);
        params.putPostData("opModeId", opModeRequest.getOpModeId());
        params.putPostData("userId", opModeRequest.getUserId());
        params.putPostData("unlockName", opModeRequest.getUnlockName());
        params.putPostData("unlockDetail", opModeRequest.getUnlockDetail());
        params.putPostData("notifyInfo", opModeRequest.getNotifyInfo());
        params.setSessionRequire(true);
        // Only a Boolean comes back, so callers that need the updated op mode must fetch it again,
        // e.g. with getProUnlockOpModeData.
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
     * Version 1.0 update taking the name and id directly; only the id, userId and unlockName are
     * sent, with no detail or notify fields.
     */
    public void modifyUnlockOpModeForMember(String devId, String userId, String unlockName, long opModeId, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_UPDATE, "1.0", "devId", devId);
        params.putPostData("opmodeId", opModeId);
        params.putPostData("userId", userId);
        params.putPostData("unlockName", unlockName);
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
     * Mirrors addHijackingConfig against the remove API, with the same dpId and dpValue fields.
     */
    public void removeHijackingConfig(String devId, String dpId, String dpValue, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_SCALE_HIJACKING_REMOVE_CONFIG, "1.0", "devId", devId);
        params.putPostData("dpId", dpId);
        params.putPostData("dpValue", dpValue);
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
     * Same remove API as removeUnlockOpModeForMember but at version 2.0; the two build identical
     * params otherwise, so only the version tells the requests apart.
     */
    public void removeProUnlockOpModeForMember(String devId, Long opModeId, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_REMOVE, "2.0", "devId", devId);
        params.putPostData("opmodeId", opModeId);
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
     * Version 1.0 of the remove; the boxed opModeId is passed to putPostData as given.
     */
    public void removeUnlockOpModeForMember(String devId, Long opModeId, final IThingResultCallback<Boolean> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_REMOVE, "1.0", "devId", devId);
        params.putPostData("opmodeId", opModeId);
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
     * Unlike getMemberList, dpIds here is a List of strings handed to putPostData, so its encoding
     * is left to the params object; e.g. passing ["1", "2"] sends the list itself, not a joined
     * string.
     */
    public void syncData(String devId, List<String> dpIds, final IThingResultCallback<SyncData> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_DEVICE_OPEN_MODE_SYNC_RISE, "2.0", "devId", devId);
        params.putPostData("dpIds", dpIds);
        params.setSessionRequire(true);
        // The reply is parsed into one SyncData bean, not a list, even though several dp ids may
        // be sent.
        asyncRequest(params, SyncData.class, new Business.ResultListener<SyncData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SyncData syncData, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse != null ? businessResponse.getErrorMsg() : "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SyncData syncData, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    callback.onSuccess(syncData);
                }
            }
        });
    }

    /**
     * Sends the password with gwId repeating devId and returns the server's reply as a String;
     * nothing here compares or stores the password.
     */
    public void validatePassword(String devId, String password, final IThingResultCallback<String> listener) {
        ThingApiParams params = TextAndConfigUtils.createApiParams(API_MEMBER_OPEN_MODE_PWD_VALIDATE, "1.0", "devId", devId);
        params.putPostData("gwId", devId);
        params.putPostData("password", password);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                IThingResultCallback callback = listener;
                if (callback != null) {
                    // A rejected password arrives here with the server's own code and message, or
                    // as empty strings if there is no response at all.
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
}
