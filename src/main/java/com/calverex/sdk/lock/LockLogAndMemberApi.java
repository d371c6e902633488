/*
 * Wraps lock-log, lock-member and scale-user server actions as asynchronous requests on the
 * Business base class. Each method builds post params through TextAndConfigUtils.createPostParams
 * from an action name, an API version and the device id under "devId". It then adds its own fields
 * and passes the params, a result class and the caller's listener to asyncRequest or
 * asyncArrayList. The only shared data is the constant action names, so the methods have no
 * required call order. Results reach the caller through the listener.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.thinglock.videolock.bean.LatestLogBean;
import com.calverex.thinglock.videolock.bean.LogsListBean;
import com.calverex.thinglock.videolock.bean.SyncDataBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserDetail;

import app.device.TextAndConfigUtils;
import app.matter.tlv.TlvUtils;

import java.util.ArrayList;
import java.util.List;

public class LockLogAndMemberApi extends Business {
    /**
     * Action names sent with each request. Each method pairs one of them with its own version
     * string; for example, logLatestAction is sent with "2.0".
     */
    public final String logLatestAction = "thing.m.device.lock.log.latest";
    public final String logListAction = "thing.m.device.lock.log.list";
    public final String opmodeSyncRiseAction = "thing.m.device.opmode.sync.rise";
    public final String userUnlockBindAction = "thing.m.device.user.unlock.bind";
    public final String memberPanelListAction = "thing.m.device.member.panel.list";
    public final String scaleUserAddAction = "m.smart.scale.history.user.add";
    public final String scaleUserDeleteAction = "m.smart.scale.history.user.delete";
    public final String memberUpdateAction = "thing.m.device.member.update";
    public final String memberDetailAction = "thing.m.device.member.detail";
    public final String memberCountAction = "thing.m.device.member.count";

    public LockLogAndMemberApi() {
    }

    public void getLatestLog(String deviceId, int snNumber, String siNumber, ResultListener<LatestLogBean> listener) {
        ApiParams thingApiParams = TextAndConfigUtils.createPostParams(logLatestAction, "2.0", "devId", deviceId);
        // The user fields are not written with putPostData here. snNumber and siNumber are handed
        // to TlvUtils.putPostDataPair with the keys "userType" and "userId", and that helper
        // decides what is written.
        TlvUtils.putPostDataPair(snNumber, thingApiParams, "userType", "userId", siNumber);

        asyncRequest(thingApiParams, LatestLogBean.class, listener);
    }

    public void getMemberCount(String deviceId, final ResultListener<String> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(memberCountAction, "1.0", "devId", deviceId);
        // The member count comes back as a raw String rather than a number.
        asyncRequest(thingApiParams, String.class, listener);
    }

    public void getMemberDetail(String deviceId, String detailId, final ResultListener<WifiLockUserDetail> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(memberDetailAction, "1.0", "devId", deviceId);
        // detailId is sent under the key "userId".
        thingApiParams.putPostData("userId", detailId);
        asyncRequest(thingApiParams, WifiLockUserDetail.class, listener);
    }

    /**
     * Pages through lock logs: lastRowKey and limit select the next page, and startTime and
     * endTime bound it. Both times are boxed Long values.
     */
    public void listLogs(String deviceId, String types, String snNumber, boolean onlyShowMediaRecord, Long startTime, Long endTime, String lastRowKey, int limit, int userType, String uId, ResultListener<LogsListBean> listener) {
        ApiParams thingApiParams = TextAndConfigUtils.createPostParams(logListAction, "2.0", "devId", deviceId);
        thingApiParams.putPostData("logCategories", types);
        // The snNumber string is sent as "userIds". userType and uId are handled separately by the
        // pair helper below.
        thingApiParams.putPostData("userIds", snNumber);
        thingApiParams.putPostData("onlyShowMediaRecord", onlyShowMediaRecord);
        thingApiParams.putPostData("startTime", startTime);
        thingApiParams.putPostData("endTime", endTime);
        thingApiParams.putPostData("lastRowKey", lastRowKey);
        thingApiParams.putPostData("limit", limit);
        TlvUtils.putPostDataPair(userType, thingApiParams, "userType", "userId", uId);

        asyncRequest(thingApiParams, LogsListBean.class, listener);
    }

    public void syncDataPoints(String deviceId, List<String> dpList, ResultListener<SyncDataBean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(opmodeSyncRiseAction, "2.0", "devId", deviceId);
        thingApiParams.putPostData("dpIds", dpList);
        // syncDataPoints is the only method in this class that marks its request as needing a
        // session.
        thingApiParams.setSessionRequire(true);
        asyncRequest(thingApiParams, SyncDataBean.class, listener);
    }

    public void bindUnlockUser(String deviceId, String userId, String[] bindId, final ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(userUnlockBindAction, "1.0", "devId", deviceId);
        thingApiParams.putPostData("userId", userId);
        // The whole bindId array is sent under the single key "unlockIds".
        thingApiParams.putPostData("unlockIds", bindId);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    /**
     * Adds a scale user. nickName, avatarUrl and gender are sent as "name", "avatar" and "sex";
     * gmtBirthday, height and weight are sent as numbers.
     */
    public void addScaleUser(String deviceId, String nickName, String avatarUrl, String gender, long gmtBirthday, int height, int weight, String altUnit, final ResultListener<String> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(scaleUserAddAction, "1.0", "devId", deviceId);
        thingApiParams.putPostData("name", nickName);
        thingApiParams.putPostData("avatar", avatarUrl);
        thingApiParams.putPostData("sex", gender);
        thingApiParams.putPostData("birthday", gmtBirthday);
        thingApiParams.putPostData("height", height);
        thingApiParams.putPostData("weight", weight);
        // altUnit goes out under the key "locakHeighUnit", exactly as spelled here.
        thingApiParams.putPostData("locakHeighUnit", altUnit);
        asyncRequest(thingApiParams, String.class, listener);
    }

    public void updateMember(String deviceId, String userId, String nickName, String avatarUrl, final ResultListener<Boolean> listener) {
        // This member update uses version "2.0" and sends nickName as "userName".
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(memberUpdateAction, "2.0", "devId", deviceId);
        thingApiParams.putPostData("userId", userId);
        thingApiParams.putPostData("userName", nickName);
        thingApiParams.putPostData("avatar", avatarUrl);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    public void deleteScaleUser(String deviceId, String userId, final ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(scaleUserDeleteAction, "1.0", "devId", deviceId);
        thingApiParams.putPostData("userId", userId);
        asyncRequest(thingApiParams, Boolean.class, listener);
    }

    public void listMemberPanel(String deviceId, ResultListener<ArrayList<WifiLockUserBean>> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(memberPanelListAction, "2.0", "devId", deviceId);
        // Uses asyncArrayList because the reply is parsed as a list of WifiLockUserBean rather
        // than as a single object.
        asyncArrayList(thingApiParams, WifiLockUserBean.class, listener);
    }
}
