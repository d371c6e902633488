/*
 * Sends online temporary-password and offline-password requests for a lock device. Most methods
 * build params through createPostParams with an action, a version and one key field, then add the
 * remaining fields. bindOfflinePassword instead constructs ApiParams directly. Single results are
 * parsed by asyncRequest and lists by asyncArrayList, while some boolean replies use
 * asyncRequestBoolean. A null enum argument is sent as a null type or status; otherwise the enum's
 * code is sent.
 */
package com.calverex.sdk.lock;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.thinglock.videolock.bean.OfflinePasswordListBean;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.OnlineTempPassword;
import com.calverex.thinglock.videolock.bean.OnlineTempPasswordListBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.enums.OfflinePasswordStatusEnum;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import app.device.TextAndConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class TempPasswordApi extends Business {
    public final String offlinePwdGetAction = "thing.m.device.lock.offlinepwd.get";
    public final String offlinePwdListAction = "thing.m.device.lock.offlinepwd.list";
    public final String offlinePwdBindAction = "thing.m.device.lock.offlinepwd.bind";
    public final String offlinePwdRevokeAction = "thing.m.device.lock.offlinepwd.revoke";
    public final String offlinePwdRevocableAction = "thing.m.device.lock.offlinepwd.revocable";
    public final String tempPwdListAction = "thing.m.device.lock.temppwd.list";
    public final String tempPwdCreateAction = "thing.m.device.lock.temppwd.create";
    public final String tempPwdNameUpdateAction = "thing.m.device.lock.temppwd.name.update";
    public final String tempPwdDelAction = "thing.m.device.lock.temppwd.del";

    /**
     * Creates an online temporary password using version "4.0". The effective time, invalid time,
     * availTime and contact fields are sent as given.
     */
    public void createTempPassword(String deviceId, String password, String countryCode, String phoneNumber, long effectiveTime, long invalidTime, int availTime, String type, List<ScheduleBean> scheduleList, ResultListener<OnlineTempPassword> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdCreateAction, "4.0", "devId", deviceId);
        thingApiParams.putPostData("password", password);
        thingApiParams.putPostData("effectiveTime", effectiveTime);
        thingApiParams.putPostData("invalidTime", invalidTime);
        thingApiParams.putPostData("availTime", availTime);
        // The type argument is sent under the key "name".
        thingApiParams.putPostData("name", type);
        thingApiParams.putPostData("phone", phoneNumber);
        thingApiParams.putPostData("countryCode", countryCode);
        // The schedule is sent as a single fastjson string, not as a nested list.
        thingApiParams.putPostData("schedule", JSON.toJSONString(scheduleList));

        asyncRequest(thingApiParams, OnlineTempPassword.class, listener);
    }

    public void listTempPasswords(String devId, ResultListener<ArrayList<OnlineTempPasswordListBean>> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdListAction, "2.0", "devId", devId);
        asyncArrayList(thingApiParams, OnlineTempPasswordListBean.class, listener);
    }

    public void revokeOfflinePassword(String devId, String pwdId, ResultListener<OfflineTempPasswordBean> listener) {
        // Here the request's key field is "pwdId", and devId is added afterwards as an ordinary
        // field.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdRevokeAction, "1.0", "pwdId", pwdId);
        thingApiParams.putPostData("devId", devId);
        asyncRequest(thingApiParams, OfflineTempPasswordBean.class, listener);
    }

    public void updateTempPasswordName(final String devId, String unlockBindId, String name, ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdNameUpdateAction, "1.0", "devId", devId);
        // unlockBindId is sent as "pwdId". The boolean reply is handled by asyncRequestBoolean.
        thingApiParams.putPostData("pwdId", unlockBindId);
        thingApiParams.putPostData("name", name);

        asyncRequestBoolean(thingApiParams, listener);
    }

    public void deleteTempPassword(String devId, String unlockBindingId, ResultListener<Boolean> listener) {
        // The binding id is the key field under "id", with version "2.0".
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdDelAction, "2.0", "id", unlockBindingId);
        thingApiParams.putPostData("devId", devId);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    public void getOfflinePassword(String devId, long gmtStart, long gmtExpired, OfflineTypeEnum offlineTypeEnum, String countryCode, String unlockName, String mobile,ResultListener<OfflineTempPasswordBean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdGetAction, "1.0", "devId", devId);
        thingApiParams.putPostData("gmtStart", gmtStart);
        thingApiParams.putPostData("gmtExpired", gmtExpired);
        // A null offlineTypeEnum sends a null "pwdType"; otherwise its getType() value is sent.
        thingApiParams.putPostData("pwdType", offlineTypeEnum == null ? null : offlineTypeEnum.getType());
        thingApiParams.putPostData("countryCode", countryCode);
        thingApiParams.putPostData("pwdName", unlockName);
        thingApiParams.putPostData("mobile", mobile);
        asyncRequest(thingApiParams, OfflineTempPasswordBean.class, listener);
    }

    /**
     * Lists offline passwords one page at a time using offset and limit. Both the type and status
     * filters become null when their enum is null.
     */
    public void listOfflinePasswords(String devId, OfflineTypeEnum typeEnum, int offset, int limit, OfflinePasswordStatusEnum statusEnum, ResultListener<ArrayList<OfflinePasswordListBean>> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdListAction, "1.0", "devId", devId);
        thingApiParams.putPostData("pwdType", typeEnum == null ? null : typeEnum.getType());
        thingApiParams.putPostData("offset", offset);
        thingApiParams.putPostData("limit", limit);
        thingApiParams.putPostData("status", statusEnum == null ? null : statusEnum.getStatus());
        asyncArrayList(thingApiParams, OfflinePasswordListBean.class, listener);
    }

    public void bindOfflinePassword(String devId, String pwdId, String unlockName, String unlockMobile, ResultListener<Boolean> listener) {
        // This request is built directly with version "2.0" instead of through createPostParams.
        // The assignment compiles only because ApiParams is a kind of ThingApiParams.
        ThingApiParams thingApiParams = new ApiParams(offlinePwdBindAction, "2.0");
        // String concatenation turns a null pwdId into the text "null" rather than sending a null
        // value.
        thingApiParams.putPostData("pwdId", "" + pwdId);
        thingApiParams.putPostData("devId", devId);
        thingApiParams.putPostData("pwdName", unlockName);
        thingApiParams.putPostData("mobile", unlockMobile);
        asyncRequestBoolean(thingApiParams, listener);
    }

    public void listRevocableOfflinePasswords(final String deviceId, ResultListener<ArrayList<OfflineTempPasswordBean>> listener) {
        // The list of revocable offline passwords is parsed as OfflineTempPasswordBean items.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdRevocableAction, "1.0", "devId", deviceId);
        asyncArrayList(thingApiParams, OfflineTempPasswordBean.class, listener);
    }

}
