/*
 * Emulates an IP camera with no real device behind it. Instead of a P2P session it plays one
 * encrypted video, whose URL and key come from a ConfigCameraBean, through a ThingCamera created
 * under a fixed device id. createDevice stores the URL and key, then builds the ThingCamera on the
 * executor and records it in the CameraRegistry entry for this object; connect only assigns a
 * fixed session id that later callbacks echo back. Preview, playback and playback download all
 * play or fetch that same video, and preview restarts itself on a new thread each time it
 * finishes. Most other operations answer with canned data, report failure code -1111, or only log.
 */
package com.calverex.smart.camera.ipccamerasdk.virtual;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.e_2;

import app.device.TextAndConfigUtils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ThingCamera;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.callback.ThingBaseCallback;
import com.calverex.smart.camera.callback.ThingFinishableCallback;
import com.calverex.smart.camera.callback.ThingProgressiveCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownLoadProgressCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.ipccamerasdk.IPCThingP2PCamera;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.bean.PlayBackDownloadParam;
import com.calverex.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.CameraEntry;
import com.calverex.smart.camera.middleware.CameraRegistry;
import com.calverex.smart.camera.middleware.FinishableCallbackWrapper;
import com.calverex.smart.camera.middleware.P2PCameraListener;
import com.calverex.smart.camera.middleware.P2pLogger;
import com.calverex.smart.camera.middleware.ProgressiveCallbackWrapper;
import com.calverex.smart.camera.middleware.StringBuilderLogger;
import com.calverex.smart.camera.middleware.weakref.WeakThingBaseCallback;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.camera.utils.chaos.thread.UPThreadPoolManager;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;

@Keep
public class ThingVirtualCamera extends IPCThingP2PCamera {
    private static final String TAG = "ThingVirtualCamera";
    public static final int SUCCESS_CODE = 0;
    /**
     * Fixed id passed to ThingCamera.createCamera and stored in the registry entry, so every
     * instance of this class uses the same did regardless of mDevID.
     */
    private final String mDid = "thing-ipc-virtual-device";
    /**
     * Empty until createDevice(callback, bean) copies them from the bean; startPreview and
     * startPlayBack refuse to play while either one is empty.
     */
    private String videoUrl = "";
    private String encryptKey = "";
    /**
     * Set even when the bean is null, before the null check, so a null bean also clears any
     * earlier bean.
     */
    protected ConfigCameraBean mBean;
    /**
     * Created lazily by getExecutor; createDevice runs camera creation on it.
     */
    private Executor mExecutor;

    /**
     * Static trampoline used by the deprecated createDevice lambda to reach the private creation
     * routine.
     */
    public static void runCreateDevice(ThingVirtualCamera droneCamera, OperationDelegateCallBack operationDelegateCallBack) {
        droneCamera.createDeviceInternal(operationDelegateCallBack);
    }

    /**
     * Reads the product id for mDevID if the home data has a DeviceBean for it, otherwise keeps
     * the previous mPid, then creates the camera and stores it with mDid in this object's registry
     * entry. The callback gets onSuccess(0, 0, "") when a camera was returned, or onFailure(0, 0,
     * -1) when createCamera gave null.
     */
    private void createDeviceInternal(OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean devResp = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        if (devResp != null) {
            this.mPid = devResp.getProductId();
        }
        // The registry entry is updated even when createCamera returns null, so the entry's camera
        // field becomes null on failure.
        thingCamera = ThingCamera.createCamera(mDid, ThingCameraConstants.P2PType.P2P_TYPE_THING, this.mPid, new P2PCameraListener(this));
        L.i(TAG, "createDevice ret = " + thingCamera);
        CameraEntry cameraEntry = CameraRegistry.getInstance().getEntry(this);
        cameraEntry.did = mDid;
        cameraEntry.camera = thingCamera;

        if (operationDelegateCallBack != null) {
            if (thingCamera != null) {
                operationDelegateCallBack.onSuccess(0, 0, "");
            } else {
                operationDelegateCallBack.onFailure(0, 0, -1);
            }
        }
    }

