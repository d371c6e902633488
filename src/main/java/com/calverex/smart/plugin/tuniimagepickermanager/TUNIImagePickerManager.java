/*
 * Plugin that lets a hosted page pick images or media, take photos, crop, preview, copy and save
 * images or videos, and read image or video info and thumbnails. Most requests store their success
 * and failure callbacks in fields, then open a picker, camera or crop screen, and finish later in
 * onActivityResult, which tells requests apart by request code. Info, save and thumbnail calls go
 * to TUNIImagePickerManagerKT or ImageGalleryFetchThumbnail through small adapters that turn
 * Kotlin function callbacks into TUNIResultUtil results. Picked files are copied into the
 * container's temp directory and their absolute paths are returned. On SDK 33 and above the system
 * ACTION_PICK picker replaces the in-app gallery route.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.bean.PhotoInfo;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginRequestCode;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageThumbnailResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TakePhotoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ActionPickUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.FileUtilKt;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ImageUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaPickerListener;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.VideoUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor looks up the AbsImagePickerService; the camera and crop paths look it up again
 * if it was still null when they run.
 */
@ThingRequireApi(types = {AbsImagePickerService.class})
public class TUNIImagePickerManager extends ThingBaseUniPlugin implements ITUNIImagePickerManagerSpec {

    private final String TAG = "TUNIImagePickerManager";
    private final String tempFileName = "img";
    // Request code for a crop whose result comes back as a file URI in the intent data; it is
    // handled in onActivityResult by copying that URI into the temp directory.
    public static final int REQUEST_CODE_CROP = 4;
    // Request code for a crop launched with "return-data" set to true, so the cropped bitmap comes
    // back in the result extras under "data".
    public static final int REQUEST_CODE_CROP_BITMAP = 5;
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x3aa0;
    private static final int REQUEST_CODE_CROP_IMAGE = 0x3a9f;
    private static final int NOUGAT_VERSION = 24;
    // Size limit in kilobytes for compressImageOnByteArray, so 2048 means about 2 MB.
    private static final int IMAGE_SIZE = 2048;
    // Width and height passed to CropActivity as outputX and outputY by the private cropImage
    // helper.
    private static final int SQUARE = 600;
    private static final String CACHE_PIC_PATH = "miniapppic";
    // Set in the static initializer at the end of the class from the shared plugin request code
    // table; onActivityResult matches chooseImage results against this value.
    public static final int REQUEST_CODE_CHOOSE;

    // Does the decoding and writing for fetchImageThumbnail, which reports back through the two
    // Kotlin function callbacks passed to it.
    private ImageGalleryFetchThumbnail imageGalleryFetchThumbnail;

    // Callbacks for the pending chooseImage call. Each new call overwrites them, so only the
    // latest request gets the result from the camera, the gallery or the sheet's cancel button.
    private ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> mChooseSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseFailure;

    // Stored by chooseMedia so that results for request codes 10001 and 10002 in onActivityResult,
    // and the video cutter limit, can reach the latest media request.
    private ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> mChooseMediaSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseMediaFailure;
    private ChooseMediaBean mChooseMediaBean;

    private ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mChooseCropImageFail;

    // State for the public cropImage call; callbackCropImagePath clears all three fields after it
    // reports a result.
    private ITUNIChannelCallback<ThingPluginResult<CropImageResult>> mCropImageSuccess;
    private ITUNIChannelCallback<ThingPluginResult> mCropImageFailure;
    private CropImageBean mCropImageBean;

    // Callbacks for takePhoto, read when the take_photo route returns with its request code.
    private ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> takePhotoSuccess;
    private ITUNIChannelCallback<ThingPluginResult> takePhotoFail;

    // Can be null when no service implements the interface; every use checks for null first.
    @Nullable
    private AbsImagePickerService mImagePickerService;

    private final TUNIImagePickerManagerKT mImagePickerManagerKT;

