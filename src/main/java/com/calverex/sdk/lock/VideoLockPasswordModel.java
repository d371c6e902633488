/*
 * Wraps the video lock's password requests, all sent through one VideoLockPasswordApi, behind SDK
 * callbacks. Each public method forwards to a single api call and adapts the reply the same way. A
 * failure goes to onError with the response's code and message. A success goes to onSuccess, with
 * the typed result or with no value for Boolean replies, and nothing happens when the callback is
 * null. The two methods that send a password value first look the device up in the local cache and
 * AES-encrypt the value with the device's local key. The offline and list calls send and return
 * data unchanged, and destroy cancels pending requests before releasing the api.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.bean.VideoLockTempPasswordBean;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class VideoLockPasswordModel {
    /**
     * Created in the constructor; every method uses this one instance, and destroy cancels and
     * releases it.
     */
    public VideoLockPasswordApi videoLockBusiness;

    public VideoLockPasswordModel() {
        videoLockBusiness = new VideoLockPasswordApi();
    }

    /**
     * 获取当前密码总数
     */
    public void getPasswordCount(String devId, String phase, final IThingResultCallback<Integer> resultCallback) {
        // Forwards devId and phase to querySnNumber and passes the Integer reply through as
        // received.
        videoLockBusiness.querySnNumber(devId, phase, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void removeVideoLockPassword(String devId, String phase, String name, final IResultCallback callback) {
        // Forwards phase and name to renameTempPassword; the Boolean reply is discarded and
        // success carries no value.
        videoLockBusiness.renameTempPassword(devId, phase, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Same key derivation as decryptPassword: localKey.getBytes(), read with the platform default
     * charset, becomes the AES key.
     */
    private String encryptPassword(String localKey, String password) {
        try {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            return aesUtil.encrypt(password);
        } catch (Exception e) {
            // Any exception, including a null localKey, is printed rather than thrown, so the
            // request below still goes out with an empty string.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 创建在线临时密码
     */
    public void createVideoLockTempPassword(String devId, int type, String pwd, long effectiveTime, long invalidTime,
                                            int effectiveCount, String pwdName, boolean verify,
                                            int unlockMode, List<ScheduleBean> scheduleList,
                                            final IThingResultCallback<String> resultCallback) {
        // The device's local key is the encryption key, so without a cached device no request is
        // sent and the callback gets an empty error code with "device not exist".
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            if (resultCallback != null) {
                resultCallback.onError("", "device not exist");
            }
            return;
        }
        // Only the ciphertext reaches the api; a failed encryption sends an empty string.
        String encryptedPwd = encryptPassword(deviceBean.getLocalKey(), pwd);

        // Uses createTempPasswordV8 and hands back its String reply as is.
        videoLockBusiness.createTempPasswordV8(devId, type, encryptedPwd, effectiveTime, invalidTime,
                effectiveCount, pwdName, verify, unlockMode, scheduleList, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Encrypts pwd with the device key and sends it with the entry id to updateTempPassword. The
     * parameter order differs from createVideoLockTempPassword: pwdName and verify come before
     * effectiveCount here, so arguments copied between the two must be reordered.
     */
    public void addVideoLockTempPassword(String devId, String id, String pwd, long effectiveTime, long invalidTime,
                                         String pwdName, boolean verify, int effectiveCount,
                                         int unlockMode, List<ScheduleBean> scheduleList,
                                         final IResultCallback resultCallback) {
        // Same device check as the create call; a missing device ends the call with an empty error
        // code and "device not exist".
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            if (resultCallback != null) {
                resultCallback.onError("", "device not exist");
            }
            return;
        }

        String encryptedPwd = encryptPassword(deviceBean.getLocalKey(), pwd);
        // updateTempPassword takes effectiveCount after verify, matching this method's own
        // parameter order.
        videoLockBusiness.updateTempPassword(devId, id, encryptedPwd, effectiveTime, invalidTime,
                pwdName, verify, effectiveCount, unlockMode, scheduleList, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    }
                });
    }

    public void updateVideoLockPassword(String devId, String phase, boolean forceDel, int type, final IResultCallback callback) {
        // Forwards phase, forceDel and type to removeTempPassword; the Boolean reply is dropped.
        videoLockBusiness.removeTempPassword(devId, phase, forceDel, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 创建离线密码
     *
     * @param devId          设备ID
     * @param effectiveTime  密码有效开始时间
     * @param invalidTime    密码有效结束时间
     * @param passwordType   离线密码类型
     * @param passwordName   离线密码名称
     * @param schedules      生效时间段
     * @param resultCallback 回调
     */
    public void createOfflineTempPassword(String devId, long effectiveTime, long invalidTime,
                                          OfflineTypeEnum passwordType, String passwordName,
                                          String scheduleType, String schedules,
                                          final IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        // Goes to getOfflinePasswordV3 with passwordType as the enum; no local key or encryption
        // is involved.
        videoLockBusiness.getOfflinePasswordV3(devId, effectiveTime, invalidTime, passwordType, passwordName, scheduleType, schedules,
                new Business.ResultListener<OfflineTempPasswordBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, OfflineTempPasswordBean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, OfflineTempPasswordBean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(result);
                        }
                    }
                });
    }

    public void getOfflineTempPassword(String devId, String passwordType, String passwordName,
                                       final IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        // Here passwordType is a String, not the OfflineTypeEnum used by
        // createOfflineTempPassword; the bean from revokeOfflinePasswordByName is returned
        // unchanged.
        videoLockBusiness.revokeOfflinePasswordByName(devId, passwordType, passwordName,
                new Business.ResultListener<OfflineTempPasswordBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, OfflineTempPasswordBean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, OfflineTempPasswordBean result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(result);
                        }
                    }
                });

    }

    /**
     * 更改离线密码
     *
     * @param devId    设备ID
     * @param callback 回调
     */
    public void updateOfflinePassword(String devId, String passwordType, String passwordName, final IResultCallback callback) {
        // Sends passwordType and passwordName to updateOfflinePasswordName; success carries no
        // value.
        videoLockBusiness.updateOfflinePasswordName(devId, passwordType, passwordName,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * 获取临时密码列表
     */
    public void getVideoLockTempPasswordList(String devId, final IThingResultCallback<ArrayList<VideoLockTempPasswordBean>> resultCallback) {
        // The list from listAuthorizedPasswords is passed on as received; no pwd field is
        // decrypted here.
        videoLockBusiness.listAuthorizedPasswords(devId, new Business.ResultListener<ArrayList<VideoLockTempPasswordBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoLockTempPasswordBean> result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoLockTempPasswordBean> result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Inverse of encryptPassword, using the same key bytes; on any exception it prints the stack
     * and returns an empty string rather than throwing.
     */
    private String decryptPassword(String localKey, String password) {
        try {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            return aesUtil.decrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void destroy() {
        // Cancels outstanding requests first, then calls onDestroy on the same api instance.
        videoLockBusiness.cancelAll();
        videoLockBusiness.onDestroy();
    }
}
