/*
 * Wraps one camera P2P session for a single device behind the IIPCManager interface, turning each
 * asynchronous OperationDelegateCallBack result into an IResultCallback or IThingResultCallback
 * result. The constructor creates the P2P object from the shared IPC core, and most later calls go
 * through that object. Each operation first checks that the object exists and reports an error to
 * the caller otherwise. Failures are logged under logTag, and the numeric code is passed on as a
 * string. Two local flags track connection and preview state from callback results. startPreview
 * tags the camera with this instance's hash code, which stopPreview checks before stopping.
 */
package com.calverex.sdk.lock;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.chaos.middleware.MiddlewareUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.api.IIPCManager;
import com.calverex.thinglock.videolock.enums.RotateModeEnum;

import java.util.HashMap;
import java.util.Map;

public class EditProfileClickListener implements IIPCManager {
    /**
     * Tag for every L.e call in this class, including the failure logs inside the callbacks.
     */
    public final String logTag = "ThingLockIPCManager";

    /**
     * Device the P2P object is created for. It is also passed to connect and used by the
     * capability lookups at the end to read the camera config.
     */
    public String deviceId;
    /**
     * Local flag, not a query of the camera: only a successful connect callback sets it true, and
     * a failed connect or a successful disconnect clears it. A connect call that finds the camera
     * already connected leaves it unchanged, so it can stay false while isConnected() returns
     * true.
     */
    public boolean isConnecting = false;
    /**
     * Set by the startPreview callbacks and cleared by a successful stopPreview or disconnect. A
     * failed stopPreview or disconnect leaves it true.
     */
    public boolean isPreviewOn = false;
    /**
     * Used in this class only by the constructor, to create cameraP2P.
     */
    public IThingIPCCore ipcInstance;
    /**
     * Session object that camera operations delegate to. Methods that call into it check it for
     * null first and answer with an error, a log line or false instead.
     */
    public IThingSmartCameraP2P cameraP2P;

    /**
     * Builds the P2P object eagerly, so each instance holds one session object for deviceId from
     * construction on. The connect-optimize switch is a static MiddlewareUtils setting and is set
     * again by every construction.
     */
    public EditProfileClickListener(String deviceId) {
        this.deviceId = deviceId;
        MiddlewareUtils.setConnectOptimize(true);
        this.ipcInstance = ThingIPCSdk.getCameraInstance();
        this.cameraP2P = this.ipcInstance.createCameraP2P(this.deviceId);
    }

    /**
     * Removes the listener before destroying the P2P link and then the camera business. The
     * cameraP2P field keeps its reference afterwards, and neither flag is reset.
     */
    @Override
    public void onDestroy() {
        if (this.cameraP2P != null) {
            this.cameraP2P.removeOnP2PCameraListener();
            this.cameraP2P.destroyP2P();
            this.cameraP2P.destroyCameraBusiness();
        }
    }

