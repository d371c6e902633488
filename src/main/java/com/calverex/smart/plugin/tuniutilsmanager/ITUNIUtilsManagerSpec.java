/*
 * Declares the operations a channel plugin offers for screenshots, album saving, image rotation,
 * resizing and target-size compression, GIF splitting and video-to-GIF conversion. Apart from
 * onFrontPageClose, every method takes a result callback and a separate error callback, and all
 * but takeScreenShot also take a request bean marked @NonNull. Success payloads arrive wrapped in
 * ThingPluginResult, typed to a result bean where the method has one and left raw where it has
 * none.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetCb;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetSizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.GifToImagesBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.GifToImagesResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.VideoToGifBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.VideoToGifResultBean;

import java.io.IOException;

public interface ITUNIUtilsManagerSpec {

    /**
     * The only callback method without a request bean; a successful result carries a
     * ScreenShotResultBean.
     */
    void takeScreenShot(ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> result,
                        ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Success is reported through a raw ThingPluginResult, so the caller gets no typed payload to
     * read.
     */
    void saveToAlbum(@NonNull ImageEncryptBean encryptBean,
                     ITUNIChannelCallback<ThingPluginResult> result,
                     ITUNIChannelCallback<ThingPluginResult> error);

    void rotateImage(@NonNull ImageRotateBean rotateBean,
                     ITUNIChannelCallback<ThingPluginResult> result,
                     ITUNIChannelCallback<ThingPluginResult> error);

    void convertGifToImages(@NonNull GifToImagesBean gifToImagesBean,
                            ITUNIChannelCallback<ThingPluginResult<GifToImagesResultBean>> result,
                            ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Besides the error callback, this may also fail by throwing the checked IOException, so
     * callers must handle both paths.
     */
    void convertVideoToGif(@NonNull VideoToGifBean videoToGifBean,
                           ITUNIChannelCallback<ThingPluginResult<VideoToGifResultBean>> result,
                           ITUNIChannelCallback<ThingPluginResult> error) throws IOException;

    void compressImageToTargetSize(@NonNull CompressImageToTargetSizeBean compressImageToTargetSizeBean,
                                   ITUNIChannelCallback<ThingPluginResult<CompressImageToTargetCb>> result,
                                   ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes neither a result nor an error callback and returns nothing.
     */
    void onFrontPageClose(PageCloseResponse response);
    /**
     * Like convertVideoToGif, declares IOException in addition to the error callback.
     */
    void resizeImage(@NonNull ImageResizeBean resizeBean,
                     ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> result,
                     ITUNIChannelCallback<ThingPluginResult> error) throws IOException;
}
