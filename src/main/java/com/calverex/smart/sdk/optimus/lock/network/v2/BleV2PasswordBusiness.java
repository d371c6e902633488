/*
 * Wraps the lock's cloud password endpoints. Each public method builds one request and forwards
 * its outcome to an IThingResultCallback. Every method creates a ThingApiParams from an API name,
 * a version string and the device id under the devId key, adds its body fields, and hands it to
 * the inherited asyncRequest, asyncArrayList or asyncRequestBoolean along with an anonymous
 * ResultListener. On failure each listener reports the response's error code and message; on
 * success most of them pass the parsed result straight through. Two list calls reshape their
 * results first: online passwords get parsed weekday schedules and millisecond times, and offline
 * list entries get their pwd replaced by a value derived from the device's local key. The class
 * keeps no state between calls, so its methods can be called in any order.
 */
package com.calverex.smart.sdk.optimus.lock.network.v2;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem;
import com.calverex.smart.optimus.lock.api.bean.ProTempPasswordItem;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordStatus;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.PasswordRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncBatchBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;
import com.calverex.smart.sdk.optimus.lock.utils.LockV2Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁密码相关的云端接口
 */
public class BleV2PasswordBusiness extends Business {

    /**
     * Each endpoint name is paired with a version string at its call site. One name with different
     * versions serves both the plain and Pro variants: temppwd.update at 1.0 and 4.0,
     * temppwd.remove at 1.0 and 5.0, temppwd.validate at 1.0 and 3.0, offlinepwd.get at 1.0 and
     * 3.0, and offlinepwd.revoke at 1.0 and 2.0.
     */
    private static final String API_DEVICE_LOCK_TEMPPWD_VALIDATE = "thing.m.device.lock.temppwd.validate";
    private static final String API_DEVICE_LOCK_TEMP_PWD_CREATE = "thing.m.device.lock.temppwd.create";
    private static final String API_DEVICE_LOCK_TEMP_PWD_LIST = "thing.m.device.lock.temppwd.list";
    private static final String API_DEVICE_LOCK_DYNAMIC_PWD_GET = "thing.m.device.lock.dynapwd.get";
    private static final String API_DEVICE_LOCK_TEMPPWD_UPDATE = "thing.m.device.lock.temppwd.update";
    private static final String API_DEVICE_LOCK_TEMPPWD_REMOVE = "thing.m.device.lock.temppwd.remove";
    private static final String API_DEVICE_LOCK_OFFLINE_PWD_GET = "thing.m.device.lock.offlinepwd.get";
    private static final String API_DEVICE_LOCK_OFFLINE_PWD_LIST = "thing.m.device.lock.offlinepwd.list";
    private static final String API_DEVICE_LOCK_OFFLINE_PWD_REVOCABLE = "thing.m.device.lock.offlinepwd.revocable";
    private static final String API_DEVICE_LOCK_OFFLINE_PWD_REVOKE = "thing.m.device.lock.offlinepwd.revoke";
    private static final String API_DEVICE_LOCK_SYNC_BATCH = "thing.m.device.lock.sync.batch";
    /**
     * Used only by getLockDeviceConfig, which hands the response back as a raw string without
     * parsing it.
     */
    private static final String API_DEVICE_INFO_GET = "thing.m.app.panel.info.get";
    private static final String API_DEVICE_LOCK_AUTH_LIST = "thing.m.device.lock.auth.list";

    /**
     * Key under which every request carries the device id. validatePassword also posts the same id
     * a second time under gwId.
     */
    private static final String DEVICE_ID = "devId";

