/*
 * Tracks one file transfer over the P2P link for an image or video batch and reports progress and
 * outcome to React Native as "p2p_UploadProgress" events. startUpload registers a P2PCallback on
 * the shared P2PWorkManager and then sends the file. The callback saves results through
 * P2PUploadUtil, adds finished images to the static listSuccessBeans, and calls sendEvent, which
 * routes by channel to sendImageEvent or sendVideoEvent. A batch ends when index equals size - 1,
 * and only then is a final success or failure event sent. listSuccessBeans is shared by every
 * instance and is emptied after each final image event or by clear().
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventUtil;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.smart.transferpeertopeer.callback.P2PCallback;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class P2PTaskInfo {
    // 上传成功
    public static final int UPLOAD_SUCCESS = 0;
    // 上传中
    public static final int UPLOAD_PROGRESS = 1;
    // 上传失败
    public static final int UPLOAD_FAIL = 2;
    // 上传取消
    public static final int UPLOAD_CANCEL = 3;
    // 当前上传图片成功
    public static final int UPLOAD_CURRENT_FILE_SUCCESS = 4;

    /**
     * Static, so successes accumulate across the separate task objects of one batch; the collect
     * methods compare it against listAllBeans to split the batch into sent and failed files.
     */
    private static volatile List<ImageOldBean> listSuccessBeans = new ArrayList<>();
  
    private final String TAG = "P2PTaskInfo";
    public File file;
    public int channel;
    public String deviceId;
    public String taskId;
    /**
     * Number of files in the batch. Final events fire only when index == size - 1, so with size 3
     * they fire on index 2, and with size 0 and index 0 none fires.
     */
    public int size;
    /**
     * Position of this file in the batch; it is combined with per-file progress as index * 100 +
     * progress.
     */
    public int index = 0;
    public long requestId;
    public Object taskBean;
    /**
     * Must be set before a final image event or a prepare-stage image cancel, since the collect
     * methods iterate over it.
     */
    public List<ImageOldBean> listAllBeans;
    private ReactApplicationContext mContext;
    private boolean saveErrorInfo;
    /**
     * Volatile so that a write from one thread is seen by isCanceled on another.
     */
    private volatile boolean isCancel = false;
    /**
     * Time of the last progress event sent; the image and video paths share it for throttling.
     */
    private long lastTime = 0;

    public P2PTaskInfo(ReactApplicationContext context, int channel, String deviceId, String taskId, int size, File file, Object taskBean) {
        ThingLogUtil.i(TAG, "P2PTaskInfo init");
        mContext = context;
        this.channel = channel;
        this.deviceId = deviceId;
        this.taskId = taskId;
        this.size = size;
        this.file = file;
        this.taskBean = taskBean;
    }

    public static ReactApplicationContext getContext(P2PTaskInfo p2PTaskInfo){
        return p2PTaskInfo.mContext;
    }

    public static boolean shouldSaveErrorInfo(P2PTaskInfo p2PTaskInfo){
        return p2PTaskInfo.saveErrorInfo;
    }

    public static void sendCurrentFileSuccess(P2PTaskInfo p2PTaskInfo){
        p2PTaskInfo.sendResultCommandToDevice(UPLOAD_CURRENT_FILE_SUCCESS);
    }

    /**
     * Empties the shared success list so the next batch does not report files from an earlier one.
     */
    public static void clear() {
        if (listSuccessBeans != null) {
            listSuccessBeans.clear();
        }
    }

    /**
     * Reports the errorCode of each bean in listAllBeans whose uniqueId matches no successful
     * bean. With all beans A, B and C and successes B, the result holds the codes of A and C.
     */
    private WritableArray collectFailedCodes() {
        WritableArray errorArray = Arguments.createArray();
        boolean flag;
        for (ImageOldBean imageBean : listAllBeans) {
            flag = true;
            for (ImageOldBean bean : listSuccessBeans) {
                if (bean.uniqueId == imageBean.uniqueId) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                errorArray.pushInt(imageBean.errorCode);
            }
        }
        return errorArray;
    }

    /**
     * Uses the same matching as collectFailedCodes, but pushes each failed bean's image string
     * instead.
     */
    private WritableArray collectFailedImages() {
        WritableArray errorArray = Arguments.createArray();
        boolean mark;
        for (ImageOldBean bean : listAllBeans) {
            mark = true;
            for (ImageOldBean successBean : listSuccessBeans) {
                if (successBean.uniqueId == bean.uniqueId) {
                    mark = false;
                    break;
                }
            }
            if (mark) {
                errorArray.pushString(bean.image);
            }
        }
        return errorArray;
    }

    /**
     * The inner loop walks the same list it is nested in, so it finds a match at the latest when
     * it reaches bean itself. The result is each successful bean's fileId once, in list order.
     */
    private WritableArray collectSuccessImages() {
        WritableArray fileIdArray = Arguments.createArray();
        for (ImageOldBean bean : listSuccessBeans) {
            for (ImageOldBean imageBean : listSuccessBeans) {
                if (imageBean.uniqueId == bean.uniqueId) {
                    fileIdArray.pushString(bean.fileId);
                    break;
                }
            }
        }
        return fileIdArray;
    }

    public static List getListSuccessBeans() {
        return listSuccessBeans;
    }

    /**
     * Progress events other than 100 are dropped if less than 1000 ms has passed since the last
     * one was sent. The check uses the combined value, so 100 passes both for index 0 at full
     * progress and for index 1 at progress 0.
     */
    private void sendImageEvent(int code, int progress) {
        if (code == UPLOAD_PROGRESS && 100 != progress) {
            if (System.currentTimeMillis() - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }
        WritableMap params = Arguments.createMap();
        params.putInt("code", code);
        params.putString("batchTaskId", taskId);
        switch (code) {
            // 0 成功
            case UPLOAD_SUCCESS:
                WritableMap successMap = Arguments.createMap();
                // The lists are collected before listSuccessBeans is cleared; clearing it first
                // would report every file as failed, with no fileIds.
                successMap.putArray("fileIds", collectSuccessImages());
                successMap.putArray("failedImages", collectFailedImages());
                successMap.putArray("failedCodes", collectFailedCodes());
                params.putMap("success", successMap);
                listSuccessBeans.clear();
                sendResultCommandToDevice(UPLOAD_SUCCESS);
                break;
            // 1 上传
            case UPLOAD_PROGRESS:
                // With size 3, index 1 and file progress 50, getProgress receives 150 and 300.
                params.putInt("progress", P2PUploadUtil.getProgress(progress, size * 100));
                break;
            // 2 失败 3 取消
            case UPLOAD_FAIL:
            case UPLOAD_CANCEL:
                // Failure and cancel reuse the "success" key with the same three lists, so the
                // receiver still learns which files got through before the batch stopped.
                WritableMap failMap = Arguments.createMap();
                failMap.putArray("fileIds", collectSuccessImages());
                failMap.putArray("failedImages", collectFailedImages());
                failMap.putArray("failedCodes", collectFailedCodes());
                params.putMap("success", failMap);
                listSuccessBeans.clear();
                sendResultCommandToDevice(code);
                break;
            // 4 当前图片上传成功
            case UPLOAD_CURRENT_FILE_SUCCESS:
                break;

            default:
                break;
        }
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
    }

    /**
     * Sends the cancel event directly; on the image channel this builds the result lists and
     * empties listSuccessBeans.
     */
    public void cancelPrepareTask() {
        ThingLogUtil.i(TAG, "cancelPrepareTask");
        isCancel = true;
        sendEvent(UPLOAD_CANCEL, 0);
    }

    /**
     * Sends no event here. Stopping goes through P2PWorkManager, and the cancel() callback
     * registered in startUpload only sets the error code to -1.
     */
    public void cancelRunningTask() {
        ThingLogUtil.i(TAG, "cancelRunningTask");
        isCancel = true;
        P2PWorkManager.INSTANCE.setUploadStatus(false);
        P2PWorkManager.INSTANCE.cancelUpDownFile();
    }

    public long getRequestId() {
        return requestId;
    }

    public boolean isCanceled() {
        return isCancel;
    }

    public boolean isSaveErrorInfo() {
        return saveErrorInfo;
    }

    /**
     * Codes sent on a channel that is neither IMAGE_CHANNEL nor VIDEO_CHANNEL are only logged.
     */
    public void sendEvent(int code, int progress) {
        ThingLogUtil.i(TAG, "sendEvent progress:" + progress + ", status:" + code);
        if (channel == P2PChannelConst.IMAGE_CHANNEL) {
            sendImageEvent(code, progress);
        } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
            sendVideoEvent(code, progress);
        }
    }

    /**
     * bean stays null unless taskBean is a VideoBean, so the success and failure cases need a
     * VideoBean task with a thumbnail and an error object set. Progress is passed through
     * unchanged rather than scaled by size as it is for images, and a cancel event carries only
     * code and batchTaskId.
     */
    public void sendVideoEvent(int code, int progress) {
        if (code == UPLOAD_PROGRESS && 100 != progress) {
            if (System.currentTimeMillis() - lastTime < 1000) {
                return;
            }
            lastTime = System.currentTimeMillis();
        }
        VideoBean bean = null;
        if (taskBean instanceof VideoBean) {
            bean = (VideoBean) taskBean;
        }
        WritableMap params = Arguments.createMap();
        params.putInt("code", code);
        params.putString("batchTaskId", taskId);
        switch (code) {
            case UPLOAD_SUCCESS:
                WritableMap successMap = Arguments.createMap();
                successMap.putString("fileId", String.valueOf(bean.getFileId()));
                successMap.putString("videoThumbUrl", bean.getVideoThumb().getImageUrl());
                successMap.putString("videoUrl", bean.getVideoUrl());
                params.putMap("success", successMap);
                break;
            case UPLOAD_PROGRESS:
                params.putInt("progress", progress);
                break;
            case UPLOAD_FAIL:
                WritableMap errorMap = Arguments.createMap();
                errorMap.putString("errorCode", bean.getError().errorCode);
                errorMap.putString("errorMessage", bean.getError().errorMsg);
                params.putMap("error", errorMap);
                sendResultCommandToDevice(UPLOAD_FAIL);
                break;
            case UPLOAD_CANCEL:
                sendResultCommandToDevice(UPLOAD_CANCEL);
                break;

            default:
                break;
        }
        EventUtil.INSTANCE.sendEvent(mContext, "p2p_UploadProgress", params);
    }

    public void setCancel(boolean cancel) {
        ThingLogUtil.i(TAG, "setCancel:" + cancel);
        isCancel = cancel;
    }

    /**
     * taskBean is cast according to channel, so its class must match. An ImageOldBean stores the
     * int as is, while a VideoBean's error stores it as text, so -1 becomes "-1".
     */
    public void setErrorCode(int errorCode) {
        if (channel == P2PChannelConst.IMAGE_CHANNEL) {
            ImageOldBean imageBean = (ImageOldBean) taskBean;
            imageBean.errorCode = errorCode;
        } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
            VideoBean videoBean = (VideoBean) taskBean;
            videoBean.getError().errorCode = errorCode + "";
        }
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setSaveErrorInfo(boolean saveErrorInfo) {
        this.saveErrorInfo = saveErrorInfo;
    }

    /**
     * The body only returns, so each call from the event paths has no effect.
     */
    private void sendResultCommandToDevice(int code) {
        return;
    }

    public void startUpload(long requestId) {
        ThingLogUtil.i(TAG, "start upload ----- " + file.getAbsolutePath() + " requestId = " + requestId);
        // The callback is registered before the upload flag is set and sendFile starts, and its
        // methods act on this instance's taskBean, file and index.
        P2PWorkManager.INSTANCE.setP2PCallBack(new P2PCallback() {
            @Override
            public void cancel() {
                ThingLogUtil.i(TAG, "setP2PCallBack cancel");
                setErrorCode(-1);
            }

            @Override
            public void onError(@NotNull Exception e, int errorCode) {
                ThingLogUtil.i(TAG, "setP2PCallBack onError:" + errorCode + ", e:" + e.getMessage());
                // Storing the code on the bean first lets collectFailedCodes report it in the
                // final image event. A failure on any file other than the last sends no event of
                // its own.
                setErrorCode(errorCode);
                // Only when saveErrorInfo is set is the failed file stored with its error; for
                // images, the returned fileId is kept on the bean.
                if (shouldSaveErrorInfo(P2PTaskInfo.this)) {
                    if (channel == P2PChannelConst.IMAGE_CHANNEL) {
                        ImageOldBean imageBean = (ImageOldBean) taskBean;
                        imageBean.fileId = P2PUploadUtil.saveImageFileAndErrorInDb(getContext(P2PTaskInfo.this), imageBean, file, deviceId, String.valueOf(errorCode));
                    } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
                        P2PUploadUtil.saveVideoFileAndErrorInDb((VideoBean) taskBean, file, deviceId, String.valueOf(errorCode));
                    }
                }
                // 最后一个文件处理完成后发送状态
                if (size - 1 == index) {
                    sendEvent(UPLOAD_FAIL, 0);
                }
            }

            @Override
            public void onFinish() {
                ThingLogUtil.i(TAG, "setP2PCallBack onFinish");
                if (channel == P2PChannelConst.IMAGE_CHANNEL) {
                    ImageOldBean oldBean = (ImageOldBean) taskBean;
                    oldBean.fileId = P2PUploadUtil.saveImageFileInDb(getContext(P2PTaskInfo.this), oldBean, file, deviceId);
                    // The bean is added to the shared list before the last-file check, so the
                    // final success event counts this file among the successes.
                    getListSuccessBeans().add(oldBean);
                } else if (channel == P2PChannelConst.VIDEO_CHANNEL) {
                    P2PUploadUtil.saveVideoFileInDb((VideoBean) taskBean, file, deviceId);
                }
                // 最后一个文件处理完成后发送状态
                if (size - 1 == index) {
                    sendEvent(UPLOAD_SUCCESS, 0);
                }
                sendCurrentFileSuccess(P2PTaskInfo.this);
            }

            @Override
            public void onProgress(int progress) {
                ThingLogUtil.i(TAG, "setP2PCallBack onProgress:" + progress);
                // Combines position and file progress, so index 2 with progress 40 sends 240.
                sendEvent(UPLOAD_PROGRESS, index * 100 + progress);
            }
        });
        P2PWorkManager.INSTANCE.setUploadStatus(true);
        P2PWorkManager.INSTANCE.sendFile(file, taskId);
    }

}
