/*
 * Builds and sends the cloud API requests for a Bluetooth lock: members and their unlock modes,
 * temporary and offline passwords, unlock and hijacking records, hijacking settings and data sync.
 * Each method fills an ApiParams with an API name, a version string and post data. It then hands
 * the params to the inherited asyncRequest, asyncArrayList or asyncRequestBoolean together with
 * the type the reply is decoded into. Most params come from TextAndConfigUtils.createPostParams or
 * BleManagerCallbackHelper.createGetParams, keyed on the device id, and a few are built with new
 * ApiParams. The class holds only constant names, so its methods share no state of their own.
 */
package com.calverex.smart.sdk.optimus.lock.network;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword;
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem;
import com.calverex.smart.optimus.lock.api.bean.Record;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordStatus;
import com.calverex.smart.optimus.lock.api.enums.OfflineTempPasswordType;
import com.calverex.smart.sdk.optimus.lock.bean.ble.AddOpmodeResult;
import com.calverex.smart.sdk.optimus.lock.bean.ble.BLELockUser;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncData;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordResponse;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockMode;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockModeDetail;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockModePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE lock Business
 *
 */
public class BleLockBusiness extends Business {
    /**
     * Some API names are sent at more than one version by paired methods. For example,
     * API_ADD_USER goes out at version 1.0 from addMember and at 3.0 from addMember2_0, and the
     * server picks the behaviour by that version.
     */
    private static final String API_ADD_USER = "thing.m.device.member.add";
    private static final String API_UPDATE_USER = "thing.m.device.member.update";
    private static final String API_USER_DETAIL = "thing.m.device.member.detail";
    private static final String API_GET_USER_LIST = "thing.m.device.member.panel.list";
    private static final String API_TEMP_PWD_CHECK = "thing.m.device.lock.temppwd.validate";
    private static final String API_UPDATE_PASSWORD_INFO = "thing.m.device.lock.temppwd.update";
    private static final String API_REMOTE_UNLOCK_AVAILABLE = "thing.m.device.lock.remote.unlock.available";
    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";
    private static final String ADD_OFFLINE_PASSWORD = "thing.m.device.lock.offlinepwd.get";
    private static final String QUERY_OFFLINE_PASSWORD_LIST = "thing.m.device.lock.offlinepwd.list";
    private static final String  GET_CLEAR_CODE = "thing.m.device.lock.offlinepwd.revoke";
    private static final String SET_OFFLINE_PASSWORD_NAME = "thing.m.device.lock.offlinepwd.bind";
    private static final String PASSWORD_OFFLINE_TIME = "thing.m.device.active.date";

    /**
     * DEVICE_ID is the key under which most methods pass the device id as the first key-value pair
     * of createPostParams or createGetParams.
     */
    private static final String DEVICE_ID = "devId";
    private static final String USER_ID = "userId";

