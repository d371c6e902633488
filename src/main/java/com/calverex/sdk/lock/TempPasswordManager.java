/*
 * Wraps the lock's temporary-password requests, all sent through one shared TempPasswordApi,
 * behind SDK-style callbacks. Each public method forwards its arguments to a single api call and
 * adapts the reply the same way. A failure becomes onError with the response's error code and
 * message. A success becomes onSuccess, with the result or with no value for Boolean replies, and
 * a null callback drops the reply. Online passwords are AES-encrypted with the device's local key
 * before upload, and offline list entries are decrypted with that key after download. destroy
 * cancels outstanding requests and then releases the api.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.thinglock.videolock.bean.OfflinePasswordListBean;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.OnlineTempPassword;
import com.calverex.thinglock.videolock.bean.OnlineTempPasswordListBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.enums.OfflinePasswordStatusEnum;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class TempPasswordManager {

    /**
     * Single api object behind every request this manager sends; destroy calls cancelAll and
     * onDestroy on this same instance.
     */
    public final TempPasswordApi passwordBusiness = new TempPasswordApi();

    /**
     * 获取在线临时密码列表
     */
    public void getOnlineTempPasswordList(String devId, final IThingResultCallback<ArrayList<OnlineTempPasswordListBean>> resultCallback) {
        // Passes the server's list straight through without decrypting any field, unlike
        // getOfflinePasswordList.
        passwordBusiness.listTempPasswords(devId, new Business.ResultListener<ArrayList<OnlineTempPasswordListBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<OnlineTempPasswordListBean> result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<OnlineTempPasswordListBean> result, String apiName) {
                // The list is logged before the null-callback check, so it is logged even when no
                // callback receives it.
                L.d("PhotoLockModel", result.toString());
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The AES key is localKey.getBytes(), so its bytes depend on the platform default charset;
     * AESUtil receives the algorithm name and key through setters before encrypt is called.
     */
    private String encryptPassword(String localKey, String password) {
        try {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(localKey.getBytes());
            return aesUtil.encrypt(password);
        } catch (Exception e) {
            // Any exception, including a null localKey, is printed here instead of being thrown to
            // the caller.
            e.printStackTrace();
        }
        // Reached only when encryption threw; the caller still gets a String and goes on to send
        // it.
        return "";
    }

    /**
     * Mirror of encryptPassword with the same key derivation; getOfflinePasswordList uses it on
     * each entry, and a failed entry ends up with an empty pwd.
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

    /**
     * 创建在线临时密码
     */
    public void createOnlineTempPassword(String devId, String pwd, String phase, String effectiveTime, long invalidTime, long effectiveCount,
                                         int type, String name, List<ScheduleBean> scheduleList, final IThingResultCallback<OnlineTempPassword> resultCallback) {
        // Looks up the device in the SDK's local data cache, because its local key is the
        // encryption key for the password.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Without a cached device there is no key, so no request is sent and the callback gets an
        // empty error code with the message "device not exist".
        if (deviceBean == null) {
            if (resultCallback != null) {
                resultCallback.onError("", "device not exist");
            }
            return;
        }
        // The plaintext pwd goes no further than this method; only the ciphertext is passed to the
        // api, and a failed encryption sends an empty string.
        String encryptedPwd = encryptPassword(deviceBean.getLocalKey(), pwd);
        passwordBusiness.createTempPassword(devId, encryptedPwd, phase, effectiveTime, invalidTime, effectiveCount, type, name, scheduleList, new Business.ResultListener<OnlineTempPassword>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, OnlineTempPassword result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, OnlineTempPassword result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 更改在线门锁列表中密码在App端的名称
     */
    public void updatePasswordName(String devId, String phase, String name, final IResultCallback callback) {
        // The Boolean returned by the server is ignored; any success reply is reported as
        // onSuccess with no value.
        passwordBusiness.updateTempPasswordName(devId, phase, name, new Business.ResultListener<Boolean>() {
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
     * 根据phase删除在线临时密码
     */
    public void removeTempPassword(String devId, String phase, final IResultCallback resultCallback) {
        // Deletes by devId and phase alone; as with renaming, the Boolean result is discarded.
        passwordBusiness.deleteTempPassword(devId, phase, new Business.ResultListener<Boolean>() {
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

    /**
     * 创建离线临时密码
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
        // Unlike the online create, nothing is encrypted on the way out; the time range, type,
        // name and schedule go to getOfflinePassword as given, and the returned bean is passed
        // back unchanged.
        passwordBusiness.getOfflinePassword(devId, effectiveTime, invalidTime, passwordType
                , passwordName, scheduleType, schedules
                , new Business.ResultListener<OfflineTempPasswordBean>() {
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
     * 获取离线密码列表
     */
    public void getOfflinePasswordList(String devId, OfflineTypeEnum passwordType, int limit, int offset, OfflinePasswordStatusEnum status,
                                       final IThingResultCallback<ArrayList<OfflinePasswordListBean>> resultCallback) {
        // limit, offset and status are forwarded without any checks here.
        passwordBusiness.listOfflinePasswords(devId, passwordType, limit, offset, status,
                new Business.ResultListener<ArrayList<OfflinePasswordListBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<OfflinePasswordListBean> result, String apiName) {
                        if (resultCallback != null) {
                            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<OfflinePasswordListBean> result, String apiName) {
                        // The device lookup and decryption below run only when there is a callback
                        // to receive the list.
                        if (resultCallback != null) {
                            // The device is looked up when the reply arrives, not when the request
                            // is sent. A device removed from the local cache in between turns a
                            // server success into a "device not exist" error.
                            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                            if (deviceBean == null) {
                                resultCallback.onError("", "device not exist");
                                return;
                            }
                            // Decrypts each entry's pwd in place, so the callback gets the same
                            // list object, now holding plaintext. An empty list passes through
                            // unchanged. Example: three entries where decryption succeeds for two
                            // give two plaintext pwds and one empty string.
                            for (OfflinePasswordListBean bean : result) {
                                bean.setPwd(decryptPassword(deviceBean.getLocalKey(), bean.getPwd()));
                            }
                            resultCallback.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * 更改离线密码在app端的用户昵称
     *
     * @param devId          设备ID
     * @param passwordName   离线密码名称
     * @param resultCallback 回调
     */
    public void modifyOfflinePassword(String devId, String passwordCode, String passwordName, String passwordType, final IResultCallback resultCallback) {
        // Forwards to bindOfflinePassword, with passwordType passed as a String rather than the
        // OfflineTypeEnum used when creating; the Boolean reply is dropped.
        passwordBusiness.bindOfflinePassword(devId, passwordCode, passwordName, passwordType, new Business.ResultListener<Boolean>() {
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

    public void getOfflineTempPassword(String devId, String passwordCode,
                                       final IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        // Sends the password code to revokeOfflinePassword and hands back the returned
        // OfflineTempPasswordBean unchanged.
        passwordBusiness.revokeOfflinePassword(devId, passwordCode, new Business.ResultListener<OfflineTempPasswordBean>() {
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
     * 获取离线临时密码列表
     *
     * @param devId 设备ID
     * @param resultCallback 回调
     */
    public void getOfflineTempPasswordList(String devId, final IThingResultCallback<ArrayList<OfflineTempPasswordBean>> resultCallback) {
        // Returns the offline temporary list as received, with no decryption step, unlike
        // getOfflinePasswordList.
        passwordBusiness.listOfflineTempPasswords(devId, new Business.ResultListener<ArrayList<OfflineTempPasswordBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<OfflineTempPasswordBean> result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<OfflineTempPasswordBean> result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Runs in this order: outstanding requests are cancelled first, then onDestroy is called
        // on the same api object.
        passwordBusiness.cancelAll();
        passwordBusiness.onDestroy();
    }
}
