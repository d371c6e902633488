/*
 * React Native module that pushes a file to a BLE device and can cancel that push. A post first
 * emits a progress-0 event. It then reads a local "file:" path directly, or downloads the path
 * through FileDownService and reads the result. The bytes go into a FileTransferInfo that is
 * handed to the FilePushManager singleton. That singleton's callback turns progress into
 * "postFileProgress" events and success or error into the JS callbacks. The isDownOk map is shared
 * between the download listener and the push callback. Cancel asks the download service for the
 * file's status and picks a branch from it.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.amazon.identity.auth.device.authorization.a_2;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.FileDownService;

import java.util.HashMap;

public class TRCTBleFilePushManager extends ReactContextBaseJavaModule implements ITRCTBleFilePushManagerSpec {


    /**
     * Looked up once, in the constructor. If it is null, both post and cancel return without
     * invoking either JS callback.
     */
    private final FileDownService downService;
    /**
     * Per-device flag set once the file bytes are read and cleared on push success or error. It stops
     * a later download failure from firing onFail for a device already pushing.
     */
    private final HashMap<String, Boolean> isDownOk = new HashMap<>();

    public TRCTBleFilePushManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i(FilePushManager.TAG, "TRCTBleFilePushManager initialize");
        downService = (FileDownService) MicroContext.getServiceManager().findServiceByInterface(FileDownService.class.getName());
    }

    @Override
    public String getName() {
        // JS code reaches this module under this name, not the class name.
        return "TYRCTBleFilePushManager";
    }

    /**
     * Runs when the bridge is torn down. It drops FilePushManager's listeners and callback, so
     * pushes still running lose their JS receivers.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        L.i(FilePushManager.TAG, "TRCTBleFilePushManager onCatalystInstanceDestroy");
        FilePushManager.getInstance().onDestroy();
        if (downService != null) {
            downService.onDestroy();
        }
    }

    /**
     * Invokes the callback and logs any exception instead of throwing it. React Native callbacks
     * allow only one invocation, so a second call on the same callback is logged rather than
     * crashing the module.
     */
    private void callbackDoubleCheck(Callback failCallback, Object... args) {
        try {
            if (failCallback != null) {
                failCallback.invoke(args);
            }
        } catch (Exception e) {
            StringBuilder stringBuilder = CommonUtils.printStackTraceToBuilder(e, "callbackDoubleCheck Exception:");
            stringBuilder.append(e.getMessage());
            L.w(FilePushManager.TAG, stringBuilder.toString());
        }
    }

    @ReactMethod
    @Override
    public void postFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String filePath,
                                 Callback onSuccess, Callback onFail) {
        // The original entry point, which delegates with fileType 0.
        postFileTransferV2(devId, fileId, fileIdentifier, fileVersion, filePath, 0, onSuccess, onFail);
    }

    @ReactMethod
    @Override
    public void postFileTransferV2(String devId, int fileId, String fileIdentifier, int fileVersion, String filePath,
                                   int fileType, Callback onSuccess, Callback onFail) {
        if (downService == null) {
            return;
        }

        L.i(FilePushManager.TAG,
                "postFileTransfer: " + devId + ", fileId: " + fileId + ", fileIdentifier:" + fileIdentifier + ", fileVersion: "
                        + fileVersion + ", filePath: " + filePath + ", fileType: " + fileType);

        /**
         * 回调第一次就告知上传开始，progress is 0
         */
        WritableMap finishfinishProgress = Arguments.createMap();
        // Emitted before any read or download starts, so JS sees the push begin even if a later
        // step fails.
        finishfinishProgress.putInt("progress", 0);
        finishfinishProgress.putInt("fileId", fileId);
        finishfinishProgress.putString("fileIdentifier", fileIdentifier);
        finishfinishProgress.putInt("fileVersion", fileVersion);
        finishfinishProgress.putString("devId", devId);
        postFileProgress(finishfinishProgress);

        // A "file:" path is read straight through the current activity, with isNetFile false. Any
        // other path is handed to the download service first.
        if (filePath.startsWith("file:")) {//判断filePath是否以file开头，是的话直接进行传输
            L.i("file_download", "postFileTransferV2 local");

            blePushFile(filePath, devId, fileId, fileIdentifier, fileVersion, fileType, onSuccess, onFail, false);
            return;
        }
        L.i("file_download", "postFileTransferV2 remote");
        // The download is keyed by fileIdentifier. On success, the downloaded path is read as a
        // plain file path, with isNetFile true.
        downService.download(filePath, fileIdentifier, -1L, new FileDownService.DownCallBackListener() {
            @Override
            public void onSuccess(String path) {
                blePushFile(path, devId, fileId, fileIdentifier, fileVersion, fileType, onSuccess, onFail, true);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.logErrorPair("download: ", errorMsg, FilePushManager.TAG);
                // onFail is invoked with no arguments, and only while this device has no file
                // bytes in hand. For example, if a device's data was already read and its push is
                // running, the download failure is only logged.
                Boolean ok = isDownOk.get(devId);
                if (ok == null || !ok) {
                    callbackDoubleCheck(onFail);
                }
            }

            // Download progress is not forwarded. JS sees the initial 0 and then only push
            // progress.
            @Override
            public void onProgress(int progress) {
                //skip
            }
        });
    }

    /**
     * Reads the whole file into memory, builds a FileTransferInfo, starts the push and registers
     * the callback that maps push events back to JS.
     */
    private void blePushFile(String path, String devId, int fileId, String fileIdentifier, int fileVersion, int fileType,
                             Callback onSuccess, Callback onFail, boolean isNetFile) {
        LogUtils.logInfoPair("onSuccess: ", path, FilePushManager.TAG);
        byte[] data = null;
        // A read failure sends code -1 with the exception message and returns before isDownOk is
        // set.
        try {
            if (isNetFile) {
                data = FileUtils.inputStream2ByteArray(path);
            } else {
                data = FileUtils.inputStream2ByteArray(getCurrentActivity(), path);
            }
        } catch (Exception e) {
            StringBuilder stringBuilder = CommonUtils.printStackTraceToBuilder(e, "path to bytearray error:");
            stringBuilder.append(e.getMessage());
            L.e("file_download", stringBuilder.toString());
            WritableMap map = Arguments.createMap();
            map.putInt("code", -1);
            map.putString("msg", e.getMessage());
            callbackDoubleCheck(onFail, map);
            return;
        }
        // Set before the push starts, so download failures reported from now on no longer reach
        // onFail.
        isDownOk.put(devId, true);
        L.i(FilePushManager.TAG, "download is ok data size:" + data.length);
        // fileType is included here. The push starts first and its callback is registered right
        // after, replacing any callback set for an earlier post.
        FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                .setFileId(fileId)//必要参数
                .setFileIdentifier(fileIdentifier)//必要参数
                .setFileVersion(fileVersion)//必要参数
                .setFileType(fileType)
                .setData(data)//必要参数
                .build();
        //发送BLE文件
        FilePushManager.getInstance().postFileTransfer(devId, fileTransferInfo);
        //添加发送文件回调
        FilePushManager.getInstance().addPostCallback(new FilePushManager.Callback() {
            @Override
            public void onProgress(FilePushProgressModel progressModel) {
                // 上传进度回调
                WritableMap map = Arguments.createMap();
                // Uses the same keys as the initial progress-0 event, so JS handles both with one
                // listener.
                map.putInt("progress", progressModel.getProgress());
                map.putInt("fileId", progressModel.getFileId());
                map.putString("fileIdentifier", progressModel.getFileIdentifier());
                map.putInt("fileVersion", progressModel.getFileVersion());
                map.putString("devId", progressModel.getDevId());
                postFileProgress(map);
            }

            @Override
            public void onError(WritableMap map) {
                // Forwards the map from FilePushManager unchanged and clears the device flag, as
                // onSuccess does below.
                callbackDoubleCheck(onFail, map);
                isDownOk.remove(devId);
            }

            @Override
            public void onSuccess(Boolean data) {
                callbackDoubleCheck(onSuccess, data);
                // Cleared on success, and likewise on error.
                isDownOk.remove(devId);
            }
        });
    }

    /**
     * Decides what to cancel from the download status of fileIdentifier. Status 1 cancels the
     * download without invoking either callback. Status 0 re-reads the downloaded file and asks
     * FilePushManager to cancel the transfer. Any other status reports success at once.
     */
    @ReactMethod
    @Override
    public void cancelFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String filePath,
                                   Callback onSuccess ,  Callback onFail) {
        if (downService == null) {
            return;
        }
        downService.fileStatus(fileIdentifier, new FileDownService.FileStatusListener() {
            @Override
            public void run(Integer status) {
                // 1: still downloading, 0: download finished
                if (status == 1) {
                    // Neither onSuccess nor onFail is invoked in this branch.
                    downService.cancelItem(fileIdentifier);
                }
                else if (status == 0) {
                    downService.fileExist(fileIdentifier, new FileDownService.PathCallBackListener() {
                        @Override
                        public void onFailure(String errorMsg) {
                            // Sends code -2 with the download service's message when the finished
                            // file cannot be found.
                            WritableMap map = a_2.createWritableMap(FilePushManager.ERROR_PUSH_TYPE_DOWNING, "code", "msg", errorMsg);
                            if (onFail != null) {
                                // Callbacks in this method are invoked directly, not through
                                // callbackDoubleCheck, so an exception here is not caught.
                                onFail.invoke(map);
                            }
                        }

                        @Override
                        public void onSuccess(String path) {
                            byte[] data = null;
                            try {
                                // Read through the current activity, as for a local "file:" path.
                                // A failure sends code 205150 with the exception message.
                                data = FileUtils.inputStream2ByteArray(getCurrentActivity(), path);
                            } catch (Exception e) {
                                e.printStackTrace();
                                WritableMap map = Arguments.createMap();
                                map.putInt("code", 205150);
                                map.putString("msg", e.getMessage());
                                if (onFail != null) {
                                    onFail.invoke(map);
                                }
                                return;
                            }
                            // Built without setFileType, unlike the builder in blePushFile.
                            FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                                    .setFileId(fileId)//必要参数
                                    .setFileIdentifier(fileIdentifier)//必要参数
                                    .setFileVersion(fileVersion)//必要参数
                                    .setData(data)//必要参数
                                    .build();
                            //取消文件传送
                            FilePushManager.getInstance().cancelFileTransfer(devId, fileTransferInfo,
                                    new FilePushManager.Callback() {
                                        @Override
                                        public void onProgress(FilePushProgressModel model) {
                                            WritableMap map = Arguments.createMap();
                                            map.putInt("progress", model.getProgress());
                                            map.putInt("fileId", model.getFileId());
                                            map.putString("fileIdentifier", model.getFileIdentifier());
                                            map.putInt("fileVersion", model.getFileVersion());
                                            map.putString("devId", model.getDevId());
                                            postFileProgress(map);
                                        }

                                        @Override
                                        public void onError(WritableMap map) {
                                            if (onFail != null) {
                                                onFail.invoke(map);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Boolean data) {
                                            if (onSuccess != null) {
                                                onSuccess.invoke(data);
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    // For any other status, the cancel reports success at once with true.
                    if (onSuccess != null) {
                        onSuccess.invoke(true);
                    }
                }
            }
        });
    }

    /**
     * Sends the map as a "postFileProgress" device event to JS. The initial progress-0 event, push
     * progress and cancel progress all arrive through here.
     */
    @Override
    public void postFileProgress(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("postFileProgress", data);
        } else {
            L.e(FilePushManager.TAG, "getReactApplicationContext() is null");
        }
    }
}
