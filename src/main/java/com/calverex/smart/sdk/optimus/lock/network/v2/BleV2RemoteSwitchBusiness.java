/*
 * Reads and writes the phone remote-unlock setting of a lock and sends remote unlock commands
 * through the cloud API. Setting and reading share the UNLOCK_PHONE_REMOTE property:
 * setRemoteUnlockType saves it as a JSON key-value string, and fetchRemoteUnlockType reads it back
 * as a boolean. The two unlock methods send the same "open" request to different APIs and only
 * report success or error, ignoring the response body. All methods forward failures as the
 * response's error code and message, or empty strings when there is no response.
 */
package com.calverex.smart.sdk.optimus.lock.network.v2;

import app.device.TextAndConfigUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public class BleV2RemoteSwitchBusiness extends Business {
    /**
     * Property name used both as the key saved by setRemoteUnlockType and as the property
     * requested by fetchRemoteUnlockType.
     */
    private static final String UNLOCK_PHONE_REMOTE = "UNLOCK_PHONE_REMOTE";

    private static final String API_LOCK_REMOTEPWD_EXECUTE = "thing.m.zigbee.lock.remotepwd.execute";
    private static final String API_DEVICE_PROPS_SAVE = "thing.m.device.props.save";
    private static final String API_DEVICE_PROPS_FETCH = "thing.m.device.props.fetch";

    /**
     * Asks the device props API for the single remote-unlock property and reduces the JSON reply
     * to a boolean.
     */
    public void fetchRemoteUnlockType(String devId, final IThingResultCallback<Boolean> iThingResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_DEVICE_PROPS_FETCH, "1.0", "devId",
                devId);
        createPostParams.putPostData("props", UNLOCK_PHONE_REMOTE);
        asyncRequest(createPostParams, JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject props, String apiName) {
                boolean enabled = false;
                // A missing key or a null value both report false, so a lock that never saved the
                // setting reads as disabled.
                if (props.containsKey(UNLOCK_PHONE_REMOTE) && props.get(UNLOCK_PHONE_REMOTE) != null) {
                    enabled = props.getBooleanValue(UNLOCK_PHONE_REMOTE);
                }
                if (iThingResultCallback != null) {
                    iThingResultCallback.onSuccess(enabled);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject props, String apiName) {
                if (iThingResultCallback != null) {
                    iThingResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Remote unlock through the version 2.0 remote.unlock API, sending open=true with
     * confirm=false; the body is not inspected and any success counts as done.
     */
    public void remoteProSwitchLock(String devId, final IResultCallback iResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils
                .createPostParams("thing.m.device.lock.remote.unlock", "2.0", "devId", devId);
        createPostParams.putPostData("open", true);
        createPostParams.putPostData("confirm", false);
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, String.class, new ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });

    }

    /**
     * Remote unlock through the remotepwd execute API at version 1.0, which takes only the open
     * flag.
     */
    public void remoteSwitchLock(String devId, final IResultCallback iResultCallback) {
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_LOCK_REMOTEPWD_EXECUTE, "1.0", "devId", devId);
        createPostParams.putPostData("open", true);
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, String.class, new ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });

    }

    public void setRemoteUnlockType(String devId, boolean enabled, final IResultCallback iResultCallback) {
        // The flag is stored as the text "true" or "false", so the saved JSON looks like
        // {"UNLOCK_PHONE_REMOTE":"true"}.
        HashMap hashMap = new HashMap();
        hashMap.put(UNLOCK_PHONE_REMOTE, String.valueOf(enabled));
        String propKvs = JSON.toJSONString(hashMap);
        ThingApiParams createPostParams = TextAndConfigUtils.createPostParams(API_DEVICE_PROPS_SAVE, "1.0", "devId", devId);
        // The props save API takes the key-value pairs as one serialized JSON string, not as
        // nested post data.
        createPostParams.putPostData("propKvs", propKvs);
        createPostParams.setSessionRequire(true);
        asyncRequest(createPostParams, String.class, new ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                if (iResultCallback != null) {
                    iResultCallback.onError(businessResponse == null ? "" : businessResponse.getErrorCode(),
                            businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }
        });
    }
}
