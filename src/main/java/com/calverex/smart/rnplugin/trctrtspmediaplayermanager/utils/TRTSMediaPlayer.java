/*
 * Drives a LAN RTSP video stream from a device into a YUV texture view through the vendor media
 * player, and reports progress to React Native callers through one-shot callbacks. Callers call
 * init with the React context, then initStream, which looks up the panel's device and sends a LAN
 * command setting the stream login. Next comes openStream, which sends a LAN start command and
 * then retries opening the RTSP URL on a timer, and then startPlay, which arms a frame watchdog.
 * Decoded frames arrive in the listener, which records the last frame time, signals the first
 * frame and pushes the data to the monitor view. Running-info events from the player drive the
 * disconnect and snapshot results, and onDestroy cancels the timers, releases the player and drops
 * every callback.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import logging.DebugLogger;
import app.matter.tlv.TlvUtils;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class TRTSMediaPlayer {
    public static final String TAG = "TRTSMediaPlayer";
    /**
     * Created lazily by initMediaPlayer, which several public methods call first, and shared by
     * the listener, the open timer and onDestroy.
     */
    private ThingMediaPlayer mediaPlayer;
    /**
     * Used both as the stream login password sent by initStream and inside the RTSP URL built by
     * openStream, so the two uses must stay equal.
     */
    private final String DEVICE_PWD = "12345678";
    private ReactApplicationContext mContext;
    /**
     * Filled from the current activity's panel device ID; openStream reuses the deviceBean found
     * by initStream and looks it up again only when it is null.
     */
    private String devId;
    private DeviceBean deviceBean;
    /**
     * Render target taken from the RTSPMediaPlayerView; while it is null, frames are dropped with
     * an error log.
     */
    private YUVMonitorTextureView mMonitor;
    private DeviceDisconnectCallback disconnectCallback;
    /**
     * Retry timer for opening the URL; each new open attempt replaces it, and a running task that
     * finds it replaced cancels itself.
     */
    private Timer openTimer;
    /**
     * Frame watchdog armed by startPlay and cancelled by stopPlay, by onDestroy, or by itself
     * after it reports a disconnect.
     */
    private Timer startTimer;
    /**
     * Open attempts left before openStream reports failure; reset to 5 when an open begins and
     * after success or final failure. It is volatile because the timer thread writes it.
     */
    private volatile int retry = 5;

    /**
     * Each of these callbacks is nulled right after its first result, so a caller hears at most
     * once per request.
     */
    private IRTSPResultCallback openCallback;
    private IRTSPResultCallback initCallback;
    private SnapshotCallback snapshotCallback;

    /**
     * Wall-clock time of the last received frame. A value of 0 means no frame has arrived since
     * initStream: the next frame then counts as the first, and the watchdog cannot fire.
     */
    private long ReceiveVideoTime = 0;

    private StartStreamCallback startStreamCallback;
    //是否运行状态异常
    private final AtomicBoolean isRunningInfoError = new AtomicBoolean(false);
    /**
     * Mirror flag last passed to setMirror; it is also encoded into snapshot and recording file
     * names.
     */
    private boolean isMirror = false;

    /**
     * Configures the FFmpeg manager with the logging and library-loading wrappers each time one of
     * these objects is built.
     */
    public TRTSMediaPlayer() {
        LibLoaderWrapper libLoader = new LibLoaderWrapper();
        LogWrapper logWrapper = new LogWrapper();
        FFmpegManager.Builder().setILog(logWrapper).setILibLoader(libLoader).build();
    }

    private static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Registered on the player in initMediaPlayer and unregistered in onDestroy.
     */
    private final MediaPlayerListener listener = new MediaPlayerListener() {

        @Override
        public void onReceiveVideoFrame(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo videoFrameInfo) {
            try {
                // The first frame with info after initStream zeroed the timestamp triggers
                // startStreamCallback; later frames skip this because the timestamp is set just
                // below.
                if (0 == ReceiveVideoTime && null != videoFrameInfo) {
                    L.i(TAG, "=====startStreamCallback run=====");
                    if (null != startStreamCallback) {
                        startStreamCallback.run();
                    }
                }
                // Updated for every frame, even one with null info, so the watchdog in startPlay
                // sees the stream as alive.
                ReceiveVideoTime = System.currentTimeMillis();
                if (mMonitor != null && null != videoFrameInfo) {
                    L.d(TAG, "videoFrameInfo =====>" + videoFrameInfo);
                    float finalAngle = videoFrameInfo.angle_;
                    // The rotation is posted only when the frame's angle differs from the view's
                    // current rotation; for example, a frame with angle 90 while the view shows 0
                    // queues setRotation(90).
                    if (mMonitor.getRotation() != finalAngle) {
                        L.i(TAG, "isMirror:" + isMirror + ",current angle:" + finalAngle);
                        // 在 UI 线程中更新 Rotation
                        mMonitor.post(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked because onDestroy may null the monitor before the
                                // posted task runs.
                                if (mMonitor != null) {
                                    mMonitor.setRotation(finalAngle);
                                }
                            }
                        });
                    }
                    // The buffers are handed to the view together with the frame size from the
                    // same info object.
                    mMonitor.updateFrameYUVData(yBuffer, uBuffer, vBuffer, videoFrameInfo.nWidth, videoFrameInfo.nHeight);
                } else {
                    L.e(TAG, "mMonitor is null");
                }
            } catch (Exception e) {
                // Any exception while handling a frame is logged and swallowed here, so it does
                // not propagate into the player's callback.
                e.printStackTrace();
                L.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
            L.i(TAG, "onReceiveRunningInfo runningInfo:" + runningInfo.toString());
            // Error 1 with info type 6 is treated as a lost stream: the disconnect callback runs
            // for the first such event after initStream, and the flag blocks repeats.
            if (1 == runningInfo.ulError && 6 == runningInfo.ulRunInfoType) {
                if (isRunningInfoError.get()) {
                    L.w(TAG, "isRunningInfoError is true");
                } else {
                    if (null != disconnectCallback) {
                        L.i(TAG, "callback run");

                        disconnectCallback.run();
                    }
                    isRunningInfoError.set(true);
                }
            }
            // Info type 7 carries the outcome of a snapshot started by snapshot(). Error 0 means
            // success and anything else a failure with code -1, and the callback is cleared so one
            // snapshot gets one answer.
            if (7 == runningInfo.ulRunInfoType && null != snapshotCallback) {
                if (0 == runningInfo.ulError) {
                    L.i(TAG, "snapshot is ok");
                    snapshotCallback.onSuccess(0);
                } else {
                    L.i(TAG, "snapshot is error");
                    snapshotCallback.onFail(-1, "snapshot error");
                }
                snapshotCallback = null;
            }
        }
    };

    /**
     * Creates the player, sets it up and registers the listener once; later calls do nothing while
     * the field is non-null.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            L.i(TAG, "initMediaPlayer");
            mediaPlayer = new ThingMediaPlayer();
            mediaPlayer.createMediaPlayer();
            mediaPlayer.regesiterMediaPlayerListener(listener);
        }
    }

    /**
     * Sends a JSON command to the device over the LAN as an extended-stream frame through the
     * device plugin service. If the plugin is unavailable, it logs and returns without ever
     * calling result.
     */
    public static void sendCMDByLan(String devId, JSONObject cmd, IResultCallback result) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (null == devicePlugin) {
            L.e(TAG, "sendCMDByLan : no devicePlugin");
            return;
        }
        devicePlugin.getThingSmartDeviceInstance().lanControl(devId, cmd, FrameTypeEnum.FRM_LAN_EXT_STREAM.type, result);
    }

    /**
     * Must run before initStream or openStream, because both read the stored React context.
     */
    public void init(ReactApplicationContext context, DeviceDisconnectCallback disconnectCallback) {
        L.i(TAG, "init");
        this.mContext = context;
        this.disconnectCallback = disconnectCallback;
        ThingMediaPlayerSDK.initialize();
    }

    /**
     * Synchronized on this instance, as openStream is; the LAN reply arrives later in the inner
     * callback outside that lock.
     */
    public synchronized void initStream(IRTSPResultCallback callback) {
        L.i(TAG, "initStream");
        initMediaPlayer();
        // Zeroing the frame time and clearing the error flag re-arm the first-frame callback and
        // the one-shot disconnect report for the new session.
        ReceiveVideoTime = 0;
        L.i(TAG, "====== ReceiveVideoTime = 0L ======");
        this.initCallback = callback;

        isRunningInfoError.set(false);
        // Without a current activity the previous deviceBean is kept; if that is still null, init
        // fails with 11005.
        if (mContext.getCurrentActivity() != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity());
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            L.e(TAG, "dev is null");
            if (null != this.initCallback) {
                this.initCallback.onError("11005", "deviceBean is null");
                this.initCallback = null;
            }
            return;
        }
        // A non-null HgwBean is taken as the device being reachable on the LAN; without it init
        // fails with 11005 and no command is sent.
        if (deviceBean.getHgwBean() != null) {
            L.i(TAG, "getHgwBean: " + deviceBean.getHgwBean().toString());
            //设置streaming服务器登录用户名及密码
            sendCMDByLan(devId, CMDCreator.getCMD("lan_stream_set_name_pwd", CMDCreator.CMDNamePWD(DEVICE_PWD)), new IResultCallback() {
                // On failure the error goes to the init callback, the disconnect callback fires
                // and the player is closed, so the session has to start again from initStream.
                @Override
                public void onError(String code, String error) {
                    LogUtils.logErrorConcat4("LAN_STREAM_SET_NAME_PWD : ", code, ", error:", error, TAG);
                    if (null != initCallback) {
                        initCallback.onError(code, error);
                        initCallback = null;
                    }
                    if (null != disconnectCallback) {
                        disconnectCallback.run();
                    }
                    L.w(TAG, "closeStream");
                    if (null != mediaPlayer) {
                        mediaPlayer.close();
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "LAN_STREAM_SET_NAME_PWD : success");
                    if (null != initCallback) {
                        initCallback.onSuccess(0);
                        initCallback = null;
                    }
                }
            });
        } else {
            if (null != initCallback) {
                initCallback.onError("11005", "device is not local online");
                initCallback = null;
            }
            L.i(TAG, "getHgwBean is null");
        }
    }

    /**
     * Unregisters the listener after closing, so no more frames reach this object, and destroys
     * the player on an IO thread after this method returns. Because the context is nulled, init
     * must run again before initStream or openStream can be used.
     */
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        disconnectCallback = null;
        startStreamCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.close();
            mediaPlayer.unRegesiterMediaPlayerListener(listener);
        }
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                if (null != mediaPlayer) {
                    mediaPlayer.destroyMediaPlayer();
                }
            }
        });
        mContext = null;
        mMonitor = null;
        deviceBean = null;
        if (null != openTimer) {
            openTimer.cancel();
            openTimer = null;
        }
        if (null != startTimer) {
            startTimer.cancel();
            startTimer = null;
        }
        openCallback = null;
        initCallback = null;
        snapshotCallback = null;
    }

    /**
     * Needs a deviceBean with a LAN IP, and each failing check reports 11005 before any command is
     * sent. Once the LAN start command succeeds, the RTSP URL is opened on a timer.
     */
    public synchronized void openStream(IRTSPResultCallback callback) {
        this.openCallback = callback;
        L.i(TAG, "openStream");
        if (deviceBean == null && mContext.getCurrentActivity() != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity());
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            if (null != openCallback) {
                openCallback.onError("11005", "device is not exist");
                openCallback = null;
            }
            return;
        }
        HgwBean hgwBean = deviceBean.getHgwBean();
        if (hgwBean == null) {
            L.e(TAG, "dev no HgwBean");
            if (null != openCallback) {
                openCallback.onError("11005", "device is not local online");
                openCallback = null;
            }
            return;
        }
        String ip = hgwBean.getIp();
        if (TextUtils.isEmpty(ip)) {
            L.e(TAG, "ip or pwd is null");
            if (null != openCallback) {
                openCallback.onError("11005", "ip or pwd is null");
                openCallback = null;
            }
            return;
        }
        // The URL embeds DEVICE_PWD as the password, matching what initStream set on the device,
        // together with the device's LAN IP from HgwBean.
        final String url = "rtsp://rtsp:" + this.DEVICE_PWD + "@" + ip + ":8554/stream_0";
        // the password is masked so that it does not end up in the log
        L.d(TAG, "url :" + url.replace(this.DEVICE_PWD, "****"));
        sendCMDByLan(devId, CMDCreator.getCMD("lan_stream_start", CMDCreator.CMDUrl("stream_0")), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                DebugLogger.logCodeMessage("LAN_STREAM_START : ", code, error, TAG);
                if (null != openCallback) {
                    openCallback.onError(code, error);
                    openCallback = null;
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendCMDByLan stream_0: success");
                // Any timer left from an earlier openStream is cancelled before a new one starts,
                // and the retry budget is reset.
                if (null != openTimer) {
                    openTimer.cancel();
                    openTimer = null;
                }
                retry = 5;
                final Timer timer = new Timer();
                openTimer = timer;
                // Repeats every 2000 ms after a 500 ms delay. With retry at 5, attempts run at
                // about 0.5, 2.5, 4.5, 6.5 and 8.5 s, and the fifth negative result drops retry to
                // 0 and reports the error.
                openTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // If a newer openStream has replaced openTimer, this stale task cancels
                        // its own timer and stops.
                        if (openTimer != timer) {
                            timer.cancel();
                            return;
                        }
                        L.w(TAG, "openTimer run");
                        try {
                            // The return value of setDataSource decides success; asyncPrepare is
                            // called on every attempt regardless of that value.
                            int result = mediaPlayer.setDataSource(url);
                            mediaPlayer.asyncPrepare();
                            L.w(TAG, "openStream result: " + result);
                            // A non-negative result is passed to the open callback and the retry
                            // count and timer are reset; openTimer is cleared only if it still
                            // refers to this timer.
                            if (result >= 0) {
                                L.i(TAG, "LAN_STREAM_START : success");
                                if (null != openCallback) {
                                    openCallback.onSuccess(result);
                                    openCallback = null;
                                }
                                retry = 5;
                                timer.cancel();
                                if (openTimer == timer) {
                                    openTimer = null;
                                }
                            } else {
                                // A negative result uses up one retry, and the timer keeps firing
                                // until the count reaches 0.
                                retry--;
                                if (retry <= 0) {
                                    L.e(TAG, "LAN_STREAM_START : openStream failed");
                                    if (null != openCallback) {
                                        openCallback.onError(String.valueOf(result), "openStream failed");
                                        openCallback = null;
                                    }
                                    retry = 5;
                                    timer.cancel();
                                    if (openTimer == timer) {
                                        openTimer = null;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, including one from a player not yet created, ends
                            // retrying at once with 11005.
                            L.e(TAG, e.getMessage());
                            if (null != openCallback) {
                                openCallback.onError("11005", "openStream failed");
                                openCallback = null;
                            }
                            retry = 5;
                            timer.cancel();
                            if (openTimer == timer) {
                                openTimer = null;
                            }
                        }
                    }
                }, 500, 2000);
            }
        });
    }

    /**
     * Forwarded to the monitor and ignored while no view is attached.
     */
    public void setMScale(float scale) {
        L.i(TAG, "setMScale: " + scale);
        if (mMonitor != null) {
            mMonitor.setMScale(scale);
        }
    }

    /**
     * Takes the view's monitor as the frame target, while the visibility callback only logs
     * changes. A null view leaves the previous monitor in place.
     */
    public void setMediaPlayerView(RTSPMediaPlayerView mediaPlayerView) {
        if (mediaPlayerView == null) {
            L.e(TAG, "mediaPlayerView is null");
            return;
        }
        mediaPlayerView.addVisibilityCallback(new RTSPMediaPlayerView.VisibilityCallback() {
            @Override
            public void run(int visibility) {
                if (visibility == View.VISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView VISIBLE");
                } else if (visibility == View.GONE) {
                    L.i(TAG, "RTSPMediaPlayerView GONE");
                } else if (visibility == View.INVISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView INVISIBLE");
                }
            }
        });
        this.mMonitor = mediaPlayerView.getmMonitor();
    }

    /**
     * Creates the player if needed, so it can be called before initStream.
     */
    public void setMirror(boolean mirror) {
        LogUtils.logInfoFlag("setMirror:", TAG, mirror);
        initMediaPlayer();
        isMirror = mirror;
        mediaPlayer.setProperty("mirror", String.valueOf(mirror));
    }

    /**
     * Each map entry is sent to the player as a string property; for example, {mode: "hd"} becomes
     * setProperty("mode", "hd"). Entries with a null key or value are skipped with a log.
     */
    public void setProperty(ReadableMap param) {
        initMediaPlayer();
        if (null == param) {
            L.e(TAG, "setProperty param is null");
            return;
        }
        for (Map.Entry<String, Object> entry : param.toHashMap().entrySet()) {
            if (null != mediaPlayer) {
                if (null == entry.getKey() || null == entry.getValue()) {
                    L.e(TAG, "setProperty key or value null");
                } else {
                    mediaPlayer.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            } else {
                L.e(TAG, "setProperty mediaPlayer is null");
            }
        }
    }

    /**
     * Runs on the first frame after each initStream.
     */
    public void setStartStreamCallback(StartStreamCallback startStreamCallback) {
        this.startStreamCallback = startStreamCallback;
    }

    /**
     * The result normally arrives later through the running-info listener as type 7. If the player
     * returns a negative value at once, the callback fails immediately with -1.
     */
    public void snapshot(String path, SnapshotCallback callback) {
        LogUtils.logInfoPair("snapshot path:", path, TAG);
        initMediaPlayer();
        snapshotCallback = callback;
        int viewRotation = 0;
        if (null != mMonitor) {
            viewRotation = (int) mMonitor.getRotation();
        }
        // The name encodes the mirror flag and view rotation: path "/sd/" with mirror off and
        // rotation 90 gives /sd/rtsp_snapshot_false_90_<millis>.png. The path is concatenated
        // directly, so it needs its own trailing separator.
        String name = path + "rtsp_snapshot_" + isMirror + "_" + viewRotation + "_" + System.currentTimeMillis() + ".png";
        LogUtils.logInfoPair("snapshot name:", name, TAG);
        int result = mediaPlayer.snatShot(name);
        if (result < 0) {
            TlvUtils.logInfoWithIndex(result, "snapshot ret:", TAG);
            if (null != snapshotCallback) {
                snapshotCallback.onFail(-1, "snapshot error");
                snapshotCallback = null;
            }
        }
    }

    /**
     * Sets the priv_mjpeg property, then replaces any previous watchdog before returning 0.
     */
    public int startPlay(boolean isPrivMjpeg) {
        initMediaPlayer();
        LogUtils.logInfoFlag("startPlay supportGyro:", TAG, isPrivMjpeg);
        mediaPlayer.setProperty("priv_mjpeg", String.valueOf(isPrivMjpeg));
        if (null != startTimer) {
            startTimer.cancel();
            startTimer = null;
        }
        startTimer = new Timer();
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The watchdog first checks after 10 s and then every 5 s. It fires the disconnect
                // callback and cancels itself once a frame has been seen and the last one is over
                // 10 s old; for example, a last frame at 20 s checked at 35 s gives 15 s. While no
                // frame has arrived the timestamp is 0, so it never fires.
                long time = System.currentTimeMillis() - ReceiveVideoTime;
                if (ReceiveVideoTime > 0 && time > 10 * 1000) {
                    L.e(TAG, "ReceiveVideoTime:" + time);
                    if (null != disconnectCallback) {
                        L.i(TAG, "disconnectCallback run");
                        disconnectCallback.run();
                    }
                    if (startTimer != null) {
                        startTimer.cancel();
                        startTimer = null;
                    }
                } else {
                    BleManagerCallbackHelper.logLongWithTag(time, "ReceiveVideoTime time is ok: ", TAG);
                }
            }
        }, 10 * 1000, 5 * 1000);
        L.i(TAG, "startPlay return 0");
        return 0;
    }

    /**
     * Same as startPlay(false).
     */
    public int startPlay() {
        return startPlay(false);
    }

    /**
     * File names carry the mirror flag and rotation like snapshot names. The video and thumbnail
     * names read the clock separately, so their timestamps can differ.
     */
    public int startRecord(String path) {
        LogUtils.logInfoPair("startRecord:", path, TAG);
        initMediaPlayer();
        int viewRotation = 0;
        if (null != mMonitor) {
            viewRotation = (int) mMonitor.getRotation();
        }
        String videoName = "rtsp_video_" + isMirror + "_" + viewRotation + "_" + System.currentTimeMillis() + ".mp4";
        String thumbName = "rtsp_thumbnail_" + isMirror + "_" + viewRotation + "_" + System.currentTimeMillis() + ".jpg";
        return mediaPlayer.startRecord(path, videoName, thumbName, 0, 1);
    }

    /**
     * Only cancels the watchdog and leaves the player running; returns 0 when a player exists and
     * -1 otherwise.
     */
    public int stopPlay() {
        L.i(TAG, "stopPlay");
        if (null != startTimer) {
            startTimer.cancel();
            startTimer = null;
        }
        if (null != mediaPlayer) {
            return 0;
        }
        return -1;
    }

    public int stopRecord() {
        L.i(TAG, "stopRecord");
        // Delegates to the player, which must already exist.
        return mediaPlayer.stopRecord();
    }


    /**
     * Fired by a running-info error, by the watchdog, or when the LAN login command fails.
     */
    public interface DeviceDisconnectCallback {
        void run();
    }

    /**
     * Gives at most one answer per snapshot request, and failures use code -1.
     */
    public interface SnapshotCallback {
        void onSuccess(int code);

        void onFail(int code, String error);
    }

    public interface StartStreamCallback {
        void run();
    }

}
