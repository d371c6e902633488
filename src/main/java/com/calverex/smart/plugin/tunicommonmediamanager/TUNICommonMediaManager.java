/*
 * Exposes video clipping, thumbnail extraction and thumbnail cleanup to the plugin channel. The
 * constructor builds a transcoding wrapper and a thumbnail wrapper, and all requests share these
 * two objects. Each request builds an output path under the context's cache directory, wraps the
 * channel callbacks in ChannelResultFunction objects and hands the work to a wrapper. The method
 * then returns without a result, and the static succeeded and failed methods later turn each
 * outcome into a logged channel reply. These replies carry a VideoClipResult, a
 * VideoThumbnailsResult or an INTERNAL_ERROR. onContainerDestroy releases both wrappers.
 */
package com.calverex.smart.plugin.tunicommonmediamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.ClearVideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoClipResult;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsBean;
import com.calverex.smart.plugin.tunicommonmediamanager.bean.VideoThumbnailsResult;
import com.calverex.smart.plugin.tunicommonmediamanager.transcoding.MediaTranscodingWrapper;
import com.calverex.smart.plugin.tunicommonmediamanager.utils.FileUtilsKt;
import com.calverex.smart.plugin.tunicommonmediamanager.videothumbnail.VideoThumbnailWrapper;
import com.calverex.smart.plugin.tuniimagepickermanager.ChannelResultFunction;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;

public class TUNICommonMediaManager extends ThingBaseUniPlugin implements ITUNICommonMediaManagerSpec {
  private static final String TAG = "TUNICommonMediaManager";

  /**
   * Built once in the constructor and used by every clipVideo call until onContainerDestroy
   * releases it.
   */
  private MediaTranscodingWrapper mediaTranscoding;

  /**
   * Shared by fetchVideoThumbnails and clearVideoThumbnails; cleared with clearRes on container
   * destroy.
   */
  private VideoThumbnailWrapper videoThumbnailWrapper;
  public TUNICommonMediaManager(TUNIContext context) {
    super(context);
    // Holds the application context, not the container's context, because the wrapper lives until
    // the container is destroyed.
    mediaTranscoding = new MediaTranscodingWrapper(context.getContext().getApplicationContext());
    videoThumbnailWrapper = new VideoThumbnailWrapper();
  }

