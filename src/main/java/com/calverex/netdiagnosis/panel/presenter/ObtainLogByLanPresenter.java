/*
 * Fetches a device's log over the local network and writes it to a cache file for the view. A
 * caller starts it through isVoluntaryObtainDeviceLog, which checks reachability and, when
 * FileManagerUtils.isMqOnline() is true, the cloud device info for log support. It then sends a
 * query order; the device's reply leads to a start order, after which log bytes arrive on the
 * listener registered in the constructor. A countdown guards each order reply and a 2-second loop
 * watches for gaps in the data; the countdown task and the listener synchronize on this presenter.
 * receiveStatus carries the outcome between calls, so a log fetched while the view was not waiting
 * is handed over on the next request.
 */
package com.calverex.netdiagnosis.panel.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.model.UploadLogBusiness;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.device.IDeviceHardwareResponseListener;
import com.calverex.smart.interior.hardware.ThingLocalNormalControlBean;
import com.calverex.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

@Keep
public class ObtainLogByLanPresenter extends BasePresenter {

    private static final String TAG_LOG = "DEVICE_LOG";

    private String mDevId;
    private Context mContext;
    private INetworkCheck.INetworkCheckView mView;

    /**
     * Order names sent in the reqType field and matched against the reqType of replies; the
     * listener's switch acts only on these four values.
     */
    private static final String LAN_ORDER_QRY = "logUpd_Qry";
    private static final String LAN_ORDER_START = "logUpd_Start";
    private static final String LAN_ORDER_STOP = "logUpd_Stop";
    private static final String LAN_ORDER_FIN = "logUpd_Fin";
    /**
     * Values of logType taken from the logUpd_Qry reply: 0 appends raw data frames until
     * logUpd_Fin, while 1 reassembles numbered packets.
     */
    private static final int LOG_TYPE_REAL_TIME = 0;
    private static final int LOG_TYPE_FILE = 1;
    /**
     * Frame types: 64 carries JSON orders and replies in both directions, and 48 carries log bytes
     * from the device; both come in through the FRM_LAN_EXT_STREAM listener.
     */
    private static final int LAN_ORDER_TYPE = 64;
    private static final int LAN_TRANSFER_TYPE = 48;

    /**
     * Values of receiveStatus; RECEIVE_START means idle, so the next isVoluntaryObtainDeviceLog
     * call begins a new fetch.
     */
    public static final int RECEIVING = 1;
    public static final int RECEIVE_SUCCESS = 2;
    public static final int RECEIVE_START = 0;

    /**
     * Ticks left for the pending order reply. timerCancel sets it to 0, and replies to logUpd_Qry
     * and logUpd_Start are acted on only while it is above 0, so a reply arriving after a timeout
     * or cancel is dropped.
     */
    private long countdownTimer = 30;
    /**
     * Holds whichever timer is running; each start method replaces it, and the reply handlers call
     * timerCancel before arming the next one.
     */
    private Timer timer;
    private TimerTask countdownTask;
    private TimerTask loopTask;
    /**
     * Wall-clock millis of the last start reply or data frame, read by the loop timer.
     */
    private long lastReceiveTime;
    private int logType;
    private File logFile;
    /**
     * dataMap is a TreeMap keyed by sequence number, so iterating it yields packets in ascending
     * sequence order whatever order they arrived in. A repeated sequence number replaces the
     * earlier payload and does not raise the count.
     */
    private byte[] logData = new byte[]{};
    private final Map<Integer, byte[]> dataMap = new TreeMap<>();

    private int receiveStatus = RECEIVE_START;

    /**
     * True while the view is waiting for the result; when false, outcomes are only recorded in
     * receiveStatus and no permission prompt is shown.
     */
    private boolean isVoluntaryObtainDeviceLog;

    /**
     * Expects the intent to carry the device id under "devId"; registering the listener here means
     * replies are caught from the first order on.
     */
    public ObtainLogByLanPresenter(Context activity, Intent data, INetworkCheck.INetworkCheckView view) {
        mContext = activity;
        mView = view;
        mDevId = data.getStringExtra("devId");
        registerListener();
    }