    /**
     * Sends the add-member request at version 1.0 and decodes the reply as a Boolean. Each
     * argument lands under the post key written beside it, not under a key matching its parameter
     * name, so check those keys when changing a caller.
     */
    public void addMember(String devId, String userName, String sex, String lockId, String tag,
                          String avatar, ResultListener<Boolean> resultListener) {

        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_ADD_USER, "1.0", DEVICE_ID, devId);
        apiParams.putPostData("opmode", sex);
        apiParams.putPostData("avatar", avatar);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timeType", lockId);
        apiParams.putPostData("timeset", tag);
        // Marks the request as needing a session. The methods that skip this call keep the
        // ApiParams default.
        apiParams.setSessionRequire(true);

        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Builds the same body as addMember but sends it at version 3.0, so a field added to one
     * should be weighed for the other.
     */
    public void addMember2_0(String devId, String userName, String sex, String lockId,
                             String tag, String avatar, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_ADD_USER, "3.0", DEVICE_ID, devId);
        apiParams.putPostData("opmode", sex);
        apiParams.putPostData("avatar", avatar);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timeType", lockId);
        apiParams.putPostData("timeset", tag);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * add opmode for certain user.
     */
    public void addUnlockMode(String devId, String userId,
                              String opmode, String unlockName, ResultListener<AddOpmodeResult> resultListener) {
        // Sent at version 3.0. Unlike most methods here, the reply is decoded into an
        // AddOpmodeResult object rather than a Boolean.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.add", "3.0", DEVICE_ID, devId);
        apiParams.putPostData("unlockId", userId);
        apiParams.putPostData("userId", opmode);
        apiParams.putPostData("unlockName", unlockName);

        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AddOpmodeResult.class, resultListener);
    }

    public void createTempPassword(String devId, String userName, String passCode, String scheduleJson,
                                   String phone, String phoneCode, int newPwdId, long effectiveTime, long invalidTime, int pwdId, ResultListener<TempPasswordResponse> resultListener) {

        // Uses version 6.0. The two times are posted as the given longs with no unit conversion,
        // so callers must already hold them in the server's unit. The schedule goes as an already
        // serialized string, while validateTempPwd posts a List of ScheduleBean.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.lock.temppwd.create", "6.0", DEVICE_ID, devId);
        apiParams.putPostData("password", passCode);
        apiParams.putPostData("schedule", scheduleJson);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", phoneCode);
        apiParams.putPostData("sn", newPwdId);
        apiParams.putPostData("name", userName);
        apiParams.putPostData("invalidTime", invalidTime);
        apiParams.putPostData("effectiveTime", effectiveTime);
        apiParams.putPostData("availTime", pwdId);
        apiParams.setSessionRequire(true);

        asyncRequest(apiParams, TempPasswordResponse.class, resultListener);
    }

    public void deleteInvalidTempPassword(String devId, int pwdId, final ResultListener<Boolean> resultListener) {
        // Posts only pwdId, as removeTempPwd does, but under a different API name and at version
        // 3.0 instead of 1.0.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.lock.temppwd.del", "3.0", DEVICE_ID, devId);
        apiParams.putPostData("pwdId", pwdId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void deleteUnlockMode(String devId, String opmodeId,
                                 String userId,
                                 ResultListener<Boolean> resultListener) {
        // Both the opmode id and the user id are posted, so the server can scope the removal to
        // that member.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.remove", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("opmodeId", opmodeId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void deleteUser(String devId, String userId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.remove", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getClearCode(String devId,String pwdId, ResultListener<OfflineTempPassword> resultListener) {
        // Here pwdId is the first key-value pair and devId is added as ordinary post data.
        // setSessionRequire is not called, so the request keeps the ApiParams default.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(GET_CLEAR_CODE,"1.0","pwdId",pwdId);
        apiParams.putPostData("devId",devId);
        asyncRequest(apiParams,OfflineTempPassword.class,resultListener);
    }

    public void getCurrentUserDetail(String devId, ResultListener<BLELockUser> resultListener) {
        // Read-only queries use createGetParams with the device id and true as the last argument,
        // and no separate session call follows.
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams("thing.m.device.member.get", "1.0", DEVICE_ID, devId, true);
        asyncRequest(apiParams, BLELockUser.class, resultListener);
    }

    public void getEffectiveTempPasswordList(String devId, ResultListener<ArrayList<TempPasswordBeanV3>> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams("thing.m.device.lock.temppwd.list.effective", "1.0", DEVICE_ID, devId, true);
        // asyncArrayList decodes a list reply, giving the listener an ArrayList of
        // TempPasswordBeanV3.
        asyncArrayList(apiParams, TempPasswordBeanV3.class, resultListener);
    }

    public void getHijackingRecord(String devId, List<String> dpIdList, int offset, int limit, final ResultListener<Record> resultListener) {

        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.scale.history.get.hijacking", "1.0", DEVICE_ID, devId);
        // The dp id list is sent as its toString form. For example, a list of "1" and "2" becomes
        // "[1, 2]". A null list throws a NullPointerException here, before any request is sent.
        apiParams.putPostData("dpIds", dpIdList.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        // The time range and user filters are fixed, so only dpIds, offset and limit change from
        // call to call.
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, resultListener);
    }

    public void getInvalidTempPasswordList(String devId,
                                           ResultListener<ArrayList<TempPasswordBeanV3>> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams("thing.m.device.lock.temppwd.list.invalid", "1.0", DEVICE_ID, devId, true);
        asyncArrayList(apiParams, TempPasswordBeanV3.class, resultListener);
    }

    public void getLockUserId(String devId, String cloudId, ResultListener<String> resultListener) {
        // The cloudId argument is posted under userId, and the server's reply is decoded as a
        // plain String.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.lockid", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", cloudId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void getMemberUsers(String devId, ResultListener<ArrayList<BLELockUser>> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams("thing.m.device.member.list", "1.0", DEVICE_ID, devId, true);
        asyncArrayList(apiParams, BLELockUser.class, resultListener);
    }

    public void getOfflinePassword(String devid, long startTime, long endTime, OfflineTempPasswordType regType,String countryCode,String userName,String phone, ResultListener<OfflineTempPassword> resultListener) {
        // Sent at version 3.0 without a session flag. The ternary lets a null regType post null
        // for pwdType instead of throwing on getType().
        ApiParams apiParams = TextAndConfigUtils.createPostParams(ADD_OFFLINE_PASSWORD, "3.0", DEVICE_ID, devid);
        apiParams.putPostData("gmtStart", startTime);
        apiParams.putPostData("gmtExpired", endTime);
        apiParams.putPostData("pwdType", (regType != null) ? regType.getType() : null);
        apiParams.putPostData("countryCode",countryCode);
        apiParams.putPostData("pwdName",userName);
        apiParams.putPostData("mobile",phone);
        asyncRequest(apiParams, OfflineTempPassword.class, resultListener);
    }

    public void getOfflinePasswordList(String devId, OfflineTempPasswordType pwdType, Integer offset, Integer limit, OfflineTempPasswordStatus status, ResultListener<ArrayList<OfflineTempPasswordItem>> resultListener) {
        // Offset and limit are boxed Integers, so null is passed through as is. pwdType and status
        // are null-guarded the same way as in getOfflinePassword.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(QUERY_OFFLINE_PASSWORD_LIST,"1.0",DEVICE_ID,devId);
        apiParams.putPostData("pwdType",(pwdType != null) ? pwdType.getType() : null);
        apiParams.putPostData("offset",offset);
        apiParams.putPostData("limit",limit);
        apiParams.putPostData("status",(status != null)? status.getStatus() : null);
        asyncArrayList(apiParams, OfflineTempPasswordItem.class,resultListener);
    }

    public void getPanelUsers(String devId, ResultListener<ArrayList<BLELockUser>> resultListener) {
        // The panel user list is queried at version 1.0 here and at 5.0 in getPanelUsers2_0. Both
        // decode BLELockUser lists.
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams(API_GET_USER_LIST, "1.0", DEVICE_ID, devId, true);
        asyncArrayList(apiParams, BLELockUser.class, resultListener);
    }

    public void getPanelUsers2_0(String devId, ResultListener<ArrayList<BLELockUser>> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams(API_GET_USER_LIST, "5.0", DEVICE_ID, devId, true);
        asyncArrayList(apiParams, BLELockUser.class, resultListener);
    }

    /**
     * get password offline time
     */
    public void getPasswordOfflineTime(String devId, final ResultListener<String> resultListener) {
        // The reply is decoded as a String, so any date format it carries is left to the caller.
        ApiParams apiParams = BleManagerCallbackHelper.createGetParams(PASSWORD_OFFLINE_TIME, "1.0", DEVICE_ID, devId, true);
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void getRecordList(String devId, List<String> dpIdList, int offset, int limit, ResultListener<Record> resultListener) {
        // Differs from getRecordListWithDp and getHijackingRecord in its API name and in also
        // posting homeId as 0. The dpIds string follows the same toString rule.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.scale.history.list", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dpIdList.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.putPostData("homeId", 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, resultListener);
    }

    public void getRecordListWithDp(String devId, List<String> dpIdList, int offset, int limit, final ResultListener<Record> resultListener) {
        // Posts the same fields as getRecordList except homeId, under a separate API name, and
        // decodes into the same Record type.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("m.smart.scale.history.get.list", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("dpIds", dpIdList.toString());
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("startTime", 0);
        apiParams.putPostData("endTime", 0);
        apiParams.putPostData("userName", "");
        apiParams.putPostData("userId", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Record.class, resultListener);
    }

    public void getTempPasswordList(String devId, int pwdId,
                                    ResultListener<ArrayList<TempPasswordBeanV3>> resultListener) {
        // Version 3.0 list query sent by POST with a session. The int argument is posted under
        // availTime.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.lock.temppwd.list", "3.0", DEVICE_ID, devId);
        apiParams.putPostData("availTime", pwdId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TempPasswordBeanV3.class, resultListener);
    }

    /**
     * get unlock mode
     */
    public void getUnlockModeDetail(String devId, String userId, ResultListener<UnlockModeDetail> resultListener) {

        // Returns a single UnlockModeDetail object, while getUnlockModeList and
        // getUnlockModePreview return lists through asyncArrayList.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.get", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", userId);

        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UnlockModeDetail.class, resultListener);
    }

    public void getUnlockModeList(String devId, String userId, ResultListener<ArrayList<UnlockMode>> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.list", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("opmode", userId);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, UnlockMode.class, resultListener);
    }

    /**
     * get unlock mode preview of a user.
     */
    public void getUnlockModePreview(String devId, String opmode, ResultListener<ArrayList<UnlockModePreview>> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.preview", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", opmode);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, UnlockModePreview.class, resultListener);
    }

    public void getUserDetail(String devId, String userId, ResultListener<BLELockUser> resultListener) {
        // The user detail is fetched at version 2.0 here and at 4.0 in getUserDetail2_0, with the
        // same post data.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_USER_DETAIL, "2.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, resultListener);

    }

    public void getUserDetail2_0(String devId, String userId, ResultListener<BLELockUser> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_USER_DETAIL, "4.0", DEVICE_ID, devId);
        apiParams.putPostData("userId", userId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BLELockUser.class, resultListener);
    }

    public void isRemoteUnlockAvailable(String devId, ResultListener<Boolean> resultListener) {
        // asyncRequestBoolean handles the Boolean reply without a class argument. No session flag
        // is set.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_REMOTE_UNLOCK_AVAILABLE, "1.0", DEVICE_ID, devId);
        asyncRequestBoolean(apiParams, resultListener);
    }

    public void removeHijackingConfig(String devId, String dpId, String dpValue, final ResultListener<Boolean> resultListener) {

        // Mirrors setHijackingConfig with the same dpId and dpValue fields, differing only in the
        // API name.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.scale.hijacking.remove.config", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void removeTempPwd(String devId, int pwdId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.lock.temppwd.remove", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("pwdId", pwdId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void setHijackingConfig(String devId, String dpId, String dpValue, final ResultListener<Boolean> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.scale.hijacking.add.config", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("dpId", dpId);
        apiParams.putPostData("dpValue", dpValue);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void setOfflinePasswordName(String devid, String pwdId, String name,String mobile, ResultListener<Boolean> resultListener) {
        // Built with new ApiParams, so the device id is only ordinary post data. The string
        // concatenation turns a null pwdId into the text "null" rather than leaving it null.
        ApiParams apiParams = new ApiParams(SET_OFFLINE_PASSWORD_NAME, "2.0");
        apiParams.putPostData("pwdId",""+pwdId);
        apiParams.putPostData("devId",devid);
        apiParams.putPostData("pwdName", name);
        apiParams.putPostData("mobile", mobile);
        asyncRequestBoolean(apiParams, resultListener);
    }

    /**
     * sync data from cloud.
     */
    public void syncData(String devId, List<String> list, ResultListener<SyncData> resultListener) {
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.opmode.sync.rise", "2.0", DEVICE_ID, devId);
        // The dp id list is posted as the List object itself, not as its toString form as in the
        // record queries.
        apiParams.putPostData("dpIds", list);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SyncData.class, resultListener);
    }

    public void updateTempPassword(String devId, String userName, String passCode, String scheduleJson, String phone, String phoneCode, long pwdId, long effect, long invalid, int available, ResultListener<Boolean> resultListener) {
        // Built with new ApiParams, so the password row id is posted under id and devId is added
        // as post data. Times and availability are posted unconverted.
        ApiParams apiParams = new ApiParams(API_UPDATE_PASSWORD_INFO, "1.0");
        apiParams.putPostData("id", pwdId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("password", passCode);
        apiParams.putPostData("schedule", scheduleJson);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", phoneCode);
        apiParams.putPostData("name", userName);
        apiParams.putPostData("invalidTime", invalid);
        apiParams.putPostData("effectiveTime", effect);
        apiParams.putPostData("availTime", available);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * update unlock mode
     */
    public void updateUnlockMode(String devId, String dpValue, String lockId,
                                 String name,
                                 ResultListener<Boolean> resultListener) {
        // Sent at version 1.0 with a session. A Boolean reply reports whether the update took
        // effect.
        ApiParams apiParams = TextAndConfigUtils.createPostParams("thing.m.device.member.opmode.update", "1.0", DEVICE_ID, devId);
        apiParams.putPostData("opmodeId", dpValue);
        apiParams.putPostData("userId", lockId);
        apiParams.putPostData("unlockName", name);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void updateUser(String devId, String dpValue, String userName, String lockId, String parentId, String tag, String name, ResultListener<Boolean> resultListener) {

        // The first key-value pair here is userId rather than devId. The device id follows as
        // ordinary post data.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_UPDATE_USER, "1.0", "userId", dpValue);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmode", lockId);
        apiParams.putPostData("avatar", name);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timesetType", parentId);
        apiParams.putPostData("timeset", tag);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void updateUser2_0(String devId, String dpValue, String userName, String lockId, String parentId, String tag, String name, ResultListener<Boolean> resultListener) {
        // Same body as updateUser but sent at version 3.0, and the same key mapping applies.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_UPDATE_USER, "3.0", "userId", dpValue);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("opmode", lockId);
        apiParams.putPostData("avatar", name);
        apiParams.putPostData("userName", userName);
        apiParams.putPostData("timesetType", parentId);
        apiParams.putPostData("timeset", tag);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void validateTempPwd(String devId, String userName, String passCode, List<ScheduleBean> scheduleJson, String phone, String phoneCode, long effectTime, long invalidTime, int availTime, ResultListener<Boolean> resultListener) {

        // Posts the same password fields as createTempPassword, except that the schedule is a List
        // of ScheduleBean passed directly. The server only checks the values and answers with a
        // Boolean.
        ApiParams apiParams = TextAndConfigUtils.createPostParams(API_TEMP_PWD_CHECK, "1.0", DEVICE_ID, devId);
        apiParams.putPostData("password", passCode);
        apiParams.putPostData("schedule", scheduleJson);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("countryCode", phoneCode);
        apiParams.putPostData("name", userName);
        apiParams.putPostData("invalidTime", invalidTime);
        apiParams.putPostData("effectiveTime", effectTime);
        apiParams.putPostData("availTime", availTime);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