  // Entry points invoked by the media callback wrappers.
  public static Unit clearThumbnailsFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    return onClearThumbnailsFailed(callback, msg, code);
  }

  public static Unit fetchThumbnailsSucceeded(ITUNIChannelCallback callback, List thumbnailsPath, Integer code) {
    return onFetchThumbnailsSucceeded(callback, thumbnailsPath, code);
  }

  public static Unit clipVideoFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    return onClipVideoFailed(callback, msg, code);
  }

  public static Unit fetchThumbnailsFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    return onFetchThumbnailsFailed(callback, msg, code);
  }

  public static Unit clearThumbnailsSucceeded(ITUNIChannelCallback callback, String msg, Integer code) {
    return onClearThumbnailsSucceeded(callback, msg, code);
  }

  public static Unit clipVideoSucceeded(ITUNIChannelCallback callback, String videoClipPath, Integer code) {
    return onClipVideoSucceeded(callback, videoClipPath, code);
  }

  /**
   * The status code is only ignored here, and the reply carries no payload.
   */
  private static Unit onClearThumbnailsSucceeded(ITUNIChannelCallback callback, String msg, Integer code) {
    LogUtil.i(TAG, "clearVideoThumbnails success,msg=" + msg);
    TUNIResultUtil.success(callback);
    return Unit.INSTANCE;
  }

  /**
   * Whatever the wrapper's code, the caller gets INTERNAL_ERROR with the wrapper's message; the
   * code appears only in the log.
   */
  private static Unit onClearThumbnailsFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    LogUtil.i(TAG, "clearVideoThumbnails fail, msg=" + msg + ",code=" + code);
    TUNIResultUtil.error(callback, TUNIPluginError.INTERNAL_ERROR, msg);
    return Unit.INSTANCE;
  }

  /**
   * Wraps the produced clip path in a VideoClipResult so it reaches the caller as the success
   * payload.
   */
  private static Unit onClipVideoSucceeded(ITUNIChannelCallback callback, String videoClipPath, Integer code) {
    L.i(TAG, "clipVideo success, clipVideoPath=" + videoClipPath);
    VideoClipResult result = new VideoClipResult();
    result.videoClipPath = videoClipPath;
    TUNIResultUtil.success(callback, result);
    return Unit.INSTANCE;
  }

  /**
   * Failures map to INTERNAL_ERROR; the numeric code is logged but not forwarded.
   */
  private static Unit onClipVideoFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    L.i(TAG, "clipVideo fail, msg=" + msg + ",code=" + code);
    TUNIResultUtil.error(callback, TUNIPluginError.INTERNAL_ERROR, msg);
    return Unit.INSTANCE;
  }

  /**
   * The path list from the wrapper is placed in the result as received, untyped.
   */
  private static Unit onFetchThumbnailsSucceeded(ITUNIChannelCallback callback, List thumbnailsPath, Integer code) {
    LogUtil.i(TAG, "fetchVideoThumbnails success, thumbnailPath=" + thumbnailsPath + ",code=" + code);
    VideoThumbnailsResult result = new VideoThumbnailsResult();
    result.thumbnailsPath = thumbnailsPath;
    TUNIResultUtil.success(callback, result);
    return Unit.INSTANCE;
  }

  /**
   * As with the other failures, only the message reaches the caller, under INTERNAL_ERROR.
   */
  private static Unit onFetchThumbnailsFailed(ITUNIChannelCallback callback, String msg, Integer code) {
    LogUtil.i(TAG, "fetchVideoThumbnails fail, msg=" + msg + ",code=" + code);
    TUNIResultUtil.error(callback, TUNIPluginError.INTERNAL_ERROR, msg);
    return Unit.INSTANCE;
  }

  @Override
  public void clearVideoThumbnails(@NonNull ClearVideoThumbnailsBean extra, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError) {
    // The integer argument differs per callback (7 here, 8 for errors); it is passed on as given.
    ChannelResultFunction successFun = new ChannelResultFunction(onSuccess,7);
    ChannelResultFunction errorFun = new ChannelResultFunction(onError,8);
    // With an empty or null videoName the whole base thumbnail folder is the target. Otherwise the
    // target narrows to an entry built from the video's file name.
    String folderPath = context.getExtraEnv().getCacheDir()+"video_clip_thumbnails";
    if (!TextUtils.isEmpty(extra.videoName)){
      folderPath = LoginUtils.concatThree(folderPath,"/",FileUtilsKt.getFileName(extra.videoName));
    }
    // Completion is reported only through successFun or errorFun, which go to onSuccess or
    // onError.
    videoThumbnailWrapper.clearVideoThumbnails(folderPath,successFun, errorFun);
  }

  @Override
  public void clipVideo(@NonNull VideoClipBean extra, ITUNIChannelCallback<ThingPluginResult<VideoClipResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError) throws IOException {
    ChannelResultFunction successFun = new ChannelResultFunction(onSuccess,9);
    ChannelResultFunction errorFun = new ChannelResultFunction(onError,10);
    // Every clip request passes this same output path under the cache directory.
    String outputPath = context.getExtraEnv().getCacheDir()+"clip_video";
    // The whole VideoClipBean is forwarded, so any clip settings it holds reach the wrapper
    // unchanged.
    mediaTranscoding.clipVideo(context.getContext(),extra.filePath,outputPath,extra,successFun, errorFun);

  }

  @Override
  public void fetchVideoThumbnails(@NonNull VideoThumbnailsBean extra, ITUNIChannelCallback<ThingPluginResult<VideoThumbnailsResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError) throws IOException {
    // Only fetchVideoThumbnails checks its input: an empty or null filePath gets INCORRECT_PARAM
    // right away, before any wrapper work starts.
    if (TextUtils.isEmpty(extra.filePath)){
      LogUtil.e(TAG,"fetchVideoThumbnails,filepath="+extra.filePath);
      TUNIResultUtil.error(onError, TUNIPluginError.INCORRECT_PARAM);
      return;
    }
    ChannelResultFunction successFun = new ChannelResultFunction(onSuccess,5);
    ChannelResultFunction errorFun = new ChannelResultFunction(onError,6);
    String fileName = FileUtilsKt.getFileName(extra.filePath);
    // Thumbnails for each video go under the same base folder name clearVideoThumbnails targets,
    // keyed by the source file's name.
    String thumbnailPath = context.getExtraEnv().getCacheDir()+"video_clip_thumbnails/"+fileName;
    // Time range, count and size come straight from the request, with no range checks here.
    videoThumbnailWrapper.getVideoThumbnails(context.getContext(), extra.filePath, thumbnailPath, extra.startTime,
            extra.endTime, extra.thumbnailCount, extra.thumbnailWidth, extra.thumbnailHeight, successFun, errorFun);
  }

  @Override
  public void onContainerDestroy() {
    // The superclass cleanup runs first, then both wrappers give up their resources.
    super.onContainerDestroy();
    if (null != mediaTranscoding){
      mediaTranscoding.release();
    }
    if (null != videoThumbnailWrapper){
      videoThumbnailWrapper.clearRes();
    }
  }

}
