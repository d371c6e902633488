/*
 * Drives a Bluetooth lock through data points (dps) and a cloud backend. Public calls publish
 * hex-string commands to the lock and make server requests, and the lock's answers come back as dp
 * updates. Adding, changing or deleting an unlock method and creating, changing or deleting a
 * temporary password each take two phases. The public method stores the pending operation in
 * fields (current user, unlock mode id, name and hijack flag, or innerTempPasswordBean) and
 * publishes a command. The dp listener registered in the constructor later parses the lock's reply
 * and records the result on the server, reporting through the UnlockModeListener or
 * TemporaryPasswordListener set beforehand. User, record and offline-password queries go straight
 * to the server and answer through per-call callbacks; because pending state sits in single
 * fields, a new operation overwrites one still waiting for its reply.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.optimus.lock.api.IBLEExtendManager;
import com.calverex.smart.optimus.lock.api.IThingBleLock;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.optimus.lock.api.bean.UnlockModeResponse;
import com.calverex.smart.optimus.lock.api.bean.UnlockRelation;
import com.calverex.smart.optimus.lock.api.callback.ConnectListener;
import com.calverex.smart.optimus.lock.api.callback.RemoteUnlockListener;
import com.calverex.smart.optimus.lock.api.callback.TemporaryPasswordListener;
import com.calverex.smart.optimus.lock.api.callback.UnlockModeListener;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordStatus;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordType;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.calverex.smart.sdk.optimus.lock.bean.ble.InnerTempPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncData;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordResponse;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockMode;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockModeDetail;
import com.calverex.smart.sdk.optimus.lock.network.BleLockBusiness;
import com.calverex.smart.sdk.optimus.lock.network.WifiLockBusiness;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;
import com.calverex.smart.sdk.optimus.lock.utils.StandardDpConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Wraps one device id, mDevId from the parent class. Dp ids are resolved from dp codes through the
 * device schema (LockUtil and StandardDpConverter) at each call, so a code the schema lacks yields
 * an empty id, which several methods turn into error code -2.
 */
@Deprecated
public class ThingBleLockDevice extends ThingDeviceWrapper implements IThingBleLock {

    /**
     * Time-set value for a user or unlock method with no time limit. convertUser compares a user's
     * userTimeSet against it to set permanent, and addLockUser and updateLockUser send it when
     * isPermanent is true. The same characters follow FF in the create and cancel commands, and
     * follow the unlockId in the password-modify command.
     */
    public static final String PERMANENT_TIME = "386cd30072bc9b7f000000000000000000";
    public static final String TAG = "ThingBleLockDevice";

    /**
     * Values of requestHijackFlag. ADD makes the next finished create or password-modify reply
     * register the method in the server's hijacking config, REMOVE drops it from that config, and
     * 0 means neither. setHijackingConfig and removeHijackingConfig reset the flag to 0 before
     * their request, so a request applies to one operation only.
     */
    private static final int REQUEST_HIJACK_FLAG_ADD = 1;
    private static final int REQUEST_HIJACK_FLAG_REMOVE = -1;
    /**
     * Dp codes searched, in this order, by recordConvertId2Code. The first one found with a String
     * value in a record entry decides its unlockRelation, so reordering changes which type is
     * picked when an entry carries more than one.
     */
    private static List<String> unlockTypes = new ArrayList<String>() {{
        add("unlock_fingerprint");
        add("unlock_ble");
        add("unlock_password");
        add("unlock_temporary");
        add("unlock_dynamic");
        add("unlock_card");
        add("unlock_face");
        add("unlock_key");
        add("unlock_app");
        add("unlock_eye");
        add("unlock_hand");
        add("unlock_finger_vein");
    }};
    /**
     * Pending temporary-password operation. createTempPassword, modifyTempPassword,
     * deleteTempPassword and validateTempPassword set it; the matching request*TempPassword
     * handler reads it when the lock replies. Finished and failed paths set it back to null, after
     * which further replies are ignored.
     */
    private InnerTempPasswordBean innerTempPasswordBean;
    private RemoteUnlockListener remoteUnlockListener;
    private UnlockModeListener unlockModeListener;
    private TemporaryPasswordListener temporaryPasswordListener;
    private ConnectListener connectListener;
    /**
     * Pending unlock-method state. addUnlockMode, updatePasswordUnlockMode and deleteUnlockMode
     * fill these before publishing, and dealLockResponse reads them when the lock answers and
     * clears them once the server step has been started. An empty currentUserId when a final reply
     * arrives is reported as status -1.
     */
    private String currentUserId;
    private String currentUnlockModeId;
    private String currentUnlockName;
    /**
     * Holds 0, REQUEST_HIJACK_FLAG_ADD or REQUEST_HIJACK_FLAG_REMOVE. It is read only when a
     * create reply reaches stage 255 or a password-modify reply ends in 255.
     */
    private int requestHijackFlag = 0;

    /**
     * Both request helpers are cancelled and then destroyed in onDestroy.
     */
    private final BleLockBusiness bleLockBusiness;
    private final WifiLockBusiness wifiLockBusiness;
    /**
     * Created lazily by getExtendAbilityManager, and destroyed in onDestroy only if it was
     * created.
     */
    private IBLEExtendManager ibleExtendManager;

