/*
 * Drives one Bluetooth lock, identified by its device id, through two channels: data-point (dp)
 * commands published to the lock, and cloud calls made through the password, op-mode, member,
 * record and remote-switch helper objects. Most lock-side operations follow one pattern. They
 * check input and online state, store the caller's callback and request in a field, start a
 * Handler timeout and publish a dp. They finish only when the lock reports the matching dp back
 * through the device listener registered in the constructor. That listener converts reported dp
 * ids to codes, and dealAddUnlockMode routes each code to a parser; on success the parser records
 * the change in the cloud and then completes the stored callback. Each operation kind owns one
 * callback field and one timer id. The OnError/OnSuccess helpers clear both, and handleMessage
 * reports a timeout for whichever kind expired.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.IThingBleLockV2;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem;
import com.calverex.smart.optimus.lock.api.bean.ProRecord;
import com.calverex.smart.optimus.lock.api.bean.ProTempPasswordItem;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.optimus.lock.api.callback.ConnectV2Listener;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordStatus;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordType;
import com.calverex.smart.optimus.lock.api.enums.ProPasswordListTypeEnum;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AllocOpModeBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUserV3;
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OfflinePasswordRevokeRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OnlinePasswordDeleteRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeDetailBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRemoveRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.PasswordRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.RecordRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncBatchBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncData;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3;
import com.calverex.smart.sdk.optimus.lock.network.v2.BleV2MemberBusiness;
import com.calverex.smart.sdk.optimus.lock.network.v2.BleV2OpModeBusiness;
import com.calverex.smart.sdk.optimus.lock.network.v2.BleV2PasswordBusiness;
import com.calverex.smart.sdk.optimus.lock.network.v2.BleV2RecordBusiness;
import com.calverex.smart.sdk.optimus.lock.network.v2.BleV2RemoteSwitchBusiness;
import com.calverex.smart.sdk.optimus.lock.utils.DPDataUtils;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;
import com.calverex.smart.sdk.optimus.lock.utils.LockV2Utils;
import com.calverex.smart.sdk.optimus.lock.utils.OpModeUtils;
import com.calverex.smart.sdk.optimus.lock.utils.StandardDpConverter;
import com.calverex.smart.sdk.optimus.lock.utils.TypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lock bluetooth V2 version of the new protocol
 *
 */
public class ThingBleLockV2Manager extends ThingDeviceWrapper implements IThingBleLockV2 , Handler.Callback {
    /**
     * Substring searched for in the product category. Any category that contains it, not only one
     * equal to it, marks the device as pro.
     */
    private static final String PRO_DEVICE_CATEGORY_CODE = "pro";
    public static final String TAG = "ThingBleLockV2Manager";
    /**
     * Built on first use by either voice-unlock method and then reused by both.
     */
    private ThingBLEExtendManager iBleExtendManager;

