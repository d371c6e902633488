/*
 * Wraps one lock device, identified by the inherited mDevId, and maps each lock operation onto a
 * request made through WifiLockBusiness or ExtendAbilityBusiness, returning the outcome through
 * the caller's callback. Dp codes such as "hijack" or "unlock_card" are turned into this device's
 * dp ids before a request is sent, using StandardDpConverter and LockUtil with the device's
 * schema. Returned records are turned back into codes by convertId2Code, so callers see codes and
 * not ids. The constructor registers a dp listener that passes live "unlock_request" values to
 * whatever RemoteUnlockListener is set at that moment. Adding or updating a user uploads an avatar
 * file first when one exists, then makes the user request with the returned URL. Passwords are
 * AES-encrypted with a device local key before they leave the client.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.lock.api.IThingWifiLock;
import com.calverex.smart.optimus.lock.api.TempPasswordBuilder;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.optimus.lock.api.bean.TempPassword;
import com.calverex.smart.optimus.lock.api.bean.UnlockRelation;
import com.calverex.smart.optimus.lock.api.bean.WifiLockUser;
import com.calverex.smart.optimus.lock.api.callback.RemoteUnlockListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.AddUserResultBean;
import com.calverex.smart.sdk.optimus.lock.bean.DynamicPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.TempPasswordRequestBean;
import com.calverex.smart.sdk.optimus.lock.bean.TempPasswordResultBean;
import com.calverex.smart.sdk.optimus.lock.bean.UpdateUserRequestBean;
import com.calverex.smart.sdk.optimus.lock.bean.WifiLockUserResultBean;
import com.calverex.smart.sdk.optimus.lock.network.ExtendAbilityBusiness;
import com.calverex.smart.sdk.optimus.lock.network.WifiLockBusiness;
import com.calverex.smart.sdk.optimus.lock.utils.LockUtil;
import com.calverex.smart.sdk.optimus.lock.utils.StandardDpConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThingWifiLockDevice extends ThingDeviceWrapper implements IThingWifiLock {
    public static final String TAG = "ThingLockDevice";
    /**
     * Order matters: convertId2Code walks this list and takes the first code whose value is a
     * String, so an earlier entry wins when a record carries more than one unlock code.
     */
    private static List<String> unlockTypes = new ArrayList<String>() {
        {
            add("unlock_fingerprint");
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
        }
    };
    /**
     * Shared by every request method; onDestroy cancels its pending requests and then releases it.
     */
    private final WifiLockBusiness wifiLockBusiness = new WifiLockBusiness();
    private final ExtendAbilityBusiness extendAbilityBusiness = new ExtendAbilityBusiness();
    /**
     * Written only by setRemoteUnlockListener and read on each dp update, so a listener set later
     * still receives events, and setting null stops delivery.
     */
    private RemoteUnlockListener remoteUnlockListener;

    public ThingWifiLockDevice(String devId) {
        super(devId);
        registerDevListener(new IDevListener() {
            @Override
            public void onDevInfoUpdate(String id) {
            }

            @Override
            public void onDpUpdate(String id, String dpStr) {
                // The listener can be called for other device ids, and those updates are dropped.
                if (id.equals(ThingWifiLockDevice.this.mDevId)) {
                    // The cached DeviceBean supplies the dp set that the incoming report is
                    // measured against.
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
                    Map<String, Object> convertIdToCodeMap = StandardDpConverter.convertIdToCodeMap(dpStr, StandardDpConverter.getSchemaMap(ThingWifiLockDevice.this.mDevId));
                    // A report carrying every dp is a full status sync, not a live event
                    if (deviceBean != null && deviceBean.getDps() != null && convertIdToCodeMap != null && ThingWifiLockDevice.this.filterNonNullCount(deviceBean.getDps()) == convertIdToCodeMap.size()) {
                        L.i(ThingWifiLockDevice.TAG, "whole dps,return");
                        return;
                    }
                    // Guards against a null conversion result so a report that could not be mapped
                    // simply forwards nothing.
                    Object unlockRequest = convertIdToCodeMap == null ? null : convertIdToCodeMap.get("unlock_request");
                    // Only an Integer value is forwarded; a missing code or a value of any other
                    // type is ignored, as is any event that arrives while no listener is set.
                    if (ThingWifiLockDevice.this.remoteUnlockListener != null && (unlockRequest instanceof Integer)) {
                        L.d(ThingWifiLockDevice.TAG, "remoteUnlockListener : " + unlockRequest);
                        ThingWifiLockDevice.this.remoteUnlockListener.onReceive(id, (Integer) unlockRequest);
                    }
                }
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean online) {
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
            }
        });
    }

    /**
     * Fills dpCodeMap and unlockRelation on each record entry in place; the caller then hands the
     * same Record object to its callback. Null datas or a null dpData leave entries unchanged.
     */
    private void convertId2Code(Record record) {
        List<Record.DataBean> list = record.datas;
        if (list != null) {
            for (Record.DataBean dataBean : list) {
                HashMap<String, Object> hashMap = dataBean.dpData;
                if (hashMap != null) {
                    // The schema is looked up for this device, so ids are translated using the dp
                    // definitions of this lock.
                    dataBean.dpCodeMap = StandardDpConverter.convertIdToCodeMap(hashMap, StandardDpConverter.getSchemaMap(this.mDevId));
                    if (!dataBean.dpCodeMap.isEmpty()) {
                        for (String unlockType : unlockTypes) {
                            Object dpValue = dataBean.dpCodeMap.get(unlockType);
                            // Only String values qualify. Example: dpCodeMap {"unlock_card": "3"}
                            // gives unlockType "unlock_card" and passwordNumber 3; a non-numeric
                            // string makes Integer.parseInt throw out of this method.
                            if (dpValue instanceof String) {
                                UnlockRelation unlockRelation = new UnlockRelation();
                                dataBean.unlockRelation = unlockRelation;
                                unlockRelation.passwordNumber = Integer.parseInt((String) dpValue);
                                dataBean.unlockRelation.unlockType = unlockType;
                                // Stops at the first match, so each entry gets at most one
                                // UnlockRelation.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts entries whose value is not null. Example: {1: true, 2: null, 3: 5} returns 2, which
     * the dp listener compares with the size of the converted report.
     */
    private int filterNonNullCount(Map<String, Object> map) {
        int count = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds one flat list, with family members first and non-family members after, and never
     * returns null; both lists absent or empty give an empty list.
     */
    private ArrayList<WifiLockUser> getLockUserBeans(WifiLockUserResultBean wifiLockUserResultBean) {
        List<WifiLockUserResultBean.FamilyMemberBean> familyMember = wifiLockUserResultBean.getFamilyMember();
        ArrayList<WifiLockUser> arrayList = new ArrayList<>();
        if (familyMember != null && !familyMember.isEmpty()) {
            for (WifiLockUserResultBean.FamilyMemberBean familyMemberBean : familyMember) {
                WifiLockUser wifiLockUser = new WifiLockUser();
                wifiLockUser.devId = familyMemberBean.getDevId();
                // For family members the owner comes from getGid and the contact from
                // getUserAccount, whereas non-family members use getOwnerId and getContact.
                wifiLockUser.ownerId = familyMemberBean.getGid();
                wifiLockUser.userId = familyMemberBean.getFamilyUserId();
                wifiLockUser.userName = familyMemberBean.getUserName();
                wifiLockUser.contact = familyMemberBean.getUserAccount();
                // Unlock ids from the server are converted back into UnlockRelation objects using
                // this device's schema.
                wifiLockUser.unlockRelations = LockUtil.convertUnlockRelation(wifiLockUser.devId, familyMemberBean.getUnlockIds());
                wifiLockUser.avatarUrl = familyMemberBean.getAvatar();
                // userType marks the source list: 1 for entries from getFamilyMember, 2 for
                // entries from getNonFamilyMember.
                wifiLockUser.userType = 1;
                arrayList.add(wifiLockUser);
            }
        }
        List<WifiLockUserResultBean.NonFamilyMemberBean> nonFamilyMember = wifiLockUserResultBean.getNonFamilyMember();
        if (nonFamilyMember != null && !nonFamilyMember.isEmpty()) {
            for (WifiLockUserResultBean.NonFamilyMemberBean nonFamilyMemberBean : nonFamilyMember) {
                WifiLockUser nonFamilyUser = new WifiLockUser();
                nonFamilyUser.devId = nonFamilyMemberBean.getDevId();
                nonFamilyUser.ownerId = nonFamilyMemberBean.getOwnerId();
                nonFamilyUser.userId = nonFamilyMemberBean.getUserId();
                nonFamilyUser.userName = nonFamilyMemberBean.getUserName();
                nonFamilyUser.contact = nonFamilyMemberBean.getContact();
                nonFamilyUser.unlockRelations = LockUtil.convertUnlockRelation(nonFamilyUser.devId, nonFamilyMemberBean.getUnlockIds());
                nonFamilyUser.avatarUrl = nonFamilyMemberBean.getAvatar();
                nonFamilyUser.userType = 2;
                arrayList.add(nonFamilyUser);
            }
        }
        return arrayList;
    }

    /**
     * Sends the add request with the unlock relations converted into ids for this device and, on
     * success, reports the new user id taken from the response bean.
     */
    private void realAddUser(String userName, String avatarUrl, List<UnlockRelation> list, final IThingResultCallback<String> callback) {
        this.wifiLockBusiness.addUser(this.mDevId, userName, avatarUrl, LockUtil.convertUnlockId(this.mDevId, list), new Business.ResultListener<AddUserResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddUserResultBean addUserResultBean, String apiName) {
                // A failure without a BusinessResponse still reaches the caller, with the fixed
                // code "-1" and a message of its own; the other request methods here follow the
                // same rule.
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "add lock user failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddUserResultBean addUserResultBean, String apiName) {
                callback.onSuccess(addUserResultBean.getUserId());
            }
        });
    }

    /**
     * Shared by updateLockUser and updateFamilyUserUnlockMode; updateUnlockOnly is carried in the
     * request bean, and the server's Boolean result is passed through unchanged.
     */
    private void realUpdateUser(List<UnlockRelation> list, String userId, String userName, String avatarUrl, boolean updateUnlockOnly, final IThingResultCallback<Boolean> callback) {
        UpdateUserRequestBean updateUserRequestBean = new UpdateUserRequestBean(this.mDevId, userId, userName, avatarUrl, LockUtil.convertUnlockId(this.mDevId, list));
        updateUserRequestBean.setUpdateUnlockOnly(updateUnlockOnly);
        this.wifiLockBusiness.updateUser(updateUserRequestBean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "update lock member failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * With no file, or a file that does not exist, the user is added with an empty avatar URL and
     * nothing is uploaded.
     */
    @Override
    public void addLockUser(final String userName, File file, final List<UnlockRelation> unlockRelations, final IThingResultCallback<String> callback) {
        if (file != null && file.exists()) {
            // The upload name joins userName, the current time in milliseconds, a random UUID and
            // ".png", so two uploads for the same user get different names.
            this.wifiLockBusiness.upload(new StringBuilder().append(userName).append(System.currentTimeMillis()).append(UUID.randomUUID().toString()).append(".png").toString(), file, new IThingResultCallback<String>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // An upload failure ends the operation, so the user is not added; a null
                    // callback is skipped on this path.
                    IThingResultCallback<String> resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess(String avatarUrl) {
                    // The add request starts only after the upload succeeds, so the stored avatar
                    // is the URL the upload returned.
                    ThingWifiLockDevice.this.realAddUser(userName, avatarUrl, unlockRelations, callback);
                }
            });
        } else {
            realAddUser(userName, "", unlockRelations, callback);
        }
    }

    /**
     * Encrypts the builder's password with this device's own local key before sending the request;
     * the request bean is given mDevId whatever the builder set.
     */
    @Override
    public void createTempPassword(TempPasswordBuilder tempPasswordBuilder, final IThingResultCallback<Boolean> callback) {
        TempPasswordRequestBean build = tempPasswordBuilder.build();
        build.setDevId(this.mDevId);
        String password = build.getPassword();
        try {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(this.mDevId);
            AESUtil aesUtil = new AESUtil();
            // No cached DeviceBean means no key, so password becomes null and the request is never
            // sent.
            if (deviceBean != null) {
                aesUtil.setALGO("AES");
                // The key bytes come from getLocalKey through String.getBytes with the platform
                // default charset.
                aesUtil.setKeyValue(deviceBean.getLocalKey().getBytes());
                String encrypt = aesUtil.encrypt(password);
                password = encrypt;
            } else {
                password = null;
            }
        } catch (Exception e) {
            // Any exception during encryption is logged and turned into a null password, which
            // leads to the same "password is null" error as a missing device.
            L.w(TAG, e.toString(), e);
            password = null;
        }
        // TextUtils.isEmpty catches both null and an empty encryption result before anything
        // reaches the network.
        if (TextUtils.isEmpty(password)) {
            callback.onError("-1", "password is null");
        } else {
            // The plain password in the bean is replaced by the encrypted text just before
            // sending.
            build.setPassword(password);
            this.wifiLockBusiness.createTempPassword(build, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                    if (businessResponse != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } else {
                        callback.onError("-1", "create lock dynamic password failed");
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                    callback.onSuccess(result);
                }
            });
        }
    }

    @Override
    public void deleteLockUser(String userId, final IThingResultCallback<Boolean> callback) {
        this.wifiLockBusiness.deleteUser(this.mDevId, userId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "delete lock user failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void deleteTempPassword(int passwordId, final IThingResultCallback<Boolean> callback) {
        this.wifiLockBusiness.deleteTempPassword(this.mDevId, passwordId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "delete lock dynamic password failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * A null callback is allowed here: both branches check it before use.
     */
    @Override
    public void fetchRemoteVoiceUnlock(final IThingResultCallback<Boolean> callback) {
        this.extendAbilityBusiness.queryIsSetGoogleAudioUnlockPassword(this.mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback<Boolean> resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback<Boolean> resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getDynamicPassword(final IThingResultCallback<String> callback) {
        this.wifiLockBusiness.getDynamicPassword(this.mDevId, new Business.ResultListener<DynamicPasswordBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock dynamic password failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DynamicPasswordBean dynamicPasswordBean, String apiName) {
                // Only the password string is taken from the response bean.
                callback.onSuccess(dynamicPasswordBean.getDynamicPassword());
            }
        });
    }

    /**
     * Queries records for the single "hijack" code, converted to this device's dp ids; offset and
     * limit are passed through for paging.
     */
    @Override
    public void getHijackRecords(int offset, int limit, final IThingResultCallback<Record> callback) {
        ArrayList<String> dpCodes = new ArrayList<>();
        dpCodes.add("hijack");
        List<String> convertDpCodes2Ids = LockUtil.convertDpCodes2Ids(this.mDevId, dpCodes);
        this.wifiLockBusiness.getHijackingRecord(this.mDevId, convertDpCodes2Ids, offset, limit, new Business.ResultListener<Record>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock hijack record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                // Ids in the returned entries are mapped back to codes before the caller sees the
                // record.
                ThingWifiLockDevice.this.convertId2Code(record);
                callback.onSuccess(record);
            }
        });
    }

    @Override
    public void getLockUsers(final IThingResultCallback<List<WifiLockUser>> callback) {
        this.wifiLockBusiness.getDoorUsers(this.mDevId, new Business.ResultListener<WifiLockUserResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WifiLockUserResultBean wifiLockUserResultBean, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock member failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WifiLockUserResultBean wifiLockUserResultBean, String apiName) {
                callback.onSuccess(ThingWifiLockDevice.this.getLockUserBeans(wifiLockUserResultBean));
            }
        });
    }

    /**
     * Caller-supplied dp codes are converted to ids for this device, so a code missing from the
     * schema affects which ids are sent.
     */
    @Override
    public void getRecords(List<String> list, int offset, int limit, final IThingResultCallback<Record> callback) {
        List<String> convertDpCodes2Ids = LockUtil.convertDpCodes2Ids(this.mDevId, list);
        this.wifiLockBusiness.getRecordListWithDp(this.mDevId, convertDpCodes2Ids, offset, limit, new Business.ResultListener<Record>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock alarm record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                ThingWifiLockDevice.this.convertId2Code(record);
                callback.onSuccess(record);
            }
        });
    }

    @Override
    public void getTempPasswords(final IThingResultCallback<List<TempPassword>> callback) {
        this.wifiLockBusiness.getTempPasswords(this.mDevId, new Business.ResultListener<ArrayList<TempPasswordResultBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TempPasswordResultBean> results, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get lock passwords failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TempPasswordResultBean> results, String apiName) {
                // Builds a fresh list, so a null or empty server result yields an empty list
                // rather than null.
                ArrayList<TempPassword> passwords = new ArrayList<>();
                if (results != null && !results.isEmpty()) {
                    for (TempPasswordResultBean resultBean : results) {
                        TempPassword tempPassword = new TempPassword();
                        tempPassword.countryCode = resultBean.getTimeZoneId();
                        tempPassword.createTime = resultBean.getGmtCreate();
                        tempPassword.id = resultBean.getId();
                        // Server times are in seconds; append "000" to get milliseconds
                        tempPassword.effectiveTime = Long.parseLong(resultBean.getEffectiveTime() + "000");
                        tempPassword.invalidTime = Long.parseLong(resultBean.getInvalidTime() + "000");
                        tempPassword.name = resultBean.getName();
                        tempPassword.phone = resultBean.getPhone();
                        tempPassword.sequenceNumber = resultBean.getSn();
                        tempPassword.status = resultBean.getEffective();
                        // phase 0 forces status to 0 whatever getEffective returned.
                        if (resultBean.getPhase() == 0) {
                            tempPassword.status = 0;
                        }
                        passwords.add(tempPassword);
                    }
                }
                callback.onSuccess(passwords);
            }
        });
    }

    /**
     * Requests records for the same eleven unlock codes as unlockTypes, sent through
     * getHijackingRecord like hijack records but with a different code list.
     */
    @Override
    public void getUnlockRecords(int offset, int limit, final IThingResultCallback<Record> callback) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("unlock_fingerprint");
        arrayList.add("unlock_password");
        arrayList.add("unlock_temporary");
        arrayList.add("unlock_dynamic");
        arrayList.add("unlock_card");
        arrayList.add("unlock_face");
        arrayList.add("unlock_key");
        arrayList.add("unlock_app");
        arrayList.add("unlock_eye");
        arrayList.add("unlock_hand");
        arrayList.add("unlock_finger_vein");
        this.wifiLockBusiness.getHijackingRecord(this.mDevId, LockUtil.convertDpCodes2Ids(this.mDevId, arrayList), offset, limit, new Business.ResultListener<Record>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Record record, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "get unlock record failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Record record, String apiName) {
                ThingWifiLockDevice.this.convertId2Code(record);
                callback.onSuccess(record);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.wifiLockBusiness.cancelAll();
        this.wifiLockBusiness.onDestroy();
    }

    @Override
    public void removeHijackingConfig(UnlockRelation unlockRelation, final IThingResultCallback<Boolean> callback) {
        // The unlock type code is turned into this device's dp id, which is sent both alone and as
        // the prefix of the relation key.
        String convertCode2Id = LockUtil.convertCode2Id(this.mDevId, unlockRelation.unlockType);
        // The key is the dp id, a dash and the password number; for an id "12" and passwordNumber
        // 3 it is "12-3".
        this.wifiLockBusiness.removeHijackingConfig(this.mDevId, convertCode2Id, new StringBuilder().append(convertCode2Id).append("-").append(unlockRelation.passwordNumber).toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "remove hijacking config failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Answers a pending remote unlock by publishing the "reply_unlock_request" code, converted to
     * its dp id, with the allow flag as its value.
     */
    @Override
    public void replyRemoteUnlock(boolean allow, final IThingResultCallback<Boolean> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reply_unlock_request", allow);
        publishDps(StandardDpConverter.convertCodeToIdString(hashMap, StandardDpConverter.getSchemaMap(this.mDevId)), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The publish callback carries no value, so success is always reported as
                // Boolean.TRUE.
                callback.onSuccess(Boolean.TRUE);
            }
        });
    }

    @Override
    public void setHijackingConfig(UnlockRelation unlockRelation, final IThingResultCallback<Boolean> callback) {
        String convertCode2Id = LockUtil.convertCode2Id(this.mDevId, unlockRelation.unlockType);
        // Builds the same "dpId-passwordNumber" key as removeHijackingConfig, so a relation set
        // here is removed with the same UnlockRelation.
        this.wifiLockBusiness.setHijackingConfig(this.mDevId, convertCode2Id, new StringBuilder().append(convertCode2Id).append("-").append(unlockRelation.passwordNumber).toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (businessResponse != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                } else {
                    callback.onError("-1", "set hijacking config failed");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void setRemoteUnlockListener(RemoteUnlockListener remoteUnlockListener) {
        this.remoteUnlockListener = remoteUnlockListener;
    }

    /**
     * Every early failure reports an empty error code and returns before any request, and a null
     * callback is allowed throughout.
     */
    @Override
    public void setRemoteVoiceUnlock(boolean open, String password, final IThingResultCallback<Boolean> callback) {
        String encryptedPassword;
        try {
            IThingHomeDataManager dataInstance = ThingHomeSdk.getDataInstance();
            DeviceBean deviceBean = dataInstance.getDeviceBean(this.mDevId);
            if (deviceBean == null) {
                if (callback != null) {
                    callback.onError("", "device not exist");
                }
                return;
            }
            // The device's own local key is the default and is replaced below when the device has
            // a parent.
            String localKey = deviceBean.getLocalKey();
            // Sub-devices are encrypted with their gateway's local key
            if (!TextUtils.isEmpty(deviceBean.getParentDevId())) {
                // A missing parent bean stops the call, because the key cannot be chosen without
                // it.
                DeviceBean parentDeviceBean = dataInstance.getDeviceBean(deviceBean.getParentDevId());
                if (parentDeviceBean == null) {
                    if (callback != null) {
                        callback.onError("", "parent device not exist");
                    }
                    return;
                }
                localKey = parentDeviceBean.getLocalKey();
            }
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            // The chosen key's bytes become the AES key that encrypts the password.
            aesUtil.setKeyValue(localKey.getBytes());
            encryptedPassword = aesUtil.encrypt(password);
        } catch (Exception e) {
            L.w(TAG, e.toString(), e);
            // Encryption errors, including any thrown while reading beans, are logged and reported
            // with the exception text as the message.
            if (callback != null) {
                callback.onError("", e.toString());
            }
            return;
        }
        // Only the encrypted password is sent, together with the open flag.
        this.extendAbilityBusiness.setGoogleAudioUnlockPassword(this.mDevId, open, encryptedPassword, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback<Boolean> resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                IThingResultCallback<Boolean> resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void updateFamilyUserUnlockMode(String userId, List<UnlockRelation> list, IThingResultCallback<Boolean> callback) {
        realUpdateUser(list, userId, "", "", true, callback);
    }

    /**
     * With no existing file the update goes straight out with an empty avatar URL; otherwise the
     * avatar is uploaded first.
     */
    @Override
    public void updateLockUser(final String userId, final String userName, File file, final List<UnlockRelation> unlockRelations, final IThingResultCallback<Boolean> callback) {
        if (file != null && file.exists()) {
            // The upload name starts with userId rather than userName, followed by the time, a
            // UUID and ".png".
            this.wifiLockBusiness.upload(new StringBuilder().append(userId).append(System.currentTimeMillis()).append(UUID.randomUUID().toString()).append(".png").toString(), file, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String avatarUrl) {
                    ThingWifiLockDevice.this.realUpdateUser(unlockRelations, userId, userName, avatarUrl, false, callback);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Upload failure ends the operation without updating the user.
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            realUpdateUser(unlockRelations, userId, userName, "", false, callback);
        }
    }

    @Override
    public void upDateTempPasswords(TempPasswordBuilder tempPasswordBuilder, IThingResultCallback<Boolean> callback) {
    }
}
