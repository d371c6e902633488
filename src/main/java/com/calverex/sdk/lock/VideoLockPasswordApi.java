/*
 * Sends video-lock password requests: a data-point sn lookup; creating, updating, renaming and
 * removing temporary passwords; getting, renaming and revoking offline passwords; and listing
 * authorized passwords. Several methods key the request on "unlockBindingId" instead of "devId".
 * The API versions differ per action, for example "8.0" for create, "4.0" for update and "5.0" for
 * remove. Fields that depend on the sn number are written by TlvUtils.putPostDataPair or
 * LogUtils.putPostParams. Schedule lists are sent as fastjson strings.
 */
package com.calverex.sdk.lock;

import com.alibaba.fastjson.JSON;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.bean.VideoLockTempPasswordBean;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import app.device.TextAndConfigUtils;
import app.matter.tlv.TlvUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoLockPasswordApi extends Business {
    public final String offlinePwdGetAction = "thing.m.device.lock.offlinepwd.get";
    public final String offlinePwdRevokeAction = "thing.m.device.lock.offlinepwd.revoke";
    public final String offlinePwdNameUpdateAction = "thing.m.device.lock.offlinepwd.name.update";
    public final String tempPwdCreateAction = "thing.m.device.lock.temppwd.create";
    public final String tempPwdUpdateAction = "thing.m.device.lock.temppwd.update";
    public final String tempPwdNameAction = "thing.m.device.lock.temppwd.name";
    public final String tempPwdRemoveAction = "thing.m.device.lock.temppwd.remove";
    public final String authListAction = "thing.m.device.lock.auth.list";
    public final String dpSnGetAction = "thing.m.device.dp.sn.get";

    public VideoLockPasswordApi() {
    }

    public void querySnNumber(String deviceId, String dpId, final ResultListener<Integer> listener) {
        // The dpId is sent with the device id, and the sn number comes back as an Integer.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(dpSnGetAction, "1.0", "devId", deviceId);
        thingApiParams.putPostData("dpId", dpId);

        asyncRequest(thingApiParams, Integer.class, listener);
    }

    public void updateOfflinePasswordName(String deviceId, String pwdName, String unlockBindId, ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdNameUpdateAction, "2.0", "devId", deviceId);
        thingApiParams.putPostData("pwdName", pwdName);
        // unlockBindId is sent under the key "unlockBindingId".
        thingApiParams.putPostData("unlockBindingId", unlockBindId);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    public void updateTempPasswordName(String devId, String unlockBindId, String name, ResultListener<Boolean> listener) {
        // The request is keyed on "unlockBindingId", with devId added as an ordinary field.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdNameAction, "1.0", "unlockBindingId", unlockBindId);
        thingApiParams.putPostData("devId", devId);
        thingApiParams.putPostData("name", name);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    public void createTempPasswordV8(String deviceId, int snNumber, String password, long effectiveTime, long invalidTime, int availTime, String name, boolean symbolic, int dpTunnel, List<ScheduleBean> scheduleList, ResultListener<String> listener) {
        // Creates a temporary password using version "8.0". The reply is parsed as a String.
        ApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdCreateAction, "8.0", "devId", deviceId);
        // password is not written directly. snNumber and password are handed to
        // TlvUtils.putPostDataPair with the keys "sn" and "password".
        TlvUtils.putPostDataPair(snNumber, thingApiParams, "sn", "password", password);
        thingApiParams.putPostData("effectiveTime", effectiveTime);
        thingApiParams.putPostData("invalidTime", invalidTime);
        thingApiParams.putPostData("availTime", availTime);
        thingApiParams.putPostData("name", name);
        thingApiParams.putPostData("symbolic", symbolic);
        // symbolic and dpTunnel are sent as plain fields, and the schedule follows as a JSON
        // string.
        thingApiParams.putPostData("dpTunnel", dpTunnel);
        thingApiParams.putPostData("schedule", JSON.toJSONString(scheduleList));

        asyncRequest(thingApiParams, String.class, listener);
    }

    public void updateTempPassword(String deviceId, String unlockBindingId, String password, long effectiveTime, long invalidTime, String name, boolean symbolic, int snNumber, int dpTunnel, List<ScheduleBean> scheduleBeans, final ResultListener<Boolean> listener) {
        // The update uses version "4.0" and is keyed on unlockBindingId, with devId added
        // afterwards.
        ApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdUpdateAction, "4.0", "unlockBindingId", unlockBindingId);
        thingApiParams.putPostData("devId", deviceId);
        thingApiParams.putPostData("password", password);
        thingApiParams.putPostData("effectiveTime", effectiveTime);
        thingApiParams.putPostData("invalidTime", invalidTime);
        thingApiParams.putPostData("name", name);
        thingApiParams.putPostData("symbolic", symbolic);
        // snNumber and dpTunnel are passed to LogUtils.putPostParams together with the keys
        // "dpTunnel" and "phase". That helper decides which of those fields are written.
        LogUtils.putPostParams(snNumber, thingApiParams, "dpTunnel", dpTunnel, "phase");
        thingApiParams.putPostData("schedule", JSON.toJSONString(scheduleBeans));
        asyncRequestBoolean(thingApiParams, listener);
    }

    public void removeTempPassword(String devId, String unlockBindingId, boolean symbolic, int dpTunnel, final ResultListener<Boolean> listener) {
        // The removal uses version "5.0" and sends the symbolic and dpTunnel values given by the
        // caller.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(tempPwdRemoveAction, "5.0", "unlockBindingId", unlockBindingId);
        thingApiParams.putPostData("devId", devId);
        thingApiParams.putPostData("symbolic", symbolic);
        thingApiParams.putPostData("dpTunnel", dpTunnel);
        asyncRequestBoolean(thingApiParams, listener);
    }

    public void listAuthorizedPasswords(String devId, final ResultListener<ArrayList<VideoLockTempPasswordBean>> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(authListAction, "1.0", "devId", devId);
        // The authorized passwords come back as a list of VideoLockTempPasswordBean.
        asyncArrayList(thingApiParams, VideoLockTempPasswordBean.class, listener);
    }

    public void getOfflinePasswordV3(String devId, long gmtStart, long gmtExpired, OfflineTypeEnum offlineTypeEnum, String countryCode, String unlockName, String mobile,ResultListener<OfflineTempPasswordBean> listener) {
        // Gets an offline password using version "3.0". The other fields match those sent by
        // TempPasswordApi.getOfflinePassword.
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdGetAction, "3.0", "devId", devId);
        thingApiParams.putPostData("gmtStart", gmtStart);
        thingApiParams.putPostData("gmtExpired", gmtExpired);
        // Precondition: offlineTypeEnum must be non-null, because getType() is called on it with
        // no null check.
        thingApiParams.putPostData("pwdType", offlineTypeEnum.getType());
        thingApiParams.putPostData("countryCode", countryCode);
        thingApiParams.putPostData("pwdName", unlockName);
        thingApiParams.putPostData("mobile", mobile);
        asyncRequest(thingApiParams, OfflineTempPasswordBean.class, listener);
    }

    public void revokeOfflinePasswordByName(String devId, String ofId, String unlockBindId, final ResultListener<OfflineTempPasswordBean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(offlinePwdRevokeAction, "2.0", "devId", devId);
        // ofId is sent under "pwdName", and unlockBindId under "unlockBindingId".
        thingApiParams.putPostData("pwdName", ofId);
        thingApiParams.putPostData("unlockBindingId", unlockBindId);
        asyncRequest(thingApiParams, OfflineTempPasswordBean.class, listener);
    }
}