    /**
     * Chooses the target file and resets the buffers before a new transfer. The device-supplied
     * name is used only when it is non-empty and its canonical path lies inside the Log cache
     * directory; a name such as ../x resolves outside and falls back to the device id plus .log.
     */
    private void initFile(String fileName) {
        L.i(TAG_LOG, "init device log");
        String filePath = "";
        String logDir = StorageUtil.getThingDeletableCacheDirectory() + "Log";
        if (TextUtils.isEmpty(fileName) || !isInsideDirectory(logDir, logDir + File.separator + fileName)) {
            filePath = logDir + File.separator + mDevId + ".log";
        } else {
            filePath = logDir + File.separator + fileName;
        }
        // An existing file is deleted so the new log does not follow old content; the empty file
        // is created only when the delete reports success.
        if (ThingFileUtils.delete(filePath)) {
            L.i(TAG_LOG, "delete device log success");
            ThingFileUtils.createOrExistsFile(filePath);
        }
        logFile = new File(filePath);
        // Clearing both buffers keeps packets from an earlier transfer out of the new file.
        dataMap.clear();
        logData = new byte[]{};
    }

    /**
     * Appending the separator to the canonical base makes a sibling such as LogOld fail the prefix
     * test against Log; any IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the query and arms the countdown. Setting RECEIVING means a repeated request only
     * shows the loading state instead of starting again.
     */
    private void putQryReceiveOrder() {
        JSONObject qryJson = new JSONObject();
        qryJson.put("reqType", LAN_ORDER_QRY);
        sendLanMessageToDevice(mDevId, qryJson, LAN_ORDER_TYPE, LAN_ORDER_QRY);
        startCountdownTimer();
        receiveStatus = RECEIVING;
    }


    /**
     * Records the outcome and reports it only when the view is waiting: the file on
     * RECEIVE_SUCCESS and null otherwise. A success with no one waiting stays RECEIVE_SUCCESS
     * until isVoluntaryObtainDeviceLog hands it over; once delivered it drops back to
     * RECEIVE_START.
     */
    private void sendReceiveDeviceLogResult(int state) {
        receiveStatus = state;
        if (!isVoluntaryObtainDeviceLog) {
            return;
        }
        mView.receiveDeviceLogResult(state == RECEIVE_SUCCESS ? logFile : null, 0);
        if (receiveStatus == RECEIVE_SUCCESS) {
            receiveStatus = RECEIVE_START;
        }
    }

    // Waits up to 30 seconds for the device to answer an order
    private void startCountdownTimer() {
        // The first run fires at once with a 1000 ms period, so the thirtieth decrement, reaching
        // 0, comes about 29 seconds after scheduling.
        countdownTimer = 30;
        timer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (ObtainLogByLanPresenter.this) {
                // A task superseded by a newer countdown, or cancelled while it waited for the
                // lock, sees a different countdownTask and exits without touching the counter.
                if (countdownTask != this) {
                    return;
                }
                countdownTimer--;
                if (countdownTimer == 0) {
                    L.e(TAG_LOG, "countdown timeout");
                    // On timeout the timers stop, the failure is reported and a stop order tells
                    // the device to end the transfer.
                    timerCancel();
                    sendReceiveDeviceLogResult(RECEIVE_START);
                    putStopReceiveOrder();
                }
                }
            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }


    // Stops receiving when no data arrived for more than 10 seconds
    private void startLoopTimer() {
        timer = new Timer();
        loopTask = new TimerTask() {

            @Override
            public void run() {
                long currentTimeStamp = System.currentTimeMillis();

                // lastReceiveTime is refreshed by the start reply and by each data frame. Checked
                // every 2 seconds, a gap over 10 seconds is noticed between about 10 and 12
                // seconds after the last frame.
                if (currentTimeStamp - lastReceiveTime > 10 * 1000) {
                    L.e(TAG_LOG, "loop timeout");
                    timerCancel();
                    sendReceiveDeviceLogResult(RECEIVE_START);
                    putStopReceiveOrder();
                }
            }
        };
        timer.scheduleAtFixedRate(loopTask, 0, 2000);
    }


