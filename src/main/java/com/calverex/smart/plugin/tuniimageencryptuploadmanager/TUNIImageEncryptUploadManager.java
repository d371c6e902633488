/*
 * Exposes image, video and device-file operations to a plugin channel, with every result sent back
 * through success or error callbacks. Compression and cropping run on the IO executor and write
 * their outputs into subfolders of the cache directory. Uploads and downloads become tasks stored
 * under a random UUID in concurrent maps, and each entry is removed on completion or cancel. Task
 * callbacks are forwarded as named events on TUNIEventBus. initializeUploadFile must succeed
 * before any upload: it fetches the key asynchronously and sets mTcKey, mSkill and mGetKey.
 * Downloads can skip it by passing their own key.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.bouncycastle.util.encoders.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.gif.crop.GifProcessorUtilsKt;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageItemBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.DownloadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFileBusiness;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIImageEncryptUploadManager extends ThingBaseUniPlugin implements ITUNIImageEncryptUploadManagerSpec {
    private static final String TAG = "TUNIImageEncryptUploadManager";
    /**
     * Maps each upload task id to its running UploadFile, for cancelUploadFileToDevice. An entry
     * is added when the task is created and removed on its complete callback or on cancel. Because
     * the map is concurrent, callbacks and cancel calls can update it without extra locking.
     */
    private Map<String, UploadFile> mUploadTask = new ConcurrentHashMap<>();
    /**
     * Same role as mUploadTask, for download tasks.
     */
    private Map<String, DownloadFile> mDownloadTask = new ConcurrentHashMap<>();
    /**
     * Serves only the getKey and initKey requests in initializeUploadFile.
     */
    protected UploadFileBusiness mUploadBusiness = new UploadFileBusiness();
    /**
     * Raw key bytes, Base64-decoded from whichever key request last succeeded. Null until then.
     * Every UploadFile receives it, and downloads use it when the caller passes no key of their
     * own.
     */
    private byte[] mTcKey;
    /**
     * Set only on the getKey path. A later initKey success leaves it as it was, so downloads can
     * still take allowFormats from an earlier getKey.
     */
    @Nullable
    private Key.Skill mSkill;
    /**
     * Marks that some key request has succeeded, and it is never reset to false. Being volatile,
     * it is written in a listener and read on caller threads. Upload and keyless download calls
     * are refused while it is false.
     */
    private volatile boolean mGetKey = false;
    /**
     * The key text from initKey before decoding, returned unchanged to the caller by
     * invokeInitKey.
     */
    private String mUnDecodeKey;
    /**
     * Running counter over every upload call, never reset. Two calls with 2 files and then 1 file
     * give the files indexes "1", "2" and "3".
     */
    private long uploadFileCount = 0;

    public TUNIImageEncryptUploadManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Callbacks from the most recent initializeUploadFile call. A second call made before the
     * first finishes replaces them, so the first request's result goes to the newer callbacks.
     */
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileSuccess;
    private ITUNIChannelCallback<ThingPluginResult> initializeUploadFileFail;

    /**
     * Any exception from the GIF processor is logged and returned as false, so cropImages reports
     * it like any other failed crop. The integer rotation is widened to float degrees.
     */
    private boolean cropGif(String srcPath, String dstPath, Rect rect, int rotate, int outputWidth, int outputHeight) {
        try {
            float degrees = rotate;
            return GifProcessorUtilsKt.processGifBlocking(srcPath, dstPath, rect, degrees, outputWidth, outputHeight).isSuccess();
        } catch (Exception e) {
            L.e(TAG, "cropGif with Glide error", e);
            return false;
        }
    }

    /**
     * The directory part is removed first, so dots in folder names don't count.
     * "/a/b/photo.v2.jpg" gives "photo.v2", "name" gives "name", and "/a/.hidden" gives "". Inputs
     * with the same base name in different folders therefore map to the same output path.
     */
    private String getFileName(String path) {
        int lastDotIndex = path.lastIndexOf('/');
        if(lastDotIndex != -1) {
            path = path.substring(lastDotIndex + 1);
        }

        lastDotIndex = path.lastIndexOf('.');
        if (lastDotIndex != -1) {
            return path.substring(0, lastDotIndex);
        }
        return path;
    }

    /**
     * Builds the success payload for the getKey path: the raw key bytes under "tckey", and mSkill
     * under "skill" when it is known. The payload is wrapped in a ThingPluginResult with code 0,
     * serialized with fastjson, and sent through the stored success callback. Nothing is sent when
     * that callback is null.
     */
    private void invokeGetKey() {
        Map<String, Object> result1 = new HashMap<>();
        result1.put("tckey", mTcKey);
        if (null != mSkill) {
            Map<String, Object> skill = new HashMap<>();
            skill.put("sdkVer", mSkill.getSdkVer());
            skill.put("resolution", mSkill.getResolution());
            skill.put("maxFs", mSkill.getMaxFs());
            skill.put("maxFc", mSkill.getMaxFc());
            skill.put("checksumAlg", mSkill.getChecksumAlg());
            skill.put("allowFormats", mSkill.getAllowFormats());
            result1.put("skill", mSkill);
        }
        ThingPluginResult<Map<String, Object>> value1 = new ThingPluginResult<>();
        value1.data = result1;
        value1.errorCode = 0;
        value1.errorMsg = "success";
        if (null != initializeUploadFileSuccess)
            initializeUploadFileSuccess.invoke(JSON.toJSONString(value1));
    }

    /**
     * Same payload shape as invokeGetKey, but "tckey" holds the undecoded key text, and no skill
     * is added.
     */
    private void invokeInitKey() {
        Map<String, Object> result1 = new HashMap<>();
        result1.put("tckey", mUnDecodeKey);
        ThingPluginResult<Map<String, Object>> value1 = new ThingPluginResult<>();
        value1.data = result1;
        value1.errorCode = 0;
        value1.errorMsg = "success";
        if (null != initializeUploadFileSuccess)
            initializeUploadFileSuccess.invoke(JSON.toJSONString(value1));
    }

    @Override
    public void compressImage(@NonNull final CompressImageBean compressBean, final ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> successCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only an explicitly empty list is rejected here; a null list passes this check.
        if (compressBean.fileList != null && compressBean.fileList.size() <= 0) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (successCallback == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        // The method returns at once. The output list arrives later through successCallback, from
        // the IO thread.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String sdcardCache = context.getExtraEnv().getCacheDir() + "compress_image";
                File file = new File(sdcardCache);
                // The result of mkdirs is not checked, and a folder that already exists is fine.
                file.mkdirs();
                CompressImageCb cb = new CompressImageCb();
                cb.fileList = new ArrayList<>(compressBean.fileList.size());
                for (String srcPath : compressBean.fileList) {
                    // Empty paths are skipped, so the output list can be shorter than the input,
                    // but the order of the remaining paths is kept.
                    if (TextUtils.isEmpty(srcPath)) {
                        continue;
                    }
                    // Example: source "/x/cat.heic" with format 1 gives sdcardCache + "/cat.png",
                    // and with any other format it gives "/cat.jpg".
                    String filename = sdcardCache + "/" + getFileName(srcPath);
                    String dstPath;
                    // format 1 means png
                    if (null != compressBean.format && 1 == compressBean.format) {
                        dstPath = filename + ".png";
                    } else { // else we use jpg by default
                        dstPath = filename + ".jpg";
                    }
                    // Whatever compressImage does, its target path is added, so the callback lists
                    // one path for each non-empty input.
                    ImageUtil.compressImage(srcPath, dstPath, compressBean);
                    cb.fileList.add(dstPath);
                }
                TUNIResultUtil.success(successCallback, cb);
            }
        });
    }

    @Override
    public void compressVideo(@NonNull CompressVideoBean compressBean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Runs synchronously and does no processing here. It returns the given list as it is, or
        // an empty list when none was given.
        List<String> fileList = compressBean.fileList;
        if (null == fileList) {
            fileList = new ArrayList<>();
        }
        CompressImageCb compressImageCb = new CompressImageCb();
        compressImageCb.fileList = fileList;
        TUNIResultUtil.success(successCallback, compressImageCb);
    }

    @Override
    public void cropImages(@NonNull CropImageBean cropBean, ITUNIChannelCallback<ThingPluginResult<CropImageCb>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // As in compressImage, only an explicitly empty list is rejected, and null passes.
        if (cropBean.cropFileList != null && cropBean.cropFileList.isEmpty()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (successCallback == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                String sdcardCache = context.getExtraEnv().getCacheDir() + "crop_image";
                File file = new File(sdcardCache);
                file.mkdirs();
                CropImageCb cb = new CropImageCb();
                cb.fileList = new ArrayList<>(cropBean.cropFileList.size());
                // Items are handled in order. The first failed crop ends the whole call with an
                // error, and outputs already written stay in the cache folder.
                for (CropImageItemBean item : cropBean.cropFileList) {
                    if (TextUtils.isEmpty(item.filePath)) {
                        continue;
                    }
                    String filename = getFileName(item.filePath);
                    String dstPath;
                    // GIF detection uses the extension, ignoring case. A GIF keeps the .gif
                    // extension whatever format says.
                    if (item.filePath.toLowerCase().endsWith(".gif")) {
                        dstPath = sdcardCache + "/" + filename + ".gif";
                    } else {
                        // format 1 means png, anything else is jpg
                        if (null == item.format) {
                            item.format = 0;
                        }
                        if (item.format == 1) {
                            dstPath = sdcardCache + "/" + filename + ".png";
                        } else {
                            dstPath = sdcardCache + "/" + filename + ".jpg";
                        }
                    }
                    // The rectangle is built from the two corners. For (10,20) and (110,70),
                    // width() is 100 and height() is 50, and those become the default output size
                    // below.
                    Rect rect = new Rect();
                    rect.left = item.topLeftX;
                    rect.top = item.topLeftY;
                    rect.right = item.bottomRightX;
                    rect.bottom = item.bottomRightY;
                    // 默认值赋值
                    if (null == item.outputImageWidth) {
                        item.outputImageWidth = rect.width();
                    }
                    if (null == item.outputImageHeight) {
                        item.outputImageHeight = rect.height();
                    }
                    if (null == item.rotate) {
                        item.rotate = 0;
                    }
                    boolean ret;
                    // GIFs go to cropGif, which takes no format. Other images go to
                    // ImageUtil.cropImage with the format already defaulted to 0.
                    if(item.filePath.toLowerCase().endsWith(".gif")) {
                        ret = cropGif(item.filePath, dstPath, rect, item.rotate, item.outputImageWidth, item.outputImageHeight);
                    } else {
                        ret = ImageUtil.cropImage(item.filePath, dstPath, rect, item.format, item.rotate, item.outputImageWidth, item.outputImageHeight);
                    }
                    L.i(TAG, new StringBuilder().append("crop ret=").append(ret).append(" crop rect=")
                            .append(rect).append(",dstPath=").append(dstPath).append(",srcPath=").append(item.filePath).toString());
                    // On failure the error is sent and the runnable returns, so successCallback is
                    // never called for this request.
                    if (!ret) {
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
                        return;
                    }
                    cb.fileList.add(dstPath);
                }
                TUNIResultUtil.success(successCallback, cb);
            }
        });
    }

    @Override
    public void downloadFileFromDevice(@NonNull downloadFileListBean downloadFileListBean, final ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "downloadFileFromDevice");
        // A download may run before initialization if the caller supplies its own non-empty tckey.
        // Without one, a key request must have succeeded.
        if ((downloadFileListBean.tckey == null || downloadFileListBean.tckey.isEmpty()) && !mGetKey) {
            L.w(TAG, "downloadFileFromDevice, not call initializeUploadFile");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "not call initializeUploadFile");
            return;
        }

        if (downloadFileListBean.deviceId == null || downloadFileListBean.deviceId.isEmpty()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        if (downloadFileListBean.homeId == null || downloadFileListBean.homeId.isEmpty()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        // A null fileList passes this check; only an empty one is rejected.
        if (downloadFileListBean.fileList != null && downloadFileListBean.fileList.size() <= 0) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        if (successCallback == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Starts empty. The branch below either replaces it with the skill's list or adds "jpg".
        ArrayList<String> allowFormats = new ArrayList<>();
        byte[] tckey = null;
        try {
            // Without a caller key, the stored key is used, with allowed formats from the getKey
            // skill, or "jpg" when no skill is known. A caller key is
            // Base64-decoded and limits downloads to "jpg". A decode failure is thrown to the
            // caller as a RuntimeException, not reported through errorCallback.
            if (null == downloadFileListBean.tckey || downloadFileListBean.tckey.isEmpty()) {
                tckey = mTcKey;
                if (null != mSkill) {
                    allowFormats = mSkill.getAllowFormats();
                } else {
                    allowFormats.add("jpg");
                }
            } else {
                tckey = Base64.decode(downloadFileListBean.tckey);
                allowFormats.add("jpg");
            }
        } catch (Exception e) {
            L.i(TAG, "downloadFileFromDevice, tckey decode error");
            throw new RuntimeException(e);
        }
        // The id is returned to the caller at once. Start, progress and completion then arrive as
        // bus events, and the id is also used for cancelDownloadFileFromDevice.
        final String taskId = UUID.randomUUID().toString();
        DownloadFile downloadFile = new DownloadFile(getUniContext(), taskId, downloadFileListBean, downloadFileListBean.fileList, tckey, allowFormats, new DownloadFile.IDownloadFileCallback() {
            @Override
            public void onDownloadProgress(FileInfoBean fileInfoBean) {
                onDownloadFileFromDeviceProgress(fileInfoBean);
            }

            @Override
            public void onDownloadComplete(downloadFileListBean downloadFileListBean) {
                // Dropping the entry on completion means a later cancel with this id gets
                // INCORRECT_PARAM.
                if (mDownloadTask.containsKey(taskId)) {
                    mDownloadTask.remove(taskId);
                }
                onDownloadFileFromDeviceComplete(downloadFileListBean);
            }

            @Override
            public void onDownloadStart(UploadFileCb uploadFileCb) {
                onDownloadFileFromDeviceStart(uploadFileCb);
            }

        });
        mDownloadTask.put(taskId, downloadFile);
        UploadFileCb uploadFileBean = new UploadFileCb();
        uploadFileBean.taskId = taskId;
        TUNIResultUtil.success(successCallback, uploadFileBean);
    }

    @Override
    public void cancelDownloadFileFromDevice(@NonNull CancelUploadBean cancelDownloadBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only ids still in the map can be cancelled. An unknown or finished id gives
        // INCORRECT_PARAM. The entry is removed before cancelTask runs.
        if (mDownloadTask.containsKey(cancelDownloadBean.taskId)) {
            DownloadFile downloadFile = mDownloadTask.remove(cancelDownloadBean.taskId);
            downloadFile.cancelTask(cancelDownloadBean.taskId);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    @Override
    public void uploadFileToDevice(@NonNull UploadFileBean uploadFileBean, final ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "uploadFileToDevice");
        // Unlike downloads, uploads accept no caller key, so initializeUploadFile must have
        // succeeded first.
        if (!mGetKey) {
            L.w(TAG, "uploadFileToDevice, not call initializeUploadFile");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, "not call initializeUploadFile");
            return;
        }
        if (uploadFileBean.deviceId == null || uploadFileBean.deviceId.isEmpty()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (uploadFileBean.fileList != null && uploadFileBean.fileList.size() <= 0) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (successCallback == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ArrayList<FileBean> fileBeanList = new ArrayList<>();
        // Builds one FileBean per path, copying the shared businessType. picType is looked up in
        // fileTypeList using the path itself as the key.
        for (int i = 0; i < uploadFileBean.fileList.size(); i++) {
            FileBean fileBean = new FileBean();
            fileBean.businessType = uploadFileBean.businessType;
            fileBean.imagePath = uploadFileBean.fileList.get(i);
            if (null != uploadFileBean.fileTypeList) {
                fileBean.picType = uploadFileBean.fileTypeList.get(fileBean.imagePath);
            }
            // Incremented before use, so indexes start at "1" and keep rising across calls.
            uploadFileCount++;
            fileBean.uploadFileIndex = "" + uploadFileCount;
            fileBeanList.add(fileBean);
        }
        final String taskId = UUID.randomUUID().toString();
        // Every upload uses the key from the last successful key request.
        UploadFile uploadFile = new UploadFile(getUniContext(), taskId, uploadFileBean, fileBeanList, mTcKey, new UploadFile.IUploadFileCallback() {
            @Override
            public void onUploadCbStart(UploadStartEvent event) {
                onUploadFileToDeviceStart(event);
            }

            @Override
            public void onUploadCbProgress(UploadProgressEvent event) {
                onUploadFileToDeviceProgress(event);
            }

            @Override
            public void onUploadCbComplete(UploadCompleteEvent event) {
                // Removes the entry using the task id carried by the event, not the captured
                // taskId.
                if (mUploadTask.containsKey(event.taskId)) {
                    mUploadTask.remove(event.taskId);
                }
                onUploadFileToDeviceComplete(event);
            }

            @Override
            public void onUploadFragCbProgress(UploadFragProgressEvent event) {
                onUploadFileFragToDeviceProgress(event);
            }
        });
        mUploadTask.put(taskId, uploadFile);
        UploadFileCb uploadFileCb = new UploadFileCb();
        uploadFileCb.taskId = taskId;
        TUNIResultUtil.success(successCallback, uploadFileCb);
    }

    @Override
    public void cancelUploadFileToDevice(@NonNull CancelUploadBean cancelUploadBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (mUploadTask.containsKey(cancelUploadBean.taskId)) {
            UploadFile downloadFile = mUploadTask.remove(cancelUploadBean.taskId);
            downloadFile.cancelTask(cancelUploadBean.taskId);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
        }
    }

    /**
     * Each of the seven event methods below sends its data on TUNIEventBus under
     * "TUNIImageEncryptUploadManager." plus its own method name. The task callbacks above route
     * into them.
     */
    @Override
    public void onUploadFileToDeviceProgress(UploadProgressEvent data) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceProgress", data);
    }

    @Override
    public void onUploadFileToDeviceStart(UploadStartEvent data) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceStart", data);
    }

    @Override
    public void onUploadFileFragToDeviceProgress(UploadFragProgressEvent data) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileFragToDeviceProgress", data);
    }

    @Override
    public void onUploadFileToDeviceComplete(UploadCompleteEvent data) {
        // Sent after mUploadTask has already dropped the task, so listeners handling this event
        // cannot cancel it.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onUploadFileToDeviceComplete", data);
    }

    @Override
    public void onDownloadFileFromDeviceProgress(FileInfoBean data) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onDownloadFileFromDeviceProgress", data);
    }

    @Override
    public void onDownloadFileFromDeviceComplete(downloadFileListBean data) {
        // Likewise sent after the download task has left mDownloadTask.
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onDownloadFileFromDeviceComplete", data);
    }

    @Override
    public void onDownloadFileFromDeviceStart(UploadFileCb data) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIImageEncryptUploadManager.onDownloadFileFromDeviceStart", data);
    }

    @Override
    public void initializeUploadFile(@NonNull InitBean initBean, final ITUNIChannelCallback<ThingPluginResult> successCallback, final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Stored in fields because the asynchronous listeners, invokeGetKey and invokeInitKey
        // report through them rather than through these parameters.
        initializeUploadFileSuccess = successCallback;
        initializeUploadFileFail = errorCallback;
        final String deiceId = initBean.deviceId;
        final String type = initBean.type;
        final Object extData = initBean.extData;

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty type selects the getKey request, which carries only the device
                // id. Any other type selects initKey, which also sends extData.
                if (TextUtils.isEmpty(type)) {
                    mUploadBusiness.getKey(deiceId, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Key apiResult1, String apiName1) {
                            L.i(TAG, "upload,getKey fail=" + bizResponse.getErrorMsg() + bizResponse.getErrorCode());
                            // A failure changes no state, so a key from an earlier success stays
                            // in effect and mGetKey stays true if it was.
                            TUNIResultUtil.error(initializeUploadFileFail, TUNIPluginError.INTERNAL_ERROR, bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Key apiResult1, String apiName1) {
                            L.i(TAG, "upload,getKey success");
                            String tckKey = apiResult1.getTckey();
                            mSkill = apiResult1.getSkill();
                            // mSkill and mTcKey are written before the volatile mGetKey. So a
                            // thread that reads mGetKey as true also sees both values.
                            mTcKey = Base64.decode(tckKey);
                            mGetKey = true;
                            invokeGetKey();
                        }
                    });

                } else {
                    mUploadBusiness.initKey(deiceId, extData, new Business.ResultListener<Key>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Key apiResult1, String apiName1) {
                            L.i(TAG, "upload,initKey fail=" + bizResponse.getErrorMsg() + bizResponse.getErrorCode());
                            TUNIResultUtil.error(initializeUploadFileFail, TUNIPluginError.INTERNAL_ERROR, bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Key apiResult1, String apiName1) {
                            L.i(TAG, "upload,initKey success");
                            mUnDecodeKey = apiResult1.getTckey();
                            // The text is kept for the reply to the caller, and the decoded bytes
                            // are used for uploads and keyless downloads.
                            mTcKey = Base64.decode(mUnDecodeKey);
                            mGetKey = true;
                            invokeInitKey();
                        }
                    });
                }

            }
        });
    }
}
