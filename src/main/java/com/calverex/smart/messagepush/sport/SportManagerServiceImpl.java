/*
 * Runs a workout session on the phone. It starts and stops a background location service, tracks
 * pause state and step counts, pushes live workout figures to a bound device each second, and
 * uploads locations, trend samples, pace data and a final record to the cloud. Callers drive it
 * through startRunning, pauseRunning, continueRunning and endRunning, while location updates
 * arrive through onEvent. An update whose statusType is 2 finishes the session and clears the
 * listener lists. onCreate must run first, because it builds the service intent, the cloud helpers
 * and the optional step counter. Fields such as mLocationEvent, mStep and isPause are shared by
 * caller threads, the Timer thread and network callbacks.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ServiceStarter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.api.bean.HealthUserInfo;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;
import com.calverex.smart.messagepush.api.bean.SportStartEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEnum;
import com.calverex.smart.messagepush.api.bean.SportStatusEvent;
import com.calverex.smart.messagepush.api.bean.SportTrendBean;
import com.calverex.smart.messagepush.api.bean.SportTrendPaceBean;
import com.calverex.smart.messagepush.atop.HealthUserAtop;
import com.calverex.smart.messagepush.atop.LocationAtop;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.impl.SportTrendCode;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.messagepush.utils.Utils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import app.matter.tlv.TlvUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.DebugLogger;

/**
 * statusType values handled here are 1 when a session starts or resumes, 3 when it is paused and 2
 * when it ends. A request with sportInitiator 1 skips device pushes, device status control, step
 * counting, trend and pace uploads, speed and mileage in location payloads, and the final record
 * upload.
 */
@ThingService("com.calverex.smart.messagepush.api.SportManagerService")
public class SportManagerServiceImpl extends SportManagerService {
    private final static String TAG = "MessagePush_TAG";

    /**
     * Intent for the background SportService, built in onCreate. startRunning attaches the request
     * to it as JSON, and endRunning stops the service with this same intent.
     */
    private Intent intent;
    /**
     * Cloud helper for location, trend, pace, device status and final record uploads. It stays
     * null until onCreate runs, and controlSportStatus relies on onCreate having run.
     */
    private LocationAtop locationAtop;

    /**
     * Used only by fetchHealthUserInfo to copy the user's height and weight into the current
     * request.
     */
    private HealthUserAtop healthUserAtop;

    /**
     * Per-second listeners fed by the device push Timer. Access is guarded by this list's own
     * monitor because the Timer thread copies the list while callers add or remove entries.
     */
    private final ArrayList<SportLocationCallback> locationCallbacks = new ArrayList<>();
    /**
     * Listeners for status changes posted by postSportStatus. The copy-on-write list lets that
     * loop iterate while entries are added or removed concurrently.
     */
    private final List<SportLocationCallback> sportStatusCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Listeners added by endRunning. They run once when onEvent sees the end status, and the list
     * is cleared right after.
     */
    private final ArrayList<SportEndCallback> endCallbacks = new ArrayList<>();
    /**
     * Location payloads whose upload failed, each one stamped with reportTime. The list is cleared
     * at every start and sent as one batch by publishFailLocationUp before the final record goes
     * up.
     */
    private final List<JSONObject> failLocationUpList = new ArrayList<>();
    /**
     * Device of the running session, used as the target for device pushes. It is set to null when
     * onEvent ends a session and in onDestroy.
     */
    private String mDevId = null;
    /**
     * Latest location event. A non-null value whose statusType is not 2 counts as an active
     * session and blocks a second start. pauseRunning and endRunning set it to null.
     */
    private SportLocationEvent mLocationEvent = null;
    /**
     * Set by pauseRunning. While it is true the Timer skips its push.
     */
    private boolean isPause = false;
    /**
     * Latest cumulative count from the step counter, reset to 0 at each start.
     */
    private int mStep = 0;

    /**
     * Request of the latest accepted start. Many methods read its exerciseType, height, weight and
     * limits, so they assume a start has already happened.
     */
    private SportRequest mRequest;

    /**
     * Created only when an activity-recognition permission is present, so it may stay null.
     */
    private StepManager stepManager;
    /**
     * True once the step counter was started for this session. While it is true, calorie, mileage
     * and rate derived from steps override the event's own values. endRunning resets it.
     */
    private boolean isStepManager = false;

    /**
     * Timer that pushes live data to the device each second. Any existing Timer is cancelled
     * before a new one is made, and again at end or destroy.
     */
    private Timer pushDataToDevice;
    /**
     * Pace tracker for the current session. It is built at each start and dropped at end.
     */
    private SportPaceFactory sportPaceFactory;