    /**
     * Registers a device listener for the life of this object. Lock replies to unlock-method and
     * temporary-password commands arrive only through its onDpUpdate, so no two-phase operation
     * can finish without it.
     */
    public ThingBleLockDevice(String devId) {
        super(devId);
        bleLockBusiness = new BleLockBusiness();
        wifiLockBusiness = new WifiLockBusiness();

        this.registerDevListener(new IDevListener() {
            // Every dp update for the device passes here. The raw dp JSON keyed by dp id becomes a
            // map keyed by dp code through the device schema. This lets the handlers match codes
            // such as unlock_method_create whatever id a device model assigns to them.
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                L.d(TAG, "onDpUpdate dpStr = " + dpStr);

                // The listener can be called for other device ids; only updates for this device
                // are handled.
                if (TextUtils.equals(mDevId, devId)) {

                    Map<String, SchemaBean> schemaMap = StandardDpConverter.getSchemaMap(mDevId);
                    Map<String, Object> dpCode = StandardDpConverter.convertIdToCodeMap(dpStr, schemaMap);
                    L.d(TAG, "onDpUpdate dpCode = " + dpCode);

                    dealAddUnlockMode(dpCode);
                }
            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                L.i(TAG, "onStatusChanged devId = " + devId);
                L.i(TAG, "onStatusChanged online = " + online);
                if (!TextUtils.equals(mDevId, devId)) {
                    return;
                }
                if (connectListener != null) {
                    connectListener.onStatusChanged(online);
                }
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                L.i(TAG, "onDevInfoUpdate devId = " + devId);

            }
        });

    }

    /**
     * Fills the derived fields of a user read from the server, in place. supportOpenType holds dp
     * ids; each is mapped to its dp code, and ids with no code in the schema are skipped.
     * supportUnlockTypes is always replaced, and is empty when supportOpenType is null or empty.
     */
    private void convertUser(BLELockUser bleLockUser) {
        ArrayList<String> supportUnlockTypes = new ArrayList<>();

        List<Integer> supportOpenType = bleLockUser.supportOpenType;
        if (supportOpenType != null && !supportOpenType.isEmpty()) {
            for (Integer integer : supportOpenType) {
                String code = LockUtil.convertId2Code(mDevId, String.valueOf(integer));
                if (!TextUtils.isEmpty(code)) {
                    supportUnlockTypes.add(code);
                }
            }
        }

        // convert timeset to effectiveTimestamp & invalidTimestamp
        String userTimeSet = bleLockUser.userTimeSet;
        // userTimeSet is read as two 8-hex-digit fields of seconds, multiplied by 1000 for
        // milliseconds. A time set starting 1000000020000000 gives effectiveTimestamp 268435456000
        // and invalidTimestamp 536870912000. An empty time set leaves both timestamps and
        // permanent untouched; a non-empty one needs at least 16 hex characters, or substring or
        // parseLong throws.
        if (!TextUtils.isEmpty(userTimeSet)) {
            bleLockUser.effectiveTimestamp = Long.parseLong(userTimeSet.substring(0, 8), 16) * 1000;
            bleLockUser.invalidTimestamp = Long.parseLong(userTimeSet.substring(8, 16), 16) * 1000;
            // permanent is set only on an exact match with PERMANENT_TIME, and it is never cleared
            // here.
            if (TextUtils.equals(userTimeSet, PERMANENT_TIME)) {
                bleLockUser.permanent = true;
            }
        }

        bleLockUser.supportUnlockTypes = supportUnlockTypes;
    }

    /**
     * Routes each code in one dp update to its reply handler. One update can carry several codes,
     * and each is handled in map order. Only String values are parsed; codes other than these six
     * are ignored here.
     */
    private void dealAddUnlockMode(Map<String, Object> dpCode) {
        for (String key : dpCode.keySet()) {
            Object o = dpCode.get(key);

            if (TextUtils.equals(key, "unlock_method_create")) {
                if (o instanceof String) {
                    dealLockResponse((String) o, "unlock_method_create");
                }
            } else if (TextUtils.equals(key, "unlock_method_modify")) {
                if (o instanceof String) {
                    dealLockResponse((String) o, "unlock_method_modify");
                }
            } else if (TextUtils.equals(key, "unlock_method_delete")) {
                if (o instanceof String) {
                    dealLockResponse((String) o, "unlock_method_delete");
                }
            } else if (TextUtils.equals(key, "temporary_password_creat")) {
                if (o instanceof String) {
                    requestCreateTempPassword((String) o);
                }
            } else if (TextUtils.equals(key, "temporary_password_delete")) {
                if (o instanceof String) {
                    requestDeleteTempPassword((String) o);
                }
            } else if (TextUtils.equals(key, "temporary_password_modify")) {
                if (o instanceof String) {
                    requestModifyTempPassword((String) o);
                }
            }
        }
    }

    /**
     * Parses the lock's reply to an unlock-method command and finishes the pending operation. The
     * reply is read two characters at a time. The first pair is a decimal type code (1 password, 2
     * card, 3 fingerprint, 4 face), and the next six pairs are hex bytes handed to
     * UnlockModeResponse, the second compared with 1. The fourth hex pair is also kept raw for
     * opMode. A reply shorter than 14 characters makes substring throw.
     */
    private void dealLockResponse(String item, String unlockMethod) {
        int substring = Integer.parseInt(item.substring(0, 2));
        L.d(TAG, "add unlock mode type: " + substring);
        int anInt = Integer.parseInt(item.substring(2, 4), 16);
        int anInt1 = Integer.parseInt(item.substring(4, 6), 16);
        int anInt2 = Integer.parseInt(item.substring(6, 8), 16);
        int anInt3 = Integer.parseInt(item.substring(8, 10), 16);
        String s = item.substring(8, 10);
        int anInt4 = Integer.parseInt(item.substring(10, 12), 16);
        int anInt5 = Integer.parseInt(item.substring(12, 14), 16);

        // Example: item 03ff0105070001 gives type 3, then 255, true, 5, 7, 0 and 1, and s is 07.
        UnlockModeResponse unlockModeResponse = new UnlockModeResponse(anInt, anInt1 == 1, anInt2, anInt3, anInt4, anInt5);
        unlockModeResponse.unlockMethod = unlockMethod;
        L.i(TAG, "unlockModeResponse : " + unlockModeResponse);

        // Stays empty for type codes outside 1 to 4, and also when the device schema lacks the
        // mapped code. The create path reports that case at stage 255 as status -2.
        String unlockTypeId = "";
        if (substring == 2) {
            unlockModeResponse.unlockType = "unlock_card";
            unlockTypeId = LockUtil.convertCode2Id(mDevId, "unlock_card");
        } else if (substring == 3) {
            unlockModeResponse.unlockType = "unlock_fingerprint";
            unlockTypeId = LockUtil.convertCode2Id(mDevId, "unlock_fingerprint");
        } else if (substring == 4) {
            unlockModeResponse.unlockType = "unlock_face";
            unlockTypeId = LockUtil.convertCode2Id(mDevId, "unlock_face");
        } else if (substring == 1) {
            unlockModeResponse.unlockType = "unlock_password";
            unlockTypeId = LockUtil.convertCode2Id(mDevId, "unlock_password");
        } // else : Undefined unlock type


        // created Unlock Method id
        String opMode = unlockTypeId + "-" + s;

        // For create replies anInt is the stage. Stages 0, 252, 253 and 254 are passed straight to
        // the listener. Stage 255 means the lock has finished and starts the server step. Any
        // other stage value is ignored.
        if (TextUtils.equals(unlockMethod, "unlock_method_create")) {
            switch (anInt) {
                case 0:
                case 252:
                case 253:
                case 254:
                    // Stage 252 with a last byte of 1 is reported with status -5. Stage 253 copies
                    // anInt4 into failedStage.
                    if (anInt == 252 && anInt5 == 1) {
                        unlockModeResponse.status = -5;
                    }

                    if (anInt == 253) {
                        unlockModeResponse.failedStage = anInt4;
                    }

                    if (unlockModeListener != null) {
                        unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                    }
                    break;
                // last stage: created Unlock Method
                case 255:
                    // The final stage is checked in order: no dp id for the type gives status -2,
                    // and then no pending user gives status -1. Each is rewritten as stage 253
                    // with failedStage 255, so the listener sees a failure, and the pending fields
                    // are left set.
                    if (TextUtils.isEmpty(unlockTypeId)) {
                        unlockModeResponse.stage = 253;
                        unlockModeResponse.failedStage = 255;
                        unlockModeResponse.status = -2;// not find unlock type
                        if (unlockModeListener != null) {
                            unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                        }
                        return;
                    }

                    if (TextUtils.isEmpty(currentUserId)) {
                        // 255 created Unlock Method fail, userID is blank
                        unlockModeResponse.stage = 253;
                        unlockModeResponse.failedStage = 255;
                        unlockModeResponse.status = -1; // userId is empty
                        if (unlockModeListener != null) {
                            unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                        }
                        return;
                    }

                    // The user id is copied because currentUserId is cleared right after the
                    // request is started. The callbacks report the copied value.
                    final String userId = currentUserId;
                    // Records the method on the server under opMode with the pending user and
                    // name. Success fills unlockModeId from the server's opModeId; failure is
                    // reported as stage 253, failedStage 255, status -4.
                    bleLockBusiness.addUnlockMode(mDevId, opMode, currentUserId, currentUnlockName, new Business.ResultListener<AddOpmodeResult>() {
                        @Override
                        public void onSuccess(BusinessResponse businessResponse, AddOpmodeResult result, String s1) {
                            if (unlockModeListener != null) {
                                unlockModeResponse.success = true;
                                unlockModeResponse.unlockModeId = String.valueOf(result.opModeId);
                                unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                            }
                        }

                        @Override
                        public void onFailure(BusinessResponse businessResponse, AddOpmodeResult AddOpmodeResult, String s) {
                            unlockModeResponse.stage = 253;
                            unlockModeResponse.failedStage = 255;
                            unlockModeResponse.status = -4;// fail request server
                            if (unlockModeListener != null) {
                                unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                            }
                        }
                    });
                    // These steps follow the request call directly rather than its callbacks, so
                    // they happen whatever the server answers. The type's data is synced back to
                    // the lock, the pending name and user are cleared, and any requested hijack
                    // change is applied to the new opMode.
                    syncData(unlockTypeId);
                    currentUnlockName = "";
                    currentUserId = "";
                    if (requestHijackFlag == REQUEST_HIJACK_FLAG_ADD) {
                        setHijackingConfig(unlockTypeId, opMode);
                    } else if (requestHijackFlag == REQUEST_HIJACK_FLAG_REMOVE) {
                        removeHijackingConfig(unlockTypeId, opMode);
                    }

                    break;
            }
        } else if (TextUtils.equals(unlockMethod, "unlock_method_modify")) {
            // Only password methods are modified through the lock. A reply whose last byte is 255
            // finishes the operation. A password reply with any other last byte is reported as
            // status -7, and modify replies for other types are ignored.
            if (substring == 1 && anInt5 == 255) {
                // Both the pending user and the unlock mode id must be set, which
                // updatePasswordUnlockMode does. Otherwise status -1 is reported with stage 253
                // and failedStage 255.
                if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(currentUnlockModeId)) {
                    unlockModeResponse.status = -1; // userId or unlock mode id is empty
                    if (unlockModeListener != null) {
                        unlockModeResponse.stage = 253;
                        unlockModeResponse.failedStage = 255;
                        unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                        return;
                    }
                    return;
                }

                final String userId = currentUserId;
                // Updates the server record with the pending name. A false or null result and a
                // request failure are both reported as status -6, stage 253, failedStage -2.
                bleLockBusiness.updateUnlockMode(mDevId, currentUnlockModeId, currentUserId, currentUnlockName,
                        new Business.ResultListener<Boolean>() {
                            @Override
                            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                                if (result == null || !result) {
                                    if (unlockModeListener != null) {
                                        unlockModeResponse.status = -6;
                                        unlockModeResponse.stage = 253;
                                        unlockModeResponse.failedStage = -2;

                                        unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                                    }
                                } else {
                                    unlockModeResponse.success = true;
                                    if (unlockModeListener != null) {
                                        unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                                if (unlockModeListener != null) {
                                    unlockModeResponse.status = -6;
                                    unlockModeResponse.stage = 253;
                                    unlockModeResponse.failedStage = -2;
                                    unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                                }
                            }
                        });
                // The hijack change uses the opMode built from this reply. The pending fields are
                // cleared without waiting for the server result.
                if (requestHijackFlag == REQUEST_HIJACK_FLAG_ADD) {
                    setHijackingConfig(unlockTypeId, opMode);
                } else if (requestHijackFlag == REQUEST_HIJACK_FLAG_REMOVE) {
                    removeHijackingConfig(unlockTypeId, opMode);
                }
                currentUnlockModeId = "";
                currentUnlockName = "";
                currentUserId = "";
            } else if (substring == 1) {
                if (unlockModeListener != null) {
                    unlockModeResponse.stage = 253;
                    unlockModeResponse.status = -7; // this operation not supported
                    unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                }
            }
        } else if (TextUtils.equals(unlockMethod, "unlock_method_delete")) {
            // For any type, only a reply whose last byte is 255 finishes a delete. Other last
            // bytes are reported as status -7 with stage 253.
            if (anInt5 == 255) {
                if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(currentUnlockModeId)) {
                    unlockModeResponse.status = -1; // userId or unlock mode id is empty
                    if (unlockModeListener != null) {
                        unlockModeResponse.stage = 253;
                        unlockModeResponse.failedStage = 255;
                        unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                        return;
                    }
                    return;
                }

                final String userId = currentUserId;
                // Removes the server record of the pending method. False, null and request failure
                // all give status -6 with stage 253 and failedStage -2. No hijack change or sync
                // is done for a delete.
                bleLockBusiness.deleteUnlockMode(mDevId, currentUnlockModeId, currentUserId, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                        if (result == null || !result) {
                            if (unlockModeListener != null) {
                                unlockModeResponse.stage = 253;
                                unlockModeResponse.failedStage = -2;
                                unlockModeResponse.status = -6;// update result
                                unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                            }
                        } else {
                            unlockModeResponse.success = true;
                            if (unlockModeListener != null) {
                                unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        if (unlockModeListener != null) {
                            unlockModeResponse.stage = 253;
                            unlockModeResponse.failedStage = -2;
                            unlockModeResponse.status = -6;// fail request server result
                            unlockModeListener.onResult(mDevId, userId, unlockModeResponse);
                        }
                    }
                });
                // Only the two fields that deleteUnlockMode sets are cleared.
                currentUnlockModeId = "";
                currentUserId = "";
            } else {
                if (unlockModeListener != null) {
                    unlockModeResponse.stage = 253;
                    unlockModeResponse.status = -7; // this operation not supported
                    unlockModeListener.onResult(mDevId, currentUserId, unlockModeResponse);
                }
            }

        }
    }

    /**
     * Publishes a delete command for a user after the server has deleted it. The command is 0000,
     * the admin flag (01 for userType 10, else 00), the lock user id as hex, then FF00. For
     * lockUserId 5 and userType 10 it is 00000105FF00. With no delete dp in the schema nothing is
     * sent, and the publish outcome is only logged.
     */
    private void deleteUserAllUnlockMode(BLELockUser bleLockUser) {
        String deleteUnlockModeCode = "unlock_method_delete";
        String deleteUnlockModeId = LockUtil.convertCode2Id(mDevId, deleteUnlockModeCode);
        int lockUserId = bleLockUser.lockUserId;
        if (TextUtils.isEmpty(deleteUnlockModeId)) {
            return;
        }
        // Padding to two digits happens only for single-digit hex: 5 becomes 05, while 26 is
        // already 1a.
        String userId = Integer.toHexString(lockUserId);
        if (userId.length() == 1) {
            userId = "0" + userId;
        }
        String adminFlag = bleLockUser.userType == 10 ? "01" : "00";
        String command = "0000" + adminFlag + userId + "FF00";
        Map<String, Object> map = new HashMap<>();
        map.put(deleteUnlockModeId, command);
        publishDps(JSON.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.d(TAG, "deleteUserAllUnlockMode failed: " + s);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish deleteUserAllUnlockMode success");
            }
        });
    }

    /**
     * Decrypts an offline password with AESUtil in AES mode, keyed by the bytes of the device's
     * local key. Any exception is printed and turns into an empty string, so the caller sees an
     * empty password instead of an error.
     */
    private String getDecryptPwd(String deviceKey, String encryptPwd) {
        try {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(deviceKey.getBytes());
            String decrypt = aesUtil.decrypt(encryptPwd);
            return decrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Second step of addLockUser, run after any avatar upload, with url empty when there is no
     * avatar. A failure without a BusinessResponse is reported as code -1.
     */
    private void realAddUser(String userName, String unlockTypes, String timeType, String timeset, String url, IThingResultCallback<Boolean> callback) {
        bleLockBusiness.addMember(mDevId, userName, unlockTypes, timeType, timeset, url, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "add lock user failed");
                }
            }
        });
    }

    /**
     * Second step of updateLockUser, with the same failure mapping as realAddUser.
     */
    private void realUpdateUser(String userId, String userName, String unlockTypes, String timeType, String timeset,
                                String url, IThingResultCallback<Boolean> callback) {
        bleLockBusiness.updateUser(mDevId, userId, userName, unlockTypes, timeType, timeset, url, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "update lock member failed");
                }
            }
        });
    }

    /**
     * Adds code-keyed views to each record entry in place. dpData keyed by dp id becomes
     * dpCodeMap, and the first unlockTypes code whose value is a String becomes unlockRelation,
     * its value read as a decimal number. An entry whose dpCodeMap holds unlock_card with the
     * String 3 gets unlock_card and 3. A non-empty dpId is mapped to its code in unlockType. A
     * null datas list leaves the record unchanged.
     */
    private void recordConvertId2Code(Record record) {
        List<Record.DataBean> datas = record.datas;
        if (datas != null) {
            for (Record.DataBean bean : datas) {
                HashMap<String, Object> dp = bean.dpData;
                if (dp != null) {
                    Map<String, SchemaBean> schemaMap = StandardDpConverter.getSchemaMap(mDevId);
                    Map<String, Object> dpCodeMap = StandardDpConverter.convertIdToCodeMap(dp, schemaMap);
                    bean.dpCodeMap = dpCodeMap;
                    if (!dpCodeMap.isEmpty()) {
                        for (String key : unlockTypes) {
                            Object o = dpCodeMap.get(key);
                            if (o instanceof String) {
                                UnlockRelation unlockRelation = new UnlockRelation();
                                unlockRelation.passwordNumber = Integer.parseInt((String) o);
                                unlockRelation.unlockType = key;
                                bean.unlockRelation = unlockRelation;
                                break;
                            }
                        }
                    }
                }

                String unlockTypeId = bean.dpId;
                if (!TextUtils.isEmpty(unlockTypeId)) {
                    bean.unlockType = LockUtil.convertId2Code(mDevId, unlockTypeId);
                }

            }
        }
    }

    /**
     * Clears the pending hijack flag first, then asks the server to remove the opMode from the
     * hijacking config. Neither outcome is reported to any listener.
     */
    private void removeHijackingConfig(String s, String opmodeId) {
        requestHijackFlag = 0;
        bleLockBusiness.removeHijackingConfig(mDevId, s, opmodeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s1) {

            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {

            }
        });
    }

    /**
     * Handles the lock's reply to a create command, and only while a create is pending. A result
     * of 0 means the lock accepted the password. The password is then encrypted with
     * LockUtil.encryptPwd and saved on the server with its schedule, contact, times and sn. A
     * non-zero result is passed to the listener as the failure code.
     */
    private void requestCreateTempPassword(String item) {
        if (innerTempPasswordBean == null || !TextUtils.equals(innerTempPasswordBean.method, "temporary_password_creat")) {
            return;
        }

        // Here sn and the result byte are parsed as hex. Delete and modify replies parse their sn
        // as hex and their result as decimal.
        int sn = Integer.parseInt(item.substring(0, 2), 16);
        int anInt = Integer.parseInt(item.substring(2, 4), 16);

        if (anInt == 0) {
            String encryptPwd = LockUtil.encryptPwd(mDevId, innerTempPasswordBean.password);
            bleLockBusiness.createTempPassword(mDevId, innerTempPasswordBean.name, encryptPwd,
                    JSON.toJSONString(innerTempPasswordBean.scheduleDetails),
                    innerTempPasswordBean.phone, innerTempPasswordBean.countryCode, sn,
                    innerTempPasswordBean.effectiveTime, innerTempPasswordBean.invalidTime,
                    innerTempPasswordBean.availTime, new Business.ResultListener<TempPasswordResponse>() {
                        @Override
                        public void onSuccess(BusinessResponse businessResponse, TempPasswordResponse TempPasswordResponse, String s1) {
                            if (temporaryPasswordListener != null && TempPasswordResponse != null) {
                                temporaryPasswordListener.onSuccess("temporary_password_creat", Integer.parseInt(TempPasswordResponse.pwdId), sn);
                            } else {
                                if (temporaryPasswordListener != null) {
                                    if (businessResponse != null) {
                                        L.e(TAG, "server response error: " + businessResponse.getErrorMsg() + "\nerrorCode: " + businessResponse.getErrorCode());
                                    }
                                    innerTempPasswordBean.sn = sn;
                                    sendDeleteTempPasswordCommand(sn, null);
                                    temporaryPasswordListener.onFailed("temporary_password_creat", -6);
                                }
                            }
                            // The pending bean is cleared on every path, so a repeated reply for
                            // the same create is ignored.
                            innerTempPasswordBean = null;
                        }

                        @Override
                        public void onFailure(BusinessResponse businessResponse, TempPasswordResponse TempPasswordResponse, String s) {
                            if (temporaryPasswordListener != null) {
                                // stage = -4 when failed post data to server
                                sendDeleteTempPasswordCommand(sn, null);
                                temporaryPasswordListener.onFailed("temporary_password_creat", -4);
                            }
                            innerTempPasswordBean = null;
                        }
                    });
        } else {
            if (temporaryPasswordListener != null) {
                temporaryPasswordListener.onFailed("temporary_password_creat", anInt);
            }
            innerTempPasswordBean = null;
        }
    }

    /**
     * Handles the lock's reply to a delete command. The reply must belong to the pending delete
     * and carry the same sn that deleteTempPassword sent. Replies with another sn are ignored and
     * leave the delete pending.
     */
    private void requestDeleteTempPassword(String item) {
        if (innerTempPasswordBean == null || !TextUtils.equals(innerTempPasswordBean.method, "temporary_password_delete")) {
            return;
        }

        int sn = Integer.parseInt(item.substring(0, 2), 16);
        if (innerTempPasswordBean.sn != sn) {
            return;
        }
        int lockResult = Integer.parseInt(item.substring(2, 4));

        // On result 0 the password is removed on the server by passwordId, and a false or null
        // server result gives -6. A non-zero lock result is reported as it stands, and the server
        // is not contacted.
        if (lockResult == 0) {
            bleLockBusiness.removeTempPwd(mDevId, innerTempPasswordBean.passwordId, new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                    if (temporaryPasswordListener != null && result == Boolean.TRUE) {
                        temporaryPasswordListener.onSuccess("temporary_password_delete", innerTempPasswordBean.passwordId, sn);
                    } else {
                        if (temporaryPasswordListener != null) {
                            if (businessResponse != null) {
                                L.e(TAG, "server response error: " + businessResponse.getErrorMsg() + "\nerrorCode: " + businessResponse.getErrorCode());
                            }
                            temporaryPasswordListener.onFailed("temporary_password_delete", -6);
                        }
                    }
                    innerTempPasswordBean = null;
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                    if (temporaryPasswordListener != null) {
                        temporaryPasswordListener.onFailed("temporary_password_delete", lockResult);
                    }
                    innerTempPasswordBean = null;
                }
            });
        } else {
            if (temporaryPasswordListener != null) {
                temporaryPasswordListener.onFailed("temporary_password_delete", lockResult);
            }
            innerTempPasswordBean = null;
        }
    }

    /**
     * Handles the lock's reply to a modify command, matched by method and sn as for a delete. On
     * result 0 the server record for passwordId is updated with the pending name, schedule,
     * contact and times. The password sent is the empty string that modifyTempPassword stored.
     */
    private void requestModifyTempPassword(String item) {
        if (innerTempPasswordBean == null || !TextUtils.equals(innerTempPasswordBean.method, "temporary_password_modify")) {
            return;
        }

        // The sn is parsed as hex, as it was sent, and the result as decimal. For "0a00", sn is 10
        // and the result is 0.
        int sn = Integer.parseInt(item.substring(0, 2), 16);
        int lockResult = Integer.parseInt(item.substring(2, 4));
        if (innerTempPasswordBean.sn != sn) {
            return;
        }
        if (lockResult == 0) {
            bleLockBusiness.updateTempPassword(mDevId, innerTempPasswordBean.name, innerTempPasswordBean.password,
                    JSON.toJSONString(innerTempPasswordBean.scheduleDetails),
                    innerTempPasswordBean.phone, innerTempPasswordBean.countryCode, innerTempPasswordBean.passwordId,
                    innerTempPasswordBean.effectiveTime, innerTempPasswordBean.invalidTime, innerTempPasswordBean.availTime,
                    new Business.ResultListener<Boolean>() {
                        @Override
                        public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                            if (temporaryPasswordListener != null && result == Boolean.TRUE) {
                                temporaryPasswordListener.onSuccess("temporary_password_modify", innerTempPasswordBean.passwordId, sn);
                            } else {
                                if (temporaryPasswordListener != null) {
                                    if (businessResponse != null) {
                                        L.e(TAG, "server response error: " + businessResponse.getErrorMsg() + "\nerrorCode: " + businessResponse.getErrorCode());
                                    }
                                    temporaryPasswordListener.onFailed("temporary_password_modify", -6);
                                }
                            }
                            innerTempPasswordBean = null;
                        }

                        @Override
                        public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                            if (temporaryPasswordListener != null) {
                                temporaryPasswordListener.onFailed("temporary_password_modify", lockResult);
                            }
                            innerTempPasswordBean = null;
                        }
                    });
        } else {
            if (temporaryPasswordListener != null) {
                temporaryPasswordListener.onFailed("temporary_password_modify", lockResult);
            }
            innerTempPasswordBean = null;
        }
    }

    /**
     * Publishes a delete command whose only payload is sn as two lower-case hex digits, so sn 10
     * gives a map from the delete dp id to 0a. A null callback is replaced by one that does
     * nothing, which lets requestCreateTempPassword send it without handling the outcome.
     */
    private void sendDeleteTempPasswordCommand(int sn, IResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String deleteUnlockModeCode = "temporary_password_delete";
        String deleteUnlockModeId = LockUtil.convertCode2Id(mDevId, deleteUnlockModeCode);
        String sn_hex = Integer.toHexString(sn);
        if (sn_hex.length() == 1) {
            sn_hex = "0" + sn_hex;
        }
        map.put(deleteUnlockModeId, sn_hex);
        if (callback == null) {
            callback = new IResultCallback() {
                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onSuccess() {

                }
            };
        }
        publishDps(JSON.toJSONString(map), callback);
    }

    /**
     * Clears the pending hijack flag first, then asks the server to add the opMode to the
     * hijacking config. Neither outcome is reported to any listener.
     */
    private void setHijackingConfig(String s, String opmodeId) {
        requestHijackFlag = 0;
        bleLockBusiness.setHijackingConfig(mDevId, s, opmodeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s1) {

            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {

            }
        });
    }

    /**
     * Asks the server what to push to the lock for one unlock type's dp id. When the answer is
     * marked distributed, its ins string is published under its dpId as a one-entry JSON object,
     * for example {"12":"abc"} for dpId 12 and ins abc. Otherwise nothing is sent, and failures
     * are only logged.
     */
    private void syncData(String unlockTypeId) {
        ArrayList<String> opModes = new ArrayList<String>() {{
            add(unlockTypeId);
        }};
        bleLockBusiness.syncData(mDevId, opModes, new Business.ResultListener<SyncData>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, SyncData syncData, String s) {
                L.d(TAG, "syncData success: " + syncData);
                if (syncData != null && syncData.distributed) {
                    StringBuilder builder = new StringBuilder();
                    String command = builder.append("{\"")
                            .append(syncData.dpId)
                            .append("\":\"")
                            .append(syncData.ins)
                            .append("\"").append("}").toString();

                    publishDps(command, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            L.w(TAG, "syncData onError: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            L.d(TAG, "syncData onSuccess");
                        }
                    });
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, SyncData syncData, String s) {
                L.w(TAG, "syncData onFailure");
            }
        });
    }

    /**
     * Adds a user on the server, uploading the avatar first when the file exists. Unlock service
     * maps to the unlock_ble dp id, or an empty string when not wanted. The time set is
     * PERMANENT_TIME with time type 10; otherwise it is both timestamps in seconds as hex,
     * followed by eighteen zeros, with time type 20.
     */
    @Override
    public void addLockUser(String userName, boolean needUnlockService, boolean isPermanent, long effectiveTimestamp, long invalidTimestamp, File avatar,
                            IThingResultCallback<Boolean> callback) {
        String unlockTypes;
        String timeset;
        String timeType;

        if (needUnlockService) {
            unlockTypes = LockUtil.convertCode2Id(mDevId, "unlock_ble");
        } else {
            unlockTypes = "";
        }
        if (isPermanent) {
            timeset = PERMANENT_TIME;
        } else {
            // Seconds are written without padding: 268435456000 ms and 536870912000 ms give
            // 10000000 and 20000000, so the time set starts 1000000020000000.
            timeset = Long.toHexString(effectiveTimestamp / 1000) + Long.toHexString(invalidTimestamp / 1000) + "000000000000000000";
        }
        if (isPermanent) {
            timeType = "10";
        } else {
            timeType = "20";
        }

        if (avatar == null || !avatar.exists()) {
            realAddUser(userName, unlockTypes, timeType, timeset, "", callback);
        } else {
            // The upload name joins the user name, the current millis, a random UUID and .png. The
            // server step runs only after the upload returns a URL, and an upload error goes to
            // the callback with no user added.
            StringBuilder builder = new StringBuilder(userName);
            String uploadFileName = builder.append(System.currentTimeMillis())
                    .append(UUID.randomUUID().toString()).append(".png").toString();

            wifiLockBusiness.upload(uploadFileName, avatar, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    realAddUser(userName, unlockTypes, timeType, timeset, url, callback);
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onError(s, s1);
                }
            });
        }
    }

    /**
     * Starts adding an unlock method of unlockType for a user. The result arrives later through
     * the UnlockModeListener, which must already be set or this throws. It stores the pending
     * user, name and hijack request, asks the server for the user's lock user id, and publishes a
     * create command. The lock's replies are handled by dealLockResponse.
     */
    @Override
    public void addUnlockMode(String unlockType, BLELockUser bleLockUser, String currentUnlockName, String pwd, int times, boolean isHijack) {
        if (unlockModeListener == null) {
            throw new IllegalArgumentException("unlockModeListener is null");
        }

        // Only password methods carry a payload; other types send length 01 and payload 01.
        String pwdLength = "01";
        String pwdPassword = "01";

        if (TextUtils.equals("unlock_password", unlockType)) {
            String encryptPwd = pwd;
            // The length is the character count as two hex digits, and each character is sent with
            // a 0 in front of it, so 1234 becomes length 04 and payload 01020304.
            pwdLength = Integer.toHexString(encryptPwd.length());
            if (pwdLength.length() == 1) {
                pwdLength = "0" + pwdLength;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < encryptPwd.length(); i++) {
                stringBuilder.append("0");
                stringBuilder.append(encryptPwd.charAt(i));
            }
            pwdPassword = stringBuilder.toString();
        }

        String createUnlockModeCode = "unlock_method_create";
        String createUnlockModeId = LockUtil.convertCode2Id(mDevId, createUnlockModeCode);
        // With no create dp in the schema the call fails at once, reporting 253 and -2 with
        // failedStage -1, before any state is stored.
        if (TextUtils.isEmpty(createUnlockModeId)) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(createUnlockModeCode, unlockType, 253, -2);
            unlockModeResponse.failedStage = -1;
            unlockModeListener.onResult(mDevId, bleLockUser.userId, unlockModeResponse);
            return;
        }

        currentUserId = bleLockUser.userId;
        this.currentUnlockName = currentUnlockName;
        // When isHijack is false requestHijackFlag is left as it is; the flag goes back to 0 only
        // when a reply applies it.
        if (isHijack) {
            requestHijackFlag = REQUEST_HIJACK_FLAG_ADD;
        }

        String finalPwdPassword = pwdPassword;
        String finalPwdLength = pwdLength;
        bleLockBusiness.getLockUserId(mDevId, currentUserId, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // The server's lock user id is a decimal string. It is written back onto
                // bleLockUser, the same field cancelFingerprintUnlockMode later reads.
                int i = Integer.parseInt(s);
                bleLockUser.lockUserId = i;

                String userId = Integer.toHexString(i);
                if (userId.length() == 1) {
                    userId = "0" + userId;
                }

                String unlockTypeId = "01";
                // These type codes match the ones dealLockResponse parses from replies: 01 for
                // password or any other type, 02 card, 03 fingerprint, 04 face.
                switch (unlockType) {
                    case "unlock_card":
                        unlockTypeId = "02";
                        break;
                    case "unlock_fingerprint":
                        unlockTypeId = "03";
                        break;
                    case "unlock_face":
                        unlockTypeId = "04";
                        break;
                }
                String nullUid = "00";
                String adminFlag = bleLockUser.userType == 10 ? "01" : "00";
                String tempValidTimes = "00";
                // A use count of 1 to 254 is sent as two hex digits, so 3 becomes 03. Zero,
                // negative counts and counts of 255 or more send 00.
                if (times > 0 && times < 255) {
                    tempValidTimes = Integer.toHexString(times);
                    if (tempValidTimes.length() == 1) {
                        tempValidTimes = "0" + tempValidTimes;
                    }
                }

                // Command layout: type, 00, admin flag, lock user id, FF, PERMANENT_TIME, use
                // count, length, payload. For a fingerprint, userType 10, lock user id 5 and no
                // count, it is 03 00 01 05 FF, then PERMANENT_TIME, then 00 01 01, all run
                // together.
                StringBuilder builder = new StringBuilder(unlockTypeId).append(nullUid).append(adminFlag).append(userId)
                        .append("FF386cd30072bc9b7f000000000000000000");
                String command = builder.append(tempValidTimes)
                        .append(finalPwdLength)
                        .append(finalPwdPassword).toString();
                Map<String, Object> map = new HashMap<>();
                map.put(createUnlockModeId, command);
                publishDps(JSON.toJSONString(map), new IResultCallback() {
                    // A publish failure is reported as -3 and a server lookup failure as -4, both
                    // with 253 and failedStage -1. A successful publish only logs, because
                    // progress comes from the lock's replies.
                    @Override
                    public void onError(String s, String s1) {
                        UnlockModeResponse unlockModeResponse = new UnlockModeResponse(createUnlockModeCode, unlockType, 253, -3);
                        unlockModeResponse.failedStage = -1;
                        unlockModeListener.onResult(mDevId, bleLockUser.userId, unlockModeResponse);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "publish add unlockType command success");
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(createUnlockModeCode, unlockType, 253, -4);
                unlockModeResponse.failedStage = -1;
                unlockModeListener.onResult(mDevId, bleLockUser.userId, unlockModeResponse);
            }
        });
    }


    /**
     * Publishes a fingerprint command with fe in the second field where the create command has 00.
     * It uses the lockUserId already on bleLockUser, for example the one addUnlockMode set. It
     * leaves the pending fields untouched and makes no server request. Its replies pass through
     * the same create handling in dealLockResponse.
     */
    @Override
    public void cancelFingerprintUnlockMode(BLELockUser bleLockUser) {
        if (unlockModeListener == null) {
            throw new IllegalArgumentException("unlockModeListener is null");
        }

        String createUnlockModeCode = "unlock_method_create";
        String createUnlockModeId = LockUtil.convertCode2Id(mDevId, createUnlockModeCode);
        if (TextUtils.isEmpty(createUnlockModeId)) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(createUnlockModeCode, "unlock_fingerprint", -1, -2);
            unlockModeListener.onResult(mDevId, bleLockUser.userId, unlockModeResponse);
            return;
        }

        String userId = Integer.toHexString(bleLockUser.lockUserId);
        if (userId.length() == 1) {
            userId = "0" + userId;
        }

        String fingerprintType = "03";
        // Integer.toHexString(254) is fe. The tail 000101 is the same no-count, one-byte ending
        // that addUnlockMode sends for non-password types.
        String delete = Integer.toHexString(254);
        String adminFlag = bleLockUser.userType == 10 ? "01" : "00";

        String command = fingerprintType + delete + adminFlag + userId
                + "FF386cd30072bc9b7f000000000000000000000101";
        Map<String, Object> map = new HashMap<>();
        map.put(createUnlockModeId, command);
        publishDps(JSON.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(createUnlockModeCode, "unlock_fingerprint", 253, -3);
                unlockModeResponse.failedStage = -1;
                unlockModeListener.onResult(mDevId, bleLockUser.userId, unlockModeResponse);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "publish cancel fingerprint command success");
            }
        });
    }

    /**
     * Stores the listener for online changes, replacing any earlier one. It then passes this
     * device, as a one-element JSON array of ids, to the BLE manager's addScanLinkTaskIds.
     */
    @Override
    public void connect(ConnectListener connectListener) {
        this.connectListener = connectListener;
        ArrayList<String> deviceIds = new ArrayList<String>() {{
            add(mDevId);
        }};
        String s = JSON.toJSONString(deviceIds);
        ThingHomeSdk.getBleManager().addScanLinkTaskIds(s);
    }

    /**
     * Starts creating a temporary password. Results go to the TemporaryPasswordListener, which
     * must be set, and offline devices fail with -5 at once. The pending bean is stored and the
     * lock command built before the server validates the data. Only a TRUE validation publishes
     * the command, and the lock's reply is then handled by requestCreateTempPassword.
     */
    @Override
    public void createTempPassword(int availTimes, String name, String password, ScheduleBean scheduleBean,
                                   String phone, String countryCode, long effectiveTimestamp, long invalidTimestamp) {
        if (temporaryPasswordListener == null) {
            throw new IllegalArgumentException("temporaryPasswordListener is null");
        }
        if (!isOnline()) {
            temporaryPasswordListener.onFailed("temporary_password_creat", -5);
            return;
        }

        InnerTempPasswordBean bean = new InnerTempPasswordBean();
        bean.method = "temporary_password_creat";
        bean.password = password;
        bean.name = name;
        bean.phone = phone;
        bean.countryCode = countryCode;
        // Timestamps are kept in seconds, so 268435456000 ms becomes 268435456.
        bean.effectiveTime = effectiveTimestamp / 1000;
        bean.invalidTime = invalidTimestamp / 1000;
        bean.availTime = availTimes;
        // A null schedule is replaced by an all-day one with workingDay 127, the same default that
        // modifyTempPassword and validateTempPassword use.
        bean.scheduleDetails = new ArrayList<ScheduleBean>() {{
            if (scheduleBean != null) {
                add(scheduleBean);
            } else {
                ScheduleBean scheduleBean = new ScheduleBean();
                scheduleBean.allDay = true;
                scheduleBean.workingDay = 127;
                add(scheduleBean);
            }
        }};
        // Stored before any request so the reply handler can find it. Each failure path below sets
        // it back to null; only a successful publish leaves it pending.
        innerTempPasswordBean = bean;
        String command = LockUtil.parseTempPasswordBeanToCommand(bean);

        bleLockBusiness.validateTempPwd(mDevId, name, password, bean.scheduleDetails, phone, countryCode,
                bean.effectiveTime, bean.invalidTime, availTimes, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        // Result codes: -2 when there is no create dp in the schema, -3 when the
                        // publish fails, -1 when validation returns anything but TRUE, and -4 when
                        // the validation request fails.
                        if (result == Boolean.TRUE) {
                            L.i(TAG, "validateTempPwd onSuccess");
                            Map<String, Object> map = new HashMap<>();
                            String temporaryPasswordCode = "temporary_password_creat";
                            String temporaryPasswordId = LockUtil.convertCode2Id(mDevId, temporaryPasswordCode);
                            if (TextUtils.isEmpty(temporaryPasswordId)) {
                                temporaryPasswordListener.onFailed(temporaryPasswordCode, -2);
                                innerTempPasswordBean = null;
                                return;
                            }
                            map.put(temporaryPasswordId, command);
                            publishDps(JSON.toJSONString(map), new IResultCallback() {
                                @Override
                                public void onError(String s, String s1) {
                                    temporaryPasswordListener.onFailed(temporaryPasswordCode, -3);
                                    innerTempPasswordBean = null;
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        } else {
                            if (businessResponse != null) {
                                L.i(TAG, "validateTempPwd false: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                            }
                            temporaryPasswordListener.onFailed("temporary_password_creat", -1);
                            innerTempPasswordBean = null;
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        if (businessResponse != null) {
                            L.i(TAG, "validateTempPwd onFailure: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                        }
                        temporaryPasswordListener.onFailed("temporary_password_creat", -4);
                        innerTempPasswordBean = null;
                    }
                });
    }

    /**
     * Server-only delete: nothing is sent to the lock and no pending state is used.
     */
    @Override
    public void deleteInvalidTempPassword(int passwordId, IThingDataCallback<Boolean> callback) {
        bleLockBusiness.deleteInvalidTempPassword(mDevId, passwordId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "real delete temp password failed");
                }
            }
        });
    }

    /**
     * Deletes the user on the server first. Only after that succeeds does it publish the lock
     * command from deleteUserAllUnlockMode. The callback gets the server result without waiting
     * for the publish.
     */
    @Override
    public void deleteLockUser(BLELockUser bleLockUser, IThingResultCallback<Boolean> callback) {
        bleLockBusiness.deleteUser(mDevId, bleLockUser.userId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                deleteUserAllUnlockMode(bleLockUser);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "delete lock user failed");
                }
            }
        });
    }

    /**
     * Starts deleting a temporary password. The lock command carries only sn. The server removal
     * by passwordId follows in requestDeleteTempPassword, once the lock replies with the same sn
     * and result 0.
     */
    @Override
    public void deleteTempPassword(int passwordId, int sn) {
        if (temporaryPasswordListener == null) {
            throw new IllegalArgumentException("temporaryPasswordListener is null");
        }

        // Values above 255 throw because sn travels as two hex digits.
        if (sn > 255) {
            throw new IllegalArgumentException("sn out of bound");
        }

        // Offline devices fail with -5, and no state is stored.
        if (!isOnline()) {
            temporaryPasswordListener.onFailed("temporary_password_delete", -5);
            return;
        }

        InnerTempPasswordBean bean = new InnerTempPasswordBean();
        bean.method = "temporary_password_delete";
        bean.sn = sn;
        bean.passwordId = passwordId;
        innerTempPasswordBean = bean;

        // A publish error reports -3 and clears the pending bean. A successful publish waits for
        // the lock's reply.
        sendDeleteTempPasswordCommand(sn, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                temporaryPasswordListener.onFailed("temporary_password_delete", -3);
                innerTempPasswordBean = null;
            }

            @Override
            public void onSuccess() {

            }
        });

    }

    /**
     * Starts deleting one unlock method, and the listener must be set. The pending user and mode
     * id are stored for dealLockResponse, which removes the server record once the lock confirms
     * with a last byte of 255.
     */
    @Override
    public void deleteUnlockMode(UnlockMode unlockMode) {
        if (unlockModeListener == null) {
            throw new IllegalArgumentException("unlockModeListener is null");
        }

        String deleteUnlockModeCode = "unlock_method_delete";
        String deleteUnlockModeId = LockUtil.convertCode2Id(mDevId, deleteUnlockModeCode);
        if (TextUtils.isEmpty(deleteUnlockModeId)) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(deleteUnlockModeCode, unlockMode.unlockType, 253, -2);
            unlockModeResponse.failedStage = -1;
            unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            return;
        }

        currentUserId = unlockMode.userId;
        currentUnlockModeId = unlockMode.unlockModeId;

        // The lock command is built only after this server lookup succeeds. A failed lookup is
        // reported as -4 with 253 and failedStage -1, and the pending fields stay set.
        bleLockBusiness.getLockUserId(mDevId, currentUserId, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // The lock user id comes from unlockMode.lockUserId and is padded to two hex
                // digits.
                String lockUserId = Integer.toHexString(unlockMode.lockUserId);
                if (lockUserId.length() == 1) {
                    lockUserId = "0" + lockUserId;
                }

                // Uses the same type codes as addUnlockMode; unknown types fall back to 01.
                String unlockTypeId = "01";
                switch (unlockMode.unlockType) {
                    case "unlock_card":
                        unlockTypeId = "02";
                        break;
                    case "unlock_fingerprint":
                        unlockTypeId = "03";
                        break;
                    case "unlock_face":
                        unlockTypeId = "04";
                        break;
                }
                String nullUid = "00";
                String adminFlag = unlockMode.userType == 10 ? "01" : "00";
                // unlockId is taken as a string and padded the same way, without any number
                // conversion.
                String unlockModeId = unlockMode.unlockId;
                if (unlockModeId.length() == 1) {
                    unlockModeId = "0" + unlockModeId;
                }
                String continuousOperation = "01";

                // Layout: type, 00, admin flag, lock user id, unlockId, 01. A card for a non-admin
                // user with lock user id 11 and unlockId 7 gives 0200000b0701.
                StringBuilder command = new StringBuilder(unlockTypeId).append(nullUid).append(adminFlag)
                        .append(lockUserId).append(unlockModeId);
                command.append(continuousOperation);
                Map<String, Object> map = new HashMap<>();
                map.put(deleteUnlockModeId, command.toString());
                publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        UnlockModeResponse unlockModeResponse = new UnlockModeResponse(deleteUnlockModeCode, unlockMode.unlockType, 253, -3);
                        unlockModeResponse.failedStage = -1;
                        unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "publish delete unlockType command success");
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(deleteUnlockModeCode, unlockMode.unlockType, 253, -4);
                unlockModeResponse.failedStage = -1;
                unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            }
        });
    }

    /**
     * Fetches records for the alarm_lock and doorbell dps, converted to ids through the schema,
     * and decorates them with recordConvertId2Code before returning.
     */
    @Override
    public void getAlarmRecords(int pageNo, int pageSize, IThingResultCallback<Record> callback) {
        ArrayList<String> codes = new ArrayList<String>() {{
            add("alarm_lock");
            add("doorbell");
        }};
        List<String> dps = LockUtil.convertDpCodes2Ids(mDevId, codes);
        bleLockBusiness.getRecordListWithDp(mDevId, dps, pageNo, pageSize, new Business.ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String s1) {
                recordConvertId2Code(record);
                callback.onSuccess(record);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock alarm record failed");
                }
            }
        });
    }

    /**
     * convertUser runs before the callback, so supportUnlockTypes, the two timestamps and
     * permanent are filled in.
     */
    @Override
    public void getCurrentUser(IThingResultCallback<BLELockUser> callback) {
        bleLockBusiness.getCurrentUserDetail(mDevId, new Business.ResultListener<BLELockUser>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, BLELockUser bleLockUser, String s) {
                convertUser(bleLockUser);
                callback.onSuccess(bleLockUser);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, BLELockUser bleLockUser, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }
        });
    }

    /**
     * Goes through the Wi-Fi lock business object and returns only the password string.
     */
    @Override
    public void getDynamicPassword(IThingResultCallback<String> callback) {
        wifiLockBusiness.getDynamicPassword(mDevId, new Business.ResultListener<DynamicPasswordBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String s) {
                String res = dynamicPasswordBean.getDynamicPassword();
                callback.onSuccess(res);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock dynamic password failed");
                }
            }
        });
    }

    /**
     * Lazily creates one manager per instance and reuses it until onDestroy.
     */
    @Override
    public IBLEExtendManager getExtendAbilityManager() {
        if (ibleExtendManager == null) {
            ibleExtendManager = new ThingBLEExtendManager(mDevId);
        }
        return ibleExtendManager;
    }

    /**
     * Fetches records for the hijack dp through getHijackingRecord and converts them with
     * recordConvertId2Code.
     */
    @Override
    public void getHijackRecords(int pageNo, int pageSize, IThingResultCallback<Record> callback) {
        ArrayList<String> codes = new ArrayList<String>() {{
            add("hijack");
        }};
        List<String> dps = LockUtil.convertDpCodes2Ids(mDevId, codes);
        bleLockBusiness.getHijackingRecord(mDevId, dps, pageNo, pageSize, new Business.ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String s) {
                recordConvertId2Code(record);
                callback.onSuccess(record);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock hijack record failed");
                }
            }
        });
    }

    /**
     * Reads users through getMemberUsers; each user goes through convertUser before the list is
     * returned.
     */
    @Override
    public void getHomeUsers(IThingResultCallback<List<BLELockUser>> callback) {
        bleLockBusiness.getMemberUsers(mDevId, new Business.ResultListener<ArrayList<BLELockUser>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<BLELockUser> bleLockUsers, String s1) {
                for (BLELockUser bleLockUser : bleLockUsers) {
                    convertUser(bleLockUser);
                }
                callback.onSuccess(bleLockUsers);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<BLELockUser> bleLockUsers, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }
        });
    }

    /**
     * Same handling as getHomeUsers, but reads users through getPanelUsers.
     */
    @Override
    public void getLockUsers(IThingResultCallback<List<BLELockUser>> callback) {
        bleLockBusiness.getPanelUsers(mDevId, new Business.ResultListener<ArrayList<BLELockUser>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<BLELockUser> bleLockUsers, String s1) {
                for (BLELockUser bleLockUser : bleLockUsers) {
                    convertUser(bleLockUser);
                }
                callback.onSuccess(bleLockUsers);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<BLELockUser> bleLockUsers, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }
        });
    }

    /**
     * Server-only. The server's OfflineTempPassword is passed on unchanged, and a null callback is
     * allowed.
     */
    @Override
    public void getOfflineTempPassword(long effectiveTimestamp, long invalidTimestamp, OfflineTempPasswordType type, String pwdType, String contentType, String day, IThingResultCallback<OfflineTempPassword> callback) {
        bleLockBusiness.getOfflinePassword(mDevId, effectiveTimestamp, invalidTimestamp, type, pwdType, contentType, day,
                new Business.ResultListener<OfflineTempPassword>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, OfflineTempPassword OfflineTempPassword, String s) {
                        if (callback != null) {
                            callback.onSuccess(OfflineTempPassword);
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, OfflineTempPassword OfflineTempPassword, String s) {
                        if (callback != null) {
                            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void getOfflineTempPasswordClearCode(String clearCode, IThingResultCallback<OfflineTempPassword> callback) {
        // Server-only lookup of a clear code; the result is passed on unchanged.
        bleLockBusiness.getClearCode(mDevId, clearCode, new Business.ResultListener<OfflineTempPassword>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, OfflineTempPassword OfflineTempPassword, String s) {
                if (callback != null) {
                    callback.onSuccess(OfflineTempPassword);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, OfflineTempPassword OfflineTempPassword, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void getOfflineTempPasswordList(OfflineTempPasswordType type, Integer pageNo, Integer pageSize, OfflineTempPasswordStatus status, IThingResultCallback<ArrayList<OfflineTempPasswordItem>> callback) {
        bleLockBusiness.getOfflinePasswordList(mDevId, type, pageNo, pageSize, status, new Business.ResultListener<ArrayList<OfflineTempPasswordItem>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<OfflineTempPasswordItem> OfflineTempPasswordItems, String s) {
                if (callback != null) {
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
                    // Decrypts each non-empty pwd in place with the device's local key before
                    // returning. If the device bean is not cached, the list is returned with pwd
                    // values as the server sent them. A decryption error leaves an empty pwd.
                    if (deviceBean != null && OfflineTempPasswordItems != null) {
                        for (OfflineTempPasswordItem item : OfflineTempPasswordItems) {
                            if (!TextUtils.isEmpty(item.getPwd())) {
                                String decryptPwd = getDecryptPwd(deviceBean.getLocalKey(), item.getPwd());
                                item.setPwd(decryptPwd);
                            }
                        }
                    }

                    callback.onSuccess(OfflineTempPasswordItems);

                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<OfflineTempPasswordItem> OfflineTempPasswordItems, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Works like getAlarmRecords but with codes chosen by the caller, which are turned into dp ids
     * before the request.
     */
    @Override
    public void getRecords(List<String> codes, int pageNo, int pageSize, IThingResultCallback<Record> callback) {
        List<String> dps = LockUtil.convertDpCodes2Ids(mDevId, codes);
        bleLockBusiness.getRecordListWithDp(mDevId, dps, pageNo, pageSize, new Business.ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String s1) {
                recordConvertId2Code(record);
                callback.onSuccess(record);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock alarm record failed");
                }
            }
        });
    }

    @Override
    public void getTempPasswordList(int day, IThingDataCallback<List<TempPasswordBeanV3>> callback) {
        bleLockBusiness.getTempPasswordList(mDevId, day, new Business.ResultListener<ArrayList<TempPasswordBeanV3>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TempPasswordBeanV3> passwordBeanV3s, String s) {
                // Post-processes each password. Each schedule gets dayOfWeeks from
                // LockUtil.parseWorkingDay, and scheduleBean ends up pointing at the last schedule
                // in the list. effectiveTime and invalidTime are multiplied by 1000, so 268435456
                // becomes 268435456000. Null or empty lists are passed on as they are.
                if (passwordBeanV3s != null && !passwordBeanV3s.isEmpty()) {
                    for (TempPasswordBeanV3 beanV3 : passwordBeanV3s) {
                        List<ScheduleBean> scheduleDetails = beanV3.scheduleDetails;
                        if (scheduleDetails != null) {
                            for (ScheduleBean scheduleBean : scheduleDetails) {
                                List<Integer> parseWorkingDay = LockUtil.parseWorkingDay(scheduleBean.workingDay);
                                scheduleBean.dayOfWeeks = parseWorkingDay;
                                beanV3.scheduleBean = scheduleBean;
                            }
                        }
                        beanV3.effectiveTime = beanV3.effectiveTime * 1000;
                        beanV3.invalidTime = beanV3.invalidTime * 1000; // convert to millisecond
                    }
                }
                callback.onSuccess(passwordBeanV3s);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TempPasswordBeanV3> passwordBeanV3s, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    public void getUnlockModeDetail(String unlockModeId) {
        bleLockBusiness.getUnlockModeDetail(mDevId, unlockModeId, new Business.ResultListener<UnlockModeDetail>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, UnlockModeDetail skeyDetails, String s) {

            }

            @Override
            public void onFailure(BusinessResponse businessResponse, UnlockModeDetail skeyDetails, String s) {

            }
        });
    }

    /**
     * An unknown unlock type fails with -2 before any request. syncData is started first, but the
     * list request does not depend on its outcome. Each mode's opmode dp id is mapped back to its
     * code in unlockType. Only a non-null list reaches the callback.
     */
    @Override
    public void getUnlockModeList(String unlockType, IThingResultCallback<ArrayList<UnlockMode>> callback) {
        String unlockTypeId = LockUtil.convertCode2Id(mDevId, unlockType);
        if (TextUtils.isEmpty(unlockTypeId)) {
            callback.onError("-2", "this device no such unlock type");
            return;
        }
        syncData(unlockTypeId);

        bleLockBusiness.getUnlockModeList(mDevId, unlockTypeId, new Business.ResultListener<ArrayList<UnlockMode>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<UnlockMode> unlockModes, String s) {
                if (unlockModes != null) {
                    for (UnlockMode unlockMode : unlockModes) {
                        if (!TextUtils.isEmpty(unlockMode.opmode)) {
                            String unlockTypeCode = LockUtil.convertId2Code(mDevId, unlockMode.opmode);
                            unlockMode.unlockType = unlockTypeCode;
                        }
                    }

                    if (callback != null) {
                        callback.onSuccess(unlockModes);
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<UnlockMode> unlockModes, String s) {
                if (businessResponse != null) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onError("-1", "get unlock mode list failed");
                }
            }
        });
    }

    /**
     * Asks for records of twelve unlock dps, the same codes as unlockTypes in a different order.
     * It uses getRecordList rather than getRecordListWithDp.
     */
    @Override
    public void getUnlockRecords(int pageNo, int pageSize, IThingResultCallback<Record> callback) {
        ArrayList<String> codes = new ArrayList<String>() {{
            add("unlock_ble");
            add("unlock_face");
            add("unlock_card");
            add("unlock_password");
            add("unlock_fingerprint");
            add("unlock_finger_vein");
            add("unlock_temporary");
            add("unlock_dynamic");
            add("unlock_key");
            add("unlock_app");
            add("unlock_eye");
            add("unlock_hand");
        }};
        List<String> dps = LockUtil.convertDpCodes2Ids(mDevId, codes);
        bleLockBusiness.getRecordList(mDevId, dps, pageNo, pageSize, new Business.ResultListener<Record>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String s) {
                recordConvertId2Code(record);
                callback.onSuccess(record);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock record failed");
                }
            }
        });
    }

    /**
     * Fetches one user by server user id and runs convertUser on it before the callback.
     */
    @Override
    public void getUser(String userId, IThingResultCallback<BLELockUser> callback) {
        bleLockBusiness.getUserDetail(mDevId, userId, new Business.ResultListener<BLELockUser>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, BLELockUser bleLockUser, String s) {
                convertUser(bleLockUser);
                callback.onSuccess(bleLockUser);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, BLELockUser bleLockUser, String s) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }
        });
    }

    /**
     * Reports only local BLE reachability from the BLE manager. isOnline reads the cached device
     * bean instead, and that is what the temporary-password methods check.
     */
    @Override
    public boolean isBLEConnected() {
        return ThingHomeSdk.getBleManager().isBleLocalOnline(mDevId);
    }

    /**
     * A device not in the cache counts as offline.
     */
    @Override
    public boolean isOnline() {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            return deviceBean.isOnline();
        } else {
            return false;
        }
    }

    @Override
    public void isRemoteUnlockAvailable(IResultCallback callback) {
        // Server-only check. A successful response maps to onSuccess, and a failure maps to the
        // server's error code and message.
        bleLockBusiness.isRemoteUnlockAvailable(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });

    }

    /**
     * Manually lock
     */
    @Override
    public void lock() {
        // The manual_lock code is converted to its dp id through the schema before publishing, and
        // the publish result is not reported.
        Map<String, Object> dps = new HashMap<>();
        dps.put("manual_lock", true);
        String dpCodeStr = StandardDpConverter.convertCodeToIdString(dps, StandardDpConverter.getSchemaMap(mDevId));
        publishDps(dpCodeStr, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Starts changing a temporary password's name, schedule, contact and times; the password
     * itself is stored as empty. sn and passwordId are kept so requestModifyTempPassword can match
     * the lock's reply and update the right server record.
     */
    @Override
    public void modifyTempPassword(int availTimes, int passwordId, int sn, String name, ScheduleBean scheduleBean,
                                   String phone, String countryCode, long effectiveTimestamp, long invalidTimestamp) {
        if (temporaryPasswordListener == null) {
            throw new IllegalArgumentException("temporaryPasswordListener is null");
        }
        if (!isOnline()) {
            temporaryPasswordListener.onFailed("temporary_password_modify", -5);
            return;
        }

        InnerTempPasswordBean bean = new InnerTempPasswordBean();
        bean.method = "temporary_password_modify";
        bean.password = "";
        bean.name = name;
        bean.sn = sn;
        bean.passwordId = passwordId;
        bean.phone = phone;
        bean.countryCode = countryCode;
        bean.effectiveTime = effectiveTimestamp / 1000;
        bean.invalidTime = invalidTimestamp / 1000;
        bean.availTime = availTimes;
        bean.scheduleDetails = new ArrayList<ScheduleBean>() {{
            if (scheduleBean != null) {
                add(scheduleBean);
            }
        }};
        // This list, with the all-day default when scheduleBean is null, is the one stored in the
        // bean and sent for validation.
        bean.scheduleDetails = new ArrayList<ScheduleBean>() {{
            if (scheduleBean != null) {
                add(scheduleBean);
            } else {
                ScheduleBean scheduleBean = new ScheduleBean();
                scheduleBean.allDay = true;
                scheduleBean.workingDay = 127;
                add(scheduleBean);
            }
        }};
        innerTempPasswordBean = bean;
        String command = LockUtil.parseTempPasswordBeanToCommand(bean);

        // Validation runs with an empty password. The failure codes follow createTempPassword: -2,
        // -3, -1 and -4.
        bleLockBusiness.validateTempPwd(mDevId, name, "", bean.scheduleDetails, phone, countryCode,
                bean.effectiveTime, bean.invalidTime, availTimes, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        if (result == Boolean.TRUE) {
                            L.i(TAG, "validateTempPwd onSuccess");
                            Map<String, Object> map = new HashMap<>();
                            String temporaryPasswordCode = "temporary_password_modify";
                            String temporaryPasswordId = LockUtil.convertCode2Id(mDevId, temporaryPasswordCode);
                            if (TextUtils.isEmpty(temporaryPasswordId)) {
                                temporaryPasswordListener.onFailed(temporaryPasswordCode, -2);
                                innerTempPasswordBean = null;
                                return;
                            }
                            map.put(temporaryPasswordId, command);
                            publishDps(JSON.toJSONString(map), new IResultCallback() {
                                @Override
                                public void onError(String s, String s1) {
                                    temporaryPasswordListener.onFailed(temporaryPasswordCode, -3);
                                    innerTempPasswordBean = null;
                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        } else {
                            if (businessResponse != null) {
                                L.i(TAG, "validateTempPwd false: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                            }
                            temporaryPasswordListener.onFailed("temporary_password_modify", -1);
                            innerTempPasswordBean = null;
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        if (businessResponse != null) {
                            L.i(TAG, "validateTempPwd onFailure: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                        }
                        temporaryPasswordListener.onFailed("temporary_password_modify", -4);
                        innerTempPasswordBean = null;
                    }
                });
    }

    /**
     * Runs the parent teardown first. Each business object then has its requests cancelled before
     * being destroyed. The extend manager is destroyed only if getExtendAbilityManager created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        bleLockBusiness.cancelAll();
        bleLockBusiness.onDestroy();

        wifiLockBusiness.cancelAll();
        wifiLockBusiness.onDestroy();

        if (ibleExtendManager != null) {
            ibleExtendManager.onDestroy();
        }
    }

    @Override
    public void publishPasswordOfflineTime(IResultCallback callback) {
        // Fetches a value from the server and publishes it under password_offline_time with
        // publishCommands. The callback reports the publish result, or the server error if the
        // fetch fails.
        bleLockBusiness.getPasswordOfflineTime(mDevId, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("password_offline_time", s);
                publishCommands(param, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        if (callback != null) {
                            callback.onError(s, s1);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void setOfflineTempPasswordName(String tag, String tip, String day, IResultCallback callback) {
        // Server-only; only success or the server's error is reported.
        bleLockBusiness.setOfflinePasswordName(mDevId, tag, tip, day, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s1) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void setTemporaryPasswordListener(TemporaryPasswordListener temporaryPasswordListener) {
        // Must be set before createTempPassword, modifyTempPassword or deleteTempPassword, which
        // throw IllegalArgumentException without it. The reply handlers skip reporting while it is
        // null.
        this.temporaryPasswordListener = temporaryPasswordListener;
    }

    @Override
    public void setUnlockModeListener(UnlockModeListener unlockModeListener) {
        // Must be set before addUnlockMode, cancelFingerprintUnlockMode, deleteUnlockMode,
        // updatePasswordUnlockMode or updateUnlockModeServerInfo, each of which throws without it.
        this.unlockModeListener = unlockModeListener;
    }

    /**
     * @return if support manual lock
     */
    @Override
    public boolean supportManualLock() {
        // Reads the dp schema keyed by code through the device plugin. If manual_lock is in it,
        // lock() has a dp to publish to. A missing plugin, device manager or schema gives false.
        IThingDevicePlugin devicePlugin= PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin==null){
            return false;
        }
        IThingDeviceListManager deviceInstance = devicePlugin.getThingSmartDeviceInstance();
        if (deviceInstance==null) {
            return false;
        }
        Map<String, SchemaBean> schemaMap = deviceInstance.getDpCodeSchemaMap(mDevId);
        if (schemaMap != null && schemaMap.size() > 0) {
            SchemaBean schemaBean = schemaMap.get("manual_lock");
            if (schemaBean != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter hides the pending currentUserId field and is taken as one or two characters.
     * The value sent under bluetooth_unlock is 01 followed by the id padded to two characters, so
     * 5 gives 0105 and 1a gives 011a. Empty or longer ids throw.
     */
    @Override
    public void unlock(String currentUserId) {
        if (TextUtils.isEmpty(currentUserId)) {
            throw new IllegalArgumentException("lockUserId is null");
        }
        Map<String, Object> dps = new HashMap<>();
        if (currentUserId.length() == 1) {
            dps.put("bluetooth_unlock", "010" + currentUserId);
        } else if (currentUserId.length() == 2) {
            dps.put("bluetooth_unlock", "01" + currentUserId);
        } else {
            throw new IllegalArgumentException("Illegal lockUserId");
        }
        String dpCodeStr = StandardDpConverter.convertCodeToIdString(dps, StandardDpConverter.getSchemaMap(mDevId));
        publishDps(dpCodeStr, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Same time-set and avatar handling as addLockUser, but the upload name starts with userId and
     * the server call updates the existing user.
     */
    @Override
    public void updateLockUser(String userId, boolean needUnlockService, String userName, boolean isPermanent, long effectiveTimestamp,
                               long invalidTimestamp, File avatar, IThingResultCallback<Boolean> callback) {
        String unlockTypes;
        String timeset;
        String timeType;

        if (needUnlockService) {
            unlockTypes = LockUtil.convertCode2Id(mDevId, "unlock_ble");
        } else {
            unlockTypes = "";
        }
        if (isPermanent) {
            timeset = PERMANENT_TIME;
        } else {
            timeset = Long.toHexString(effectiveTimestamp / 1000) + Long.toHexString(invalidTimestamp / 1000) + "000000000000000000";
        }
        if (isPermanent) {
            timeType = "10";
        } else {
            timeType = "20";
        }


        if (avatar == null || !avatar.exists()) {
            realUpdateUser(userId, userName, unlockTypes, timeType, timeset, "", callback);
        } else {
            StringBuilder builder = new StringBuilder(userId);
            String uploadFileName = builder.append(System.currentTimeMillis())
                    .append(UUID.randomUUID().toString()).append(".png").toString();

            wifiLockBusiness.upload(uploadFileName, avatar, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    realUpdateUser(userId, userName, unlockTypes, timeType, timeset, url, callback);
                }

                @Override
                public void onError(String s, String s1) {
                    callback.onError(s, s1);
                }
            });
        }
    }

    /**
     * Starts changing a password method's password, name, use count and hijack setting. Only
     * unlock_password methods are accepted; others fail with -2 before any state is stored. The
     * pending user, name and mode id are kept for dealLockResponse, which updates the server when
     * the lock's modify reply ends in 255.
     */
    @Override
    public void updatePasswordUnlockMode(UnlockMode unlockMode, String currentUnlockName, String currentPwd, int times, boolean isHijack) {
        if (unlockModeListener == null) {
            throw new IllegalArgumentException("unlockModeListener is null");
        }
        if (!TextUtils.equals(unlockMode.unlockType, "unlock_password")) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse("unlock_method_modify", unlockMode.unlockType, 253, -2);
            unlockModeResponse.failedStage = -1;
            unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            return;
        }

        String updateUnlockModeCode = "unlock_method_modify";
        String updateUnlockModeId = LockUtil.convertCode2Id(mDevId, updateUnlockModeCode);
        if (TextUtils.isEmpty(updateUnlockModeId)) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, "unlock_password", -1, -2);
            unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            return;
        }

        currentUserId = unlockMode.userId;
        this.currentUnlockName = currentUnlockName;
        currentUnlockModeId = unlockMode.unlockModeId;


        bleLockBusiness.getLockUserId(mDevId, currentUserId, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                int i = Integer.parseInt(s);
                unlockMode.lockUserId = i;

                // unlockAttr 1 with isHijack false asks for removal, and any other unlockAttr with
                // isHijack true asks for adding. Otherwise the flag is left as it is.
                if (unlockMode.unlockAttr == 1 && !isHijack) {
                    requestHijackFlag = REQUEST_HIJACK_FLAG_REMOVE;
                } else if (unlockMode.unlockAttr != 1 && isHijack) {
                    requestHijackFlag = REQUEST_HIJACK_FLAG_ADD;
                }

                String userId = Integer.toHexString(i);
                if (userId.length() == 1) {
                    userId = "0" + userId;
                }
                String unlockTypeId = "01";
                String nullUid = "00";
                String adminFlag = unlockMode.userType == 10 ? "01" : "00";
                String unlockModeId = unlockMode.unlockId;
                if (unlockModeId.length() == 1) {
                    unlockModeId = "0" + unlockModeId;
                }
                String tempValidTimes = "00";
                if (times > 0 && times < 255) {
                    tempValidTimes = Integer.toHexString(times);
                    if (tempValidTimes.length() == 1) {
                        tempValidTimes = "0" + tempValidTimes;
                    }
                }
                String pwdLength = Integer.toHexString(currentPwd.length());
                if (pwdLength.length() == 1) {
                    pwdLength = "0" + pwdLength;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < currentPwd.length(); j++) {
                    stringBuilder.append("0");
                    stringBuilder.append(currentPwd.charAt(j));
                }
                String pwdPassword = stringBuilder.toString();

                // Unlike the create command, the type is always 01 and the fifth field carries the
                // method's unlockId instead of FF. For a non-admin user with lock user id 5,
                // unlockId 3, no count and password 12, the fields 01 00 00 05 03, PERMANENT_TIME,
                // 00 02 0102 run together.
                String command = new StringBuilder(unlockTypeId)
                        .append(nullUid)
                        .append(adminFlag)
                        .append(userId)
                        .append(unlockModeId)
                        .append(PERMANENT_TIME)
                        .append(tempValidTimes)
                        .append(pwdLength)
                        .append(pwdPassword).toString();
                Map<String, Object> map = new HashMap<>();
                map.put(updateUnlockModeId, command);
                publishDps(JSON.toJSONString(map), new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, "unlock_password", 253, -3);
                        unlockModeResponse.failedStage = -1;
                        unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(TAG, "publish update password command success");
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, "unlock_password", 253, -4);
                unlockModeResponse.failedStage = -1;
                unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            }
        });
    }


    /**
     * Changes only the server-side name and hijack setting of a method: no lock command is sent
     * and dealLockResponse is not involved. The modify dp must still exist in the schema, or the
     * call fails with -1 and -2. On success the passed unlockMode is updated in place and 255, 255
     * is reported; a false result or failed request reports 253, 0 with failedStage -1.
     */
    @Override
    public void updateUnlockModeServerInfo(UnlockMode unlockMode, String currentUnlockName, boolean isHijack) {
        if (unlockModeListener == null) {
            throw new IllegalArgumentException("unlockModeListener is null");
        }

        String updateUnlockModeCode = "unlock_method_modify";
        String updateUnlockModeId = LockUtil.convertCode2Id(mDevId, updateUnlockModeCode);
        if (TextUtils.isEmpty(updateUnlockModeId)) {
            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, unlockMode.unlockType, -1, -2);
            unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
            return;
        }

        // Hijack changes are sent directly, with opMode formed as opmode-unlockId, the same shape
        // dealLockResponse builds from a reply.
        if (unlockMode.unlockAttr == 1 && !isHijack) {
            removeHijackingConfig(unlockMode.opmode, unlockMode.opmode + "-" + unlockMode.unlockId);
        } else if (unlockMode.unlockAttr != 1 && isHijack) {
            setHijackingConfig(unlockMode.opmode, unlockMode.opmode + "-" + unlockMode.unlockId);
        }

        bleLockBusiness.updateUnlockMode(mDevId, unlockMode.unlockModeId, unlockMode.userId, currentUnlockName,
                new Business.ResultListener<Boolean>() {

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s1) {
                        if (result == null || !result) {
                            if (unlockModeListener != null) {
                                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, unlockMode.unlockType, 253, 0);
                                unlockModeResponse.failedStage = -1;
                                unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
                            }
                        } else {
                            if (result && unlockModeListener != null) {
                                unlockMode.unlockAttr = isHijack ? 1 : 0;
                                unlockMode.unlockName = currentUnlockName;
                                UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, unlockMode.unlockType, 255, 255);
                                unlockModeResponse.success = true;
                                unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        if (unlockModeListener != null) {
                            UnlockModeResponse unlockModeResponse = new UnlockModeResponse(updateUnlockModeCode, unlockMode.unlockType, 253, 0);
                            unlockModeResponse.failedStage = -1;
                            unlockModeListener.onResult(mDevId, unlockMode.userId, unlockModeResponse);
                        }
                    }
                });
    }

    /**
     * Only asks the server to validate the data, and nothing is published. It still stores the
     * bean as the pending create, so a later create reply from the lock is matched against these
     * values. onSuccess follows only a TRUE result. False, null and failures give an error, with
     * code -1 when no server response carries one.
     */
    @Override
    public void validateTempPassword(int availTimes, String name, String password, ScheduleBean scheduleBean,
                                     String phone, String countryCode, long effectiveTimestamp, long invalidTimestamp,
                                     IResultCallback callback) {
        InnerTempPasswordBean bean = new InnerTempPasswordBean();
        bean.method = "temporary_password_creat";
        bean.password = password;
        bean.name = name;
        bean.phone = phone;
        bean.countryCode = countryCode;
        bean.effectiveTime = effectiveTimestamp / 1000;
        bean.invalidTime = invalidTimestamp / 1000;
        bean.availTime = availTimes;
        bean.scheduleDetails = new ArrayList<ScheduleBean>() {{
            if (scheduleBean != null) {
                add(scheduleBean);
            } else {
                ScheduleBean scheduleBean = new ScheduleBean();
                scheduleBean.allDay = true;
                scheduleBean.workingDay = 127;
                add(scheduleBean);
            }
        }};
        innerTempPasswordBean = bean;

        bleLockBusiness.validateTempPwd(mDevId, name, password, bean.scheduleDetails, phone, countryCode,
                bean.effectiveTime, bean.invalidTime, availTimes, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        if (result == Boolean.TRUE) {
                            L.i(TAG, "validateTempPwd onSuccess");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (businessResponse != null) {
                                L.i(TAG, "validateTempPwd false: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                            }

                            if (callback != null) {
                                callback.onError("-1", "validateTempPwd error");
                            }
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        if (businessResponse != null) {
                            L.i(TAG, "validateTempPwd onFailure: " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                            if (callback != null) {
                                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("-1", "validateTempPwd error");
                            }
                        }
                    }
                });
    }
}
