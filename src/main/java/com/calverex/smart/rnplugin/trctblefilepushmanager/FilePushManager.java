/*
 * Pushes a file to a device over the BLE manager's file-transfer call and relays its progress,
 * success and error. One instance is created lazily, and it takes the BLE manager from the plugin
 * service when it is built. Each post creates a listener for its devId and keeps it in
 * postListeners until that push succeeds or fails. Every event goes to the single mCallback set
 * through addPostCallback, so pushes to different devices report to the same receiver. onDestroy
 * empties both listener maps and drops the callback.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import android.text.TextUtils;

import app.matter.tlv.TlvUtils;
import com.amazon.identity.auth.device.authorization.a_2;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.sdk.ble.core.protocol.api.ActionResponse;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.HashMap;

public class FilePushManager {

    /**
     * TRCTBleFilePushManager also uses this constant as its own log tag.
     */
    public static final String TAG = "FileDownManager";

    /**
     * Sent as "code" when cancelFileTransfer gets bad input. The validation error in
     * postFileTransfer uses a literal -1, which is the same value.
     */
    public static final int ERROR_PUSH_TYPE_UNKNOWN = -1;

    /**
     * TRCTBleFilePushManager sends this code when it cannot locate the downloaded file during a
     * cancel.
     */
    public static final int ERROR_PUSH_TYPE_DOWNING = -2;

    private static FilePushManager downManager;
    /**
     * Stays null if the BLE plugin service is missing when the instance is built, and nothing
     * fetches it again later. postFileTransfer and cancelFileTransfer then take their error path.
     */
    private IThingBleManager iThingBleManager;


    /**
     * Keyed by devId, holding one entry per device that is pushing. The push's own onSuccess or
     * onError removes the entry.
     */
    private HashMap<String, ActionProgressResponse<Boolean>> postListeners = new HashMap<>();
    private HashMap<String, ActionResponse<Boolean>> cancelListeners = new HashMap<>();

    /**
     * A single receiver serves every device. addPostCallback replaces it and onDestroy sets it to
     * null. If two devices push at once, both report to whichever callback was set last.
     */
    private Callback mCallback;

    /**
     * Returns a listener that captures devId and the FileTransferInfo. Every progress tick can
     * then be labelled with that file's id, version and identifier without any state beyond the
     * captured values.
     */
    private ActionProgressResponse<Boolean> getActionProgressResponse(final String devId, final FileTransferInfo fileTransferInfo) {
        if (postListeners == null) {
            postListeners = new HashMap<>();
        }
        // Each post builds a new listener for this devId, so its progress events report the file
        // id, version and identifier of the file being posted.
        ActionProgressResponse<Boolean> listener = new ActionProgressResponse<Boolean>() {
            @Override
            public void onProgress(int progress) {
                // For example, progress 42 while device "d1" is sent fileId 3 produces a model
                // with progress=42, devId "d1" and fileId=3. The same model also carries the
                // captured version and identifier.
                FilePushProgressModel progressModel = new FilePushProgressModel();
                progressModel.setProgress(progress);
                progressModel.setDevId(devId);
                progressModel.setFileId(fileTransferInfo.getFileId());
                progressModel.setFileVersion(fileTransferInfo.getFileVersion());
                progressModel.setFileIdentifier(fileTransferInfo.getFileIdentifier());
                if (mCallback != null) {
                    mCallback.onProgress(progressModel);
                }
                TlvUtils.logInfoWithIndex(progress, "progress:", FilePushManager.TAG);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (mCallback != null) {
                    mCallback.onSuccess(data);
                }
                // Removing the entry here, and in onError, keeps the map to pushes that are still
                // running.
                if (postListeners != null) {
                    postListeners.remove(devId);
                }
                L.i(TAG, "onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                WritableMap map = a_2.createWritableMap(code, "code", "msg", error);
                if (mCallback != null) {
                    mCallback.onError(map);
                }
                if (postListeners != null) {
                    postListeners.remove(devId);
                }
                LogUtils.logErrorPair("ActionProgressResponse onError:", error, FilePushManager.TAG);
            }
        };
        // Mapped before being handed to the SDK, replacing any earlier listener for the same
        // device.
        postListeners.put(devId, listener);
        return postListeners.get(devId);
    }

    private ActionResponse<Boolean> getActionResponse(final String devId, final Callback callback) {
        if (cancelListeners == null) {
            cancelListeners = new HashMap<>();
        }
        if (!cancelListeners.containsKey(devId)) {
            ActionResponse<Boolean> listener = new ActionResponse<Boolean>() {
                @Override
                public void onError(int code, String msg) {
                    L.e(TAG, "onError code:" + code + ", msg: " + msg);
                    WritableMap map = Arguments.createMap();
                    map.putInt("code", code);
                    map.putString("msg", msg);
                    if (callback != null) {
                        callback.onError(map);
                    }
                }

                @Override
                public void onSuccess(Boolean data) {
                    L.e(TAG, "onSuccess:" + data);

                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    if (cancelListeners != null) {
                        cancelListeners.remove(devId);
                    }
                    if (postListeners != null) {
                        postListeners.remove(devId);
                    }

                }
            };
            cancelListeners.put(devId, listener);
            return listener;
        }
        return postListeners.get(devId);
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that pass the first check together from each building an instance.
     */
    public static FilePushManager getInstance() {
        if (downManager == null) {
            synchronized (FilePushManager.class) {
                if (downManager == null) {
                    downManager = new FilePushManager();
                }
            }
        }
        return downManager;
    }

    private FilePushManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin != null) {
            iThingBleManager = plugin.getThingBleManager();
        }
    }

    /**
     * Replaces any earlier callback rather than adding one. Events from pushes that are already
     * running then go to the new callback.
     */
    public void addPostCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }


    // 取消文件传送
    public void cancelFileTransfer(final String devId, final FileTransferInfo fileTransferInfo, final Callback callback) {
        // Reports code -1 with a fixed message when the info is null, devId is empty or there is
        // no BLE manager. A null callback means the failure is not reported to anyone.
        if (fileTransferInfo == null || TextUtils.isEmpty(devId) || iThingBleManager == null) {
            L.e(TAG, "fileTransferInfo or devId is not");
            if (callback != null) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", ERROR_PUSH_TYPE_UNKNOWN);
                map.putString("msg", "fileTransferInfo or devId is not");
                callback.onError(map);
            }
        }
    }

    /**
     * Listener maps and callback are cleared, but the instance and its BLE manager survive. A
     * later post reuses them and only needs a new callback.
     */
    public void onDestroy() {
        if (cancelListeners != null) {
            cancelListeners.clear();
        }
        if (postListeners != null) {
            postListeners.clear();
        }
        mCallback = null;
    }

    // 上传文件
    public void postFileTransfer(String devId, FileTransferInfo fileTransferInfo) {
        // Fails before the SDK is called, sending code -1 to the current mCallback. If no callback
        // has been set yet, the failure goes unreported.
        if (fileTransferInfo == null || TextUtils.isEmpty(devId) || iThingBleManager == null) {
            L.e(TAG, "fileTransferInfo or devId is not");
            if (mCallback != null) {
                WritableMap map = a_2.createWritableMap(-1, "code", "msg", "fileTransferInfo or devId is not");
                mCallback.onError(map);
            }
            return;
        }
        // 发送文件
        iThingBleManager.postFileTransfer(devId, fileTransferInfo, getActionProgressResponse(devId, fileTransferInfo));
    }

    public interface Callback {
        void onProgress(FilePushProgressModel model);

        void onError(WritableMap map);

        void onSuccess(Boolean data);
    }
}
