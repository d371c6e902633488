/*
 * Drives a ZigBee door lock for one device id, partly by publishing data points to the lock and
 * partly by forwarding calls to ZigBeeLockBusiness, the home member API and a BLE extension
 * manager. Adding, cancelling and removing unlock methods, and removing members, take two steps: a
 * method validates its input, stores its request and callback in fields, starts a timeout message
 * and publishes a command, and the lock's later data-point reply arrives in onDpUpdate, is parsed
 * by dealLockResponse and finishes the stored callback. Each pending kind has its own callback
 * field and timer message code (8 add, 9 remove method, 10 cancel, 13 remove member). Every
 * finishing path clears that field and removes that timer, so whichever of reply or timeout comes
 * second finds nothing left to report to. Other methods check that the needed data point exists
 * and that the device is online, then call the business layer directly.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lock.R;
import com.calverex.smart.optimus.lock.api.IThingZigBeeLock;
import com.calverex.smart.optimus.lock.api.callback.ZigBeeDevListener;
import com.calverex.smart.optimus.lock.api.zigbee.request.OpModeAddRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRemoveRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.PasswordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.RecordRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.RemotePermissionEnum;
import com.calverex.smart.optimus.lock.api.zigbee.response.MemberInfoBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeAddBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.OpModeBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.PasswordBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.RecordBean;
import com.calverex.smart.optimus.lock.api.zigbee.response.UnAllocOpModeBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRemoveRequest;
import com.calverex.smart.sdk.optimus.lock.network.ZigBeeLockBusiness;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;
import com.calverex.smart.sdk.optimus.lock.utils.StandardDpConverter;
import com.calverex.smart.sdk.optimus.lock.utils.ZigbeeLockUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁ZigBee API 类
 */
public class ThingZigBeeLockManager extends ThingDeviceWrapper implements IThingZigBeeLock, Handler.Callback {

    public static final String TAG = "ThingZigBeeLockManager";
    /**
     * Built with this manager as its Handler.Callback, so the delayed timeout messages posted by
     * startTimer come back to handleMessage, where the message code picks which pending operation
     * fails.
     */
    private final SafeHandler mSafeHandler = new SafeHandler(this);

    /**
     * Member whose deletion is in flight; set by removeMember and read when an
     * unlock_method_delete reply with type 0 arrives. It is cleared on success, on error and on
     * timeout (code 13), so a reply after that is ignored.
     */
    private MemberInfoBean removeMemberInfoBean;
    /**
     * Callback for the pending member removal; it is called at most once because every path that
     * reports through it also sets it to null.
     */
    private IResultCallback removeMemberCallback;

    /**
     * Performs the cloud-side requests for this lock; onRemoved calls its onDestroy when the
     * device is deleted.
     */
    private final ZigBeeLockBusiness zigBeeLockBusiness = new ZigBeeLockBusiness();
    /**
     * Callback for the single pending unlock-method add; a second add before the first finishes
     * overwrites it, so only the latest caller is answered.
     */
    private IThingResultCallback<OpModeAddBean> opModeAddCallback;
    /**
     * Request of the pending add; dealLockResponse ignores create replies while it is null and
     * reads its unlock type, attribute, user and name when the lock reports success.
     */
    private OpModeAddRequest mOpModeAddRequest;

    /**
     * Removal request in flight; its op mode id is sent to the cloud once the lock confirms the
     * delete, and it is cleared by every finish and by timeout code 9.
     */
    private OpModeRemoveRequest removeUnlockMode;
    /**
     * Callback for the pending unlock-method removal; status 0 and 2 replies, publish errors,
     * cloud results and the timeout all report through it and then null it.
     */
    private IThingResultCallback<Boolean> removeOpModeCallback;
    /**
     * Callback for a pending cancel; it succeeds only when a create reply with stage 0xfe arrives
     * and fails on publish error or timeout code 10.
     */
    private IResultCallback cancelOpModeCallback;
    /**
     * Handles the remote voice unlock settings for the same device id and is torn down in
     * onRemoved.
     */
    private final ThingBLEExtendManager iBleExtendManager;