    public TUNIImagePickerManager(TUNIContext context) {
        super(context);

        mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        mImagePickerManagerKT = new TUNIImagePickerManagerKT(context.getContext());
        imageGalleryFetchThumbnail = new ImageGalleryFetchThumbnail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reports an error for a chooseImage result with no data, or with a result code that is
        // neither RESULT_OK (-1) nor RESULT_CANCELED (0).
        if (REQUEST_CODE_CHOOSE == requestCode && (data == null || (-1 != resultCode && (0 != resultCode)))) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }
        if (REQUEST_CODE_TAKE_PHOTO == requestCode && Activity.RESULT_OK == resultCode) {
            // The take_photo screen returns the saved photo path in the "imagePath" extra; an
            // empty path is reported as a picker error.
            String imagePath = data.getStringExtra("imagePath");
            if (!TextUtils.isEmpty(imagePath) && takePhotoSuccess != null) {
                TakePhotoCB callbackData = new TakePhotoCB();
                callbackData.imagePath = imagePath;
                TUNIResultUtil.success(takePhotoSuccess, callbackData);
            } else if (takePhotoFail != null) {
                TUNIResultUtil.error(takePhotoFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            }
            return;
        }
        if ((REQUEST_CODE_CHOOSE == requestCode) && (Activity.RESULT_OK == resultCode)) {
            try {
                ArrayList<Uri> listUri = new ArrayList<>();
                // Below SDK 33 the in-app gallery returns URI strings in "pickImgs". If that extra
                // is missing, the loop throws and the catch below reports INTERNAL_ERROR.
                if (Build.VERSION.SDK_INT < 33) {
                    ArrayList<String> sourceUris = data.getStringArrayListExtra("pickImgs");
                    for (String sourceUri : sourceUris) {
                        listUri.add(Uri.parse(sourceUri));
                    }
                } else {
                    // On SDK 33 and above the result comes from the system picker, and only its
                    // image list is used here.
                    ActionPickResultBean actionPickResult = ActionPickUtil.getActionPickResult(getActivity(), data);
                    listUri.addAll(actionPickResult.imageUriList);
                }

                ArrayList<String> tempFilePaths = new ArrayList<>();
                ArrayList<TempFileCB> tempFiles = new ArrayList<>();
                // Each picked URI is copied into the temp directory under the source file's own
                // name, so two picks with the same name resolve to the same temp path.
                for (Uri sourceUri : listUri) {
                    File sourceFile = ThingUriUtils.uri2File(sourceUri);
                    File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                    // The copy reads through the activity's content resolver with an 8192-byte
                    // buffer, so content URIs that are not plain files still work.
                    FileUtilKt.copyTo(sourceUri, getActivity(), destFile, 8192);
                    tempFilePaths.add(destFile.getAbsolutePath());

                    TempFileCB tempFile = new TempFileCB();
                    tempFile.path = destFile.getAbsolutePath();
                    tempFile.size = destFile.length();
                    tempFiles.add(tempFile);
                }
                ChooseImageCB successData = new ChooseImageCB();
                successData.tempFilePaths = tempFilePaths;
                successData.tempFiles = tempFiles;
                TUNIResultUtil.success(mChooseSuccess, successData);
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
        // Crop results with no data, or with a result code other than OK or canceled, fail the
        // chooseCropImage callbacks. The next check does the same for the bitmap variant.
        if (REQUEST_CODE_CROP == requestCode && (data == null || (-1 != resultCode && (0 != resultCode)))) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }
        if (REQUEST_CODE_CROP_BITMAP == requestCode && (data == null || (-1 != resultCode && (0 != resultCode)))) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }
        // Result of the public cropImage call; callbackCropImagePath reads the output URI and
        // writes the final file.
        if (REQUEST_CODE_CROP_IMAGE == requestCode && (Activity.RESULT_OK == resultCode)) {
            callbackCropImagePath(data);
            return;
        }
        // URI-based crop result: the cropped image is copied from the returned URI into the temp
        // directory under its own file name.
        if (REQUEST_CODE_CROP == requestCode && (Activity.RESULT_OK == resultCode)) {
            try {
                Uri sourceUri = data.getData();
                File sourceFile = ThingUriUtils.uri2File(sourceUri);
                File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                FileUtilKt.copyTo(sourceUri, getActivity(), destFile, 8192);

                ChooseCropImageCB successData = new ChooseCropImageCB();
                successData.path = destFile.getAbsolutePath();
                TUNIResultUtil.success(mChooseCropImageSuccess, successData);
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
            }
        }
        if (REQUEST_CODE_CROP_BITMAP == requestCode && (Activity.RESULT_OK == resultCode)) {
            byte[] imageData;
            Bitmap bitmap;
            try {

                // The cropped bitmap travels in the extras because the private cropImage helper
                // sets "return-data" to true for this request code.
                if (data == null || data.getExtras() == null) {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }

                Object object = data.getExtras().get("data");
                // Anything other than a Bitmap under "data", including a missing value, is
                // reported as INTERNAL_ERROR.
                if (null != object && object instanceof Bitmap) {
                    bitmap = (Bitmap) object;
                } else {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                return;
            }
            // The bitmap is encoded as PNG and kept under the IMAGE_SIZE limit in kilobytes before
            // it is written.
            imageData = compressImageOnByteArray(bitmap, IMAGE_SIZE);
            // The file name is a random int, so it can be negative, for example "-184223.png" in
            // the temp directory.
            String filePath = "" + new SecureRandom().nextInt();
            final String currentFileUrl = getUniContext().getExtraEnv().getTempDir() + File.separator + filePath + ".png";
            // byteToFile reports success as a boolean; on false the crop fails with
            // INTERNAL_ERROR.
            if (FileUtil.byteToFile(imageData, currentFileUrl)) {
                String reg = ".png";
                // Rebuilds the same path that byteToFile wrote, as a File, so its absolute path
                // can be returned; the exists check only logs it.
                File file = new File(getUniContext().getExtraEnv().getTempDir(), filePath + reg);
                if (file.exists()) {
                    LogUtil.e("currentpic", file.getPath());
                }

                ChooseCropImageCB successData = new ChooseCropImageCB();
                successData.path = file.getAbsolutePath();
                TUNIResultUtil.success(mChooseCropImageSuccess, successData);
            } else {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
            }
        }
        // Request code 10001 carries media-picker results for chooseMedia, and this check applies
        // the same error rule to them.
        if (10001 == requestCode && (data == null || (-1 != resultCode && (0 != resultCode)))) {
            TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }
        // 10002 为视频裁剪页的返回
        if ((10001 == requestCode || 10002 == requestCode) && (Activity.RESULT_OK == resultCode)) {
            // On SDK 33 and above the interceptor handles 10001 results from the system picker and
            // always consumes them. Results from the video cutter (10002) are always parsed from
            // the extras below.
            if (10002 != requestCode && interceptorGalleryPickLogic(data)) {
                return;
            }
            // Image picks arrive as URI strings that resolve to readable files. They are copied
            // with Kotlin's File.copyTo, overwriting any temp file of the same name.
            List<String> pickImgs = data.getStringArrayListExtra("pickImgs");
            if (pickImgs != null && pickImgs.size() > 0) {
                try {
                    ArrayList<String> tempFilePaths = new ArrayList<>();
                    ArrayList<TempMediaFileCB> tempFiles = new ArrayList<>();
                    for (String sourceUriData : pickImgs) {
                        Uri sourceUri = Uri.parse(sourceUriData);
                        File sourceFile = ThingUriUtils.uri2File(sourceUri);
                        File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                        FilesKt.copyTo(sourceFile, destFile, true, 8192);
                        tempFilePaths.add(destFile.getAbsolutePath());

                        // getImageDimensions returns width at index 0 and height at index 1;
                        // images report a duration of 0 and no thumbnail.
                        int[] widthAndHeight = ImageUtil.getImageDimensions(destFile);

                        TempMediaFileCB tempFileCB = new TempMediaFileCB();
                        tempFileCB.tempFilePath = destFile.getAbsolutePath();
                        tempFileCB.size = destFile.length();
                        tempFileCB.fileType = "image";
                        tempFileCB.width = widthAndHeight[0];
                        tempFileCB.height = widthAndHeight[1];
                        tempFileCB.duration = 0L;
                        tempFileCB.thumbTempFilePath = "";
                        tempFiles.add(tempFileCB);
                    }
                    ChooseMediaCB successData = new ChooseMediaCB();
                    successData.type = "image";
                    successData.tempFiles = tempFiles;
                    TUNIResultUtil.success(mChooseMediaSuccess, successData);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }
            // The video result is a JSON array; only its first entry is used. "path" holds the
            // thumbnail and "videoUri" holds the video.
            String videoListJson = data.getStringExtra("videoListJson");
            try {
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(videoListJson);
                if (jsonArray != null && jsonArray.size() > 0) {
                    com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ChooseMediaCB successData = new ChooseMediaCB();
                    successData.type = "video";

                    TempMediaFileCB tempFileCB = new TempMediaFileCB();
                    tempFileCB.fileType = "video";
                    String path = jsonObject.getString("path");
                    try {
                        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
                            File sourceFile = new File(new URI(path));
                            File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                            FilesKt.copyTo(sourceFile, destFile, true, 8192);
                            path = destFile.getAbsolutePath();
                        }
                    } // try
                    catch (URISyntaxException | IllegalArgumentException t) {
                        // Ignore
                    }
                    tempFileCB.thumbTempFilePath = path;

                    String videoUri = jsonObject.getString("videoUri");
                    try {
                        if (!TextUtils.isEmpty(videoUri) && !new File(videoUri).exists()) {
                            File sourceFile = new File(new URI(videoUri));
                            File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                            FilesKt.copyTo(sourceFile, destFile, true, 8192);
                            videoUri = destFile.getAbsolutePath();
                        }
                    } // try
                    catch (URISyntaxException | IllegalArgumentException t) {
                        // Ignore
                    }
                    tempFileCB.tempFilePath = videoUri;
                    tempFileCB.originalVideoPath = "thingotherfile://" + videoUri;
                    tempFileCB.width = 0;
                    tempFileCB.height = 0;
                    // Size and duration are read as JSON integers and default to 0 when missing;
                    // width and height are not known here and are set to 0.
                    tempFileCB.size = jsonObject.getInteger("size") == null ? 0L : jsonObject.getInteger("size").longValue();
                    tempFileCB.duration = jsonObject.getInteger("duration") == null ? 0L : jsonObject.getInteger("duration").longValue();
                    successData.tempFiles = Collections.singletonList(tempFileCB);
                    TUNIResultUtil.success(mChooseMediaSuccess, successData);
                }
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    // Draws the bitmap over a white background before JPEG encoding. JPEG has no alpha channel, so
    // transparent areas come out white. The parent directories and the file are created when the
    // file is missing, and the output is written at quality 100.
    public void saveBitmapToJPG(Bitmap bitmap, File file) throws IOException {

        // ARGB_8888格式表示bitmap对象中每个像素都由四个通道组成
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        OutputStream outputStream = new FileOutputStream(file);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        outputStream.close();
    }

    // Handles a 10001 result from the SDK 33+ system picker and returns true. Images take
    // priority; if there are none, only the first video is used. Below SDK 33 it returns false so
    // the caller parses the in-app gallery extras. When both lists are empty it still returns true
    // and sends no callback.
    private boolean interceptorGalleryPickLogic(@Nullable Intent data) {
        if (Build.VERSION.SDK_INT >= 33) {
            ActionPickResultBean actionPickResult = ActionPickUtil.getActionPickResult(getActivity(), data);
            if (actionPickResult.imageUriList.size() > 0) {
                ArrayList<TempMediaFileCB> tempMediaFileCBS = new ArrayList<>();
                for (Uri uri : actionPickResult.imageUriList) {
                    File sourceFile = ThingUriUtils.uri2File(uri);
                    File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                    // Each picked image is copied from its content URI into the temp directory and
                    // measured from the copy.
                    FileUtilKt.copyTo(uri, getActivity(), destFile, 8192);

                    int[] widthAndHeight = ImageUtil.getImageDimensions(destFile);

                    TempMediaFileCB tempFileCB = new TempMediaFileCB();
                    tempFileCB.tempFilePath = destFile.getAbsolutePath();
                    tempFileCB.size = destFile.length();
                    tempFileCB.width = widthAndHeight[0];
                    tempFileCB.height = widthAndHeight[1];
                    tempFileCB.duration = 0L;
                    tempFileCB.thumbTempFilePath = "";
                    tempFileCB.fileType = "image";

                    tempMediaFileCBS.add(tempFileCB);
                }
                ChooseMediaCB successData = new ChooseMediaCB();
                successData.type = "image";
                successData.tempFiles = tempMediaFileCBS;
                TUNIResultUtil.success(mChooseMediaSuccess, successData);
            } else if (actionPickResult.videoUriList.size() > 0) {
                try {
                    Uri uri = actionPickResult.videoUriList.get(0);
                    ChooseMediaCB successData = new ChooseMediaCB();
                    successData.type = "video";
                    TempMediaFileCB tempFileCB = new TempMediaFileCB();
                    tempFileCB.fileType = "video";
                    // The retriever is released in finally, so it is freed even when setDataSource
                    // or frame extraction throws; the outer catch then reports INTERNAL_ERROR.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    String duration;
                    Bitmap bitmap;
                    try {
                        retriever.setDataSource(getActivity(), uri);
                        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // The frame at time 0 becomes the thumbnail; ImageUtil.getFile turns that
                        // bitmap into a file, which is then copied into the temp directory.
                        bitmap = retriever.getFrameAtTime(0);
                    } finally {
                        retriever.release();
                    }
                    File sourceFile = ImageUtil.getFile(getActivity(), bitmap);
                    File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                    // Copies without overwrite, so an existing temp file with the same name makes
                    // File.copyTo throw, and the catch reports the error.
                    FilesKt.copyTo(sourceFile, destFile, false, 8192);
                    tempFileCB.thumbTempFilePath = destFile.getAbsolutePath();

                    File sourceFile2 = ThingUriUtils.uri2File(uri);
                    File destFile2 = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile2.getName());
                    FileUtilKt.copyTo(uri, getActivity(), destFile2, 8192);
                    tempFileCB.tempFilePath = destFile2.getAbsolutePath();
                    tempFileCB.originalVideoPath = destFile2.getAbsolutePath();
                    tempFileCB.size = VideoUtil.getVideoSize(getActivity(), uri);
                    tempFileCB.width = 0;
                    tempFileCB.height = 0;
                    // The retriever gives the duration in milliseconds, and it is stored in whole
                    // seconds. For example, "47300" becomes 47, and an empty value becomes 0.
                    tempFileCB.duration = TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration) / 1000;
                    successData.tempFiles = Collections.singletonList(tempFileCB);
                    // Videos longer than 15 seconds go to the cutter screen, and success is sent
                    // later from its 10002 result; shorter ones report success right away.
                    if (tempFileCB.duration > 15) {
                        videoCutter(tempFileCB);
                    } else {
                        TUNIResultUtil.success(mChooseMediaSuccess, successData);
                    }

                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (mImagePickerService != null && getActivity() != null) {
            mImagePickerService.onResDestroy(getActivity());
        }
    }

    /**
     * 选择文件需要在UI线程执行
     */
    @Override
    @WorkerThread
    public void chooseImage(@NonNull ChooseImageBean chooseImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> mChooseSuccess, ITUNIChannelCallback<ThingPluginResult> mChooseFailure) {
        // The callbacks are stored before the activity check, so the sheet, gallery and camera
        // paths, which read the fields, report to this call.
        this.mChooseSuccess = mChooseSuccess;
        this.mChooseFailure = mChooseFailure;

        if (getActivity() == null) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The picker UI is started on the UI thread through ThreadEnv.ui().
        ThreadEnv.ui().execute(new Runnable() {

            @Override
            public void run() {
                List<String> sourceType = chooseImageBean.sourceType;
                // A missing count becomes 0, which the gallery path treats as a single pick on SDK
                // 33 and above.
                int count = chooseImageBean.count == null ? 0 : chooseImageBean.count;
                // Zero or several source types show the camera/album sheet; a single "album" opens
                // the gallery, and any other single value opens the camera.
                if (sourceType == null || sourceType.size() != 1) {
                    showSheet(count);
                } else {
                    String cale = sourceType.get(0);
                    if ("album".equals(cale)) {
                        openGallery(chooseImageBean.count != null ? chooseImageBean.count : 0);
                    } else {
                        openCamera();
                    }
                }
            }
        });
    }

    @Override
    public void chooseMedia(@NonNull ChooseMediaBean chooseMediaBean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // Fails with INCORRECT_PARAM before anything is stored when the bean is null.
        if (chooseMediaBean == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        mChooseMediaFailure = failure;
        mChooseMediaSuccess = success;
        mChooseMediaBean = chooseMediaBean;

        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // MediaManager runs the picking for this request, and its listener forwards to the
                // callbacks passed to this call rather than to the stored fields.
                Activity activity = getUniContext().getActivity();
                String tempDir = getUniContext().getExtraEnv().getTempDir();
                MediaManager mediaManager = new MediaManager(activity, chooseMediaBean, tempDir);
                mediaManager.setMediaPickerListener(new MediaPickerListener() {
                    @Override
                    public void onFail(TUNIPluginError error) {
                        TUNIResultUtil.error(failure, error);
                    }

                    @Override
                    public void onSuccess(ChooseMediaCB result) {
                        TUNIResultUtil.success(success, result);
                    }
                });
                List<String> sourceType = chooseMediaBean.sourceType;
                int count = chooseMediaBean.count == null ? 0 : chooseMediaBean.count;
                if (sourceType == null || sourceType.size() != 1) {
                    mediaManager.showSheet(count);
                } else {
                    String cale = sourceType.get(0);
                    if ("album".equals(cale)) {
                        mediaManager.openGallery();
                    } else {
                        mediaManager.openCamera();
                    }
                }
            }
        });
    }

    @Override
    public void chooseCropImage(@NonNull ChooseCropImageBean cropImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess, ITUNIChannelCallback<ThingPluginResult> mChooseCropImageFail) {
        this.mChooseCropImageSuccess = mChooseCropImageSuccess;
        this.mChooseCropImageFail = mChooseCropImageFail;
        if (getActivity() == null) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                // Same source-type rule as chooseImage, but every path ends in the crop screen
                // with REQUEST_CODE_CROP_BITMAP.
                List<String> sourceType = cropImageBean.sourceType;
                if (sourceType == null || sourceType.size() != 1) {
                    showCropSheet();
                    return;
                }

                String cale = sourceType.get(0);
                if ("album".equals(cale)) {
                    openCropGallery();
                } else {
                    openCropCamera();
                }
            }
        });
    }