    /**
     * Fetches the lock's dynamic password with endpoint version 3.0 and delivers the parsed
     * DynamicPasswordBean with no post-processing. Unlike most methods here, it builds its params
     * through BleManagerCallbackHelper.buildParams instead of createPostParams, passing true as
     * the last argument.
     */
    public void getLockDynamicPassword(String devId, final IThingResultCallback<DynamicPasswordBean> listener) {
        ThingApiParams thingApiParams = BleManagerCallbackHelper.buildParams(API_DEVICE_LOCK_DYNAMIC_PWD_GET, "3.0", DEVICE_ID, devId, true);

        asyncRequest(thingApiParams, DynamicPasswordBean.class, new ResultListener<DynamicPasswordBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DynamicPasswordBean bean, String s) {
                if (listener != null) {
                    // When no response object exists, both the error code and the message fall
                    // back to empty strings, so the listener is still called. Every failure
                    // handler in this class follows the same pattern.
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DynamicPasswordBean bean, String s) {
                // A null listener does not stop the request; it is still sent, and its result is
                // dropped.
                if (listener != null) {

                    listener.onSuccess(bean);
                }
            }
        });

    }
    /**
     * 获取在线密码列表
     *
     * @param devId    设备id
     * @param listener 回调 返回 ArrayList<TempPasswordBeanV3>
     */
    public void getOnlinePasswordList(String devId, int availTime, final IThingResultCallback<ArrayList<TempPasswordBeanV3>> listener) {
        // Lists online passwords with version 3.0. Unlike the other list calls, the returned beans
        // are changed in place before delivery.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMP_PWD_LIST, "3.0",
                DEVICE_ID, devId);
        // availTime is posted exactly as passed, with no range check or conversion.
        params.putPostData("availTime", availTime);
        // Every request built through createPostParams in this class sets this flag explicitly
        // before it is sent.
        params.setSessionRequire(true);

        // asyncArrayList parses the response body into an ArrayList of TempPasswordBeanV3, which
        // the success handler below then adjusts.
        asyncArrayList(params, TempPasswordBeanV3.class, new ResultListener<ArrayList<TempPasswordBeanV3>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TempPasswordBeanV3> result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TempPasswordBeanV3> result, String apiName) {
                // Post-processing only runs on a non-empty list. A null or empty result skips it
                // and still reaches the listener unchanged, null included.
                if (result != null && !result.isEmpty()) {
                    for (TempPasswordBeanV3 tempPassword : result) {
                        // Beans whose scheduleDetails is null skip the weekday parsing, but they
                        // still get the time scaling below.
                        List<ScheduleBean> scheduleBeans = tempPassword.scheduleDetails;
                        if (scheduleBeans != null) {
                            for (ScheduleBean scheduleBean : scheduleBeans) {
                                //云端字符串格式 转成 二进制！解析
                                scheduleBean.dayOfWeeks = LockUtil.parseWorkingDay(scheduleBean.workingDay);
                                // scheduleBean is overwritten on every pass, so after the loop it
                                // holds the last entry of scheduleDetails, whose dayOfWeeks has
                                // just been filled. With an empty schedule list it keeps whatever
                                // value it had before.
                                tempPassword.scheduleBean = scheduleBean;
                            }
                        }

                        // Both times are scaled by 1000, turning seconds into milliseconds; for
                        // example, 1234567890 becomes 1234567890000. Each bean is scaled once per
                        // response, so passing the same beans through this handler again would
                        // multiply them a second time.
                        tempPassword.effectiveTime *= 1000L;
                        tempPassword.invalidTime *= 1000L;
                    }
                }
                // The listener gets the same list instance that was just modified, not a copy.
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }


    /**
     * 创建自定义在线密码
     *
     * @param devId    设备ID
     * @param listener 回调 返回 password
     */
    public void getCustomOnlinePassword(String devId, PasswordRequest passwordRequest, final IThingResultCallback<String> listener) {
        // Creates the custom password with version 5.0. All seven fields are copied from
        // passwordRequest as they are, empty or null values included. passwordRequest itself must
        // not be null, because its getters are called directly.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMP_PWD_CREATE, "5.0",
                DEVICE_ID, devId);
        params.putPostData("password", passwordRequest.getPassword());
        params.putPostData("schedule", passwordRequest.getSchedule());
        params.putPostData("sn", passwordRequest.getSn());
        params.putPostData("name", passwordRequest.getName());
        params.putPostData("invalidTime", passwordRequest.getInvalidTime());
        params.putPostData("effectiveTime", passwordRequest.getEffectiveTime());
        params.putPostData("availTime", passwordRequest.getAvailTime());
        params.setSessionRequire(true);
        // The success value is the server's string result, delivered unparsed.
        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String errorMessage) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 同步设备信息
     *
     * @param devId    设备id
     * @param listener 回调 返回设备配置字符串
     */
    public void getLockDeviceConfig(String devId, final IThingResultCallback<String> listener) {
        // Panel info at version 2.0, built through buildParams like the dynamic password call. The
        // configuration arrives as a raw string for the caller to parse.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.buildParams(API_DEVICE_INFO_GET, "2.0", DEVICE_ID, devId, true);

        asyncRequest(thingApiParams, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String bean, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                if (listener != null) {
                    listener.onSuccess(s);
                }
            }
        });
    }


    /******************************** 离线密码 **************************************************/
    /**
     * 获取离线密码
     *
     * @param devId      设备id
     * @param pwdType    密码类型
     * @param gmtStart   密码生效时间。13 位时传入毫秒，转换为秒后上传
     * @param gmtExpired 密码过期时间。13 位时传入毫秒，转换为秒后上传
     * @param pwdName    密码名称
     */
    public void getOfflinePassword(String devId, String pwdType, long gmtStart, long gmtExpired, String pwdName, final IThingResultCallback<OfflineTempPassword> listener) {
        // Offline password request at version 1.0. getProOfflinePassword sends the same fields to
        // the same endpoint at version 3.0.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_OFFLINE_PWD_GET, "1.0", DEVICE_ID, devId);
        thingApiParams.putPostData("pwdType", pwdType);
        // Timestamps are normalised by digit count. A 13-digit value such as 1234567890123 is
        // divided by integer division, giving 1234567890, with the remainder dropped. A value
        // whose decimal string has any other length, such as a 10-digit seconds value, is posted
        // unchanged.
        if (String.valueOf(gmtStart).length() == 13) {
            thingApiParams.putPostData("gmtStart", gmtStart / 1000);
        } else {
            thingApiParams.putPostData("gmtStart", gmtStart);
        }

        // gmtExpired gets the same check on its own. A millisecond start paired with a seconds
        // expiry therefore ends up with both values in seconds.
        if (String.valueOf(gmtExpired).length() == 13) {
            thingApiParams.putPostData("gmtExpired", gmtExpired / 1000);
        } else {
            thingApiParams.putPostData("gmtExpired", gmtExpired);
        }
        // pwdName is posted as given, even when null or empty.
        thingApiParams.putPostData("pwdName", pwdName);
        thingApiParams.setSessionRequire(true);
        // The parsed OfflineTempPassword is delivered as it is; no time conversion is applied on
        // the way back.
        asyncRequest(thingApiParams, OfflineTempPassword.class, new ResultListener<OfflineTempPassword>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, OfflineTempPassword offlineTempPassword, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, OfflineTempPassword offlineTempPassword, String s) {
                if (listener != null) {
                    listener.onSuccess(offlineTempPassword);
                }
            }
        });

    }

    /**
     * 获取离线密码列表，返回的密码用设备 localKey 解密
     *
     * @param devId  设备ID
     * @param offset 当前页序号
     */
    public void getOfflinePasswordList(String devId, OfflineTempPasswordType pwdType, int offset, int limit,
                                       OfflineTempPasswordStatus status, final IThingResultCallback<ArrayList<OfflineTempPasswordItem>> listener) {
        // Pages through offline passwords at version 1.0, optionally filtered by type and status.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_OFFLINE_PWD_LIST, "1.0", DEVICE_ID, devId);
        // Both filters are optional. A null pwdType or status posts a null value for that key
        // instead of its type or status code.
        thingApiParams.putPostData("pwdType", (pwdType != null ? pwdType.getType() : null));
        // offset and limit are posted as given, without bounds checks.
        thingApiParams.putPostData("offset", offset);
        thingApiParams.putPostData("limit", limit);
        thingApiParams.putPostData("status", (status != null ? status.getStatus() : null));
        thingApiParams.setSessionRequire(true);
        asyncArrayList(thingApiParams, OfflineTempPasswordItem.class, new ResultListener<ArrayList<OfflineTempPasswordItem>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<OfflineTempPasswordItem> result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<OfflineTempPasswordItem> result, String apiName) {
                // The device bean is looked up when the response arrives, not when the request is
                // built, so its local key is read at delivery time.
                DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                // If the device is not known to the SDK data instance, or the list is null, the
                // items are delivered with pwd exactly as the server sent it, and no error is
                // reported.
                if (device != null && result != null) {
                    for (OfflineTempPasswordItem offlineTempPasswordItem : result) {
                        // Each item's pwd is replaced in place by the value
                        // LockV2Utils.getDecryptPwd returns for the device's local key and the
                        // original pwd.
                        offlineTempPasswordItem.setPwd(LockV2Utils.getDecryptPwd(device.getLocalKey(), offlineTempPasswordItem.getPwd()));
                    }
                }
                // The listener receives the same list object, now holding the replaced pwd values.
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 撤销密码
     *
     * @param pwdId    秘密Id
     */
    public void getSingleRevokeOfflinePassword(String devId, String pwdId, final IThingResultCallback<String> listener) {
        // Revokes one offline password by pwdId at version 1.0, and delivers the server's string
        // reply unparsed. The Pro variant sends unlockBindingId at version 2.0 instead.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_OFFLINE_PWD_REVOKE, "1.0", DEVICE_ID, devId);
        thingApiParams.putPostData("pwdId", pwdId);
        thingApiParams.setSessionRequire(true);
        asyncRequest(thingApiParams, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String o, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                if (listener != null) {
                    listener.onSuccess(o);
                }
            }
        });
    }

    /**
     * 获取离线密码（Pro）
     *
     * @param devId      设备id
     * @param pwdType    密码类型
     * @param gmtStart   密码生效时间。13 位时传入毫秒，转换为秒后上传
     * @param gmtExpired 密码过期时间。13 位时传入毫秒，转换为秒后上传
     * @param pwdName    密码名称
     */
    public void getProOfflinePassword(String devId, String pwdType, long gmtStart, long gmtExpired, String pwdName, final IThingResultCallback<OfflineTempPassword> listener) {
        // Sends the same request as getOfflinePassword, including the handling of 13-digit
        // millisecond values, but at endpoint version 3.0.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_OFFLINE_PWD_GET, "3.0", DEVICE_ID, devId);
        thingApiParams.putPostData("pwdType", pwdType);
        if (String.valueOf(gmtStart).length() == 13) {
            thingApiParams.putPostData("gmtStart", gmtStart / 1000);
        } else {
            thingApiParams.putPostData("gmtStart", gmtStart);
        }

        if (String.valueOf(gmtExpired).length() == 13) {
            thingApiParams.putPostData("gmtExpired", gmtExpired / 1000);
        } else {
            thingApiParams.putPostData("gmtExpired", gmtExpired);
        }
        thingApiParams.putPostData("pwdName", pwdName);
        thingApiParams.setSessionRequire(true);
        asyncRequest(thingApiParams, OfflineTempPassword.class, new ResultListener<OfflineTempPassword>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, OfflineTempPassword o, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, OfflineTempPassword o, String s) {
                if (listener != null) {
                    listener.onSuccess(o);
                }
            }
        });
    }

    /**
     * 按授权类型获取密码列表（Pro）
     *
     * @param devId    设备id
     * @param listener 回调 返回 ArrayList<ProTempPasswordItem>
     */
    public void getProPasswordList(String devId, String[] authTypes, final IThingResultCallback<ArrayList<ProTempPasswordItem>> listener) {
        // Lists Pro credentials at version 1.0 on the auth list endpoint, filtered by the given
        // authTypes.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_AUTH_LIST, "1.0",
                DEVICE_ID, devId);
        // authTypes is posted as an array. The caller decides which type strings it holds.
        params.putPostData("authTypes", authTypes);
        params.setSessionRequire(true);
        // The items pass through without the schedule parsing or time scaling that the online
        // password list gets.
        asyncArrayList(params, ProTempPasswordItem.class, new ResultListener<ArrayList<ProTempPasswordItem>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProTempPasswordItem> result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProTempPasswordItem> result, String apiName) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }


    /**
     * 获取同步数据
     *
     * @param devId    设备id
     * @param listener 回调 返回 SyncBatchBean
     */
    public void getSyncBatchData(String devId, final IThingResultCallback<SyncBatchBean> listener) {
        // Sync batch data at version 1.0, built through buildParams. The SyncBatchBean reaches the
        // listener untouched.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.buildParams(API_DEVICE_LOCK_SYNC_BATCH, "1.0", DEVICE_ID, devId, true);
        asyncRequest(thingApiParams, SyncBatchBean.class, new ResultListener<SyncBatchBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SyncBatchBean bean, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SyncBatchBean bean, String s) {
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 更新
     *
     * @param devId    设备ID
     * @param request  PasswordRequest
     * @param listener 回调 返回是否成功
     */
    public void updateOnlinePassword(String devId, PasswordRequest request, final IThingResultCallback<Boolean> listener) {
        // Updates an online password with version 1.0 and reports the Boolean the server returns.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_UPDATE, "1.0",
                DEVICE_ID, devId);
        // The password is addressed by id here. The Pro update sends the value from the same
        // getter as unlockBindingId.
        params.putPostData("id", request.getId());
        // password and name are left out of the body when null or empty. schedule, both times,
        // availTime and sn are always sent, even when null.
        if (!TextUtils.isEmpty(request.getPassword())) {
            params.putPostData("password", request.getPassword());
        }
        params.putPostData("schedule", request.getSchedule());
        if (!TextUtils.isEmpty(request.getName())) {
            params.putPostData("name", request.getName());
        }
        params.putPostData("invalidTime", request.getInvalidTime());
        params.putPostData("effectiveTime", request.getEffectiveTime());
        params.putPostData("availTime", request.getAvailTime());
        params.putPostData("sn", request.getSn());
        params.setSessionRequire(true);
        // asyncRequestBoolean takes no result class, and the listener gets the Boolean it
        // produces.
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        });
    }


    /**
     * 更新
     *
     * @param devId    设备ID
     * @param request  PasswordRequest
     */
    public void updateProOnlinePassword(String devId, PasswordRequest request, final IThingResultCallback<Boolean> listener) {
        // Pro update at version 4.0. It sends no password and no availTime.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_UPDATE, "4.0",
                DEVICE_ID, devId);
        // request.getId() supplies the unlockBindingId here, not a plain password id.
        params.putPostData("unlockBindingId", request.getId());
        params.putPostData("schedule", request.getSchedule());
        // Unlike the 1.0 update, name is always posted here, even when null or empty.
        params.putPostData("name", request.getName());
        params.putPostData("invalidTime", request.getInvalidTime());
        params.putPostData("effectiveTime", request.getEffectiveTime());
        params.putPostData("sn", request.getSn());
        params.setSessionRequire(true);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (listener != null) {
                    listener.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param id       密码或者人脸或者指纹ID
     * @param devId    设备id
     * @param listener 回调 返回是否成功
     */
    public void deleteOnlinePassword(String devId, String id, final IThingResultCallback<Boolean> listener) {
        // Removes an online password at version 1.0 and reports the server's Boolean.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_REMOVE, "1.0",
                DEVICE_ID, devId);
        // The id string is parsed to a long before sending. A null or non-numeric id throws
        // NumberFormatException, and no request is made.
        params.putPostData("pwdId", Long.parseLong(id));
        params.setSessionRequire(true);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param id       解锁绑定ID
     * @param devId    设备id
     * @param listener 回调 返回是否成功
     */
    public void deleteProOnlinePassword(String devId, String id, final IThingResultCallback<Boolean> listener) {
        // Pro removal at version 5.0, addressed by unlock binding instead of password id.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_REMOVE, "5.0",
                DEVICE_ID, devId);
        // Unlike deleteOnlinePassword, the id goes out as the string it is, with no numeric
        // parsing.
        params.putPostData("unlockBindingId", id);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    /**
     * 线上自定义密码 校验
     *
     * @param devId           设备Id
     * @param passwordRequest 密码请求参数：id、password、name、invalidTime、effectiveTime、schedule
     * @param listener        回调 返回校验结果
     */
    public void validatePassword(String devId, PasswordRequest passwordRequest, final IThingResultCallback<String> listener) {
        // Validates a custom online password at version 1.0 and returns the server's string result
        // unparsed.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_VALIDATE, "1.0",
                DEVICE_ID, devId);
        // pwdId is always posted, even when the request's id is null or empty. The Pro validation
        // leaves it out in that case.
        params.putPostData("pwdId", passwordRequest.getId());
        params.putPostData("password", passwordRequest.getPassword());//密码
        // The device id is posted again under this second key, so the same value appears twice in
        // the body.
        params.putPostData("gwId", devId);//网关id

        params.putPostData("name", passwordRequest.getName());
        params.putPostData("invalidTime", passwordRequest.getInvalidTime());
        params.putPostData("effectiveTime", passwordRequest.getEffectiveTime());
        params.putPostData("schedule", passwordRequest.getSchedule());
        params.setSessionRequire(true);

        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        });
    }


    /**
     * 线上自定义密码 校验（Pro）
     *
     * @param devId           设备Id
     * @param passwordRequest 密码请求参数：id（为空时不上传）、password、schedule、name、invalidTime、effectiveTime
     * @param listener        回调 返回校验结果
     */
    public void validateProPassword(String devId, PasswordRequest passwordRequest, final IThingResultCallback<String> listener) {
        // Pro validation at version 3.0. It sends no availTime and no sn.
        ThingApiParams params = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_TEMPPWD_VALIDATE, "3.0",
                DEVICE_ID, devId);
        // A null or empty id is left out of the body. password, schedule, name and both times are
        // always sent.
        if (!TextUtils.isEmpty(passwordRequest.getId())) {
            params.putPostData("unlockBindingId", passwordRequest.getId());
        }
        params.putPostData("password", passwordRequest.getPassword());//密码
        params.putPostData("schedule", passwordRequest.getSchedule());
        params.putPostData("name", passwordRequest.getName());
        params.putPostData("invalidTime", passwordRequest.getInvalidTime());
        params.putPostData("effectiveTime", passwordRequest.getEffectiveTime());
        params.setSessionRequire(true);

        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bean, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取可以撤销的离线密码列表
     *
     * @param devId    设备id
     * @param listener 回调 返回 ArrayList<OfflineTempPassword>
     */
    public void getSingleRevokePasswordList(String devId, final IThingResultCallback<ArrayList<OfflineTempPassword>> listener) {
        // Revocable offline passwords at version 1.0, built through buildParams. The list is
        // returned as parsed, null included, with no pwd replacement.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.buildParams(API_DEVICE_LOCK_OFFLINE_PWD_REVOCABLE, "1.0", DEVICE_ID, devId, true);
        asyncArrayList(thingApiParams, OfflineTempPassword.class, new ResultListener<ArrayList<OfflineTempPassword>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<OfflineTempPassword> offlineTempPasswords, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<OfflineTempPassword> offlineTempPasswords, String s) {
                if (listener != null) {
                    listener.onSuccess(offlineTempPasswords);
                }
            }
        });
    }


    /**
     * 撤销密码
     *
     * @param devId    设备id
     * @param pwdId    解锁绑定Id
     * @param name    密码昵称，为空时不上传
     */
    public void getProSingleRevokeOfflinePassword(String devId, String pwdId, String name, IThingResultCallback<String> listener) {
        // Revoke at version 2.0, keyed by unlockBindingId. The pwdId argument supplies that value.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(API_DEVICE_LOCK_OFFLINE_PWD_REVOKE, "2.0", DEVICE_ID, devId);
        thingApiParams.putPostData("unlockBindingId", pwdId);
        if (!TextUtils.isEmpty(name)) {
            thingApiParams.putPostData("name", name);
        }
        thingApiParams.setSessionRequire(true);
        // listener is not declared final, but it is never reassigned, so the anonymous
        // ResultListener can capture it as effectively final.
        asyncRequest(thingApiParams, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String o, String s) {
                if (listener != null) {
                    listener.onError(businessResponse == null ? "" : businessResponse.getErrorCode(), businessResponse == null ? "" : businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                if (listener != null) {
                    listener.onSuccess(o);
                }
            }
        });
    }
}
