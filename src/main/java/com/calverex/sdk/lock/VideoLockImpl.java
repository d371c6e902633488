/*
 * Implements IVideoLock for one device by forwarding each call, with devId first, to a
 * VideoLockPasswordModel. Creating, updating and deleting online temporary passwords also pass the
 * fixed values false and 2. Some methods map to differently named model calls: getDeviceSN goes to
 * getPasswordCount, deleteOnlineTempPassword to updateVideoLockPassword,
 * updateOnlineTempPasswordName to removeVideoLockPassword, and getClearCode to
 * getOfflineTempPassword. onDestroy destroys the model.
 */
package com.calverex.sdk.lock;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.api.IVideoLock;
import com.calverex.thinglock.videolock.bean.OfflineTempPasswordBean;
import com.calverex.thinglock.videolock.bean.ScheduleBean;
import com.calverex.thinglock.videolock.bean.VideoLockTempPasswordBean;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class VideoLockImpl implements IVideoLock {

    /**
     * Fixed at construction; every call targets this device.
     */
    public String devId;

    /**
     * Owned by this instance: created in the constructor and destroyed in onDestroy.
     */
    public VideoLockPasswordModel videoLockTempPasswordBusiness;

    public VideoLockImpl(String devId) {
        videoLockTempPasswordBusiness = new VideoLockPasswordModel();
        this.devId = devId;
    }

    @Override
    public void getTempPasswordList(IThingResultCallback<ArrayList<VideoLockTempPasswordBean>> resultCallback) {
        videoLockTempPasswordBusiness.getVideoLockTempPasswordList(devId, resultCallback);
    }

    /**
     * The model call receives callType, userName, the time window, dayTime and timeZoneId, then
     * the fixed false and 2, and then the schedule list.
     */
    @Override
    public void createOnlineTempPassword(int callType, String userName, long effectiveTime, long invalidTime, int dayTime, String timeZoneId, List<ScheduleBean> scheduleList, IThingResultCallback<String> resultCallback) {
        videoLockTempPasswordBusiness.createVideoLockTempPassword(devId, callType, userName, effectiveTime, invalidTime, dayTime, timeZoneId, false, 2, scheduleList, resultCallback);
    }

    /**
     * Argument order changes here: timeZoneId comes before the fixed false and 2, and dayTime
     * follows them.
     */
    @Override
    public void updateOnlineTempPassword(String userId, String userName, long effectiveTime, long invalidTime, String timeZoneId, int dayTime, List<ScheduleBean> scheduleList, IResultCallback resultCallback) {
        videoLockTempPasswordBusiness.addVideoLockTempPassword(devId, userId, userName, effectiveTime, invalidTime, timeZoneId, false, 2, dayTime, scheduleList, resultCallback);
    }

    @Override
    public void getOfflineTempPassword(long fromTime, long toTime, OfflineTypeEnum offlineTypeEnum, String timeZoneId, String password, String userName, IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        videoLockTempPasswordBusiness.createOfflineTempPassword(devId, fromTime, toTime, offlineTypeEnum, timeZoneId, password, userName, resultCallback);
    }

    @Override
    public void getClearCode(String sn, String password, IThingResultCallback<OfflineTempPasswordBean> resultCallback) {
        videoLockTempPasswordBusiness.getOfflineTempPassword(devId, sn, password, resultCallback);
    }

    /**
     * The caller receives the Integer result of getPasswordCount for the given type.
     */
    @Override
    public void getDeviceSN(String type, IThingResultCallback<Integer> resultCallback) {
        videoLockTempPasswordBusiness.getPasswordCount(devId, type, resultCallback);
    }

    @Override
    public void deleteOnlineTempPassword(String userId, IResultCallback resultCallback) {
        // Only userId plus the fixed false and 2 are passed; no name or schedule is involved.
        videoLockTempPasswordBusiness.updateVideoLockPassword(devId, userId, false, 2, resultCallback);
    }

    @Override
    public void updateOnlineTempPasswordName(String userId, String userName, IResultCallback resultCallback) {
        videoLockTempPasswordBusiness.removeVideoLockPassword(devId, userId, userName, resultCallback);
    }

    @Override
    public void setOfflineTempPasswordName(String id, String userId, IResultCallback resultCallback) {
        videoLockTempPasswordBusiness.updateOfflinePassword(devId, id, userId, resultCallback);
    }

    @Override
    public void onDestroy() {
        videoLockTempPasswordBusiness.destroy();
    }



}