    /**
     * Resolves the pro flag at once only when the device bean is already cached; otherwise
     * isProDevice() resolves it later. The listener registered here is the only path by which lock
     * replies reach the pending callbacks, so every dp-driven operation below depends on it.
     */
    public ThingBleLockV2Manager(String devId) {
        super(devId);
        L.i(TAG, "ThingBleLockV2Manager:" + devId);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean) {
            isProDevice = deviceBean.getProductBean().getCategory().contains(PRO_DEVICE_CATEGORY_CODE);
        }
        this.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // The id check discards updates for any device other than this manager's.
                if (TextUtils.equals(mDevId, devId)) {
                    // Reports arrive keyed by numeric dp id. Converting them through this device's
                    // schema lets dealAddUnlockMode match on dp codes such as
                    // unlock_method_create.
                    Map<String, SchemaBean> schemaBeanMap = StandardDpConverter.getSchemaMap(mDevId);
                    Map<String, Object> rawMap = StandardDpConverter.convertIdToCodeMap(dpStr, schemaBeanMap);
                    L.i(TAG, "onDpUpdate dpCode = " + rawMap);
                    dealAddUnlockMode(rawMap);
                }
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                L.i(TAG, "onStatusChanged devId = " + devId + ", online:" + online);
                // A status change of either value ends a pending autoConnect. The listener gets
                // the new online flag, is cleared so it fires only once, and the connect timeout
                // is cancelled.
                if (TextUtils.equals(mDevId, devId)) {
                    if (null != connectListener) {
                        connectListener.onStatusChanged(online);
                        connectListener = null;
                        stopTimer(TIMER_CONNECT);
                    }
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    /**
     * fetchRemoteVoiceUnlock and setRemoteVoiceUnlock share the same lazily built extend manager,
     * so whichever runs first creates it.
     */
    @Override
    public void fetchRemoteVoiceUnlock(IThingResultCallback<Boolean> listener) {
        if (null == iBleExtendManager) {
            iBleExtendManager = new ThingBLEExtendManager(mDevId);
        }
        iBleExtendManager.hasSettingAudioUnlockPassword(listener);
    }

    @Override
    public void setRemoteVoiceUnlock(boolean enable, String password, IThingResultCallback<Boolean> listener) {
        if (null == iBleExtendManager) {
            iBleExtendManager = new ThingBLEExtendManager(mDevId);
        }
        iBleExtendManager.setAudioUnlockPassword(enable, password, listener);
    }

    /**
     * 下发添加开锁方式指令
     *
     * @param dpCode
     */
    private void publishDpUnlockMethodCreate(final String dpCode) {
        // Encodes the pending mOpModeAddRequest, so addUnlockOpModeForMember must store the
        // request, with its encrypted unlock detail, before calling here. A publish failure ends
        // the add at once. Success only means the command was sent; the outcome arrives later as
        // one or more unlock_method_create reports.
        HashMap<String, String> dpMap = new HashMap();
        String lockValue = OpModeUtils.parseAddOpModeToCommand(mOpModeAddRequest);
        dpMap.put(dpCode, lockValue);
        publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                opModeAddOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish add unlockType command success");
            }
        });
    }

    /**
     * Cloud helper for the remote-unlock channel setting; remoteSwitchLock also sends its remote
     * open through it.
     */
    private final BleV2RemoteSwitchBusiness bleV2RemoteSwitchBusiness = new BleV2RemoteSwitchBusiness();

    /**
     * 1.获取远程开锁通道配置
     */
    @Override
    public void fetchRemoteUnlockType(IThingResultCallback<Boolean> listener) {
        // Passes straight to the helper with this device id; neither remote-unlock setting call
        // checks the online state or uses a timer.
        bleV2RemoteSwitchBusiness.fetchRemoteUnlockType(mDevId, listener);
    }

    /**
     * 设置远程开锁通道
     */
    @Override
    public void setRemoteUnlockType(boolean enable, IResultCallback listener) {
        bleV2RemoteSwitchBusiness.setRemoteUnlockType(mDevId, enable, listener);
    }

    /**
     * Cloud helper for every password call in this class, including the uploads made after the
     * lock confirms a create, update or delete.
     */
    private final BleV2PasswordBusiness bleV2PasswordBusiness = new BleV2PasswordBusiness();

    /**
     * 获取密码在线数据
     *
     * @param listener
     */
    @Override
    public void getCustomOnlinePassword(PasswordRequest request, IThingResultCallback<String> listener) {
        // A null request or listener is a programming error and throws. An offline device is a
        // runtime condition and is reported through the listener instead.
        if (null == request) {
            throw new IllegalArgumentException("getCustomOnlinePassword request is null");
        }
        if (null == listener) {
            throw new IllegalArgumentException("getCustomOnlinePassword listener is null");
        }
        L.d(TAG, "getCustomOnlinePassword:" + request.toString());
        if (!isOnline()) {
            L.e(TAG, "getCustomOnlinePassword onError: device is offline");
            listener.onError("10203", "device is offline");
            return;
        }
        // The request object is kept, not copied; requestCreateTempPassword later sets its sn and
        // uploads it. Create, update and delete all share innerTempPasswordBean, so only one
        // online-password operation can be in flight.
        innerTempPasswordBean = request;
        passwordCreateCallback = listener;
        // The 30-second timeout starts before validation, so the time spent in cloud validation
        // counts against it too.
        startTimer(TIMER_PASSWORD_CREATE);

        // The dp value is built before the password is replaced below. The lock therefore receives
        // the command built from the request as passed in, while validation and the later cloud
        // upload see the encrypted password.
        String pwdValue = LockV2Utils.parseTempPasswordBeanToCommand("temporary_password_creat", innerTempPasswordBean);
        // After this the caller's own request object holds the encrypted password, because
        // innerTempPasswordBean refers to the same object.
        String aesPwd = LockUtil.encryptPwd(mDevId, innerTempPasswordBean.getPassword());
        innerTempPasswordBean.setPassword(aesPwd);
        final String finalPwdValue = pwdValue;

        //自定义密码验证规则
        validateCustomPassword(innerTempPasswordBean, new IThingResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "getCustomOnlinePassword validatePassword onError" + errorCode + ", errorMessage:" + errorMessage);
                passcodeCreateOnError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Boolean result) {
                // The dp id is looked up only after validation succeeds. An empty id means the
                // schema has no such dp, and the pending create is failed and cleared instead of
                // publishing under an empty key.
                String dpCode = LockUtil.convertCode2Id(mDevId, "temporary_password_creat");
                if (TextUtils.isEmpty(dpCode)) {
                    passcodeCreateOnError("13003", "dpCode temporary_password_creat is null");
                    return;
                }

                HashMap<String, String> dpMap = new HashMap();
                dpMap.put(dpCode, finalPwdValue);
                L.i(TAG, "getCustomOnlinePassword dpValue:" + finalPwdValue);
                // A successful publish does not complete the call. The callback completes only
                // when the lock reports temporary_password_creat back, or when the timer expires.
                publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "getProCustomOnlinePassword publishDps onError" + code + ", errorMessage:" + error);
                        passcodeCreateOnError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }

    /**
     * pro设备自定义在线密码
     */
    @Override
    public void getProCustomOnlinePassword(PasswordRequest request, IThingResultCallback<String> callback) {
        // Pro and non-pro share this flow; the pro difference is taken inside
        // validateCustomPassword and requestCreateTempPassword through isProDevice().
        this.getCustomOnlinePassword(request, callback);
    }

    /**
     * 删除在线密码
     *
     * @param deleteRequest
     * @param passwordCreateCallback
     */
    @Override
    public void deleteOnlinePassword(OnlinePasswordDeleteRequest deleteRequest, IThingResultCallback<String> passwordCreateCallback) {
        // deleteRequest must be non-null; only the callback is checked before deleteRequest is
        // read.
        if (null == passwordCreateCallback) {
            throw new IllegalArgumentException("deleteOnlinePassword listener is null");
        }
        // The sn must fit in one byte, because sendDeleteTempPasswordCommand writes it as two hex
        // characters and requestDeleteTempPassword reads back exactly two.
        if (deleteRequest.getSn() > 255) {
            throw new IllegalArgumentException("deleteOnlinePassword sn out of bound");
        }

        if (!isOnline()) {
            L.e(TAG, "deleteOnlinePassword onError: device is offline");
            passwordCreateCallback.onError("10203", "device is offline");
            return;
        }

        this.passwordDeleteCallback = passwordCreateCallback;
        startTimer(TIMER_PASSWORD_DELETE);

        // A fresh request carrying only id and sn is stored. requestDeleteTempPassword uses it to
        // match the sn reported by the lock and then to delete the cloud record by id.
        final PasswordRequest passwordRequest = new PasswordRequest();
        passwordRequest.setId(deleteRequest.getPasswordId());
        passwordRequest.setSn(deleteRequest.getSn());
        this.innerTempPasswordBean = passwordRequest;

        // A failed publish ends the delete immediately. Otherwise completion waits for the
        // temporary_password_delete report or the timer.
        sendDeleteTempPasswordCommand(deleteRequest.getSn(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "deleteOnlinePassword sendDeleteTempPasswordCommand onError code:" + code + ", message:" + error);
                passcodeDeleteOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "deleteOnlinePassword publishDps onSuccess");
            }
        });
        return;
    }

    /**
     * pro删除在线密码
     */
    @Override
    public void deleteProOnlinePassword(OnlinePasswordDeleteRequest request, IThingResultCallback<String> callback) {
        this.deleteOnlinePassword(request, callback);
    }

    /**
     * 更新在线密码
     *
     * @param tempPasswordBean
     * @param passwordUpdateCallback
     */
    @Override
    public void updateOnlinePassword(PasswordRequest tempPasswordBean, IThingResultCallback<String> passwordUpdateCallback) {
        // tempPasswordBean is read here, before the checks below, so it must be non-null.
        L.i(TAG, "updateOnlinePassword request:" + tempPasswordBean.toString());
        if (null == passwordUpdateCallback) {
            throw new IllegalArgumentException("updateOnlinePassword listener is null");
        }
        // Accepted sn values are 1 to 255. Above 255 throws, while 0 or a negative value is
        // reported through the callback as error 13002.
        if (tempPasswordBean.getSn() > 255) {
            throw new IllegalArgumentException("updateOnlinePassword sn out of bound");
        }
        if (!isOnline()) {
            L.e(TAG, "updateOnlinePassword onError: device is offline");
            passwordUpdateCallback.onError("10203", "device is offline");
            return;
        }
        if (tempPasswordBean.getSn() <= 0) {
            L.e(TAG, "updateOnlinePassword sn onError: " + tempPasswordBean.getSn());
            passwordUpdateCallback.onError("13002", "updateOnlinePassword sn onError: " + tempPasswordBean.getSn());
            return;
        }
        if (!isOnline()) {
            L.e(TAG, "updateOnlinePassword device is offline");
            passwordUpdateCallback.onError("10203", "device is offline");
            return;
        }
        // Callback, timer and shared request are all set before anything is sent, so a timeout or
        // lock report arriving later finds them in place.
        this.passwordUpdateCallback = passwordUpdateCallback;
        startTimer(TIMER_PASSWORD_UPDATE);
        innerTempPasswordBean = tempPasswordBean;
        // Built from the request before its password is encrypted below, in the same order as
        // getCustomOnlinePassword.
        final String finalPwdValue = LockV2Utils.parseTempPasswordBeanToCommand("temporary_password_modify", innerTempPasswordBean);

        // With an empty password, encryption is skipped and the request keeps its empty value for
        // validation and for the later upload.
        if (!TextUtils.isEmpty(innerTempPasswordBean.getPassword())) {
            String aesPwd = LockUtil.encryptPwd(mDevId, innerTempPasswordBean.getPassword());
            innerTempPasswordBean.setPassword(aesPwd);
        }

        //自定义密码验证规则
        validateCustomPassword(innerTempPasswordBean, new IThingResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "updateOnlinePassword validatePassword onError code:" + errorCode + ", message:" + errorMessage);
                passcodeUpdateOnError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Boolean result) {
                // Same lookup-after-validation order as creation. A missing dp fails and clears
                // the pending update instead of publishing.
                String dpCode = LockUtil.convertCode2Id(mDevId, "temporary_password_modify");
                if (TextUtils.isEmpty(dpCode)) {
                    L.e(TAG, "updateProOnlinePassword dpId is null");
                    passcodeUpdateOnError("13004", "dpId is null");
                    return;
                }
                L.i(TAG, "updateOnlinePassword dpValue:" + finalPwdValue);
                HashMap<String, String> dpMap = new HashMap();
                dpMap.put(dpCode, finalPwdValue);

                // As with creation, only the temporary_password_modify report or the timer
                // completes the callback.
                publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "updateProOnlinePassword publishDps onError code:" + code + ", message:" + error);
                        passcodeUpdateOnError(code, error);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });

            }
        });

    }

    /**
     * 更新pro设备在线密码
     *
     * @param request  item
     * @param callback 结果回调
     */
    @Override
    public void updateProOnlinePassword(PasswordRequest request, IThingResultCallback<String> callback) {
        // Delegates fully; the pro difference is taken later in requestModifyTempPassword.
        this.updateOnlinePassword(request, callback);
    }

    /**
     * 获取单次清除密码列表
     *
     * @param listener 回调
     */
    @Override
    public void getSingleRevokePasswordList(IThingResultCallback<ArrayList<OfflineTempPassword>> listener) {
        // These offline-password queries pass straight to the password helper with this device id.
        // No dp is sent and no timer is used.
        bleV2PasswordBusiness.getSingleRevokePasswordList(mDevId, listener);
    }

    /**
     * 按密码索引，获取单次清除密码
     *
     * @param lockPasswordId 密码索引
     * @param listener       回调
     */
    @Override
    public void getSingleRevokeOfflinePassword(String lockPasswordId, IThingResultCallback<String> listener) {
        bleV2PasswordBusiness.getSingleRevokeOfflinePassword(mDevId, lockPasswordId, listener);
    }

    /**
     * 按密码索引，获取单次清除密码
     *
     * @param request  密码索引
     * @param listener 回调
     */
    @Override
    public void getProSingleRevokeOfflinePassword(OfflinePasswordRevokeRequest request, IThingResultCallback<String> listener) {
        // Only the password id and name of the request are forwarded.
        bleV2PasswordBusiness.getProSingleRevokeOfflinePassword(mDevId, request.getPasswordId(), request.getName(),listener);
    }

    @Override
    public void getOfflinePassword(OfflineTempPasswordType ruleType, long startDate, long endDate, String cycleTime, IThingResultCallback<OfflineTempPassword> listener) {
        // The enum is sent as the string form of its numeric type.
        bleV2PasswordBusiness.getOfflinePassword(mDevId, String.valueOf(ruleType.getType()), startDate, endDate, cycleTime, listener);
    }

    /**
     * pro获取远程开锁离线密码
     *
     * @param ruleType 密码类型
     * @param callback 结果回调
     */
    @Override
    public void getProOfflinePassword(OfflineTempPasswordType ruleType, long startDate, long endDate, String cycleTime, IThingResultCallback<OfflineTempPassword> callback) {
        bleV2PasswordBusiness.getProOfflinePassword(mDevId, String.valueOf(ruleType.getType()), startDate, endDate, cycleTime, callback);
    }

    @Override
    public void getOfflinePasswordList(OfflineTempPasswordType ruleType, int start, int limits_id, OfflineTempPasswordStatus status, IThingResultCallback<ArrayList<OfflineTempPasswordItem>> listener) {
        bleV2PasswordBusiness.getOfflinePasswordList(mDevId, ruleType, start, limits_id, status, listener);
    }

    @Override
    public void getLockDynamicPassword(IThingResultCallback<DynamicPasswordBean> listener) {
        bleV2PasswordBusiness.getLockDynamicPassword(mDevId, listener);
    }

    /**
     * @param hasPublishDps true为开门，false为关门
     */
    @Override
    public void remoteSwitchLock(boolean hasPublishDps, IResultCallback unLockListener) {
        // Each direction has its own callback and timer, so an unlock and a lock can be pending at
        // the same time. The lock_motor_state report completes them: true completes an unlock, and
        // any other value completes a lock.
        if (hasPublishDps) {
            this.remoteUnLockCallback = unLockListener;
            startTimer(TIMER_REMOTE_UNLOCK);
        } else {
            this.remoteLockCallback = unLockListener;
            startTimer(TIMER_REMOTE_LOCK);
        }

        // Closing is a plain dp publish with the manual-lock payload, the same one bleManualLock
        // sends.
        if (!hasPublishDps) {
            publishDps(DPDataUtils.getManualLockData(mDevId), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    remoteLockOnError(code, error);
                }

                @Override
                public void onSuccess() {
                }
            });
        } else {
            // Opening requires the schema to contain a dp with code remote_no_dp_key. That dp is
            // used only as a capability check; the open request itself is sent through the cloud
            // helper, not published here.
            Map<String, SchemaBean> schemaBeanMap = StandardDpConverter.getSchemaMap(mDevId);
            if (null != schemaBeanMap) {
                for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
                    SchemaBean schemaBean = entry.getValue();
                    if (schemaBean.code.equals("remote_no_dp_key")) {
                        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                        if (deviceBean == null) {
                            remoteUnLockOnError("13003", "deviceBean is null");
                            return;
                        }
                        // The loop returns on the first matching entry whatever the outcome, so
                        // the 13004 error below is reached only when no schema entry has that
                        // code.
                        if (deviceBean.isOnline()) {
                            if (isProDevice()) {
                                bleV2RemoteSwitchBusiness.remoteProSwitchLock(mDevId, new IResultCallback() {
                                    @Override
                                    public void onError(String s, String s1) {
                                        remoteUnLockOnError(s, s1);
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            } else {
                                bleV2RemoteSwitchBusiness.remoteSwitchLock(mDevId, new IResultCallback() {
                                    @Override
                                    public void onError(String s, String s1) {
                                        remoteUnLockOnError(s, s1);
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                            }
                        } else {
                            remoteUnLockOnError("10203", "device is offline");
                        }
                        return;
                    }
                }
                remoteUnLockOnError("13004", "device is not remote_no_dp_key dp");
            } else {
                // A missing schema is reported with the same offline error as an offline device.
                remoteUnLockOnError("10203", "device is offline");
            }

        }
    }

    /**
     * 添加开锁模式
     *
     * @param opModeAddRequest
     * @param opModeAddCallback
     */
    @Override
    public void addUnlockOpModeForMember(OpModeRequest opModeAddRequest, IThingResultCallback<AddOpmodeResult> opModeAddCallback) {
        // lockUserId 0, a missing unlock_method_create dp and an offline device are all rejected
        // through the callback before any shared state is stored. Only after these checks are the
        // request, callback and timer set.
        if (null == opModeAddRequest) {
            throw new IllegalArgumentException("addUnlockOpModeForMember opModeAddRequest is null");
        }
        if (null == opModeAddCallback) {
            throw new IllegalArgumentException("addUnlockOpModeForMember listener is null");
        }
        if (opModeAddRequest.getLockUserId() == 0) {
            opModeAddCallback.onError("13002", "lockUserId == 0");
            return;
        }
        String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_create");
        if (TextUtils.isEmpty(dpCode)) {
            opModeAddCallback.onError("13004", "unlock_method_createis not");
            return;
        }
        boolean isOnline = isOnline();
        if (!isOnline) {
            L.e(TAG, "addUnlockOpModeForMember device is offline");
            opModeAddCallback.onError("10203", "device is offline");
            return;
        }
        mOpModeAddRequest = opModeAddRequest;
        this.opModeAddCallback = opModeAddCallback;
        // Uses the 60-second overload instead of the default 30 seconds; several stage reports may
        // arrive before the final stage 255.
        startTimer(TIMER_OPMODE_ADD, 60);

        // Flag 1 makes dealLockResponse call addHijackingConfig once the lock reports success. For
        // other attribute values the flag is left unchanged here.
        if (mOpModeAddRequest.getUnlockAttr() == 1) {
            requestHijackFlag = 1;
        }

        // The encrypted password is stored in unlockDetail, which the command encoder receives
        // with the request; the plain password field is left as it is.
        if (!TextUtils.isEmpty(opModeAddRequest.getPassword())) {
            String aesPwd = LockUtil.encryptPwd(mDevId, opModeAddRequest.getPassword());
            mOpModeAddRequest.setUnlockDetail(aesPwd);
        }

        publishDpUnlockMethodCreate(dpCode);
    }

    /**
     * pro添加开锁模式
     *
     * @param opModeAddRequest  指令request
     * @param opModeAddCallback 结果回调
     */
    @Override
    public void addProUnlockOpModeForMember(OpModeRequest opModeAddRequest, IThingResultCallback<AddOpmodeResult> opModeAddCallback) {
        this.addUnlockOpModeForMember(opModeAddRequest, opModeAddCallback);
    }

    private final BleV2MemberBusiness bleV2MemberBusiness = new BleV2MemberBusiness();

    /**
     * 获取当前成员详情
     *
     * @param listener 回调
     */
    @Override
    public void getCurrentMemberDetail(IThingResultCallback<BLELockUser> listener) {
        // Member detail queries go straight to the member helper for this device; no dp is
        // involved.
        bleV2MemberBusiness.getCurrentMemberDetail(mDevId, listener);
    }

    /**
     * 获取pro锁当前成员详情
     *
     * @param listener 回调
     */
    @Override
    public void getProCurrentMemberDetail(IThingResultCallback<BLELockUserV3> listener) {
        bleV2MemberBusiness.getProCurrentMemberDetail(mDevId, listener);
    }

    @Override
    public void getProLockMemberList(IThingResultCallback<ArrayList<MemberInfoBean>> listener) {
        // Runs two cloud steps in sequence. The current member detail supplies allOpenDps, which
        // then filters the member list request. An error from the first step is passed on and the
        // second step is not run.
        bleV2MemberBusiness.getProCurrentMemberDetail(mDevId, new IThingResultCallback<BLELockUserV3>() {
            @Override
            public void onError(String s, String s1) {
                if (listener != null) {
                    listener.onError(s, s1);
                }
            }

            @Override
            public void onSuccess(BLELockUserV3 bleLockUserV3) {
                String allOpenDps = bleLockUserV3.allOpenDps;
                // For example, if the schema has unlock-type dps with ids 12 and 15, convertUser
                // yields "12,15" for the member list filter.
                if (TextUtils.isEmpty(allOpenDps)) {
                    //为空时从 schema 中取开锁类 dp id
                    allOpenDps = convertUser();
                }
                bleV2MemberBusiness.getMemberList(mDevId, allOpenDps, listener);
            }
        });

    }

    @Override
    public void updateProLockMemberInfo(MemberWrapperBean memberBean, IResultCallback listener) {
        // Member info edits go to the home member service; the lock is not contacted.
        ThingHomeSdk.getMemberInstance().updateMember(memberBean, listener);
    }

    @Override
    public void getProPasswordList(List<ProPasswordListTypeEnum> types, IThingResultCallback<ArrayList<ProTempPasswordItem>> listener) {
        // A null list defaults to the two temporary-password types shown. An empty list is passed
        // on as an empty array.
        if (types == null) {
            //自定义默认值
            types = new ArrayList<>();
            types.add(ProPasswordListTypeEnum.LOCK_TEMP_PWD);
            types.add(ProPasswordListTypeEnum.LOCK_OFFLINE_TEMP_PWD);
        }

        List<String> passwordTypes = new ArrayList<>();
        for (ProPasswordListTypeEnum type : types) {
            passwordTypes.add(type.getType());
        }
        // Each enum is reduced to its type string before the cloud call.
        String[] typeString = passwordTypes.toArray(new String[0]);
        bleV2PasswordBusiness.getProPasswordList(mDevId, typeString, listener);
    }

    /**
     * 远程删除指定的开锁模式
     *
     * @param opModeDetailBean
     * @param removeOpModeCallback
     */
    @Override
    public void removeUnlockOpModeForMember(OpModeRemoveRequest opModeDetailBean, IThingResultCallback<Boolean> removeOpModeCallback) {
        if (null == opModeDetailBean) {
            throw new IllegalArgumentException("removeUnlockOpModeForMember opModeDetailBean is null");
        }
        if (null == removeOpModeCallback) {
            throw new IllegalArgumentException("removeUnlockOpModeForMember listener is null");
        }
        // The loop body runs once. Every branch ends in break, which serves as an early exit after
        // an error is reported.
        do {
            if (TextUtils.isEmpty(opModeDetailBean.getUnlockId())) {
                removeOpModeCallback.onError("13004", "UnlockId is not");
                break;
            }
            String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_delete");
            if (TextUtils.isEmpty(dpCode)) {
                removeOpModeCallback.onError("13004", "dp unlock_method_delete is not");
                break;
            }
            boolean isOnline = isOnline();
            if (!isOnline) {
                L.e(TAG, "removeUnlockOpModeForMember device is offline");
                removeOpModeCallback.onError("10203", "device is offline");
                break;
            }
            // Stored before publishing so that the unlock_method_delete report can find the
            // opModeId to remove from the cloud.
            removeUnlockMode = opModeDetailBean;
            this.removeOpModeCallback = removeOpModeCallback;
            startTimer(TIMER_OPMODE_REMOVE);

            int lockUserId = removeUnlockMode.getLockUserId();
            int userType = removeUnlockMode.getUserType();
            String unlockId = removeUnlockMode.getUnlockId();
            // The command is built from the lock-side user id, the user type and the unlockId
            // recorded when the method was added.
            String dpValue = OpModeUtils.parseRemoveOpModeToCommand(mDevId, lockUserId, userType, unlockId);

            HashMap<String, String> dpMap = new HashMap();
            dpMap.put(dpCode, dpValue);
            publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    opModeRemoveOnError(code, error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publish delete unlockType command success");
                }
            });
            break;
        } while (true);
    }

    @Override
    public void removeProUnlockOpModeForMember(OpModeRemoveRequest opModeDetailBean, IThingResultCallback<Boolean> removeOpModeCallback) {
        this.removeUnlockOpModeForMember(opModeDetailBean, removeOpModeCallback);
    }

    /**
     * 移除成员
     *
     * @param memberBean
     * @param removeMemberCallback
     */
    @Override
    public void removeProLockMember(MemberInfoBean memberBean, IResultCallback removeMemberCallback) {
        if (null == removeMemberCallback) {
            throw new IllegalArgumentException("modifyUnlockOpModeForMember listener is null");
        }
        // Single pass, as in removeUnlockOpModeForMember. Member removal also uses the
        // unlock_method_delete dp; dealLockResponse tells the two apart by a reported typeCode of
        // 0.
        do {
            String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_delete");
            if (TextUtils.isEmpty(dpCode)) {
                removeMemberCallback.onError("13004", "dp unlock_method_modify is not");
                break;
            }
            boolean isOnline = isOnline();
            if (!isOnline) {
                L.e(TAG, "removeProLockMember device is offline");
                removeMemberCallback.onError("10203", "device is offline");
                break;
            }
            // memberBean must be non-null, because it is read right below without a check.
            removeMemberInfoBean = memberBean;
            this.removeMemberCallback = removeMemberCallback;
            startTimer(TIMER_MEMBER_REMOVE);

            int lockUserId = removeMemberInfoBean.getLockUserId();
            int userType = removeMemberInfoBean.getUserType();
            String dpValue = OpModeUtils.parseRemoveMemberToCommand(lockUserId, userType);

            HashMap<String, String> dpMap = new HashMap();
            dpMap.put(dpCode, dpValue);
            publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    onRemoveMemberOnError(code, error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publish update member time command success");
                }
            });
            break;
        } while (true);
    }

    @Override
    public void createProLockMember(MemberWrapperBean memberBean, IThingDataCallback<MemberBean> listener) {
        // Adding a member goes straight to the home member service; no dp is sent.
        ThingHomeSdk.getMemberInstance().addMember(memberBean, listener);
    }

    @Override
    public void updateProLockMemberTime(MemberInfoBean memberBean, IThingResultCallback<Boolean> upDateMemberCallback) {
        if (null == upDateMemberCallback) {
            throw new IllegalArgumentException("modifyUnlockOpModeForMember listener is null");
        }
        do {
            // Member schedule changes share the unlock_method_modify dp with op-mode updates. A
            // lock report with typeCode 0 selects the member branch in dealLockResponse.
            String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_modify");
            if (TextUtils.isEmpty(dpCode)) {
                upDateMemberCallback.onError("13004", "dp unlock_method_modify is not");
                break;
            }
            boolean isOnline = isOnline();
            if (!isOnline) {
                L.e(TAG, "updateProLockMemberTime device is offline");
                upDateMemberCallback.onError("10203", "device is offline");
                break;
            }
            upDateMemberInfoBean = memberBean;
            this.upDateMemberCallback = upDateMemberCallback;
            startTimer(TIMER_MEMBER_UPDATE);

            int lockUserId = upDateMemberInfoBean.getLockUserId();
            int userType = upDateMemberInfoBean.getUserType();
            // The command carries the new time schedule. The cloud schedule is updated only after
            // the lock confirms with status 0xFF.
            String dpValue = OpModeUtils.parseUpdateMemberTimeToCommand(lockUserId, userType, upDateMemberInfoBean.getTimeScheduleInfo());

            HashMap<String, String> dpMap = new HashMap();
            dpMap.put(dpCode, dpValue);
            publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    onUpdateMemberTimeOnError(code, error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publish update member time command success");
                }
            });
            break;
        } while (true);
    }

    /**
     * 修改开锁模式
     *
     * @param updateOpModeRequest
     * @param upDateOpModeCallback
     */
    @Override
    public void modifyUnlockOpModeForMember(OpModeRequest updateOpModeRequest, IThingResultCallback<Boolean> upDateOpModeCallback) {
        if (null == updateOpModeRequest) {
            throw new IllegalArgumentException("modifyUnlockOpModeForMember opModeUpdateRequest is null");
        }
        if (null == upDateOpModeCallback) {
            throw new IllegalArgumentException("modifyUnlockOpModeForMember listener is null");
        }
        // do-while(false) gives a single pass in which break skips the rest after an error.
        do {
            String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_modify");
            if (TextUtils.isEmpty(dpCode)) {
                upDateOpModeCallback.onError("13004", "dp unlock_method_modify is not");
                break;
            }
            if (TextUtils.isEmpty(updateOpModeRequest.getUnlockId())) {
                upDateOpModeCallback.onError("13004", "UnlockId is not");
                break;
            }
            boolean isOnline = isOnline();
            if (!isOnline) {
                L.e(TAG, "modifyUnlockOpModeForMember device is offline");
                upDateOpModeCallback.onError("10203", "device is offline");
                break;
            }
            // Stored before anything is sent, so both the cloud-only branch and the lock-report
            // branch below complete through the same helpers.
            this.upDateOpModeCallback = upDateOpModeCallback;
            this.updateOpModeRequest = updateOpModeRequest;
            startTimer(TIMER_OPMODE_UPDATE);

            // unlockId has the form type-sn, as built in dealLockResponse. For example, "12-05"
            // yields "12", which is converted back to its dp code to decide whether this is a
            // password method.
            String umTypeCode = updateOpModeRequest.getUnlockId().split("-")[0];
            String umCode = LockUtil.convertId2Code(mDevId, umTypeCode);
            String dpValue = "";

            // Non-password methods, and password methods with no new password, send no lock
            // command. The hijack setting and the name are updated in the cloud only, and the
            // timer started above is cancelled by opModeUpdateOnSuccess or opModeUpdateOnError.
            if (!TextUtils.equals(umCode, "unlock_password") || TextUtils.isEmpty(updateOpModeRequest.getPassword())) {
                // Here the hijack setting is changed at once, passing the type part as umCode and
                // with no callback, independently of whether the rename below succeeds.
                if (updateOpModeRequest.getUnlockAttr() != 1) {
                    removeHijackingConfig(umTypeCode, updateOpModeRequest.getUnlockId(), null);
                } else if (updateOpModeRequest.getUnlockAttr() == 1) {
                    addHijackingConfig(umTypeCode, updateOpModeRequest.getUnlockId(), null);
                }
                bleV2OpModeBusiness.modifyUnlockOpModeForMember(mDevId, updateOpModeRequest.getUserId(), updateOpModeRequest.getUnlockName(),
                        updateOpModeRequest.getOpModeId(), new IThingResultCallback<Boolean>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                opModeUpdateOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                opModeUpdateOnSuccess(isSuccess);
                            }
                        });
                break;
            } else {
                // For a changed password the hijack change is deferred, and the flag tells
                // dealLockResponse to apply it after the lock confirms. Unlike adding, an
                // attribute other than 1 sets the flag to -1, which removes hijacking.
                if (updateOpModeRequest.getUnlockAttr() != 1) {
                    requestHijackFlag = -1;
                } else if (updateOpModeRequest.getUnlockAttr() == 1) {
                    requestHijackFlag = 1;
                }

                // Must run before parseUpdateOpModeToCommand, so the encoded request already
                // carries the encrypted detail.
                if (!TextUtils.isEmpty(updateOpModeRequest.getPassword())) {
                    String aesPwd = LockUtil.encryptPwd(mDevId, updateOpModeRequest.getPassword());
                    updateOpModeRequest.setUnlockDetail(aesPwd);
                }
                dpValue = OpModeUtils.parseUpdateOpModeToCommand(updateOpModeRequest);

                HashMap<String, String> dpMap = new HashMap();
                dpMap.put(dpCode, dpValue);
                publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        opModeUpdateOnError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "publish update password command success");
                    }
                });
            }
        } while (false);
    }

    @Override
    public void modifyProUnlockOpModeForMember(OpModeRequest updateOpModeRequest, IThingResultCallback<Boolean> upDateOpModeCallback) {
        this.modifyUnlockOpModeForMember(updateOpModeRequest, upDateOpModeCallback);
    }

    /**
     * 获取正在激活的开锁模式ID
     *
     * @param listener 回调
     */
    @Override
    public void getProBoundUnlockOpModeList(String unlockCode, IThingResultCallback<MemberInfoBean> listener) {
        // Op-mode queries and allocation pass straight to the op-mode helper with this device id;
        // no dp or timer is involved.
        bleV2OpModeBusiness.getProBoundUnlockOpModeList(mDevId, unlockCode, listener);
    }

    /**
     * 获取未激活的开锁模式id列表
     *
     * @param listener 回调
     */
    @Override
    public void getProUnboundUnlockOpModeList(IThingResultCallback<ArrayList<AllocOpModeBean>> listener) {
        bleV2OpModeBusiness.getProUnboundUnlockOpModeList(mDevId, listener);
    }

    @Override
    public void getProUnlockOpModeDetail(long opModeId, IThingResultCallback<OpModeDetailBean> callback) {
        bleV2OpModeBusiness.getProUnlockOpModeData(mDevId, opModeId, callback);
    }

    @Override
    public void isProNeedAllocUnlockOpMode(IThingResultCallback<Boolean> listener) {
        bleV2OpModeBusiness.isProNeedAllocUnlockOpMode(mDevId, listener);
    }

    /**
     * pro设备分配开锁模式
     *
     * @param unlockId 需要分配的ID
     * @param userIds  需要分配的用户，可以多个
     * @param listener 回调
     */
    @Override
    public void allocProUnlockOpMode(String unlockId, List<String> userIds, IThingResultCallback<Boolean> listener) {
        // userIds is sent as a JSON array string; for example, ids "a" and "b" become ["a","b"].
        bleV2OpModeBusiness.allocProUnlockOpMode(mDevId, unlockId, JSON.toJSONString(userIds), listener);
    }

    /**
     * 取消添加指纹
     *
     * @param typeCode         开锁方式
     * @param stage            阶段
     * @param cancelOpModeCallback 回调
     */
    @Override
    public void cancelUnlockOpModeForFinger(int typeCode, int stage, IResultCallback cancelOpModeCallback) {
        // No online check is made. The cancel goes out on the unlock_method_create dp and
        // completes when the lock reports stage 254, which also fails any pending add.
        if (null == cancelOpModeCallback) {
            throw new IllegalArgumentException("cancelUnlockOpMode iResultCallback is null");
        }
        String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_create");
        if (TextUtils.isEmpty(dpCode)) {
            cancelOpModeCallback.onError("13004", "dp unlock_method_create is null");
            return;
        }
        this.cancelOpModeCallback = cancelOpModeCallback;
        startTimer(TIMER_OPMODE_CANCEL);

        String dpValue = OpModeUtils.parseCancelOpModeToCommand(typeCode, stage);
        HashMap<String, String> dpMap = new HashMap();
        dpMap.put(dpCode, dpValue);
        publishDps(JSON.toJSONString(dpMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                opModeCancelOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish cancel fingerprint command success");
            }
        });
    }

    /**
     * 手动关锁
     */
    @Override
    public void bleManualLock(IResultCallback unLockListener) {
        // unLockListener is used without a null check, including for the offline error, so it must
        // be non-null.
        L.d(TAG, "bleManualLock");
        boolean isOnline = isOnline();
        if (!isOnline) {
            unLockListener.onError("10203", "device is offline");
            return;
        }
        // Completion comes from a lock_motor_state report with any value other than true; the same
        // report also completes a pending remote lock.
        this.manualListener = unLockListener;
        startTimer(TIMER_MANUAL);
        publishDps(DPDataUtils.getManualLockData(mDevId), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "bleManualLock publishDps onError errorCode:" + code + ", errorMessage:" + error);
                manualOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "bleManualLock publishDps onSuccess");
            }
        });
    }

    /**
     * 手动关锁监听
     */
    private IResultCallback manualListener;

    /**
     * 开锁
     */
    @Override
    public void bleUnlock(final Integer lockUserId, IResultCallback unLockListener) {
        L.d(TAG, "bleUnlock lockUserId:" + lockUserId);
        // lockUserId must be non-null and at most two characters long in decimal: 99 passes, while
        // 100 throws. unLockListener must be non-null for the same reason as in bleManualLock.
        if (null == lockUserId) {
            throw new IllegalArgumentException("lockUserId is null");
        }
        String lockUserStr = String.valueOf(lockUserId);
        if (lockUserStr.length() > 2) {
            throw new IllegalArgumentException("Illegal lockUserId");
        }
        boolean isOnline = isOnline();
        if (!isOnline) {
            unLockListener.onError("10203", "device is offline");
            return;
        }
        this.unLockListener = unLockListener;
        startTimer(TIMER_UNLOCK);

        // Pro locks need the synced batch data to build the unlock payload. A cached
        // mSyncBatchBean is used when present; otherwise the data is fetched, cached and then
        // used, and a fetch error fails the unlock.
        if (isProDevice()) {
            if (null != mSyncBatchBean) {
                publishDps(DPDataUtils.getProUnlockData(mDevId, mSyncBatchBean, lockUserId), new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMsg) {
                        L.e(TAG, "bleUnlock pro publishDps onError errorCode:" + code + ", errorMessage:" + errorMsg);
                        unLockOnError(code, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "bleUnlock pro publishDps onSuccess");
                    }
                });
            } else {
                L.w(TAG, "bleUnlock pro mSyncBatchBean is null");
                getSyncBatchData(new IThingResultCallback<SyncBatchBean>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "bleUnlock pro getSyncBatchData onError errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                        unLockOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(SyncBatchBean bean) {
                        // Cached so that later unlocks skip the fetch; publishSyncBatchData
                        // refreshes the same field.
                        mSyncBatchBean = bean;
                        publishDps(DPDataUtils.getProUnlockData(mDevId, bean, lockUserId), new IResultCallback() {
                            @Override
                            public void onError(String code, String errorMsg) {
                                L.e(TAG, "bleUnlock pro publishDps onError errorCode:" + code + ", errorMessage:" + errorMsg);
                                unLockOnError(code, errorMsg);
                            }

                            @Override
                            public void onSuccess() {
                                L.i(TAG, "bleUnlock pro publishDps onSuccess");
                            }
                        });
                    }
                });

            }
        } else {
            // The non-pro payload is built only from the device and the user id.
            publishDps(DPDataUtils.getUnlockData(mDevId, lockUserId), new IResultCallback() {
                @Override
                public void onError(String code, String errorMsg) {
                    L.e(TAG, "bleUnlock publishDps onError errorCode:" + code + ", errorMessage:" + errorMsg);
                    unLockOnError(code, errorMsg);
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "bleUnlock publishDps onSuccess");
                }
            });
        }
    }

    /**
     * 同步数据
     *
     * @param list
     * @param listener
     */
    @Override
    public void syncData(List<String> list, IResultCallback listener) {
        // The cloud decides whether an instruction must be sent; only a result with distributed
        // true is published to the lock. When the result is null or not distributed, nothing is
        // published and listener receives no call.
        bleV2OpModeBusiness.syncData(mDevId, list, new IThingResultCallback<SyncData>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.w(TAG, "syncData onFailure");
                if (null != listener) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(SyncData result) {
                L.d(TAG, "syncData success: " + result);
                if (null != result) {
                    if (result.distributed) {
                        // Builds a one-entry JSON object by hand; for example, dpId 20 and ins
                        // "abc" give {"20":"abc"}.
                        publishDps("{" + "\"" + result.dpId + "\":\"" + result.ins + "\"}", new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.e(TAG, "syncData onError: " + code);
                                if (null != listener) {
                                    listener.onError(code, error);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                L.d(TAG, "syncData onSuccess");
                                if (null != listener) {
                                    listener.onSuccess();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private final BleV2RecordBusiness bleV2RecordBusiness = new BleV2RecordBusiness();

    /**
     * 获取开关门记录列表
     *
     * @param start    偏移量
     * @param pageSize 每页请求的数量
     * @param listener 回调
     */
    @Override
    public void getUnlockRecordList(int start, int pageSize, IThingResultCallback<Record> listener) {
        // Record queries filter by dp id, so the unlock-type dp codes are first converted through
        // this device's schema.
        List<String> lockDpCodes = LockUtil.convertDpCodes2Ids(mDevId, TypeUtils.unlockTypes);
        bleV2RecordBusiness.getUnlockRecordList(mDevId, lockDpCodes, start, pageSize, listener);
    }

    @Override
    public void getProUnlockRecordList(RecordRequest request, IThingResultCallback<ProRecord> callback) {
        bleV2RecordBusiness.getProUnlockRecordList(mDevId, request, callback);
    }

    /**
     * 获取锁的报警记录
     *
     * @param start    偏移量
     * @param pageSize 每页大小
     * @param listener 回调
     */
    @Override
    public void getAlarmRecordList(final int start, final int pageSize, final IThingResultCallback<Record> listener) {
        // Alarm records cover both the alarm_lock and the doorbell dps, converted to ids the same
        // way.
        List<String> dpCodes = new ArrayList<>();
        dpCodes.add("alarm_lock");
        dpCodes.add("doorbell");
        final List<String> dpIds = LockUtil.convertDpCodes2Ids(mDevId, dpCodes);
        bleV2RecordBusiness.getAlarmList(mDevId, dpIds, start, pageSize, listener);
    }

    /**
     * 获取锁的劫持记录
     *
     * @param start    偏移量
     * @param pageSize 每页大小
     * @param listener 回调
     */
    @Override
    public void getHijackRecords(final int start, final int pageSize, final IThingResultCallback<Record> listener) {
        List<String> dpCodes = new ArrayList<>();
        dpCodes.add("hijack");
        List<String> dpIds = LockUtil.convertDpCodes2Ids(mDevId, dpCodes);
        bleV2RecordBusiness.getHijackRecords(mDevId, dpIds, start, pageSize, listener);
    }

    /**
     * 下发删除在线密码dp
     *
     * @param sn dp列表索引
     */
    private void sendDeleteTempPasswordCommand(int sn, IResultCallback iResultCallback) {
        HashMap<String, String> dpMap = new HashMap();
        // sn is written as lowercase hex padded to two characters: 5 gives "05" and 200 gives
        // "c8". Values above 255 would give three characters, which is why the public delete and
        // update methods reject them.
        String value = Integer.toHexString(sn);
        if (value.length() == 1) {
            value = "0" + value;
        }
        dpMap.put(LockUtil.convertCode2Id(mDevId, "temporary_password_delete"), value);

        // A null callback is replaced by one that only logs; requestCreateTempPassword relies on
        // this for its rollback delete.
        if (null == iResultCallback) {
            iResultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "sendDeleteTempPasswordCommand onError code:" + code + ", error:" + error);
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "sendDeleteTempPasswordCommand onSuccess");
                }
            };
        }
        publishDps(JSON.toJSONString(dpMap), iResultCallback);
    }

    /**
     * 同步dp数据密钥数据发布
     */
    @Override
    public void publishSyncBatchData() {
        L.d(TAG, "onSyncBatchData");
        // On a successful fetch the cached mSyncBatchBean is refreshed even while offline, but the
        // lock is written only while online. Errors are only logged.
        getSyncBatchData(new IThingResultCallback<SyncBatchBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "onSyncBatchData onError errorCode:" + errorCode + ", error:" + errorMessage);
            }

            @Override
            public void onSuccess(SyncBatchBean syncBatchBean) {
                mSyncBatchBean = syncBatchBean;
                if (ThingBleLockV2Manager.this.isOnline()) {
                    publishSyncData(syncBatchBean);
                }
            }
        });
    }

    /**
     * 获取同步数据
     *
     * @param listener 回调
     */
    @Override
    public void getSyncBatchData(IThingResultCallback<SyncBatchBean> listener) {
        // Shared fetch used by publishSyncBatchData and by bleUnlock when no batch data is cached.
        bleV2PasswordBusiness.getSyncBatchData(mDevId, listener);
    }

    /**
     * 刷新锁随机数
     *
     * @param syncBatchBean 同步数据
     */
    private void publishSyncData(SyncBatchBean syncBatchBean) {
        // Makes up to three independent dp publishes, each converted from code to id through the
        // schema. A failure is only logged and does not stop the others. activeTime and lockRandom
        // must be non-null, because they are read without checks.
        L.d(TAG, "publishSyncData syncBatchBean:" + syncBatchBean);

        //设备同步时间
        if (syncBatchBean.activeTime.distributed) {
            HashMap<String, Object> codeMap = new HashMap<>();
            codeMap.put("password_offline_time", syncBatchBean.activeTime.ins);
            String value = StandardDpConverter.convertCodeToIdString(codeMap, StandardDpConverter.getSchemaMap(mDevId));
            publishDps(value, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "publishSyncData activeTimeDis onError code: " + code + ", error:" + error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publishSyncData activeTimeDis onSuccess");
                }
            });
        }

        //锁记录
        if (!TextUtils.isEmpty(syncBatchBean.lockRecord)) {
            HashMap<String, Object> codeMap = new HashMap<>();
            codeMap.put("record", syncBatchBean.lockRecord);
            String value = StandardDpConverter.convertCodeToIdString(codeMap, StandardDpConverter.getSchemaMap(mDevId));
            publishDps(value, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "publishSyncData lockRecord onError code: " + code + ", error:" + error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publishSyncData lockRecord onSuccess");
                }
            });
        }

        //锁随机数
        if (syncBatchBean.lockRandom.distributed) {
            HashMap<String, Object> codeMap = new HashMap<>();
            // The check code is a concatenation in fixed order: a literal prefix, devUnlockId, a
            // run of eighteen zero characters, the same literal again, then ins.
            codeMap.put("check_code_set", "ffff" + syncBatchBean.lockRandom.devUnlockId + "000000000000000000" + "ffff" + syncBatchBean.lockRandom.ins);
            String value = StandardDpConverter.convertCodeToIdString(codeMap, StandardDpConverter.getSchemaMap(mDevId));
            publishDps(value, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "publishSyncData lockRandom onError code: " + code + ", error:" + error);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "publishSyncData lockRandom onSuccess");
                }
            });
        }
    }

    /**
     * 同步单个数据项
     *
     * @param status
     */
    private void syncData(String status) {
        // Single-item form of syncData whose outcome is ignored.
        List<String> l = new ArrayList<>();
        l.add(status);
        syncData(l, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 校验自定义密码
     *
     * @param request  密码请求
     * @param listener 回调
     */
    @Override
    public void validateCustomPassword(PasswordRequest request, IThingResultCallback<Boolean> listener) {
        // Pro validation returns a JSON object. valid true maps to success; otherwise the returned
        // errorCode text becomes the message of error 13001, so {"valid":false,"errorCode":"x"}
        // gives onError("13001", "x").
        if (isProDevice()) {
            bleV2PasswordBusiness.validateProPassword(mDevId, request, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (null != listener) {
                        listener.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    L.i(TAG, "validateProPassword:" + result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getBooleanValue("valid")) {
                        if (null != listener) {
                            listener.onSuccess(Boolean.TRUE);
                        }
                    } else {
                        String errorCode = jsonObject.getString("errorCode");
                        L.e(TAG, "validatePassword onSuccess is:false, errorCode:" + errorCode);
                        if (null != listener) {
                            listener.onError("13001", errorCode);
                        }
                    }
                }
            });
            return;
        }
        // Non-pro validation returns a plain string; only exactly "true" counts as success, and
        // anything else becomes error 13001.
        bleV2PasswordBusiness.validatePassword(mDevId, request, new IThingResultCallback<String>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != listener) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                L.i(TAG, "validatePassword:" + result);
                if (result.equals("true")) {
                    if (null != listener) {
                        listener.onSuccess(Boolean.TRUE);
                    }
                } else {
                    L.e(TAG, "validatePassword onSuccess is:false");
                    if (null != listener) {
                        listener.onError("13001", "validatePassword is false");
                    }
                }
            }
        });
    }

    @Override
    public void validateProCustomPassword(PasswordRequest request, IThingResultCallback<Boolean> listener) {
        this.validateCustomPassword(request, listener);
    }

    /**
     * 校验密码是否成功
     *
     * @param pwd 密码
     * @param listener 回调
     */
    @Override
    public void validateOpModePassword(String pwd, final IThingResultCallback<String> listener) {
        // An empty or null password is rejected locally. Otherwise only the encrypted password is
        // sent, and the raw result string is passed through unchanged.
        if (TextUtils.isEmpty(pwd)) {
            if (null != listener) {
                listener.onError("13001", "password is null");
            }
            return;
        }
        String aesPwd = LockUtil.encryptPwd(mDevId, pwd);
        bleV2OpModeBusiness.validatePassword(mDevId, aesPwd, new IThingResultCallback<String>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != listener) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != listener) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    private final BleV2OpModeBusiness bleV2OpModeBusiness = new BleV2OpModeBusiness();

    /**
     * 添加劫持模式配置
     *
     * @param umCode 管理方式code
     * @param umId 权限id
     * @param listener 回调
     */
    @Override
    public void addHijackingConfig(String umCode, String umId, IThingResultCallback<Boolean> listener) {
        // Any call here clears requestHijackFlag, so a deferred hijack change is applied at most
        // once by dealLockResponse.
        requestHijackFlag = 0;
        bleV2OpModeBusiness.addHijackingConfig(mDevId, umCode, umId, listener);
    }

    /**
     * 移除劫持模式配置
     *
     * @param umCode 管理方式code
     * @param umId 权限id
     * @param listener 回调
     */
    @Override
    public void removeHijackingConfig(String umCode, String umId, IThingResultCallback<Boolean> listener) {
        // Clears the flag for the same reason as addHijackingConfig.
        requestHijackFlag = 0;
        bleV2OpModeBusiness.removeHijackingConfig(mDevId, umCode, umId, listener);
    }

    /**
     * 处理设备上报的dp
     *
     * @param data data
     */
    private void dealAddUnlockMode(Map<String, Object> data) {
        // Each reported code is handled on its own. Codes other than those listed are ignored, and
        // for the string-valued codes a value of another type is skipped.
        for (String code : data.keySet()) {
            Object valueObject = data.get(code);
            if (TextUtils.equals(code, "temporary_password_creat")) {
                if (valueObject instanceof String) {
                    requestCreateTempPassword((String) valueObject);
                }
            } else if (TextUtils.equals(code, "temporary_password_delete")) {
                if (valueObject instanceof String) {
                    requestDeleteTempPassword((String) valueObject);
                }
            } else if (TextUtils.equals(code, "temporary_password_modify")) {
                if (valueObject instanceof String) {
                    requestModifyTempPassword((String) valueObject);
                }
            } else if (TextUtils.equals(code, "lock_motor_state")) {
                // String.valueOf accepts either a Boolean or a string value. "true" completes both
                // pending unlock kinds; any other value completes both pending lock kinds.
                if (String.valueOf(valueObject).equals("true")) {
                    if (null != unLockListener) {
                        unLockListener.onSuccess();
                        unLockListener = null;
                        stopTimer(TIMER_UNLOCK);
                    }
                    if (null != remoteUnLockCallback) {
                        remoteUnLockCallback.onSuccess();
                        remoteUnLockCallback = null;
                        stopTimer(TIMER_REMOTE_UNLOCK);
                    }
                } else {
                    if (null != manualListener) {
                        manualListener.onSuccess();
                        manualListener = null;
                        stopTimer(TIMER_MANUAL);
                    }

                    if (null != remoteLockCallback) {
                        remoteLockCallback.onSuccess();
                        remoteLockCallback = null;
                        stopTimer(TIMER_REMOTE_LOCK);
                    }
                }
            } else if (TextUtils.equals(code, "unlock_method_create")) {
                if (valueObject instanceof String) {
                    dealLockResponse((String) valueObject, "unlock_method_create");
                }
            } else if (TextUtils.equals(code, "unlock_method_modify")) {
                if (valueObject instanceof String) {
                    dealLockResponse((String) valueObject, "unlock_method_modify");
                }
            } else if (TextUtils.equals(code, "unlock_method_delete")) {
                if (valueObject instanceof String) {
                    dealLockResponse((String) valueObject, "unlock_method_delete");
                }
            }
        }
    }

    /**
     * 实物删除密码
     *
     * @param valueStr valueStr
     */
    private void requestDeleteTempPassword(String valueStr) {
        // Reports that arrive with no password operation pending, or after one has ended, are
        // ignored.
        if (innerTempPasswordBean == null) {
            return;
        }
        L.i(TAG, "requestDeleteTempPassword: " + valueStr);
        // The report begins with two hex characters of sn followed by two characters of result
        // code. For example, "0500" gives sn 5 and result 0, which leads to the cloud delete.
        String hexSn = valueStr.substring(0, 2);
        int sn = Integer.parseInt(hexSn, 16);

        // A report for a different slot fails the pending delete with 13002 instead of waiting for
        // another report.
        if (innerTempPasswordBean.getSn() != sn) {
            passcodeDeleteOnError("13002", "sn different");
            return;
        }

        //操作状态
        String State = valueStr.substring(2, 4);
        // Only result 0 counts as success; any other value fails the delete with 13010 and
        // includes the code in the message.
        int lockResultCode = Integer.parseInt(State);
        if (lockResultCode == 0) {
            // Pro passes the password id as a string; non-pro passes it as stored in the request.
            if (isProDevice()) {
                bleV2PasswordBusiness.deleteProOnlinePassword(mDevId, String.valueOf(innerTempPasswordBean.getId()), new IThingResultCallback<Boolean>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "deleteProOnlineTempPassword onError code:" + errorCode + ", message:" + errorMessage);
                        passcodeDeleteOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        L.i(TAG, "deleteProOnlineTempPassword onSuccess:" + success);
                        passcodeDeleteOnSuccess(success);
                    }
                });
            } else {
                bleV2PasswordBusiness.deleteOnlinePassword(mDevId, innerTempPasswordBean.getId(), new IThingResultCallback<Boolean>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "deleteProOnlineTempPassword onError code:" + errorCode + ", message:" + errorMessage);
                        passcodeDeleteOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        L.i(TAG, "deleteOnlineTempPassword onSuccess:" + success);
                        passcodeDeleteOnSuccess(success);
                    }
                });
            }
        } else {
            L.e(TAG, "requestDeleteTempPassword lockResultCode is:" + lockResultCode);
            passcodeDeleteOnError("13010",
                    "password delete dp lockResultCode is error:" + lockResultCode);
        }
    }

    /**
     * 实物修改密码
     *
     * @param stateData stateData
     */
    private void requestModifyTempPassword(String stateData) {
        // Same layout as the delete report; for example, "0700" gives sn 7 and result 0, after
        // which the stored request is uploaded.
        if (innerTempPasswordBean == null) {
            return;
        }
        L.i(TAG, "requestModifyTempPassword: " + stateData);
        String hexSn = stateData.substring(0, 2);
        int sn = Integer.parseInt(hexSn, 16);
        //操作状态
        String State = stateData.substring(2, 4);
        int lockResultCode = Integer.parseInt(State);

        // The sn check comes before the result check, so a mismatched slot fails with 13002
        // whatever its result.
        if (innerTempPasswordBean.getSn() != sn) {
            passcodeUpdateOnError("13002", "sn different");
            return;
        }
        if (lockResultCode == 0) {
            // The uploaded request is the one stored by updateOnlinePassword, which holds the
            // encrypted password if one was given.
            if (isProDevice()) {
                bleV2PasswordBusiness.updateProOnlinePassword(mDevId, innerTempPasswordBean, new IThingResultCallback<Boolean>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "updateProOnlinePassword onError code:" + errorCode + ", message:" + errorMessage);
                        passcodeUpdateOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        L.i(TAG, "updateProOnlinePassword onSuccess:" + isSuccess);
                        passcodeUpdateOnSuccess(isSuccess);
                    }
                });
            } else {
                bleV2PasswordBusiness.updateOnlinePassword(mDevId, innerTempPasswordBean, new IThingResultCallback<Boolean>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e(TAG, "updateOnlinePassword onError code:" + errorCode + ", message:" + errorMessage);
                        passcodeUpdateOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        L.i(TAG, "updateOnlinePassword onSuccess:" + isSuccess);
                        passcodeUpdateOnSuccess(isSuccess);
                    }
                });
            }
        } else {
            L.e(TAG, "requestModifyTempPassword lockResultCode is:" + lockResultCode);
            passcodeUpdateOnError("13009", "lockResultCode is error:" + lockResultCode);
        }
    }

    /**
     * 实物添加密码
     *
     * @param stateData stateData
     */
    private void requestCreateTempPassword(String stateData) {
        if (innerTempPasswordBean == null) {
            return;
        }
        // For example, "0a00" gives sn 10 with result 0. A non-zero result fails the create with
        // 13012 when it is 2 and with 13011 otherwise.
        L.i(TAG, "requestCreateTempPassword:" + stateData);
        //索引值
        String hexSn = stateData.substring(0, 2);
        int sn = Integer.parseInt(hexSn, 16);

        //操作状态
        String State = stateData.substring(2, 4);
        int lockResultCode = Integer.parseInt(State, 16);

        if (lockResultCode != 0) {
            L.e(TAG, "requestCreateTempPassword lockResultCode is not 0");
            passcodeCreateOnError(
                    lockResultCode == 2 ? "13012" : "13011",
                    "lockResultCode is:" + lockResultCode);
            return;
        }

        // The lock chooses the slot. Its sn is written into the stored request before upload so
        // that the cloud record refers to the same slot.
        innerTempPasswordBean.setSn(sn);
        if (isProDevice()) {
            //在线密码上传
            bleV2PasswordBusiness.getProCustomOnlinePassword(mDevId, innerTempPasswordBean, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "getProCustomOfflinePassword onError code:" + errorCode + ", message:" + errorMessage);
                    // When the cloud upload fails, the password is deleted from the lock again at
                    // the same sn, with a logging callback, so the lock does not keep a password
                    // the cloud has no record of. The caller gets the upload error.
                    sendDeleteTempPasswordCommand(sn, null);
                    passcodeCreateOnError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(String success) {
                    L.i(TAG, "getProCustomOfflinePassword onSuccess:" + success);
                    passcodeCreateOnSuccess(success);
                }
            });
        } else {
            //在线密码上传
            bleV2PasswordBusiness.getCustomOnlinePassword(mDevId, innerTempPasswordBean, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "getCustomOfflinePassword onError code:" + errorCode + ", message:" + errorMessage);
                    sendDeleteTempPasswordCommand(sn, null);
                    passcodeCreateOnError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(String success) {
                    L.i(TAG, "getCustomOfflinePassword onSuccess:" + success);
                    passcodeCreateOnSuccess(success);
                }
            });
        }
    }

    @Override
    public void getOnlinePasswordList(int start, IThingResultCallback<ArrayList<TempPasswordBeanV3>> listener) {
        bleV2PasswordBusiness.getOnlinePasswordList(mDevId, start, listener);
    }

    @Override
    public void getLockDeviceConfig(IThingResultCallback<String> listener) {
        bleV2PasswordBusiness.getLockDeviceConfig(mDevId, listener);
    }

    @Override
    public boolean isBLEConnected() {
        // Reports the local Bluetooth link, which can differ from isOnline, the cached device
        // bean's online flag.
        return ThingHomeSdk.getBleManager().isBleLocalOnline(mDevId);
    }

    @Override
    public void autoConnect(ConnectV2Listener connectListener) {
        // Only one connect can be pending. The stored listener is completed by onStatusChanged or
        // failed by the 30-second timer. The connect request is issued for this single device.
        L.i(TAG, "autoConnect");
        this.connectListener = connectListener;
        startTimer(TIMER_CONNECT);
        ArrayList<BleConnectBuilder> builderList = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(mDevId);
        builderList.add(builder);
        ThingHomeSdk.getBleManager().connectBleDevice(builderList);
    }

    @Override
    public boolean isOnline() {
        // Reads the cached device bean on every call. A device missing from the cache counts as
        // offline, so every operation that checks isOnline reports 10203 for it.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (null != deviceBean) {
            return deviceBean.isOnline();
        } else {
            return false;
        }
    }

    @Override
    public boolean isProDevice() {
        // When the bean is missing, false is returned without caching, so a later call can still
        // resolve the flag once the bean appears.
        if (isProDevice == null) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (null == deviceBean) {
                return false;
            }
            isProDevice = deviceBean.getProductBean().getCategory().contains(PRO_DEVICE_CATEGORY_CODE);
        }
        return isProDevice;
    }

    /**
     * Cached synced-batch data needed to build pro unlock payloads; filled by bleUnlock or
     * publishSyncBatchData.
     */
    private SyncBatchBean mSyncBatchBean;
    private IResultCallback unLockListener;
    private IResultCallback remoteUnLockCallback;
    private IResultCallback remoteLockCallback;
    private IResultCallback removeMemberCallback;
    private MemberInfoBean removeMemberInfoBean;
    private IThingResultCallback<Boolean> upDateMemberCallback;
    private MemberInfoBean upDateMemberInfoBean;
    /**
     * Deferred hijack action applied by dealLockResponse after a successful add or modify: 1 adds,
     * -1 removes and 0 does nothing. addHijackingConfig and removeHijackingConfig reset it to 0.
     */
    private int requestHijackFlag = 0;
    /**
     * Message what codes for operation timeouts, one per operation kind. They must stay distinct,
     * because stopTimer removes queued messages by code and handleMessage maps each code back to
     * its error helper.
     */
    private final static int TIMER_CONNECT = 0;
    private final static int TIMER_UNLOCK = 1;
    private final static int TIMER_MANUAL = 2;
    private final static int TIMER_REMOTE_LOCK = 3;
    private final static int TIMER_REMOTE_UNLOCK = 4;
    private final static int TIMER_PASSWORD_CREATE = 5;
    private final static int TIMER_PASSWORD_UPDATE = 6;
    private final static int TIMER_PASSWORD_DELETE = 7;
    private final static int TIMER_OPMODE_ADD = 8;
    private final static int TIMER_OPMODE_REMOVE = 9;
    private final static int TIMER_OPMODE_CANCEL = 10;
    private final static int TIMER_OPMODE_UPDATE = 11;
    private final static int TIMER_MEMBER_UPDATE = 12;
    private final static int TIMER_MEMBER_REMOVE = 13;
    /**
     * Pending-operation state. Each callback is set when its command is sent and cleared by the
     * matching OnError or OnSuccess helper, so a second call of the same kind before completion
     * replaces the first call's callback.
     */
    private ConnectV2Listener connectListener;
    private IThingResultCallback<String> passwordCreateCallback;
    /**
     * Shared by online password create, update and delete; holds the request so that lock reports
     * can be matched by sn and then uploaded.
     */
    private PasswordRequest innerTempPasswordBean;
    private IThingResultCallback<String> passwordUpdateCallback;
    private IThingResultCallback<String> passwordDeleteCallback;
    private IThingResultCallback<AddOpmodeResult> opModeAddCallback;
    private OpModeRequest mOpModeAddRequest;
    private IThingResultCallback<Boolean> removeOpModeCallback;
    private OpModeRemoveRequest removeUnlockMode;
    private IThingResultCallback<Boolean> upDateOpModeCallback;
    private OpModeRequest updateOpModeRequest;
    private IResultCallback cancelOpModeCallback;
    /**
     * Null until resolved; the boxed type lets null mean unknown.
     */
    private Boolean isProDevice;

    /**
     * Created with this instance, which implements Handler.Callback; handleMessage handles the
     * timeout messages posted to it.
     */
    private final SafeHandler mSafeHandler = new SafeHandler(this);

    @Override
    public boolean handleMessage(Message msg) {
        L.i(TAG, "handleMessage msg:" + JSON.toJSONString(msg.what));
        // Each case calls the same helper a failed publish would. A timeout and a late lock report
        // therefore cannot both complete one callback: whichever runs first clears it.
        switch (msg.what) {
            // The connect timeout fails the listener only if the device is still offline. If it
            // came online without a status callback, nothing is reported here and the listener
            // stays stored.
            case TIMER_CONNECT:
                if (!ThingBleLockV2Manager.this.isOnline()) {
                    connectOnError("10204", "connect time out");
                }
                break;
            case TIMER_UNLOCK:
                unLockOnError("10204", "unlock time out");
                break;
            case TIMER_MANUAL:
                manualOnError("10204", "manual time out");
                break;
            case TIMER_REMOTE_LOCK:
                remoteLockOnError("10204", "remote lock time out");
                break;
            case TIMER_REMOTE_UNLOCK:
                remoteUnLockOnError("10204", "remote unlock time out");
                break;
            case TIMER_PASSWORD_CREATE:
                passcodeCreateOnError("10204", "passcode create time out");
                break;
            case TIMER_PASSWORD_UPDATE:
                passcodeUpdateOnError("10204", "passcode update time out");
                break;
            case TIMER_PASSWORD_DELETE:
                passcodeDeleteOnError("10204", "passcode delete time out");
                break;
            case TIMER_OPMODE_ADD:
                opModeAddOnError("10204", "opMode add time out");
                break;
            case TIMER_OPMODE_REMOVE:
                opModeRemoveOnError("10204", "opMode remove time out");
                break;
            case TIMER_OPMODE_CANCEL:
                opModeCancelOnError("10204", "opMode cancel time out");
                break;
            case TIMER_OPMODE_UPDATE:
                opModeUpdateOnError("10204", "opMode update time out");
                break;
            case TIMER_MEMBER_UPDATE:
                onUpdateMemberTimeOnError("10204", "member update aging time out");
                break;
            case TIMER_MEMBER_REMOVE:
                onRemoveMemberOnError("10204", "member remove time out");
                break;
        }
        // Returning false lets the handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    /**
     * Removes every queued message with this code, so a stopped operation cannot time out later.
     */
    private void stopTimer(int msgWhat) {
        mSafeHandler.removeMessages(msgWhat);
    }

    /**
     * Default timeout of 30000 ms, that is 30 seconds.
     */
    private void startTimer(int msgWhat) {
        Message msg = mSafeHandler.obtainMessage(msgWhat);
        mSafeHandler.sendMessageDelayed(msg, 30000L);
    }

    /**
     * Seconds are converted to milliseconds, so 60 becomes 60000.
     */
    private void startTimer(int msgWhat, long timeOutSecond) {
        L.i(TAG, "startTimer:" + msgWhat);
        Message msg = mSafeHandler.obtainMessage(msgWhat);
        mSafeHandler.sendMessageDelayed(msg, timeOutSecond * 1000);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The error and success helpers share one shape. Each notifies the stored callback if there is
     * one, clears it so it fires only once, drops the related request where there is one, and
     * cancels the timer. The timer is cancelled even when no callback was stored.
     */
    private void connectOnError(String errorCode, String errorMessage) {
        if (null != connectListener) {
            connectListener.onError(errorCode, errorMessage);
            connectListener = null;
        }
        stopTimer(TIMER_CONNECT);
    }

    private void unLockOnError(String code, String error) {
        if (null != unLockListener) {
            unLockListener.onError(code, error);
            unLockListener = null;
        }
        stopTimer(TIMER_UNLOCK);
    }

    private void manualOnError(String code, String error) {
        if (null != manualListener) {
            manualListener.onError(code, error);
            manualListener = null;
        }
        stopTimer(TIMER_MANUAL);
    }

    private void remoteLockOnError(String code, String error) {
        if (null != remoteLockCallback) {
            remoteLockCallback.onError(code, error);
            remoteLockCallback = null;
        }
        stopTimer(TIMER_REMOTE_LOCK);
    }

    private void remoteUnLockOnError(String code, String error) {
        if (null != remoteUnLockCallback) {
            remoteUnLockCallback.onError(code, error);
            remoteUnLockCallback = null;
        }
        stopTimer(TIMER_REMOTE_UNLOCK);
    }

    private void passcodeCreateOnError(String code, String error) {
        if (null != passwordCreateCallback) {
            passwordCreateCallback.onError(code, error);
            passwordCreateCallback = null;
        }
        // The shared request is cleared on every password outcome, so lock reports that arrive
        // afterwards are ignored by the request parsers.
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_CREATE);
    }

    private void passcodeCreateOnSuccess(String success) {
        if (null != passwordCreateCallback) {
            passwordCreateCallback.onSuccess(success);
            passwordCreateCallback = null;
        }
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_CREATE);
    }

    private void passcodeUpdateOnError(String code, String error) {
        if (null != passwordUpdateCallback) {
            passwordUpdateCallback.onError(code, error);
            passwordUpdateCallback = null;
        }
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_UPDATE);
    }

    private void passcodeUpdateOnSuccess(Boolean success) {
        if (null != passwordUpdateCallback) {
            // The Boolean result is passed on as its string form, "true" or "false".
            passwordUpdateCallback.onSuccess(String.valueOf(success));
            passwordUpdateCallback = null;
        }
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_UPDATE);
    }

    private void passcodeDeleteOnError(String code, String error) {
        if (null != passwordDeleteCallback) {
            passwordDeleteCallback.onError(code, error);
            passwordDeleteCallback = null;
        }
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_DELETE);
    }

    private void passcodeDeleteOnSuccess(Boolean success) {
        if (null != passwordDeleteCallback) {
            passwordDeleteCallback.onSuccess(String.valueOf(success));
            passwordDeleteCallback = null;
        }
        innerTempPasswordBean = null;
        stopTimer(TIMER_PASSWORD_DELETE);
    }

    private void opModeAddOnError(String code, String error) {
        if (null != opModeAddCallback) {
            opModeAddCallback.onError(code, error);
            opModeAddCallback = null;
        }
        mOpModeAddRequest = null;
        stopTimer(TIMER_OPMODE_ADD);
    }

    private void opModeAddOnSuccess(AddOpmodeResult success) {
        if (null != opModeAddCallback) {
            opModeAddCallback.onSuccess(success);
            opModeAddCallback = null;
        }
        mOpModeAddRequest = null;
        stopTimer(TIMER_OPMODE_ADD);
    }

    private void opModeRemoveOnError(String code, String error) {
        if (null != removeOpModeCallback) {
            removeOpModeCallback.onError(code, error);
            removeOpModeCallback = null;
        }
        removeUnlockMode = null;
        stopTimer(TIMER_OPMODE_REMOVE);
    }

    private void opModeRemoveOnSuccess(Boolean success) {
        if (null != removeOpModeCallback) {
            removeOpModeCallback.onSuccess(success);
            removeOpModeCallback = null;
        }
        removeUnlockMode = null;
        stopTimer(TIMER_OPMODE_REMOVE);
    }

    private void opModeCancelOnError(String code, String error) {
        if (null != cancelOpModeCallback) {
            cancelOpModeCallback.onError(code, error);
            cancelOpModeCallback = null;
        }
        stopTimer(TIMER_OPMODE_CANCEL);
    }

    private void opModeUpdateOnError(String code, String error) {
        if (null != upDateOpModeCallback) {
            upDateOpModeCallback.onError(code, error);
            upDateOpModeCallback = null;
        }
        updateOpModeRequest = null;
        stopTimer(TIMER_OPMODE_UPDATE);
    }

    private void opModeUpdateOnSuccess(Boolean success) {
        if (null != upDateOpModeCallback) {
            upDateOpModeCallback.onSuccess(success);
            upDateOpModeCallback = null;
        }
        updateOpModeRequest = null;
        stopTimer(TIMER_OPMODE_UPDATE);
    }

    private void onUpdateMemberTimeOnError(String code, String error) {
        if (null != upDateMemberCallback) {
            upDateMemberCallback.onError(code, error);
            upDateMemberCallback = null;
        }
        upDateMemberInfoBean = null;
        stopTimer(TIMER_MEMBER_UPDATE);
    }

    private void onRemoveMemberOnError(String code, String error) {
        if (null != removeMemberCallback) {
            removeMemberCallback.onError(code, error);
            removeMemberCallback = null;
        }
        removeMemberInfoBean = null;
        stopTimer(TIMER_MEMBER_REMOVE);
    }

    /**
     * Joins the ids of all schema dps whose code is an unlock type, separated by commas, in the
     * schema map's iteration order. Returns an empty string when the schema is missing or has no
     * such dp.
     */
    private String convertUser() {
        StringBuilder user_id_str = new StringBuilder();
        Map<String, SchemaBean> map = StandardDpConverter.getSchemaMap(mDevId);
        if (map != null) {
            for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
                if (TypeUtils.unlockTypes.contains(entry.getValue().code)) {
                    if (user_id_str.length() != 0) {
                        user_id_str.append(",");
                    }
                    user_id_str.append(entry.getValue().id);
                }
            }
        }
        return user_id_str.toString();
    }

    private void dealLockResponse(String lockResponse, String umCode) {
        // Fields are two-character pairs: the type pair is parsed in base 10 and the others in
        // hex. For example, "01ff0003050aff" gives typeCode 1, stage 255, admin false, lockUserId
        // 3, sn 5, times 10, status 255, and unlockId type plus "-05".
        int typeCode = Integer.parseInt(lockResponse.substring(0, 2));
        //0: 开锁方式; 1: 阶段; 2: 是否是管理员; 3: 用户ID; 4: sn ;5: 可开次数; 6: 结果状态;
        L.d(TAG, "add unlock mode type: " + typeCode);
        int stage = Integer.parseInt(lockResponse.substring(2, 4), 16);
        boolean admin = Integer.parseInt(lockResponse.substring(4, 6), 16) == 1;
        int lockUserId = Integer.parseInt(lockResponse.substring(6, 8), 16);
        String snStr = lockResponse.substring(8, 10);
        int sn = Integer.parseInt(snStr, 16);
        int times = Integer.parseInt(lockResponse.substring(10, 12), 16);
        // type is the id form of the reported unlock method. It becomes the first part of
        // unlockId, which modifyUnlockOpModeForMember later splits off and converts back to a
        // code.
        String type = OpModeUtils.parseUnlockTypeId(mDevId, typeCode);
        int status = Integer.parseInt(lockResponse.substring(12, 14), 16);
        // snStr is kept as the raw hex pair, so sn 26 gives the suffix "1a", not "26".
        String unlockId = type + "-" + snStr;

        L.d(TAG, "==================================================");
        L.d(TAG, "stage:" + stage);
        L.d(TAG, "admin:" + admin);
        L.d(TAG, "lockUserId:" + lockUserId);
        L.d(TAG, "sn:" + sn);
        L.d(TAG, "times:" + times);
        L.d(TAG, "status:" + status);
        L.d(TAG, "unlockId:" + unlockId);
        L.d(TAG, "==================================================");

        if (TextUtils.equals(umCode, "unlock_method_create")) {
            // Reports without a pending add are ignored, including stage reports that arrive after
            // the add has finished or timed out.
            if (mOpModeAddRequest == null) {
                L.w(TAG, "mOpModeAddRequest is null");
                return;
            }

            //252: 指纹录入; 253: 录入失败; 254: 用户取消; 255: 添加成功; 其余阶段不处理
            switch (stage) {
                case 252:
                case 253:
                    // Stage 252 ends the add only when status is 1. With other statuses the add
                    // stays pending while more reports arrive.
                    if (stage == 252 && status == 1) {
                        opModeAddOnError("13005", "fingerprint incomplete");
                    }
                    if (stage == 253) {
                        opModeAddOnError("13006", "Entry failed");
                    }
                    return;
                case 254:
                    // A cancel confirmation completes the cancel caller and also fails the add it
                    // interrupted.
                    if (null != cancelOpModeCallback) {
                        cancelOpModeCallback.onSuccess();
                        cancelOpModeCallback = null;
                        stopTimer(TIMER_OPMODE_CANCEL);
                    }
                    opModeAddOnError("130013", "The user cancels adding an unlock method");
                    return;
                case 255:
                    L.d(TAG, "BleLockConstant.STAGE_SUCCESS");
                    //add success
                    if (TextUtils.isEmpty(type)) {
                        opModeAddOnError("13004", "device unlockTypeCode is not");
                        return;
                    }
                    if (TextUtils.isEmpty(mOpModeAddRequest.getUserId())) {
                        opModeAddOnError("13007", "userId is empty");
                        return;
                    }
                    // The deferred hijack change is applied before the cloud registration and with
                    // no callback, so its result does not affect the add result.
                    if (requestHijackFlag == 1) {
                        addHijackingConfig(type, unlockId, null);
                    } else if (requestHijackFlag == -1) {
                        removeHijackingConfig(type, unlockId, null);
                    }
                    // Pro sends the whole stored request. Non-pro sends only userId, unlockId and
                    // name, and receives the new opModeId as a plain string.
                    if (isProDevice()) {
                        L.d(TAG, "addProUnlockOpModeForMember");
                        bleV2OpModeBusiness.addProUnlockOpModeForMember(mDevId, mOpModeAddRequest, unlockId, new IThingResultCallback<AddOpmodeResult>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                opModeAddOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(AddOpmodeResult result) {
                                opModeAddOnSuccess(result);
                            }
                        });
                    } else {
                        L.d(TAG, "addUnlockOpModeForMember");
                        bleV2OpModeBusiness.addUnlockOpModeForMember(mDevId, mOpModeAddRequest.getUserId(), unlockId, mOpModeAddRequest.getUnlockName(), new IThingResultCallback<String>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(TAG, "addUnlockOpModeForMember onError:" + errorMessage);
                                opModeAddOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(String result) {
                                L.d(TAG, "addUnlockOpModeForMember result:" + result);
                                AddOpmodeResult optModeResult = new AddOpmodeResult();
                                // A result that is not an integer leaves opModeId unset, and
                                // success is still reported.
                                try {
                                    optModeResult.opModeId = Integer.parseInt(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                opModeAddOnSuccess(optModeResult);
                            }
                        });
                    }
                    break;
                default:
                    return;
            }
        } else if (TextUtils.equals(umCode, "unlock_method_modify")) {
            // typeCode 1 with status 0xFF confirms an op-mode update, and typeCode 0 with 0xFF
            // confirms a member schedule update. Any other report fails both kinds, because the
            // same dp serves both and either may be pending.
            if (typeCode == 1 && status == 0xFF) {
                if (null == updateOpModeRequest) {
                    L.w(TAG, "updateOpModeRequest is null");
                    return;
                }

                // An opModeId of 0 counts as missing, as does an empty unlockId.
                if (TextUtils.isEmpty(updateOpModeRequest.getUnlockId()) || updateOpModeRequest.getOpModeId() == 0) {
                    opModeUpdateOnError("13003", "UnlockMode is null");
                    return;
                }
                if (requestHijackFlag == 1) {
                    addHijackingConfig(type, unlockId, null);
                } else if (requestHijackFlag == -1) {
                    removeHijackingConfig(type, unlockId, null);
                }
                if (isProDevice()) {
                    bleV2OpModeBusiness.modifyProUnlockOpModeForMember(mDevId, updateOpModeRequest, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            opModeUpdateOnError(errorCode, errorMessage);
                        }

                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            opModeUpdateOnSuccess(isSuccess);
                        }
                    });
                } else {
                    bleV2OpModeBusiness.modifyUnlockOpModeForMember(mDevId, updateOpModeRequest.getUserId(), updateOpModeRequest.getUnlockName(),
                            updateOpModeRequest.getOpModeId(), new IThingResultCallback<Boolean>() {
                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    opModeUpdateOnError(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess(Boolean isSuccess) {
                                    opModeUpdateOnSuccess(isSuccess);
                                }
                            });
                }
            } else if (typeCode == 0 && status == 0xFF) {
                if (null == upDateMemberInfoBean) {
                    L.w(TAG, "updateOpModeRequest is null");
                    return;
                }
                // The cloud schedule is updated only after the lock has accepted the new time,
                // using the member bean stored by updateProLockMemberTime.
                bleV2MemberBusiness.onUpdateMemberSchedule(mDevId, upDateMemberInfoBean.getUserId(),
                        upDateMemberInfoBean.isOfflineUnlock(),
                        upDateMemberInfoBean.getTimeScheduleInfo(),
                        new IThingResultCallback<Boolean>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                onUpdateMemberTimeOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(Boolean isSuccess) {
                                if (null != upDateMemberCallback) {
                                    upDateMemberCallback.onSuccess(isSuccess);
                                    upDateMemberCallback = null;
                                }
                                stopTimer(TIMER_MEMBER_UPDATE);
                            }
                        });
            } else {
                opModeUpdateOnError("13008", "lock response failed");
                onUpdateMemberTimeOnError("13008", "lock response failed");
            }
        } else if (TextUtils.equals(umCode, "unlock_method_delete")) {
            // typeCode 0 with 0xFF confirms a member removal. Other 0xFF reports are op-mode
            // removals, and any status other than 0xFF fails both pending kinds.
            if (typeCode == 0 && status == 0xFF) {
                // If no member removal is pending, the report is ignored.
                if (null != removeMemberInfoBean) {
                    // The member's userId must parse as a long. The member is removed from the
                    // home only after the lock has confirmed.
                    ThingHomeSdk.getMemberInstance().removeMember(Long.parseLong(removeMemberInfoBean.getUserId()), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            onRemoveMemberOnError(code, error);
                        }

                        @Override
                        public void onSuccess() {
                            if (null != removeMemberCallback) {
                                removeMemberCallback.onSuccess();
                                removeMemberCallback = null;
                            }
                            removeMemberInfoBean = null;
                            stopTimer(TIMER_MEMBER_REMOVE);
                        }
                    });
                }
            } else {
                if (status != 0xFF) {
                    opModeRemoveOnError("13008", "lock response failed");
                    onRemoveMemberOnError("13008", "lock response failed");
                } else {
                    if (removeUnlockMode == null) {
                        return;
                    }
                    // Both userId and opModeId are needed for the cloud removal; without them the
                    // pending removal fails with 13003.
                    if (!TextUtils.isEmpty(removeUnlockMode.getUserId()) && removeUnlockMode.getOpModeId() != null) {
                        if (isProDevice()) {
                            bleV2OpModeBusiness.removeProUnlockOpModeForMember(mDevId, removeUnlockMode.getOpModeId(), new IThingResultCallback<Boolean>() {
                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    opModeRemoveOnError(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess(Boolean isSuccess) {
                                    opModeRemoveOnSuccess(isSuccess);
                                }
                            });
                        } else {
                            bleV2OpModeBusiness.removeUnlockOpModeForMember(mDevId, removeUnlockMode.getOpModeId(), new IThingResultCallback<Boolean>() {
                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    opModeRemoveOnError(errorCode, errorMessage);
                                }

                                @Override
                                public void onSuccess(Boolean isSuccess) {
                                    opModeRemoveOnSuccess(isSuccess);
                                }
                            });
                        }
                    } else {
                        opModeRemoveOnError("13003", "UnlockMode is null");
                    }
                }
            }
        }
    }
}