    private void openGallery(int count) {
        // Below SDK 33 it routes to the in-app "gallerypicker" with max_picker set to count. On 33
        // and above it opens ACTION_PICK for images in a chooser and asks for multiple selection
        // only when count is greater than 1. Both paths return through REQUEST_CODE_CHOOSE.
        if(Build.VERSION.SDK_INT < 33) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_picker", count);
            bundle.putBoolean("isShowImage", true);
            UrlBuilder builder = UrlRouter.makeBuilder(getActivity(), "gallerypicker", bundle, REQUEST_CODE_CHOOSE);
            UrlRouter.execute(builder);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (count > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, count);
            }
            getActivity().startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.thing_gallery_title)),
                    REQUEST_CODE_CHOOSE);
        }

    }

    // Starts CropActivity with a fixed SQUARE output size. Below SDK 33 it needs the
    // write-external-storage permission, otherwise it fails with APP_NO_PERMISSION_ERROR; from 33
    // on, no permission is checked. cutPhotoData maps to "return-data", which decides whether the
    // result comes back as a bitmap extra.
    private void cropImage(File sourceImageFile, int requestCode, boolean cutPhotoData) {
        if (Build.VERSION.SDK_INT < 33 ? PackageManager.PERMISSION_GRANTED ==
                getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : true) {
            Intent intent = new Intent("com.calverex.action.CROP");
            if (null != sourceImageFile) {
                intent.setData(Uri.fromFile(sourceImageFile));
            }
            intent.putExtra("return-data", cutPhotoData);
            intent.putExtra("outputX", SQUARE);
            intent.putExtra("outputY", SQUARE);
            intent.setClass(getContext(), CropActivity.class);
            getActivity().startActivityForResult(intent, requestCode);
        } else {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    // Passes the video to the "videocutter" route as a one-entry JSON array with the same keys
    // that onActivityResult reads back for request code 10002. maxClipDuration comes from the
    // stored chooseMedia bean, or 60 when it is not set.
    private void videoCutter(final TempMediaFileCB mediaCB) throws JSONException {
        JSONArray videoArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("path", mediaCB.thumbTempFilePath);
        object.put("videoUri", mediaCB.tempFilePath);
        object.put("size", mediaCB.size);
        object.put("duration", mediaCB.duration);
        int maxClipDuration = mChooseMediaBean != null && mChooseMediaBean.maxClipDuration != null ? mChooseMediaBean.maxClipDuration : 60;
        object.put("maxClipDuration", maxClipDuration);
        videoArray.put(object);
        UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "videocutter");
        urlBuilder.setRequestCode(10002);
        Bundle bundle = new Bundle();
        bundle.putString("videoListJson", videoArray.toString());
        urlBuilder.params = bundle;
        UrlRouter.execute(urlBuilder);
    }

    // Needs the CAMERA permission. The service's callback gives back a "uri" entry, which is
    // copied into the temp directory and reported as a single-entry ChooseImageCB.
    private void openCamera() {
        if (PackageManager.PERMISSION_GRANTED ==
                getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            if (mImagePickerService == null) {
                mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
            }
            if (null != mImagePickerService) {
                HashMap<String, Object> params = new HashMap<>();
                mImagePickerService.launchCamera(getActivity(), params, new ImagePickerCallback() {
                    @Override
                    public void invoke(@NonNull HashMap<String, Object> response) {
                        String uri = null;
                        if (response.containsKey("uri") && response.get("uri") != null) {
                            uri = (String) response.get("uri");
                        }
                        // A missing or null "uri" in the callback response means the camera
                        // returned no image.
                        if (uri == null) {
                            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                            return;
                        }

                        Uri sourceUri = Uri.parse(uri);
                        File sourceFile = ThingUriUtils.uri2File(sourceUri);
                        File destFile = new File(getUniContext().getExtraEnv().getTempDir(), sourceFile.getName());
                        try {
                            FileUtilKt.copyTo(sourceUri, getActivity(), destFile, 8192);

                            ChooseImageCB successData = new ChooseImageCB();
                            successData.tempFilePaths = Collections.singletonList(destFile.getAbsolutePath());

                            TempFileCB tempFile = new TempFileCB();
                            tempFile.path = destFile.getAbsolutePath();
                            tempFile.size = destFile.length();
                            successData.tempFiles = Collections.singletonList(tempFile);
                            TUNIResultUtil.success(mChooseSuccess, successData);
                        } catch (Exception e) {
                            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                        }
                    }
                });
            } else {
                TUNIResultUtil.error(mChooseFailure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            }
        } else {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    // Reads the whole file and lets OrientationUtils work out a rotation angle from the bytes,
    // which rotatingImage then uses.
    private int getOrientation(String filePath) {
        return OrientationUtils.getOrientation(FilesKt.readBytes(new File(filePath)));
    }

    private void openCropCamera() {
        if (PackageManager.PERMISSION_GRANTED ==
                getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            if (mImagePickerService == null) {
                mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
            }
            if (null != mImagePickerService) {
                HashMap<String, Object> params = new HashMap<>();
                mImagePickerService.launchCamera(getActivity(), params, new ImagePickerCallback() {
                    @Override
                    public void invoke(@NonNull HashMap<String, Object> response) {
                        String uri = null;
                        if (response.containsKey("uri") && response.get("uri") != null) {
                            uri = (String) response.get("uri");
                        }

                        if (uri == null) {
                            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                            return;
                        }

                        // The bitmap is decoded up front, but it is only used when a rotation is
                        // needed.
                        File sourceFile = ThingUriUtils.uri2File(Uri.parse(uri));
                        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                        // Non-JPEG files and JPEGs with orientation 0 are cropped straight from
                        // the source file. Otherwise the image is rotated, saved as a timestamped
                        // JPEG in the temp directory and cropped from that copy.
                        if (!OrientationUtils.isJPG(FilesKt.readBytes(sourceFile))) {
                            cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                            return;
                        }
                        int orientation = getOrientation(sourceFile.getAbsolutePath());
                        if (orientation == 0) {
                            cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                            return;
                        }
                        // 旋转后的图片
                        bitmap = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                        File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                        try {
                            saveBitmapToJPG(bitmap, tempFile);
                            cropImage(tempFile, REQUEST_CODE_CROP_BITMAP, true);
                        } catch (IOException e) {
                            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                        }
                    }
                });
            } else {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            }
        } else {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    // Same rotate-then-crop flow as openCropCamera, but the image comes from the service's image
    // library and no camera permission is checked.
    private void openCropGallery() {
        if (mImagePickerService == null) {
            mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }

        if (null != mImagePickerService) {
            HashMap<String, Object> params = new HashMap<>();
            mImagePickerService.launchImageLibrary(getActivity(), params, new ImagePickerCallback() {
                @Override
                public void invoke(@NonNull HashMap<String, Object> response) {
                    String uri = null;
                    if (response.containsKey("uri") && response.get("uri") != null) {
                        uri = (String) response.get("uri");
                    }
                    if (uri == null) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                        return;
                    }

                    File sourceFile = ThingUriUtils.uri2File(Uri.parse(uri));
                    Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                    if (!OrientationUtils.isJPG(FilesKt.readBytes(sourceFile))) {
                        cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                        return;
                    }


                    int rotation = getOrientation(sourceFile.getAbsolutePath());
                    if (rotation == 0) {
                        cropImage(sourceFile, REQUEST_CODE_CROP_BITMAP, true);
                        return;
                    }

                    // 旋转后的图片
                    bitmap = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                    File tempFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(bitmap, tempFile);
                        cropImage(tempFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                }
            });
        } else {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }

    }

    // Option 0 is the camera and any other option is the album. Cancelling the sheet fails the
    // pending chooseImage call with a picker error.
    private void showSheet(int count) {
        List<String> mData = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera),
                getContext().getString(R.string.my_profile_choose_pic_from_local));

        new ThingCommonActionSheet.Builder(getActivity()).setOptions(mData,
                        (sheet, which, text) -> {
                            if (which == 0) {
                                openCamera();
                            } else {
                                openGallery(count);
                            }
                        })
                .setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                })
                .create().show();
    }

    // Same two-option sheet as showSheet, but it leads to the crop flows and reports a cancel
    // through the chooseCropImage failure callback.
    private void showCropSheet() {
        List<String> mData = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera),
                getContext().getString(R.string.my_profile_choose_pic_from_local));

        new ThingCommonActionSheet.Builder(getActivity()).setOptions(mData,
                        (sheet, which, text) -> {
                            if (which == 0) {
                                openCropCamera();
                            } else {
                                openCropGallery();
                            }
                        })
                .setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                })
                .create().show();
    }

    // Re-encodes at quality 100, 90 and so on down to 10 while the output is larger than maxSize
    // KB, and stops once quality reaches 0. Size uses integer kilobytes, so with 2048 it keeps
    // going only from 2049 × 1024 bytes up, with at most ten re-encodes after the first.
    private byte[] compressImageOnByteArray(Bitmap bitMap, int maxSize) {
        ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, outByteStream);
        int options = 100;
        while (outByteStream.toByteArray().length / 1024 > maxSize) {
            if (options <= 0) {
                break;
            }
            outByteStream.reset();
            bitMap.compress(Bitmap.CompressFormat.PNG, options, outByteStream);
            options -= 10;
        }
        return outByteStream.toByteArray();
    }

    // Rotates about the origin, and createBitmap returns a new bitmap sized to the rotated bounds,
    // with filtering on.
    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();//实例化一个矩阵
        matrix.postRotate(angle);//顺时针旋转angel度
        //以矩阵的方式创建新的图像
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    @Override
    public void getImageInfo(@NonNull GetImageInfoParams getImageInfoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // The Kotlin side reports failures as an (error, message) pair, which the static adapter
        // turns into a TUNIResultUtil error.
        mImagePickerManagerKT.getImageInfo(getImageInfoParams, success, (error, message) -> getImageInfoFailure(failure, error, message));
    }

    // Returns Unit so it can serve as a Kotlin function result.
    private static Unit getImageInfoFailure(ITUNIChannelCallback failure, TUNIPluginError error, String message) {
        TUNIResultUtil.error(failure, error, message);
        return null;
    }


    @Override
    public void getVideoInfo(@NonNull GetVideoInfoParams getVideoInfoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        mImagePickerManagerKT.getVideoInfo(getVideoInfoParams, result -> getVideoInfoSuccess(success, result), (error, message) -> getVideoInfoFailure(failure, error, message));
    }

    // Adapters that let Kotlin lambdas finish a plugin call; each forwards to TUNIResultUtil and
    // returns a Unit-typed value.
    static Unit getVideoInfoSuccess(ITUNIChannelCallback callback, VideoInfoCB result) {
        TUNIResultUtil.success(callback, result);
        return null;
    }

    private static Unit getVideoInfoFailure(ITUNIChannelCallback failure, TUNIPluginError error, String message) {
        TUNIResultUtil.error(failure, error, message);
        return null;
    }

    // Wraps the generated thumbnail path in an ImageThumbnailResult and logs the code given by the
    // thumbnail fetcher.
    private Unit fetchThumbnailSuccess(ITUNIChannelCallback success, String thumbnailPath, Integer code) {
        LogUtil.i(TAG, "fetchImageThumbnail success, thumbnailPath=" + thumbnailPath + ",code=" + code + "," + success);

        ImageThumbnailResult result = new ImageThumbnailResult();
        result.thumbnailPath = thumbnailPath;
        TUNIResultUtil.success(success, result);
        return Unit.INSTANCE;
    }

    private Unit fetchThumbnailFailure(ITUNIChannelCallback failure, String msg, Integer code) {
        LogUtil.i(TAG, "fetchImageThumbnail fail, msg=" + msg + ",code=" + code);
        TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, msg);
        return Unit.INSTANCE;
    }

    @Override
    public void fetchImageThumbnail(@NonNull ImageThumbnailBean params, @NonNull ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Takes the file name without extension: "/a/b/photo.jpg" gives "photo". A dot before the
        // last slash, as in "/a.b/photo", is ignored and gives "photo". A path ending in "/" gives
        // an empty name, which fails with LACK_OF_PARAM.
        int begin = params.originPath.lastIndexOf('/');
        int end = params.originPath.lastIndexOf('.');
        String name = params.originPath.substring(begin + 1);
        if (end > begin) {
            name = params.originPath.substring(begin + 1, end);
        }
        if (TextUtils.isEmpty(name)) {
            TUNIResultUtil.error(failure, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        Function2<String, Integer, Unit> successFunc = (thumbnail, code) -> fetchThumbnailSuccess(success, thumbnail, code);
        Function2<String, Integer, Unit> failureFunc = (msg, code) -> fetchThumbnailFailure(failure, msg, code);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mediaType", 1);
        paramsMap.put("width", params.thumbWidth);
        paramsMap.put("height", params.thumbHeight);

        // The cache directory string is joined without a separator, so it is expected to end with
        // one; the thumbnails folder is created if it is missing.
        String path = getUniContext().getExtraEnv().getCacheDir() + "thumbnails/";
        new File(path).mkdirs();

        // Thumbnails are named after the source file, so two sources with the same base name share
        // the same thumbnail path.
        final String thumbnailPath = path + name + "_pic_thumb.jpg";
        imageGalleryFetchThumbnail.fetchThumbnail(params.originPath, thumbnailPath, paramsMap, successFunc, failureFunc);
    }

    @Override
    public void saveImageToPhotosAlbum(@NonNull SaveImageParams saveImageParams, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Image saving reuses the Kotlin video-save routine by copying the file path and
        // creation-date flag into SaveVideoParams.
        SaveVideoParams videoParams = new SaveVideoParams();
        videoParams.filePath = saveImageParams.filePath;
        videoParams.modifyCreationDate = saveImageParams.modifyCreationDate;
        mImagePickerManagerKT.saveVideoToPhotosAlbum(videoParams, localIdentifier -> saveImageSuccess(success, localIdentifier), (error, message) -> saveImageFailure(failure, error, message));
    }

    // For images the returned local identifier is dropped and only plain success is reported.
    static Unit saveImageSuccess(ITUNIChannelCallback callback, String localIdentifier) {
        TUNIResultUtil.success(callback);
        return null;
    }

    private static Unit saveImageFailure(ITUNIChannelCallback failure, TUNIPluginError error, String message) {
        TUNIResultUtil.error(failure, error, message);
        return null;
    }

    private static Unit saveVideoFailure(ITUNIChannelCallback failure, TUNIPluginError error, String message) {
        TUNIResultUtil.error(failure, error, message);
        return null;
    }

    // For videos the local identifier from the Kotlin side is put into the response object before
    // success is reported.
    private static Unit saveVideoSuccess(VideoSaveAlbumResponse params, ITUNIChannelCallback callback, String localIdentifier) {
        params.localIdentifier = localIdentifier;
        TUNIResultUtil.success(callback, params);
        return null;
    }

    @Override
    public void saveVideoToPhotosAlbum(@NonNull SaveVideoParams saveVideoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        VideoSaveAlbumResponse params = new VideoSaveAlbumResponse();
        mImagePickerManagerKT.saveVideoToPhotosAlbum(saveVideoParams, localIdentifier -> saveVideoSuccess(params, success, localIdentifier), (error, message) -> saveVideoFailure(failure, error, message));
    }

    @Override
    public void takePhoto(@NonNull TakePhotoBean takePhotoBean, @NonNull ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        takePhotoSuccess = success;
        takePhotoFail = failure;

        // Options for the "take_photo" route; guideInfo is sent as a JSON string only when
        // present. The result comes back through REQUEST_CODE_TAKE_PHOTO in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLocalModel", takePhotoBean.isLocalModel);
        bundle.putBoolean("isShowScan", takePhotoBean.isShowScan);
        if (takePhotoBean.guideInfo != null) {
            bundle.putString("guideInfo", com.alibaba.fastjson.JSON.toJSONString(takePhotoBean.guideInfo));
        }
        bundle.putBoolean("isShowGuideImg", takePhotoBean.isLaunchGuideImg);
        bundle.putString("bizSource", takePhotoBean.bizSource);
        // Photos go to a "take_photo" folder joined directly onto the temp directory string, the
        // same folder copyImage writes to.
        String destDir = getUniContext().getExtraEnv().getTempDir() + "take_photo";
        bundle.putString("custom_file_path", destDir);
        bundle.putBoolean("crop", takePhotoBean.crop);
        UrlBuilder uriCam = UrlRouter.makeBuilder(getUniContext().getActivity(), "take_photo", bundle, REQUEST_CODE_TAKE_PHOTO);
        UrlRouter.execute(uriCam);
    }

    @Override
    public void copyImage(@NonNull CopyImageBean copyImageBean, @NonNull ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        // Fails with BASEKIT_FILE_NOT_EXIST when the source is missing; otherwise it copies into
        // the take_photo folder, keeping the file name, and returns the new path.
        File sourceFile = new File(copyImageBean.imagePath);
        if (!sourceFile.exists()) {
            TUNIResultUtil.error(failure, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }

        String destPath = getUniContext().getExtraEnv().getTempDir()
                + "take_photo" + File.separator + sourceFile.getName();
        try {
            File destFile = new File(destPath);
            // The take_photo folder may not exist yet, so it is created before the copy.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            FileUtilKt.copyTo(Uri.fromFile(sourceFile), getContext(), destFile, 8192);

            CopyImageResult result = new CopyImageResult();
            result.imagePath = destPath;
            TUNIResultUtil.success(success, result);
        } catch (Exception e) {
            TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    // Returns without any callback when there is no activity, and leaves the stored crop state in
    // place. On the other paths it reports once and then clears the crop callbacks and bean.
    private void callbackCropImagePath(Intent data) {
        if (null == getActivity()) {
            return;
        }
        Uri destUri = data.getData();
        if (destUri == null) {
            L.i(TAG, "callbackCropImagePath destUri is null");
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
            mCropImageSuccess = null;
            mCropImageFailure = null;
            mCropImageBean = null;
            return;
        } else {
            L.i(TAG, "callbackCropImagePath destUri:" + destUri);
        }
        // The type from the request picks the output format: 1 means PNG, and anything else,
        // including a missing bean, means JPEG.
        int type;
        if (mCropImageBean != null) {
            type = mCropImageBean.type;
        } else {
            type = 0;
        }

        String path = getCropFilePath(type);

        boolean copyResult = copyFileAndCompress(destUri, path, type);
        L.i(TAG, "callbackCropImagePath copyResult:" + copyResult);
        if (copyResult) {
            CropImageResult result = new CropImageResult();
            result.cropPath = path;
            TUNIResultUtil.success(mCropImageSuccess, result);
        } else {
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
        }
        mCropImageSuccess = null;
        mCropImageFailure = null;
        mCropImageBean = null;
    }

    @Override
    public void cropImage(@NonNull CropImageBean params, @NonNull ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (TextUtils.isEmpty(params.path)) {
            TUNIResultUtil.error(failure, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (params.path.indexOf("file://") != 0) {
            params.path = "file://" + params.path;
        }
        // The request is stored so callbackCropImagePath can pick the output type and callbacks
        // when REQUEST_CODE_CROP_IMAGE returns.
        mCropImageBean = params;
        mCropImageSuccess = success;
        mCropImageFailure = failure;

        Intent intent = new Intent("com.calverex.action.CROP");
        intent.setData(Uri.parse(params.path));
        intent.putExtra("outputX", params.width);
        intent.putExtra("outputY", params.height);
        intent.setClass(getActivity(), CropActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

    }

    @Override
    public void previewImage(PreviewImageBean imageParams, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // An empty URL list fails with INCORRECT_PARAM; each URL becomes a PhotoInfo holding it as
        // the original URL.
        if (imageParams.urls.size() == 0) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<PhotoInfo> photoInfoList = new ArrayList<PhotoInfo>();
        for (String url : imageParams.urls) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setOriginalUrl(url);
            photoInfoList.add(photoInfo);
        }
        bundle.putParcelableArrayList("picture_content", photoInfoList);
        bundle.putInt("position", Integer.valueOf(imageParams.current));
        bundle.putBoolean("isShowIndicator", true);
        bundle.putBoolean("useTextIndicator", true);
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallery_preview", bundle));
        // Success is reported as soon as the preview route is started, not when the preview
        // closes.
        TUNIResultUtil.success(success);
    }

    // Decodes the image from the content URI and re-encodes it to the destination path at quality
    // 100, as PNG for type 1 and JPEG otherwise. Any exception, including a null bitmap from an
    // undecodable stream, gives false. Both streams are closed in finally.
    private boolean copyFileAndCompress(Uri uri, String destUri, int type) {
        Bitmap bitmap;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            outputStream = new FileOutputStream(destUri);
            if (type == 1) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // Builds "temp<millis>crop_img.png" for type 1 and ".jpg" otherwise, joined directly onto the
    // temp directory string.
    private String getCropFilePath(int type) {
        String fileName;
        if (1 == type) {
            fileName = "temp" + System.currentTimeMillis() + "crop_img.png";
        } else {
            fileName = "temp" + System.currentTimeMillis() + "crop_img.jpg";
        }
        return getUniContext().getExtraEnv().getTempDir() + fileName;
    }

    static {
        REQUEST_CODE_CHOOSE = TUNIPluginRequestCode.IMAGE_PICKER_CODE.getCode();
    }
}
