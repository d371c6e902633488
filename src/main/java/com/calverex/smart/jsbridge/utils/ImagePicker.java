/*
 * Lets a web page pick one image or video through a native bottom-sheet chooser, and answers
 * through a CompletionHandler with a JSON string. selectSingleImage launches CropActivity, a
 * system image picker or a video picker, using the request code held in mRequestCode. sendImage,
 * uploadImage and uploadVideo then take the activity result. Images are downsampled and rotated,
 * and are either returned as JPEG bytes (origin mode) or written to a cache file and uploaded for
 * a cloudKey. Videos are copied to a temp file off the UI thread, size-checked, uploaded, and
 * answered with cloudKey plus poster and duration. Crop mode needs selectSingleImage to run before
 * uploadImage, because it sets mPickCropUri, and every reply is wrapped as JSON.stringify(...)
 * text when mNeedStringify is set.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.multimedia.crop.ImageLoader;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: h5调用原生选择图片和视频处理类
 */
public class ImagePicker {

    /**
     * Width limit for downsampling in uploadImage: the sample size doubles until the halved width
     * is at most this many pixels.
     */
    public static final int MIN_WIDTH = 512;
    /**
     * Request codes passed to startActivityForResult: the plain picker code, the crop code when
     * CropActivity is used, the origin code used by pickImageOrigin, and the video code that
     * selectSingleImage switches to when the video item is chosen.
     */
    public static final int REQUEST_IMAGE_CODE = 4;
    public static final int REQUEST_IMAGE_CROP_CODE = 3;
    public static final int REQUEST_IMAGE_ORIGIN_CODE = 5;
    public static final int REQUEST_VIDEO_ORIGIN_CODE = 6;
    private HybridContext mContext;
    /**
     * Content URI of the cache file CropActivity writes to; set only in the crop branch of
     * selectSingleImage and decoded by uploadImage in crop mode, so it is null until that branch
     * has run.
     */
    private Uri mPickCropUri;
    private UploadFileModel mUploadFileModel;
    /**
     * Video-flow progress dialog; created lazily by showDialog and reset to null by dismissDialog,
     * so each video pick builds a fresh one.
     */
    private Dialog progress;
    /**
     * Business code sent with each upload; pickImageOrigin passes an empty string.
     */
    private String mBizCode;
    private boolean mNeedCrop;
    /**
     * When true, uploadImage returns JPEG bytes to the page instead of uploading them.
     */
    private boolean mIsOrigin;
    private CompletionHandler<Object> mHandle;
    /**
     * Starts as the constructor value and is overwritten with REQUEST_VIDEO_ORIGIN_CODE when the
     * user picks the video item.
     */
    private int mRequestCode;
    /**
     * Error code sent by userCancel when the chooser is cancelled or uploadImage gets a non-OK
     * result.
     */
    private int mUserCancelCode;
    /**
     * When true, every reply is sent as the text JSON.stringify(<json>) instead of the bare JSON
     * string.
     */
    private boolean mNeedStringify;
    /**
     * Adds a second chooser item for picking a video.
     */
    private boolean mHasVideo;

    /**
     * Only stores the options; nothing is shown until selectSingleImage runs. Each picker gets its
     * own UploadFileModel, which onDestroy releases.
     */
    public ImagePicker(HybridContext context,
                       boolean hasVideo,
                       int requestCode,
                       String biz,
                       boolean needCrop,
                       boolean needStringify,
                       int userCancelCode,
                       boolean isOrigin,
                       CompletionHandler<Object> handler) {
        mContext = context;
        mUploadFileModel = new UploadFileModel(context);
        mBizCode = biz;
        mNeedCrop = needCrop;
        mIsOrigin = isOrigin;
        mUserCancelCode = userCancelCode;
        mHandle = handler;
        mRequestCode = requestCode;
        mNeedStringify = needStringify;
        mHasVideo = hasVideo;
    }