    @Override
    @Deprecated
    public void createDevice(OperationDelegateCallBack operationDelegateCallBack, int p2pType, String... camId) {
        // Only camId[0] is used, and an empty varargs array throws ArrayIndexOutOfBoundsException
        // here. p2pType is ignored. This path never sets videoUrl or encryptKey, so they keep
        // their previous values, which start empty; until they are set, startPreview reports -1111
        // and startPlayBack returns without calling back.
        this.mDevID = camId[0];
        getExecutor().execute(() -> runCreateDevice(this, operationDelegateCallBack));
    }

    @Override
    public void createDevice(OperationDelegateCallBack operationDelegateCallBack, ConfigCameraBean configCameraBean) {
        this.mBean = configCameraBean;

        // A null bean only logs and returns, and the callback is never invoked, so callers waiting
        // on it get no answer.
        if (configCameraBean == null) {
            L.e(TAG, "createDevice configCameraBean is null.");
            return;
        }
        videoUrl = configCameraBean.getVirtualCameraUrl();
        encryptKey = mBean.getVirtualCameraEncryptKey();
        mDevID = configCameraBean.getDevId();
        // The product id lookup runs on the caller's thread. Only createCamera and the registry
        // update are moved onto the executor.
        DeviceBean devResp = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        if (devResp != null) {
            this.mPid = devResp.getProductId();
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same steps as createDeviceInternal: the camera is created with the fixed mDid
                // and a listener bound to this object, and the outcome is passed to the callback
                // as success (0, 0, "") or failure code -1.
                thingCamera = ThingCamera.createCamera(mDid, ThingCameraConstants.P2PType.P2P_TYPE_THING, ThingVirtualCamera.this.mPid, new P2PCameraListener(ThingVirtualCamera.this));
                L.i(TAG, "createDevice ret = " + thingCamera);
                CameraEntry cameraEntry = CameraRegistry.getInstance().getEntry(ThingVirtualCamera.this);
                cameraEntry.did = mDid;
                cameraEntry.camera = thingCamera;

                if (operationDelegateCallBack != null) {
                    if (thingCamera != null) {
                        operationDelegateCallBack.onSuccess(0, 0, "");
                    } else {
                        operationDelegateCallBack.onFailure(0, 0, -1);
                    }
                }
            }
        });
    }

    @Override
    public void connect(OperationDelegateCallBack operationDelegateCallBack) {
        // No network work happens. The session id is always the fixed value 1111, and the callback
        // always succeeds with that id as its first argument.
        L.i(TAG, "connect success ... ");
        sessionId = 1111;
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(sessionId, 0, "connect success");
        }
    }

    @Override
    @Deprecated
    public void connect(OperationDelegateCallBack operationDelegateCallBack, String... param) {
        // The extra parameters are ignored.
        connect(operationDelegateCallBack);
    }

    /**
     * Start results go to startPlayBackResponse, the end of playback to finishCallBack.
     */
    @Override
    public void startPlayBack(int position, int source, int fileType, final OperationDelegateCallBack startPlayBackResponse, final OperationDelegateCallBack finishCallBack) {
        // position, source and fileType are not used. Playback always starts the configured video
        // from offset 0.
        if (!isCameraCreated("startPlayBack")) return;

        L.i(TAG, "startPlayBack ...");
        // Unlike startPreview, an empty URL or key returns here without calling either callback.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.i(TAG, "playUrl or encryptKey is null");
            return;
        }
        int ret = thingCamera.playVideoMessage(videoUrl, 0, encryptKey, new FinishableCallbackWrapper(this, new ThingFinishableCallback() {
            @Override
            public void onFinished(final String data, final int code) {
                // When the video ends, finishCallBack gets videoUrl as its data on a non-negative
                // code, or the negative code as the error.
                P2pLogger.log("finishPlayBack onFinished ", code, TAG);
                if (finishCallBack != null) {
                    if (code >= 0) {
                        finishCallBack.onSuccess(sessionId, 0, videoUrl);
                    } else {
                        finishCallBack.onFailure(0, 0, code);
                    }
                }
            }

            @Override
            public void onResponse(final String data, final int code) {
                // A non-negative code from the player counts as a started playback and its data is
                // forwarded unchanged. A negative code is forwarded as the failure value.
                if (code >= 0) {
                    L.i(TAG, "startPlayBack success ");
                    if (startPlayBackResponse != null) startPlayBackResponse.onSuccess(sessionId, 0, data);
                } else {
                    P2pLogger.log("startPlayBack onFailure ", code, TAG);
                    if (startPlayBackResponse != null) startPlayBackResponse.onFailure(sessionId, 0, code);
                }
            }
        }));
        // The synchronous return of playVideoMessage is only logged. Success or failure reaches
        // the callers only through the asynchronous callbacks above.
        P2pLogger.log("startPlayBack ret =", ret, TAG);
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack stopPlayBackResponse) {
        if (!isCameraCreated("stopPlayBack")) return;

        // stopPlayBackResponse is never invoked, and the return value of stopVideoMessage is
        // dropped.
        thingCamera.stopVideoMessage();
    }

    @Override
    public void queryRecordDaysByMonth(int queryYear, int queryMonth, OperationDelegateCallBack operationDelegateCallBack) {
        // Only the current month has recordings. For a matching year and month, the response is
        // built from today's day of month and the two fragments of a DataDays JSON array. For any
        // other month, or with a null callback, nothing is called back.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the caller's one-based
        // queryMonth.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (operationDelegateCallBack != null) {
            if (queryYear == year && queryMonth == month) {
                int date = calendar.get(Calendar.DATE);
                operationDelegateCallBack.onSuccess(sessionId, 0, TextAndConfigUtils.concatIntAndTwoStrings(date, "{\"DataDays\":[\"", "\"]}"));
            }
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, int type, final OperationDelegateCallBack operationDelegateCallBack) {
        if (operationDelegateCallBack != null) {
            // Builds mDayKey from year, month and day, and handles months and days below 10 on a
            // separate branch that is passed "0". From 10 upward the number is appended as is; for
            // example, month 11 appends "11" to the year string, and then day 12 appends "12".
            String stringBuilder = String.valueOf(year);
            String weatherBean;
            if (month < 10) {
                weatherBean = a_2.concatWithInt(month, stringBuilder, "0");
            } else {
                weatherBean = LoginUtils.newStringBuilder(stringBuilder).append(String.valueOf(month)).toString();
            }
            this.mDayKey = day < 10 ? a_2.concatWithInt(day, weatherBean, "0") : LoginUtils.newStringBuilder(weatherBean).append(String.valueOf(day)).toString();
            // Any type above zero returns an empty string. Type zero or below returns one slice of
            // type 0 with startTime and endTime both 0. mDayKey is set only when a callback is
            // supplied.
            operationDelegateCallBack.onSuccess(sessionId, 0, type > 0 ? "" : "{\"count\":1,\"items\":[{\"type\":0,\"startTime\":0,\"endTime\":0}]}");
        }
    }

    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int day, int type, OperationDelegateCallBack operationDelegateCallBack) {
        if (operationDelegateCallBack != null) {
            // Event slices are always an empty successful answer, whatever the date or type.
            operationDelegateCallBack.onSuccess(sessionId, 0, "");
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack operationDelegateCallBack) {
        // The overload without a type uses type 0, so it always gets the single zero-length slice.
        queryRecordTimeSliceByDay(year, month, day, 0, operationDelegateCallBack);
    }

    @Override
    public void sendAudioTalkData(byte[] encodeData, int len) {
        // The audio data is discarded; only a log line is written.
        L.i(TAG, "sendAudioTalkData thing-ipc-virtual-device");
    }

    @Override
    public void setAudioEffect(int effect) {
        // The effect value is ignored.
        L.i(TAG, "sendAudioTalkData not supportthing-ipc-virtual-device");
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, final int muteValue, final OperationDelegateCallBack operationDelegateCallBack) {
        // playmode is ignored. Only muteValue is sent to the camera.
        if (!isCameraCreated("setMute")) return;

        // The camera callback is wrapped in WeakThingBaseCallback bound to this object, unlike the
        // download-cancel callback further down, which is passed directly.
        thingCamera.setMute(muteValue, new WeakThingBaseCallback(this, new ThingBaseCallback() {
            @Override
            public void onResponse(String data, int code) {
                if (code >= 0) {
                    // muteState changes only after the camera accepts the value. 0 means unmuted
                    // and opens audio; any other value closes it. The value is echoed as a string
                    // to the caller.
                    muteState = muteValue;
                    StringBuilderLogger.log(new StringBuilder("setMuteValue success ==="), muteValue, TAG);
                    if (muteValue == 0) {
                        audioOpen();
                    } else {
                        audioClose();
                    }
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, 0, String.valueOf(muteValue));
                    }
                    // Both branches upload a camera log: code 0 on success, the camera's error
                    // code on failure.
                    StateServiceUtil.uploadCameraLog(0, "mute");
                } else {
                    P2pLogger.log("setMuteValue onFailure ", code, TAG);
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, 0, code);
                    }
                    StateServiceUtil.uploadCameraLog(code, "mute");
                }
            }
        }));
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("pausePlayBack")) return;

        L.i(TAG, "pausePlayBack ...");
        // Pausing is synchronous. Only a return value of exactly 0 counts as success; any other
        // value, including a positive one, is passed to onFailure.
        int ret = thingCamera.pauseVideoMessage();
        e_2.v(ret, "pauseVideo:", TAG);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                operationDelegateCallBack.onFailure(sessionId, 0, ret);
            }
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("resumePlayBack")) return;

        L.i(TAG, "resumePlayBack ...");
        // Same rule as pausePlayBack: only 0 succeeds, and any other return value becomes the
        // failure code.
        int ret = thingCamera.resumeVideoMessage();
        e_2.v(ret, "resumeVideo:", TAG);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
            } else {
                operationDelegateCallBack.onFailure(sessionId, 0, ret);
            }
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack operationDelegateCallBack) {
        // No talk channel is opened. The callback succeeds first, and then mIsTalking is set.
        L.i(TAG, "startAudioTalk start");
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(sessionId, 0, "");
        }
        mIsTalking = true;
    }

    /**
     * The callback always gets success and mIsTalking is cleared, yet the method returns -1 in
     * every case.
     */
    @Override
    public int stopAudioTalk(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "stopAudioTalk onSuccess");
        if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onSuccess(sessionId, 0, "");
        }
        mIsTalking = false;
        return -1;
    }

    /**
     * Runs when a preview video finishes, so the preview loops. Local MP4 recording is stopped
     * first, and then mIsRecording is set to true again. A new thread with the given name calls
     * startPreview(null), so each restart uses the default HD quality and reports to no callback.
     */
    private void loopPlay(String threadName) {
        if (isRecording()) {
            stopRecordLocalMp4(null);
            mIsRecording = true;
        }
        // Each loop iteration starts a new Thread rather than using the executor. The thread
        // reuses the name captured by the first startPreview call, so the name stays the same
        // across restarts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPreview(null);
            }
        }, threadName).start();
    }

    @Override
    public void startPreview(int quality, final OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "startPreview ...");
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(encryptKey)) {
            L.i(TAG, "playUrl or encryptKey is null");
            if (operationDelegateCallBack != null)
                operationDelegateCallBack.onFailure(sessionId, 0, -1111);
            return;
        }
        if (!isCameraCreated("startPreview")) return;

        // The name is captured here so that loopPlay can give the restart thread the same name.
        final String threadName = Thread.currentThread().getName();
        int ret = thingCamera.playVideoMessage(videoUrl, 0, encryptKey, new FinishableCallbackWrapper(this, new ThingFinishableCallback() {
            @Override
            public void onFinished(String data, int code) {
                // The finish code is not checked. Every end of the video, successful or not,
                // triggers another loopPlay restart.
                L.i(TAG, "finishPreview success ");
                loopPlay(threadName);
            }

            @Override
            public void onResponse(String data, int code) {
                if (code >= 0) {
                    L.i(TAG, "startPreview success ");
                    if (operationDelegateCallBack != null)
                        operationDelegateCallBack.onSuccess(sessionId, 0, data);
                } else {
                    P2pLogger.log("startPreview onFailure ", code, TAG);
                    if (operationDelegateCallBack != null)
                        operationDelegateCallBack.onFailure(sessionId, 0, code);
                }
            }
        }));
        // The synchronous return value is only logged. Callers learn the outcome through
        // onResponse.
        P2pLogger.log("startPreview ret = ", ret, TAG);
    }

    @Override
    public void startPreview(OperationDelegateCallBack operationDelegateCallBack) {
        // Passes the HD clarity value, which the other overload ignores.
        startPreview(ThingCameraConstants.VideoClarityMode.THING_CLARITY_HD.value(), operationDelegateCallBack);
    }

    @Override
    public int stopPreview(OperationDelegateCallBack operationDelegateCallBack) {
        // With no camera this returns -1 and does not invoke the callback. Otherwise the value
        // from stopVideoMessage is returned, and the callback gets success only when it is 0.
        // Stopping does not stop the loopPlay chain by itself; that chain restarts only from
        // onFinished.
        if (!isCameraCreated("stopPreview")) return -1;

        L.i(TAG, "stopPreview ...");
        int ret = thingCamera.stopVideoMessage();
        P2pLogger.log("stopVideo:", ret, TAG);
        if (operationDelegateCallBack != null) {
            if (ret == 0) {
                operationDelegateCallBack.onSuccess(sessionId, 0, "SUCCESS");
                return ret;
            } else {
                operationDelegateCallBack.onFailure(sessionId, 0, ret);
                return ret;
            }
        }
        return ret;
    }

    @Override
    public void startDownloadAlbumFile(String remoteFileName, String absoluteLocalFilePath, String localAlbumPath, boolean isNeedAIV, OperationDelegateCallBack startDLResponse, ProgressCallBack dlProgressCallBack, FileDownLoadProgressCallBack dlPlayCallBack, FileDownloadFinishCallBack dlFinishCallBack) {
        // Album operations only log and never invoke any of their callbacks, so callers waiting on
        // them get no answer.
        L.i(TAG, "virtual not support startDownloadAlbumFile");
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack stopDLResponse) {
        L.i(TAG, "virtual not support cancelDownloadAlbumFile");
    }

    @Override
    public void startPlayAlbumFile(int fileId, String localPath, String appKey, boolean isRepeat, OperationDelegateCallBack startPlayResponse, OperationDelegateCallBack playDataCallBack) {
        L.i(TAG, "virtual not support startPlayAlbumFile");
    }

    @Override
    public void pausePlayAlbumFile(OperationDelegateCallBack pausePlayResponse) {
        L.i(TAG, "virtual not support pausePlayAlbumFile");
    }

    @Override
    public void resumePlayAlbumFile(OperationDelegateCallBack resumePlayResponse) {
        L.i(TAG, "virtual not support resumePlayAlbumFile");
    }

    @Override
    public void stopPlayAlbumFile(OperationDelegateCallBack playDataCallBack) {
        L.i(TAG, "virtual not support stopPlayAlbumFile");
    }

    @Override
    public void startPlayBackDownload(PlayBackDownloadParam downloadParam) {
        // downloadParam must be non-null; its folderPath is read right after the camera check.
        if (!isCameraCreated("startPlayBackDownload")) return;

        L.i(TAG, "startVideoMessageDownload path:" + downloadParam.folderPath + "_" + downloadParam.fileName);
        File folder = new File(downloadParam.folderPath);
        // If the folder cannot be created, the failure is only logged, and the download is still
        // requested with that path.
        if (!folder.exists()) {
            boolean isCreate = folder.mkdirs();
            if (!isCreate) {
                L.e(TAG, "startVideoMessageDownload create folder fail, folderPath: " + downloadParam.folderPath);
            }
        }

        // The download always fetches the configured videoUrl with encryptKey at rotation 0, and
        // nothing in downloadParam selects the source. The final null argument is passed as is.
        int ret = thingCamera.startVideoMessageDownload(videoUrl, encryptKey, downloadParam.folderPath, downloadParam.fileName, null, ThingCameraConstants.Rotation.Rotation_0, new ProgressiveCallbackWrapper(this, new ThingProgressiveCallback() {
            @Override
            public void onFinished(String data, int code) {
                if (downloadParam.finishCallBack != null) {
                    if (code >= 0) {
                        // The reported path is folderPath followed directly by fileName with no
                        // separator added. For example, "/x/" and "v.mp4" give "/x/v.mp4", while
                        // "/x" and "v.mp4" give "/xv.mp4".
                        downloadParam.finishCallBack.onSuccess(sessionId, 0, downloadParam.folderPath + downloadParam.fileName);
                    } else {
                        downloadParam.finishCallBack.onFailure(sessionId, 0, code);
                    }
                }
            }

            @Override
            public void onProgress(int total, int progress) {
                // Progress is only logged and is not forwarded to any callback in downloadParam.
                L.i(TAG, "startPlayBackDownload progress: " + progress + "/" + total);
            }

            @Override
            public void onResponse(String data, int code) {
                if (code >= 0) {
                    if (downloadParam.callBack != null)
                        downloadParam.callBack.onSuccess(sessionId, 0, data);
                } else {
                    if (downloadParam.callBack != null)
                        downloadParam.callBack.onFailure(sessionId, 0, code);
                }
            }
        }));
        P2pLogger.log("startPlayBackDownload ret...", ret, TAG);
        // A nonzero synchronous return from startVideoMessageDownload is also reported to
        // callBack, besides any failure passed through onResponse.
        if (ret != 0 && downloadParam.callBack != null) {
            downloadParam.callBack.onFailure(sessionId, 0, ret);
        }
    }

    @Override
    public void stopPlayBackDownload(final OperationDelegateCallBack operationDelegateCallBack) {
        if (!isCameraCreated("stopPlayBackDownload")) return;

        // The callback is passed directly, without the wrapper classes used by the other camera
        // calls.
        int ret = thingCamera.cancelVideoMessageDownload(new ThingBaseCallback() {
            @Override
            public void onResponse(String data, int code) {
                if (code >= 0) {
                    L.i(TAG, "SD Card DownLoad Stop succeeded");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onSuccess(sessionId, 0, data);
                    }
                } else {
                    L.i(TAG, "SD Card DownLoad Stop failed");
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, 0, code);
                    }
                }
            }
        });
        P2pLogger.log("stopPlayBackDownload ret...", ret, TAG);
        // As in the download start, a nonzero synchronous return also triggers onFailure with that
        // value.
        if (ret != 0 && operationDelegateCallBack != null) {
            operationDelegateCallBack.onFailure(sessionId, 0, ret);
        }
    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack pausePlayResponse) {
        L.i(TAG, "pausePlayBackDownload ret...");
        if (pausePlayResponse != null) {
            // Pausing a download is not offered here; it always fails with -1111.
            pausePlayResponse.onFailure(sessionId, 0, -1111);
        }
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack resumePlayResponse) {
        L.i(TAG, "resumePlayBackDownload ...");
        if (resumePlayResponse != null) {
            // Resuming a download always fails with -1111, matching pausePlayBackDownload.
            resumePlayResponse.onFailure(sessionId, 0, -1111);
        }
    }

    @Override
    public void deleteAlbumFile(String fileName, String filePath, OperationDelegateCallBack deleteFileCallBack, OperationDelegateCallBack deleteDataCallBack) {
        // Only logs; neither callback is invoked.
        L.i(TAG, "virtual not support deleteAlbumFile");
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "getVideoClarity ...");
        if (operationDelegateCallBack != null) {
            // Always reports the fixed clarity "4", whatever was set before.
            operationDelegateCallBack.onSuccess(sessionId, 0, String.valueOf(4));
        }
    }

    @Override
    public void setVideoClarity(int definition, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "setVideoClarity ...");
        if (operationDelegateCallBack != null) {
            // The requested definition is not stored or applied; it is only echoed back as a
            // success.
            operationDelegateCallBack.onSuccess(sessionId, 0, "" + definition);
        }
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "setPlayBackSpeed virtual...");
        if (operationDelegateCallBack != null) {
            // The speed is not applied; it is echoed back as a success.
            operationDelegateCallBack.onSuccess(sessionId, 0, "" + speed);
        }
    }

    @Override
    public void deletePlaybackDataByDay(String date, OperationDelegateCallBack deleteDataByDayResponse, OperationDelegateCallBack deleteDataCallback) {
        L.i(TAG, "deletePlaybackDataByDay ...");
        if (deleteDataByDayResponse != null) {
            // Deleting playback data always fails with -1111, and deleteDataCallback is never
            // invoked.
            deleteDataByDayResponse.onFailure(sessionId, 0, -1111);
        }
    }

    @Override
    public void deletePlaybackDataByFragments(String deviceInfos, OperationDelegateCallBack deleteDataByFragmentsResponse, OperationDelegateCallBack deleteDataCallback) {
        L.i(TAG, "deletePlaybackDataByFragments ...");
        if (deleteDataByFragmentsResponse != null) {
            // Same as deleting by day: always -1111, with the data callback unused.
            deleteDataByFragmentsResponse.onFailure(sessionId, 0, -1111);
        }
    }

    @Override
    public void linkToNvr(String linkId, String factoryId, int videoChannel, int audioChannel, String config, String sourceId, OperationDelegateCallBack linkToNvrResponse) {
        // Only logs; linkToNvrResponse is never invoked.
        L.i(TAG, "virtual not support linkToNvr");
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "disconnect ... ");
        if (operationDelegateCallBack != null) {
            // The callback gets session 0 rather than the current sessionId, and only then is
            // sessionId reset to -1. The ThingCamera is not destroyed here; that is done by
            // deAllModules.
            operationDelegateCallBack.onSuccess(0, 0, "success");
        }
        sessionId = -1;
    }

    @Override
    public void deAllModules() {
        // With no camera, the logged result is -1. The thingCamera field is not cleared after
        // destroy.
        int ret = thingCamera != null ? thingCamera.destroy() : -1;
        e_2.v(ret, " onDestroy:", TAG);
        sessionId = -1;
    }

    @Override
    public void switchChannel(int camChannel, OperationDelegateCallBack switchResponse) {
        // Only logs; switchResponse is never invoked.
        L.i(TAG, "virtual not support switchChannel");
    }

    @Override
    public Executor getExecutor() {
        // The executor is created on the first call and cached in mExecutor for later calls.
        if (this.mExecutor == null) {
            this.mExecutor = UPThreadPoolManager.createIPCSDKExecutor(this);
        }
        return this.mExecutor;
    }

    @Override
    public void setHttpProxy(IHttpProxy iHttpProxy) {
        // The proxy is ignored.
        L.i(TAG, "virtual not support setHttpProxy");
    }
}
