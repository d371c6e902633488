/*
 * Implements IPhotoLock for one device: every method prepends devId and forwards its remaining
 * arguments to a TempPasswordManager, and the caller's callback receives the result directly.
 * Several methods map to differently named manager calls. getOfflinePassword goes to
 * createOfflineTempPassword, setOfflinePasswordName to modifyOfflinePassword,
 * getNoLimitOfflinePassword to getOfflineTempPasswordList, and getClearCode to
 * getOfflineTempPassword. onDestroy destroys the manager.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.api.IPhotoLock;
import com.calverex.thinglock.videolock.bean.OfflinePasswordListBean;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.OnlineTempPassword;
import com.calverex.thinglock.videolock.bean.OnlineTempPasswordListBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.enums.OfflinePasswordStatusEnum;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class PhotoLockImpl implements IPhotoLock {
    /**
     * Fixed at construction, so every call on this instance targets the same device.
     */
    public String devId;

    /**
     * Owned by this instance: created in the constructor and destroyed in onDestroy.
     */
    public TempPasswordManager tempPasswordBusiness;

    public PhotoLockImpl(String devId) {
        this.tempPasswordBusiness = new TempPasswordManager();
        this.devId = devId;
    }

    /**
     * All scheduling arguments, including the schedule list and countLimit, go to the manager
     * unchanged; no times or limits are validated here.
     */
    @Override
    public void createOnlineTempPassword(String name, String rawPwd, String cyclicTime, long effectiveTime, long invalidTime, int countLimit, String specificWeekday, List<ScheduleBean> scheduleList, IThingResultCallback<OnlineTempPassword> resultCallback) {
        tempPasswordBusiness.createOnlineTempPassword(devId, name, rawPwd, cyclicTime, effectiveTime, invalidTime, countLimit, specificWeekday, scheduleList, resultCallback);
    }

    @Override
    public void updateTempPasswordName(String pwdId, String name, IResultCallback resultCallback) {
        tempPasswordBusiness.updatePasswordName(devId, pwdId, name, resultCallback);
    }

    @Override
    public void deleteTempPassword(String pwdId, IResultCallback resultCallback) {
        tempPasswordBusiness.removeTempPassword(devId, pwdId, resultCallback);
    }

    @Override
    public void getOnlineTempPasswordList(IThingResultCallback<ArrayList<OnlineTempPasswordListBean>> resultCallback) {
        tempPasswordBusiness.getOnlineTempPasswordList(devId, resultCallback);
    }

    @Override
    public void getOfflinePassword(long fromTime, long toTime, OfflineTypeEnum offlineType, String period, String weekday, String pwdName, IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        tempPasswordBusiness.createOfflineTempPassword(devId, fromTime, toTime, offlineType, period, weekday, pwdName, resultCallback);
    }

    /**
     * startTime and type are plain ints, passed through together with the offlineType and status
     * enums.
     */
    @Override
    public void getOfflinePasswordList(OfflineTypeEnum offlineType, int startTime, int type, OfflinePasswordStatusEnum status, IThingResultCallback<ArrayList<OfflinePasswordListBean>> resultCallback) {
        tempPasswordBusiness.getOfflinePasswordList(devId, offlineType, startTime, type, status, resultCallback);
    }

    @Override
    public void setOfflinePasswordName(String id, String userId, String pwdName, IResultCallback resultCallback) {
        tempPasswordBusiness.modifyOfflinePassword(devId, id, userId, pwdName, resultCallback);
    }

    @Override
    public void getNoLimitOfflinePassword(IThingResultCallback<ArrayList<OfflineTempPasswordBean>> resultCallback) {
        // The list result is passed to the caller as the manager delivers it.
        tempPasswordBusiness.getOfflineTempPasswordList(devId, resultCallback);
    }

    @Override
    public void getClearCode(String pwdId, IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        tempPasswordBusiness.getOfflineTempPassword(devId, pwdId, resultCallback);
    }

    @Override
    public void onDestroy() {
        tempPasswordBusiness.destroy();
    }
}
