/*
 * Bridges JavaScript calls for saving encrypted images and downloading videos to the image and
 * video download managers. saveToAlbum and startVideoDownload each validate their input, queue a
 * bean in the matching manager, record the request kind in currentType and ask the current
 * activity for write-storage permission. onRequestPermissionsResult then starts that manager's
 * download or shows a permission dialog. Progress is pushed to JavaScript as a device event, and
 * both managers are released when the bridge instance is torn down.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.ImageDownLoadManager;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.VideoDownLoadManager;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.DialogHelper;

import java.util.UUID;

public class TRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule implements ITRCTEncryptImageDownloadManagerSpec, PermissionListener {

    /**
     * Request code that marks this module's permission requests; onRequestPermissionsResult
     * ignores results carrying any other code.
     */
    private static final int REQUEST_WRITE_STORAGE = 0x4269;

    private ImageDownLoadManager imageManager;
    private VideoDownLoadManager videoManager;
    /**
     * Kind of the latest queued request: 0 none, 1 image, 2 video. Only the most recent call is
     * kept, so if two requests wait on permission, the result starts only the manager of the later
     * one.
     */
    private int currentType = 0;
    private DialogHelper dialogHelper;

    public TRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);

        imageManager = new ImageDownLoadManager(reactContext);
        videoManager = new VideoDownLoadManager(reactContext);
        dialogHelper = new DialogHelper(reactContext);
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this module, which differs from the class name.
        return "TYRCTEncryptImageDownloadManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        // Both managers are released here; they are assigned only in the constructor, so they are
        // not recreated afterwards.
        imageManager.onDestroy();
        videoManager.onDestroy();
    }

    @Override
    @ReactMethod
    public void startVideoDownload(String env, String encryptKey, String taskId, String videoPath, Callback callback) {
        // Any empty string or a missing callback ends the call silently: nothing is queued and the
        // callback is never invoked.
        if (TextUtils.isEmpty(env) || TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(taskId) || TextUtils.isEmpty(videoPath) || null == callback) {
            return;
        }

        VideoDownLoadBean bean = new VideoDownLoadBean();
        // The bean gets a fresh random UUID as its task id. The caller's taskId goes into the file
        // id, and env and videoPath are stored through setVideoPath and setDeviceId respectively.
        bean.setTaskId(UUID.randomUUID().toString());
        bean.setVideoPath(env);
        bean.setEncryptKey(encryptKey);
        bean.setFileId(taskId);
        bean.setDeviceId(videoPath);
        bean.setSuccessCb(callback);

        videoManager.addParams(bean);

        currentType = 2;

        // With no current activity, the bean stays queued but no permission request is made, so no
        // download starts from this call.
        Activity activity = getCurrentActivity();
        if (null != activity) {
            requestPermission(activity);
        }
    }

    @Override
    @ReactMethod
    public void cancelVideoDownload(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        videoManager.cancelTask(taskId);
    }

    @Override
    public void videoDownloadProgress(ReadableMap params) {
        // Forwards the params map unchanged as a global device event named videoDownloadProgress.
        if (null != getReactApplicationContext()) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("videoDownloadProgress", params);
        }
    }

    @Override
    @ReactMethod
    public void saveVideoToAlbum(String filePath, Callback successCallback, Callback failureCallback) {
        if (null == successCallback || null == failureCallback) {
            return;
        }

        // Both callbacks are required, and if either is missing nothing happens. An empty path
        // reports failure with no arguments.
        if (TextUtils.isEmpty(filePath)) {
            failureCallback.invoke();
            return;
        }

        videoManager.saveToAlbum(filePath);
        // Success is reported as soon as saveToAlbum returns. No result from the manager is
        // checked, and no storage permission is requested on this path.
        successCallback.invoke();
    }

    @Override
    @ReactMethod
    public void saveToAlbum(String path, String key, Callback successCallback, Callback failureCallback) {
        // Bad input gets the same silent return as startVideoDownload, and the failure callback is
        // not called for it.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key) || null == successCallback || null == failureCallback) {
            return;
        }

        ImageDownLoadBean bean = new ImageDownLoadBean();
        bean.setTaskId(UUID.randomUUID().toString());
        bean.setImagePath(path);
        bean.setEncryptKey(key);
        bean.setSuccessCb(successCallback);
        bean.setFailureCb(failureCallback);

        imageManager.addParams(bean);
        currentType = 1;

        Activity activity = getCurrentActivity();
        if (null != activity) {
            requestPermission(activity);
        }
    }

    private void requestPermission(Activity activity) {
        // Requires React Native's PermissionAwareActivity so that the result is routed back to
        // this listener; any other activity type makes the call throw
        // UnsupportedOperationException.
        if (activity instanceof PermissionAwareActivity) {
            PermissionAwareActivity mActivity = (PermissionAwareActivity) activity;
            mActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE, this);
        } else {
            throw new UnsupportedOperationException(
                    activity.getClass().getSimpleName()
                            + " must implement PermissionAwareActivity");
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // Only the first grant result is examined, matching the single permission requested.
            // An empty array, as when the request is interrupted, counts as a denial and shows the
            // dialog.
            if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                gotoDownLoad();
            } else {
                dialogHelper.showPermissionDialog();
            }
        }
        return true;
    }

    private void gotoDownLoad() {
        // Dispatches on currentType. With 0, when no request has been made yet, nothing starts.
        // currentType is not reset after dispatch.
        switch (currentType) {
            case 1:
                imageManager.downloadImage();
                break;
            case 2:
                videoManager.downloadVideo();
                break;
            default:
                break;
        }
    }
}
