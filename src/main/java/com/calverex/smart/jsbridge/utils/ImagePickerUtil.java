/*
 * Entry points through which a web page picks media. Each one builds an ImagePicker on the UI
 * thread, registers an ImageUploadCallBack for activity and lifecycle events, then opens the
 * chooser. pickImageAndVideo builds a picker that uploads images and can offer video and cropping,
 * while pickImageOrigin builds one in origin mode, so images come back as bytes rather than being
 * uploaded. Without a context, both reply at once with RESPONSE_WEB_CONTAINER_INVALID.
 */
package com.calverex.smart.jsbridge.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ImagePickerUtil {
    public static void pickImageAndVideo(final boolean hasVideo,
                                         final String bizCode,
                                         final boolean needCrop,
                                         final boolean needStringify,
                                         final HybridContext context,
                                         final int userCancelCode,
                                         final CompletionHandler<Object> handler) {

        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePicker picker = new ImagePicker(
                            context,
                            hasVideo,
                            needCrop ? ImagePicker.REQUEST_IMAGE_CROP_CODE : ImagePicker.REQUEST_IMAGE_CODE,
                            bizCode,
                            needCrop,
                            needStringify,
                            userCancelCode,
                            false,
                            handler);
                    ImageUploadCallBack imageUploadCallBack = new ImageUploadCallBack(picker, context);
                    // The callback is registered for both event kinds before the chooser opens,
                    // ahead of any activity result the launched picker sends back.
                    context.addActivityEventListeners(imageUploadCallBack);
                    context.addLifecycleEventListener(imageUploadCallBack);
                    picker.selectSingleImage();
                }
            });
        } else {
            // The reply is sent on the calling thread and carries only the error code.
            ErrorResponseData responseData = new ErrorResponseData();
            responseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (needStringify) {
                handler.complete("JSON.stringify(" + JSON.toJSONString(responseData) + ")");
            } else {
                handler.complete(JSON.toJSONString(responseData));
            }
        }
    }

    public static void pickImageOrigin(final HybridContext context,
                                       final boolean needCrop,
                                       final boolean needStringify,
                                       final int userCancelCode,
                                       final CompletionHandler<Object> handler) {

        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No video item, an empty business code and origin mode on.
                    ImagePicker picker = new ImagePicker(
                            context,
                            false,
                            ImagePicker.REQUEST_IMAGE_ORIGIN_CODE,
                            "",
                            needCrop,
                            needStringify,
                            userCancelCode,
                            true,
                            handler);

                    ImageUploadCallBack imageUploadCallBack = new ImageUploadCallBack(picker, context);
                    context.addActivityEventListeners(imageUploadCallBack);
                    context.addLifecycleEventListener(imageUploadCallBack);
                    picker.selectSingleImage();
                }
            });
        } else {
            ErrorResponseData responseData = new ErrorResponseData();
            responseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (needStringify) {
                handler.complete("JSON.stringify(" + JSON.toJSONString(responseData) + ")");
            } else {
                handler.complete(JSON.toJSONString(responseData));
            }
        }
    }
}