    /**
     * Creates the BLE extension manager for the same device before registering the listener,
     * because onRemoved calls onDestroy on it.
     */
    public ThingZigBeeLockManager(String deviceId) {
        super(deviceId);
        iBleExtendManager = new ThingBLEExtendManager(mDevId);
        registerDevListener(new ZigBeeDevListener() {

            /**
             * 监听dp点数据
             *
             * @param devId            设备id
             * @param dpStr json字符串格式的dp点
             * 数据格式：{"101":true,"102":"data"}
             */
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                super.onDpUpdate(devId, dpStr);
                // The listener can be called for other device ids, so only data for this lock is
                // handled.
                if (TextUtils.equals(mDevId, devId)) {
                    // Turns the numeric dp ids in the JSON into dp codes using this device's
                    // schema, so dealAddUnlockMode can match on names such as unlock_method_create
                    // instead of device-specific ids.
                    Map<String, Object> dpData = StandardDpConverter.convertIdToCodeMap(dpStr, StandardDpConverter.getSchemaMap(mDevId));
                    L.i(TAG, "onDpUpdate dpData = " + dpData);
                    // Every dp update goes through this, but only the create and delete
                    // unlock-method codes are acted on; other codes in the same update are
                    // skipped.
                    dealAddUnlockMode(dpData);
                }
            }

            /**
             * 监听设备删除
             *
             * @param devId 设备id
             */
            @Override
            public void onRemoved(String devId) {
                super.onRemoved(devId);
                // Tears down the business layer, the BLE manager and this manager once the device
                // itself is deleted.
                if (TextUtils.equals(mDevId, devId)) {
                    zigBeeLockBusiness.onDestroy();
                    iBleExtendManager.onDestroy();
                    ThingZigBeeLockManager.this.onDestroy();
                }
            }

        });


    }
    @Override
    public void onDestroy() {
    }

    /**
     * Shared body of the password and non-password add calls. Null request or callback throws;
     * each other check reports through the callback and returns, in this order: empty password
     * (only when isPwd) -11014, lockUserId 0 -10004, empty userId -10005, missing create dp
     * -10006, offline -10002. The result arrives later through dealLockResponse or the timeout.
     */
    private void addUnlockOpmode(final OpModeAddRequest opModeAddRequest, boolean isPwd, final IThingResultCallback<OpModeAddBean> callback) {
        if (opModeAddRequest == null) {
            throw new IllegalArgumentException("addUnlockOpModeForMember opModeAddRequest is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("addUnlockOpModeForMember callback is null");
        }
        L.i(TAG, "addUnlockOpmodeForMember:" + opModeAddRequest + ", isPwd:" + isPwd);
        if (isPwd) {
            if (TextUtils.isEmpty(opModeAddRequest.getPassword())) {
                L.e(TAG, "addUnlockOpmodeForMember password is null");
                callback.onError("-11014", getString(R.string.zigbee_please_enter_password));
                return;
            }
        }
        // A lockUserId of 0 is refused before anything is sent, so no command is ever built for
        // it.
        if (opModeAddRequest.getLockUserId() == 0) {
            L.e(TAG, "addUnlockOpmodeForMember lockUserId == 0");
            callback.onError("-10004", getString(R.string.zigbee_error_data_failed));
            return;
        }
        if (TextUtils.isEmpty(opModeAddRequest.getUserId())) {
            L.e(TAG, "addUnlockOpmodeForMember UserId is null");
            callback.onError("-10005", getString(R.string.zigbee_error_request_not_data));
            return;
        }
        // The lock has to expose unlock_method_create, both to receive the command here and to
        // send back the progress replies that finish the add.
        if (TextUtils.isEmpty(convertCode2Id("unlock_method_create"))) {
            L.e(TAG, "addUnlockOpModeForMember DP_KEY_NOT");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }
        if (!isOnline()) {
            L.e(TAG, "addUnlockOpModeForMember device is offline");
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }
        // Request and callback are stored and the timer started before publishing, so a quick
        // reply or a publish error already finds them in place.
        mOpModeAddRequest = opModeAddRequest;
        opModeAddCallback = callback;
        // Gives the add 60 seconds, longer than the 15-second default, since the lock replies only
        // after the user has entered a fingerprint, card or code; timeout reports -10003 through
        // opModeAddOnError.
        startTimer(8, 60L);

        Map<String, Object> dps = new HashMap<>();
        // Password adds use a separate command builder that also packs the password; both go to
        // the same create dp.
        if (!isPwd) {
            dps.put(convertCode2Id("unlock_method_create"), ZigbeeLockUtils.parseAddOpModeToCommand(mOpModeAddRequest));
        } else {
            dps.put(convertCode2Id("unlock_method_create"), ZigbeeLockUtils.parseAddOpModePwdToCommand(mOpModeAddRequest));
        }
        String publishDps = JSON.toJSONString((dps));
        L.i(TAG, "addUnlockOpmodeForMember publishDps:" + publishDps);
        // A successful publish does nothing here, since the outcome comes later in the lock's
        // reply; only a publish failure ends the add at once.
        publishDps(publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                opModeAddOnError(code, error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Routes each converted dp entry by its code; the value is turned into text with
     * String.valueOf, so any value type reaches dealLockResponse as a string.
     */
    private void dealAddUnlockMode(Map<String, Object> dps) {
        for (String key : dps.keySet()) {
            String data = String.valueOf(dps.get(key));
            if (TextUtils.equals(key, "unlock_method_delete")) {
                dealLockResponse(data, "unlock_method_delete");
            } else if (TextUtils.equals(key, "unlock_method_create")) {
                dealLockResponse(data, "unlock_method_create");
            }
        }
    }

    /**
     * Parses the lock's reply from fixed character positions: type 0-2, stage 2-4, admin 4-6,
     * lockUserId 6-10, sn 10-14, count 14-16, status 16-18. For "01ff01000c00050100" this gives
     * type 1, stage 255, admin 1, lockUserId 12, sn 5, count 1, status 0. A reply shorter than 18
     * characters throws StringIndexOutOfBoundsException, and non-hex text throws
     * NumberFormatException.
     */
    private void dealLockResponse(String reply, String dpCode) {
        // Unlike the other fields, type is read in base 10, so "0a" would throw; the delete branch
        // only asks whether it is 0.
        int type = Integer.parseInt(reply.substring(0, 2));
        int stage = Integer.parseInt(reply.substring(2, 4), 16);
        int admin = Integer.parseInt(reply.substring(4, 6), 16);
        int lockUserId = Integer.parseInt(reply.substring(6, 10), 16);
        int sn = Integer.parseInt(reply.substring(10, 14), 16);
        int count = Integer.parseInt(reply.substring(14, 16), 16);
        int status = Integer.parseInt(reply.substring(16, 18), 16);
        L.i(TAG, "==================================================");
        L.i(TAG, "type: " + type);
        L.i(TAG, "stage:" + stage);
        L.i(TAG, "admin:" + (admin == 1));
        L.i(TAG, "lockUserId:" + lockUserId);
        L.i(TAG, "sn:" + sn);
        L.i(TAG, "count:" + count);
        L.i(TAG, "status:" + status);
        L.i(TAG, "==================================================");

        if (TextUtils.equals(dpCode, "unlock_method_create")) {
            // A create reply with no pending add, for example one arriving after a timeout or
            // after an earlier finish, is dropped.
            if (mOpModeAddRequest == null) {
                L.w(TAG, "mOpModeAddRequest is null");
                return;
            }
            //1. 录入过程中返回的错误状态
            if (stage == 0xfc || stage == 0xfd) {
                // Stage 0xfc fails the add only with status 1; any other status at 0xfc leaves the
                // add pending, as do all stages not handled below, which keep the 60-second timer
                // running.
                if ((stage == 0xfc) && (status == 1)) {
                    opModeAddOnError("-11002", getString(R.string.zigbee_error_fingerprint_incomplete));
                    return;
                }
                if (stage == 0xfd) {
                    // Stage 0xfd carries the failure reason in status; unknown values fall back to
                    // the same -11003 entry failure as status 1.
                    switch (status) {
                        case 0:
                            opModeAddOnError("-10003", getString(R.string.zigbee_error_time_out));
                            break;
                        case 1:
                            opModeAddOnError("-11003", getString(R.string.zigbee_error_unlock_entry_failed));
                            break;
                        case 2:
                            opModeAddOnError("-11007", getString(R.string.zigbee_error_duplicate_entry));
                            break;
                        case 3:
                            opModeAddOnError("-11008", getString(R.string.zigbee_error_number_assigned));
                            break;
                        case 4:
                            opModeAddOnError("-11009", getString(R.string.zigbee_error_non_numeric));
                            break;
                        case 5:
                            opModeAddOnError("-11010", getString(R.string.zigbee_error_password_length));
                            break;
                        case 6:
                            opModeAddOnError("-11011", getString(R.string.zigbee_error_add_opmode_not_support));
                            break;
                        case 7:
                            opModeAddOnError("-11012", getString(R.string.zigbee_error_current_finger_entry));
                            break;
                        case 0xFE:
                            opModeAddOnError("-11013", getString(R.string.zigbee_error_wrong_number));
                            break;
                        default:
                            opModeAddOnError("-11003", getString(R.string.zigbee_error_unlock_entry_failed));
                            break;
                    }
                    // Returns after any 0xfd status, so stage handling never runs twice for one
                    // reply.
                    return;
                }
            } else if (stage == 0xfe) {
                //2. 添加用户时取消录入
                opModeCancelOnSuccess();
                // The user's cancel finishes both the pending cancel, which succeeds, and the
                // pending add, which fails with -11001.
                opModeAddOnError("-11001", getString(R.string.zigbee_error_user_cancel));
                return;
            } else if (stage == 0xff) {
                //3. 添加解锁方式成功
                String unlockType = convertCode2Id(mOpModeAddRequest.getUnlockType());
                // The new method's id joins the unlock type's dp id and the lock's serial number;
                // with dp id "12" and sn 5 it is "12-5", the same form modifyUnlockOpmodeForMember
                // and removeUnlockOpmodeForMember later split on "-".
                String unlockId = unlockType
                        + "-" + sn;
                // Attribute 1 turns hijack mode on for the new method, attribute 0 turns it off,
                // and any other value leaves it alone; both calls pass a null callback, so their
                // results are not awaited or reported.
                if (mOpModeAddRequest.getUnlockAttr() == 1) {
                    addHijackingConfig(unlockType, unlockId, null);
                } else if (mOpModeAddRequest.getUnlockAttr() == 0) {
                    removeHijacking(unlockType, unlockId, null);
                }
                L.i(TAG, "dealLockResponse device add opMode success unlockId:" + unlockId);
                // The add is reported only after the cloud has recorded the new method for the
                // member; a cloud error still fails the add even though the lock has already
                // stored it.
                zigBeeLockBusiness.addUnlockOpModeForMember(mDevId, mOpModeAddRequest.getUserId(), unlockId, mOpModeAddRequest.getUnlockName(), new IThingResultCallback<OpModeAddBean>() {

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        opModeAddOnError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(OpModeAddBean bean) {
                        opModeAddOnSuccess(bean);
                    }
                });
                return;
            }
        } else if (TextUtils.equals(dpCode, "unlock_method_delete")) {
            // Delete replies act on status only: 0 fails both kinds of removal, 1 and 0xFF
            // confirm, 2 refuses a method removal, and any other value is ignored.
            switch (status) {
                case 0:
                    L.e(TAG, "remove opMode failed");
                    opModeRemoveOnError("-11004", getString(R.string.zigbee_error_remove_failed));
                    // Status 0 cannot tell a member removal from a method removal, so both pending
                    // callbacks are failed; the one with nothing pending is a no-op apart from
                    // clearing its timer.
                    onRemoveMemberOnError("-11004", getString(R.string.zigbee_error_remove_failed));
                    break;
                case 1:
                case 0xFF:
                    // Type 0 marks a reply to the whole-member delete sent by removeMember; any
                    // other type is taken as a single-method delete.
                    if (type == 0) {
                        if (removeMemberInfoBean == null || removeMemberCallback == null) {
                            L.w(TAG, "removeMemberInfoBean or removeMemberCallback is null");
                            return;
                        }
                        // The member's userId must parse as a long, or Long.parseLong throws
                        // NumberFormatException here; the home API removes the member only after
                        // the lock has confirmed.
                        ThingHomeSdk.getMemberInstance().removeMember(Long.parseLong(removeMemberInfoBean.getUserId()), new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.e(TAG, "removeMember onError:" + errorMessage);
                                onRemoveMemberOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                L.i(TAG, "removeMember onSuccess");
                                if (removeMemberCallback != null) {
                                    removeMemberCallback.onSuccess();
                                    removeMemberCallback = null;
                                }
                                removeMemberInfoBean = null;
                                // Stops timeout 13 only once the home API has answered, so the 15
                                // seconds cover both the lock reply and this request.
                                stopTimer(13);
                            }
                        });
                    } else {
                        // A confirmation with no pending method removal, for example after timeout
                        // 9, is dropped.
                        if (removeUnlockMode == null) {
                            L.w(TAG, "removeUnlockMode is null");
                            return;
                        }
                        // Once the lock has deleted the method, the cloud record is removed by its
                        // op mode id; that cloud result is what the caller finally receives.
                        zigBeeLockBusiness.removeUnlockOpModeForMember(mDevId, removeUnlockMode.getOpModeId(), new IThingResultCallback<Boolean>() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                opModeRemoveOnError(errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess(Boolean bean) {
                                opModeRemoveOnSuccess(bean);
                            }
                        });
                    }
                    break;
                // Status 2 fails only a method removal; a pending member removal keeps waiting
                // until its own timeout.
                case 2:
                    opModeRemoveOnError("-11005", getString(R.string.zigbee_error_cannot_be_deleted));
                    break;
            }
        }
    }

    /**
     * Resolves error messages against the SDK's application context, so text follows the app's
     * locale.
     */
    private String getString(int resId) {
        return ThingSdk.getApplication().getString(resId);
    }

    /**
     * Ends a member removal with an error and clears its state and timer; safe to call when
     * nothing is pending, which then only removes timer 13.
     */
    private void onRemoveMemberOnError(String errorCode, String errorMsg) {
        if (removeMemberCallback != null) {
            removeMemberCallback.onError(errorCode, errorMsg);
            removeMemberCallback = null;
        }
        removeMemberInfoBean = null;
        stopTimer(13);
    }

    /**
     * Ends the pending add with an error; clearing mOpModeAddRequest is what makes later create
     * replies be dropped.
     */
    private void opModeAddOnError(String errorCode, String errorMsg) {
        if (opModeAddCallback != null) {
            opModeAddCallback.onError(errorCode, errorMsg);
            opModeAddCallback = null;
        }
        mOpModeAddRequest = null;
        stopTimer(8);
    }

    /**
     * Ends the pending add with the cloud's result and the same cleanup as the error path.
     */
    private void opModeAddOnSuccess(OpModeAddBean bean) {
        if (opModeAddCallback != null) {
            opModeAddCallback.onSuccess(bean);
            opModeAddCallback = null;
        }
        mOpModeAddRequest = null;
        stopTimer(8);
    }

    /**
     * Ends a pending cancel with an error; the cancel keeps no request, only its callback and
     * timer 10.
     */
    private void opModeCancelOnError(String errorCode, String errorMsg) {
        if (cancelOpModeCallback != null) {
            cancelOpModeCallback.onError(errorCode, errorMsg);
            cancelOpModeCallback = null;
        }
        stopTimer(10);
    }

    /**
     * Ends a pending cancel successfully; called from the stage 0xfe reply even when no cancel was
     * requested, in which case only timer 10 is cleared.
     */
    private void opModeCancelOnSuccess() {
        if (cancelOpModeCallback != null) {
            cancelOpModeCallback.onSuccess();
            cancelOpModeCallback = null;
        }
        stopTimer(10);
    }

    /**
     * Ends a method removal with an error, clearing removeUnlockMode so later delete confirmations
     * are dropped.
     */
    private void opModeRemoveOnError(String errorCode, String errorMsg) {
        if (removeOpModeCallback != null) {
            removeOpModeCallback.onError(errorCode, errorMsg);
            removeOpModeCallback = null;
        }
        removeUnlockMode = null;
        stopTimer(9);
    }

    /**
     * Passes the cloud's Boolean result on and clears the same state as the error path.
     */
    private void opModeRemoveOnSuccess(Boolean success) {
        if (removeOpModeCallback != null) {
            removeOpModeCallback.onSuccess(success);
            removeOpModeCallback = null;
        }
        removeUnlockMode = null;
        stopTimer(9);
    }

    /**
     * 发送一个延迟消息
     *
     * @param msgWhat
     */
    private void startTimer(int msgWhat) {
        // Default timeout of 15 seconds, used for cancel, method removal and member removal.
        startTimer(msgWhat, 15L);
    }

    /**
     * delayMillis is taken in seconds and multiplied by 1000, so startTimer(8, 60L) posts message
     * 8 after 60000 ms.
     */
    private void startTimer(int msgWhat, long delayMillis) {
        L.i(TAG, "startTimer:" + msgWhat);
        Message msg = mSafeHandler.obtainMessage(msgWhat);
        mSafeHandler.sendMessageDelayed(msg, delayMillis * 1000);
    }

    /**
     * 移除之前的定时消息
     *
     * @param msgWhat
     */
    private void stopTimer(int msgWhat) {
        L.i(TAG, "stopTimer:" + msgWhat);
        // Removes every queued message with this code, including extra ones left by repeated
        // starts of the same operation.
        mSafeHandler.removeMessages(msgWhat);
    }

    /**
     * 配置劫持模式
     *
     * @param unlockType   解锁方式
     * @param opModeId
     * @param callback
     */
    @Override
    public void addHijackingConfig(String unlockType, String opModeId, IThingResultCallback<Boolean> callback) {
        // Passes straight to the business layer; the callback may be null, as in the calls from
        // dealLockResponse and modifyUnlockOpmodeForMember.
        zigBeeLockBusiness.addHijackingConfig(mDevId, unlockType, opModeId, callback);
    }

    @Override
    public void addMember(MemberWrapperBean memberWrapperBean, IThingDataCallback<MemberBean> callback) {
        if (memberWrapperBean == null) {
            throw new IllegalArgumentException("addMember memberWrapperBean is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("addMember callback is null");
        }

        L.i(TAG, "addMember:" + JSON.toJSONString(memberWrapperBean));
        // Member creation goes to the home member API, not the lock, and the callback receives its
        // result unchanged.
        ThingHomeSdk.getMemberInstance().addMember(memberWrapperBean, callback);

    }

    /**
     * 添加一个密码解锁方式
     *
     * @param opModeAddRequest
     * @param callback
     */

    @Override
    public void addPasswordOpmodeForMember(OpModeAddRequest opModeAddRequest, IThingResultCallback<OpModeAddBean> callback) {
        // Same flow as addUnlockOpmodeForMember, but a non-empty password is required and packed
        // into the command.
        addUnlockOpmode(opModeAddRequest, true, callback);
    }

    /**
     * 添加临时密码
     *
     * @param passwordRequest
     */

    @Override
    public void addTemporaryPassword(PasswordRequest passwordRequest, IThingResultCallback<String> callback) {
        if (passwordRequest == null) {
            throw new IllegalArgumentException("addTemporaryPassword request is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("addTemporaryPassword callback is null");
        }
        L.i(TAG, "addTemporaryPassword:" + passwordRequest);
        // Temporary passwords need the password_creat dp; one-time passwords (oneTime 1) also need
        // single_use_password, and then the device must be online before the business call.
        if (!TextUtils.isEmpty(convertCode2Id("password_creat"))) {
           if (passwordRequest.getOneTime()==1) {
               if (TextUtils.isEmpty(convertCode2Id("single_use_password"))) {
                   L.e(TAG, "addTemporaryPassword singlePassword is no supported");
                   callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
                   return;
               }
               else {
                   // Checked only after the one-time dp, so a lock lacking that dp reports -10006
                   // even when offline.
                   if (!isOnline()) {
                     L.e(TAG, "addTemporaryPassword onError: device is offline");
                     callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
                     return;
                   }
                   else {
                       // The business result, a password id on success, reaches the caller
                       // unchanged.
                       zigBeeLockBusiness.addTemporaryPassword(mDevId, passwordRequest, new IThingResultCallback<String>() {
                           @Override
                           public void onError(String errorCode, String errorMessage) {
                               callback.onError(errorCode, errorMessage);
                           }

                           @Override
                           public void onSuccess(String passwordId) {
                               callback.onSuccess(passwordId);
                           }
                       });
                   }
               }
           }
           else {
               // Passwords with any oneTime value other than 1 skip the single-use dp check but
               // still need the device online.
               if (!isOnline()) {
                 L.e(TAG, "addTemporaryPassword onError: device is offline");
                 callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
                 return;
               }
               else {
                   zigBeeLockBusiness.addTemporaryPassword(mDevId, passwordRequest, new IThingResultCallback<String>() {
                       @Override
                       public void onError(String errorCode, String errorMessage) {
                           callback.onError(errorCode, errorMessage);
                       }

                       @Override
                       public void onSuccess(String passwordId) {
                           callback.onSuccess(passwordId);
                       }
                   });
               }

           }
        }
        else {
            // Without password_creat no temporary password of either kind can be made, so the call
            // ends here.
            L.e(TAG, "addTemporaryPassword PASSWORD_CREAT is not");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
        }



    }

    /**
     * 添加一个解锁方式
     *
     * @param opModeAddRequest
     * @param callback
     */

    @Override
    public void addUnlockOpmodeForMember(OpModeAddRequest opModeAddRequest, IThingResultCallback<OpModeAddBean> callback) {
        // Non-password methods such as fingerprints or cards; the lock's entry progress arrives
        // later through dealLockResponse.
        addUnlockOpmode(opModeAddRequest, false, callback);
    }

    /**
     * 权限控制
     * 分配解锁方式
     *
     * @param userId
     * @param unLockIds
     */

    @Override
    public void allocUnlockOpMode(String userId, List<String> unLockIds, final IThingResultCallback<Boolean> callback) {
        L.i(TAG, "allocUnlockOpMode userId:" + userId + ", unlockIds:" + JSON.toJSONString(unLockIds));
        // Forwarded without checks; userId and the id list go to the business layer as given.
        zigBeeLockBusiness.allocUnlockOpMode(mDevId, userId, unLockIds, callback);
    }

    /**
     * 关联解锁方式与用户
     *
     * @param userId
     * @param unLockIds
     */

    @Override
    public void bindOpModeToMember(String userId, List<String> unLockIds, IThingResultCallback<Boolean> callback) {
        L.i(TAG, "bindOpModeToMember userId:" + userId + ", unlockIds:" + JSON.toJSONString(unLockIds));
        // Forwarded like allocUnlockOpMode, with no dp or online check.
        zigBeeLockBusiness.bindOpModeToMember(mDevId, userId, unLockIds, callback);
    }

    /**
     * 取消解锁方式
     *
     * @param dpUnlockStatus
     */

    @Override
    public void cancelUnlockOpMode(final String dpUnlockStatus, int lockUserId, int userType, IResultCallback callback) {
        // Unlike the add, there is no online check; an offline lock simply fails with timeout
        // -10003 after 15 seconds.
        if (callback == null) {
            throw new IllegalArgumentException("cancelUnlockOpMode callback is null");
        }
        L.i(TAG, "cancelUnlockOpModeForFinger dpCode:" + dpUnlockStatus + ", lockUserId:" + lockUserId + ", userType:" + userType);
        String dpCode = convertCode2Id("unlock_method_create");
        if (TextUtils.isEmpty(dpCode)) {
            L.e(TAG, "cancelUnlockOpModeForFinger dp unlock_method_create is null");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }
        // Stored before publishing so a publish error and the stage 0xfe reply both find it.
        cancelOpModeCallback = callback;
        startTimer(10);

        Map<String, Object> dps = new HashMap<>();
        // The cancel goes out on the same create dp as the add, which is why its confirmation
        // appears as stage 0xfe of a create reply.
        dps.put(dpCode, ZigbeeLockUtils.parseCancelOpModeToCommand(dpUnlockStatus, lockUserId, userType));
        String publishDps = JSON.toJSONString((dps));
        L.i(TAG, "cancelUnlockOpModeForFinger publishDps:" + publishDps);
        // Publish success is only logged; the cancel finishes on the lock's reply or on timeout
        // 10.
        publishDps(publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "publish cancel onError:" + error + ", code:" + code);
                opModeCancelOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish cancel fingerprint command success");
            }
        });
    }

    @Override
    public String convertCode2Id(String code) {
        // Maps a dp code to this device's dp id; callers treat an empty result as the lock lacking
        // that dp.
        return LockUtil.convertCode2Id(mDevId, code);
    }

    @Override
    public String convertId2Code(String id) {
        // Reverse of convertCode2Id for this device; removeUnlockOpmodeForMember uses it to turn
        // the id prefix of an unlock id back into a code.
        return LockUtil.convertId2Code(mDevId, id);
    }

    /**
     * 获取远程开锁权限
     *
     * @param callback
     */

    @Override
    public void fetchRemoteUnlockType(final IThingResultCallback<Boolean> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("fetchRemoteUnlockType callback is null");
        }
        L.i(TAG, "fetchRemoteUnlockType");
        // Reads the saved isRemoteOpen property from the cloud rather than asking the lock.
        zigBeeLockBusiness.fetchPropsFetch(mDevId, "isRemoteOpen", new IThingResultCallback<JSONObject>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A missing or null isRemoteOpen key is reported as false rather than as an error.
                boolean isRemoteOpen = jsonObject.containsKey("isRemoteOpen") && jsonObject.get("isRemoteOpen") != null ? jsonObject.getBooleanValue("isRemoteOpen") : false;
                callback.onSuccess(isRemoteOpen);
            }
        });
    }



    @Override
    public void fetchRemoteVoiceUnlock(IThingResultCallback<Boolean> callback) {
        if (null == callback) {
            throw new IllegalArgumentException("fetchRemoteVoiceUnlock callback is null");
        }
        // Requires the unlock_voice_remote dp before asking the BLE manager whether a voice unlock
        // password is set.
        if (TextUtils.isEmpty(convertCode2Id("unlock_voice_remote"))) {
            String errorMsg = getString(R.string.zigbee_error_not_dp);
            L.e(TAG, "fetchRemoteVoiceUnlock:" + errorMsg);
            callback.onError("-10006", errorMsg);
            return;
        }
        L.i(TAG, "fetchRemoteVoiceUnlock");
        iBleExtendManager.hasSettingAudioUnlockPassword(callback);
    }

    /**
     * 冻结临时密码
     *
     * @param passwordRequest
     */

    @Override
    public void freezeTemporaryPassword(PasswordRequest passwordRequest, IThingResultCallback<String> callback) {
        L.i(TAG, "freezeTemporaryPassword:" + passwordRequest);
        // The same business call as unfreezeTemporaryPassword, with true selecting freeze.
        zigBeeLockBusiness.freezeTemporaryPassword(mDevId, passwordRequest, true, callback);
    }

    /**
     * 获取告警记录
     *
     * @param dpIds
     * @param start
     * @param limit
     */

    @Override
    public void getAlarmRecordList(List<String> dpIds, int start, int limit, IThingResultCallback<RecordBean> callback) {
        L.i(TAG, "getAlarmRecordList dpIds:" + JSON.toJSONString(dpIds));
        // Forwarded with the caller's dp ids and paging values unchanged.
        zigBeeLockBusiness.getAlarmRecordList(mDevId, dpIds, start, limit, callback);
    }

    /**
     * 获取动态密码
     */

    @Override
    public void getDynamicPassword(final IThingResultCallback<DynamicPasswordBean> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("getDynamicPassword callback is null");
        }
        // Only locks exposing unlock_dynamic can produce dynamic passwords; others get -10006.
        if (TextUtils.isEmpty(convertCode2Id("unlock_dynamic"))) {
            String errorMsg = getString(R.string.zigbee_error_not_dp);
            callback.onError("-10006", errorMsg);
            return;
        }
        L.i(TAG, "getDynamicPassword");
        zigBeeLockBusiness.getLockDynamicPassword(mDevId, callback);
    }

    /**
     * 获取无效密码列表
     *
     * @param offset 起始, 以0开始
     * @param limit  每页长度 (示例: 10)
     */

    @Override
    public void getInvalidPasswordList(int offset, int limit, IThingResultCallback<PasswordBean> callback) {
        L.i(TAG, "getInvalidPasswordList offset:" + offset + ", limit:" + limit);
        // false selects invalid passwords; getPasswordList passes true for the valid list over the
        // same call.
        zigBeeLockBusiness.getPasswordList(mDevId, false, offset, limit, callback);
    }

    /**
     * 获取锁配置
     *
     */

    @Override
    public void getLockDeviceConfig(IThingResultCallback<JSONObject> callback) {
        L.i(TAG, "getLockDeviceConfig");
        // The product id comes from the cached device bean and is sent along with the device id.
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
        zigBeeLockBusiness.getLockDeviceConfig(mDevId, deviceBean.getProductId(), callback);
    }

    /**
     * 获取成员信息
     *
     * @param userId
     * @param callback
     */

    @Override
    public void getMemberInfo(String userId, IThingDataCallback<MemberInfoBean> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("getMemberInfo callback is null");
        }

        L.i(TAG, "getMemberInfo userId:" + userId);
        // Passes the given userId; the no-argument overload passes null instead.
        zigBeeLockBusiness.getMemberInfo(mDevId, userId, callback);
    }

    /**
     * 查询成员列表
     *
     */

    @Override
    public void getMemberList(IThingDataCallback<ArrayList<MemberInfoBean>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("getMemberList callback is null");
        }
        //获取成员内容时，需要传入门卡、指纹、密码、人脸的dp id
        String opmode = convertCode2Id("unlock_card") + ","
                + convertCode2Id("unlock_fingerprint") + ","
                + convertCode2Id("unlock_password") + ","
                + convertCode2Id("unlock_face");
        // The member list request carries the dp ids of card, fingerprint, password and face
        // joined by commas, for example "12,13,14,15" on a lock with those ids.
        L.i(TAG, "getMemberList:" + opmode);
        zigBeeLockBusiness.getMemberList(mDevId, opmode, callback);
    }

    /**
     * 查询指定成员分配到的解锁方式
     *
     * @param userId
     */

    @Override
    public void getMemberOpmodeList(String userId, IThingResultCallback<ArrayList<OpModeBean>> callback) {
        //查看指定成员分配到的解锁方式时，传入门卡、指纹、密码、人脸的dp id
        String opmodeDpCodes = convertCode2Id("unlock_card") + ","
                + convertCode2Id("unlock_fingerprint") + ","
                + convertCode2Id("unlock_password") + ","
                + convertCode2Id("unlock_face");
        L.i(TAG, "getMemberOpmodeList opmode:" + opmodeDpCodes);
        // Uses the same four dp ids, in the same order, as getMemberList, along with the member's
        // userId.
        zigBeeLockBusiness.getMemberOpmodeList(mDevId, userId, opmodeDpCodes, callback);
    }

    /**
     * 获取密码列表
     *
     * @param offset 起始, 以0开始
     * @param limit  每页长度 (示例: 10)
     */

    @Override
    public void getPasswordList(int offset, int limit, IThingResultCallback<PasswordBean> callback) {
        L.i(TAG, "getPasswordList offset:" + offset + ", limit:" + limit);
        // true selects valid passwords, paged by offset and limit.
        zigBeeLockBusiness.getPasswordList(mDevId, true, offset, limit, callback);
    }

    /**
     * 根据类型获取远程开锁权限
     *
     */

    @Override
    public void getRemoteUnlockPermissionValue(IThingResultCallback<RemotePermissionEnum> callback) {
        L.i(TAG, "getRemoteUnlockPermissionValue");
        // Unlike most methods, a null callback is tolerated here and every result is then dropped.
        zigBeeLockBusiness.fetchPropsFetch(mDevId, "remoteOpenState", new IThingResultCallback<JSONObject>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (callback != null) {
                    // The stored remoteOpenState object is required; without it the call fails
                    // with -10005.
                    JSONObject remoteOpenBean = jsonObject.getJSONObject("remoteOpenState");
                    if (remoteOpenBean == null) {
                        callback.onError("-10005", "remoteOpenBean is null");
                        return;
                    }
                    // A way of remote_unlock gives the REMOTE_UNLOCK values and any other way,
                    // including none, gives REMOTE_NOT_DP_KEY. A user of admin selects the ADMIN
                    // variant and anything else selects ALL, which mirrors what
                    // setRemoteUnlockPermissionValue writes.
                    if (TextUtils.equals(remoteOpenBean.getString("way"),
                            "remote_unlock")) {
                        //远程开锁
                        if (TextUtils.equals(remoteOpenBean.getString("user"),
                                "admin")) {
                            //管理员开锁
                            callback.onSuccess(RemotePermissionEnum.REMOTE_UNLOCK_ADMIN);
                        } else {
                            //全员开锁
                            callback.onSuccess(RemotePermissionEnum.REMOTE_UNLOCK_ALL);
                        }
                    } else {
                        //无dpKey开锁
                        if (TextUtils.equals(remoteOpenBean.getString("user"),
                                "admin")) {
                            //管理员开锁
                            callback.onSuccess(RemotePermissionEnum.REMOTE_NOT_DP_KEY_ADMIN);
                        } else {
                            //全员开锁
                            callback.onSuccess(RemotePermissionEnum.REMOTE_NOT_DP_KEY_ALL);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getSecurityGuardDays(IThingResultCallback<String> callback) {
        if(callback == null){
            throw new IllegalArgumentException("getSecurityGuardDays callback is null");
        }
        L.i(TAG, "getSecurityGuardDays");
        // The guard days value comes from the business call getActivePeriod and is returned as a
        // string.
        zigBeeLockBusiness.getActivePeriod(mDevId, callback);

    }

    @Override
    public void getUnAllocOpMode(IThingDataCallback<ArrayList<UnAllocOpModeBean>> callback) {
        L.i(TAG, "getUnAllocOpMode");
        // Fetches unlock methods that no member holds yet, with no dp or online check.
        zigBeeLockBusiness.getUnAllocOpMode(mDevId, callback);
    }

    /**
     * 查询非告警的操作记录
     *
     * @param recordRequest
     */

    @Override
    public void getUnlockRecordList(RecordRequest recordRequest, IThingResultCallback<RecordBean> callback) {
        L.i(TAG, "getUnlockRecordList:" + recordRequest);
        // Forwarded with the request object unchanged.
        zigBeeLockBusiness.getUnlockRecordList(mDevId, recordRequest, callback);
    }

    /**
     * 获取未读告警数
     *
     */

    @Override
    public void getUnreadAlarmNumber(IThingResultCallback<String> callback) {
        L.i(TAG, "getUnreadAlarmNumber");
        // The count is returned as a string from the business layer.
        zigBeeLockBusiness.getUnreadAlarmNumber(mDevId, callback);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code is a timeout posted by startTimer; the matching handler reports -10003 and
        // clears that operation, and unknown codes are ignored.
        int whatMsg = msg.what;
        L.i(TAG, "handleMessage msg:" + JSON.toJSONString(msg.what));
        switch (whatMsg) {
            case 13:
                onRemoveMemberOnError("-10003", getString(R.string.zigbee_error_time_out));
                break;
            case 8:
                opModeAddOnError("-10003", getString(R.string.zigbee_error_time_out));
                break;
            case 10:
                opModeCancelOnError("-10003", getString(R.string.zigbee_error_time_out));
                break;
            case 9:
                opModeRemoveOnError("-10003", getString(R.string.zigbee_error_time_out));
                break;
        }
        // Returning false lets the Handler also run its own handleMessage for the message, as
        // Handler.Callback defines.
        return false;
    }

    @Override
    public boolean isOnline() {
        // A device unknown to the home data cache counts as offline, so every online check then
        // fails with -10002.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.isOnline();
        } else {
            L.e(TAG, "deviceBean is null");
            return false;
        }
    }

    /**
     * 修改临时密码
     *
     * @param passwordRequest
     */

    @Override
    public void modifyTemporaryPassword(PasswordRequest passwordRequest, IThingResultCallback<String> callback) {
        if (passwordRequest == null) {
            throw new IllegalArgumentException("modifyTemporaryPassword request is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("modifyTemporaryPassword callback is null");
        }
        L.i(TAG, "modifyTemporaryPassword:" + passwordRequest);
        // Needs the password_update dp and an online device; the checks run in that order and
        // report -10006 or -10002.
        if (TextUtils.isEmpty(convertCode2Id("password_update"))) {
            L.e(TAG, "modifyTemporaryPassword PASSWORD_UPDATE is not");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
        } else if(!isOnline()) {
            L.e(TAG, "modifyTemporaryPassword onError: device is offline");
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
        } else {
            // The password id from the business layer reaches the caller unchanged.
            zigBeeLockBusiness.modifyTemporaryPassword(mDevId, passwordRequest, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(String passwordId) {
                    callback.onSuccess(passwordId);
                }
            });
        }
    }

    /**
     * 修改解锁方式
     *
     * @param unlockName  解锁方式名称
     * @param opModeId    解锁方式ID
     * @param hijackingFlag     是否是劫持,  0,1
     * @param unlockId          　需要配置劫持的解锁方式
     */

    @Override
    public void modifyUnlockOpmodeForMember(String unlockName, long opModeId, int hijackingFlag, String unlockId,final IThingResultCallback<Boolean> callback) {
        // Logs before the callback check, so a null callback still leaves a log line before the
        // exception.
        L.i(TAG, "modifyUnlockOpModeForMember, unlockName:" + unlockName + ", opModeId:" + opModeId);

        if (callback == null) {
            throw new IllegalArgumentException("modifyUnlockOpmodeForMember callback is null");
        }

        // The unlock id is needed to find the unlock type for the hijack change, so an empty one
        // stops the call.
        if (TextUtils.isEmpty(unlockId)) {
            String error = "modifyUnlockOpModeForMember:" + getString(R.string.zigbee_error_data_failed);
            L.e(TAG, error);
            callback.onError("-10004",  getString(R.string.zigbee_error_data_failed));
            return;
        }

        if (!isOnline()) {
            L.e(TAG, "modifyUnlockOpModeForMember device is offline");
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }

        // Takes the type's dp id from an id such as "12-5", giving "12"; an id without "-" is used
        // whole.
        String unlockTypeCode = unlockId.split("-")[0];
        // Flag 0 clears hijack mode and any other value sets it; the change is sent with a null
        // callback and is not awaited before the rename.
        if(hijackingFlag == 0) {
            //非劫持,则取消劫持
            removeHijacking(unlockTypeCode, unlockId, null);
        } else {
            //劫持,则加入劫持
            addHijackingConfig(unlockTypeCode, unlockId, null);
        }
        // Only the rename result is reported; the hijack change's outcome is never seen by the
        // caller.
        zigBeeLockBusiness.modifyUnlockOpModeForMember(mDevId, unlockName, opModeId, new IThingResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                callback.onSuccess(aBoolean);
            }
        });

    }

    /**
     * 通过dp点远程关锁
     *
     */
    @Override
    public void remoteLock(IResultCallback callback) {
        L.i(TAG, "remoteLock");

        if (callback == null) {
            throw new IllegalArgumentException("remoteLock callback is null");
        }

        // Locking also goes through remote_no_dp_key, the same dp remoteUnlock checks, and passes
        // false to remoteSwitchLock.
        if (TextUtils.isEmpty(convertCode2Id("remote_no_dp_key"))) {
            String error = "remoteLock:" + getString(R.string.zigbee_error_not_dp);
            L.e(TAG, error);
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }

        if (!isOnline()) {
            String error ="remoteLock:" + getString(R.string.zigbee_error_device_offline);
            L.e(TAG, error);
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }

        // false asks the business layer to lock; remoteUnlock passes true over the same call.
        zigBeeLockBusiness.remoteSwitchLock(mDevId,false,new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        }) ;

    }

    /**
     * 通过dp点远程开锁
     *
     */

    @Override
    public void remoteUnlock(IResultCallback callback) {
        L.i(TAG, "remoteUnlock");

        if (callback == null) {
            throw new IllegalArgumentException("remoteUnlock callback is null");
        }

        // The plain unlock is gated on remote_no_dp_key; the password overload instead needs
        // remote_unlock.
        if (TextUtils.isEmpty(convertCode2Id("remote_no_dp_key"))) {
            String error = "remoteUnlock:" + getString(R.string.zigbee_error_not_dp);
            L.e(TAG, error);
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }

        if (!isOnline()) {
            String error ="remoteUnlock:" + getString(R.string.zigbee_error_device_offline);
            L.e(TAG, error);
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }

        // Result of the business call is passed on unchanged.
        zigBeeLockBusiness.remoteSwitchLock(mDevId,true,new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        }) ;
    }

    @Override
    public void removeHijacking(String unlockType, String opModeId, IThingResultCallback<Boolean> callback) {
        // Passes straight to the business layer; a null callback is accepted from internal
        // callers.
        zigBeeLockBusiness.removeHijackingConfig(mDevId, unlockType, opModeId, callback);
    }

    /**
     * 清空无效密码
     *
     */

    @Override
    public void removeInvalidPassword(IThingResultCallback<String> callback) {
        L.i(TAG, "removeInvalidPassword");
        // Clears all invalid temporary passwords through the cloud, with no online check.
        zigBeeLockBusiness.removeInvalidPassword(mDevId, callback);
    }

    /**
     * 删除指定成员
     *
     * @param memberInfoBean
     */

    @Override
    public void removeMember(MemberInfoBean memberInfoBean, IResultCallback callback) {
        // Removes a member by first asking the lock to delete the member's methods on
        // unlock_method_delete; the home API removal follows only after a type 0 confirmation in
        // dealLockResponse.
        if (memberInfoBean == null) {
            throw new IllegalArgumentException("removeMember memberInfoBean is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("removeMember callback is null");
        }
        if (TextUtils.isEmpty(convertCode2Id("unlock_method_delete"))) {
            String error = "removeMember:" + getString(R.string.zigbee_error_not_dp);
            L.e(TAG, error);
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }
        if (!isOnline()) {
            String error = "removeMember:" + getString(R.string.zigbee_error_device_offline);
            L.e(TAG, error);
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }
        // Stored before publishing so the confirmation and timeout 13 can find them; a second call
        // replaces the first caller's callback.
        removeMemberInfoBean = memberInfoBean;
        removeMemberCallback = callback;
        startTimer(13);

        Map<String, Object> dps = new HashMap<>();
        String opModeId = "03e7";
        // Uses no unlock code and the flag true for a whole-member delete, keyed by the member's
        // lock user id and user type.
        String opMode = ZigbeeLockUtils.parseRemoveOpModeToCommand(null, removeMemberInfoBean.getLockUserId(), removeMemberInfoBean.getUserType(), opModeId, true);
        dps.put(convertCode2Id("unlock_method_delete"), opMode);
        String publishDps = JSON.toJSONString((dps));
        L.i(TAG, "removeMember:" + publishDps);
        // Publish success is only logged; the removal waits for the lock's reply or for timeout
        // 13.
        publishDps(publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "removeMember onError:" + error);
                onRemoveMemberOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "removeMember publishDps onSuccess");
            }
        });
    }

    /**
     * 删除临时密码
     *
     * @param removeRequest
     */

    @Override
    public void removeTemporaryPassword(PasswordRemoveRequest removeRequest, IThingResultCallback<String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("addTemporaryPassword callback is null");
        }
        L.i(TAG, "removeTemporaryPassword:" + removeRequest);
        // Needs the password_delete dp and an online device; the request itself goes to the
        // business layer unchecked.
        if (TextUtils.isEmpty(convertCode2Id("password_delete"))) {
            L.e(TAG, "addTemporaryPassword PASSWORD_DELETE is not");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
        } else if(!isOnline()) {
            L.e(TAG, "removeTemporaryPassword onError: device is offline");
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
        } else {
            zigBeeLockBusiness.removeTemporaryPassword(mDevId, removeRequest, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(String passwordId) {
                    callback.onSuccess(passwordId);
                }
            });
        }
    }

    /**
     * 删除指定成员的解锁方式
     *
     */

    @Override
    public void removeUnlockOpmodeForMember(OpModeRemoveRequest opModeRemoveRequest, IThingResultCallback<Boolean> callback) {
        // Removes one unlock method in two steps: the lock deletes it via unlock_method_delete,
        // then dealLockResponse removes the cloud record by op mode id. Null inputs throw; missing
        // unlock id (-10004), user id or op mode id (-10005), missing dp (-10006) and offline
        // (-10002) report through the callback.
        if (opModeRemoveRequest == null) {
            throw new IllegalArgumentException("removeUnlockOpModeForMember opModeDetailBean is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("removeUnlockOpmodeForMember callback is null");
        }
        L.i(TAG, "removeUnlockOpmodeForMember:" + opModeRemoveRequest);
        if (TextUtils.isEmpty(opModeRemoveRequest.getUnlockId())) {
            L.e(TAG, "removeUnlockOpmodeForMember UnlockId is not");
            callback.onError("-10004", getString(R.string.zigbee_error_data_failed));
            return;
        }
        if (TextUtils.isEmpty(opModeRemoveRequest.getUserId())) {
            L.e(TAG, "removeUnlockOpmodeForMember UserId is not");
            callback.onError("-10005", getString(R.string.zigbee_error_request_not_data));
            return;
        }
        if (opModeRemoveRequest.getOpModeId() == null) {
            L.e(TAG, "removeUnlockOpmodeForMember OpModeId is not");
            callback.onError("-10005", getString(R.string.zigbee_error_request_not_data));
            return;
        }

        // Same lookup as convertCode2Id, kept so the id can be reused as the publish key.
        String dpCode = LockUtil.convertCode2Id(mDevId, "unlock_method_delete");
        if (TextUtils.isEmpty(dpCode)) {
            L.e(TAG, "removeUnlockOpmodeForMember UNLOCK_METHOD_DELETE is not");
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }
        if (!isOnline()) {
            L.e(TAG, "removeUnlockOpModeForMember device is offline");
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }
        // Stored before publishing so a quick confirmation, a publish error and timeout 9 all see
        // the pending removal.
        removeUnlockMode = opModeRemoveRequest;
        removeOpModeCallback = callback;
        startTimer(9);

        int lockUserId = removeUnlockMode.getLockUserId();
        int userType = removeUnlockMode.getUserType();
        String opModeId = removeUnlockMode.getUnlockId();
        // The unlock id "12-5" gives the dp id "12", which convertId2Code turns back into a dp
        // code such as unlock_fingerprint; the full id also goes into the command.
        String opMode = opModeId.split("-")[0];
        String unlockCode = convertId2Code(opMode);
        Map<String, Object> dps = new HashMap<>();
        // The flag false marks a single-method delete, where removeMember passes true and no code.
        String com = ZigbeeLockUtils.parseRemoveOpModeToCommand(unlockCode, lockUserId, userType, opModeId, false);
        dps.put(dpCode, com);
        String publishDps = JSON.toJSONString((dps));
        L.i(TAG, "removeUnlockOpmodeForMember publishDps:" + publishDps);
        // Publish success is only logged; the outcome comes from the lock's reply or from timeout
        // 9.
        publishDps(publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "removeUnlockOpmodeForMember onError:" + error);
                opModeRemoveOnError(code, error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish delete unlockType command success");
            }
        });
    }

    /**
     * 设置远程开锁权限
     *
     * @param remotePermissionEnum
     */

    @Override
    public void setRemoteUnlockPermissionValue(RemotePermissionEnum remotePermissionEnum, final IResultCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("setRemoteUnlockPermissionValue callback is null");
        }
        L.i(TAG, "setRemoteUnlockPermissionValue:" + remotePermissionEnum);
        // The saved object always has type password plus a way and user pair that
        // getRemoteUnlockPermissionValue reads back; a null enum makes the switch throw
        // NullPointerException.
        JSONObject remoteOpenBean = new JSONObject();
        remoteOpenBean.put("type", "password");
        switch (remotePermissionEnum) {
            case REMOTE_UNLOCK_ALL:
                remoteOpenBean.put("way", "remote_unlock");
                remoteOpenBean.put("user", "all");
                break;
            case REMOTE_UNLOCK_ADMIN:
                remoteOpenBean.put("way", "remote_unlock");
                remoteOpenBean.put("user", "admin");
                break;
            case REMOTE_NOT_DP_KEY_ALL:
                remoteOpenBean.put("way", "remote_no_dp_key");
                remoteOpenBean.put("user", "all");
                break;
            case REMOTE_NOT_DP_KEY_ADMIN:
                remoteOpenBean.put("way", "remote_no_dp_key");
                remoteOpenBean.put("user", "admin");
                break;
        }

        Map<String, Object> dps = new HashMap<>();
        // The inner object is stored as a JSON string under remoteOpenState, so the saved value is
        // JSON text nested inside the outer JSON.
        dps.put("remoteOpenState", JSON.toJSONString(remoteOpenBean));
        String publishDps = JSON.toJSONString((dps));
        zigBeeLockBusiness.setPropsSave(mDevId, publishDps, callback);
    }

    /**
     * 开启关闭远程开锁
     *
     * @param isRemoteOpen false或者true
     */

    @Override
    public void setRemoteUnlockType(boolean isRemoteOpen, IResultCallback callback) {
        if(null == callback){
            throw new IllegalArgumentException("setRemoteUnlockType callback is null");
        }
        L.i(TAG, "setRemoteUnlockType:" + isRemoteOpen);
        Map<String, String> dps = new HashMap<>();
        // The flag is saved as the text "true" or "false" rather than a JSON boolean.
        dps.put("isRemoteOpen", String.valueOf(isRemoteOpen));
        String arguments = JSON.toJSONString((dps));
        zigBeeLockBusiness.setPropsSave(mDevId, arguments, callback);
    }

    @Override
    public void setRemoteVoiceUnlock(boolean open, String password, final IThingResultCallback<Boolean> callback) {
        L.d(TAG, "setRemoteVoiceUnlock:" + open);
        // Unlike the fetch, this skips the unlock_voice_remote dp check and goes straight to the
        // BLE manager.
        iBleExtendManager.setAudioUnlockPassword(open, password,callback);
    }

    /**
     * 解冻临时密码
     *
     * @param passwordRequest
     */

    @Override
    public void unfreezeTemporaryPassword(PasswordRequest passwordRequest, IThingResultCallback<String> callback) {
        L.i(TAG, "unfreezeTemporaryPassword:" + passwordRequest);
        // Same business call as freezeTemporaryPassword, with false selecting unfreeze.
        zigBeeLockBusiness.freezeTemporaryPassword(mDevId, passwordRequest, false, callback);
    }

    /**
     * 编辑指定成员
     *
     * @param memberWrapperBean
     */

    @Override
    public void updateMember(MemberWrapperBean memberWrapperBean, IResultCallback callback) {
        if (memberWrapperBean == null) {
            throw new IllegalArgumentException("updateMember memberWrapperBean is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("updateMember callback is null");
        }
        L.i(TAG, "updateMember: " + JSON.toJSONString(memberWrapperBean));
        // Member edits go to the home member API, as addMember does.
        ThingHomeSdk.getMemberInstance().updateMember(memberWrapperBean, callback);
    }

    /**
     * 修改临时密码
     *
     * @param unlockName  解锁方式名称
     * @param opModeId    解锁方式ID
     */

    @Override
    public void updateTemporaryPassword(String unlockName, long opModeId, IThingResultCallback<Boolean> callback) {
        L.i(TAG, "updateTemporaryPassword unlockName:" + unlockName + ", opModeId:" + opModeId);
        // Renames a temporary password through the business layer with no dp or online check.
        zigBeeLockBusiness.updateTemporaryPassword(mDevId, unlockName, opModeId, callback);
    }


    @Override
    public void getMemberInfo(IThingDataCallback<MemberInfoBean> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("getMemberInfo callback is null");
        }
        L.i(TAG, "getMemberInfo current user");
        // A null userId is passed, which the log line calls the current user.
        zigBeeLockBusiness.getMemberInfo(mDevId, null, callback);
    }



    @Override
    public void remoteUnlock(String password, IResultCallback callback) {
        L.i(TAG, "remoteUnlock");

        if (callback == null) {
            throw new IllegalArgumentException("remoteUnlock callback is null");
        }

        // Password unlock needs the remote_unlock dp, checked before the online state.
        if (TextUtils.isEmpty(convertCode2Id("remote_unlock"))) {
            String error = "remoteUnlock:" + getString(R.string.zigbee_error_not_dp);
            L.e(TAG, error);
            callback.onError("-10006", getString(R.string.zigbee_error_not_dp));
            return;
        }

        if (!isOnline()) {
            String error = "remoteUnlock:" + getString(R.string.zigbee_error_device_offline);
            L.e(TAG, error);
            callback.onError("-10002", getString(R.string.zigbee_error_device_offline));
            return;
        }

        String dpCode = convertCode2Id("remote_unlock");
        Map<String, Object> dps = new HashMap<>();
        // The password is encoded by ZigbeeLockUtils.getPassword and published directly to the
        // lock rather than sent through the business layer.
        dps.put(dpCode, ZigbeeLockUtils.getPassword(password));
        String publishDps = JSON.toJSONString((dps));

        // The caller hears only whether the publish succeeded; no lock reply is awaited and no
        // timer is started.
        publishDps(publishDps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

}
