/*
 * Exposes media utilities to the hosting container: compressing image lists, splitting a GIF into
 * PNG frames, converting MP4/MOV video to GIF, resizing, rotating, queuing image downloads with a
 * key for the album, taking screenshots, and forwarding page-close events. Each public operation
 * checks its input, reports bad input at once through the fail callback, and then does the heavy
 * work on the ThreadEnv io executor, on a new Thread, or on the caller's thread. Results go back
 * through TUNIResultUtil success or error calls. The constructor registers with the SDK event bus
 * and builds the download manager, and onContainerDestroy undoes both. The volatile
 * currentVideoPath lets only one video conversion run at a time.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.mediaplayer.ThingMedia;
import com.calverex.smart.mediaplayer.api.ThingConvertInterface;
import com.calverex.smart.mediaplayer.callback.ThingConverLister;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetCb;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageToTargetSizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.GifToImagesBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.GifToImagesResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ScreenShotResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.VideoToGifBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.VideoToGifResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;
import com.calverex.smart.plugin.tuniutilsmanager.utils.FileUtil;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageDownLoadManager;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageFileUtils;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ScreenshotUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import logging.DebugLogger;

public class TUNIUtilsManager extends ThingBaseUniPlugin implements ITUNIUtilsManagerSpec, PageCloseEvent {

    private static final String TAG = "TUNIUtilsManager";

    /**
     * Built in the constructor and shared by every saveToAlbum call; onContainerDestroy calls its
     * onDestroy.
     */
    private ImageDownLoadManager imageManager;

    /**
     * Set to 1 each time saveToAlbum queues a download.
     */
    private int currentType = 0;//当前执行的事件
    /**
     * An empty string means no video conversion is running. It is set under the lock on this in
     * convertVideoToGif and reset to empty on every failure and completion path. It is volatile so
     * a reset made on a converter callback thread is seen by the next caller's check.
     */
    private volatile String currentVideoPath = "";

    /**
     * The event-bus registration lets onEvent receive PageCloseEventModel; onContainerDestroy must
     * unregister it, or the bus keeps delivering to a destroyed plugin.
     */
    public TUNIUtilsManager(TUNIContext uniContext) {
        super(uniContext);
        imageManager = new ImageDownLoadManager(uniContext);
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Rejects a null or empty list, or a missing success callback, with INCORRECT_PARAM. It then
     * compresses each non-empty path on the io executor into the compress_image cache folder and
     * returns the output paths in input order. Empty entries are skipped, so the result list can
     * be shorter than the input.
     */
    @Override
    public void compressImageToTargetSize(@NonNull CompressImageToTargetSizeBean param, ITUNIChannelCallback<ThingPluginResult<CompressImageToTargetCb>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (param.fileList == null || param.fileList.size() <= 0) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (success == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // The folder name is appended straight to the cache directory string. mkdirs also
                // creates missing parents and does nothing harmful when the folder already exists.
                String dir = context.getExtraEnv().getCacheDir();
                dir += "compress_image";
                File dirFile = new File(dir);
                dirFile.mkdirs();
                CompressImageToTargetCb cb = new CompressImageToTargetCb();
                cb.fileList = new ArrayList<>(param.fileList.size());
                // Inputs that share a base name map to the same output path, for example "a/1.png"
                // and "b/1.jpg" both to ".../1.jpg", so the later one overwrites the earlier file.
                for (String fileName : param.fileList) {
                    if (TextUtils.isEmpty(fileName)) continue;
                    String outputPath = LoginUtils.concatThree(dir, "/", getFileName(fileName));
                    Integer outputFormat = param.format;
                    // A format of 1 gives ".png"; null or any other value gives ".jpg". For
                    // example, "/data/files/1.png" with a null format becomes dir + "/1.jpg".
                    if (outputFormat != null && 1 == outputFormat) {
                        outputPath = LoginUtils.concat(outputPath, ".png");
                    } else {
                        outputPath = LoginUtils.concat(outputPath, ".jpg");
                    }
                    ImageFileUtils.compressImage(fileName, outputPath, param);
                    cb.fileList.add(outputPath);
                }
                TUNIResultUtil.success(success, cb);
            }
        });
    }

    /**
     * 从路径中获取文件名（不包含后缀）
     * @param path 文件路径，例如 "/data/files/1.png"
     * @return 文件名（不包含后缀），例如 "1"
     */
    private String getFileName(String path) {
        // 1. 提取文件名（含后缀）
        int lastSlashIndex = path.lastIndexOf('/');
        // The name is cut after the last '/', and then the part from the last '.' onward is
        // removed. For example, "/x/archive.tar.gz" gives "archive.tar", "/x/.hidden" gives an
        // empty string, and "dir/" gives an empty string.
        String filenameWithExtension;
        if (lastSlashIndex != -1) {
            filenameWithExtension = path.substring(lastSlashIndex + 1);
        } else {
            filenameWithExtension = path; // 如果没有斜杠，整个路径就是文件名
        }

        // 2. 去除后缀
        int lastDotIndex = filenameWithExtension.lastIndexOf('.');
        String filenameWithoutExtension;
        // Only the last dot is removed, so multi-part extensions keep their leading parts.
        if (lastDotIndex != -1) {
            filenameWithoutExtension = filenameWithExtension.substring(0, lastDotIndex);
        } else {
            filenameWithoutExtension = filenameWithExtension; // 如果没有点号，整个文件名就是结果
        }
        return filenameWithoutExtension;
    }

    /**
     * Checks that the GIF path is set, exists and is readable, and otherwise reports
     * BASEKIT_GIF_SOURCE_INVALID. On a new thread, Glide loads the GIF, and its buffer is parsed
     * again by GifHeaderParser and StandardGifDecoder. Each decoded frame is drawn onto one reused
     * white canvas and saved as a numbered PNG in a new temp folder. Failures in single frames are
     * counted and skipped; only setup failures end the run with an error.
     */
    @Override
    public void convertGifToImages(@NonNull GifToImagesBean param,  ITUNIChannelCallback<ThingPluginResult<GifToImagesResultBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (param == null || TextUtils.isEmpty(param.gifFilePath)) {
            L.i(TAG, "convertGifToImages cannot find gif file path");
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_GIF_SOURCE_INVALID);
            return;
        }

        File gifFile = new File(param.gifFilePath);
        if (!gifFile.exists() || !gifFile.canRead()) {
            L.i(TAG, "convertGifToImages gif file does not exist");
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_GIF_SOURCE_INVALID);
            return;
        }

        L.i(TAG, "convertGifToImages begin convertGifToImages: " + gifFile.getAbsolutePath() + ", size: " +
                gifFile.length() + " bytes");

        // A dedicated thread is needed because futureTarget.get() blocks until Glide finishes
        // loading.
        new Thread() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                super.run();
                long startTime = System.currentTimeMillis();
                FutureTarget<GifDrawable> futureTarget = null;
                StandardGifDecoder decoder = null;
                GifDrawable gifDrawable = null;
                try {
                    // 创建保存目标路径
                    String saveFolderPath = "gif_frames_" + System.currentTimeMillis();
                    String tempDir = getUniContext().getExtraEnv().getTempDir();
                    File imageDir = new File(tempDir, saveFolderPath);
                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }

                    // 使用 Glide 加载 GIF
                    futureTarget = Glide.with(getContext())
                            .asGif()
                            .load(gifFile)
                            .submit();
                    // Any load failure throws here and goes to the outer catch, which reports
                    // BASEKIT_GIF_TO_IMAGES_CONVERT_ERROR.
                    gifDrawable = futureTarget.get();

                    // frameAllCount sets how many times the frame loop runs and is the divisor for
                    // the average frame delay.
                    int frameAllCount = gifDrawable.d();
                    L.i(TAG, "convertGifToImages GIF frameAllCount: " + frameAllCount);

                    ArrayList<String> images = new ArrayList<>();

                    // 质量压缩参数
                    Float quality = param.quality;
                    L.i(TAG, "convertGifToImages quality: " + quality);
                    // Values outside (0, 1] become 1. For example, 0.8 gives 80, while 0 or 1.5
                    // gives 100.
                    if (quality < 0 || quality == 0 || quality > 1) {
                        quality = 1f;
                    }
                    // The cast truncates, so a quality of 0.855 gives 85 rather than 86.
                    int jpegQuality = (int)(quality * 100);

                    // 创建 GIF 解码器，一次性初始化
                    ByteBuffer buffer = gifDrawable.getBuffer();
                    if (buffer == null) {
                        throw new IllegalStateException("Glide GifDrawable buffer is null");
                    }

                    // Every request gets a fresh allocation, and the release methods do nothing.
                    // Frame bitmaps returned to this provider are therefore left to the garbage
                    // collector.
                    GifDecoder.BitmapProvider bitmapProvider = new GifDecoder.BitmapProvider() {
                        @Override
                        public Bitmap obtain(int width, int height, Bitmap.Config config) {
                            return Bitmap.createBitmap(width, height, config);
                        }

                        @Override
                        public void release(Bitmap bitmap) {
                            // 不在这里回收
                        }

                        @Override
                        public byte[] obtainByteArray(int size) {
                            return new byte[size];
                        }

                        @Override
                        public void release(byte[] bytes) {
                        }

                        @Override
                        public int[] obtainIntArray(int size) {
                            return new int[size];
                        }

                        @Override
                        public void release(int[] ints) {
                        }
                    };

                    decoder = new StandardGifDecoder(bitmapProvider);

                    GifHeaderParser parser = new GifHeaderParser();
                    parser.setData(buffer);
                    GifHeader header = parser.parseHeader();

                    // A non-positive c aborts the whole conversion through the outer catch.
                    if (header.c <= 0) {
                        throw new IllegalStateException("GifHeader has no frames");
                    }

                    synchronized (decoder) {
                        // A sample size of 1 makes the decoder produce frames at full resolution,
                        // with no downsampling.
                        decoder.setData(header, buffer, 1);
                    }

                    // 在整个循环中复用一个画布，减少内存分配
                    // 创建完整尺寸的透明画布
                    int width = header.f;
                    int height = header.g;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    int successCount = 0;
                    int failCount = 0;
                    int frameTimeSum = 0;
                    // 逐帧解码保存
                    for (int videoFrame = 0; videoFrame < frameAllCount; videoFrame++) {
                        try {
                            long frameStartTime = System.currentTimeMillis();

                            // 解码第 videoFrame 帧
                            decoder.b();
                            // 统计帧耗时
                            int waitTime = decoder.getDelay(decoder.k);
                            if(waitTime>0){
                                frameTimeSum += waitTime;
                            }

                            Bitmap frameBitmap = decoder.getNextFrame();

                            // Skipped frames write no file, so the saved names can have gaps, such
                            // as frame_00000.png followed by frame_00002.png.
                            if (frameBitmap == null || frameBitmap.isRecycled()) {
                                L.w(TAG, "convertGifToImages " + "第 " + videoFrame + " 帧" + "解码失败，frameBitmap为null或已回收");
                                failCount++;
                                continue;
                            }
                            // This is Thread.sleep on the worker thread. It adds 50 ms for each
                            // drawable frame, so 100 frames take at least 5 s extra.
                            sleep(50);

                            // 清空画布（白色背景）
                            canvas.drawColor(Color.WHITE);

                            // 绘制当前帧到完整尺寸的画布上
                            int frameWidth = frameBitmap.getWidth();
                            int frameHeight = frameBitmap.getHeight();
                            Rect srcRect = new Rect(0, 0, frameWidth, frameHeight);
                            // The frame is scaled to fill the whole canvas, so a frame smaller
                            // than the canvas is stretched to it.
                            Rect dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                            canvas.drawBitmap(frameBitmap, srcRect, dstRect, null);

                            // 立即释放decoder的Bitmap
                            bitmapProvider.release(frameBitmap);

                            // 保存图片
                            String fileName = String.format("%s%05d.png", "frame_", videoFrame);
                            File outputFile = new File(imageDir, fileName);
                            // The shared canvas bitmap is saved, not frameBitmap, so the white
                            // background and scaling are part of the file.
                            FileUtil.INSTANCE.saveFile(bitmap, outputFile.getAbsolutePath());

                            // Only the bare name is stored; callers join it with result.path.
                            images.add(fileName);
                            // 质量压缩
                            CompressHelperKt.qualityCompress(outputFile.getAbsolutePath(), jpegQuality);
                            successCount++;

                            long frameTime_end = System.currentTimeMillis();
                            long currentFrameTime = frameTime_end - frameStartTime;

                            // Progress is logged at every tenth frame and at the last one; with 25
                            // frames that is indices 0, 10, 20 and 24.
                            if (videoFrame % 10 == 0 || videoFrame == frameAllCount - 1) {
                                L.d(TAG, String.format("convertGifToImages " +
                                                "已保存 %d/%d 帧, 当前帧耗时: %dms, " +
                                                "总耗时: %.2fs",
                                        videoFrame + 1, frameAllCount, currentFrameTime,
                                        (frameTime_end - startTime) / 1000.0));
                            }

                        } catch (Exception e) {
                            // The exception is logged and counted, and the loop moves on to the
                            // next frame.
                            failCount++;
                            L.e(TAG, "convertGifToImages 保存第 " + videoFrame + " 帧失败: " + e.getMessage());
                            // 单帧失败不影响整体流程
                        }
                    }

                    // 释放画布
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The canvas bitmap is recycled only after the loop, because every frame
                        // is drawn into it.
                        bitmap.recycle();
                    }

                    long endTime = System.currentTimeMillis();
                    double totalTime = (endTime - startTime) / 1000.0;
                    // The total time includes the Glide load and all sleeps and is divided by
                    // successful frames only. With no successes the average is 0.
                    double avgTime = successCount > 0 ? totalTime / successCount : 0;

                    // 返回结果
                    GifToImagesResultBean result = new GifToImagesResultBean();
                    result.path = imageDir.getAbsolutePath();
                    result.imageNameList = images;
                    // The delay sum is divided by the full frame count, failed frames included.
                    // The result is the per-frame delay reported as frameTime.
                    if(frameAllCount>0){
                        frameTimeSum=frameTimeSum/frameAllCount;
                    }else {
                        frameTimeSum=0;
                    }
                    result.frameTime = frameTimeSum;
                    L.i(TAG, String.format("convertGifToImages GIF抽帧完成 - 总帧数: %d, 成功: %d, 失败: %d, " +
                                    "总耗时: %.2fs, 平均每帧: %.3fs, 输出: %s",
                            frameAllCount, successCount, failCount,
                            totalTime, avgTime, imageDir.getAbsolutePath()));

                    // Success is sent even when every frame failed; imageNameList is then empty.
                    TUNIResultUtil.success(successCallback, result);

                } catch (Exception e) {
                    long endTime = System.currentTimeMillis();
                    double totalTime = (endTime - startTime) / 1000.0;

                    L.e(TAG, "convertGifToImages convertGifToImages error=" + e.getMessage() +
                            ", 耗时: " + totalTime + "s");

                    // Setup failures from the folder, the load, the buffer or the header reach
                    // this catch, and the temp folder may remain.
                    TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_GIF_TO_IMAGES_CONVERT_ERROR);
                    e.printStackTrace();
                } finally {
                    // 释放资源
                    if (gifDrawable != null) {
                        try {
                            // Errors from stop are ignored, so that the Glide cleanup below still
                            // runs.
                            gifDrawable.stop();
                        } catch (Exception ignored) {
                        }
                    }

                    // 清理 Glide 资源
                    if (futureTarget != null) {
                        try {
                            // Clearing the target releases what Glide holds for this request. It
                            // runs after both success and failure.
                            Glide.with(getContext()).clear(futureTarget);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Checks that the path is set, names an existing file and ends in .mp4 or .mov, and claims the
     * single conversion slot. It then reads the video size and fits it into the target box. The
     * conversion runs through ThingMedia on a new thread. Each outcome clears currentVideoPath and
     * calls exactly one callback.
     */
    @Override
    public void convertVideoToGif(@NonNull VideoToGifBean param, ITUNIChannelCallback<ThingPluginResult<VideoToGifResultBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) throws IOException {
        if (param == null || TextUtils.isEmpty(param.videoFilePath)) {
            L.i(TAG, "convertVideoToGif cannot find video file path");
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_SOURCE_INVALID);
            return;
        }
        File file = new File(param.videoFilePath);
        if (!file.exists() || !file.isFile()) {
            L.i(TAG, "convertVideoToGif video file does not exist");
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_SOURCE_INVALID);
            return;
        }
        // The check ignores case, so "clip.MOV" passes and "clip.mkv" is rejected.
        if (!param.videoFilePath.toLowerCase().endsWith(".mp4") &&
                !param.videoFilePath.toLowerCase().endsWith(".mov")) {
            LogUtils.appendInfo(new StringBuilder("file is not mp4 or mov format,filePath="), param.videoFilePath,TAG);
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_SOURCE_INVALID);
            return;
        }
        // Checking and setting under the lock on this makes the claim atomic between concurrent
        // callers. While one conversion runs, any second request, with the same path or not, fails
        // with BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR.
        synchronized (this) {
            if(currentVideoPath.isEmpty()){
                currentVideoPath=param.videoFilePath;
            }else {
                LogUtils.appendInfo(new StringBuilder("A duplicate video exists in the task queue, videoFilePath: "), param.videoFilePath,TAG);
                TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR);
                return;
            }
        }
        // The output GIF goes to the temp directory under a name made from the millisecond clock.
        String gifFilePath = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".gif").getAbsolutePath();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width = 0;
        int height = 0;
        try {
            retriever.setDataSource(param.videoFilePath); // 设置视频文件路径

            // 提取宽度
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Missing or non-numeric metadata gives 0.
            width = parseStringToInt(widthStr, 0);

            // 提取高度
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            height = parseStringToInt(heightStr, 0);
        } catch (Exception e) {
            L.e(TAG, "convertVideoToGif MediaMetadataRetriever error=" + e.getMessage());
            // The slot must be freed before returning, or every later conversion would be refused.
            currentVideoPath = "";
            TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_SOURCE_INVALID);
            return; // 异常发生时直接返回，不再执行后续代码
        } finally {
            // The finally block releases the retriever on both paths, including after the return
            // in the catch.
            retriever.release(); // 确保资源被正确释放
        }
        // A non-positive target size defaults to 368 on each axis. The bean itself is changed.
        if (param.width <= 0) {
            param.width = 368;
        }
        if (param.height <= 0) {
            param.height = 368;
        }
        int convertWidth = param.width;
        int convertHeight = param.height;
        // A video larger than the box is shrunk by the larger ratio, which keeps its aspect ratio.
        // For example, 1920×1080 into 368×368 gives a scale of max(5.217, 2.935) = 5.217 and an
        // output of 368×207.
        if (width > convertWidth || height > convertHeight) {
            float scale = Math.max((float) width / (float) convertWidth, (float) height / (float) convertHeight);
            convertWidth = Math.round((float) width / scale);
            convertHeight = Math.round((float) height / scale);
        } else {
            // A video that already fits keeps its own size, so 320×240 stays 320×240. If the
            // metadata read gave 0×0, that size is passed on unchanged.
            convertWidth = width;
            convertHeight = height;
        }
        // Final copies let the anonymous thread capture the computed size.
        int finalConvertWidth = convertWidth;
        int finalConvertHeight = convertHeight;

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ThingConvertInterface convert = ThingMedia.create();
                    // doubleValue() unboxes startTime and durationTime; a null value throws here
                    // and goes to the catch below. frameRate is passed on as given.
                    convert.convertMp4ToGif(param.videoFilePath, gifFilePath, finalConvertWidth, finalConvertHeight,
                            param.frameRate, param.startTime.doubleValue(), param.durationTime.doubleValue(), new ThingConverLister() {
                                @Override
                                public void onComplete(boolean result) {
                                    // The slot is freed before the result is delivered, so a
                                    // caller can start a new conversion from inside its callback.
                                    currentVideoPath = "";
                                    if (result) {
                                        VideoToGifResultBean resultBean = new VideoToGifResultBean();
                                        resultBean.path = gifFilePath;

                                        LogUtils.appendInfo(new StringBuilder("convertVideoToGif result gif file path="), gifFilePath,TAG);
                                        TUNIResultUtil.success(successCallback, resultBean);
                                    } else {
                                        L.i(TAG, "convertVideoToGif Video to Gif conversion failed.");
                                        TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR);
                                    }
                                    // convert.release() runs on its own thread, so onComplete
                                    // returns without waiting for the release.
                                    new Thread(() -> {
                                        convert.release();
                                    }).start();
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    LogUtils.logErrorWithValues(errorCode, "convertVideoToGif errorCode=", " errorMsg", errorMsg,TAG);
                                    // The slot is freed on converter errors as well, before the
                                    // error callback runs.
                                    currentVideoPath = "";
                                    TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR);
                                    new Thread(() -> {
                                        convert.release();
                                    }).start();
                                }
                            });
                } catch (Exception e) {
                    // This covers exceptions thrown while creating or starting the converter;
                    // without the reset below, the slot would stay taken.
                    DebugLogger.logError(e, new StringBuilder("convertVideoToGif error="),TAG);
                    currentVideoPath = "";
                    TUNIResultUtil.error(failCallback, TUNIPluginError.BASEKIT_VIDEO_TO_GIF_CONVERT_ERROR);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * This undoes the constructor's setup: it stops the download manager and detaches from the SDK
     * event bus.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        imageManager.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Any page-close event sends an empty PageCloseResponse; the fields of the incoming event are
     * not read.
     */
    @Override
    public void onEvent(PageCloseEventModel stencilEvent) {
        PageCloseResponse pageCloseResponse = new PageCloseResponse();
        onFrontPageClose(pageCloseResponse);
    }

    @Override
    public void onFrontPageClose(PageCloseResponse pageCloseResponse) {
        // When no uni context is present, the event is dropped silently. Otherwise it goes out on
        // the "TUNIUtilsManager.onFrontPageClose" channel.
        if (null != getUniContext()) {
            TUNIEventBus.sendEvent(getUniContext()
                    , "TUNIUtilsManager.onFrontPageClose", pageCloseResponse);
        }
    }

    /**
     * Runs on the calling thread. It resizes the image to fit the aspect-fit box, saves it as a
     * temp JPEG at quality 100, and then compresses it in a loop toward maxFileSize. Only the
     * output path is returned.
     */
    @WorkerThread
    @Override
    public void resizeImage(@NonNull ImageResizeBean imageResizeBean, ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> ITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException {
        File file = new File(imageResizeBean.path);
        if (!file.exists()) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR);
            return;
        }
        // The millisecond name gives each call its own output file in the temp directory.
        File outImageFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
        Bitmap resizedBitmap = CompressHelperKt.resizeImage(imageResizeBean.path, imageResizeBean.aspectFitWidth, imageResizeBean.aspectFitHeight);
        CompressHelperKt.saveBitmap(outImageFile, resizedBitmap, 100);
        CompressHelperKt.loopQualityCompress(outImageFile.getAbsolutePath(), 100, imageResizeBean.maxFileSize);
        ImageResizeResultBean bean = new ImageResizeResultBean();
        bean.path = outImageFile.getAbsolutePath();
        TUNIResultUtil.success(ITUNIChannelCallback, bean);
        // The bitmap is recycled after the success callback, which receives only the file path.
        if (!resizedBitmap.isRecycled()) {
            resizedBitmap.recycle();
        }
    }

    /**
     * Decodes the file at path, rotates it by orientation through EncryptUtils, and writes the
     * result back to the same path, replacing the original. Success carries no data.
     */
    @Override
    public void rotateImage(@NonNull ImageRotateBean imageRotateBean, ITUNIChannelCallback<ThingPluginResult> ITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(imageRotateBean.path)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageRotateBean.path);
        Bitmap rotatedBitmap = EncryptUtils.rotateBitmap(bitmap, imageRotateBean.orientation);
        EncryptUtils.saveBitmapFile(rotatedBitmap, imageRotateBean.path);
        TUNIResultUtil.success(ITUNIChannelCallback);
    }

    /**
     * Checks the url and the encryptKey, then queues a download request for imageManager. The
     * success and fail callbacks are stored in the request and called later by the manager, not by
     * this method.
     */
    @RequiresPermission
    @Override
    public void saveToAlbum(@NonNull ImageEncryptBean imageEncryptBean, ITUNIChannelCallback<ThingPluginResult> ITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(imageEncryptBean.url)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        if (TextUtils.isEmpty(imageEncryptBean.encryptKey)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_ENCRYPT_KEY_INVALID);
            return;
        }
        ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();
        // A random UUID gives each call its own task id, even when the same url is requested
        // twice.
        imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
        imageDownLoadBean.setImagePath(imageEncryptBean.url);
        imageDownLoadBean.setEncryptKey(imageEncryptBean.encryptKey);
        imageDownLoadBean.setOrientation(imageEncryptBean.orientation);
        imageDownLoadBean.setSuccess(ITUNIChannelCallback);
        imageDownLoadBean.setFail(fail);
        // The request must be queued before downloadImage is called, so the manager can find it.
        imageManager.addParams(imageDownLoadBean);
        currentType = 1;
        imageManager.downloadImage();
    }

    /**
     * On the io executor, captures the activity's content view and saves it to one fixed file in
     * the activity cache directory, so each screenshot overwrites the last. A null capture reports
     * BASEKIT_IMAGE_PICKER_ERROR, and any exception reports BASEKIT_GET_FILE_STATS_ERROR.
     */
    @Override
    public void takeScreenShot(ITUNIChannelCallback<ThingPluginResult<ScreenShotResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "takeScreenShot");
        ThreadEnv.io().execute(new Runnable() {
            // The bitmap is a field of the runnable so the finally block can recycle it whichever
            // way run exits.
            Bitmap bitmap = null;

            @Override
            public void run() {
                try {
                    // android.R.id.content is the frame that holds the layout set with
                    // setContentView. System bars are outside it.
                    View containerView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                    bitmap = ScreenshotUtil.INSTANCE.takeScreenshot(containerView);
                    if(bitmap==null){
                        TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                        return;
                    }
                    String path = getActivity().getCacheDir() + "/robin_screenShot.png";
                    FileUtil.INSTANCE.saveFile(bitmap, path);
                    ScreenShotResultBean result = new ScreenShotResultBean();
                    result.path = path;
                    TUNIResultUtil.success(success, result);
                } catch (Exception e) {
                    L.e(TAG, "takeScreenShot error=" + e.getMessage());
                    e.printStackTrace();
                    TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR);
                }finally {
                    // The bitmap is recycled only after the file is written, and a null capture is
                    // skipped.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        });
    }


    /**
     * 将String类型转换为int类型，并处理可能出现的异常。
     *
     * @param str 字符串类型的数字。
     * @param defaultValue 解析失败时返回的默认值。
     * @return 转换后的整数值。如果字符串不是有效的整数表示，返回默认值。
     */
    private static int parseStringToInt(String str, int defaultValue) {
        // 首先检查字符串是否为null或空
        if (str == null || str.trim().isEmpty()) {
            return defaultValue;
        }
        // Whitespace is trimmed before parsing, so " 1080 " gives 1080. Non-integer text such as
        // "12.5" and values beyond int range such as "3000000000" throw NumberFormatException and
        // give the default.
        try {
            // 尝试解析字符串为整数
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // 如果解析失败，捕获异常并返回默认值
            L.d(TAG, "parseStringToInt：str=" + str, e);
            return defaultValue;
        }
    }
}