    /**
     * Below Android 13, writing the log needs WRITE_EXTERNAL_STORAGE. Without it, a request the
     * view is not waiting on ends silently with receiveStatus unchanged. A request the view waits
     * on shows the permission prompt and either sends the query or reports failure, depending on
     * the callback.
     */
    private void startReceiveDeviceLog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!ThingPermission.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!isVoluntaryObtainDeviceLog) {
                    return;
                }
                new ThingPermissionUI.Builder((Activity) mContext)
                        .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setListener(new PermissionUIListener() {
                            @Override
                            public void onGranted(List<String> deniedPermissions, boolean isGranted) {
                                putQryReceiveOrder();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                sendReceiveDeviceLogResult(RECEIVE_START);
                            }

                            @Override
                            public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                            }
                        })
                        .create().showPermissionUI();
            } else {
                putQryReceiveOrder();
            }
        } else {
            putQryReceiveOrder();
        }

    }

    /**
     * Stops both timers and zeroes countdownTimer; the zero is what makes the order-reply handlers
     * ignore replies until a new countdown is armed. Each field is nulled, so a repeated call does
     * nothing more.
     */
    private void timerCancel() {
        try {
            countdownTimer = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            if (loopTask != null) {
                loopTask.cancel();
                loopTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the cached device bean exists and reports local online.
     */
    public boolean isLocalOnline() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isLocalOnline();
    }

    /**
     * Entry point for each request. The flag set here also decides whether later outcomes reach
     * the view. A fetch still running only shows loading, and a finished one is delivered and
     * reset.
     */
    public void isVoluntaryObtainDeviceLog(boolean isVoluntary) {
        isVoluntaryObtainDeviceLog = isVoluntary;
        if (receiveStatus == RECEIVING) {
            mView.showUploadLoading(mContext.getString(R.string.device_network_obtaining_log));
        } else if (receiveStatus == RECEIVE_SUCCESS) {
            mView.receiveDeviceLogResult(logFile, 0);
            receiveStatus = RECEIVE_START;
        } else {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDevId);
            // A new fetch needs the device locally online and either not cloud online or
            // isMqOnline() false. For example, a device online both locally and in the cloud while
            // isMqOnline() is true goes straight to a failure result.
            if (deviceBean != null && deviceBean.isLocalOnline() && (!deviceBean.isCloudOnline() || !FileManagerUtils.isMqOnline())) {
                if (receiveStatus == RECEIVE_START && isVoluntaryObtainDeviceLog) {
                    mView.showUploadLoading(mContext.getString(R.string.device_network_obtaining_log));
                }
                // When isMqOnline() is true the cloud device info is checked first, and the fetch
                // starts only if its meta holds supportLogUpd as true. A missing or non-boolean
                // value throws in the cast, lands in the catch and is reported as failure.
                if (FileManagerUtils.isMqOnline()) {
                    new UploadLogBusiness().queryDevInfo(mDevId, new Business.ResultListener<DevInfoBean>() {

                        @Override
                        public void onFailure(BusinessResponse bizResponse, DevInfoBean devInfoBean, String errorMessage) {
                            L.i(TAG_LOG, "get deviceInfo fail");
                            sendReceiveDeviceLogResult(RECEIVE_START);
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, DevInfoBean devInfoBean, String errorMessage) {
                            if (devInfoBean == null || devInfoBean.getMeta() == null) {
                                L.i(TAG_LOG, "get deviceInfo fail");
                                sendReceiveDeviceLogResult(RECEIVE_START);
                                return;
                            }
                            try {
                                boolean supportLogUpd = (boolean) devInfoBean.getMeta().get("supportLogUpd");
                                if (supportLogUpd) {
                                    startReceiveDeviceLog();
                                } else {
                                    sendReceiveDeviceLogResult(RECEIVE_START);
                                }
                            } catch (Exception e) {
                                L.i(TAG_LOG, "get mete info fail");
                                e.printStackTrace();
                                sendReceiveDeviceLogResult(RECEIVE_START);
                            }
                        }
                    });
                } else {
                    startReceiveDeviceLog();
                }
            } else {
                sendReceiveDeviceLogResult(RECEIVE_START);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiveStatus == RECEIVING) {
            putStopReceiveOrder();
        }
        timerCancel();
    }

    /**
     * Sent after an accepted query reply, with ts set to 60 in the data object. It arms a fresh
     * countdown for the logUpd_Start reply.
     */
    public void putStartReceiveOrder() {
        JSONObject startJson = new JSONObject();
        startJson.put("reqType", LAN_ORDER_START);
        HashMap<String, Object> startMap = new HashMap<>();
        startMap.put("ts", 60);
        startJson.put("data", startMap);
        sendLanMessageToDevice(mDevId, startJson, LAN_ORDER_TYPE, LAN_ORDER_START);
        startCountdownTimer();
    }


    /**
     * Resets receiveStatus before sending, so RECEIVING never outlives a stop. No countdown is
     * armed, and a failure to send this order is ignored by the error callback.
     */
    public void putStopReceiveOrder() {
        receiveStatus = RECEIVE_START;
        JSONObject stopJson = new JSONObject();
        stopJson.put("reqType", LAN_ORDER_STOP);
        sendLanMessageToDevice(mDevId, stopJson, LAN_ORDER_TYPE, LAN_ORDER_STOP);
    }

    /**
     * Listens for extended LAN stream frames and keeps only those for mDevId. Each frame is
     * handled under the presenter's lock, so it never interleaves with a countdown tick. A parse
     * or cast error ends handling of that frame and is only printed.
     */
    public void registerListener() {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getThingSmartDeviceInstance().registerDeviceHardwareResponseListener(FrameTypeEnum.FRM_LAN_EXT_STREAM.type, new IDeviceHardwareResponseListener() {

                @Override
                public void onResponse(String devId, int frameType, boolean isShort, byte[] data) {
                    if (TextUtils.equals(devId, mDevId)) {
                        synchronized (ObtainLogByLanPresenter.this) {
                        try {
                            if (frameType == LAN_ORDER_TYPE) {
                                String orderJson = FileManagerUtils.byteToString(data);
                                L.i(TAG_LOG, "order data: " + orderJson);
                                JSONObject parseObject = JSON.parseObject(orderJson);
                                // Replies are JSON with reqType, a numeric status that the checks
                                // below treat as accepted when 0, and an optional data object.
                                if (parseObject != null && parseObject.get("reqType") != null) {
                                    JSONObject dataJson = parseObject.getJSONObject("data");
                                    int status = (int) parseObject.get("status");
                                    String reqType = (String) parseObject.get("reqType");
                                    switch (reqType) {
                                        case LAN_ORDER_QRY:
                                            if (dataJson != null) {
                                                // The reply is used only while the query countdown
                                                // runs. The logType read here decides how later data
                                                // frames are assembled.
                                                if (countdownTimer > 0 && status == 0) {
                                                    timerCancel();
                                                    logType = (int) dataJson.get("logType");
                                                    putStartReceiveOrder();
                                                    L.i(TAG_LOG, "Received logUpd_Qry order，logType: " + logType);
                                                }

                                            }
                                            break;
                                        case LAN_ORDER_START:
                                            // An accepted start reply stops the countdown, stamps
                                            // lastReceiveTime so the loop timer does not fire at
                                            // once, prepares the file and begins watching for data
                                            // gaps.
                                            if (countdownTimer > 0 && status == 0 && dataJson != null) {
                                                timerCancel();
                                                lastReceiveTime = System.currentTimeMillis();
                                                String fileName = (String) dataJson.get("name");
                                                initFile(fileName);
                                                startLoopTimer();
                                                L.i(TAG_LOG, "Received logUpd_Start order，logFile name is " + fileName);
                                            } else {
                                                timerCancel();
                                                L.i(TAG_LOG, "Received logUpd_Start order，status is " + status);
                                                if (status == 1 && isVoluntaryObtainDeviceLog) {
                                                    receiveStatus = RECEIVE_START;
                                                    mView.showBizToast(mContext.getString(R.string.device_network_log_in_progress));
                                                } else {
                                                    sendReceiveDeviceLogResult(RECEIVE_START);
                                                }
                                            }

                                            break;
                                        case LAN_ORDER_FIN:
                                            L.i(TAG_LOG, "Received logUpd_Fin order");
                                            // Only the real-time mode ends on logUpd_Fin, writing
                                            // the appended stream. File mode finishes when its
                                            // packet count is complete, so a Fin in that mode
                                            // changes nothing.
                                            if (logType == LOG_TYPE_REAL_TIME) {
                                                try {
                                                    timerCancel();
                                                    FileManagerUtils.writeBytesToFile(logFile, logData);
                                                    sendReceiveDeviceLogResult(RECEIVE_SUCCESS);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    sendReceiveDeviceLogResult(RECEIVE_START);
                                                }

                                            }
                                            break;
                                        case LAN_ORDER_STOP:
                                            // The device confirming a stop only stops the timers
                                            // and returns to idle; no result reaches the view.
                                            timerCancel();
                                            L.i(TAG_LOG, "Received logUpd_Stop order");
                                            receiveStatus = RECEIVE_START;
                                            break;

                                    }
                                }
                            } else if (frameType == LAN_TRANSFER_TYPE) {
                                lastReceiveTime = System.currentTimeMillis();
                                if (logType == LOG_TYPE_FILE) {
                                    // Packet header: pack count at 0, sequence number at 4, payload from 12
                                    int packNum = FileManagerUtils.bytesToInt(data, 0);
                                    int seqNum = FileManagerUtils.bytesToInt(data, 4);
                                    L.i(TAG_LOG, "file log detail: packNum: " + packNum + "seqNum: " + seqNum);
                                    byte[] bytes = FileManagerUtils.sliceByteArray(data, 12, data.length - 12);
                                    dataMap.put(seqNum, bytes);
                                    // Completion counts distinct sequence numbers. With packNum 3,
                                    // packets numbered 7, 5 and 6 fill the map in any order, the
                                    // third one triggers the write, and the payloads are joined as
                                    // 5, 6, 7.
                                    if (dataMap.size() == packNum) {
                                        timerCancel();
                                        for (Integer key : dataMap.keySet()) {
                                            // logData was emptied by initFile, so after this loop
                                            // it holds exactly the sorted payloads.
                                            logData = FileManagerUtils.addByteArrays(logData, dataMap.get(key));
                                        }
                                        try {
                                            FileManagerUtils.writeBytesToFile(logFile, logData);
                                            sendReceiveDeviceLogResult(RECEIVE_SUCCESS);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            sendReceiveDeviceLogResult(RECEIVE_START);
                                        }
                                    }
                                } else if (logType == LOG_TYPE_REAL_TIME) {
                                    L.i(TAG_LOG, "real time log");
                                    // Real-time frames are appended whole, with no header, in
                                    // arrival order.
                                    logData = FileManagerUtils.addByteArrays(logData, data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the device's local key from the cache, wraps the JSON with the frame type and sends
     * it through the hardware plugin. Nothing is sent when that plugin is unavailable.
     */
    public void sendLanMessageToDevice(String devId, JSONObject data, int frameType, final String order) {
        L.i(TAG_LOG, "device: " + devId + " put order: " + order + " data: " + data.toJSONString());
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        ThingLocalNormalControlBean thingLocalNormalControlBean = new ThingLocalNormalControlBean();
        thingLocalNormalControlBean.setDevId(devId).setData(data).setLocalKey(deviceBean.getLocalKey()).setFrameTypeEnum(frameType);
        IThingHardwarePlugin hardwarePlugin = PluginManager.service(IThingHardwarePlugin.class);
        if (hardwarePlugin != null) {
            hardwarePlugin.getHardwareInstance().normalControl(thingLocalNormalControlBean, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Only a failed query or start ends the fetch, since those are the orders a
                    // countdown waits on; a failed stop is just dropped.
                    if (TextUtils.equals(order, "logUpd_Qry") || TextUtils.equals(order, "logUpd_Start")) {
                        L.e(TAG_LOG, "put order fail " + order);
                        timerCancel();
                        sendReceiveDeviceLogResult(RECEIVE_START);
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG_LOG, "put order success " + order);
                }
            });
        }
    }


}