    /**
     * If the P2P object already reports itself connected, success is reported at once, with no new
     * connect and no change to the isConnecting flag. Otherwise the result arrives asynchronously,
     * and the flag is updated after the caller's callback runs, so a caller reading isConnecting()
     * inside onSuccess still sees the old value.
     */
    @Override
    public void connect(final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        if (this.cameraP2P.isConnecting()) {
            if (resultCallback != null) {
                resultCallback.onSuccess();
            }
        } else {
            this.cameraP2P.connect(this.deviceId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess();
                    }
                    EditProfileClickListener.this.isConnecting = true;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int code) {
                    L.e(EditProfileClickListener.this.logTag, "connect:" + code);
                    if (resultCallback != null) {
                        // Both the code and the message carry the numeric code. For example, code
                        // -3 becomes onError("-3", "-3").
                        resultCallback.onError(code + "", "" + code);
                    }
                    EditProfileClickListener.this.isConnecting = false;
                }
            });
        }
    }

    /**
     * The camera tag is written before the preview request and stays set even if the start fails,
     * so a later stopPreview from this instance passes the tag check. preview is passed to the SDK
     * unchanged.
     */
    @Override
    public void startPreview(int preview, final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.setCameraTag(Integer.valueOf(this.hashCode()));
        this.cameraP2P.startPreview(preview, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
                EditProfileClickListener.this.isPreviewOn = true;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "startPreview:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
                EditProfileClickListener.this.isPreviewOn = false;
            }
        });
    }

    /**
     * The listener registered through registerP2PCameraListener is removed before the disconnect
     * request, whatever its outcome. On success both flags are cleared after the connection flag
     * and the caller's callback. On failure both flags keep their values.
     */
    @Override
    public void disconnect(final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.removeOnP2PCameraListener();
        this.cameraP2P.disconnect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                EditProfileClickListener.this.isConnecting = false;
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
                EditProfileClickListener.this.isPreviewOn = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "disconnect:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * Worked case: if hashCode() is 5 and the tag reads Integer 5, the stop proceeds. If the tag
     * reads 7, the caller gets onError("100004", ...) and nothing is sent. A null or non-Integer
     * tag passes the check. The missing-camera case here also reports 100004, not the 10003 used
     * elsewhere.
     */
    @Override
    public void stopPreview(final IResultCallback resultCallback) {
        // Only the instance whose hash code was tagged on the camera in startPreview may stop it
        if (this.cameraP2P == null || ((this.cameraP2P.getCameraTag() instanceof Integer) && ((Integer) this.cameraP2P.getCameraTag()).intValue() != this.hashCode())) {
            if (resultCallback != null) {
                resultCallback.onError("100004", "camera object error");
            }
            return;
        }
        this.cameraP2P.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
                EditProfileClickListener.this.isPreviewOn = false;
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "stopPreview:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", code + "");
                }
            }
        });
    }

    /**
     * mode is reduced to its int with getMode() before the call, so a null mode throws before
     * anything is sent. Success carries no data; the file paths are only reported by stopRecord.
     */
    @Override
    public void startRecord(String path, Context ctx, RotateModeEnum mode, final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.startRecordLocalMp4(path, ctx, mode.getMode(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "startRecord:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * The SDK reports a single path, and the video/cover pair is derived by swapping extensions.
     * Example: "/rec/a.jpg" gives video "/rec/a.mp4" and coverImage "/rec/a.jpg". String.replace
     * changes every occurrence, not only the suffix. The map is built only when a callback is
     * supplied.
     */
    @Override
    public void stopRecord(final IThingResultCallback<Map<String, String>> resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    Map<String, String> map = new HashMap<>();
                    if (data.endsWith(".jpg")) {
                        map.put("video", data.replace(".jpg", ".mp4"));
                        map.put("coverImage", data);
                    } else {
                        map.put("video", data);
                        map.put("coverImage", data.replace(".mp4", ".jpg"));
                    }
                    resultCallback.onSuccess(map);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "stopRecord:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * No local talk flag is kept; isTalkBacking reads the talk state back from the P2P object.
     */
    @Override
    public void startTalk(final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "startTalk:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    @Override
    public void stopTalk(final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "stopTalk:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * The rotation enum is reduced to its int with getMode(), and the success string is handed
     * straight to the caller as the result.
     */
    @Override
    public void snapshot(String path, Context ctx, ICameraP2P.PLAYMODE mode, RotateModeEnum rotateMode, final IThingResultCallback<String> resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.snapshot(path, ctx, mode, rotateMode.getMode(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String url) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "snapshot:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * Logs failures under the same "snapshot:" prefix as the path-based variant, so the log line
     * does not tell the two apart.
     */
    @Override
    public void snapshot(Context ctx, IPCSnapshotConfig config, final IThingResultCallback<String> resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.snapshotWithConfig(ctx, config, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String url) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "snapshot:" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    /**
     * true is sent as 1 and false as 0. The state is not cached here, and isMuting reads it back
     * from the P2P object. enable is captured for the failure log.
     */
    @Override
    public void enableMute(final boolean enable, final IResultCallback resultCallback) {
        if (this.cameraP2P == null) {
            if (resultCallback != null) {
                resultCallback.onError("10003", "camera object not exist");
            }
            return;
        }
        this.cameraP2P.setMute(toIntFlag(enable), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int code) {
                L.e(EditProfileClickListener.this.logTag, "enableMute:" + enable + " error" + code);
                if (resultCallback != null) {
                    resultCallback.onError(code + "", "");
                }
            }
        });
    }

    @Override
    public boolean isMuting() {
        // 1 means muted, the same encoding toIntFlag uses. Returns false when there is no camera object.
        return this.cameraP2P != null && this.cameraP2P.getMute() == 1;
    }

    /**
     * Shared encoding for enableMute, matching the 1-means-muted comparison in isMuting.
     */
    private int toIntFlag(boolean enable) {
        return enable ? 1 : 0;
    }

    /**
     * This method has no callback, so a missing camera object is only logged. The same holds for
     * the two listener methods below.
     */
    @Override
    public void generateCameraView(Object viewGroup) {
        if (this.cameraP2P == null) {
            L.e(this.logTag, "camera object error");
        } else {
            this.cameraP2P.generateCameraView(viewGroup);
        }
    }

    /**
     * A listener registered here is removed again by removeP2PCameraListener, disconnect and
     * onDestroy.
     */
    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        if (this.cameraP2P == null) {
            L.e(this.logTag, "camera object error");
        } else {
            this.cameraP2P.registerP2PCameraListener(listener);
        }
    }

    @Override
    public void removeP2PCameraListener() {
        if (this.cameraP2P == null) {
            L.e(this.logTag, "camera object error");
        } else {
            this.cameraP2P.removeOnP2PCameraListener();
        }
    }

    /**
     * Returns the raw session object, which may be null, without any check.
     */
    @Override
    public IThingSmartCameraP2P getCamera() {
        return this.cameraP2P;
    }

    /**
     * Logs when the camera object is missing before returning false, unlike isRecording, which
     * returns false silently.
     */
    @Override
    public boolean isTalkBacking() {
        if (this.cameraP2P == null) {
            L.e(this.logTag, "camera object not exist");
            return false;
        }
        return this.cameraP2P.isTalking();
    }

    @Override
    public boolean isRecording() {
        return this.cameraP2P != null && this.cameraP2P.isRecording();
    }

    /**
     * Asks the P2P object's isConnecting(), while isConnecting() below returns the local flag. The
     * two can differ as described at that field.
     */
    @Override
    public boolean isConnected() {
        if (this.cameraP2P == null) {
            return false;
        }
        return this.cameraP2P.isConnecting();
    }

    @Override
    public boolean isPreviewOn() {
        return this.isPreviewOn;
    }

    @Override
    public boolean isConnecting() {
        return this.isConnecting;
    }

    /**
     * These three lookups call ThingIPCSdk.getCameraInstance() afresh instead of using
     * ipcInstance. They read the config for deviceId and do not touch cameraP2P.
     */
    @Override
    public boolean isSupportSound() {
        return ThingIPCSdk.getCameraInstance().getCameraConfig(this.deviceId).isSupportPickup();
    }

    @Override
    public boolean isSupportTalk() {
        return ThingIPCSdk.getCameraInstance().getCameraConfig(this.deviceId).isSupportSpeaker();
    }

    @Override
    public int supportAudioMode() {
        return ThingIPCSdk.getCameraInstance().getCameraConfig(this.deviceId).getDefaultTalkBackMode();
    }
}
