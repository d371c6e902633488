/*
 * Adapts the lock ability interface for one Wi-Fi lock device. Each call is forwarded to a
 * LegacyInjectCallback, with the device id fixed at construction inserted as the first argument.
 * Parameters and callbacks pass through unchanged and in the same order, and no checking or state
 * beyond the two fields happens here.
 */
package com.calverex.sdk.lock;

import android.util.Pair;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.api.ILockBaseAbilityManager;
import com.calverex.thinglock.videolock.bean.LatestLogBean;
import com.calverex.thinglock.videolock.bean.LogsListBean;
import com.calverex.thinglock.videolock.bean.SyncDataBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiLockAbilityImpl implements ILockBaseAbilityManager {
    /**
     * Created per instance and released through onDestroy. Every other method delegates to it.
     */
    public final LegacyInjectCallback lockApi;
    /**
     * Final, so every call from one instance targets the same device.
     */
    public final String deviceId;

    public WifiLockAbilityImpl(String deviceId) {
        this.deviceId = deviceId;
        this.lockApi = new LegacyInjectCallback();
    }

    @Override
    public void onDestroy() {
        this.lockApi.onDestroy();
    }

    /**
     * startTime is a Long while endTime is an Integer. Both are passed as received, so either may
     * be null here.
     */
    @Override
    public void addUser(String userName, File userPortrait, String certificateNumber, Long startTime, Integer endTime, Integer period, String valueDate, IThingResultCallback<String> callback) {
        this.lockApi.addUser(this.deviceId, userName, userPortrait, certificateNumber, startTime, endTime, period, valueDate, callback);
    }

    @Override
    public void deleteUser(String key, IResultCallback callback) {
        this.lockApi.deleteUser(this.deviceId, key, callback);
    }

    @Override
    public void updateUser(String userId, String userCode, File portrait, IResultCallback callback) {
        this.lockApi.updateUser(this.deviceId, userId, userCode, portrait, callback);
    }

    @Override
    public void getUserDetail(String key, IThingResultCallback<WifiLockUserDetail> callback) {
        this.lockApi.getUserDetail(this.deviceId, key, callback);
    }

    @Override
    public void getUserCount(IThingResultCallback<Pair<Integer, Integer>> callback) {
        this.lockApi.getUserCount(this.deviceId, callback);
    }

    @Override
    public void getUsersList(IThingResultCallback<ArrayList<WifiLockUserBean>> callback) {
        this.lockApi.getUsersList(this.deviceId, callback);
    }

    @Override
    public void getLatestLog(int logLength, String unlockType, IThingResultCallback<LatestLogBean> callback) {
        this.lockApi.getLatestLog(this.deviceId, logLength, unlockType, callback);
    }

    /**
     * All ten arguments are forwarded after deviceId in the order received. Nothing is defaulted
     * or validated here.
     */
    @Override
    public void getLogList(String startTime, String endTime, boolean isLock, Long currentId, Long preId, String searchCond, int left, int start, String unLogoType, IThingResultCallback<LogsListBean> callback) {
        this.lockApi.getLogList(this.deviceId, startTime, endTime, isLock, currentId, preId, searchCond, left, start, unLogoType, callback);
    }

    @Override
    public void syncData(List<String> keyList, IThingResultCallback<SyncDataBean> callback) {
        this.lockApi.syncData(this.deviceId, keyList, callback);
    }

    @Override
    public void bindUnlockWaysToUser(String userKey, String[] unlockKey, IResultCallback callback) {
        this.lockApi.bindUnlockWaysToUser(this.deviceId, userKey, unlockKey, callback);
    }
}
