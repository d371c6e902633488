/*
 * Defines a contract for a file-transfer plugin: request methods move files to and from a device,
 * cancel transfers, crop images and compress images or video. Each request method takes a non-null
 * parameter bean plus separate success and error callbacks that carry a ThingPluginResult, and
 * returns void, so results reach callers only through those callbacks. A second group of
 * single-argument methods receives transfer events. Uploads have separate event types for start,
 * whole-file progress, per-fragment progress and completion, and downloads have their own start,
 * progress and completion types.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;

public interface ITUNIImageEncryptUploadManagerSpec {

    /**
     * Every error callback in this interface uses a raw ThingPluginResult, while the success
     * callbacks for transfers, cropping and compression carry a typed result payload.
     */
    void initializeUploadFile(@NonNull InitBean params,
                              ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> error);

    void cancelUploadFileToDevice(@NonNull CancelUploadBean params,
                                  ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> error);
    void uploadFileToDevice(@NonNull UploadFileBean params,
                            ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> success,
                            ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Success is typed with UploadFileCb, the same payload type that uploadFileToDevice delivers,
     * so both transfer directions share one result shape.
     */
    void downloadFileFromDevice(@NonNull downloadFileListBean params,
                                ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> success,
                                ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same CancelUploadBean type as cancelUploadFileToDevice, so one cancellation bean
     * shape serves uploads and downloads.
     */
    void cancelDownloadFileFromDevice(@NonNull CancelUploadBean params,
                                      ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> error);

    void cropImages(@NonNull CropImageBean params,
                    ITUNIChannelCallback<ThingPluginResult<CropImageCb>> success,
                    ITUNIChannelCallback<ThingPluginResult> error);

    void compressImage(@NonNull CompressImageBean params,
                       ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success,
                       ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The success payload reuses CompressImageCb, the type that compressImage also returns, rather
     * than a video-specific result type.
     */
    void compressVideo(@NonNull CompressVideoBean params,
                       ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success,
                       ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Event methods take one event object and no callbacks, so an implementation has no channel
     * here to report a result back.
     */
    void onUploadFileToDeviceProgress(UploadProgressEvent event);

    void onUploadFileToDeviceStart(UploadStartEvent event);

    void onUploadFileFragToDeviceProgress(UploadFragProgressEvent event);

    void onUploadFileToDeviceComplete(UploadCompleteEvent event);

    void onDownloadFileFromDeviceProgress(FileInfoBean event);

    /**
     * The download start event arrives as an UploadFileCb, the same type delivered by the transfer
     * success callbacks.
     */
    void onDownloadFileFromDeviceStart(UploadFileCb event);

    /**
     * Completion is delivered as a downloadFileListBean, the same type passed to
     * downloadFileFromDevice as its request parameters.
     */
    void onDownloadFileFromDeviceComplete(downloadFileListBean event);

}
