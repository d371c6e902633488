/*
 * Takes near-unlock work items, reads the "type" and "devId" string extras and, for each of the
 * four known types, posts one task to the main thread that calls the matching
 * NearUnlockBusinessLogic action. The open-door, connect and find-device tasks first mark the
 * device as being dealt with in LockGeoFenceUtil; the cancel task does not. A missing or unknown
 * type is only logged. Work is submitted through the static enqueueWork, which sends it under this
 * service's fixed job id.
 */
package com.calverex.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NearUnlockJobIntentService;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlock.manager.NearUnlockBusinessLogic;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;

public class BleNearUnlockService extends NearUnlockJobIntentService {
    private static final String TAG = "BleNearUnlockService";

    /**
     * Passed with every enqueueWork call from this class, so all work for this service goes to the
     * same job id.
     */
    private static final int JOB_ID = 9578;

    public static final String TYPE_CANCEL_IBEACON_NEAR_UNLOCK = "cancelIBeaconNearUnlock";
    public static final String TYPE_OPEN_DOOR_DIRECTLY = "openDoor";
    public static final String TYPE_CONNECT_DIRECTLY = "connect";
    public static final String TYPE_FIND_DEVICE = "findDevice";

    /**
     * Bound to the main looper, so every business-logic call below runs on the main thread.
     * onHandleWork returns as soon as the task is posted and does not wait for it to finish.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        enqueueWork(context, BleNearUnlockService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        L.i(TAG, "onCreate: " + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        L.i(TAG, "onDestroy: " + toString());
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        //get parameters
        String type = intent.getStringExtra("type");
        // devId may be null. The dealing-status setter ignores null or empty ids, but the
        // business-logic calls receive the value as it is.
        String devId = intent.getStringExtra("devId");

        L.i(TAG, "onHandleWork, type: " + type);

        // TextUtils.equals accepts a null type, so an intent without a "type" extra matches no
        // branch and nothing is posted.
        if (TextUtils.equals(TYPE_CANCEL_IBEACON_NEAR_UNLOCK, type)) {
            L.i(TAG, "handle: cancelIBeaconNearUnlock, devId:" + devId);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockBusinessLogic.INSTANCE.cancelNearUnlock(devId);
                }
            });
        } else if (TextUtils.equals(TYPE_OPEN_DOOR_DIRECTLY, type)) {
            L.i(TAG, "handle: openDoorDirectly, devId: " + devId);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The device is marked as dealing before the action starts, so
                    // isDevNearUnlockInDealingStatus already returns true when openDoorDirectly
                    // runs.
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.openDoorDirectly(devId);
                }
            });

        } else if (TextUtils.equals(TYPE_CONNECT_DIRECTLY, type)) {
            L.i(TAG, "handle: connectDirectly, devId: " + devId);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.connectDevice(devId);
                }
            });

        } else if (TextUtils.equals(TYPE_FIND_DEVICE, type)) {
            L.i(TAG, "handle: receive iBeacon from device, devId: " + devId);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevInGeoFenceNearUnlockDealStatus(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.findDevice(devId);
                }
            });
        }
    }
}
