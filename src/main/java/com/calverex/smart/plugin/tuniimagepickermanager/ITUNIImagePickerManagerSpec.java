/*
 * Declares, with no implementation, the picture and video calls, each taking one request bean plus
 * a success and a failure callback. Success carries a ThingPluginResult wrapping the call's own
 * result bean, while failure always carries an untyped ThingPluginResult. Nothing here holds state
 * or requires the calls in a given order.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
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
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoSaveAlbumResponse;

/** The picture and video calls a mini app may make: pick, crop, take, copy, inspect and save. */
public interface ITUNIImagePickerManagerSpec {

    void chooseImage(@NonNull ChooseImageBean chooseImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Each result entry is a TempMediaFileCB, which for a video can also carry a cover and the
     * original video path; the result's type names what was picked.
     */
    void chooseMedia(@NonNull ChooseMediaBean chooseMediaBean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Unlike cropImage, the picture comes from album or camera rather than from a given path, and
     * a single path comes back.
     */
    void chooseCropImage(@NonNull ChooseCropImageBean cropImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getImageInfo(@NonNull GetImageInfoParams getImageInfoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    void getVideoInfo(@NonNull GetVideoInfoParams getVideoInfoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The result holds only a path to the thumbnail, not its pixels.
     */
    void fetchImageThumbnail(@NonNull ImageThumbnailBean params, @NonNull ITUNIChannelCallback<ThingPluginResult<ImageThumbnailResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Success has no typed payload: unlike saveVideoToPhotosAlbum, no album identifier comes back
     * for an image.
     */
    void saveImageToPhotosAlbum(@NonNull SaveImageParams saveImageParams, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The response's localIdentifier names the album entry created for the file.
     */
    void saveVideoToPhotosAlbum(@NonNull SaveVideoParams saveVideoParams, @NonNull ITUNIChannelCallback<ThingPluginResult<VideoSaveAlbumResponse>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    void takePhoto(@NonNull TakePhotoBean takePhotoBean, @NonNull ITUNIChannelCallback<ThingPluginResult<TakePhotoCB>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    void copyImage(@NonNull CopyImageBean copyImageBean, @NonNull ITUNIChannelCallback<ThingPluginResult<CopyImageResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Takes an existing file path with a target width, height and type, and returns the cropped
     * file's path in a field named cropPath.
     */
    void cropImage(@NonNull CropImageBean params, @NonNull ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);

    void previewImage(PreviewImageBean imageParams, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failure);
}
