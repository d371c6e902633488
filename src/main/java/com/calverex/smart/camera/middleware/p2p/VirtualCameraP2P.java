/*
 * Camera P2P variant that sets up playback from a URL and key fetched from a cloud API rather than
 * by connecting to a device. connect sends a request keyed by devId. On success it builds a
 * ConfigCameraBean holding the URL, key and devId and passes it to mCameraP2P.createDevice, while
 * every failure path reports onFailure(0, 0, -10001) to the caller's callback. Alongside the
 * request, connect writes fixed capability values and a camera config parsed from a built-in JSON
 * literal into shared preferences. requestCameraInfo answers from that same literal without any
 * network call. createCameraP2P must have built mCameraP2P for connect and startPreview to reach a
 * device.
 */
package com.calverex.smart.camera.middleware.p2p;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.P2pLogger;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;

public final class VirtualCameraP2P extends ThingSmartCameraP2P {
    /**
     * Created fresh on each connect and null until then; destroyCameraBusiness calls onDestroy
     * only on the instance held at that time.
     */
    public Business business;

    public VirtualCameraP2P(int sdkProvider, String id) {
        super(sdkProvider, id);
    }

    @Override
    public void connect(final String devId, final OperationDelegateCallBack callback) {
        business = new Business();
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.ipc.virtual.video.get", "1.0", "devId", devId);
        business.asyncRequest(apiParams, new Business.ResultListener() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    // getString returns null for a missing field, and the isEmpty check below
                    // treats that like an empty string, so a response lacking url or secretKey
                    // fails the callback.
                    String url = jsonObject.getString("url");
                    String encryptKey = jsonObject.getString("secretKey");
                    // Empty url or key, a null mCameraP2P or devId, or any exception here all end
                    // with callback.onFailure.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(encryptKey)) {
                        L.i("ThingSmartVirtualCameraP2P", "playUrl or encryptKey is null");
                        if (callback != null) {
                            callback.onFailure(0, 0, -10001);
                        }
                    } else if (mCameraP2P == null || devId == null) {
                        if (callback != null) {
                            callback.onFailure(0, 0, -10001);
                        }
                    } else {
                        ConfigCameraBean configCameraBean = new ConfigCameraBean();
                        configCameraBean.setVirtualCameraUrl(url);
                        configCameraBean.setVirtualCameraEncryptKey(encryptKey);
                        configCameraBean.setDevId(devId);
                        // The caller's callback is not passed to createDevice; this method invokes
                        // it directly only on the failure branches.
                        mCameraP2P.createDevice(new CreateDeviceCallback(this), configCameraBean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(0, 0, -10001);
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // The failure payload is cast but never read, and the caller gets the same code as
                // on every other failure.
                JSONObject jsonObject = (JSONObject) o;
                if (callback != null) {
                    callback.onFailure(0, 0, -10001);
                }
            }
        });
        // These preference writes run as soon as asyncRequest returns and do not depend on its
        // result; requestCameraInfo below writes the same six values again.
        getSpUtil().putIntValue("hardwareCapability", 4);
        getSpUtil().putIntValue("hardwareCapability_count", 2);
        getSpUtil().putIntValue("callmode", 1);
        getSpUtil().putIntValue("callmode_count", 2);
        getSpUtil().putIntValue("camera_video_clarity", 4);
        getSpUtil().putIntValue("video_num", 2);
        SDKSharePreferencesUtil sdkSharePreferencesUtil = getSpUtil();
        CameraInfoBean cameraInfoBean = new CameraInfoBean();
        // If the literal fails to parse, the empty CameraInfoBean created above is kept, so the
        // stored config then carries only the clarity set on the next line.
        try {
            cameraInfoBean = JSON.parseObject("{\"maxZoomInTimes\":12,\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"YOUR_P2P_PASSWORD\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}", CameraInfoBean.class);
        } catch (Exception e2) {
            L.e("ThingSmartVirtualCameraP2P", "config JSON parseObject error");
        }
        cameraInfoBean.setVedioClarity(4);
        // Stored as a JSON string under camera_config_info whether or not the API request
        // succeeds.
        sdkSharePreferencesUtil.putStringValue("camera_config_info", JSON.toJSONString(cameraInfoBean));
        // Because of the override below, this listener's onSuccess runs synchronously inside
        // requestCameraInfo and receives a response whose result is the raw literal text.
        requestCameraInfo(devId, new Business.ResultListener() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                CameraInfoBean configInfoBean = (CameraInfoBean) o;
                // Nothing is stored for an empty or null devId; otherwise the raw result string is
                // saved for that device through setConfigInfoByDevice.
                if (TextUtils.isEmpty(devId) || businessResponse == null) {
                    return;
                }
                getSpUtil().setConfigInfoByDevice(devId, businessResponse.getResult());
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // Never reached from this class's requestCameraInfo, which only reports success.
                CameraInfoBean configInfoBean = (CameraInfoBean) o;
            }
        });
    }

    @Override
    public void connectWithDevId(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        // Behaves exactly like connect; there is no separate path for this entry point.
        connect(devId, operationDelegateCallBack);
    }

    @Override
    public void createCameraP2P(String str) {
        // The str argument is ignored, and setDeviceFeatures runs before the instance is built.
        try {
            setDeviceFeatures();
            // Looks up a class for sdkProvider and calls its public no-argument constructor
            // reflectively; the cast requires that class to implement ICameraP2P.
            mCameraP2P = (ICameraP2P) CameraStrategy.getCamera(this.sdkProvider).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any failure, whether in the lookup, a missing constructor, an exception from the
            // constructor or a failed cast, is only logged and leaves mCameraP2P as it was; if it
            // is still null, a later successful API response in connect ends in -10001.
            P2pLogger.logError(CommonUtils.printStackTraceToBuilder(e, "generateCamera failed, provider: "), this.sdkProvider, "ThingSmartVirtualCameraP2P");
        }
    }

    @Override
    public void destroyCameraBusiness() {
        // The parent teardown runs first; business is null if connect was never called, which is
        // why it is checked.
        super.destroyCameraBusiness();
        if (this.business != null) {
            this.business.onDestroy();
        }
    }

    @Override
    public void startPreview(int definition, OperationDelegateCallBack operationDelegateCallBack) {
        // Features are reapplied before every preview; when mCameraP2P is null the call does
        // nothing and operationDelegateCallBack receives no result.
        setDeviceFeatures();
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(definition, operationDelegateCallBack);
        }
    }

    @Override
    public void requestCameraInfo(String devId, Business.ResultListener listener) {
        // No request is made. When a listener is given, it gets success at once, with the response
        // result set to the literal text and an object parsed from the same literal, with clarity
        // forced to 4 as in connect.
        if (listener != null) {
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setResult("{\"maxZoomInTimes\":12,\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"YOUR_P2P_PASSWORD\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}");
            CameraInfoBean cameraInfoBean = new CameraInfoBean();
            try {
                cameraInfoBean = JSON.parseObject("{\"maxZoomInTimes\":12,\"vedioClarity\":4,\"id\":\"6c3a42121c0e631ff7hum3\",\"skill\":\"{\\\"cloudGW\\\":1,\\\"videos\\\":[{\\\"streamType\\\":2,\\\"codecType\\\":4,\\\"sampleRate\\\":90000,\\\"profileId\\\":\\\"\\\",\\\"width\\\":1920,\\\"height\\\":1080},{\\\"streamType\\\":4,\\\"codecType\\\":4,\\\"width\\\":640,\\\"height\\\":360}],\\\"audios\\\":[{\\\"codecType\\\":101,\\\"sampleRate\\\":8000,\\\"dataBit\\\":16,\\\"channels\\\":1}],\\\"p2p\\\":3,\\\"cloudStorage\\\":1,\\\"doorbellStorage\\\":1,\\\"aiDetect\\\":1,\\\"localStorage\\\":16777217,\\\"cascade\\\":1,\\\"sdk_version\\\":\\\"5.0.1\\\",\\\"cloudStorage\\\":1,\\\"webrtc\\\":3,\\\"video_num\\\": 2}\",\"upgradeRelay\":true,\"p2pSpecifiedType\":4,\"password\":\"YOUR_P2P_PASSWORD\",\"p2pPolicy\":0,\"p2pId\":\"6c3a42121c0e631ff7hum3\",\"p2pType\":4,\"isLowPower\":false,\"timeZoneId\":\"Asia\\/Shanghai\",\"audioAttributes\":{\"hardwareCapability\":[1,2],\"callMode\":[1,2]}}", CameraInfoBean.class);
            } catch (Exception e) {
                L.e("ThingSmartVirtualCameraP2P", "config JSON parseObject error");
            }
            cameraInfoBean.setVedioClarity(4);
            listener.onSuccess(businessResponse, cameraInfoBean, "");
        }
        // Written whether or not a listener was passed.
        getSpUtil().putIntValue("hardwareCapability", 4);
        getSpUtil().putIntValue("hardwareCapability_count", 2);
        getSpUtil().putIntValue("callmode", 1);
        getSpUtil().putIntValue("callmode_count", 2);
        getSpUtil().putIntValue("camera_video_clarity", 4);
        getSpUtil().putIntValue("video_num", 2);
    }
}