    /**
     * Encodes the bitmap as lossless PNG and then Base64 (DEFAULT mode inserts line breaks); used
     * for the video poster, so a null frame gives poster "" rather than an error.
     */
    public static String convert(Bitmap bitmap) {
        if (null == bitmap) {
            return "";
        }

        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * For a null or missing file, the dialog is dismissed and a failure is reported to the handler.
     */
    private void handleVideoFile(File file) {
        if (file != null && file.exists()) {
            // Size in MiB. For example, 41,943,040 bytes is exactly 40.0 and passes, while
            // anything larger is rejected with a toast and a failure completion.
            final double length = file.length() / 1024d / 1024d;
            L.d("upload video file size", String.valueOf(length));
            if (length > 40) {
                dismissDialog();
                ThingToast.show(mContext, mContext.getResources().getString(R.string.video_size_limit_40MB));
                // The temp copy is deleted on each path after this check: here, in the upload
                // failure callback, and in the finally block after metadata extraction.
                file.delete();
                uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                        mContext.getResources().getString(R.string.video_size_limit_40MB));
                return;
            }

            // Uploads under the temp file's own name with type "video"; both callbacks return to
            // the UI thread before touching the dialog or the handler.
            mUploadFileModel.upload(file.getName(), file, "video", mBizCode, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                            dismissDialog();
                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, businessResponse.getErrorMsg());
                        }
                    });
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse,
                                      final UploadFileModel.FileUploadData fileUploadData, String s) {
                    final Map<String, Object> param = new HashMap<>();
                    // 处理长时间操作
                    ThreadEnv.io().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Metadata work runs on an IO thread; any exception here is only
                            // printed, so the reply still succeeds, carrying cloudKey alone.
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            try {
                                mmr.setDataSource(file.getAbsolutePath());
                                Bitmap bitmap = mmr.getFrameAtTime();
                                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!TextUtils.isEmpty(duration)) {
                                    // Duration metadata is in milliseconds and is truncated to
                                    // whole seconds, e.g. "65432" becomes 65.
                                    long sec = Long.parseLong(duration) / 1000;
                                    param.put("duration", sec);
                                }
                                param.put("poster", convert(bitmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    mmr.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                file.delete();
                            }
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // cloudKey is added on the UI thread next to duration and
                                    // poster, which are present only if extraction got that far.
                                    ResponseData responseData = BleManagerCallbackHelper.createResponse(true);
                                    param.put("cloudKey", fileUploadData.cloudKey);
                                    responseData.setData(param);
                                    if (mNeedStringify) {
                                        mHandle.complete("JSON.stringify(" + JSON.toJSONString(responseData) + ")");
                                    } else {
                                        mHandle.complete(JSON.toJSONString(responseData));
                                    }
                                    // The dialog is dismissed only after the handler has been
                                    // completed, so it stays up for the whole upload and
                                    // extraction.
                                    dismissDialog();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            dismissDialog();
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, "copy video failure");
        }
    }

    /**
     * Re-encodes the bitmap as quality-100 JPEG on an IO thread, writes it into the h5 cache
     * folder, then starts the upload from the UI thread under a loading indicator; the page gets
     * back only cloudKey.
     */
    private void processAndUploadImage(final Bitmap bitmap) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                final byte[] buffer = bos.toByteArray();
                String picFileName = "";
                IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                if (null == userPlugin || null == userPlugin.getUserInstance()) {
                    // Parentheses make this numeric addition: at 1000 ms with random 42 the name
                    // is "1042.jpg".
                    picFileName = (System.currentTimeMillis() + (int) (Math.random() * 100)) + ".jpg";
                } else {
                    // Here the + chain is string concatenation, so uid "u1" at 1000 ms with random
                    // 42 gives "u1100042.jpg", not a sum.
                    picFileName = userPlugin.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                }

                final String picWorkSpacePath = StorageUtil.getThingDeletableCacheDirectory(mContext) + "h5";
                final String picFilePath = picWorkSpacePath + File.separator + picFileName;
                final String finalPicFileName = picFileName;
                // If the bytes cannot be written, no upload starts; the page gets
                // image_load_failure and a toast.
                if (FileUtil.byteToFile(buffer, picFilePath)) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ProgressUtil loading indicator is separate from the progress
                            // dialog the video flow uses; both upload callbacks hide it.
                            ProgressUtil.showLoading(mContext, "");
                            mUploadFileModel.upload(finalPicFileName,
                                    new File(picFilePath),
                                    "image",
                                    mBizCode,
                                    new Business.ResultListener<UploadFileModel.FileUploadData>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressUtil.hideLoading();
                                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                                                    businessResponse.getErrorMsg());
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse,
                                                      final UploadFileModel.FileUploadData fileUploadData, String s) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressUtil.hideLoading();
                                            ResponseData response = new ResponseData();
                                            response.setSuccess(true);
                                            Map<String, String> param = new HashMap<>();
                                            param.put("cloudKey", fileUploadData.cloudKey);
                                            response.setData(param);
                                            if (mNeedStringify) {
                                                mHandle.complete("JSON.stringify(" + JSON.toJSONString(response) + ")");
                                            } else {
                                                mHandle.complete(JSON.toJSONString(response));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, com.calverex.smart.base.R.string.image_load_failure);
                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                                    mContext.getString(com.calverex.smart.base.R.string.image_load_failure));
                        }
                    });
                }
            }
        });
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates by the given degrees; createBitmap returns a new bitmap whose sides swap for
        // quarter turns, e.g. 4000x3000 turned 90 becomes 3000x4000, and filter true smooths the
        // resampling.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true);
    }

    /**
     * Success reply carrying the image bytes as data; used by sendImage and by origin mode in
     * uploadImage, so no upload takes place.
     */
    private void sendOrigin(byte[] buffer) {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setSuccess(true);
        responseData.setData(buffer);
        if (mNeedStringify) {
            mHandle.complete("JSON.stringify(" + JSON.toJSONString(responseData) + ")");
        } else {
            mHandle.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Reply holds only mUserCancelCode; success and message keep whatever defaults
     * ErrorResponseData has.
     */
    private void userCancel() {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setErrorCode(mUserCancelCode);
        if (mNeedStringify) {
            mHandle.complete("JSON.stringify(" + JSON.toJSONString(responseData) + ")");
        } else {
            mHandle.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * dismiss is wrapped because it can throw once the dialog's window is gone. progress is
     * cleared even when it was not showing, so the next showDialog creates a new dialog.
     */
    public void dismissDialog() {
        if (null != progress && progress.isShowing()) {
            progress.hide();
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progress = null;
    }

    /**
     * Passes teardown to the UploadFileModel created in the constructor.
     */
    public void onDestroy() {
        if (null != mUploadFileModel) {
            mUploadFileModel.onDestroy();
        }
    }

    /**
     * 单选图片
     */
    public void selectSingleImage() {
        String[] items = null;
        // With video enabled the image item is index 0 and the video item index 1; otherwise there
        // is one image item, so which == 0 always means an image.
        if (mHasVideo) {
            items = new String[2];
            items[0] = mContext.getResources().getString(R.string.select_image_from_album);
            items[1] = mContext.getResources().getString(R.string.select_video_from_album);
        } else {
            items = new String[1];
            items[0] = mContext.getResources().getString(R.string.my_profile_choose_pic_from_local);
        }

        FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), items,
                new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {
                // Closing the chooser without a choice replies with the cancel code.
                userCancel();
            }

            @Override
            public void onChoose(int which) {
                Intent intent = null;
                if (which == 0) {
                    intent = new Intent();
                    // Crop mode prepares an output file in the h5 cache folder and hands its
                    // content URI to CropActivity through EXTRA_OUTPUT; uploadImage later reads
                    // the cropped image back from mPickCropUri.
                    if (mNeedCrop) {
                        String fileName = "";
                        File takeImageFile = null;
                        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                        if (null == userPlugin || null == userPlugin.getUserInstance()) {
                            // Same naming as processAndUploadImage: numeric sum without a user,
                            // uid then millis then random as concatenated text with one.
                            fileName = (System.currentTimeMillis() + (int) (Math.random() * 100)) + ".jpg";
                        } else {
                            fileName = userPlugin.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                        }

                        String filePath = StorageUtil.getThingDeletableCacheDirectory(mContext) + "h5" + File.separator + fileName;
                        File filePathDir = new File(filePath);
                        // The h5 folder is created here because CropActivity writes straight to
                        // this path.
                        filePathDir.getParentFile().mkdirs();
                        takeImageFile = new File(filePath);
                        mPickCropUri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(mContext, takeImageFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPickCropUri);
                        intent.setClass(mContext.getCurrentActivity(), CropActivity.class);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                    }
                } else {
                    // Choosing a video replaces the request code, so its result comes back with
                    // REQUEST_VIDEO_ORIGIN_CODE whatever code the picker was built with.
                    mRequestCode = ImagePicker.REQUEST_VIDEO_ORIGIN_CODE;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                }

                // Nothing is launched when the context has no launch interceptor.
                if (null != mContext.getActivityLaunchInterceptor()) {
                    mContext.getActivityLaunchInterceptor().startActivityForResult(
                            intent,
                            mRequestCode);
                }
            }
        });
    }

    /**
     * 处理图片
     */
    public void sendImage(Intent data, int resultCode) {
        // A missing handler, missing data URI or non-OK result, including the user backing out,
        // all give image_load_failure with a toast rather than the cancel code.
        if (mHandle == null || data == null ||
                data.getData() == null || Activity.RESULT_OK != resultCode) {
            ToastUtil.showToast(mContext, com.calverex.smart.base.R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                    mContext.getString(com.calverex.smart.base.R.string.image_load_failure));
            return;
        }

        byte[] buffer = new byte[0];
        InputStream inStream = null;
        try {
            inStream = mContext.getContentResolver().openInputStream(data.getData());
            int orientation = ImageLoader.getMetadataRotation(mContext, data.getData());
            if (Math.abs(orientation) % 180 == 90) {
                Bitmap bitMap = rotatingImageView(orientation, BitmapFactory.decodeStream(inStream));
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                buffer = bos.toByteArray();
            } else {
                ByteArrayOutputStream bron = new ByteArrayOutputStream();
                ByteStreams.a(inStream, bron);
                buffer = bron.toByteArray();
            }
            sendOrigin(buffer);
        } catch (IOException e) {
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                    mContext.getString(com.calverex.smart.base.R.string.image_load_failure));
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                    // 忽略关闭异常
                }
            }
        }
    }

    /**
     * Reuses an existing dialog and shows it only if it is not already showing, so repeated calls
     * open one dialog.
     */
    public void showDialog() {
        if (progress == null) {
            progress = ProgressUtil.getSimpleProgressDialog(mContext, "");
        }

        if (!progress.isShowing()) {
            progress.show();
        }
    }

    /**
     * 上传失败回调
     */
    public void uploadFailCallBack(int code, String msg) {
        // Does nothing without a handler; otherwise replies success=false with the given code and
        // message.
        if (mHandle != null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setSuccess(false);
            errorResponseData.setErrorCode(code);
            errorResponseData.setErrorMsg(msg);
            if (mNeedStringify) {
                mHandle.complete("JSON.stringify(" + JSON.toJSONString(errorResponseData) + ")");
            } else {
                mHandle.complete(JSON.toJSONString(errorResponseData));
            }
        }
    }

    /**
     * Opens a fresh stream on each call because a decode consumes it; uploadImage relies on this
     * to read one URI twice. With inJustDecodeBounds set, the result is null and only the out*
     * fields of options are filled.
     */
    private Bitmap decodeUri(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = mContext.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(Intent data, int resultCode) {
        // A non-OK result counts as a user cancel here, whereas sendImage reports it as a load
        // failure.
        if (Activity.RESULT_OK != resultCode) {
            if (mHandle != null) {
                userCancel();
            }
            return;
        }

        Bitmap bitmap = null;
        try {
            if (mNeedCrop) {
                // Crop mode decodes the CropActivity output at full size; the intent data is not
                // read and no rotation or downsampling is applied.
                bitmap = decodeUri(mPickCropUri, new BitmapFactory.Options());
            } else {
                Uri uri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;//这个参数设置为true才有效，
                decodeUri(uri, options);
                int size = 1;//初始的缩放比
                int w = options.outWidth; // 拿到图片的宽
                // Power-of-two sample size: width 4000 halves to 2000, 1000, 500, giving
                // inSampleSize 8 and a decoded width near 500. A width of 512 or less, or an
                // unreadable header (outWidth -1), keeps size 1.
                while (w > MIN_WIDTH) {
                    size *= 2;
                    w /= 2;  // 縮小一半
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = size;
                bitmap = decodeUri(uri, options);
                // Orientation comes from the picked URI's metadata; only quarter turns change the
                // bitmap.
                int orientation = ImageLoader.getMetadataRotation(mContext, data.getData());
                if (Math.abs(orientation) % 180 == 90) {
                    bitmap = rotatingImageView(orientation, bitmap);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }
            }
        } catch (Exception e) {
            // Any decode or metadata exception ends with image_load_failure and no toast.
            e.printStackTrace();
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                    mContext.getString(com.calverex.smart.base.R.string.image_load_failure));
            return;
        }

        // decodeStream returns null for data it cannot decode; that case gets a toast plus the
        // failure reply.
        if (null == bitmap) {
            ToastUtil.showToast(mContext, com.calverex.smart.base.R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL,
                    mContext.getString(com.calverex.smart.base.R.string.image_load_failure));
            return;
        }
        // Origin mode returns the downsampled, rotated bitmap as quality-100 JPEG bytes; otherwise
        // the bitmap is uploaded and the page gets a cloudKey.
        if (mIsOrigin) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            sendOrigin(bos.toByteArray());
        } else {
            processAndUploadImage(bitmap);
        }
    }

    /**
     * Copies the picked video into the app cache on an IO thread and passes the file, or null
     * after an IOException, to handleVideoFile on the UI thread, which dismisses the dialog shown
     * here on each path. A null intent or data URI returns without any reply.
     */
    public void uploadVideo(final Intent data) {
        if (null != data && null != data.getData()) {
            showDialog();
            Async.action(new Call<File>() {
                @Override
                public File call() {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        Uri uri = data.getData();
                        in = mContext.getContentResolver().openInputStream(uri);

                        // 创建临时文件（保留原扩展名）
                        String suffix = "";
                        // Keeps the extension of the path's last segment, e.g. "/x/clip.mp4" gives
                        // ".mp4"; "clip." or ".hidden" give no suffix, and so does a last segment
                        // without a dot, such as a numeric id.
                        int lastSlash = uri.getPath().lastIndexOf("/");
                        if (lastSlash != -1) {
                            String filename = uri.getPath().substring(lastSlash + 1);
                            int dotIndex = filename.lastIndexOf('.');
                            if (dotIndex > 0 && dotIndex < filename.length() - 1) {
                                suffix = filename.substring(dotIndex);
                            }
                        }

                        // With that suffix and 1000 ms the file is "thingweb_temp_video_1000.mp4"
                        // in the app's internal cache directory.
                        File tempFile = new File(mContext.getCacheDir(),
                                "thingweb_temp_video_" + System.currentTimeMillis() + suffix);

                        out = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[4096];
                        int read;
                        // Copies in 4 KiB chunks until read reports end of stream.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        return tempFile;
                    } catch (IOException e) {
                        WebLog.e("copy video failure:" + e.getMessage());
                        e.printStackTrace();
                        // A null result makes handleVideoFile dismiss the dialog and report a failure.
                        return null;
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception ignored) {
                                // 忽略关闭异常
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception ignored) {
                                // 忽略关闭异常
                            }
                        }
                    }
                }
            }).actionOn(ThreadEnv.io())
                    .nextOn(ThreadEnv.ui())
                    .finish(file -> handleVideoFile(file));
        }
    }
}
