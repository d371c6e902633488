/*
 * Runs one media pick for a ChooseMediaBean. showSheet offers camera or local album, and
 * ActionSheetListener routes the choice back into handleSheetSelect, which opens the camera
 * through the image picker service or a gallery. Camera results are copied into the constructor's
 * directory and reported to the listener as a ChooseMediaCB. Gallery picks are started with
 * REQUEST_CODE_CHOOSE_MEDIA, so their results come back through the activity's result callback,
 * not here. setMediaPickerListener must be called before a pick, since the camera, failure and
 * cancel paths report through mListener.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.R;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.io.FilesKt;

public class MediaManager {
    public static final int REQUEST_CODE_CHOOSE_MEDIA = 10001;
    public static final int REQUEST_CODE_REQUEST_VIDEO_CUT = 10002;
    private MediaPickerListener mListener;
    private Activity mActivity;
    private ChooseMediaBean mMediaBean;
    private String mStrFile;
    private static int MIX = 0;
    private static int IMAGE = 1;
    private static int VIDEO = 2;
    /**
     * Looked up in the constructor, and looked up again in openCamera if still null.
     */
    private AbsImagePickerService mImagePickerService;

    /**
     * dirPath is the folder that camera output and its thumbnail are copied into.
     */
    public MediaManager(Activity activity, ChooseMediaBean mediaBean, String dirPath) {
        mActivity = activity;
        mMediaBean = mediaBean;
        mImagePickerService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsImagePickerService.class.getName());
        mStrFile = dirPath;
    }

    // Entry points used by ActionSheetListener
    public static void onSheetCancel(MediaManager manager, IThingCommonActionSheet sheet) {
        // Gives ActionSheetListener access to the private cancel handler.
        manager.handleSheetCancel(sheet);
    }

    public static void onSheetSelect(MediaManager manager, IThingCommonActionSheet sheet, int which, CharSequence text) {
        // Gives ActionSheetListener access to the private selection handler.
        manager.handleSheetSelect(sheet, which, text);
    }

    public void setMediaPickerListener(MediaPickerListener listener) {
        mListener = listener;
    }

    public void showSheet(int index) {
        // Camera is option 0 and local album is option 1, matching the which == 0 test in
        // handleSheetSelect; option and cancel events each go to an ActionSheetListener bound to
        // this manager.
        List<String> items = Arrays.asList(mActivity.getString(R.string.my_profile_choose_pic_from_camera),
            mActivity.getString(R.string.my_profile_choose_pic_from_local));
        new ThingCommonActionSheet.Builder(mActivity)
            .setOptions(items, new ActionSheetListener(this))
            .setCancelButton(mActivity.getString(R.string.thing_cancel))
            .setOnCancelListener(new ActionSheetListener(this))
            .create()
            .show();
    }

    public void openCamera() {
        // With no listener there is nobody to report to, so nothing happens.
        if (mListener == null) {
            return;
        }
        // Only checks the CAMERA permission and never requests it, so a denied permission fails at
        // once.
        if (PackageManager.PERMISSION_DENIED
            == mActivity.checkSelfPermission(Manifest.permission.CAMERA)) {
            mListener.onFail(TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        // A null result from the constructor's lookup is retried here before reporting a missing
        // service.
        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            mListener.onFail(TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        HashMap<String, Object> config = new HashMap<>();
        ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
        TempMediaFileCB tempMediaFileCB = new TempMediaFileCB();
        // Only "video" puts mediaType and durationLimit into the config; any other mediaType
        // leaves it empty and types both callbacks as "image".
        if (TextUtils.equals("video", mMediaBean.mediaType)) {
            config.put("mediaType", "video");
            config.put("durationLimit", mMediaBean.maxDuration);
            chooseMediaCB.type = "video";
            tempMediaFileCB.fileType = "video";
        }else {
            chooseMediaCB.type = "image";
            tempMediaFileCB.fileType = "image";
        }

        // The lambda captures the two callback objects built above, so each launch fills its own
        // pair.
        mImagePickerService.launchCamera(mActivity, config,
            data -> handleCameraResult(tempMediaFileCB, chooseMediaCB, data));
    }

    public void openGallery() {
        // Below API 33 the pick goes through the "gallerypicker" route with a Bundle; from 33 on
        // it uses a system ACTION_PICK chooser.
        if (Build.VERSION.SDK_INT < 33) {
            // gallery for lower version Android
            Bundle bundle = new Bundle();
            // A null count means a single pick, as on the API 33+ path.
            bundle.putInt("max_picker", mMediaBean.count != null ? mMediaBean.count : 1);
            if (TextUtils.equals("image", mMediaBean.mediaType)) {
                bundle.putBoolean("isShowImage", true);
                bundle.putBoolean("isShowVideo", false);
            } else {
                // For a mediaType other than "image" or "video", no show flag is put in the
                // bundle.
                if (TextUtils.equals("video", mMediaBean.mediaType)) {
                    bundle.putBoolean("isShowVideo", true);
                    // maxClipDuration falls back to 60 when unset.
                    bundle.putInt("maxClipDuration", mMediaBean.maxClipDuration != null ? mMediaBean.maxClipDuration : 60);
                    bundle.putBoolean("isShowImage", false);
                }
            }
            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "gallerypicker", bundle, REQUEST_CODE_CHOOSE_MEDIA));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Any other mediaType leaves the type unset, so the intent keeps only the image content
        // URI.
        if (TextUtils.equals("image", mMediaBean.mediaType)) {
            intent.setType("image/*");
        } else if (TextUtils.equals("video", mMediaBean.mediaType)) {
            intent.setType("video/*");
        }
        // Multiple selection is requested only for a count above 1, for example count 3 allows up
        // to three items; null or 1 gives a single pick.
        if (mMediaBean.count != null && mMediaBean.count > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, mMediaBean.count);
        }
        mActivity.startActivityForResult(Intent.createChooser(
            intent, mActivity.getString(R.string.thing_gallery_title)), REQUEST_CODE_CHOOSE_MEDIA);
    }

    private void handleCameraResult(TempMediaFileCB tempMediaFileCB, ChooseMediaCB chooseMediaCB,HashMap data) {
        // Reads "uri" and an optional "thumbnailPath" from the service result; a missing uri fails
        // with the picker error before any file work.
        boolean hasUri = data.containsKey("uri") && data.get("uri") != null;
        String uri = hasUri ? (String) data.get("uri") : null;

        boolean hasThumbnailPath = data.containsKey("thumbnailPath") && data.get("thumbnailPath") != null;
        String thumbnailPath = hasThumbnailPath ? (String) data.get("thumbnailPath") : null;
        if (uri == null) {
            mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            return;
        }
        // The captured file and its thumbnail keep their names when copied into mStrFile.
        File file = ThingUriUtils.uri2File(Uri.parse(uri));
        File name = new File(mStrFile, file.getName());
        File cover = null;
        File coverName = null;
        if (thumbnailPath != null) {
            cover = new File(thumbnailPath);
            coverName = new File(mStrFile, cover.getName());
        }
        try {
            // overwrite is false, so an existing file of the same name in mStrFile makes copyTo
            // throw, which is reported as INTERNAL_ERROR.
            FilesKt.copyTo(file, name, false, 8192);
            if (cover != null) {
                FilesKt.copyTo(cover, coverName, false, 8192);
                tempMediaFileCB.thumbTempFilePath = coverName.getAbsolutePath();
            }
            tempMediaFileCB.tempFilePath = name.getAbsolutePath();
            // size is the copied file's length in bytes.
            tempMediaFileCB.size = name.length();
            // Each camera call builds a fresh ChooseMediaCB, so tempFiles starts null and ends
            // with exactly one entry.
            if(chooseMediaCB.tempFiles == null){
                chooseMediaCB.tempFiles = new ArrayList<>();
            }
            chooseMediaCB.tempFiles.add(tempMediaFileCB);
            if (mListener != null) {
                mListener.onSuccess(chooseMediaCB);
            }
        } catch (Exception e) {
            mListener.onFail(TUNIPluginError.INTERNAL_ERROR);
        }
    }

    private void handleSheetSelect(IThingCommonActionSheet sheet, int which, CharSequence text) {
        // Index 0 is the camera option from showSheet; any other index opens the gallery.
        if (which == 0) {
            openCamera();
        } else {
            openGallery();
        }
    }

    private void handleSheetCancel(IThingCommonActionSheet sheet) {
        // Dismissing the sheet is reported as a picker failure, not as an empty success.
        mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
    }

}