    /**
     * Null and duplicate callbacks are ignored. The add runs under the list's monitor because the
     * Timer thread takes snapshots of this same list.
     */
    @Override
    public void addCallback(SportLocationCallback callback) {
        L.i(TAG, "addCallback");
        if (callback != null) {
            if (locationCallbacks.contains(callback)) {
                L.w(TAG, "locationCallbacks already contains:" + callback.toString());
                return;
            }
            L.i(TAG, "locationCallbacks addCallback:" + callback.toString());
            synchronized (locationCallbacks) {
                locationCallbacks.add(callback);
            }
        }
    }

    /**
     * Applies the same null and duplicate filtering as addCallback, but to the status listener
     * list. No lock is needed because that list is copy-on-write.
     */
    @Override
    public void addSportStatusCallback(SportLocationCallback callback) {
        L.i(TAG, "addSportStatusCallback");
        if (callback != null) {
            if (sportStatusCallbacks.contains(callback)) {
                L.w(TAG, "addSportStatusCallback locationCallbacks already");
                return;
            }
            L.i(TAG, "addSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.add(callback);
        }
    }

    /**
     * Convenience start with sportInitiator 1 and keepSportWhenBleDisconnect false. The device is
     * therefore not pushed to, and a device-offline notice ends the session.
     */
    @Override
    public void startRunning(String devId, String exerciseType) {
        L.i(TAG, "startRunning devId:" + devId + ", exerciseType:" + exerciseType);
        SportRequest request = new SportRequest();
        request.devId = devId;
        request.exerciseType = exerciseType;
        request.sportInitiator = 1;
        request.keepSportWhenBleDisconnect = false;
        startRunning(request, null);

        // mRequest equals this new request only when the full start went through. A rejected
        // start, for missing location permission or an active session, leaves the older request in
        // place and skips the profile fetch.
        if (mRequest == request) {
            fetchHealthUserInfo();
        }
    }

    /**
     * Checks run in order: location permission, then null request, then active session, each
     * failing with its SportStartEnum name. After that it resets session state, launches the
     * background service, tells the device to start, sets up the step counter and device push
     * Timer, and posts status 1 to status listeners.
     */
    @Override
    public void startRunning(SportRequest request, SportStartCallback callback) {
        L.i(TAG, "startRunning request:" + JSON.toJSONString(request));
        if (!PermissionsUtils.isGpsPermission(MicroContext.getApplication())) {
            L.e(TAG, "NOT_LOCATION");
            if (callback != null) {
                callback.onFailure(SportStartEnum.NOT_LOCATION.name());
            }
            return;
        }

        if (request == null) {
            L.e(TAG, "request is null");
            if (callback != null) {
                callback.onFailure(SportStartEnum.NOT_REQUEST.name());
            }
            return;
        }

        // Only a live session blocks a new start, because statusType 2 marks an ended event. A
        // paused session has a null mLocationEvent, so it does not block here.
        if (mLocationEvent != null && mLocationEvent.statusType != 2) {
            L.w(TAG, "Positioning has already started");
            if (callback != null) {
                callback.onFailure(SportStartEnum.ALREADY_POSITIONING.name());
            }
            return;
        }
        // Failed payloads from an earlier session are dropped so they are not sent along with this
        // one.
        failLocationUpList.clear();
        mRequest = request;
        // Zero means no limit was given. The defaults feed the minimum checks in publishEnd.
        if (request.mileageLimit == 0) {
            request.mileageLimit = 0.1; // 100m
        }
        if (request.timeLimit == 0) {
            // 2 * 60 * 1000 = 120000 ms, which publishEnd compares with locationTime in
            // milliseconds.
            request.timeLimit = 2 * 60 * 1000; // 2min
        }

        mDevId = request.devId;
        isPause = false;

        L.i(TAG, "startRunning");
        mLocationEvent = null;
        mStep = 0;

        // The request reaches the service as a JSON string extra. A failure while launching is
        // only logged; the start continues and the callback still reports success.
        try {
            intent.putExtra("sportRequest", JSON.toJSONString(request));
            // From Android 8 a foreground start is used. On Android 14 and later it is used only
            // when both foreground-service permissions are reported present; otherwise it falls
            // back to a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE) && PermissionsUtils.isPermissionExist(Manifest.permission.FOREGROUND_SERVICE_LOCATION)) {
                        ServiceStarter.startForegroundService(MicroContext.getApplication(), intent);
                    } else {
                        L.w(TAG, "Android 14 must have FOREGROUND_SERVICE_LOCATION and FOREGROUND_SERVICE permission");
                        MicroContext.getApplication().startService(intent);
                    }
                } else {
                    ServiceStarter.startForegroundService(MicroContext.getApplication(), intent);
                }

            } else {
                MicroContext.getApplication().startService(intent);
            }
        } catch (Exception e) {
            DebugLogger.logError(e, CommonUtils.printStackTraceToBuilder(e, "SportManagerServiceImpl startForegroundService:"), TAG);
        }

        // Tells the cloud the device session started (status 1), except for requests with
        // sportInitiator 1.
        if (request.sportInitiator != 1) {
            controlSportStatus(request.devId, 1);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        // A fresh pace tracker per start keeps pace records from spanning sessions.
        sportPaceFactory = new SportPaceFactory();
        // Step counting is used only when a counter exists and supports steps, the exercise is not
        // outdoor cycling, and the initiator is not 1.
        if (stepManager != null && stepManager.isStepSupport() && !request.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel()) && request.sportInitiator != 1) {
            LogUtils.appendInfo(new StringBuilder("StepManager is ok:"), request.exerciseType, TAG);
            isStepManager = true;
            stepManager.onStart();
            // The lambda stores each reported count in mStep, which the Timer and postSportStatus
            // read.
            stepManager.addCallback(step -> onStepUpdate(step));
        }
        // Cancels any Timer left from a previous session before a new one may be scheduled.
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        // Announces the start to status listeners with a new empty event.
        postSportStatus(null, 1);

        if (request.sportInitiator != 1) {
            // First run comes after 50 ms, then every 1000 ms, on the Timer's own thread.
            pushDataToDevice = new Timer();
            pushDataToDevice.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The field is read once, so a concurrent pause or end that sets it to null
                    // cannot affect this run.
                    SportLocationEvent locationEvent = mLocationEvent;
                    if (locationEvent == null || isPause) {
                        return;
                    }
                    L.w(TAG, "pushDataToDevice run");
                    // Elapsed active time in ms. For example, startTime 0, now 125000 and
                    // pauseTime 5000 give 120000, which the log prints as 120 seconds.
                    locationEvent.locationTime = System.currentTimeMillis() - locationEvent.startTime - locationEvent.pauseTime;
                    L.e("SportManagerServiceImpl", "locationTime" + locationEvent.locationTime / 1000);
                    locationEvent.heart_rate = SportDpsParse.curRate;
                    locationEvent.heart_rate_avg = SportDpsParse.avgRate;
                    // With the step counter active and a non-cycling exercise, step-based figures
                    // replace the GPS ones. The rate uses whole seconds of active time.
                    if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                        locationEvent.step = mStep;
                        locationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                        int stepToDistance = SportUtils.getStepToDistance(mStep, mRequest.height);
                        locationEvent.mileage = SportUtils.getMileage(stepToDistance);
                        locationEvent.rate = SportUtils.getRate(stepToDistance, locationEvent.locationTime / 1000);
                        LogUtils.appendIntInfo(new StringBuilder("StepManager step:"), locationEvent.step, TAG);
                    }
                    // SportUtils encodes the event, and it is pushed under the exercise_realtime
                    // key.
                    HashMap<String, Object> map = new HashMap<>();
                    String data = SportUtils.getExerciseRealtimeData(locationEvent);
                    map.put("exercise_realtime", data);
                    publishDpCommands(mDevId, map);
                    // The snapshot is taken under the lock so callbacks run without holding it,
                    // and listeners can be removed in the meantime.
                    List<SportLocationCallback> callbacks;
                    synchronized (locationCallbacks) {
                        callbacks = new ArrayList<>(locationCallbacks);
                    }
                    for (SportLocationCallback callback : callbacks) {
                        if (callback != null) {
                            callback.run(locationEvent);
                        }
                    }
                }
            }, 50, 1000);
        }

    }

    /**
     * Completes an event with heart rate summary, trend codes, step figures and reported pace
     * times, sets its statusType, and hands it to each status listener. A null event is replaced
     * by an empty one. It reads mRequest.exerciseType, so a start must have set mRequest.
     */
    private void postSportStatus(SportLocationEvent sportLocationEvent, int statusType) {
        if (sportLocationEvent == null) {
            L.w(TAG, "postSportStatus sportLocationEvent is null, statusType:" + statusType);
            sportLocationEvent = new SportLocationEvent();
        }
        sportLocationEvent.heart_rate_avg = SportDpsParse.avgRate;
        sportLocationEvent.heart_rate_max = SportDpsParse.maxRate;
        sportLocationEvent.heart_rate_min = SportDpsParse.minRate;
        // Each trend code is added only when data of that kind exists: blood oxygen samples, any
        // steps outside cycling, or heart rate averages.
        if (SportDpsParse.bloodOxygenMap.size() > 0) {
            sportLocationEvent.sport_trend_code.add(SportTrendCode.BLOOD_OXYGEN.getCode());
        }
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
            if (mStep > 0 || sportLocationEvent.step > 0) {
                sportLocationEvent.sport_trend_code.add(SportTrendCode.STEPS.getCode());
            }
            if (isStepManager) {
                sportLocationEvent.step = mStep;
                sportLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                int stepToDistance = SportUtils.getStepToDistance(mStep, mRequest.height);
                sportLocationEvent.mileage = SportUtils.getMileage(stepToDistance);
                sportLocationEvent.rate = SportUtils.getRate(stepToDistance, sportLocationEvent.locationTime / 1000);
            }
        } else {
            // Cycling reports zero steps here.
            sportLocationEvent.step = 0;
        }
        if (SportDpsParse.avgRateMap.size() > 0) {
            sportLocationEvent.sport_trend_code.add(SportTrendCode.HEART_RATE.getCode());
        }
        sportLocationEvent.statusType = statusType;
        // Only pace records flagged as reported contribute their time. For example, three records
        // of which two are reported give a two-element pace_list. With no reported records,
        // pace_list is left as it was.
        if (sportPaceFactory != null) {
            ArrayList<Integer> paceList = new ArrayList<>();
            List<SportTrendPaceBean> paceRecord = sportPaceFactory.getPaceRecord();
            for (SportTrendPaceBean paceBean : paceRecord) {
                if (paceBean.isReport()) {
                    paceList.add(paceBean.time);
                }
            }
            if (paceList.size() > 0) {
                sportLocationEvent.pace_list = paceList.toArray(new Integer[0]);
                LogUtils.appendDebug(new StringBuilder("pace_list:"), JSON.toJSONString(sportLocationEvent.pace_list), TAG);
            }
        }

        L.i(TAG, "postSportStatus postData:" + JSON.toJSONString(sportLocationEvent) + ", statusType:" + statusType);
        for (SportLocationCallback callback : sportStatusCallbacks) {
            callback.run(sportLocationEvent);
        }
    }

    /**
     * Locating business placed in Event
     *
     * @param sportLocationEvent
     */
    public void onEvent(SportLocationEvent sportLocationEvent) {
        // A null event is ignored and leaves the session state unchanged.
        if (sportLocationEvent == null) {
            L.e(TAG, "locationEvent is null");
            return;
        }
        // Storing the event marks the session active for isSporting and provides the data for the
        // Timer's next push.
        mLocationEvent = sportLocationEvent;
        L.i(TAG, "sportLocationEvent:" + sportLocationEvent);
        // The newest location point drives the pace tracker with its distance truncated to int and
        // its time interval, plus the current steps and height.
        if (sportPaceFactory != null && sportLocationEvent.getLocations().size() > 0) {
            SportBean sportBean = sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1);
            sportPaceFactory.putSportData(sportLocationEvent.exerciseType, (int) sportBean.distance, sportBean.timeInterval, mStep, mRequest.height);
        }
        // Trend and pace uploads happen only when the initiator is not 1. The pace tracker's
        // pending step delta is taken and cleared, so each delta is reported once.
        if (sportLocationEvent.sportInitiator != 1) {
            int preStep = 0;
            if (sportPaceFactory != null) {
                preStep = sportPaceFactory.getAndClearPreStep();
            }
            reportSportTrend(sportLocationEvent, preStep);
            reportSportTrendPace(sportLocationEvent);
        }
        // Every event's position is uploaded, including the final one.
        publishBusiness(mLocationEvent);
        // statusType 2 ends the session. Step figures are finalized, the final record is filed and
        // the device is told to stop with status 0. Then end listeners run, and every listener
        // list and the device id are cleared.
        if (sportLocationEvent.statusType == 2) {
            if (isStepManager && !mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                sportLocationEvent.step = mStep;
                sportLocationEvent.calorie = SportUtils.getCalorie(mStep, mRequest.height, mRequest.weight);
                int stepToDistance = SportUtils.getStepToDistance(mStep, mRequest.height);
                sportLocationEvent.mileage = SportUtils.getMileage(stepToDistance);
                sportLocationEvent.rate = SportUtils.getRate(stepToDistance, sportLocationEvent.locationTime / 1000);
                LogUtils.appendIntInfo(new StringBuilder("StepManager step:"), sportLocationEvent.step, TAG);
            }
            if (ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(mRequest.exerciseType)) {
                sportLocationEvent.step = 0;
            }
            if (sportLocationEvent.sportInitiator != 1) {
                publishEnd(sportLocationEvent);
                controlSportStatus(mDevId, 0);
            }
            // End listeners run before the lists are cleared, so those added by endRunning still
            // receive the final event.
            for (SportEndCallback callback : endCallbacks) {
                if (callback != null) {
                    callback.run(sportLocationEvent);
                }
            }
            synchronized (locationCallbacks) {
                locationCallbacks.clear();
            }
            sportStatusCallbacks.clear();
            endCallbacks.clear();
            mDevId = null;
        }
    }

    /**
     * Resumes the session. It clears the pause flag so the Timer pushes again, posts CONTINUE on
     * the SDK bus, reports status 1 with the location manager's current event, and resumes the
     * step counter. mLocationEvent stays null until the next location event arrives.
     */
    @Override
    public void continueRunning(String devId) {
        LogUtils.logInfoPair("continueRunning devId:", devId, TAG);
        isPause = false;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.CONTINUE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 1);
        if (stepManager != null) {
            stepManager.onContinue();
        }
    }

    /**
     * Pauses the session. The flag stops Timer pushes, and clearing mLocationEvent makes
     * isSporting false until a new event arrives. Status 3 is posted with the location manager's
     * current event.
     */
    @Override
    public void pauseRunning(String devId) {
        LogUtils.logInfoPair("pauseRunning devId:", devId, TAG);
        isPause = true;
        mLocationEvent = null;
        ThingSmartSdk.getEventBus().post(new SportStatusEvent(devId, SportStatusEnum.PAUSE));
        postSportStatus(SportLocationManager.getInstance().getSportLocationEvent(), 3);
        if (stepManager != null) {
            stepManager.onPause();
        }

    }

    /**
     * Stops the session from the caller side. The callback is queued for the end event, the step
     * counter stops, status 2 is posted, the background service is stopped, and the Timer and pace
     * tracker are dropped. The final record upload and listener clean-up are done by onEvent when
     * it receives an event with statusType 2.
     */
    @Override
    public void endRunning(String devId, SportEndCallback callback) {
        LogUtils.logInfoPair("endRunning devId:", devId, TAG);
        if (callback != null) {
            endCallbacks.add(callback);
        }
        if (stepManager != null) {
            isStepManager = false;
            stepManager.onEnd();
        }
        isPause = false;
        SportLocationEvent sportLocationEvent = SportLocationManager.getInstance().getSportLocationEvent();
        postSportStatus(sportLocationEvent, 2);
        MicroContext.getApplication().stopService(intent);
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }

        mLocationEvent = null;
    }

    /**
     * Ends the session on device disconnect unless the request asked to keep it. Nothing happens
     * when no request exists yet.
     */
    @Override
    public void notifyDeviceOffline(String devId) {
        LogUtils.logInfoPair("endRunningForOffline devId:", devId, TAG);
        if (mRequest == null) {
            L.i(TAG, "endRunningForOffline mRequest is null");
            return;
        }
        TlvUtils.logBooleanAppend(new StringBuilder("endRunningForOffline keepSportWhenBleDisconnect:"), mRequest.keepSportWhenBleDisconnect, TAG);
        if (!mRequest.keepSportWhenBleDisconnect) {
            endRunning(devId, null);
        }
    }

    /**
     * The devId argument is not used. The location manager's current event is returned, and it may
     * be null.
     */
    @Nullable
    @Override
    public SportLocationEvent getCurrentSportData(String devId) {
        return SportLocationManager.getInstance().getSportLocationEvent();
    }

    /**
     * True while a location event is held and it is not the end event. It is false during a pause
     * because pauseRunning clears the event.
     */
    @Override
    public boolean isSporting() {
        return mLocationEvent != null && mLocationEvent.statusType != 2;
    }

    /**
     * Removal runs under the same monitor the Timer uses for its snapshot.
     */
    @Override
    public void removeCallback(SportLocationCallback callback) {
        L.w(TAG, "removeCallback");
        if (callback != null) {
            synchronized (locationCallbacks) {
                locationCallbacks.remove(callback);
            }
        }
    }

    @Override
    public void removeSportStatusCallback(SportLocationCallback callback) {
        L.i(TAG, "removeSportStatusCallback");
        if (callback != null) {
            L.i(TAG, "removeSportStatusCallback locationCallbacks success");
            sportStatusCallbacks.remove(callback);
        }
    }

    /**
     * Must run before any start. It builds the service intent and both cloud helpers, creates the
     * step counter when either activity-recognition permission name is present, and registers this
     * object on the SDK event bus.
     */
    @Override
    public void onCreate() {
        L.i(TAG, "SportManagerServiceImpl onCreate");
        intent = new Intent(MicroContext.getApplication(), SportService.class);
        locationAtop = new LocationAtop();
        healthUserAtop = new HealthUserAtop();
        if (PermissionsUtils.isPermissionExist(Manifest.permission.ACTIVITY_RECOGNITION) || PermissionsUtils.isPermissionExist("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
            stepManager = new StepManager(MicroContext.getApplication());
        }

        ThingSmartSdk.getEventBus().register(this);
    }

    /**
     * Tears everything down. It unregisters from the bus, clears all three listener lists, ends
     * location tracking for the current device, cancels the Timer and releases both cloud helpers.
     */
    @Override
    public void onDestroy() {
        L.i(TAG, "SportManagerServiceImpl onDestroy");
        ThingSmartSdk.getEventBus().unregister(this);
        synchronized (locationCallbacks) {
            locationCallbacks.clear();
        }
        sportStatusCallbacks.clear();
        endCallbacks.clear();
        SportLocationManager.getInstance().end(mDevId);
        mDevId = null;
        mLocationEvent = null;
        if (pushDataToDevice != null) {
            pushDataToDevice.cancel();
            pushDataToDevice = null;
        }
        if (locationAtop != null) {
            locationAtop.onDestroy();
        }
        if (healthUserAtop != null) {
            healthUserAtop.onDestroy();
        }
        if (sportPaceFactory != null) {
            sportPaceFactory = null;
        }
    }

    /**
     * Logs the previous count before storing the new one. The step counter callback set up in
     * startRunning calls it.
     */
    private void onStepUpdate(int step) {
        LogUtils.appendIntInfo(new StringBuilder("step:"), mStep, TAG);
        mStep = step;
    }

    /**
     * Uploads one position as WGS84 latitude and longitude. With a device id, it goes to the
     * device location call together with the product id, which is empty when the device is
     * unknown. Without one, it goes to the user-level call. Failed payloads are kept for the batch
     * upload.
     */
    private void publishBusiness(SportLocationEvent sportLocationEvent) {
        if (sportLocationEvent == null) {
            L.e(TAG, "sportLocationEvent is null");
            return;
        }
        if (Utils.getDataInstance() == null) {
            L.e(TAG, "getDataInstance is null");
            return;
        }

        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(sportLocationEvent.devId);
        String productId = "";
        if (deviceBean != null) {
            productId = deviceBean.getProductId();
        }

        JSONObject payload = new JSONObject();
        payload.put("lat", sportLocationEvent.latitude);
        payload.put("lon", sportLocationEvent.longitude);
        payload.put("coordinate", "WGS84");
        // With a device id, the start flag follows statusType: 1 gives true, 2 gives false, and
        // any other value such as 3 leaves it out. Speed and mileage are added only when the
        // initiator is not 1.
        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
            // 有绑定设备
            if (sportLocationEvent.statusType == 1) {
                payload.put("start", true);
            } else if (sportLocationEvent.statusType == 2) {
                payload.put("start", false);
            }
            if (sportLocationEvent.sportInitiator != 1) {
                payload.put("speed", sportLocationEvent.rate);
                payload.put("mileage", sportLocationEvent.mileage);
            }
            // The string sent is built before reportTime is added, so only the object kept for a
            // failed upload carries reportTime.
            String data = JSON.toJSONString(payload);

            payload.put("reportTime", new Date().getTime());
            L.i(TAG, data);
            if (locationAtop != null) {
                locationAtop.addLocation(sportLocationEvent.devId, productId, data, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String bizResult, String errorMsg) {
                        // On failure the payload object, now holding reportTime, is queued for
                        // publishFailLocationUp.
                        L.e(TAG, "addLocation onFailure:" + response.getErrorMsg());
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String bizResult, String errorMsg) {
                        L.i(TAG, "addLocation onSuccess:" + response.isSuccess());
                    }
                });
            }
        } else {
            // Same ordering as the device branch: the sent string lacks reportTime, and the queued
            // object has it.
            String data = JSON.toJSONString(payload);
            payload.put("reportTime", new Date().getTime());
            if (locationAtop != null) {
                locationAtop.addUidLocation(data, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse response, String bizResult, String errorMsg) {
                        L.e(TAG, "addUidLocation onFailure:" + response.getErrorMsg());
                        failLocationUpList.add(payload);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, String bizResult, String errorMsg) {
                        L.i(TAG, "addUidLocation onSuccess:" + response.isSuccess());
                    }
                });
            }
        }
    }

    /**
     * 设备下发指令
     *
     * @param devId
     * @param dps
     */
    public static void publishDpCommands(String devId, HashMap<String, Object> dps) {
        // Static pass-through to publishDp, used by the Timer task.
        publishDp(devId, dps);
    }

    /**
     * Sends the map to the device through a fresh device handle and destroys the handle right
     * after issuing the call. An empty id or a missing handle only logs.
     */
    private static void publishDp(String devId, Map<String, Object> map) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is null");
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(devId);
        if (thingDevice == null) {
            L.e(TAG, "thingDevice is null");
            return;
        }
        thingDevice.publishCommands(map, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorPair("publishDp is onError:", error, TAG);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "publishDp is onSuccess");
            }
        });
        thingDevice.onDestroy();
    }

    /**
     * 数据上报
     *
     * @param sportLocationEvent
     */
    private void publishEnd(SportLocationEvent sportLocationEvent) {
        L.i(TAG, "publishEnd");
        // The final record goes up only when both limits are met. With the defaults 0.1 and 120000
        // ms, a mileage of 0.08 or a time of 90000 ms is rejected, while 0.5 over 600000 ms
        // passes.
        if (sportLocationEvent.mileage < mRequest.mileageLimit || sportLocationEvent.locationTime < mRequest.timeLimit) {
            L.e(TAG, "Data is not up to standard mileage:" + sportLocationEvent.mileage + ", time:" + sportLocationEvent.locationTime);
            return;
        }

        // With a device id, queued failed locations are flushed first. Then the hex record from
        // SportUtils is turned into bytes, Base64-encoded and sent under the key "19".
        if (!TextUtils.isEmpty(sportLocationEvent.devId)) {
            // bind dev
            String exerciseRecordData = SportUtils.getExerciseRecordData(sportLocationEvent, System.currentTimeMillis());
            if (exerciseRecordData == null) {
                L.e(TAG, "getExerciseRecordData is null");
                return;
            }

            publishFailLocationUp(sportLocationEvent.devId);
            HashMap<String, Object> map = new HashMap<>();

            String data = Base64.encodeToString(HexUtil.hexStringToBytes(exerciseRecordData), Base64.DEFAULT);
            L.i(TAG, data);
            map.put("19", data);
            if (locationAtop != null) {
                locationAtop.sdtSportDpsReport(sportLocationEvent.devId, JSON.toJSONString(map), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                        L.e(TAG, "sdtSportDpsReport onFailure:" + response.getErrorMsg());
                        // Heart rate statistics are reset whether the upload succeeds or fails.
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                        L.i(TAG, "sdtSportDpsReport onSuccess:" + response.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        } else {
            // Without a device, a summary is stored by exercise type. The cloud type is null when
            // the panel type is unknown.
            ExerciseType exerciseType = ExerciseType.getTypeByForPanel(sportLocationEvent.exerciseType);
            String forCloudType = null;
            if (exerciseType != null) {
                forCloudType = exerciseType.getForCloud();
            }
            HashMap<String, Object> map = new HashMap<>();
            // duration is in seconds, so 125000 ms gives 125. mileage is multiplied by 1000, so
            // 2.5 gives 2500.
            map.put("duration", sportLocationEvent.locationTime / 1000);
            map.put("start_time", sportLocationEvent.startTime);
            map.put("gps_tag", 1);
            map.put("calorie", sportLocationEvent.calorie);
            map.put("end_time", System.currentTimeMillis());
            map.put("step", sportLocationEvent.step);
            map.put("mileage", sportLocationEvent.mileage * 1000);
            map.put("sport_type", forCloudType);

            if (locationAtop != null) {
                locationAtop.saveSportReport(JSON.toJSONString(map), forCloudType, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                        L.e(TAG, "saveSportReport onFailure:" + response.getErrorMsg());
                        SportDpsParse.resetHartRate();
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                        L.i(TAG, "saveSportReport onSuccess:" + response.isSuccess());
                        SportDpsParse.resetHartRate();
                    }
                });
            }
        }
    }

    /**
     * 上报失败的地点
     *
     * @param devId
     */
    private void publishFailLocationUp(String devId) {
        // Sends every queued failed payload as one JSON array. The queue is emptied before the
        // request is made, whatever its result.
        LogUtils.logInfoTriple("publishFailLocationUp(devId", devId, ")", TAG);
        if (failLocationUpList.size() == 0) {
            LogUtils.logInfoTriple("publishFailLocationUp(devId", devId, ") failLocationUpList is empty", TAG);
            return;
        }
        String productId = "";
        if (Utils.getDataInstance() != null) {
            DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                productId = deviceBean.getProductId();
            }
        }
        String payloads = JSON.toJSONString(failLocationUpList);
        failLocationUpList.clear();
        L.i(TAG, "publishFailLocationUp(devId" + devId + ") payloads:" + payloads);
        if (locationAtop != null) {
            locationAtop.saveBatchLocation(devId, productId, payloads, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                    L.w(TAG, "publishFailLocationUp(devId" + devId + ") saveBatchLocation onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                    L.i(TAG, "publishFailLocationUp(devId" + devId + ") saveBatchLocation onSuccess bizResult:" + bizResult);
                }
            });
        }
    }

    /**
     * Stamps the sample with the current time.
     */
    private SportTrendBean newSportTrendBean(String code, float value) {
        SportTrendBean insertBean = new SportTrendBean();
        insertBean.code = code;
        insertBean.value = value;
        insertBean.time = System.currentTimeMillis();
        return insertBean;
    }

    /**
     * report sport trend
     *
     * @param sportLocationEvent
     * @param preStep
     */
    private void reportSportTrend(SportLocationEvent sportLocationEvent, int preStep) {
        // Only sessions with a cloud helper, an event and a device id produce trend samples.
        if (locationAtop == null) {
            return;
        }
        if (sportLocationEvent == null) {
            return;
        }
        if (TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        ArrayList<SportTrendBean> insertBeans = new ArrayList<>();
        LinkedHashMap<Long, Integer> heartRateMap = SportDpsParse.avgRateMap;
        if (heartRateMap.size() > 0) {
            // The tail entry is used as the newest sample. For example, a sample stamped now minus
            // 4000 ms is sent, while one at now minus 6000 ms is not.
            Map.Entry<Long, Integer> tail = Utils.getTail(heartRateMap);
            // only values from the last 5 seconds
            if (tail.getKey() >= System.currentTimeMillis() - 5_000) {
                insertBeans.add(newSportTrendBean(SportTrendCode.HEART_RATE.getCode(), tail.getValue()));
            }
        }
        LinkedHashMap<Long, Integer> bloodOxygenMap = SportDpsParse.bloodOxygenMap;
        if (bloodOxygenMap.size() > 0) {
            Map.Entry<Long, Integer> tail = Utils.getTail(bloodOxygenMap);
            if (tail.getKey() >= System.currentTimeMillis() - 5_000) {
                insertBeans.add(newSportTrendBean(SportTrendCode.BLOOD_OXYGEN.getCode(), tail.getValue()));
            }
        }
        // Outside cycling, the pace tracker's step delta wins. Otherwise a count estimated from
        // the latest point's distance and the user's height is sent when it is positive.
        if (!ExerciseType.OUTDOOR_CYCLING.getForPanel().equals(sportLocationEvent.exerciseType)) {
            if (preStep > 0) {
                insertBeans.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), preStep));
            } else {
                if (sportLocationEvent.getLocations().size() > 0) {
                    int stepCount = SportUtils.getStepCount((int) sportLocationEvent.getLocations().get(sportLocationEvent.getLocations().size() - 1).distance, mRequest.height);
                    if (stepCount > 0) {
                        insertBeans.add(newSportTrendBean(SportTrendCode.STEPS.getCode(), stepCount));
                    }
                }
            }
        }
        // Nothing is sent when no sample qualified.
        if (insertBeans.size() > 0) {
            locationAtop.reportSportTrend(sportLocationEvent.devId, insertBeans, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                    BleManagerCallbackHelper.appendFailure(response, new StringBuilder("reportSportTrend onFailure errorCode:"), ", errorMsg:", TAG);
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                    L.i(TAG, "reportSportTrend onSuccess result:" + bizResult);
                }
            });
        }
    }

    /**
     * Sends the per-kilometre pace records returned by plunderPerKilometerPace. Nothing is sent
     * when there are none or when a prerequisite is missing.
     */
    private void reportSportTrendPace(SportLocationEvent sportLocationEvent) {
        if (locationAtop == null) {
            return;
        }
        if (sportLocationEvent == null) {
            return;
        }
        if (sportPaceFactory == null) {
            return;
        }
        if (TextUtils.isEmpty(sportLocationEvent.devId)) {
            return;
        }
        List<SportTrendPaceBean> reportPaceBeans = sportPaceFactory.plunderPerKilometerPace();
        if (reportPaceBeans.size() == 0) {
            return;
        }
        locationAtop.reportSportTrendPace(sportLocationEvent.devId, reportPaceBeans, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                BleManagerCallbackHelper.appendFailure(response, new StringBuilder("reportSportTrendPace onFailure errorCode:"), ", errorMsg:", TAG);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                L.i(TAG, "reportSportTrendPace onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * Tells the cloud the device session state: 1 at start and 0 at end. An empty device id skips
     * the call.
     */
    private void controlSportStatus(String devId, int status) {
        DebugLogger.logWithIntSuffix(status, "controlSportStatus devId:", devId, ", status:", TAG);
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        locationAtop.controlSportStatus(devId, status, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bizResult, String errorMsg) {
                BleManagerCallbackHelper.appendFailure(response, new StringBuilder("controlSportStatus onFailure errorCode:"), ", errorMsg:", TAG);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bizResult, String errorMsg) {
                L.i(TAG, "controlSportStatus onSuccess result:" + bizResult);
            }
        });
    }

    /**
     * Fetches the user profile after a convenience start. When the answer arrives, it writes a
     * positive height and weight into mRequest, so later step, calorie and distance figures use
     * them. For example, height "175" gives 175 and weight 68.7 gives 68.
     */
    private void fetchHealthUserInfo() {
        if (healthUserAtop == null) {
            return;
        }
        healthUserAtop.getHealthUserInfo(new Business.ResultListener<HealthUserInfo>() {
            @Override
            public void onFailure(BusinessResponse response, HealthUserInfo bizResult, String errorMsg) {
                BleManagerCallbackHelper.appendFailure(response, new StringBuilder("startRunning getHealthUserInfo onFailure errorCode:"), ", errorMsg:", TAG);
            }

            @Override
            public void onSuccess(BusinessResponse response, HealthUserInfo bizResult, String errorMsg) {
                L.i(TAG, "startRunning getHealthUserInfo onSuccess HealthUserInfo:" + JSON.toJSONString(bizResult));
                if (!TextUtils.isEmpty(bizResult.height)) {
                    int height = Integer.parseInt(bizResult.height);
                    if (height > 0) {
                        mRequest.height = height;
                    }
                }
                if (bizResult.weight > 0) {
                    mRequest.weight = (int) bizResult.weight;
                }
            }
        });
    }

}
